/*
 * Builds and runs a shooting level whose targets appear in stages: five bottles on a wall, then
 * two poppers, then two more poppers, then a circular target at the wall's center. createScene
 * sets up the background, HUD, targets, shared Shooter and physics, and it must run before any
 * callback because it assigns the fields they read. Each shooting-button press sends the first
 * visible target under the shooting point to ShootingProcessing, which returns the new score. The
 * press then checks the stage flags and queues the next reveal on the engine update thread.
 * Gravity changes reported by the activity are passed on to the physics world.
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
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;

public class LevelScene_4 extends LevelScene implements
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
	 * Assigned only in createScene, from ShooterMovingHandler, so onGravityChanged needs
	 * createScene to have run first.
	 */
	private FixedStepPhysicsWorld physicsWorld;
	/**
	 * Parent entity for the wall and the four poppers; the bottles and the circular target hang
	 * off the wall instead.
	 */
	private Entity targetLayout;

	// Targets
	private Sprite wall1;

	/**
	 * Hidden until both middle poppers are shot, which makes it the last stage.
	 */
	private CircularTarget target1;

	private Bottle bottle1;
	private Bottle bottle2;
	private Bottle bottle3;
	private Bottle bottle4;
	private Bottle bottle5;

	/**
	 * popper1 and popper2 form the second stage and popper3 and popper4 the third; all four start
	 * hidden.
	 */
	private Popper popper1;
	private Popper popper2;
	private Popper popper3;
	private Popper popper4;

	// to check targetes were shooted or not
	private boolean bottlesNotShooted = true;
	/**
	 * Each flag starts true and is cleared inside its reveal runnable, so once that reveal has
	 * run, later presses do not queue it again.
	 */
	private boolean poppersNotShooted = true;
	private boolean poppersMiddleNotShooted = true;

	protected Object groundWallBody;
	protected Object roofWallBody;
	protected Object leftWallBody;
	protected Object rightWallBody;

	/**
	 * This method to set the every thing in this scene
	 */
	@Override
	public void createScene() {
		createBackground();
		createHUD();
		createTargets();

		// The Shooter is a shared instance, and createShooter must run before its shooting point
		// is attached to the scene and chased by the camera.
		shooter = Shooter.getInstance();
		shooter.createShooter(engine, gameResourcesManager);

		attachChild(Shooter.getInstance().mShootingPoint);

		camera.setChaseEntity(Shooter.getInstance().mShootingPoint);

		// physicsWorld is copied from the handler after createPhysicsFor(this), so gravity changes
		// go to the world prepared for this scene.
		ShooterMovingHandler.getInstance().createPhysicsFor(this);
		physicsWorld = ShooterMovingHandler.getInstance().physicsWorld;

		// To add timer to the HUD
		HUDHandler.getInstance().addTimerToScene(this, Const.TIME_4);
	}

	/**
	 * Creates the targets of this level and attaches them to the layout
	 */
	private void createTargets() {

		targetLayout = new Entity();
		attachChild(targetLayout);

		/**
		 * Create the parent of the bottles and the circular target
		 */
		wall1 = new Sprite(400, -70, gameResourcesManager.mRedWall128TR,
				vbom);

		/**
		 * Create the circular target
		 */
		target1 = CircularTargetFactory.createSmallCircularTarget(0, 0);
		target1.setVisible(false);

		/**
		 * Create the bottles then attach them to the wall
		 */
		// Create bottles
		bottle1 = BottleFactory.createSmallBlueBottle(0, 0);
		bottle2 = BottleFactory.createSmallRedBottle(0, 0);
		bottle3 = BottleFactory.createSmallGreenBottle(0, 0);
		bottle4 = BottleFactory.createSmallGrayBottle(0, 0);
		bottle5 = BottleFactory.createSmallBlueBottle(0, 0);

		// The bottles and target are attached before they are positioned, because each setPosition
		// below reads sizes through getParent(), which would be null for an unattached entity.
		wall1.attachChild(bottle1);
		wall1.attachChild(bottle2);
		wall1.attachChild(bottle3);
		wall1.attachChild(bottle4);
		wall1.attachChild(bottle5);
		wall1.attachChild(target1);

		// to place the target at the wall center and the bottles on top of the wall
		target1.setPosition(target1.getParent().getWidth() / 2, target1
				.getParent().getHeight() / 2);
		// Bottles are spaced at k/6 of the wall width and raised by the wall height plus half
		// their own height. For a wall 120 wide, x runs 20, 40, 60, 80 and 100.
		bottle1.setPosition(bottle1.getParent().getWidth() * 1 / 6, bottle1
				.getParent().getHeight()
				+ bottle1.getHeight() / 2);
		bottle2.setPosition(bottle2.getParent().getWidth() * 2 / 6, bottle2
				.getParent().getHeight()
				+ bottle2.getHeight() / 2);
		bottle3.setPosition(bottle3.getParent().getWidth() * 3 / 6, bottle3
				.getParent().getHeight()
				+ bottle3.getHeight() / 2);
		bottle4.setPosition(bottle4.getParent().getWidth() * 4 / 6, bottle4
				.getParent().getHeight()
				+ bottle4.getHeight() / 2);
		bottle5.setPosition(bottle5.getParent().getWidth() * 5 / 6, bottle5
				.getParent().getHeight()
				+ bottle5.getHeight() / 2);

		/**
		 * Define the poppers
		 */
		popper1 = PopperFactory.createPopper(200, -70);
		popper1.setScale(.9f);

		popper2 = PopperFactory.createPopper(600, -70);
		popper2.setScale(.9f);

		popper3 = PopperFactory.createPopper(300, -40);
		popper3.setScale(.7f);

		popper4 = PopperFactory.createPopper(500, -40);
		popper4.setScale(.7f);

		/**
		 * Attach wall and poppers to the layout
		 */
		targetLayout.attachChild(wall1);

		// The poppers are hidden before they are attached; the stage checks in
		// onShootingButtonPressed reveal them in pairs.
		popper1.setVisible(false);
		popper2.setVisible(false);
		popper3.setVisible(false);
		popper4.setVisible(false);

		targetLayout.attachChild(popper1);
		targetLayout.attachChild(popper2);
		targetLayout.attachChild(popper3);
		targetLayout.attachChild(popper4);
	}

	/**
	 * To create the background and the physics bounds
	 */
	private void createBackground() {
		// The scene's own background is turned off, and BackgroundCreator supplies both the
		// physics bounds and the OUTSIDE_ONE background.
		setBackgroundEnabled(false);

		BackgroundCreator.getInstance().createPhysicsBounds(this);
		BackgroundCreator.getInstance().createBackground(this,
				BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);
	}

	/**
	 * To create the HUD elements
	 */
	private void createHUD() {
		gameHUD = new HUD();

		HUDHandler.getInstance().createHUDElements(this, gameHUD, Const.BULLETS_4);

		camera.setHUD(gameHUD);
	}

	/**
	 * Only the first target in the chain that the shooting point overlaps and that is still
	 * visible is handled, so one press scores at most one target, and target1 is tested first.
	 * After the hit test, the three stage checks run on every press, whether or not anything was
	 * hit.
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
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(bottle5)
				&& bottle5.isVisible()) {
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this,
					bottle5, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper1)
				&& popper1.isVisible() && !popper1.isShooted) {
			// Poppers also need isShooted to be false, so a popper that has already been shot is
			// skipped even if it is still visible.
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
		}

		// When all five bottles are hidden, the first stage is cleared; bottlesNotShooted stops
		// this from firing again once the reveal has run.
		if (!bottle1.isVisible() && !bottle2.isVisible()
				&& !bottle3.isVisible() && !bottle4.isVisible()
				&& !bottle5.isVisible() && bottlesNotShooted) {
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

		if (popper1.isShooted() && popper2.isShooted() && poppersNotShooted) {
			engine.runOnUpdateThread(new Runnable() {

				@Override
				public void run() {
					popper3.setVisible(true);
					popper4.setVisible(true);
					poppersNotShooted = false;
				}
			});
		}

		// Final stage: shooting both smaller poppers reveals the circular target at the wall's
		// center.
		if (popper3.isShooted && popper4.isShooted && poppersMiddleNotShooted) {
			engine.runOnUpdateThread(new Runnable() {

				@Override
				public void run() {
					target1.setVisible(true);
					poppersMiddleNotShooted = false;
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
	public int getLevel() {
		return Const.LEVEL_4;
	}

	@Override
	public void setLevelScore(int levelScore) {
		// Overwrites the running score, so the next hit continues from this value.
		this.mLevelScore = levelScore;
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
