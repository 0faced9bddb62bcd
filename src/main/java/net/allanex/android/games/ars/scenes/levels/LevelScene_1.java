/*
 * Builds and runs a shooting level with six bottles in a row and one hidden circular target.
 * createScene sets up the background and physics bounds, the HUD with this level's bullet count,
 * the target layer, the shooter and the timer. Each shooting-button press then scores at most one
 * visible target under the shooting point. Once all six bottles are no longer visible, the
 * circular target is shown. Visibility is what marks a target as still in play, and gravity
 * changes go to the physics world taken from the moving handler.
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
import net.allanex.android.games.ars.targets.Bottle;
import net.allanex.android.games.ars.targets.BottleFactory;
import net.allanex.android.games.ars.targets.CircularTarget;
import net.allanex.android.games.ars.targets.CircularTargetFactory;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;

public class LevelScene_1 extends LevelScene implements HUDHandler.OnShootingButtonPressed,
		MasterActivity.OnGravityChangedListener {

	public boolean isLocked = false;

	/**
	 * Running score. It is passed into each hit response and replaced by the value returned, and
	 * setLevelScore lets other code overwrite it.
	 */
	private int mLevelScore;

	private HUD gameHUD;
	private Shooter shooter;
	private FixedStepPhysicsWorld physicsWorld;
	private ShootingProcessing shootingProcessing;

	/**
	 * Parent layer for every target. It is attached to the scene before the shooting point, so the
	 * shooting point is drawn over the targets.
	 */
	private Entity targetEntity;

	private CircularTarget target1;
	private Bottle bottleBlue1;
	private Bottle bottleGreen1;
	private Bottle bottleRed1;
	private Bottle bottleBlue2;
	private Bottle bottleGreen2;
	private Bottle bottleRed2;
	
	/**
	 * True until the circular target has been revealed.
	 */
	private boolean bottlesNotShooted = true;

	public LevelScene_1() {
		shootingProcessing = ShootingProcessing.getInstance();
	}
	
	@Override
	public void createScene() {
		createBackground();
		createHUD();
		createTargets();
		
		shooter = Shooter.getInstance();
		shooter.createShooter(engine, gameResourcesManager);
		// The shooting point is attached after the target layer, and the camera then follows it as
		// it moves.
		attachChild(Shooter.getInstance().mShootingPoint);
		camera.setChaseEntity(Shooter.getInstance().mShootingPoint);
		
		ShooterMovingHandler.getInstance().createPhysicsFor(this);
		// physicsWorld is set only here, so onGravityChanged relies on createScene having run
		// first.
		physicsWorld = ShooterMovingHandler.getInstance().physicsWorld;
		
		HUDHandler.getInstance().addTimerToScene(this, Const.TIME_1);
	}
	
	private void createTargets() {
		targetEntity = new Entity();
		attachChild(targetEntity);
		
		// bottles
		target1 = CircularTargetFactory.createSmallCircularTarget(400f, 100f);
		// The six bottles sit 80 units apart from x = 280 to x = 680, all at y = -40. The circular
		// target at (400, 100) lies within that span.
		bottleBlue1 = BottleFactory.createBlueBottle(280, -40);
		bottleGreen1 = BottleFactory.createGreenBottle(360, -40);
		bottleRed1 = BottleFactory.createRedBottle(440, -40);
		bottleBlue2 = BottleFactory.createBlueBottle(520, -40);
		bottleGreen2 = BottleFactory.createGreenBottle(600, -40);
		bottleRed2 = BottleFactory.createRedBottle(680, -40);

		targetEntity.attachChild(bottleBlue1);
		targetEntity.attachChild(bottleBlue2);
		targetEntity.attachChild(bottleGreen1);
		targetEntity.attachChild(bottleGreen2);
		targetEntity.attachChild(bottleRed1);
		targetEntity.attachChild(bottleRed2);

		// the circular target appears once all bottles are down
		target1.setVisible(false);
		targetEntity.attachChild(target1);
	}
	
	private void createBackground() {
		setBackgroundEnabled(false);
		
		BackgroundCreator.getInstance().createPhysicsBounds(this);
		BackgroundCreator.getInstance().createBackground(this, BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);
	}
	
	private void createHUD() {
		gameHUD = new HUD();
		HUDHandler.getInstance().createHUDElements(this, gameHUD, Const.BULLETS_1);
		camera.setHUD(gameHUD);
	}
	
	@Override
	public void onShootingButtonPressed() {
		// The else-if chain scores at most one target per press, checked in this order. If the
		// shooting point overlaps two visible targets, only the earlier one in the chain is hit.
		// Requiring isVisible keeps the hidden circular target and bottles that are no longer
		// visible from being scored.
		if (Shooter.getInstance().mShootingPoint.collidesWith(target1) && target1.isVisible()) {
			// The current score goes in and the updated score comes back, so the result must be
			// stored for the next press.
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, target1, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(bottleBlue1) && bottleBlue1.isVisible()) {
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, bottleBlue1, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(bottleRed1) && bottleRed1.isVisible()) {
			mLevelScore = ShootingProcessing.getInstance().shootResponseUsingVisibility(this, bottleRed1, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(bottleRed2) && bottleRed2.isVisible()) {
			mLevelScore = ShootingProcessing.getInstance().shootResponseUsingVisibility(this, bottleRed2, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(bottleBlue2) && bottleBlue2.isVisible()) {
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, bottleBlue2, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(bottleGreen1) && bottleGreen1.isVisible()) {
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, bottleGreen1, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(bottleGreen2) && bottleGreen2.isVisible()) {
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, bottleGreen2, mLevelScore);
		}
		
		// bottlesNotShooted makes the reveal happen once; it is cleared inside the runnable, so the
		// target stays visible after that.
		if (!bottleBlue1.isVisible() && !bottleGreen1.isVisible() && !bottleRed1.isVisible() && !bottleBlue2.isVisible() && !bottleGreen2.isVisible()
				&& !bottleRed2.isVisible() && bottlesNotShooted) {
			// The reveal depends on hit bottles ending up not visible. The change itself is queued
			// onto the engine's update thread instead of being made directly in this callback.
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
	public void onGravityChanged(Vector2 pGravity) {
		physicsWorld.setGravity(pGravity);
	}
	
	@Override
	public int getLevelScore() {
		return mLevelScore;
	}

	@Override
	public void setLevelScore(int pLevelScore) {
		this.mLevelScore = pLevelScore;
	}

	@Override
	public int getLevel() {
		return Const.LEVEL_1;
	}

	@Override
	public HUD getHud() {
		return gameHUD;
	}

	@Override
	public void setHud(HUD hud) {}
}
