/*
 * Builds and runs a staged shooting level with no wall: four bottles, then three pairs of poppers,
 * then a circular target, all placed at fixed coordinates in one layout entity. createScene sets
 * up the background, HUD, targets, shared Shooter and physics, and it must run before the
 * callbacks because it assigns the fields they use. Each shooting-button press sends the first
 * visible target under the shooting point to ShootingProcessing, which returns the new score. The
 * press then checks four stage flags and queues the next reveal on the engine update thread.
 * Gravity changes from the activity go to the physics world.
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
import net.allanex.android.games.ars.targets.Popper;
import net.allanex.android.games.ars.targets.PopperFactory;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;

public class LevelScene_5 extends LevelScene implements
		HUDHandler.OnShootingButtonPressed,
		MasterActivity.OnGravityChangedListener {

	/**
	 * Running score: each accepted hit replaces it with the value returned by
	 * shootResponseUsingVisibility, and setLevelScore can overwrite it.
	 */
	private int mLevelScore;
	private Shooter shooter;
	private HUD gameHUD;
	private ShootingProcessing shootingProcessing = ShootingProcessing
			.getInstance();
	/**
	 * Assigned only in createScene, so onGravityChanged depends on createScene having run.
	 */
	private FixedStepPhysicsWorld physicsWorld;
	/**
	 * The direct parent of every target, so the coordinates passed to the factories are in this
	 * entity's space.
	 */
	private Entity targetLayout;
	/**
	 * Revealed last, after popper5 and popper6 are shot.
	 */
	private CircularTarget target1;
	/**
	 * The bottles are the only targets that createTargets does not hide, and they form the first
	 * stage.
	 */
	private Bottle bottle1;
	private Bottle bottle2;
	private Bottle bottle3;
	private Bottle bottle4;
	/**
	 * Shown in pairs: 1 and 2 after the bottles, 3 and 4 after those, then 5 and 6.
	 */
	private Popper popper1;
	private Popper popper2;
	private Popper popper3;
	private Popper popper4;
	private Popper popper5;
	private Popper popper6;

	// to check targetes were shooted or not
	private boolean bottlesNotShooted = true;
	/**
	 * Each flag starts true and is cleared inside its reveal runnable, so once that reveal has
	 * run, later presses do not queue it again.
	 */
	private boolean poppersOneNotShooted = true;
	private boolean poppersTwoNotShooted = true;
	private boolean poppersThreeNotShooted = true;

	/**
	 * This method to set the every thing in this scene
	 */
	@Override
	public void createScene() {
		createBackground();
		createHUD();
		createTargets();

		// Shooter
		shooter = Shooter.getInstance();
		// The shared Shooter must be created before its shooting point is attached and chased by
		// the camera.
		shooter.createShooter(engine, gameResourcesManager);

		attachChild(Shooter.getInstance().mShootingPoint);

		// Setup the Chase camera
		camera.setChaseEntity(Shooter.getInstance().mShootingPoint);

		// physicsWorld is copied from the handler after createPhysicsFor(this), so gravity changes
		// reach the world prepared for this scene.
		ShooterMovingHandler.getInstance().createPhysicsFor(this);
		physicsWorld = ShooterMovingHandler.getInstance().physicsWorld;

		HUDHandler.getInstance().addTimerToScene(this, Const.TIME_5);
	}

	/**
	 * Creates the targets of this level and attaches them to the layout
	 */
	private void createTargets() {

		// Create targets layout
		targetLayout = new Entity();
		// Every target here is placed by absolute coordinates inside this entity, not relative to
		// a parent wall.
		attachChild(targetLayout);

		// Create bottles
		bottle1 = BottleFactory.createBlueBottle(300, -40);
		bottle2 = BottleFactory.createGreenBottle(380, -40);
		bottle3 = BottleFactory.createSmallBlueBottle(450, 125);
		bottle4 = BottleFactory.createSmallGreenBottle(530, 125);

		// Create poppers
		popper1 = PopperFactory.createPopper(170, 30);
		popper2 = PopperFactory.createPopper(270, 30);

		popper3 = PopperFactory.createPopper(560, 60);
		// popper3 and popper4 are scaled to 0.7, while popper5 and popper6 come from
		// createSmallPopper instead.
		popper3.setScale(.7f);
		popper4 = PopperFactory.createPopper(640, 60);
		popper4.setScale(.7f);

		popper5 = PopperFactory.createSmallPopper(400, 100);
		popper6 = PopperFactory.createSmallPopper(460, 100);

		// Hide the poppers until the previous targets are shot
		popper1.setVisible(false);
		popper2.setVisible(false);
		popper3.setVisible(false);
		popper4.setVisible(false);
		popper5.setVisible(false);
		popper6.setVisible(false);

		// Create circular target
		target1 = CircularTargetFactory.createSmallCircularTarget(600, 40);
		// Hidden now and shown only by the last stage check.
		target1.setVisible(false);

		// Attach everything to the targets layout
		targetLayout.attachChild(bottle1);
		targetLayout.attachChild(bottle2);
		targetLayout.attachChild(bottle3);
		targetLayout.attachChild(bottle4);

		targetLayout.attachChild(popper1);
		targetLayout.attachChild(popper2);
		targetLayout.attachChild(popper3);
		targetLayout.attachChild(popper4);
		targetLayout.attachChild(popper5);
		targetLayout.attachChild(popper6);

		targetLayout.attachChild(target1);
	}

	private void createBackground() {
		// The scene's own background is turned off, and BackgroundCreator supplies both the
		// physics bounds and the OUTSIDE_ONE background.
		setBackgroundEnabled(false);

		BackgroundCreator.getInstance().createPhysicsBounds(this);
		BackgroundCreator.getInstance().createBackground(this,
				BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);
	}

	private void createHUD() {
		gameHUD = new HUD();

		HUDHandler.getInstance().createHUDElements(this, gameHUD, Const.BULLETS_5);
		camera.setHUD(gameHUD);
	}

	/**
	 * Only the first target in the chain that the shooting point overlaps and that is still
	 * visible is handled, and poppers must also not yet be shot. So one press scores at most one
	 * target, and target1 is tested first. The four stage checks then run on every press.
	 */
	@Override
	public void onShootingButtonPressed() {

		// to check the collision for every target and do the same logic here
		if (Shooter.getInstance().mShootingPoint.collidesWith(target1)
				&& target1.isVisible()) {
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this,
					target1, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(bottle1)
				&& bottle1.isVisible()) {
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this,
					bottle1, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(bottle2)
				&& bottle2.isVisible()) {
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this,
					bottle2, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(bottle3)
				&& bottle3.isVisible()) {
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this,
					bottle3, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(bottle4)
				&& bottle4.isVisible()) {
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this,
					bottle4, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper1)
				&& popper1.isVisible() && !popper1.isShooted) {
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this,
					popper1, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper2)
				&& popper2.isVisible() && !popper2.isShooted) {
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this,
					popper2, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper3)
				&& popper3.isVisible() && !popper3.isShooted) {
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this,
					popper3, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper4)
				&& popper4.isVisible() && !popper4.isShooted) {
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this,
					popper4, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper5)
				&& popper5.isVisible() && !popper5.isShooted) {
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this,
					popper5, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper6)
				&& popper6.isVisible() && !popper6.isShooted) {
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this,
					popper6, mLevelScore);
		}

		// When all four bottles are hidden, the first stage is cleared; bottlesNotShooted stops
		// this from firing again once the reveal has run.
		if (!bottle1.isVisible() && !bottle2.isVisible()
				&& !bottle3.isVisible() && !bottle4.isVisible()
				&& bottlesNotShooted) {

			// The visibility changes are queued on the engine update thread instead of being made
			// here, and the flag is cleared in that runnable as well.
			engine.runOnUpdateThread(new Runnable() {

				@Override
				public void run() {
					popper1.setVisible(true);
					popper2.setVisible(true);

					bottlesNotShooted = false;
				}
			});
		}

		if (popper1.isShooted && popper2.isShooted && poppersOneNotShooted) {

			engine.runOnUpdateThread(new Runnable() {

				@Override
				public void run() {
					popper3.setVisible(true);
					popper4.setVisible(true);

					poppersOneNotShooted = false;
				}
			});
		}

		// Third stage: shooting popper3 and popper4 reveals the small poppers 5 and 6.
		if (popper3.isShooted && popper4.isShooted && poppersTwoNotShooted) {

			engine.runOnUpdateThread(new Runnable() {

				@Override
				public void run() {
					popper5.setVisible(true);
					popper6.setVisible(true);

					poppersTwoNotShooted = false;
				}
			});
		}

		// Final stage: shooting both small poppers reveals the circular target.
		if (popper5.isShooted && popper6.isShooted && poppersThreeNotShooted) {

			engine.runOnUpdateThread(new Runnable() {

				@Override
				public void run() {
					target1.setVisible(true);
					poppersThreeNotShooted = false;
				}
			});
		}
	}

	@Override
	public void onGravityChanged(Vector2 gravity) {
		// Applies the gravity reported by the activity; physicsWorld stays null until createScene
		// has run.
		physicsWorld.setGravity(gravity);
	}

	@Override
	public int getLevelScore() {
		return mLevelScore;
	}

	@Override
	public void setLevelScore(int levelScore) {
		// Overwrites the running score, so the next hit continues from this value.
		this.mLevelScore = levelScore;
	}

	@Override
	public int getLevel() {
		return Const.LEVEL_5;
	}

	@Override
	public HUD getHud() {
		return gameHUD;
	}

	/**
	 * Ignores its argument; getHud keeps returning the HUD built in createHUD.
	 */
	@Override
	public void setHud(HUD hud) {
	}
}
