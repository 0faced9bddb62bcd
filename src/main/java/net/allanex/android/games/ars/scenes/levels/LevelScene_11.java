/*
 * Builds and runs a shooting level: three small bottles sit on a target layer, and once all three
 * are shot, a repeating three-second timer cycles eight poppers on and off that layer in fixed
 * groups. createScene sets up the background, HUD and targets, then the shared shooter, the
 * physics and the level timer. It only builds the popper timer; onShootingButtonPressed registers
 * it later. Each press tests bottles, then poppers, in a fixed order and passes at most one hit
 * target to ShootingProcessing, whose return value replaces the score. Gravity changes from the
 * activity go to the physics world taken from ShooterMovingHandler.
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
import net.allanex.android.games.ars.targets.Popper;
import net.allanex.android.games.ars.targets.PopperFactory;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;

public class LevelScene_11 extends LevelScene implements HUDHandler.OnShootingButtonPressed,
		MasterActivity.OnGravityChangedListener {
	/**
	 * Null until createScene copies it from ShooterMovingHandler, so onGravityChanged must not be
	 * called before the scene is created.
	 */
	private FixedStepPhysicsWorld physicsWorld;
	private HUD gameHUD;
	private Shooter shooter;
	/**
	 * Parent of every target. The hasParent checks in onShootingButtonPressed depend on this, so a
	 * popper not attached here cannot be hit.
	 */
	private Entity targetLayout;
	private TimerHandler poppersTimerHandler;
	private Bottle bottleRed1, bottleGreen1, bottleBlue1;
	private Popper popper1, popper2, popper3, popper4, popper5, popper6,
			popper7, popper8;
	/**
	 * Starts at 27 and drops by 3 on each tick, so ticks match stages 27, 24, …, 3 in turn. After
	 * the stage at 3 it falls to 0 and below, no branch matches, and popper1–3 attached at that
	 * stage stay up while the timer keeps firing.
	 */
	private int timeTickerForPoppers = 27;
	/**
	 * Guard that lets the popper timer be registered only once, on the first press after all three
	 * bottles count as shot.
	 */
	private boolean bottlesNotShooted = true;
	private ShootingProcessing shootingProcessing = ShootingProcessing.getInstance();
	/**
	 * Passed into each shootResponse call and replaced by the value it returns.
	 */
	private int mLevelScore;

	@Override
	public void createScene() {
		createBackground();
		createHUD();
		createTargets();

		shooter = Shooter.getInstance();
		shooter.createShooter(engine, gameResourcesManager);

		// The shooting point belongs to this scene, and the camera follows it, so the view moves
		// with the aim.
		attachChild(Shooter.getInstance().mShootingPoint);
		camera.setChaseEntity(Shooter.getInstance().mShootingPoint);
		ShooterMovingHandler.getInstance().createPhysicsFor(this);
		// Must come after createPhysicsFor, which creates the world that this field and
		// onGravityChanged use.
		physicsWorld = ShooterMovingHandler.getInstance().physicsWorld;
		HUDHandler.getInstance().addTimerToScene(this, Const.TIME_11);
		// Built here but not registered. Its first tick comes three seconds after registration.
		// For example, the tick at 3 s sees 27 and raises popper1–3; the tick at 6 s sees 24 and
		// swaps them for popper4 and popper5; the nine stages span 27 seconds.
		poppersTimerHandler = new TimerHandler(3f, true,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						if (timeTickerForPoppers == 27) {
							// Scene-graph changes are queued onto the engine's update thread
							// rather than made directly inside the timer callback.
							engine.runOnUpdateThread(new Runnable() {
								@Override
								public void run() {
									targetLayout.attachChild(popper1);
									targetLayout.attachChild(popper2);
									targetLayout.attachChild(popper3);
								}
							});
						}

						if (timeTickerForPoppers == 24) {
							engine.runOnUpdateThread(new Runnable() {
								@Override
								public void run() {
									// Each stage detaches the previous group first. It then clears
									// isShooted and returns the tile to frame 0, so a popper shown
									// again in a later stage can be hit and appears unshot.
									targetLayout.detachChild(popper1);
									targetLayout.detachChild(popper2);
									targetLayout.detachChild(popper3);
									targetLayout.attachChild(popper4);
									targetLayout.attachChild(popper5);
									popper1.setShooted(false);
									popper2.setShooted(false);
									popper3.setShooted(false);
									popper1.setCurrentTileIndex(0);
									popper2.setCurrentTileIndex(0);
									popper3.setCurrentTileIndex(0);
								}
							});
						}

						if (timeTickerForPoppers == 21) {
							engine.runOnUpdateThread(new Runnable() {
								@Override
								public void run() {
									// popper6 is raised only at this stage and taken down at 18.
									targetLayout.detachChild(popper4);
									targetLayout.detachChild(popper5);
									targetLayout.attachChild(popper6);
									targetLayout.attachChild(popper7);
									targetLayout.attachChild(popper8);
									popper4.setShooted(false);
									popper5.setShooted(false);
									popper4.setCurrentTileIndex(0);
									popper5.setCurrentTileIndex(0);
								}
							});
						}

						if (timeTickerForPoppers == 18) {
							engine.runOnUpdateThread(new Runnable() {
								@Override
								public void run() {
									targetLayout.detachChild(popper6);
									targetLayout.detachChild(popper7);
									targetLayout.detachChild(popper8);
									popper6.setShooted(false);
									popper7.setShooted(false);
									popper8.setShooted(false);
									popper6.setCurrentTileIndex(0);
									popper7.setCurrentTileIndex(0);
									popper8.setCurrentTileIndex(0);
									targetLayout.attachChild(popper1);
									targetLayout.attachChild(popper2);
								}
							});
						}

						if (timeTickerForPoppers == 15) {
							engine.runOnUpdateThread(new Runnable() {
								@Override
								public void run() {
									targetLayout.detachChild(popper1);
									targetLayout.detachChild(popper2);
									popper1.setShooted(false);
									popper2.setShooted(false);
									popper1.setCurrentTileIndex(0);
									popper2.setCurrentTileIndex(0);
									targetLayout.attachChild(popper3);
									targetLayout.attachChild(popper5);
									targetLayout.attachChild(popper7);
								}
							});
						}

						if (timeTickerForPoppers == 12) {
							engine.runOnUpdateThread(new Runnable() {
								@Override
								public void run() {
									targetLayout.detachChild(popper3);
									targetLayout.detachChild(popper5);
									targetLayout.detachChild(popper7);
									popper3.setShooted(false);
									popper5.setShooted(false);
									popper7.setShooted(false);
									popper3.setCurrentTileIndex(0);
									popper5.setCurrentTileIndex(0);
									popper7.setCurrentTileIndex(0);
									targetLayout.attachChild(popper8);
									targetLayout.attachChild(popper4);
									targetLayout.attachChild(popper1);
								}
							});
						}

						if (timeTickerForPoppers == 9) {
							engine.runOnUpdateThread(new Runnable() {
								@Override
								public void run() {
									targetLayout.detachChild(popper8);
									targetLayout.detachChild(popper4);
									targetLayout.detachChild(popper1);
									popper4.setShooted(false);
									popper8.setShooted(false);
									popper1.setShooted(false);
									popper1.setCurrentTileIndex(0);
									popper4.setCurrentTileIndex(0);
									popper8.setCurrentTileIndex(0);
									targetLayout.attachChild(popper2);
									targetLayout.attachChild(popper3);
									targetLayout.attachChild(popper5);
								}
							});
						}

						if (timeTickerForPoppers == 6) {
							engine.runOnUpdateThread(new Runnable() {
								@Override
								public void run() {
									targetLayout.detachChild(popper2);
									targetLayout.detachChild(popper3);
									targetLayout.detachChild(popper5);
									popper2.setShooted(false);
									popper3.setShooted(false);
									popper5.setShooted(false);
									popper2.setCurrentTileIndex(0);
									popper3.setCurrentTileIndex(0);
									popper5.setCurrentTileIndex(0);
									targetLayout.attachChild(popper7);
									targetLayout.attachChild(popper8);
								}
							});
						}
						
						if (timeTickerForPoppers == 3) {
							engine.runOnUpdateThread(new Runnable() {
								@Override
								public void run() {
									targetLayout.detachChild(popper7);
									targetLayout.detachChild(popper8);
									popper7.setShooted(false);
									popper8.setShooted(false);
									popper7.setCurrentTileIndex(0);
									popper8.setCurrentTileIndex(0);
									targetLayout.attachChild(popper1);
									targetLayout.attachChild(popper2);
									targetLayout.attachChild(popper3);
								}
							});
						}
						
						// Decremented after all the checks, so each tick matches the value it
						// started with.
						timeTickerForPoppers = timeTickerForPoppers - 3;
					}
				});
	}

	private void createTargets() {
		targetLayout = new Entity();
		attachChild(targetLayout);

		// Bottles stand in a row 60 units apart at the same height and are attached at once, so
		// they can be shot from the start.
		bottleRed1 = BottleFactory.createSmallRedBottle(600f, 80f);
		bottleGreen1 = BottleFactory.createSmallGreenBottle(660f, 80f);
		bottleBlue1 = BottleFactory.createSmallBlueBottle(720f, 80f);

		targetLayout.attachChild(bottleRed1);
		targetLayout.attachChild(bottleGreen1);
		targetLayout.attachChild(bottleBlue1);

		// Poppers are created with positions and scales but not attached; the timer attaches and
		// detaches them. popper7 and popper8 use a smaller scale, and popper4 sits lower than the
		// rest.
		popper1 = PopperFactory.createPopper(300f, -40f);
		popper1.setScale(0.8f);
		popper2 = PopperFactory.createPopper(400f, -40f);
		popper2.setScale(0.8f);
		popper3 = PopperFactory.createPopper(500f, -40f);
		popper3.setScale(0.8f);
		popper4 = PopperFactory.createPopper(100f, -60f);
		popper4.setScale(0.8f);
		popper5 = PopperFactory.createPopper(360f, -40f);
		popper5.setScale(0.8f);
		popper6 = PopperFactory.createPopper(620f, -40f);
		popper6.setScale(0.8f);
		popper7 = PopperFactory.createPopper(130f, -40f);
		popper7.setScale(0.6f);
		popper8 = PopperFactory.createPopper(380f, -40f);
		popper8.setScale(0.6f);
	}

	private void createBackground() {
		setBackgroundEnabled(false);
		// Physics bounds are added to this scene before the background image.
		BackgroundCreator.getInstance().createPhysicsBounds(this);
		BackgroundCreator.getInstance().createBackground(this,
				BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);
	}

	private void createHUD() {
		gameHUD = new HUD();
		// The bullet count for this level comes from Const.BULLETS_11.
		HUDHandler.getInstance().createHUDElements(this, gameHUD, Const.BULLETS_11);
		camera.setHUD(gameHUD);
	}

	@Override
	public void onShootingButtonPressed() {
		// Bottles are tested first and, unlike poppers, without an isShooted check. A bottle
		// counts only while hasParent is true.
		if (Shooter.getInstance().mShootingPoint.collidesWith(bottleRed1)
				&& bottleRed1.hasParent()) {
			mLevelScore = shootingProcessing.shootResponse(this, bottleRed1,
					mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(bottleGreen1)
				&& bottleGreen1.hasParent()) {
			mLevelScore = shootingProcessing.shootResponse(this, bottleGreen1,
					mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(bottleBlue1)
				&& bottleBlue1.hasParent()) {
			mLevelScore = shootingProcessing.shootResponse(this, bottleBlue1,
					mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper1)
				&& popper1.hasParent() && !popper1.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, popper1,
					mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper2)
				&& popper2.hasParent() && !popper2.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, popper2,
					mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper3)
				&& popper3.hasParent() && !popper3.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, popper3,
					mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper4)
				&& popper4.hasParent() && !popper4.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, popper4,
					mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper5)
				&& popper5.hasParent() && !popper5.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, popper5,
					mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper6)
				&& popper6.hasParent() && !popper6.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, popper6,
					mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper7)
				&& popper7.hasParent() && !popper7.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, popper7,
					mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper8)
				&& popper8.hasParent() && !popper8.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, popper8,
					mLevelScore);
		}

		// Runs after every press, hit or miss. The first time all three bottles report isShooted,
		// the popper timer is registered on targetLayout and the guard is cleared, so later
		// presses cannot register it again.
		if (bottleRed1.isShooted && bottleGreen1.isShooted
				&& bottleBlue1.isShooted && bottlesNotShooted) {
			targetLayout.registerUpdateHandler(poppersTimerHandler);
			bottlesNotShooted = false;
		}
	}

	@Override
	public void onGravityChanged(Vector2 gravity) {
		// Forwards the new gravity vector to the shared physics world set in createScene.
		this.physicsWorld.setGravity(gravity);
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
		return Const.LEVEL_11;
	}

	@Override
	public HUD getHud() {
		return gameHUD;
	}

	/**
	 * The passed HUD is ignored, so getHud keeps returning the one built in createHUD.
	 */
	@Override
	public void setHud(HUD hud) {
	}
}
