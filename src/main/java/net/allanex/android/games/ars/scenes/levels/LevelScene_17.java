/*
 * Builds one shooting level: a background with physics bounds, a HUD given a bullet count, six
 * rotating targets that start closed, and the shared shooter, whose shooting point the camera
 * follows. A repeating 3-second timer counts down from 27 in steps of 3. At each step from 27 to 3
 * it opens some targets (tile 0, not shot) and closes others (tile 7, shot), queuing the changes
 * on the engine's update thread. A shoot press passes the first open, attached target under the
 * shooting point to the shared shooting processor, whose return value becomes the score. Gravity
 * changes go to the physics world taken in createScene, so they depend on createScene having run
 * first.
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
import net.allanex.android.games.ars.targets.RotatingTarget;
import net.allanex.android.games.ars.targets.RotatingTargetFactory;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.util.adt.color.Color;

public class LevelScene_17 extends LevelScene implements HUDHandler.OnShootingButtonPressed, MasterActivity.OnGravityChangedListener {

	private HUD gameHUD;

	private Shooter shooter;
	private Entity targetLayout;

	private RotatingTarget rotTarget1, rotTarget2, rotTarget3, rotTarget4,
			rotTarget5, rotTarget6;

	private TimerHandler rotTargetsTimerHandler;
	/**
	 * Counts down the schedule. It starts at 27 so that the first tick, 3 s after registration,
	 * matches the first branch. After the tick at 3 it reaches 0 and then goes negative, no branch
	 * matches any more, and the targets stay as the last step left them.
	 */
	private int timeTickerForTargets = 27;

	private ShootingProcessing shootingProcessing = ShootingProcessing
			.getInstance();
	/**
	 * Holds the score returned by each successful shootResponse call, and can be overwritten
	 * through setLevelScore.
	 */
	private int mLevelScore;
	private FixedStepPhysicsWorld physicsWorld;

	@Override
	public void createScene() {
		createBackground();
		createHUD();
		createTargets();

		// The shooter must be created before its shooting point is attached and chased, and before
		// the moving handler builds physics for this scene.
		shooter = Shooter.getInstance();
		shooter.createShooter(engine, gameResourcesManager);
		attachChild(Shooter.getInstance().mShootingPoint);
		camera.setChaseEntity(Shooter.getInstance().mShootingPoint);

		ShooterMovingHandler.getInstance().createPhysicsFor(this);
		// Kept so onGravityChanged can reach the world; it stays null until this line runs.
		physicsWorld = ShooterMovingHandler.getInstance().physicsWorld;

		// Start game Timer
		HUDHandler.getInstance().addTimerToScene(this, Const.TIME_17);

		// The second argument, true, makes the timer repeat every 3 seconds instead of firing
		// once.
		rotTargetsTimerHandler = new TimerHandler(3f, true,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						// First step: only targets 1 and 6 open. Target 6 also turns green and
						// gets Const.GOOD as user data, which the later step at 24 removes.
						if (timeTickerForTargets == 27) {
							// Each step's changes are posted as one Runnable, so all opens and
							// closes of that step are applied together on the update thread.
							engine.runOnUpdateThread(new Runnable() {

								@Override
								public void run() {									
									rotTarget1.setShooted(false);
									rotTarget1.setCurrentTileIndex(0);
									
									rotTarget6.setShooted(false);
									rotTarget6.setCurrentTileIndex(0);
									rotTarget6.setColor(Color.GREEN);
									rotTarget6.setUserData(Const.GOOD);
								}

							});
						}

						if (timeTickerForTargets == 24) {
							engine.runOnUpdateThread(new Runnable() {

								@Override
								public void run() {
									rotTarget1.setShooted(true);
									rotTarget1.setCurrentTileIndex(7);
									
									rotTarget6.setShooted(true);
									rotTarget6.setCurrentTileIndex(7);
									// Clearing the user data and restoring white undoes the GOOD
									// marking, so target 6 reopens at 12 and 3 without it.
									rotTarget6.setUserData(null);
									rotTarget6.setColor(Color.WHITE);
									
									rotTarget2.setShooted(false);
									rotTarget2.setCurrentTileIndex(0);

									rotTarget5.setShooted(false);
									rotTarget5.setCurrentTileIndex(0);
								}
							});
						}

						if (timeTickerForTargets == 21) {
							engine.runOnUpdateThread(new Runnable() {

								@Override
								public void run() {
									rotTarget2.setShooted(true);
									rotTarget2.setCurrentTileIndex(7);

									rotTarget5.setShooted(true);
									rotTarget5.setCurrentTileIndex(7);
									
									rotTarget3.setShooted(false);
									rotTarget3.setCurrentTileIndex(0);
									
									rotTarget4.setShooted(false);
									rotTarget4.setCurrentTileIndex(0);
								}
							});
						}

						// Target 4 was open but is closed here. Targets 1, 3 and 5 open together,
						// so three targets are open until the step at 15.
						if (timeTickerForTargets == 18) {
							engine.runOnUpdateThread(new Runnable() {

								@Override
								public void run() {
									rotTarget4.setShooted(true);
									rotTarget4.setCurrentTileIndex(7);
									
									rotTarget1.setShooted(false);
									rotTarget1.setCurrentTileIndex(0);
									
									rotTarget3.setShooted(false);
									rotTarget3.setCurrentTileIndex(0);
									
									rotTarget5.setShooted(false);
									rotTarget5.setCurrentTileIndex(0);
								}
							});
						}

						if (timeTickerForTargets == 15) {
							engine.runOnUpdateThread(new Runnable() {

								@Override
								public void run() {
									rotTarget1.setShooted(true);
									rotTarget1.setCurrentTileIndex(7);
									
									rotTarget3.setShooted(true);
									rotTarget3.setCurrentTileIndex(7);
									
									rotTarget5.setShooted(true);
									rotTarget5.setCurrentTileIndex(7);
									
									rotTarget2.setShooted(false);
									rotTarget2.setCurrentTileIndex(0);
									
									rotTarget4.setShooted(false);
									rotTarget4.setCurrentTileIndex(0);

								}
							});
						}

						if (timeTickerForTargets == 12) {
							engine.runOnUpdateThread(new Runnable() {

								@Override
								public void run() {
									rotTarget4.setShooted(true);
									rotTarget4.setCurrentTileIndex(7);
									
									rotTarget2.setShooted(false);
									rotTarget2.setCurrentTileIndex(0);
									// Target 2 is marked GOOD only for this window, from 12 to 9,
									// where the step at 9 turns it white and clears the tag.
									rotTarget2.setColor(Color.GREEN);
									rotTarget2.setUserData(Const.GOOD);
									
									rotTarget6.setShooted(false);
									rotTarget6.setCurrentTileIndex(0);
									
								}
							});
						}

						if (timeTickerForTargets == 9) {
							engine.runOnUpdateThread(new Runnable() {

								@Override
								public void run() {
									rotTarget2.setShooted(true);
									rotTarget2.setCurrentTileIndex(7);
									rotTarget2.setColor(Color.WHITE);
									rotTarget2.setUserData(null);
									
									rotTarget6.setShooted(true);
									rotTarget6.setCurrentTileIndex(7);
									
									rotTarget1.setShooted(false);
									rotTarget1.setCurrentTileIndex(0);
									
									rotTarget5.setShooted(false);
									rotTarget5.setCurrentTileIndex(0);

								}
							});
						}

						if (timeTickerForTargets == 6) {

							engine.runOnUpdateThread(new Runnable() {

								@Override
								public void run() {

									rotTarget1.setShooted(true);
									rotTarget1.setCurrentTileIndex(7);
									
									rotTarget5.setShooted(true);
									rotTarget5.setCurrentTileIndex(7);
									
									rotTarget3.setShooted(false);
									rotTarget3.setCurrentTileIndex(0);
									
									rotTarget4.setShooted(false);
									rotTarget4.setCurrentTileIndex(0);

								}
							});
						}

						if (timeTickerForTargets == 3) {

							engine.runOnUpdateThread(new Runnable() {

								@Override
								public void run() {

									rotTarget3.setShooted(true);
									rotTarget3.setCurrentTileIndex(7);
									
									rotTarget4.setShooted(true);
									rotTarget4.setCurrentTileIndex(7);
									
									rotTarget1.setShooted(false);
									rotTarget1.setCurrentTileIndex(0);
									
									rotTarget6.setShooted(false);
									rotTarget6.setCurrentTileIndex(0);

								}
							});
						}

						// The decrement comes after all the checks, so each tick tests the
						// pre-step value and matches at most one branch. Example: 27 opens 1 and
						// 6, becomes 24; the next tick closes them and opens 2 and 5.
						timeTickerForTargets = timeTickerForTargets - 3;
					}
				});

		registerUpdateHandler(rotTargetsTimerHandler);

	}

	/**
	 * Each target goes under one shared layout entity instead of directly under the scene.
	 */
	private void createTargets() {
		targetLayout = new Entity();
		attachChild(targetLayout);

		// X positions are 100 apart, from 200 to 700. The full-size targets 1, 3 and 5 sit at y
		// -60, and the ones scaled to 0.6 (2, 4 and 6) sit at y -20; -20 - 40 also gives -60.
		rotTarget1 = RotatingTargetFactory.createRotatingTarget(200, -60);

		rotTarget2 = RotatingTargetFactory.createRotatingTarget(300, -20);
		rotTarget2.setScale(0.6f);

		rotTarget3 = RotatingTargetFactory.createRotatingTarget(400, -20 - 40);
		rotTarget4 = RotatingTargetFactory.createRotatingTarget(500, -20);
		rotTarget4.setScale(0.6f);
		
		rotTarget5 = RotatingTargetFactory.createRotatingTarget(600, -60);

		rotTarget6 = RotatingTargetFactory.createRotatingTarget(700, -20);
		rotTarget6.setScale(0.6f);

		// Every target starts shot on tile 7. Shot targets fail the isShooted check in
		// onShootingButtonPressed, so none can be hit until the timer opens it.
		rotTarget1.setShooted(true);
		rotTarget2.setShooted(true);
		rotTarget3.setShooted(true);
		rotTarget4.setShooted(true);
		rotTarget5.setShooted(true);
		rotTarget6.setShooted(true);

		rotTarget1.setCurrentTileIndex(7);
		rotTarget2.setCurrentTileIndex(7);
		rotTarget3.setCurrentTileIndex(7);
		rotTarget4.setCurrentTileIndex(7);
		rotTarget5.setCurrentTileIndex(7);
		rotTarget6.setCurrentTileIndex(7);

		targetLayout.attachChild(rotTarget1);
		targetLayout.attachChild(rotTarget2);
		targetLayout.attachChild(rotTarget3);
		targetLayout.attachChild(rotTarget4);
		targetLayout.attachChild(rotTarget5);
		targetLayout.attachChild(rotTarget6);

	}

	private void createBackground() {
		// The scene's own background is switched off, and BackgroundCreator adds the bounds and
		// the OUTSIDE_ONE background instead.
		setBackgroundEnabled(false);
		BackgroundCreator.getInstance().createPhysicsBounds(this);
		BackgroundCreator.getInstance().createBackground(this,
				BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);
	}

	private void createHUD() {
		gameHUD = new HUD();
		// Const.BULLETS_17 is passed as this level's bullet count when the HUD elements are built.
		HUDHandler.getInstance().createHUDElements(this, gameHUD, Const.BULLETS_17);
		// Installing the HUD on the camera makes it the HUD that getHud later returns.
		camera.setHUD(gameHUD);
	}

	@Override
	public void onShootingButtonPressed() {
		// The else-if chain handles at most one target per press, tested in order 1 to 6. A target
		// counts only if it overlaps the shooting point, is not marked shot and still has a
		// parent. If none qualifies, the score is left unchanged.
		if (Shooter.getInstance().mShootingPoint.collidesWith(rotTarget1) && !rotTarget1.isShooted && rotTarget1.hasParent()) {
			mLevelScore = shootingProcessing.shootResponse(this, rotTarget1, mLevelScore);	
		}else if(Shooter.getInstance().mShootingPoint.collidesWith(rotTarget2) && !rotTarget2.isShooted && rotTarget2.hasParent()){
			mLevelScore = shootingProcessing.shootResponse(this, rotTarget2, mLevelScore);	
		}else if(Shooter.getInstance().mShootingPoint.collidesWith(rotTarget3) && !rotTarget3.isShooted && rotTarget3.hasParent()){
			mLevelScore = shootingProcessing.shootResponse(this, rotTarget3, mLevelScore);	
		}else if(Shooter.getInstance().mShootingPoint.collidesWith(rotTarget4) && !rotTarget4.isShooted && rotTarget4.hasParent()){
			mLevelScore = shootingProcessing.shootResponse(this, rotTarget4, mLevelScore);	
		}else if(Shooter.getInstance().mShootingPoint.collidesWith(rotTarget5) && !rotTarget5.isShooted && rotTarget5.hasParent()){
			mLevelScore = shootingProcessing.shootResponse(this, rotTarget5, mLevelScore);	
		}else if(Shooter.getInstance().mShootingPoint.collidesWith(rotTarget6) && !rotTarget6.isShooted && rotTarget6.hasParent()){
			mLevelScore = shootingProcessing.shootResponse(this, rotTarget6, mLevelScore);	
		}
	}

	@Override
	public void onGravityChanged(Vector2 gravity) {
		// Forwards the tilt-derived gravity vector as is; calls before createScene would reach a
		// null world.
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

	/**
	 * Identifies this scene as level 17 through the shared constant.
	 */
	@Override
	public int getLevel() {
		return Const.LEVEL_17;
	}

	@Override
	public void setHud(HUD hud) {
		//Do nothing
	}

	/**
	 * Always returns the HUD built in createHUD, because setHud ignores its argument.
	 */
	@Override
	public HUD getHud() {
		return gameHUD;
	}

}
