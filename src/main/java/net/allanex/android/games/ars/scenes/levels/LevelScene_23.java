/*
 * Builds a level scene that starts with nine poppers spread in a row, each swinging sideways on
 * its own random path and fading as it moves. Six are ordinary poppers and three are created as
 * good poppers. Each shoot-button press scores at most one hit through the shared
 * ShootingProcessing. Once all six ordinary poppers carry isShooted, the whole row is detached and
 * replaced by a wall with a circular target that slides along it, like the single-target level.
 * Setup order, shooter, camera and gravity handling follow the same pattern as the other level
 * scenes.
 */
package net.allanex.android.games.ars.scenes.levels;

import com.badlogic.gdx.math.Vector2;

import java.util.Random;

import net.allanex.android.games.ars.BackgroundCreator;
import net.allanex.android.games.ars.Const;
import net.allanex.android.games.ars.HUDHandler;
import net.allanex.android.games.ars.Shooter;
import net.allanex.android.games.ars.ShooterMovingHandler;
import net.allanex.android.games.ars.ShootingProcessing;
import net.allanex.android.games.ars.activities.MasterActivity;
import net.allanex.android.games.ars.targets.CircularTarget;
import net.allanex.android.games.ars.targets.CircularTargetFactory;
import net.allanex.android.games.ars.targets.Popper;
import net.allanex.android.games.ars.targets.PopperFactory;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;

public class LevelScene_23 extends LevelScene implements
		HUDHandler.OnShootingButtonPressed,
		MasterActivity.OnGravityChangedListener {

	private FixedStepPhysicsWorld physicsWorld;

	private HUD gameHUD;

	private int mLevelScore;

	/**
	 * This stays true until the six ordinary poppers are all shot and the wall target has been
	 * queued in.
	 */
	private boolean firstGroupNotShooted = true;

	// THIS POPPERS WILL BE LIKE WALL AND WILL GO SIDE WAYS
	private Popper popper1;
	private Popper popper2;
	private Popper popper3;
	private Popper popper4;
	private Popper popper5;
	private Popper popper6;

	/**
	 * These come from createGoodPopper and sit in the gaps between the ordinary poppers. They are
	 * checked before the ordinary ones when shooting, but they are not part of the all-shot test
	 * that clears the first group.
	 */
	private Popper goodPopper1;
	private Popper goodPopper2;
	private Popper goodPopper3;

	private ShootingProcessing shootingProcessing = ShootingProcessing
			.getInstance();

	private Shooter shooter;

	// THIS IS TARGET THAT WILL MOVE
	private CircularTarget target1;

	/**
	 * The wall is not attached until the first group is cleared; target1 rides on it from then on.
	 */
	private Sprite wall1;

	private Entity targetLayout;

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
		// This must follow createPhysicsFor(this); onGravityChanged uses the copied reference.
		physicsWorld = ShooterMovingHandler.getInstance().physicsWorld;
		HUDHandler.getInstance().addTimerToScene(this, Const.TIME_23);
	}

	private void createTargets() {
		targetLayout = new Entity();
		attachChild(targetLayout);
		wall1 = new Sprite(400, -90, gameResourcesManager.mRedWall256TR, vbom);
		// target1 is created here but left detached, so target1.hasParent() is false and its
		// shooting branch is skipped until the swap.
		target1 = CircularTargetFactory.createSmallCircularTarget(0, 0);
		target1.setUserData(Const.MULTIPLY_BY_THREE);
		// The ordinary poppers sit 200 apart at y 30, from x -150 to 850, and the good poppers
		// fill x 350, 550 and 750.
		popper1 = PopperFactory.createPopper(-150, 30);
		popper2 = PopperFactory.createPopper(50, 30);
		popper3 = PopperFactory.createPopper(250, 30);
		popper4 = PopperFactory.createPopper(450, 30);
		popper5 = PopperFactory.createPopper(650, 30);
		popper6 = PopperFactory.createPopper(850, 30);
		goodPopper1 = PopperFactory.createGoodPopper(350, 30);
		goodPopper2 = PopperFactory.createGoodPopper(550, 30);
		goodPopper3 = PopperFactory.createGoodPopper(750, 30);

		targetLayout.attachChild(popper1);
		targetLayout.attachChild(popper2);
		targetLayout.attachChild(popper3);
		targetLayout.attachChild(popper4);
		targetLayout.attachChild(popper5);
		targetLayout.attachChild(popper6);
		targetLayout.attachChild(goodPopper1);
		targetLayout.attachChild(goodPopper2);
		targetLayout.attachChild(goodPopper3);

		// Each popper gets its own loop duration and, through getPath, its own random swing width.
		setMovementModifier(popper1, 5);
		setMovementModifier(popper2, 8);
		setMovementModifier(popper3, 10);
		setMovementModifier(popper4, 6);
		setMovementModifier(popper5, 7);
		setMovementModifier(popper6, 9);
		setMovementModifier(goodPopper1, 6);
		setMovementModifier(goodPopper2, 8);
		setMovementModifier(goodPopper3, 10);
	}

	/**
	 * This method applies a {@link LoopEntityModifier} wrapping a
	 * {@link PathModifier} to the given popper through
	 * {@link AnimatedSprite#registerEntityModifier} method.
	 * 
	 * @param pPopper
	 *            - {@link AnimatedSprite} representing given target
	 * @param pPathTime
	 *            - duration of one pass along the path
	 */
	private void setMovementModifier(final AnimatedSprite pPopper, int pPathTime) {

		// getPath(pPopper) resolves to the AnimatedSprite overload from the argument's static
		// type, so poppers get random swings rather than swings based on a parent's width.
		pPopper.registerEntityModifier(new LoopEntityModifier(
				new PathModifier(pPathTime, getPath(pPopper), null,
						new PathModifier.IPathModifierListener() {
							// FADES THE POPPER WHEN ITS PATH STARTS
							AlphaModifier alphaModifier = new AlphaModifier(
									5, 1, 0.4f);

							@Override
							public void onPathStarted(
									PathModifier pPathModifier,
									IEntity pEntity) {

								// The same alphaModifier instance is registered each time this
								// fires, taking alpha from 1 to 0.4 over 5 time units.
								pPopper.registerEntityModifier(alphaModifier);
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
	 * @param pPopper
	 *            - object that you want to get moving path.
	 * @return path object, for example
	 *         PathModifier.Path().to(50,50).to(50,100)
	 * 
	 *         it means that object will move from 50,50 to 50,100.
	 */
	private PathModifier.Path getPath(AnimatedSprite pPopper) {
		// A new Random is made for each call, and each offset is drawn once in the range 0 to 199,
		// so every loop of a popper repeats the same swing.
		Random random = new Random();
		// The waypoints are the start, right by the first offset, left of the start by the second
		// offset, and back to the start. A popper at x 50 with draws 120 and 80 moves through 50,
		// 170, -30, 50, keeping its own y.
		PathModifier.Path popperPath = new PathModifier.Path(4).to(
				pPopper.getX(), pPopper.getY()).to(
				pPopper.getX() + random.nextInt(200), pPopper.getY()).to(
				pPopper.getX() - random.nextInt(200), pPopper.getY()).to(
				pPopper.getX(), pPopper.getY());
		return popperPath;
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
	private void setTargetModifier(final CircularTarget pTargetForModifier,
			int pPathTime) {

		// This is called only from the swap runnable, after target1 is attached to wall1, because
		// getPath reads the parent's width.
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
		// The target goes from its start to half the wall width left, then half right, then back.
		// At x 128 on a 256-wide wall the x values are 128, 0, 256, 128.
		PathModifier.Path targetPath = new PathModifier.Path(4).to(
				pCircularTarget.getX(), pCircularTarget.getY()).to(
				pCircularTarget.getX() - pCircularTarget.getParent().getWidth()
						/ 2, pCircularTarget.getY()).to(
				pCircularTarget.getX() + pCircularTarget.getParent().getWidth()
						/ 2, pCircularTarget.getY()).to(
				pCircularTarget.getX(), pCircularTarget.getY());
		return targetPath;
	}

	private void createBackground() {
		setBackgroundEnabled(false);
		BackgroundCreator.getInstance().createPhysicsBounds(this);
		BackgroundCreator.getInstance().createBackground(this,
				BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);
	}

	private void createHUD() {
		gameHUD = new HUD();
		HUDHandler.getInstance().createHUDElements(this, gameHUD, Const.BULLETS_23);
		camera.setHUD(gameHUD);
	}

	@Override
	public void onShootingButtonPressed() {

		// Only the first matching branch runs for each press, in this order: target1, the good
		// poppers, then the ordinary poppers. The isShooted checks stop a popper that is already
		// hit but still attached from scoring again.
		if (Shooter.getInstance().mShootingPoint.collidesWith(target1)
				&& target1.hasParent()) {
			mLevelScore = shootingProcessing.shootResponse(this, target1,
					mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint
				.collidesWith(goodPopper1)
				&& goodPopper1.hasParent()
				&& !goodPopper1.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, goodPopper1,
					mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint
				.collidesWith(goodPopper2)
				&& goodPopper2.hasParent()
				&& !goodPopper2.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, goodPopper2,
					mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint
				.collidesWith(goodPopper3)
				&& goodPopper3.hasParent()
				&& !goodPopper3.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, goodPopper3,
					mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper1)
				&& popper1.hasParent()
				&& !popper1.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, popper1,
					mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper2)
				&& popper2.hasParent()
				&& !popper2.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, popper2,
					mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper3)
				&& popper3.hasParent()
				&& !popper3.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, popper3,
					mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper4)
				&& popper4.hasParent()
				&& !popper4.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, popper4,
					mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper5)
				&& popper5.hasParent()
				&& !popper5.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, popper5,
					mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper6)
				&& popper6.hasParent()
				&& !popper6.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, popper6,
					mLevelScore);
		}

		// When all six ordinary poppers are shot, the first group is cleared and the moving target
		// on the wall replaces it. firstGroupNotShooted makes this happen once; it is cleared as
		// soon as the swap is queued, so a second press before that runs does not queue it again.
		if (popper1.isShooted && popper2.isShooted && popper3.isShooted
				&& popper4.isShooted && popper5.isShooted && popper6.isShooted
				&& firstGroupNotShooted) {
			// The detaching and attaching are posted to the engine's update thread instead of
			// being done directly inside the button callback.
			engine.runOnUpdateThread(new Runnable() {

				@Override
				public void run() {

					// This removes every popper, good ones included, so their hasParent checks
					// fail afterward and only target1 can still score.
					targetLayout.detachChildren();

					targetLayout.attachChild(wall1);
					// This is the same placement as the initial setup: centred on the wall and
					// offset by the wall's height plus half the target's height.
					target1.setPosition(wall1.getWidth() / 2, wall1.getHeight()
							+ target1.getHeight() / 2);
					wall1.attachChild(target1);
					setTargetModifier(target1, 10);
				}
			});
			firstGroupNotShooted = false;

		}
	}

	@Override
	public void onGravityChanged(Vector2 gravity) {
		// physicsWorld is set only at the end of createScene.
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
		return Const.LEVEL_23;
	}

	@Override
	public HUD getHud() {
		return gameHUD;
	}

	@Override
	public void setHud(HUD hud) {

	}
}
