/*
 * Runs level 15 as a chain of target groups in which hitting every target of one group swaps in
 * the next group. The chain goes big circles, then middle circles, then small circles, then three
 * rotating targets, and ends with a final small target mounted inside the middle rotating target.
 * createScene builds the background, the HUD, the targets and the shooter, then keeps the
 * shooter's physics world so device gravity can be passed to it. Each press of the shoot button
 * scores at most one hit, then checks the stage conditions; four one-shot flags keep each swap
 * from being queued again on later presses.
 */
package net.allanex.android.games.ars.scenes.levels;

import com.badlogic.gdx.math.Vector2;

import net.allanex.android.games.ars.BackgroundCreator;
import net.allanex.android.games.ars.Const;
import net.allanex.android.games.ars.HUDHandler;
import net.allanex.android.games.ars.Shooter;
import net.allanex.android.games.ars.ShooterMovingHandler;
import net.allanex.android.games.ars.ShootingProcessing;
import net.allanex.android.games.ars.activities.MasterActivity;
import net.allanex.android.games.ars.targets.Circle;
import net.allanex.android.games.ars.targets.CircleFactory;
import net.allanex.android.games.ars.targets.CircularTarget;
import net.allanex.android.games.ars.targets.CircularTargetFactory;
import net.allanex.android.games.ars.targets.RotatingTarget;
import net.allanex.android.games.ars.targets.RotatingTargetFactory;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;

public class LevelScene_15 extends LevelScene implements HUDHandler.OnShootingButtonPressed, MasterActivity.OnGravityChangedListener {

    /**
     * Kept only as a handle; the rest of the class reads the shooter through Shooter.getInstance()
     * directly.
     */
    private Shooter shooter;

    /**
     * Running total for the level; each scored hit replaces it with the value that shootResponse
     * returns.
     */
    private int mLevelScore;
    private HUD gameHUD;
    private ShootingProcessing shootingProcessing = ShootingProcessing.getInstance();

    /**
     * Copied from ShooterMovingHandler in createScene, so gravity events that arrive before
     * createScene find it null.
     */
    private FixedStepPhysicsWorld physicsWorld;
    /**
     * Parent of whichever group is live; every stage change clears it with detachChildren and
     * attaches the next group.
     */
    private Entity targetLayout;
    private CircularTarget target1;
    private Circle circle1, circle2, circle3, circle4, circle5, circle6, circle7, circle8, circle9;
    private RotatingTarget rotTarget1, rotTarget2, rotTarget3;
    /**
     * A group's shot conditions stay true after they are first met, so without these flags every
     * later press would queue the same swap again.
     */
    private boolean firstGroupNotShooted = true;
    private boolean secondGroupNotShooted = true;
    private boolean thirdGroupNotShooted = true;
    private boolean fourthGroupNotShooted = true;


    @Override
    public void createScene() {
        // Background and HUD come first and targets next, so the layout is attached before the
        // shooting point and is drawn underneath it.
        createBackground();
        createHUD();
        createTargets();

        shooter = Shooter.getInstance();
        shooter.createShooter(this.engine, this.gameResourcesManager);
        this.attachChild(Shooter.getInstance().mShootingPoint);
        camera.setChaseEntity(Shooter.getInstance().mShootingPoint);
        // physicsWorld is only read after this call, because the handler creates the world for
        // this scene here.
        ShooterMovingHandler.getInstance().createPhysicsFor(this); //Create physics for this level

        physicsWorld = ShooterMovingHandler.getInstance().physicsWorld;

        HUDHandler.getInstance().addTimerToScene(this, Const.TIME_15);
    }

    private void createTargets() {
        targetLayout = new Entity();
        this.attachChild(targetLayout);

        // Left unattached at the origin until the rotating targets are cleared; it is then
        // repositioned relative to rotTarget2.
        target1 = CircularTargetFactory.createSmallCircularTarget(0, 0);

        circle1 = CircleFactory.createBigCircle();
        circle2 = CircleFactory.createBigCircle();
        circle3 = CircleFactory.createBigCircle();
        // The three big circles are shrunk to 81% and, unlike the later groups, attached at once
        // as the opening stage.
        circle1.setScale(0.81f);
        circle2.setScale(0.81f);
        circle3.setScale(0.81f);

        circle1.setPosition(200, -60);
        circle2.setPosition(400, -60);
        circle3.setPosition(600, -60);

        targetLayout.attachChild(circle1);
        targetLayout.attachChild(circle2);
        targetLayout.attachChild(circle3);


        // The middle and small circles are only positioned here; the delayed swaps attach them
        // later.
        circle4 = CircleFactory.createMiddleCircle();
        circle5 = CircleFactory.createMiddleCircle();
        circle6 = CircleFactory.createMiddleCircle();
        circle4.setPosition(100, -20);
        circle5.setPosition(400, -15);
        circle6.setPosition(600, -20);

        circle7 = CircleFactory.createSmallCircle();
        circle8 = CircleFactory.createSmallCircle();
        circle9 = CircleFactory.createSmallCircle();
        circle7.setPosition(150, 30);
        circle8.setPosition(450, 30);
        circle9.setPosition(750, 30);

        // The rotating targets are created and scaled but stay off the scene until the small
        // circles are all hit.
        rotTarget1 = RotatingTargetFactory.createRotatingTarget(0, 0);
        rotTarget2 = RotatingTargetFactory.createRotatingTarget(300, 0);
        rotTarget3 = RotatingTargetFactory.createRotatingTarget(600, 0);

        rotTarget1.setScale(0.7f);
        rotTarget2.setScale(0.7f);
        rotTarget3.setScale(0.7f);

    }

    private void createBackground() {
        this.setBackgroundEnabled(false);
        BackgroundCreator.getInstance().createPhysicsBounds(this);
        BackgroundCreator.getInstance().createBackground(this, BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);
    }

    private void createHUD() {
        gameHUD = new HUD();
        // Const.BULLETS_15 sets the ammunition that the HUD shows for this level.
        HUDHandler.getInstance().createHUDElements(this, gameHUD, Const.BULLETS_15);
        camera.setHUD(gameHUD);
    }

    @Override
    public void onShootingButtonPressed() {

        // Only the first matching branch scores, so one press hits at most one target. hasParent()
        // rules out targets that are not currently in the layout, and isShooted() rules out
        // targets already hit. target1 has no isShooted check, so it can be scored on every press
        // while it is attached.
        if (Shooter.getInstance().mShootingPoint.collidesWith(circle1) && !circle1.isShooted() && circle1.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, circle1, mLevelScore);
        } else if (Shooter.getInstance().mShootingPoint.collidesWith(circle2) && !circle2.isShooted() && circle2.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, circle2, mLevelScore);
        } else if (Shooter.getInstance().mShootingPoint.collidesWith(circle3) && !circle3.isShooted() && circle3.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, circle3, mLevelScore);
        } else if (Shooter.getInstance().mShootingPoint.collidesWith(circle4) && !circle4.isShooted() && circle4.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, circle4, mLevelScore);
        } else if (Shooter.getInstance().mShootingPoint.collidesWith(circle5) && !circle5.isShooted() && circle5.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, circle5, mLevelScore);
        } else if (Shooter.getInstance().mShootingPoint.collidesWith(circle6) && !circle6.isShooted() && circle6.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, circle6, mLevelScore);
        } else if (Shooter.getInstance().mShootingPoint.collidesWith(circle7) && !circle7.isShooted() && circle7.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, circle7, mLevelScore);
        } else if (Shooter.getInstance().mShootingPoint.collidesWith(circle8) && !circle8.isShooted() && circle8.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, circle8, mLevelScore);
        } else if (Shooter.getInstance().mShootingPoint.collidesWith(circle9) && !circle9.isShooted() && circle9.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, circle9, mLevelScore);
        } else if (Shooter.getInstance().mShootingPoint.collidesWith(rotTarget1) && !rotTarget1.isShooted() && rotTarget1.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, rotTarget1, mLevelScore);
        } else if (Shooter.getInstance().mShootingPoint.collidesWith(rotTarget2) && !rotTarget2.isShooted() && rotTarget2.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, rotTarget2, mLevelScore);
        } else if (Shooter.getInstance().mShootingPoint.collidesWith(rotTarget3) && !rotTarget3.isShooted() && rotTarget3.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, rotTarget3, mLevelScore);
        } else if (Shooter.getInstance().mShootingPoint.collidesWith(target1) && target1.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, target1, mLevelScore);
        }


        //First group of circles shot: replace it with the second group
        if ( circle1.isShooted && circle2.isShooted && circle3.isShooted && firstGroupNotShooted  ) {

            firstGroupNotShooted = false;
            // The swap waits 0.8 s, counted by targetLayout's own updates. The callback
            // unregisters its handler so it fires only once, and the scene-graph change is queued
            // with runOnUpdateThread so it happens on the engine's update thread.
            targetLayout.registerUpdateHandler(new TimerHandler(0.8f, new ITimerCallback() {

                @Override
                public void onTimePassed(final TimerHandler pTimerHandler) {
                    targetLayout.unregisterUpdateHandler(pTimerHandler);
                    engine.runOnUpdateThread(new Runnable() {
                        @Override
                        public void run() {

                            // Removes the shot big circles before the middle circles are attached
                            // in their place.
                            targetLayout.detachChildren();
                            targetLayout.attachChild(circle4);
                            targetLayout.attachChild(circle5);
                            targetLayout.attachChild(circle6);

                        }
                    });
                }
            }));

        }

        //Second group of circles shot: replace it with the third group
        if ( circle4.isShooted && circle5.isShooted && circle6.isShooted && secondGroupNotShooted  ) {

            secondGroupNotShooted = false;
            // Same delayed, one-shot swap as the first group, replacing the middle circles with
            // the small ones.
            targetLayout.registerUpdateHandler(new TimerHandler(0.8f, new ITimerCallback() {

                @Override
                public void onTimePassed(final TimerHandler pTimerHandler) {
                    targetLayout.unregisterUpdateHandler(pTimerHandler);
                    engine.runOnUpdateThread(new Runnable() {
                        @Override
                        public void run() {

                            firstGroupNotShooted = false;

                            targetLayout.detachChildren();
                            targetLayout.attachChild(circle7);
                            targetLayout.attachChild(circle8);
                            targetLayout.attachChild(circle9);

                        }
                    });
                }
            }));

        }


        //Third group of circles shot: replace it with the rotating targets
        if (  thirdGroupNotShooted && circle7.isShooted() && circle8.isShooted() && circle9.isShooted() ) {

            thirdGroupNotShooted = false;

            // No timer here: the rotating targets replace the small circles on the next update
            // pass.
            engine.runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                    targetLayout.detachChildren();
                    targetLayout.attachChild(rotTarget1);
                    targetLayout.attachChild(rotTarget2);
                    targetLayout.attachChild(rotTarget3);
                }
            });
        }

        //Rotating targets shot: reveal the final target inside the middle one
        if ( fourthGroupNotShooted && rotTarget1.isShooted && rotTarget2.isShooted && rotTarget3.isShooted ) {

            fourthGroupNotShooted = false;

            // Sets rotTarget2's frame to tile 0 before it carries the final target.
            rotTarget2.setCurrentTileIndex(0);
            rotTarget2.attachChild(target1);
            // Coordinates are local to rotTarget2, so half its width and height put target1 at its
            // centre; for example, a 100 by 100 target gives (50, 50). As a child, target1 also
            // inherits rotTarget2's 0.7 scale.
            target1.setPosition(rotTarget2.getWidth() / 2, rotTarget2.getHeight() / 2);
            // Attaches Const.MULTIPLY_BY_FIVE as target1's user data, where code given the entity
            // can read it.
            target1.setUserData(Const.MULTIPLY_BY_FIVE);

        }

    }

    @Override
    public void onGravityChanged(Vector2 gravity) {
        // Only the shooter's physics world follows device gravity.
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
        // Identifies this scene as level 15 to callers that ask for the level number.
        return Const.LEVEL_15;
    }

    @Override
    public HUD getHud() {
        return gameHUD;
    }

    /**
     * The argument is ignored, so getHud keeps returning the HUD built in createHUD.
     */
    @Override
    public void setHud(HUD hud) {

    }
}
