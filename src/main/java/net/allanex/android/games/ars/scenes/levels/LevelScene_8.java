/*
 * Builds level 8, a staged shooting range, and scores shots against its targets as the shooting
 * button is pressed. createScene sets up the background and physics bounds, the HUD with its
 * bullet count, the targets, the shooter (which the camera follows), the physics world and the
 * timer. Each press is checked against the targets in a fixed order, and at most one target is
 * scored. The same press then checks which stage is finished and queues the next reveal on the
 * engine's update thread. The stages are three bottles, then two poppers, then two more, then four
 * moving poppers, then one circular target; the flags make each stage fire once. Gravity changes
 * from the activity go to the physics world, and the level score is kept in one field.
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
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.util.modifier.ease.EaseElasticInOut;

/**
 * Takes button presses from the HUD and gravity changes from the activity; both callbacks need
 * createScene to have run first, because they use the targets and the physics world it sets up.
 */
public class LevelScene_8 extends LevelScene implements
		HUDHandler.OnShootingButtonPressed, MasterActivity.OnGravityChangedListener {

	private Shooter shooter;
	private HUD gameHUD;
	/**
	 * Parent of every target, so the last stage can clear them all with one detachChildren call.
	 */
	private Entity targetEntity;
	private Bottle bottle1, bottle2, bottle3;
	/**
	 * Each flag starts true and is cleared as soon as its stage's reveal is queued, so a stage's
	 * reveal is queued only once.
	 */
	private boolean bottlesNotShooted = true, poppersOneShooted = true,
			poppersTwoShooted = true, poppersThreeShooted = true;
	private CircularTarget target1;
	private Popper popper1, popper2, popper3, popper4, popper5, popper6,
			popper7, popper8;
	private ShootingProcessing shootingProcessing = ShootingProcessing
			.getInstance();
	/**
	 * Running score; each scored hit replaces it with the value returned by the shooting
	 * processor.
	 */
	private int mLevelScore;
	/**
	 * Read from ShooterMovingHandler only after createPhysicsFor has run, and used by
	 * onGravityChanged.
	 */
	private FixedStepPhysicsWorld physicsWorld;

	@Override
	public void createScene() {
		// The background comes first so its physics bounds exist before the shooter and its
		// physics are created.
		createBackground();
		createHUD();
		createTargets();

		shooter = Shooter.getInstance();
		shooter.createShooter(engine, gameResourcesManager);
		// The shooting point is attached to this scene and chased by the camera, so the view
		// follows the aim and the hit tests below use its position.
		attachChild(Shooter.getInstance().mShootingPoint);
		camera.setChaseEntity(Shooter.getInstance().mShootingPoint);

		ShooterMovingHandler.getInstance().createPhysicsFor(this);
		// Must come after createPhysicsFor, because the world is read from the handler it fills
		// in.
		physicsWorld = ShooterMovingHandler.getInstance().physicsWorld;

		// Starts the level timer with this level's time limit.
		HUDHandler.getInstance().addTimerToScene(LevelScene_8.this, Const.TIME_8);
	}

	private void createTargets() {
		targetEntity = new Entity();
		attachChild(targetEntity);
		// The three bottles are the only targets visible at the start, so they are the first
		// stage.
		bottle1 = BottleFactory.createSmallBlueBottle(300.0f, 60.0f);
		bottle2 = BottleFactory.createSmallGrayBottle(450.0f, 60.0f);
		bottle3 = BottleFactory.createSmallGreenBottle(500.0f, 60.0f);

		popper1 = PopperFactory.createPopper(300.0f, 40.0f);
		popper1.setScale(0.8f);
		popper2 = PopperFactory.createPopper(400.0f, 40.0f);
		popper2.setScale(0.8f);
		popper3 = PopperFactory.createPopper(700.0f, 40.0f);
		popper3.setScale(0.8f);
		popper4 = PopperFactory.createGoodPopper(655.f, 40.0f);
		popper4.setScale(0.8f);
		// Poppers 5 to 8 start at the origin; once revealed, their path modifiers move them onto
		// their paths.
		popper5 = PopperFactory.createPopper(0.0f, 0.0f);
		popper5.setScale(0.8f);
		popper6 = PopperFactory.createPopper(0.0f, 0.0f);
		popper6.setScale(0.8f);
		popper7 = PopperFactory.createPopper(0.0f, 0.0f);
		popper7.setScale(0.8f);
		popper8 = PopperFactory.createPopper(0.0f, 0.0f);
		popper8.setScale(0.8f);

		// Poppers and the final target are revealed stage by stage
		popper1.setVisible(false);
		popper2.setVisible(false);
		popper3.setVisible(false);
		popper4.setVisible(false);
		popper5.setVisible(false);
		popper6.setVisible(false);
		popper7.setVisible(false);
		popper8.setVisible(false);

		// The final target stays hidden until all four moving poppers report shot.
		target1 = CircularTargetFactory.createSmallCircularTarget(600.0f,
				100.0f);
		target1.setVisible(false);

		// Children are drawn in the order they are attached, so target1, attached last, is drawn
		// over the rest.
		targetEntity.attachChild(bottle1);
		targetEntity.attachChild(bottle2);
		targetEntity.attachChild(bottle3);
		targetEntity.attachChild(popper1);

		targetEntity.attachChild(popper2);
		targetEntity.attachChild(popper3);
		targetEntity.attachChild(popper4);
		targetEntity.attachChild(popper7);
		targetEntity.attachChild(popper5);
		targetEntity.attachChild(popper8);
		targetEntity.attachChild(popper6);

		targetEntity.attachChild(target1);
	}

	private void createBackground() {
		setBackgroundEnabled(false);
		// Physics bounds are made for this scene before its outdoor background is drawn.
		BackgroundCreator.getInstance().createPhysicsBounds(this);
		BackgroundCreator.getInstance().createBackground(LevelScene_8.this,
				BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);
	}

	private void createHUD() {
		gameHUD = new HUD();
		// The HUD starts with this level's bullet count and is then shown through the camera.
		HUDHandler.getInstance().createHUDElements(this, gameHUD, Const.BULLETS_8);
		camera.setHUD(gameHUD);
	}

	@Override
	public void onShootingButtonPressed() {

		// An else-if chain, so one press scores at most one target. Where the shooting point
		// overlaps two targets, the earlier branch wins: bottle1 at (300, 60) is tested before
		// popper1 at (300, 40).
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
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper4)
				&& popper4.isVisible() && !popper4.isShooted) {
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this,
					popper4, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper5)&& popper5.isVisible()&& !popper5.isShooted) {
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this,
					popper5 , mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper6)&& popper6.isVisible()&& !popper6.isShooted) {
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this,
					popper6, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper7)&& popper7.isVisible()&& !popper7.isShooted) {
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this,
					popper7 , mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper8)&& popper8.isVisible()&& !popper8.isShooted) {
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this,
					popper8, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper1) && popper1.isVisible() && !popper1.isShooted) {
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this,
					popper1, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper2) && popper2.isVisible() && !popper2.isShooted) {
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this,
					popper2, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper3)&& popper3.isVisible() && !popper3.isShooted) {
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this,
					popper3, mLevelScore);
		}
		// Runs after the hit test, so the shot that leaves the last bottle hidden also queues
		// popper1 and popper2 on the same press.
		if (!bottle1.isVisible() && !bottle3.isVisible()
				&& !bottle2.isVisible() && bottlesNotShooted) {
			// The flag is cleared as soon as the reveal is queued, so two presses before the next
			// update do not queue it twice.
			engine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					popper1.setVisible(true);
					popper2.setVisible(true);
				}
			});
			bottlesNotShooted = false;
		}
		// Both first-stage poppers must be shot; the next stage shows popper3 and popper4
		// together.
		if (popper1.isShooted && popper2.isShooted && poppersOneShooted) {
			engine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					popper3.setVisible(true);
					popper4.setVisible(true);
				}
			});
			poppersOneShooted = false;
		}
		// Only popper3 is needed here; popper4 does not hold back the moving stage.
		if (popper3.isShooted && poppersTwoShooted) {
			engine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {

					// Each path has six points, and the last repeats the first, so the loop
					// restarts where it ended. Popper5 keeps y at -20 and runs 80+100+280+20+120 =
					// 600 units of x over each 20-second pass.
					PathModifier.Path pathPopper5 = new PathModifier.Path(6)
							.to(420f, -20f).to(500f, -20f).to(600f, -20f)
							.to(320f, -20f).to(300f, -20f)
							.to(420f, -20f);
					PathModifier.Path pathPopper6 = new PathModifier.Path(6)
							.to(500f, 20f).to(320f, 20f).to(400f, 20f)
							.to(760f, 20f).to(320f, 20f)
							.to(500f, 20f);
					PathModifier.Path pathPopper7 = new PathModifier.Path(6)
							.to(620f, -60f).to(760f, -60f).to(0f, -60f)
							.to(200f, -60f).to(280f, -60f)
							.to(620f, -60f);
					PathModifier.Path pathPopper8 = new PathModifier.Path(6)
							.to(560f, 0f).to(500f, 0f).to(400f, 0f)
							.to(200f, 0f).to(300f, 0f).to(560f, 0f);

					// The loop repeats each path without end, with elastic easing. The listener
					// callbacks are empty, so nothing reacts to waypoints or the end of a pass.
					popper5.registerEntityModifier(new LoopEntityModifier(
							new PathModifier(20f, pathPopper5, null,
									new PathModifier.IPathModifierListener() {

										@Override
										public void onPathStarted(
												PathModifier pPathModifier,
												IEntity pEntity) {
										}

										@Override
										public void onPathWaypointStarted(
												PathModifier pPathModifier,
												IEntity pEntity,
												int pWaypointIndex) {
										}

										@Override
										public void onPathWaypointFinished(
												PathModifier pPathModifier,
												IEntity pEntity,
												int pWaypointIndex) {
										}

										@Override
										public void onPathFinished(
												PathModifier pPathModifier,
												IEntity pEntity) {
										}
									}, EaseElasticInOut.getInstance())));

					popper6.registerEntityModifier(new LoopEntityModifier(
							new PathModifier(20f, pathPopper6, null,
									new PathModifier.IPathModifierListener() {

										@Override
										public void onPathStarted(
												PathModifier pPathModifier,
												IEntity pEntity) {
										}

										@Override
										public void onPathWaypointStarted(
												PathModifier pPathModifier,
												IEntity pEntity,
												int pWaypointIndex) {
										}

										@Override
										public void onPathWaypointFinished(
												PathModifier pPathModifier,
												IEntity pEntity,
												int pWaypointIndex) {
										}

										@Override
										public void onPathFinished(
												PathModifier pPathModifier,
												IEntity pEntity) {
										}
									}, EaseElasticInOut.getInstance())));

					popper7.registerEntityModifier(new LoopEntityModifier(
							new PathModifier(20f, pathPopper7, null,
									new PathModifier.IPathModifierListener() {

										@Override
										public void onPathStarted(
												PathModifier pPathModifier,
												IEntity pEntity) {
										}

										@Override
										public void onPathWaypointStarted(
												PathModifier pPathModifier,
												IEntity pEntity,
												int pWaypointIndex) {
										}

										@Override
										public void onPathWaypointFinished(
												PathModifier pPathModifier,
												IEntity pEntity,
												int pWaypointIndex) {
										}

										@Override
										public void onPathFinished(
												PathModifier pPathModifier,
												IEntity pEntity) {
										}
									}, EaseElasticInOut.getInstance())));
					popper8.registerEntityModifier(new LoopEntityModifier(
							new PathModifier(20f, pathPopper8, null,
									new PathModifier.IPathModifierListener() {

										@Override
										public void onPathStarted(
												PathModifier pPathModifier,
												IEntity pEntity) {
										}

										@Override
										public void onPathWaypointStarted(
												PathModifier pPathModifier,
												IEntity pEntity,
												int pWaypointIndex) {
										}

										@Override
										public void onPathWaypointFinished(
												PathModifier pPathModifier,
												IEntity pEntity,
												int pWaypointIndex) {
										}

										@Override
										public void onPathFinished(
												PathModifier pPathModifier,
												IEntity pEntity) {
										}
									}, EaseElasticInOut.getInstance())));
					// They are made visible in the same update-thread step that starts their
					// motion, so they first appear already on their paths.
					popper5.setVisible(true);
					popper6.setVisible(true);
					popper7.setVisible(true);
					popper8.setVisible(true);
				}
			});
			poppersTwoShooted = false;
		}
		// All four moving poppers must be shot before the final stage is queued.
		if (popper5.isShooted && popper6.isShooted &&  popper7.isShooted && popper8.isShooted && poppersThreeShooted) {
			engine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					// Clear all other targets, leaving only the final one
					targetEntity.detachChildren();
					
					// detachChildren above also removed target1, so it has to be attached again
					// before it is shown.
					targetEntity.attachChild(target1);
					target1.setVisible(true);
				}
			});
			poppersThreeShooted = false;
		}

	}

	@Override
	public void onGravityChanged(Vector2 gravity) {
		// Passes the new gravity straight to the physics world that createScene stored.
		physicsWorld.setGravity(gravity);
	}

	@Override
	public int getLevelScore() {
		// Read from outside the level, such as when the timer or the scoring code needs the
		// current total.
		return mLevelScore;
	}

	@Override
	public void setLevelScore(int pLevelScore) {
		// Lets outside code set the total that later hits add to.
		mLevelScore = pLevelScore;
	}

	@Override
	public int getLevel() {
		// Fixed level id used by shared code to tell this scene apart.
		return Const.LEVEL_8;
	}

	@Override
	public HUD getHud() {
		// The HUD made in createHUD; it is null until createScene has run.
		return gameHUD;
	}

	@Override
	public void setHud(HUD pHud) {
	}
}
