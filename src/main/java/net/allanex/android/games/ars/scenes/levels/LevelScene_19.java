/*
 * Builds and runs level 19: six bottles in a row, a circular target and two covers that slide back
 * and forth in front of them. createScene sets up the background, HUD, targets, shooter point,
 * physics and timer. On each shot, onShootingButtonPressed scores nothing if the shooting point
 * overlaps a cover and plays a delayed metal sound. Otherwise it passes the first attached object
 * hit to ShootingProcessing and keeps the score that call returns. The target joins the scene only
 * after all six bottles report isShooted, and gravity changes from the activity go to the physics
 * world taken from ShooterMovingHandler.
 */
package net.allanex.android.games.ars.scenes.levels;

import com.badlogic.gdx.math.Vector2;

import java.util.Random;

import net.allanex.android.games.ars.BackgroundCreator;
import net.allanex.android.games.ars.Const;
import net.allanex.android.games.ars.HUDHandler;
import net.allanex.android.games.ars.Shooter;
import net.allanex.android.games.ars.ShooterMovingHandler;
import net.allanex.android.games.ars.ShootingProcessing;
import net.allanex.android.games.ars.activities.MasterActivity;
import net.allanex.android.games.ars.targets.Bottle;
import net.allanex.android.games.ars.targets.BottleFactory;
import net.allanex.android.games.ars.targets.CircularTarget;
import net.allanex.android.games.ars.targets.CircularTargetFactory;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.util.modifier.ease.EaseBounceInOut;

public class LevelScene_19 extends LevelScene implements HUDHandler.OnShootingButtonPressed, MasterActivity.OnGravityChangedListener {

    public boolean isLocked = false;
    private HUD gameHUD;
    private Shooter shooter;
    private Sprite zaklon1, zaklon2;
    private PathModifier.Path zaklon1Path, zaklon2Path;
    private CircularTarget target1;
    private Bottle bottleGreen1, bottleGreen2, bottleBlue1, bottleBlue2, bottleRed1, bottleRed2;
    private FixedStepPhysicsWorld physicsWorld;
    /**
     * Stays true until the target's attach has been queued. It stops the reveal block from
     * queueing a second attach on later shots.
     */
    private boolean bottlesNotShooted = true;
    /**
     * Running score for the level; each scoring hit replaces it with the value returned by
     * ShootingProcessing.shootResponse.
     */
    private int mLevelScore;
    private ShootingProcessing shootingProcessing = ShootingProcessing.getInstance();

    @Override
    public int getLevelScore() {
        return mLevelScore;
    }

    @Override
    public void setLevelScore(int levelScore) {
        this.mLevelScore = levelScore;
    }

    public int getLevel() {
        return Const.LEVEL_19;
    }

    @Override
    public HUD getHud() {
        return gameHUD;
    }

    @Override
    public void setHud(HUD hud) {
    }

    @Override
    public void createScene() {
        // Targets and covers are attached before the shooting point, so with AndEngine drawing
        // children in attach order the point is drawn above them.
        createBackground();
        createHUD();
        createTargets();
        shooter = Shooter.getInstance();
        shooter.createShooter(engine, gameResourcesManager);
        attachChild(Shooter.getInstance().mShootingPoint);
        camera.setChaseEntity(Shooter.getInstance().mShootingPoint);
        ShooterMovingHandler.getInstance().createPhysicsFor(this);
        // Read only after createPhysicsFor has run, because the world comes from
        // ShooterMovingHandler; onGravityChanged depends on this assignment.
        physicsWorld = ShooterMovingHandler.getInstance().physicsWorld;
        HUDHandler.getInstance().addTimerToScene(this, Const.TIME_19);
    }


    private void createTargets() {
        // Unseeded, so the bottle and target layout changes on every play.
        Random randomizer = new Random();

        // nextInt(100) gives 0..99, so the target lands at x 400..499 and y 100..139; it is
        // created here but not attached until the reveal in onShootingButtonPressed.
        target1 = CircularTargetFactory.createSmallCircularTarget(randomizer.nextInt(100) + 400,
                randomizer.nextInt(40) + 100);

        // Each bottle's x is its base plus 0..69, with bases 80 apart, so the ranges never
        // overlap: blue1 falls in 280..349 and green1 in 360..429, leaving at least 11 units
        // between them; all bottles sit at y -40.
        bottleBlue1 = BottleFactory.createBlueBottle(randomizer.nextInt(70) + 280, -40);
        bottleGreen1 = BottleFactory.createGreenBottle(randomizer.nextInt(70) + 360, -40);
        bottleRed1 = BottleFactory.createSmallRedBottle(randomizer.nextInt(70) + 440, -40);
        bottleBlue2 = BottleFactory.createBlueBottle(randomizer.nextInt(70) + 520, -40);
        bottleGreen2 = BottleFactory.createGreenBottle(randomizer.nextInt(70) + 600, -40);
        bottleRed2 = BottleFactory.createSmallRedBottle(randomizer.nextInt(70) + 680, -40);

        zaklon1 = new Sprite(200, -60, gameResourcesManager.mZaklonTR, vbom);

        // Path(7) holds exactly the seven points given; every point has y -60, so the cover only
        // slides sideways between x 0 and 600, and it starts and ends at 200 so each loop restarts
        // without a jump.
        zaklon1Path = new PathModifier.Path(7).to(200, -60).to(0, -60).to(100, -60).to(400, -60).to(600, -60).to(300, -60).to(200, -60);
        // One pass over the whole path takes 10 seconds with bounce easing, and LoopEntityModifier
        // repeats it without end.
        zaklon1.registerEntityModifier(new LoopEntityModifier(new PathModifier(10, zaklon1Path, EaseBounceInOut.getInstance())));

        zaklon2 = new Sprite(200, -60, gameResourcesManager.mZaklonTR, vbom);

        // The second cover follows its own path across x 200..700, so the two covers move out of
        // step.
        zaklon2Path = new PathModifier.Path(7).to(200, -60).to(700, -60).to(400, -60).to(200, -60).to(400, -60).to(500, -60).to(200, -60);
        zaklon2.registerEntityModifier(new LoopEntityModifier(new PathModifier(10, zaklon2Path, EaseBounceInOut.getInstance())));

        // The covers come last in the array, so they are attached after the bottles and drawn over
        // them as they pass.
        Sprite[] sprites = {bottleBlue1, bottleBlue2, bottleRed1, bottleRed2, bottleGreen1, bottleGreen2,
                zaklon1, zaklon2};

        for (int i = 0; i < sprites.length; i++) {
            attachChild(sprites[i]);
        }
    }

    private void createBackground() {
        setBackgroundEnabled(false);
        BackgroundCreator.getInstance().createPhysicsBounds(this);
        BackgroundCreator.getInstance().createBackground(this, BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);
    }


    private void createHUD() {
        gameHUD = new HUD();
        HUDHandler.getInstance().createHUDElements(this, gameHUD, Const.BULLETS_19);
        camera.setHUD(gameHUD);
    }

    @Override
    public void onShootingButtonPressed() {

        // A shot whose point overlaps either cover scores nothing, even when a bottle or the
        // target lies behind it.
        if (!Shooter.getInstance().mShootingPoint.collidesWith(zaklon1) && !Shooter.getInstance().mShootingPoint.collidesWith(zaklon2)) {

            // Only the first match in the order target, blue1, red1, red2, blue2, green1, green2
            // is scored on each press. hasParent() skips objects not in the scene; the target has
            // no parent before the reveal, so it cannot be hit before then.
            if (Shooter.getInstance().mShootingPoint.collidesWith(target1) && target1.hasParent()) {

                mLevelScore = shootingProcessing.shootResponse(this, target1, mLevelScore);
            } else {

                if (Shooter.getInstance().mShootingPoint.collidesWith(bottleBlue1) && bottleBlue1.hasParent()) {

                    mLevelScore = shootingProcessing.shootResponse(this, bottleBlue1, mLevelScore);
                } else {

                    if (Shooter.getInstance().mShootingPoint.collidesWith(bottleRed1) && bottleRed1.hasParent()) {

                        mLevelScore = shootingProcessing.shootResponse(this, bottleRed1, mLevelScore);
                    } else {

                        if (Shooter.getInstance().mShootingPoint.collidesWith(bottleRed2) && bottleRed2.hasParent()) {

                            mLevelScore = shootingProcessing.shootResponse(this, bottleRed2, mLevelScore);
                        } else {

                            if (Shooter.getInstance().mShootingPoint.collidesWith(bottleBlue2) && bottleBlue2.hasParent()) {

                                mLevelScore = shootingProcessing.shootResponse(this, bottleBlue2, mLevelScore);
                            } else {

                                if (Shooter.getInstance().mShootingPoint.collidesWith(bottleGreen1) && bottleGreen1.hasParent()) {

                                    mLevelScore = shootingProcessing.shootResponse(this, bottleGreen1, mLevelScore);
                                } else {

                                    if (Shooter.getInstance().mShootingPoint.collidesWith(bottleGreen2) && bottleGreen2.hasParent()) {

                                        mLevelScore = shootingProcessing.shootResponse(this, bottleGreen2, mLevelScore);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // A shot at one of the moving covers only plays the metal hit sound
        if (Shooter.getInstance().mShootingPoint.collidesWith(zaklon2) && zaklon2.hasParent() ||
                Shooter.getInstance().mShootingPoint.collidesWith(zaklon1) && zaklon1.hasParent()) {
            // The sound plays 0.2 seconds after the shot, and the handler unregisters itself when
            // it fires, so each cover hit plays the sound once.
            registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    unregisterUpdateHandler(pTimerHandler);
                    gameResourcesManager.mZrnoMetal.play();
                }
            }));
        }

        // Once every bottle is down, the target appears; the shooting point is re-attached to stay on top
        if (bottleBlue1.isShooted && bottleGreen1.isShooted && bottleRed1.isShooted &&
                bottleBlue2.isShooted && bottleGreen2.isShooted && bottleRed2.isShooted && bottlesNotShooted) {

            // This test runs after scoring in the same press, so the shot that downs the last
            // bottle also reveals the target. The scene-graph change is queued to the update
            // thread so it happens between frames.
            engine.runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                    detachChild(Shooter.getInstance().mShootingPoint);
                    attachChild(target1);
                    attachChild(Shooter.getInstance().mShootingPoint);
                }
            });
            bottlesNotShooted = false;
        }
    }

    @Override
    public void onGravityChanged(Vector2 gravity) {

        // physicsWorld is assigned only in createScene, so a gravity change before that finds it
        // null.
        physicsWorld.setGravity(gravity);
    }

}
