/*
 * Builds and runs level 2: six bottles at fixed positions and a circular target, all held in one
 * container entity. The target is hidden with setVisible(false) rather than left unattached.
 * createScene follows the same order as the other levels: background, HUD, targets, shooter point,
 * physics, then timer. Each shot checks the target and then the bottles in a fixed order, skipping
 * invisible ones, and passes the first hit to ShootingProcessing.shootResponseUsingVisibility,
 * keeping the score it returns. Once every bottle is invisible, the target is made visible on the
 * update thread, and gravity changes go to the physics world.
 */
package net.allanex.android.games.ars.scenes.levels;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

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
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;

public class LevelScene_2 extends LevelScene implements HUDHandler.OnShootingButtonPressed, MasterActivity.OnGravityChangedListener {

    protected Body groundWallBody;
    protected Body roofWallBody;
    protected Body leftWallBody;
    protected Body rightWallBody;

    private FixedStepPhysicsWorld physicsWorld;

    public boolean isLocked; //by default

    private Entity targetEntity;
    private CircularTarget target1;
    private Bottle bottleGreen1, bottleGreen2, bottleBlue1, bottleBlue2, bottleRed1, bottleRed2;
    private HUD gameHUD;
    private Shooter shooter;
    /**
     * Running score; replaced on each scoring hit by the value ShootingProcessing returns.
     */
    private int mLevelScore;
    /**
     * Stays true until the queued reveal runnable has actually run on the update thread, because
     * it is cleared inside that runnable.
     */
    private boolean bottlesNotShooted = true;
    private ShootingProcessing shootingProcessing = ShootingProcessing.getInstance();

    public int getLevelScore() {

        return mLevelScore;
    }

    public void setLevelScore(int levelScore) {

        this.mLevelScore = levelScore;
    }

    public int getLevel() {
        return Const.LEVEL_2;
    }

    public HUD getHud() {
        return gameHUD;
    }

    public void setHud(HUD hud) {
    }

    @Override
    public void createScene() {
        // Targets are created before the shooting point is attached, so the point is drawn above
        // the container and everything in it.
        createBackground();
        createHUD();
        createTargets();

        shooter = Shooter.getInstance();
        shooter.createShooter(engine, gameResourcesManager);
        attachChild(Shooter.getInstance().mShootingPoint);
        camera.setChaseEntity(Shooter.getInstance().mShootingPoint);
        ShooterMovingHandler.getInstance().createPhysicsFor(this);
        // Taken from ShooterMovingHandler after createPhysicsFor; onGravityChanged needs this to
        // be set.
        physicsWorld = ShooterMovingHandler.getInstance().physicsWorld;
        HUDHandler.getInstance().addTimerToScene(this, Const.TIME_2);

    }

    private void createTargets() {

        // Holds all bottles and the target, so they share one position in the scene's draw order.
        targetEntity = new Entity();
        attachChild(targetEntity);

        // The y values are written as 3 plus an offset: small bottles get positive offsets (36,
        // 84, 35) and the full-size ones all sit at 3 - 43 = -40.
        bottleBlue1 = BottleFactory.createSmallBlueBottle(300, 3 + 33);
        bottleGreen1 = BottleFactory.createGreenBottle(400, 3 - 43);
        bottleRed1 = BottleFactory.createSmallRedBottle(500, 3 + 81);
        bottleBlue2 = BottleFactory.createBlueBottle(600, 3 - 43);
        bottleGreen2 = BottleFactory.createSmallGreenBottle(450, 3 + 32);
        bottleRed2 = BottleFactory.createRedBottle(350, 3 - 43);

        // Placed at (400, 45) among the bottles, so it overlaps their area once shown.
        target1 = CircularTargetFactory.createSmallCircularTarget(400, 45);

        Sprite[] sprites = {bottleBlue1, bottleGreen1, bottleRed1, bottleBlue2, bottleGreen2, bottleRed2};

        for (int i = 0; i < sprites.length; i++) {

            targetEntity.attachChild(sprites[i]);
        }

        // The target stays hidden until all bottles are shot
        target1.setVisible(false);
        // Attached last in the container, so when it is shown it is drawn over the bottles.
        targetEntity.attachChild(target1);

    }

    private void createBackground() {

        setBackgroundEnabled(false);
        BackgroundCreator.getInstance().createPhysicsBounds(this);
        BackgroundCreator.getInstance().createBackground(this, BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);
    }

    private void createHUD() {

        gameHUD = new HUD();
        HUDHandler.getInstance().createHUDElements(this, gameHUD, Const.BULLETS_2);
        camera.setHUD(gameHUD);
    }

    @Override
    public void onShootingButtonPressed() {

        // Hidden objects stay attached and still report overlaps through collidesWith, so the
        // isVisible() check is what keeps the hidden target from scoring. As in level 19, only the
        // first match in the fixed order is scored on each press.
        if (Shooter.getInstance().mShootingPoint.collidesWith(target1) && target1.isVisible()) {

            mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, target1, mLevelScore);

        } else {

            if (Shooter.getInstance().mShootingPoint.collidesWith(bottleBlue1) && bottleBlue1.isVisible()) {

                mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, bottleBlue1, mLevelScore);

            } else {

                if (Shooter.getInstance().mShootingPoint.collidesWith(bottleRed1) && bottleRed1.isVisible()) {

                    mLevelScore = ShootingProcessing.getInstance().shootResponseUsingVisibility(this, bottleRed1, mLevelScore);

                } else {

                    if (Shooter.getInstance().mShootingPoint.collidesWith(bottleRed2) && bottleRed2.isVisible()) {

                        mLevelScore = ShootingProcessing.getInstance().shootResponseUsingVisibility(this, bottleRed2, mLevelScore);

                    } else {

                        if (Shooter.getInstance().mShootingPoint.collidesWith(bottleBlue2) && bottleBlue2.isVisible()) {

                            mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, bottleBlue2, mLevelScore);

                        } else {

                            if (Shooter.getInstance().mShootingPoint.collidesWith(bottleGreen1) && bottleGreen1.isVisible()) {

                                mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, bottleGreen1, mLevelScore);

                            } else {

                                if (Shooter.getInstance().mShootingPoint.collidesWith(bottleGreen2) && bottleGreen2.isVisible()) {

                                    mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, bottleGreen2, mLevelScore);
                                }
                            }
                        }
                    }
                }
            }
        }

        // An invisible bottle counts as shot here; the test runs after this press's hit, so the
        // last bottle's shot also triggers the reveal.
        if (!bottleBlue1.isVisible() && !bottleGreen1.isVisible() && !bottleRed1.isVisible() &&
                !bottleBlue2.isVisible() && !bottleGreen2.isVisible() && !bottleRed2.isVisible() && bottlesNotShooted) {

            // Both the visibility change and the flag reset run later on the update thread. Until
            // then the flag is still true, so this test can pass again on another press.
            engine.runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                    target1.setVisible(true);
                    bottlesNotShooted = false;
                }
            });
        }
    }

    @Override
    public void onGravityChanged(Vector2 gravity) {

        // physicsWorld is assigned only in createScene, so this call needs createScene to have run
        // first.
        physicsWorld.setGravity(gravity);
    }

}
