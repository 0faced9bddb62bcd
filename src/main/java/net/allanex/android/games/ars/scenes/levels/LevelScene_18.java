/*
 * Runs level 18 of a shooting game. It keeps a separate physics world for ten balloons and uses
 * the shooter's physics world from ShooterMovingHandler. Targets are added to one layout entity in
 * timed waves. Each press of the shooting button tests the shooting point against the targets in a
 * fixed order and sends at most one hit to ShootingProcessing, whose return value becomes the
 * level score. Shooting all three rotating targets brings out a bonus target on the middle one.
 * Every frame gives the balloons a new random sideways gravity, while onGravityChanged steers only
 * the shooter's world.
 */
package net.allanex.android.games.ars.scenes.levels;

import android.hardware.SensorManager;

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
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class LevelScene_18 extends LevelScene implements HUDHandler.OnShootingButtonPressed,
        MasterActivity.OnGravityChangedListener{
    //shooter
    private Shooter shooter;
    /**
     * Read from ShooterMovingHandler after createPhysicsFor(this) has run. onGravityChanged writes
     * into this world, so the field must be set before gravity callbacks arrive.
     */
    private FixedStepPhysicsWorld physicsWorld;

    //score
    private int mLevelScore;
    private HUD gameHUD;
    /**
     * Singleton fetched when the field is initialised. Its shootResponse returns the new score,
     * which each hit branch stores back into mLevelScore.
     */
    private ShootingProcessing shootingProcessing = ShootingProcessing.getInstance();

    //task specific surface objects
    private PhysicsWorld balloonsWorld;
    /**
     * Balloons 1-5 get bodies as soon as the targets are created and are attached after one
     * second. Balloons 6-10 get bodies and are attached at the six-second mark.
     */
    private Balloon balloon1;
    private Balloon balloon2;
    private Balloon balloon3;
    private Balloon balloon4;
    private Balloon balloon5;
    private Balloon balloon6;
    private Balloon balloon7;
    private Balloon balloon8;
    private Balloon balloon9;
    private Balloon balloon10;
    /**
     * One fixture definition shared by all ten balloon bodies: density 20, elasticity 0, friction
     * 0.5.
     */
    private FixtureDef balloonFixture;

    private RotatingTarget rotTarget1;
    private RotatingTarget rotTarget2;
    private RotatingTarget rotTarget3;
    /**
     * Cleared once the bonus target has been queued; see the end of onShootingButtonPressed.
     */
    private boolean rotTargetsNotShooted = true;
    /**
     * Created with the other targets but only attached after all three rotating targets are shot.
     * It then becomes a child of rotTarget2.
     */
    private CircularTarget target1;

    /**
     * Parent of every target. It also runs the wave timers and, from the first timer on, steps
     * balloonsWorld, so all target timing runs through this entity's updates.
     */
    private Entity targetLayout;


    @Override
    public void createScene() {
        // Balloon-only world with 60 fixed steps per second. The downward gravity given here is
        // replaced every frame in onManagedUpdate. The world does not step until the one-second
        // timer in createTargets registers it.
        balloonsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, -9.81f), false);
        createBackground();
        createHUD();

        shooter = Shooter.getInstance();
        shooter.createShooter(engine, gameResourcesManager);

        ShooterMovingHandler.getInstance().createPhysicsFor(this);
        physicsWorld = ShooterMovingHandler.getInstance().physicsWorld;

        // Targets are built before the shooting point is attached. Because AndEngine draws later
        // children on top, the point draws above targetLayout.
        createTargets();
        attachChild(Shooter.getInstance().mShootingPoint);
        camera.setChaseEntity(Shooter.getInstance().mShootingPoint);

        // Adds the level countdown using Const.TIME_18.
        HUDHandler.getInstance().addTimerToScene(this, Const.TIME_18);
    }

    private void createTargets() {
        targetLayout = new Entity();
        attachChild(targetLayout);


        // The 0,0 position is temporary: when target1 is finally attached, it is placed at the
        // centre of rotTarget2.
        target1 = CircularTargetFactory.createSmallCircularTarget(0,0);
        rotTarget1 = RotatingTargetFactory.createRotatingTarget(0,0);
        rotTarget2 = RotatingTargetFactory.createRotatingTarget(300,0);
        rotTarget3 = RotatingTargetFactory.createRotatingTarget(600,0);

        // All three rotating targets are shrunk to 70 percent. They sit 300 units apart along x.
        rotTarget1.setScale(0.7f);
        rotTarget2.setScale(0.7f);
        rotTarget3.setScale(0.7f);


        balloon1 = new Balloon(300,0, gameResourcesManager.mBalloonNATR, vbom);
        balloon2 = new Balloon(500,0, gameResourcesManager.mBalloonNATR, vbom);
        balloon3 = new Balloon(700,0, gameResourcesManager.mBalloonNATR, vbom);
        balloon4 = new Balloon(600,0, gameResourcesManager.mBalloonNATR, vbom);
        balloon5 = new Balloon(350,-60, gameResourcesManager.mBalloonNATR, vbom);
        balloon6 = new Balloon(450,-60, gameResourcesManager.mBalloonNATR, vbom);
        balloon7 = new Balloon(550,-60, gameResourcesManager.mBalloonNATR, vbom);
        balloon8 = new Balloon(650,-60, gameResourcesManager.mBalloonNATR, vbom);
        balloon9 = new Balloon(600,-100, gameResourcesManager.mBalloonNATR, vbom);
        balloon10 = new Balloon(800,-100, gameResourcesManager.mBalloonNATR, vbom);

        // Bodies for the first five balloons are created now, so they already exist in
        // balloonsWorld while the balloons are still detached.
        balloonFixture = PhysicsFactory.createFixtureDef(20, 0, 0.5f);
        Body balloonBody1 = PhysicsFactory.createBoxBody(balloonsWorld, balloon1, BodyDef.BodyType.DynamicBody, balloonFixture);
        balloonsWorld.registerPhysicsConnector(new PhysicsConnector(balloon1, balloonBody1));
        Body balloonBody2 = PhysicsFactory.createBoxBody(balloonsWorld, balloon2, BodyDef.BodyType.DynamicBody, balloonFixture);
        balloonsWorld.registerPhysicsConnector(new PhysicsConnector(balloon2, balloonBody2));
        Body balloonBody3 = PhysicsFactory.createBoxBody(balloonsWorld, balloon3, BodyDef.BodyType.DynamicBody, balloonFixture);
        balloonsWorld.registerPhysicsConnector(new PhysicsConnector(balloon3, balloonBody3));
        Body balloonBody4 = PhysicsFactory.createBoxBody(balloonsWorld, balloon4, BodyDef.BodyType.DynamicBody, balloonFixture);
        balloonsWorld.registerPhysicsConnector(new PhysicsConnector(balloon4, balloonBody4));
        Body balloonBody5 = PhysicsFactory.createBoxBody(balloonsWorld, balloon5, BodyDef.BodyType.DynamicBody, balloonFixture);
        balloonsWorld.registerPhysicsConnector(new PhysicsConnector(balloon5, balloonBody5));


        // This timer and the six-second one are registered together and count from the same start,
        // so they fire at about 1 s and about 6 s. Registering balloonsWorld here is what starts
        // physics stepping, so balloons 1-5 do not move before this point.
        targetLayout.registerUpdateHandler(new TimerHandler(1, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                // Removes the spent timer so this callback runs once.
                targetLayout.unregisterUpdateHandler(pTimerHandler);
                targetLayout.attachChild(balloon1);
                targetLayout.attachChild(balloon2);
                targetLayout.attachChild(balloon3);
                targetLayout.attachChild(balloon4);
                targetLayout.attachChild(balloon5);

                targetLayout.registerUpdateHandler(balloonsWorld);
            }
        }));

        targetLayout.registerUpdateHandler(new TimerHandler(6, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                targetLayout.unregisterUpdateHandler(pTimerHandler);

                // Bodies for balloons 6-10 are created inside the timer callback, on the update
                // thread. This happens after balloonsWorld is already stepping, so they start
                // falling or rising as soon as they are attached.
                Body balloonBody6 = PhysicsFactory.createBoxBody(balloonsWorld, balloon6, BodyDef.BodyType.DynamicBody, balloonFixture);
                balloonsWorld.registerPhysicsConnector(new PhysicsConnector(balloon6, balloonBody6));
                Body balloonBody7 = PhysicsFactory.createBoxBody(balloonsWorld, balloon7, BodyDef.BodyType.DynamicBody, balloonFixture);
                balloonsWorld.registerPhysicsConnector(new PhysicsConnector(balloon7, balloonBody7));
                Body balloonBody8 = PhysicsFactory.createBoxBody(balloonsWorld, balloon8, BodyDef.BodyType.DynamicBody, balloonFixture);
                balloonsWorld.registerPhysicsConnector(new PhysicsConnector(balloon8, balloonBody8));
                Body balloonBody9 = PhysicsFactory.createBoxBody(balloonsWorld, balloon9, BodyDef.BodyType.DynamicBody, balloonFixture);
                balloonsWorld.registerPhysicsConnector(new PhysicsConnector(balloon9, balloonBody9));
                Body balloonBody10 = PhysicsFactory.createBoxBody(balloonsWorld, balloon10, BodyDef.BodyType.DynamicBody, balloonFixture);
                balloonsWorld.registerPhysicsConnector(new PhysicsConnector(balloon10, balloonBody10));

                targetLayout.attachChild(balloon6);
                targetLayout.attachChild(balloon7);
                targetLayout.attachChild(balloon8);
                targetLayout.attachChild(balloon9);
                targetLayout.attachChild(balloon10);

                // A nested timer that starts counting only once the six-second wave has fired, so
                // the rotating targets appear about 11 s after createTargets.
                targetLayout.registerUpdateHandler(new TimerHandler(5, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        targetLayout.unregisterUpdateHandler(pTimerHandler);
                        targetLayout.attachChild(rotTarget1);
                        targetLayout.attachChild(rotTarget2);
                        targetLayout.attachChild(rotTarget3);
                    }
                }));
            }
        }));


    }


    private void createBackground() {
        setBackgroundEnabled(false);
        BackgroundCreator.getInstance().createPhysicsBounds(this);
        BackgroundCreator.getInstance().createBackground(this, BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);

    }

    private void createHUD() {
        gameHUD = new HUD();
        HUDHandler.getInstance().createHUDElements(this, gameHUD, Const.BULLETS_18);
        camera.setHUD(gameHUD);
    }


    @Override
    public void onShootingButtonPressed() {

        // An else-if chain, so only the first matching target is processed per press, in this
        // order: balloons 1-10, then the rotating targets, then target1. hasParent skips targets
        // that their wave has not attached yet, and isShooted skips ones already hit. For example,
        // if balloon3 overlaps rotTarget1, only balloon3 scores on that press.
        if(Shooter.getInstance().mShootingPoint.collidesWith(balloon1) && balloon1.hasParent()
                && !balloon1.isShooted){
            mLevelScore = shootingProcessing.shootResponse(this, balloon1, mLevelScore);
        } else if(Shooter.getInstance().mShootingPoint.collidesWith(balloon2) && balloon2.hasParent()
                && !balloon2.isShooted){
            mLevelScore = shootingProcessing.shootResponse(this, balloon2, mLevelScore);
        } else if(Shooter.getInstance().mShootingPoint.collidesWith(balloon3) && balloon3.hasParent()
                && !balloon3.isShooted){
            mLevelScore = shootingProcessing.shootResponse(this, balloon3, mLevelScore);
        } else if(Shooter.getInstance().mShootingPoint.collidesWith(balloon4) && balloon4.hasParent()
                && !balloon4.isShooted){
            mLevelScore = shootingProcessing.shootResponse(this, balloon4, mLevelScore);
        } else if(Shooter.getInstance().mShootingPoint.collidesWith(balloon5) && balloon5.hasParent()
                && !balloon5.isShooted){
            mLevelScore = shootingProcessing.shootResponse(this, balloon5, mLevelScore);
        } else if(Shooter.getInstance().mShootingPoint.collidesWith(balloon6) && balloon6.hasParent()
                && !balloon6.isShooted){
            mLevelScore = shootingProcessing.shootResponse(this, balloon6, mLevelScore);
        } else if(Shooter.getInstance().mShootingPoint.collidesWith(balloon7) && balloon7.hasParent()
                && !balloon7.isShooted){
            mLevelScore = shootingProcessing.shootResponse(this, balloon7, mLevelScore);
        } else if(Shooter.getInstance().mShootingPoint.collidesWith(balloon8) && balloon8.hasParent()
                && !balloon8.isShooted){
            mLevelScore = shootingProcessing.shootResponse(this, balloon8, mLevelScore);
        } else if(Shooter.getInstance().mShootingPoint.collidesWith(balloon9) && balloon9.hasParent()
                && !balloon9.isShooted){
            mLevelScore = shootingProcessing.shootResponse(this, balloon9, mLevelScore);
        } else if(Shooter.getInstance().mShootingPoint.collidesWith(balloon10) && balloon10.hasParent()
                && !balloon10.isShooted){
            mLevelScore = shootingProcessing.shootResponse(this, balloon10, mLevelScore);
        } else if(Shooter.getInstance().mShootingPoint.collidesWith(rotTarget1) && !rotTarget1.isShooted()
                && rotTarget1.hasParent()){
            mLevelScore = shootingProcessing.shootResponse(this, rotTarget1, mLevelScore);
        } else if(Shooter.getInstance().mShootingPoint.collidesWith(rotTarget2) && !rotTarget2.isShooted()
                && rotTarget2.hasParent()){
            mLevelScore = shootingProcessing.shootResponse(this, rotTarget2, mLevelScore);
        } else if(Shooter.getInstance().mShootingPoint.collidesWith(rotTarget3) && !rotTarget3.isShooted()
                && rotTarget3.hasParent()){
            mLevelScore = shootingProcessing.shootResponse(this, rotTarget3, mLevelScore);
        } else if(Shooter.getInstance().mShootingPoint.collidesWith(target1) && target1.hasParent()){
            mLevelScore = shootingProcessing.shootResponse(this, target1, mLevelScore);
        }


        // rotTargetsNotShooted starts true and is cleared as soon as the runnable is queued. This
        // attaches target1 only once, even if the button is pressed again before the runnable runs.
        if(rotTargetsNotShooted && rotTarget1.isShooted && rotTarget2.isShooted && rotTarget3.isShooted){
            // The scene graph is changed from the update thread instead of the thread that handles
            // the button press.
            engine.runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                    // Attaching target1 to rotTarget2 makes it move with that target. The position
                    // is half of rotTarget2's width and height, in rotTarget2's local coordinates,
                    // which puts target1 at its centre. The user data tag Const.MULTIPLY_BY_FIVE
                    // goes with it.
                    rotTarget2.attachChild(target1);
                    target1.setPosition(rotTarget2.getWidth()/2, rotTarget2.getHeight()/2);
                    target1.setUserData(Const.MULTIPLY_BY_FIVE);
                }
            });
            rotTargetsNotShooted = false;
        }
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        Random rnd = new Random();

        // A fresh Random each frame gives an x gravity of (nextFloat*10 - 5)/10, which lies in
        // [-0.5, 0.5). For example, 0.8 gives (8 - 5)/10 = 0.3. The y value is
        // SensorManager.GRAVITY_EARTH/25, about 0.39, and positive. This replaces the -9.81 given
        // in createScene.
        balloonsWorld.setGravity(new Vector2(((rnd.nextFloat()*10f)-5)/10f, SensorManager.GRAVITY_EARTH / 25f));
    }


    @Override
    public void onGravityChanged(Vector2 gravity) {
        // Only the shooter's world takes the reported gravity. balloonsWorld keeps the random
        // gravity from onManagedUpdate.
        physicsWorld.setGravity(gravity);
    }


    @Override
    public int getLevelScore() {
        // Holds the value returned by the latest shootResponse, or the value last passed to
        // setLevelScore.
        return mLevelScore;
    }

    @Override
    public void setLevelScore(int levelScore) {
        this.mLevelScore = levelScore;
    }

    @Override
    public int getLevel() {
        // Identifies this scene as level 18 through Const.LEVEL_18.
        return Const.LEVEL_18;
    }

    @Override
    public HUD getHud() {
        // The HUD created in createHUD and also set on the camera.
        return gameHUD;
    }

    @Override
    public void setHud(HUD hud) {

    }



}
