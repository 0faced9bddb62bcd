/*
 * Builds a level scene with one small circular target sitting on top of a wall sprite and sliding
 * left and right along it in an endless loop. createScene sets up the background and physics
 * bounds, then the HUD with this level's bullet count, then the target. After that it creates the
 * shared Shooter, whose shooting point the camera follows, and finally the physics world and the
 * timer. Each press of the shoot button tests the shooting point against the target, and a hit
 * goes to the shared ShootingProcessing, whose return value becomes the level score. Gravity
 * changes from the activity are passed on to the physics world.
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
import net.allanex.android.games.ars.targets.CircularTarget;
import net.allanex.android.games.ars.targets.CircularTargetFactory;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;

public class LevelScene_22 extends LevelScene implements
		HUDHandler.OnShootingButtonPressed,
		MasterActivity.OnGravityChangedListener {

	/**
	 * This is copied from ShooterMovingHandler at the end of createScene, and onGravityChanged
	 * relies on it being set by then.
	 */
	private FixedStepPhysicsWorld physicsWorld;

	private HUD gameHUD;

	/**
	 * Running score for the level; it is replaced by the value shootResponse returns on each hit.
	 */
	private int mLevelScore;

	private CircularTarget target1;

	private Sprite wall1;

	private Entity targetLayout;

	private ShootingProcessing shootingProcessing = ShootingProcessing
			.getInstance();

	private Shooter shooter;

	@Override
	public void createScene() {
		createBackground();
		createHUD();
		createTargets();

		shooter = Shooter.getInstance();
		shooter.createShooter(engine, gameResourcesManager);
		attachChild(Shooter.getInstance().mShootingPoint);
		camera.setChaseEntity(Shooter.getInstance().mShootingPoint);

		ShooterMovingHandler.getInstance().createPhysicsFor(this);
		// This must come after createPhysicsFor(this), which creates the handler's physicsWorld
		// that is copied here.
		physicsWorld = ShooterMovingHandler.getInstance().physicsWorld;
		HUDHandler.getInstance().addTimerToScene(this, Const.TIME_22);
	}

	private void createTargets() {
		targetLayout = new Entity();
		attachChild(targetLayout);
		wall1 = new Sprite(400, -90, gameResourcesManager.mRedWall256TR, vbom);
		target1 = CircularTargetFactory.createSmallCircularTarget(0, 0);
		target1.setUserData(Const.MULTIPLY_BY_THREE);

		targetLayout.attachChild(wall1);
		// The position is in the wall's local coordinates: centred horizontally and offset by the
		// wall's height plus half the target's height. A 256x64 wall and a 32-high target give
		// (128, 80).
		target1.setPosition(wall1.getWidth() / 2, wall1.getHeight()
				+ target1.getHeight() / 2);
		wall1.attachChild(target1);

		// This call must come after wall1.attachChild(target1), because getPath reads the target's
		// parent width and the parent would otherwise be null.
		setModifier(target1, 10);
	}

	private void createBackground() {
		setBackgroundEnabled(false);
		BackgroundCreator.getInstance().createPhysicsBounds(this);
		BackgroundCreator.getInstance().createBackground(this,
				BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);
	}

	/**
	 * This method applies a {@link LoopEntityModifier} wrapping a
	 * {@link PathModifier} to the given target through
	 * {@link CircularTarget#registerEntityModifier} method.
	 * 
	 * @param pTargetForModifier
	 *            - {@link CircularTarget} representing given target
	 * @param pPathTime
	 *            - duration of one pass along the path
	 */
	private void setModifier(final CircularTarget pTargetForModifier,
			int pPathTime) {

		// The path is built once from the target's current position, and the loop replays it with
		// no end count. The null argument means no listener is set for the modifier as a whole.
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

	/**
	 * @param pCircularTarget
	 *            - object that you want to get moving path.
	 * @return path object, for example
	 *         PathModifier.Path().to(50,50).to(50,100)
	 * 
	 *         it means that object will move from 50,50 to 50,100.
	 */
	private PathModifier.Path getPath(CircularTarget pCircularTarget) {
		// There are four waypoints: the start, half the parent's width to the left, half to the
		// right, and back to the start, so each loop begins where the last one ended. At x = 128
		// on a 256-wide wall the x values are 128, 0, 256, 128, with y unchanged.
		PathModifier.Path targetPath = new PathModifier.Path(4).to(
				pCircularTarget.getX(), pCircularTarget.getY()).to(
				pCircularTarget.getX() - pCircularTarget.getParent().getWidth()
						/ 2, pCircularTarget.getY()).to(
				pCircularTarget.getX() + pCircularTarget.getParent().getWidth()
						/ 2, pCircularTarget.getY()).to(
				pCircularTarget.getX(), pCircularTarget.getY());
		return targetPath;
	}

	private void createHUD() {
		gameHUD = new HUD();
		HUDHandler.getInstance().createHUDElements(this, gameHUD, Const.BULLETS_22);
		camera.setHUD(gameHUD);
	}

	@Override
	public void onShootingButtonPressed() {

		// A hit needs both a collision and an attached target, so a target that has been detached
		// never scores.
		if (Shooter.getInstance().mShootingPoint.collidesWith(target1)
				&& target1.hasParent()) {
			mLevelScore = shootingProcessing.shootResponse(this, target1,
					mLevelScore);
		}
	}

	@Override
	public void onGravityChanged(Vector2 gravity) {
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
		return Const.LEVEL_22;
	}

	@Override
	public HUD getHud() {
		return gameHUD;
	}

	@Override
	public void setHud(HUD hud) {

	}
}
