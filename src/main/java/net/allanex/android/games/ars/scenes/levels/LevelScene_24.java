/*
 * Sets up a level of three walls in a row where targets unlock one after another, starting with a
 * single target sliding back and forth on the first wall. createScene builds the background, the
 * HUD, the targets, the shared Shooter with the camera following its shooting point, the
 * ShooterMovingHandler physics world and the timer. Each shooting button press credits every
 * overlapping, attached and enabled target, adding the hit's value to that target's own total. At
 * 250 on the first total, an update-thread task mounts target2 on wall2 and greys out and disables
 * target1; 250 on the second total does the same for target3.
 */
package net.allanex.android.games.ars.scenes.levels;

import android.graphics.Color;

import com.badlogic.gdx.math.Vector2;

import net.allanex.android.games.ars.BackgroundCreator;
import net.allanex.android.games.ars.Const;
import net.allanex.android.games.ars.HUDHandler;
import net.allanex.android.games.ars.Shooter;
import net.allanex.android.games.ars.ShooterMovingHandler;
import net.allanex.android.games.ars.ShootingProcessing;
import net.allanex.android.games.ars.activities.MasterActivity;
import net.allanex.android.games.ars.targets.CircularTarget;
import net.allanex.android.games.ars.targets.CircularTargetFactory;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.modifier.PathModifier.Path;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;

public class LevelScene_24 extends LevelScene implements
		HUDHandler.OnShootingButtonPressed,
		MasterActivity.OnGravityChangedListener {

	private Shooter shooter;
	/**
	 * Filled from ShooterMovingHandler in createScene, so it stays null until then and
	 * onGravityChanged would fail if called earlier.
	 */
	private FixedStepPhysicsWorld physicsWorld;

	private Entity targetLayout;

	private Sprite wall1, wall2, wall3;
	/**
	 * target2 and target3 are created up front but only gain a parent when the previous target's
	 * total crosses its threshold; the hasParent tests keep them from scoring before that.
	 */
	private CircularTarget target1;
	private CircularTarget target2;
	private CircularTarget target3;

	private int mLevelScore;
	protected boolean firstTargetFull = false;
	/**
	 * Set only inside the queued unlock task, so hits on target1 still count until the update
	 * thread runs it.
	 */
	protected boolean disableTarget1 = false;
	
	protected boolean secondTargetFull = false;
	protected boolean disableTarget2 = false;
	
	
	/**
	 * Running sums of shootingProcessing.lastValue per target; the first two drive the unlock
	 * checks at 250.
	 */
	private int firstTargetScore = 0;
	private int secondTargetScore = 0;
	private int thirdTargetScore = 0;

	private HUD gameHUD;
	private ShootingProcessing shootingProcessing = ShootingProcessing
			.getInstance();

	@Override
	public void createScene() {
		createBackground();
		createHUD();
		createTargets();

		// init and create shooter
		shooter = Shooter.getInstance();
		shooter.createShooter(engine, gameResourcesManager);
		attachChild(Shooter.getInstance().mShootingPoint);
		camera.setChaseEntity(Shooter.getInstance().mShootingPoint);

		// create physics for ShooterMovingHandler
		ShooterMovingHandler.getInstance().createPhysicsFor(this);
		physicsWorld = ShooterMovingHandler.getInstance().physicsWorld;

		// creating timer
		HUDHandler.getInstance().addTimerToScene(this, Const.TIME_24);

	}

	private void createTargets() {
		targetLayout = new Entity();
		attachChild(targetLayout);

		wall1 = new Sprite(200, -90, gameResourcesManager.mRedWall256TR, vbom);
		wall2 = new Sprite(500, -90, gameResourcesManager.mRedWall256TR, vbom);
		wall3 = new Sprite(800, -90, gameResourcesManager.mRedWall256TR, vbom);

		target1 = CircularTargetFactory.createSmallCircularTarget(0, 0);
		target1.setUserData(Const.MULTIPLY_BY_THREE);
		target2 = CircularTargetFactory.createSmallCircularTarget(0, 0);
		target2.setUserData(Const.MULTIPLY_BY_THREE);
		target3 = CircularTargetFactory.createSmallCircularTarget(0, 0);
		target3.setUserData(Const.MULTIPLY_BY_THREE);

		
		/*** T1 ***/
		targetLayout.attachChild(wall1);
		// Coordinates are local to wall1: horizontally centred and offset by the wall's height
		// plus half the target's height.
		target1.setPosition(wall1.getWidth() / 2 , wall1.getHeight()
				+ target1.getHeight() / 2);
		// Attach before setModifier, because getPath reads getParent().getWidth() and needs the
		// parent in place.
		wall1.attachChild(target1);
		setModifier(target1, 10);

		targetLayout.attachChild(wall2);
		targetLayout.attachChild(wall3);

	}

	private void createBackground() {
		setBackgroundEnabled(false);
		BackgroundCreator.getInstance().createPhysicsBounds(this);
		BackgroundCreator.getInstance().createBackground(this,
				BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);
	}

	/**
	 * The LoopEntityModifier has no loop count, so the target repeats its pPathTime-second path
	 * for as long as it is attached; the path listener callbacks do nothing.
	 */
	private void setModifier(CircularTarget pTargetForModifier, int pPathTime) {
		// add path modifier to received target
		pTargetForModifier.registerEntityModifier(new LoopEntityModifier(
				new PathModifier(pPathTime, getPath(pTargetForModifier), null,
						new PathModifier.IPathModifierListener() {

							@Override
							public void onPathStarted(
									PathModifier pPathModifier,
									IEntity pEntity) {
							}

							@Override
							public void onPathWaypointStarted(
									PathModifier pPathModifier,
									IEntity pEntity, int pWaypointIndex) {
							}

							@Override
							public void onPathWaypointFinished(
									PathModifier pPathModifier,
									IEntity pEntity, int pWaypointIndex) {
							}

							@Override
							public void onPathFinished(
									PathModifier pPathModifier, IEntity pEntity) {
							}
						})));
	}

	// returns back and forth path for path modifier
	private Path getPath(CircularTarget pCircularTarget) {
		// path with four waypoints, that describes back and forth way along
		// the width of the wall
		Path targetPath = new Path(4).to(pCircularTarget.getX(),
				pCircularTarget.getY())
				.to(pCircularTarget.getX()
						- pCircularTarget.getParent().getWidth() / 2,
						pCircularTarget.getY())
				.to(pCircularTarget.getX()
						+ pCircularTarget.getParent().getWidth() / 2,
						pCircularTarget.getY())
				.to(pCircularTarget.getX(), pCircularTarget.getY());
		// For a target at local x=100 on a parent 200 wide, the waypoints run x=100, 0, 200, 100
		// at a fixed y: out to one edge, across to the other and back to centre, filling the four
		// slots of Path(4).
		return targetPath;
	}

	private void createHUD() {
		gameHUD = new HUD();
		// 20 is bullets count for this level
		HUDHandler.getInstance().createHUDElements(this, gameHUD, Const.BULLETS_24);
		camera.setHUD(gameHUD);
	}

	// this code handles collisions between shooting point
	// and targets
	@Override
	public void onShootingButtonPressed() {
		// The three checks are independent, so one press can score on every target the shooting
		// point overlaps.
		if (Shooter.getInstance().mShootingPoint.collidesWith(target1)
				&& target1.hasParent() && !disableTarget1) {

			mLevelScore = shootingProcessing.shootResponse(this, target1,
					mLevelScore);

			// lastValue is read right after this target's shootResponse and before the next
			// target's call, crediting the hit to this target's total.
			firstTargetScore += shootingProcessing.lastValue;
		}

		if (Shooter.getInstance().mShootingPoint.collidesWith(target2)
				&& target2.hasParent() && !disableTarget2) {

			mLevelScore = shootingProcessing.shootResponse(this, target2,
					mLevelScore);

			secondTargetScore += shootingProcessing.lastValue;
		}

		// target3 has no disable flag, so once attached it scores for the rest of the level.
		if (Shooter.getInstance().mShootingPoint.collidesWith(target3)
				&& target3.hasParent()) {

			mLevelScore = shootingProcessing.shootResponse(this, target3,
					mLevelScore);

			thirdTargetScore += shootingProcessing.lastValue;
		}

		
	
		
		// The Full flag is set as soon as the update-thread runnable is queued, so presses that
		// come before that runnable runs do not queue it again.
		if (!firstTargetFull && firstTargetScore >= 250)
		{
			// Attaching and starting modifiers is queued to the engine's update thread instead of
			// being done inside this callback.
			engine.runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					target2.setPosition(wall2.getWidth() / 2 , wall2.getHeight()
							+ target2.getHeight() / 2);
					wall2.attachChild(target2);
					// 7 seconds per pass against 10 for target1, so the unlocked target sweeps its
					// wall faster.
					setModifier(target2, 7);
					disableTarget1 = true;
					target1.setColor(Color.GRAY);	
				}
			});
			firstTargetFull = true;
			
		
		}
		// Example: target2 hits worth 100, 100 and 60 give totals 100, 200 and 260; only the third
		// press passes 250 and queues the mount of target3.
		if (!secondTargetFull && secondTargetScore >= 250)
		{
			engine.runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					target3.setPosition(wall3.getWidth() / 2 , wall3.getHeight()
							+ target3.getHeight() / 2);
					wall3.attachChild(target3);
					setModifier(target3, 5);
					disableTarget2 = true;
					target2.setColor(Color.GRAY);
				}
			});
			secondTargetFull = true;
		
		}
		

		
	}

	@Override
	public void onGravityChanged(Vector2 gravity) {
		// Passes the activity's gravity to the world shared with ShooterMovingHandler.
		physicsWorld.setGravity(gravity);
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
		return Const.LEVEL_24;
	}

	@Override
	public HUD getHud() {
		return gameHUD;
	}

	@Override
	public void setHud(HUD hud) {

	}
}
