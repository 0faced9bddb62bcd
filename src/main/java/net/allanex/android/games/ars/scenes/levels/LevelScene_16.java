/*
 * Runs level 16, which opens with six rotating targets. When all six are hit, six balloons get
 * dynamic box bodies in a separate balloons physics world and appear. That world starts stepping,
 * and after seven seconds everything in the layout is replaced by one final small target. The
 * shooter's world follows device gravity, while the balloons world has its gravity set again on
 * every frame with a random sideways part.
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
import net.allanex.android.games.ars.targets.CircularTarget;
import net.allanex.android.games.ars.targets.CircularTargetFactory;
import net.allanex.android.games.ars.targets.RotatingTarget;
import net.allanex.android.games.ars.targets.RotatingTargetFactory;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;

public class LevelScene_16 extends LevelScene implements HUDHandler.OnShootingButtonPressed, MasterActivity.OnGravityChangedListener {

    private Shooter shooter;

    private int mLevelScore;
    private HUD gameHUD;
    private ShootingProcessing shootingProcessing = ShootingProcessing.getInstance();

    /**
     * Both worlds come from ShooterMovingHandler after createPhysicsFor. onGravityChanged uses
     * only physicsWorld, and onManagedUpdate uses only balloonsWorld.
     */
    private FixedStepPhysicsWorld physicsWorld, balloonsWorld;
    private Entity targetLayout;
    private CircularTarget target1;
    private RotatingTarget rotTarget1, rotTarget2, rotTarget3, rotTarget4, rotTarget5, rotTarget6;
    private Balloon balloon1, balloon2, balloon3, balloon4, balloon5, balloon6;
    /**
     * Guards the balloon release so the bodies, connectors and timer are created only once.
     */
    private boolean rotTargetsNotShooted = true;

    @Override
    public void createScene() {
        createBackground();
        createHUD();
        createTargets();

        shooter = Shooter.getInstance();
        shooter.createShooter(this.engine, this.gameResourcesManager);
        this.attachChild(Shooter.getInstance().mShootingPoint);
        camera.setChaseEntity(Shooter.getInstance().mShootingPoint);
        ShooterMovingHandler.getInstance().createPhysicsFor(this); //Create physics for this level

        physicsWorld = ShooterMovingHandler.getInstance().physicsWorld;
        balloonsWorld = ShooterMovingHandler.getInstance().balloonsWorld;

        HUDHandler.getInstance().addTimerToScene(this, Const.TIME_16);
    }


    private void createTargets() {
        targetLayout = new Entity();
        this.attachChild(targetLayout);

        // Built at (400, 0) but attached only when the seven-second timer fires.
        target1 = CircularTargetFactory.createSmallCircularTarget(400, 0);

        rotTarget1 = RotatingTargetFactory.createRotatingTarget(200, -60);
        rotTarget2 = RotatingTargetFactory.createRotatingTarget(300, -40);
        rotTarget3 = RotatingTargetFactory.createRotatingTarget(400, -60);
        rotTarget4 = RotatingTargetFactory.createRotatingTarget(500, -40);
        rotTarget5 = RotatingTargetFactory.createRotatingTarget(600, -60);
        rotTarget6 = RotatingTargetFactory.createRotatingTarget(700, -40);

        targetLayout.attachChild(rotTarget1);
        targetLayout.attachChild(rotTarget2);
        targetLayout.attachChild(rotTarget3);
        targetLayout.attachChild(rotTarget4);
        targetLayout.attachChild(rotTarget5);
        targetLayout.attachChild(rotTarget6);

        // The balloons share one texture region and stay detached without bodies until every
        // rotating target has been hit.
        balloon1 = new Balloon(300, 0, gameResourcesManager.mBalloonNATR, vbom);
        balloon2 = new Balloon(500, 0, gameResourcesManager.mBalloonNATR, vbom);
        balloon3 = new Balloon(700, 0, gameResourcesManager.mBalloonNATR, vbom);
        balloon4 = new Balloon(600, 0, gameResourcesManager.mBalloonNATR, vbom);
        balloon5 = new Balloon(350, -60, gameResourcesManager.mBalloonNATR, vbom);
        balloon6 = new Balloon(450, -60, gameResourcesManager.mBalloonNATR, vbom);

    }

    private void createBackground() {
        this.setBackgroundEnabled(false);
        BackgroundCreator.getInstance().createPhysicsBounds(this);
        BackgroundCreator.getInstance().createBackground(this, BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);
    }

    private void createHUD() {
        gameHUD = new HUD();
        HUDHandler.getInstance().createHUDElements(this, gameHUD, Const.BULLETS_16);
        camera.setHUD(gameHUD);
    }

    @Override
    public void onShootingButtonPressed() {

        // The chain stops at the first eligible hit, so one press scores at most one target.
        // Balloons become hittable only once they are attached, and target1 only after the timer,
        // since hasParent() is false before then.
        if (Shooter.getInstance().mShootingPoint.collidesWith(rotTarget1) && !rotTarget1.isShooted && rotTarget1.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, rotTarget1, mLevelScore);
        } else if (Shooter.getInstance().mShootingPoint.collidesWith(rotTarget2) && !rotTarget2.isShooted && rotTarget2.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, rotTarget2, mLevelScore);
        } else if (Shooter.getInstance().mShootingPoint.collidesWith(rotTarget3) && !rotTarget3.isShooted && rotTarget3.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, rotTarget3, mLevelScore);
        } else if (Shooter.getInstance().mShootingPoint.collidesWith(rotTarget4) && !rotTarget4.isShooted && rotTarget4.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, rotTarget4, mLevelScore);
        } else if (Shooter.getInstance().mShootingPoint.collidesWith(rotTarget5) && !rotTarget5.isShooted && rotTarget5.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, rotTarget5, mLevelScore);
        } else if (Shooter.getInstance().mShootingPoint.collidesWith(rotTarget6) && !rotTarget6.isShooted && rotTarget6.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, rotTarget6, mLevelScore);
        } else if (Shooter.getInstance().mShootingPoint.collidesWith(balloon1) && !balloon1.isShooted && balloon1.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, balloon1, mLevelScore);
        } else if (Shooter.getInstance().mShootingPoint.collidesWith(balloon2) && !balloon2.isShooted && balloon2.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, balloon2, mLevelScore);
        } else if (Shooter.getInstance().mShootingPoint.collidesWith(balloon3) && !balloon3.isShooted && balloon3.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, balloon3, mLevelScore);
        } else if (Shooter.getInstance().mShootingPoint.collidesWith(balloon4) && !balloon4.isShooted && balloon4.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, balloon4, mLevelScore);
        } else if (Shooter.getInstance().mShootingPoint.collidesWith(balloon5) && !balloon5.isShooted && balloon5.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, balloon5, mLevelScore);
        } else if (Shooter.getInstance().mShootingPoint.collidesWith(balloon6) && !balloon6.isShooted && balloon6.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, balloon6, mLevelScore);
        } else if (Shooter.getInstance().mShootingPoint.collidesWith(target1) && target1.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, target1, mLevelScore);
        }


        //After hitting rotating targets
        if ( rotTargetsNotShooted && rotTarget1.isShooted && rotTarget2.isShooted && rotTarget3.isShooted
                && rotTarget4.isShooted && rotTarget5.isShooted && rotTarget6.isShooted ) {

            rotTargetsNotShooted = false;

            // PhysicsFactory's arguments are density 20, elasticity 0 and friction 0.5. One
            // definition is reused for all six bodies.
            FixtureDef balloonFixture = PhysicsFactory.createFixtureDef(20.0f, 0.0f, 0.5f);

            // createBoxBody sizes each body from the balloon's bounds. The PhysicsConnector then
            // copies the body's position and rotation onto the sprite whenever balloonsWorld
            // steps.
            final Body balloonBody1 = PhysicsFactory.createBoxBody(balloonsWorld, balloon1, BodyDef.BodyType.DynamicBody, balloonFixture);
            balloonsWorld.registerPhysicsConnector(new PhysicsConnector(balloon1, balloonBody1));

            final Body balloonBody2 = PhysicsFactory.createBoxBody(balloonsWorld, balloon2, BodyDef.BodyType.DynamicBody, balloonFixture);
            balloonsWorld.registerPhysicsConnector(new PhysicsConnector(balloon2, balloonBody2));

            final Body balloonBody3 = PhysicsFactory.createBoxBody(balloonsWorld, balloon3, BodyDef.BodyType.DynamicBody, balloonFixture);
            balloonsWorld.registerPhysicsConnector(new PhysicsConnector(balloon3, balloonBody3));

            final Body balloonBody4 = PhysicsFactory.createBoxBody(balloonsWorld, balloon4, BodyDef.BodyType.DynamicBody, balloonFixture);
            balloonsWorld.registerPhysicsConnector(new PhysicsConnector(balloon4, balloonBody4));

            final Body balloonBody5 = PhysicsFactory.createBoxBody(balloonsWorld, balloon5, BodyDef.BodyType.DynamicBody, balloonFixture);
            balloonsWorld.registerPhysicsConnector(new PhysicsConnector(balloon5, balloonBody5));

            final Body balloonBody6 = PhysicsFactory.createBoxBody(balloonsWorld, balloon6, BodyDef.BodyType.DynamicBody, balloonFixture);
            balloonsWorld.registerPhysicsConnector(new PhysicsConnector(balloon6, balloonBody6));

            targetLayout.attachChild(balloon1);
            targetLayout.attachChild(balloon2);
            targetLayout.attachChild(balloon3);
            targetLayout.attachChild(balloon4);
            targetLayout.attachChild(balloon5);
            targetLayout.attachChild(balloon6);
            // The balloons world is stepped only from here on, driven by targetLayout's updates;
            // before this its bodies would not move.
            targetLayout.registerUpdateHandler(balloonsWorld);

            // Seven seconds after release, everything in targetLayout is detached, including
            // balloons and any rotating targets. Only target1 is then shown, and it can be hit on
            // every later press.
            targetLayout.registerUpdateHandler(new TimerHandler(7.0f, new ITimerCallback() {

                @Override
                public void onTimePassed(final TimerHandler pTimerHandler) {
                    // Unregistering makes the timer fire once; the child swap is queued on the
                    // update thread rather than made inside the timer callback.
                    targetLayout.unregisterUpdateHandler(pTimerHandler);
                    engine.runOnUpdateThread(new Runnable() {
                        @Override
                        public void run() {

                            targetLayout.detachChildren();
                            targetLayout.attachChild(target1);

                        }
                    });
                }
            }));

        }
    }

    @Override
    public void onGravityChanged(Vector2 gravity) {
        // Balloon gravity is not affected; onManagedUpdate sets it separately.
        physicsWorld.setGravity(gravity);
    }

    @Override
    public int getLevelScore() {
        return mLevelScore;
    }

    @Override
    public void setLevelScore(int levelScore) {
        mLevelScore = levelScore;
    }

    @Override
    public int getLevel() {
        // Identifies this scene as level 16 to callers that ask for the level number.
        return Const.LEVEL_16;
    }

    @Override
    public HUD getHud() {
        return gameHUD;
    }

    @Override
    public void setHud(HUD hud) {

    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        // Runs every frame, before and after the balloons exist, and relies on createScene having
        // assigned balloonsWorld.
        super.onManagedUpdate(pSecondsElapsed);
        Random rand = new Random();
        // The horizontal part is (r*10 - 5)/10 for r in [0, 1), a range of [-0.5, 0.5); r = 0.8
        // gives (8 - 5)/10 = 0.3. The vertical part stays fixed, so the balloons drift unevenly
        // from side to side.
        balloonsWorld.setGravity(new Vector2((rand.nextFloat()*10f - 5f)/10f,0.392266f));
    }
}
