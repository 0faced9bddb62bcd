/*
 * Runs a shooting level where hitting targets reveals more targets in stages. Each press of the
 * shooting button tests the shooting point against every target in a fixed order and scores only
 * the first live hit, through the shared ShootingProcessing instance. After that, one-shot flags
 * decide what to spawn. Hitting the middle circle drops three balloons, hitting the left small
 * circle drops four more, and once all three circles are hit the small circular target appears.
 * Balloons get dynamic box bodies in their own physics world, whose gravity is re-randomized every
 * frame, while device tilt steers only the shooter's world.
 */
package net.allanex.android.games.ars.scenes.levels;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

import net.allanex.android.games.ars.BackgroundCreator;
import net.allanex.android.games.ars.Const;
import net.allanex.android.games.ars.HUDHandler;
import net.allanex.android.games.ars.Shooter;
import net.allanex.android.games.ars.ShooterMovingHandler;
import net.allanex.android.games.ars.ShootingProcessing;
import net.allanex.android.games.ars.activities.MasterActivity;
import net.allanex.android.games.ars.targets.Balloon;
import net.allanex.android.games.ars.targets.Circle;
import net.allanex.android.games.ars.targets.CircleFactory;
import net.allanex.android.games.ars.targets.CircularTarget;
import net.allanex.android.games.ars.targets.CircularTargetFactory;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;

public class LevelScene_13 extends LevelScene implements
        HUDHandler.OnShootingButtonPressed, MasterActivity.OnGravityChangedListener {

    /**
     * Passed into every shootResponse call and replaced by its return value, so ShootingProcessing
     * decides how points add up; setLevelScore lets outside code overwrite it.
     */
    private int mLevelScore;

    // LEVEL TARGETS ================================
    private Entity targetLayout;

    /**
     * Built in createTargets but attached only after all three circles are hit, so until then
     * hasParent() is false and the first shooting branch skips it.
     */
    private CircularTarget target1;
    private Circle circle1, circle2, circle3;
    /**
     * Balloons 1 to 3 belong to the middle-circle stage and 4 to 7 to the left-circle stage; each
     * has a position from the start but no body or parent until its stage's Runnable runs.
     */
    private Balloon balloon1, balloon2, balloon3, balloon4, balloon5, balloon6,
            balloon7;

    // PHYSICS ======================================
    private FixedStepPhysicsWorld physicsWorld;
    /**
     * Kept apart from the shooter's physicsWorld so that the balloons' drifting gravity never
     * touches the shooter; it only steps once it is registered as an update handler on
     * targetLayout.
     */
    private FixedStepPhysicsWorld balloonsWorld;

    // SHOOTER ======================================
    private Shooter shooter;
    /**
     * Built in createHUD and handed to the camera; getHud returns it and setHud ignores its
     * argument.
     */
    private HUD gameHUD;

    // Processes performed after shooting
    private ShootingProcessing shootingProcessing = ShootingProcessing
            .getInstance();

    // FIXTURES
    private FixtureDef balloonFixture;

    // flags
    private boolean circle1NotShooted = true;
    /**
     * These flags start true and are cleared as soon as the matching spawn Runnable is queued, so
     * each group of balloons is spawned only once.
     */
    private boolean circle2NotShooted = true;
    /**
     * Keeps target1 from being queued again on later presses, which still see all three circles
     * shot.
     */
    private boolean circlesNotShooted = true;

    /**
     * balloonsWorld must exist before any press can queue a spawn, and the target layout is
     * attached before the shooting point, so it is drawn beneath it. physicsWorld is only read
     * from ShooterMovingHandler after createPhysicsFor has run, and onGravityChanged depends on
     * that field.
     */
    @Override
    public void createScene() {
        // Create new world for balloons (because the gravity changes during the game)
        balloonsWorld = new FixedStepPhysicsWorld(60,
                new Vector2(0, -9.81f), false);

        this.createBackground();
        this.createHUD();
        this.createTargets();

        shooter = Shooter.getInstance();
        shooter.createShooter(engine, gameResourcesManager);
        this.attachChild(Shooter.getInstance().mShootingPoint);
        // The camera follows the shooting point, so moving the shooter pans the view across
        // targets spread from x 200 to x 700.
        camera.setChaseEntity((Shooter.getInstance().mShootingPoint));

        ShooterMovingHandler.getInstance().createPhysicsFor(this);
        physicsWorld = ShooterMovingHandler.getInstance().physicsWorld;

        HUDHandler.getInstance().addTimerToScene(this, Const.TIME_13);
    }

    /**
     * Builds every target up front but attaches only the three circles; the balloons and target1
     * stay without a parent until their stage, and the hasParent() checks in
     * onShootingButtonPressed rely on that.
     */
    private void createTargets() {
        targetLayout = new Entity();
        this.attachChild(targetLayout);

        target1 = CircularTargetFactory.createSmallCircularTarget(400, 0);

        // INITIALIZE BALLOONS
        balloon1 = new Balloon(300, 0,
                gameResourcesManager.mBalloonNATR, vbom);

        balloon2 = new Balloon(500, 0,
                gameResourcesManager.mBalloonNATR, vbom);

        balloon3 = new Balloon(700, 0,
                gameResourcesManager.mBalloonNATR, vbom);

        balloon4 = new Balloon(600, 0,
                gameResourcesManager.mBalloonNATR, vbom);

        balloon5 = new Balloon(350, -60,
                gameResourcesManager.mBalloonNATR, vbom);

        balloon6 = new Balloon(450, -60,
                gameResourcesManager.mBalloonNATR, vbom);

        balloon7 = new Balloon(550, -60,
                gameResourcesManager.mBalloonNATR, vbom);

        // Create fixture for balloons (all balloons has the same shape)
        balloonFixture = PhysicsFactory.createFixtureDef(20, 0f, 0.5f);

        // Initialize middle circle and 2 small circles
        circle1 = CircleFactory.createMiddleCircle();
        circle1.setPosition(400, -60);

        circle2 = CircleFactory.createSmallCircle();
        circle3 = CircleFactory.createSmallCircle();
        circle2.setPosition(200, 20);
        circle3.setPosition(600, 20);

        // Arrange targets on scene
        targetLayout.attachChild(circle1);
        targetLayout.attachChild(circle2);
        targetLayout.attachChild(circle3);
    }

    private void createBackground() { // the background, basically the location and its properties
        // The scene's own background is turned off because BackgroundCreator supplies the visuals,
        // along with the physics bounds added just before them.
        setBackgroundEnabled(false);

        BackgroundCreator.getInstance().createPhysicsBounds(this);
        BackgroundCreator.getInstance().createBackground(this,
                BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);
    }

    private void createHUD() {
        gameHUD = new HUD();

        HUDHandler.getInstance().createHUDElements(this, gameHUD, Const.BULLETS_13);

        // Setting it on the camera keeps the HUD fixed on screen while the camera chases the
        // shooting point.
        camera.setHUD(gameHUD);
    }

    /**
     * The else-if chain scores at most one target per press, the first in the listed order that
     * the shooting point collides with. For example, if target1 and balloon3 overlap the point,
     * only target1 scores. The isShooted and hasParent guards stop a target from scoring twice or
     * while it is off the scene. The stage checks below run on every press, whether or not
     * anything was hit.
     */
    @Override
    public void onShootingButtonPressed() {
        if(Shooter.getInstance().mShootingPoint.collidesWith(target1) && target1.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, target1, mLevelScore);

        } else if (Shooter.getInstance().mShootingPoint.collidesWith(circle1) && !circle1.isShooted() && circle1.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, circle1,
                    mLevelScore);

        } else if (Shooter.getInstance().mShootingPoint.collidesWith(circle2) && !circle2.isShooted() && circle2.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, circle2,
                    mLevelScore);

        } else if (Shooter.getInstance().mShootingPoint.collidesWith(circle3) && !circle3.isShooted() && circle3.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, circle3,
                    mLevelScore);

        } else if (Shooter.getInstance().mShootingPoint.collidesWith(balloon1) && !balloon1.isShooted && balloon1.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, balloon1,
                    mLevelScore);

        } else if (Shooter.getInstance().mShootingPoint.collidesWith(balloon2) && !balloon2.isShooted && balloon2.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, balloon2,
                    mLevelScore);

        } else if (Shooter.getInstance().mShootingPoint.collidesWith(balloon3) && !balloon3.isShooted && balloon3.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, balloon3,
                    mLevelScore);

        } else if (Shooter.getInstance().mShootingPoint.collidesWith(balloon4) && !balloon4.isShooted && balloon4.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, balloon4,
                    mLevelScore);

        } else if (Shooter.getInstance().mShootingPoint.collidesWith(balloon5) && !balloon5.isShooted && balloon5.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, balloon5,
                    mLevelScore);

        } else if (Shooter.getInstance().mShootingPoint.collidesWith(balloon6) && !balloon6.isShooted && balloon6.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, balloon6,
                    mLevelScore);

        } else if (Shooter.getInstance().mShootingPoint.collidesWith(balloon7) && !balloon7.isShooted && balloon7.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, balloon7,
                    mLevelScore);

        }

        // If middle circle is shooted than spawn 3 balloons
        if (circle1.isShooted && circle1NotShooted) {
            // The physics bodies and scene attachments are queued onto the update thread. The flag
            // is cleared as soon as the Runnable is queued, so another press before it runs does
            // not queue a second spawn.
            engine.runOnUpdateThread(new Runnable() {

                @Override
                public void run() {
                    // Both spawn Runnables run this test, so balloonsWorld is registered once,
                    // whichever stage comes first. The test treats a zero handler count as meaning
                    // balloonsWorld is not yet registered, so it relies on balloonsWorld being the
                    // only handler ever added to targetLayout.
                    if (targetLayout.getUpdateHandlerCount() == 0) {
                        targetLayout.registerUpdateHandler(balloonsWorld);
                    }

                    // Create physics box for new spawned balloons

                    // BALLOON 1
                    Body balloonBody1 = PhysicsFactory.createBoxBody(
                            balloonsWorld, balloon1, BodyDef.BodyType.DynamicBody,
                            balloonFixture);
                    // The connector copies the body's position and rotation onto the balloon
                    // sprite on each physics step, so the sprite follows the simulated drift.
                    balloonsWorld
                            .registerPhysicsConnector(new PhysicsConnector(
                                    balloon1, balloonBody1));

                    // BALLOON 2
                    Body balloonBody2 = PhysicsFactory.createBoxBody(
                            balloonsWorld, balloon2, BodyDef.BodyType.DynamicBody,
                            balloonFixture);
                    balloonsWorld
                            .registerPhysicsConnector(new PhysicsConnector(
                                    balloon2, balloonBody2));

                    // BALLOON 3
                    Body balloonBody3 = PhysicsFactory.createBoxBody(
                            balloonsWorld, balloon3, BodyDef.BodyType.DynamicBody,
                            balloonFixture);
                    balloonsWorld
                            .registerPhysicsConnector(new PhysicsConnector(
                                    balloon3, balloonBody3));

                    // Balloons are attached only after their bodies exist, and both steps happen
                    // on the update thread, so the scene graph and the physics world are not
                    // changed in the middle of a frame.
                    targetLayout.attachChild(balloon1);
                    targetLayout.attachChild(balloon2);
                    targetLayout.attachChild(balloon3);
                }
            });
            circle1NotShooted = false;
        }

        // If the left small circle is shooted than spawn 4 balloons
        if (circle2.isShooted && circle2NotShooted) {

            // Same pattern as the circle1 spawn, this time for balloons 4-7.
            engine.runOnUpdateThread(new Runnable() {

                @Override
                public void run() {
                    if (targetLayout.getUpdateHandlerCount() == 0) {
                        targetLayout.registerUpdateHandler(balloonsWorld);
                    }

                    // BALLOON 4
                    Body balloonBody4 = PhysicsFactory.createBoxBody(
                            balloonsWorld, balloon4, BodyDef.BodyType.DynamicBody,
                            balloonFixture);
                    balloonsWorld
                            .registerPhysicsConnector(new PhysicsConnector(
                                    balloon4, balloonBody4));

                    // BALLOON 5
                    Body balloonBody5 = PhysicsFactory.createBoxBody(
                            balloonsWorld, balloon5, BodyDef.BodyType.DynamicBody,
                            balloonFixture);
                    balloonsWorld
                            .registerPhysicsConnector(new PhysicsConnector(
                                    balloon5, balloonBody5));

                    // BALLOON 6
                    Body balloonBody6 = PhysicsFactory.createBoxBody(
                            balloonsWorld, balloon6, BodyDef.BodyType.DynamicBody,
                            balloonFixture);
                    balloonsWorld
                            .registerPhysicsConnector(new PhysicsConnector(
                                    balloon6, balloonBody6));

                    // BALLOON 7
                    Body balloonBody7 = PhysicsFactory.createBoxBody(
                            balloonsWorld, balloon7, BodyDef.BodyType.DynamicBody,
                            balloonFixture);
                    balloonsWorld
                            .registerPhysicsConnector(new PhysicsConnector(
                                    balloon7, balloonBody7));

                    targetLayout.attachChild(balloon4);
                    targetLayout.attachChild(balloon5);
                    targetLayout.attachChild(balloon6);
                    targetLayout.attachChild(balloon7);
                }
            });
            circle2NotShooted = false;

        }

        // Last big circle appears
        if (circlesNotShooted && circle1.isShooted && circle2.isShooted
                && circle3.isShooted) {
            // Cleared on the calling thread, as the balloon flags are, so there is no window in
            // which target1 could be queued twice.
            circlesNotShooted = false;

            // target1 is attached on the update thread, as the balloons are.
            engine.runOnUpdateThread(new Runnable() {

                @Override
                public void run() {

                    targetLayout.attachChild(target1);
                }
            });

        }

    }

    /**
     * Tilt changes gravity only in the shooter's world; the balloons' world gets its gravity from
     * onManagedUpdate instead.
     */
    @Override
    public void onGravityChanged(Vector2 gravity) {
        physicsWorld.setGravity(gravity);
    }

    @Override
    public int getLevelScore() {
        return mLevelScore;
    }

    @Override
    public void setLevelScore(int levelScore) {
        this.mLevelScore = levelScore;
    }

    @Override
    public int getLevel() {
        return Const.LEVEL_13;
    }

    @Override
    public HUD getHud() {
        return gameHUD;
    }

    /**
     * Left empty, so the HUD always stays the one built in createHUD.
     */
    @Override
    public void setHud(HUD hud) {
    }

    /**
     * Runs every frame, so the balloon gravity is replaced each frame, even before any balloon
     * exists. Because super runs first, and balloonsWorld steps inside it as a handler of
     * targetLayout, the value set here takes effect on the next step. The x value is (nextFloat *
     * 10 - 5) / 10, which lies in [-0.5, 0.5): for example, 0.8 gives (8 - 5) / 10 = 0.3. The y
     * value replaces the -9.81 the world was created with.
     */
    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        Random rand = new Random();

        // Random horizontal drift with a weak upward pull
        balloonsWorld.setGravity(new Vector2(
                ((rand.nextFloat() * 10f - 5f) / 10f),
                0.392266f));
    }

}
