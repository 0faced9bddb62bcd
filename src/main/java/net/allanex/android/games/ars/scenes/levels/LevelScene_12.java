/*
 * Runs one level of a target-shooting game. It builds a background with physics bounds, a HUD set
 * up with this level's constants, a shooting point the camera follows, and a set of targets. Each
 * press of the shooting button passes at most one target to ShootingProcessing, then checks
 * whether the current wave is cleared. The waves run: gray bottles, three small poppers, four
 * moving poppers, four small poppers, and a single circular target. Each wave is queued on the
 * engine update thread and guarded by a one-shot flag, and gravity changes are passed to the
 * physics world of the shooter's movement.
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
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.util.modifier.ease.EaseElasticInOut;

/**
 * Implements the HUD's shooting-button callback and the activity's gravity callback; both use
 * fields that createScene sets, so they rely on it having run first.
 */
public class LevelScene_12 extends LevelScene implements HUDHandler.OnShootingButtonPressed, MasterActivity.OnGravityChangedListener {
	private HUD gameHUD;
	/**
	 * Running score; each hit passes it into shootResponse and keeps the value returned, and
	 * setLevelScore can overwrite it from outside.
	 */
	private int mLevelScore;

	private Shooter shooter;
	private ShootingProcessing shootingProcessing = ShootingProcessing.getInstance();
	/**
	 * Parent of every target. A target can be hit only while it has a parent, so being attached
	 * here is what makes a target live.
	 */
	private Entity targetLayout;

	private Bottle bottleGray1, bottleGray2, bottleGray3;
	private Popper popper1, popper2, popper3, popper4, popper5, popper6, popper7, popper8, popper9, popper10, popper11;
	private CircularTarget target1;

	/**
	 * Each flag starts true and is set to false as soon as its wave is queued, so a wave is
	 * attached only once.
	 */
	private boolean firstGroupBottlesNotShooted = true, firstGroupPoppersShooted = true, secondGroupPoppersShooted = true, thirdGroupPoppersShooted = true;

	/**
	 * Taken from ShooterMovingHandler in createScene and null until then, so onGravityChanged
	 * before createScene would fail.
	 */
	private FixedStepPhysicsWorld physicsWorld;

	@Override
	public void createScene() {
		createBackground();
		createHUD();
		createTargets();

		// The shooter is a shared instance; its shooting point is attached to this scene and
		// chased by the camera, so moving the aim moves the view.
		shooter = Shooter.getInstance();
		shooter.createShooter(engine, gameResourcesManager);
		attachChild(Shooter.getInstance().mShootingPoint);
		camera.setChaseEntity(Shooter.getInstance().mShootingPoint);
		ShooterMovingHandler.getInstance().createPhysicsFor(this);
		// Cached right after createPhysicsFor builds the world, so that onGravityChanged can reach
		// it.
		physicsWorld = ShooterMovingHandler.getInstance().physicsWorld;

		HUDHandler.getInstance().addTimerToScene(this, Const.TIME_12);
	}

	/**
	 * Creates all fifteen targets up front but attaches only the three bottles; the rest stay
	 * detached, and so cannot be hit, until onShootingButtonPressed queues their wave.
	 */
	private void createTargets() {
		// Creating a layout for easy updating.
		targetLayout = new Entity();
		attachChild(targetLayout);

		// bottles
		bottleGray1 = BottleFactory.createSmallGrayBottle(460, 140);
		bottleGray2 = BottleFactory.createSmallGrayBottle(480, 140);
		bottleGray3 = BottleFactory.createSmallGrayBottle(500, 140);

		targetLayout.attachChild(bottleGray1);
		targetLayout.attachChild(bottleGray2);
		targetLayout.attachChild(bottleGray3);

		// poppers
		popper1 = PopperFactory.createSmallPopper(120, 80);
		popper2 = PopperFactory.createSmallPopper(280, 100);
		popper3 = PopperFactory.createSmallPopper(400, 140);

		// These four start at the first waypoint of the looping paths built for them later, so
		// their motion begins where they are placed.
		popper4 = PopperFactory.createPopper(420, -20);
		popper5 = PopperFactory.createPopper(500, 20);
		popper6 = PopperFactory.createPopper(620, -60);
		popper7 = PopperFactory.createGoodPopper(560, 0);

		popper8 = PopperFactory.createSmallPopper(120, 100);
		popper9 = PopperFactory.createSmallGoodPopper(220, 100);
		popper10 = PopperFactory.createSmallPopper(760, 60);
		popper11 = PopperFactory.createSmallPopper(600, 60);

		// circulars
		target1 = CircularTargetFactory.createSmallCircularTarget(400, 60);

	}

	private void createBackground() {
		setBackgroundEnabled(false);
		BackgroundCreator.getInstance().createPhysicsBounds(this);
		BackgroundCreator.getInstance().createBackground(this, BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);
	}

	private void createHUD() {
		gameHUD = new HUD();

		HUDHandler.getInstance().createHUDElements(this, gameHUD, Const.BULLETS_12);

		camera.setHUD(gameHUD);
	}

	@Override
	public void onShootingButtonPressed() {
		// The chain is ordered and stops at the first match, so when targets overlap, only the
		// earliest listed is handled per press. Every branch requires the target to have a parent,
		// so targets waiting for their wave are skipped.
		if (Shooter.getInstance().mShootingPoint.collidesWith(target1) && target1.hasParent()) {
			mLevelScore = shootingProcessing.shootResponse(this, target1, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(bottleGray1) && bottleGray1.hasParent()) {
			mLevelScore = shootingProcessing.shootResponse(this, bottleGray1, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(bottleGray2) && bottleGray2.hasParent()) {
			mLevelScore = shootingProcessing.shootResponse(this, bottleGray2, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(bottleGray3) && bottleGray3.hasParent()) {
			mLevelScore = shootingProcessing.shootResponse(this, bottleGray3, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper1) && popper1.hasParent() && !popper1.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, popper1, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper2) && popper2.hasParent() && !popper2.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, popper2, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper3) && popper3.hasParent() && !popper3.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, popper3, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper7) && popper7.hasParent() && !popper7.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, popper7, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper5) && popper5.hasParent() && !popper5.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, popper5, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper6) && popper6.hasParent() && !popper6.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, popper6, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper4) && popper4.hasParent() && !popper4.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, popper4, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper8) && popper8.hasParent() && !popper8.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, popper8, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper9) && popper9.hasParent() && !popper9.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, popper9, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper10) && popper10.hasParent() && !popper10.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, popper10, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper11) && popper11.hasParent() && !popper11.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, popper11, mLevelScore);
		}

		// Wave checks run after hit handling on every press, hit or miss. Scene-graph changes are
		// queued with runOnUpdateThread, and the flag is cleared at once, outside the runnable, so
		// presses made before the runnable runs cannot queue the wave twice.
		if (bottleGray1.isShooted && bottleGray2.isShooted && bottleGray3.isShooted && firstGroupBottlesNotShooted) {
			engine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					targetLayout.attachChild(popper1);
					targetLayout.attachChild(popper2);
					targetLayout.attachChild(popper3);
				}
			});
			firstGroupBottlesNotShooted = false;
		}

		// After the three small poppers are down, the four larger poppers get endless paths and
		// join the layout one second later.
		if (popper1.isShooted && popper2.isShooted && popper3.isShooted && firstGroupPoppersShooted) {
			engine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					// Each Path holds six waypoints and ends at its start point, so one pass flows
					// straight into the next. Only x changes; for popper4 it goes 420 → 500 → 600
					// → 320 → 300 → 420 at y = -20.
					PathModifier.Path popper4Path = new PathModifier.Path(6).to(420, -20).to(500, -20).to(600, -20).to(320, -20).to(300, -20).to(420, -20);   
					PathModifier.Path popper5Path = new PathModifier.Path(6).to(500, 20).to(320, 20).to(400, 20).to(760, 20).to(320, 20).to(500, 20);
					PathModifier.Path popper6Path = new PathModifier.Path(6).to(620, -60).to(760, -60).to(0, -60).to(200, -60).to(280, -60).to(620, -60);
					PathModifier.Path popper7Path = new PathModifier.Path(6).to(560, 0).to(500, 0).to(400, 0).to(200, 0).to(300, 0).to(560, 0);

					// One pass takes 15 seconds, with elastic in-out easing over the whole pass,
					// and LoopEntityModifier repeats it; the path listener callbacks do nothing.
					popper4.registerEntityModifier(new LoopEntityModifier(new PathModifier(15, popper4Path, null, new PathModifier.IPathModifierListener() {
						@Override
						public void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex) {
						}
						@Override
						public void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex) {
						}
						@Override
						public void onPathStarted(PathModifier pPathModifier, IEntity pEntity) {
						}
						@Override
						public void onPathFinished(PathModifier pPathModifier, IEntity pEntity) {
						}
					}, EaseElasticInOut.getInstance())));  
					popper5.registerEntityModifier(new LoopEntityModifier(new PathModifier(15, popper5Path, null, new PathModifier.IPathModifierListener() {
						@Override
						public void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex) {
						}
						@Override
						public void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex) {
						}
						@Override
						public void onPathStarted(PathModifier pPathModifier, IEntity pEntity) {
						}
						@Override
						public void onPathFinished(PathModifier pPathModifier, IEntity pEntity) {
						}
					}, EaseElasticInOut.getInstance())));
					popper6.registerEntityModifier(new LoopEntityModifier(new PathModifier(15, popper6Path, null, new PathModifier.IPathModifierListener() {
						@Override
						public void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex) {
						}
						@Override
						public void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex) {
						}
						@Override
						public void onPathStarted(PathModifier pPathModifier, IEntity pEntity) {
						}
						@Override
						public void onPathFinished(PathModifier pPathModifier, IEntity pEntity) {
						}
					}, EaseElasticInOut.getInstance())));
					popper7.registerEntityModifier(new LoopEntityModifier(new PathModifier(15, popper7Path, null, new PathModifier.IPathModifierListener() {
						@Override
						public void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex) {
						}
						@Override
						public void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex) {
						}
						@Override
						public void onPathStarted(PathModifier pPathModifier, IEntity pEntity) {
						}
						@Override
						public void onPathFinished(PathModifier pPathModifier, IEntity pEntity) {
						}
					}, EaseElasticInOut.getInstance())));

					// The false flag keeps the timer from resetting, and the callback also
					// unregisters itself, so the four poppers are attached once, one second after
					// this runnable runs.
					targetLayout.registerUpdateHandler(new TimerHandler(1, false, new ITimerCallback() {
						@Override
						public void onTimePassed(final TimerHandler pTimerHandler) {
							targetLayout.unregisterUpdateHandler(pTimerHandler);
							targetLayout.attachChild(popper5);
							targetLayout.attachChild(popper7);
							targetLayout.attachChild(popper4);
							targetLayout.attachChild(popper6);
						}
					}));
				}
			});
			firstGroupPoppersShooted = false;
		}

		// Clearing this wave needs only popper4, 5 and 6, not popper7. detachChildren empties the
		// layout first, which removes popper7 if it is still attached, before the four small
		// poppers are added.
		if (popper5.isShooted && popper6.isShooted && popper4.isShooted && secondGroupPoppersShooted) {
			engine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					targetLayout.detachChildren();
					targetLayout.attachChild(popper8);
					targetLayout.attachChild(popper9);
					targetLayout.attachChild(popper10);
					targetLayout.attachChild(popper11);
				}
			});
			secondGroupPoppersShooted = false;
		}

		// Clearing this wave needs popper8, 10 and 11 but not popper9; emptying the layout removes
		// popper9 if it is still up, leaving target1 as the only target.
		if (popper8.isShooted && popper10.isShooted && popper11.isShooted && thirdGroupPoppersShooted) {
			engine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					targetLayout.detachChildren();
					targetLayout.attachChild(target1);
				}
			});
			thirdGroupPoppersShooted = false;
		}

	}

	@Override
	public void onGravityChanged(Vector2 gravity) {
		// Hands the new gravity vector to the physics world cached in createScene.
		physicsWorld.setGravity(gravity);
	}

	@Override
	public int getLevelScore() {
		return mLevelScore;
	}

	@Override
	public void setLevelScore(int score) {
		mLevelScore = score;
	}

	@Override
	public int getLevel() {
		return Const.LEVEL_12;
	}

	@Override
	public void setHud(HUD hud) {
	}

	@Override
	public HUD getHud() {
		// Returns the HUD built in createHUD, which is null before createScene runs.
		return gameHUD;
	}
}
