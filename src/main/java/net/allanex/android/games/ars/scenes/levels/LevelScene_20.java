/*
 * Builds a shooting level with nine bottles in three rows of three, each row partly hidden behind
 * its own cover sprite that slides back and forth along a looping path. createScene sets up the
 * background, HUD, targets, shooter, physics and level timer in that order. Each press of the
 * shoot button runs onShootingButtonPressed, which scores at most one bottle per row, and only
 * when the shooting point is not over that row's cover. Once all nine bottles report isShooted,
 * the layout is cleared and a single circular target replaces them, and that target can then be
 * hit for score.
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
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.modifier.PathModifier.Path;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.util.modifier.ease.EaseBounceInOut;

/**
 * Receives shoot-button presses from HUDHandler and gravity changes from MasterActivity, and owns
 * the score for this level.
 */
public class LevelScene_20 extends LevelScene implements HUDHandler.OnShootingButtonPressed, MasterActivity.OnGravityChangedListener {
	
	/**
	 * Taken from ShooterMovingHandler only after createPhysicsFor runs in createScene, so it stays
	 * null until then.
	 */
	private FixedStepPhysicsWorld physicsWorld;
	private Shooter shooter;
	
	/**
	 * Running score; each hit replaces it with the value returned by
	 * shootingProcessing.shootResponse, which is given the old score.
	 */
	private int mLevelScore;
	private ShootingProcessing shootingProcessing = ShootingProcessing.getInstance();
	
	private HUD gameHUD;
	
	private CircularTarget target1;
	private Bottle bottle1;
	private Bottle bottle2;
	private Bottle bottle3;
	private Bottle bottle4;
	private Bottle bottle5;
	private Bottle bottle6;
	private Bottle bottle7;
	private Bottle bottle8;
	private Bottle bottle9;
	/**
	 * Parent of every bottle, cover and the final target, so one detachChildren call clears the
	 * whole first phase.
	 */
	private Entity targetLayout;
	
	private Sprite zaklon1;
	private Path zaklon1Path;
	private Sprite zaklon2;
	private Path zaklon2Path;
	private Sprite zaklon3;
	private Path zaklon3Path;
	
	/**
	 * Guards the switch to the final target so the detach-and-attach runs once, even though every
	 * later press still finds all nine bottles shot.
	 */
	private boolean bottlesNotShooted = true;
	
	@Override
	public void createScene()
	{
		// The shooter and physics are created after the targets, so the shooting point is attached
		// last and sits above the target layout.
		createBackground();
		createHUD();
		createTargets();
		shooter = Shooter.getInstance();
		shooter.createShooter(engine, gameResourcesManager);
		attachChild(Shooter.getInstance().mShootingPoint);
		// The camera follows the shooting point, so moving the shooter scrolls the view across the
		// rows.
		camera.setChaseEntity(Shooter.getInstance().mShootingPoint);
		ShooterMovingHandler.getInstance().createPhysicsFor(this);
		physicsWorld = ShooterMovingHandler.getInstance().physicsWorld;
		HUDHandler.getInstance().addTimerToScene(this, Const.TIME_20);
	}
	
	private void createTargets()
	{
		targetLayout = new Entity();
		attachChild(targetLayout);
		// Created here but not attached until all nine bottles are shot, so its collision check in
		// onShootingButtonPressed fails until then.
		target1 = CircularTargetFactory.createSmallCircularTarget(400f, 0f);
		target1.setScale(0.7f);
		target1.setUserData(Const.MULTIPLY_BY_FIVE);
		
		bottle1 = BottleFactory.createBlueBottle(100f, -60f);
		bottle2 = BottleFactory.createBlueBottle(200f, -60f);
		bottle3 = BottleFactory.createBlueBottle(300f, -60f);
		zaklon1 = new Sprite(200f, -60f, gameResourcesManager.mZaklonTR, vbom);
		// Capacity 7 matches the seven to() calls; the first and last points are the start
		// position, so each loop closes with no jump.
		zaklon1Path = new Path(7);
		zaklon1Path.to(200f, -60f);
		zaklon1Path.to(100f, -60f);
		zaklon1Path.to(0f, -60f);
		zaklon1Path.to(-100f, -60f);
		zaklon1Path.to(100f, -60f);
		zaklon1Path.to(150f, -60f);
		zaklon1Path.to(200f, -60f);
		// One pass of the path lasts 10 seconds and then restarts forever. For example, this cover
		// moves from x 200 to x -100, back to 200, staying at y -60, with bounce easing.
		zaklon1.registerEntityModifier(new LoopEntityModifier(new PathModifier(10f, zaklon1Path, EaseBounceInOut.getInstance())));
		
		bottle4 = BottleFactory.createSmallGrayBottle(430f, 0f);
		bottle5 = BottleFactory.createSmallGrayBottle(500f, 0f);
		bottle6 = BottleFactory.createSmallGrayBottle(570f, 0f);
		zaklon2 = new Sprite(500f, 0f, gameResourcesManager.mZaklonTR, vbom);
		zaklon2.setScale(0.8f);
		zaklon2Path = new Path(7);
		zaklon2Path.to(500f, 0f);
		zaklon2Path.to(300f, 0f);
		zaklon2Path.to(500f, 0f);
		zaklon2Path.to(560f, 0f);
		zaklon2Path.to(650f, 0f);
		zaklon2Path.to(420f, 0f);
		zaklon2Path.to(500f, 0f);
		zaklon2.registerEntityModifier(new LoopEntityModifier(new PathModifier(10f, zaklon2Path, EaseBounceInOut.getInstance())));
		
		bottle7 = BottleFactory.createSmallGreenBottle(560f, 80f);
		bottle8 = BottleFactory.createSmallGreenBottle(600f, 80f);
		bottle9 = BottleFactory.createSmallGreenBottle(640f, 80f);
		zaklon3 = new Sprite(600f, 80f, gameResourcesManager.mZaklonTR, vbom);
		zaklon3.setScale(0.5f);
		zaklon3Path = new Path(7);
		zaklon3Path.to(600f, 80f);
		zaklon3Path.to(500f, 80f);
		zaklon3Path.to(450f, 80f);
		zaklon3Path.to(600f, 80f);
		zaklon3Path.to(650f, 80f);
		zaklon3Path.to(400f, 80f);
		zaklon3Path.to(600f, 80f);
		zaklon3.registerEntityModifier(new LoopEntityModifier(new PathModifier(10f, zaklon3Path, EaseBounceInOut.getInstance())));
		
		// AndEngine draws children in attach order, so attaching each cover after its three
		// bottles draws it over them.
		targetLayout.attachChild(bottle7);
		targetLayout.attachChild(bottle8);
		targetLayout.attachChild(bottle9);
		targetLayout.attachChild(zaklon3);
		
		targetLayout.attachChild(bottle4);
		targetLayout.attachChild(bottle5);
		targetLayout.attachChild(bottle6);
		targetLayout.attachChild(zaklon2);
		
		targetLayout.attachChild(bottle1);
		targetLayout.attachChild(bottle2);
		targetLayout.attachChild(bottle3);
		targetLayout.attachChild(zaklon1);
	}
	
	private void createBackground()
	{
		setBackgroundEnabled(false);
		BackgroundCreator.getInstance().createPhysicsBounds(this);
		BackgroundCreator.getInstance().createBackground(this, BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);
	}
	
	private void createHUD()
	{
		gameHUD = new HUD();
		HUDHandler.getInstance().createHUDElements(this, gameHUD, Const.BULLETS_20);
		camera.setHUD(gameHUD);
	}
	
	@Override
	public void onShootingButtonPressed() {
		
		// The first bottle in the row that the point overlaps and that is still attached is
		// scored, and the others are skipped. Standing over the cover blocks the whole row, even
		// where a bottle sticks out past it.
		if(Shooter.getInstance().mShootingPoint.collidesWith(zaklon1) == false){
			// hasParent keeps a bottle from scoring again after shootResponse or the final detach
			// removes it.
			if(Shooter.getInstance().mShootingPoint.collidesWith(bottle1) && bottle1.hasParent()){
				mLevelScore = shootingProcessing.shootResponse(this, bottle1, mLevelScore);
			}else if(Shooter.getInstance().mShootingPoint.collidesWith(bottle2) && bottle2.hasParent()){
				mLevelScore = shootingProcessing.shootResponse(this, bottle2, mLevelScore);
			}else if(Shooter.getInstance().mShootingPoint.collidesWith(bottle3) && bottle3.hasParent()){
				mLevelScore = shootingProcessing.shootResponse(this, bottle3, mLevelScore);
			}
		}
		if(Shooter.getInstance().mShootingPoint.collidesWith(zaklon2) == false){
			if(Shooter.getInstance().mShootingPoint.collidesWith(bottle4) && bottle4.hasParent()){
				mLevelScore = shootingProcessing.shootResponse(this, bottle4, mLevelScore);
			}else if(Shooter.getInstance().mShootingPoint.collidesWith(bottle5) && bottle5.hasParent()){
				mLevelScore = shootingProcessing.shootResponse(this, bottle5, mLevelScore);
			}else if(Shooter.getInstance().mShootingPoint.collidesWith(bottle6) && bottle6.hasParent()){
				mLevelScore = shootingProcessing.shootResponse(this, bottle6, mLevelScore);
			}
		}
		if(Shooter.getInstance().mShootingPoint.collidesWith(zaklon3) == false){
			if(Shooter.getInstance().mShootingPoint.collidesWith(bottle7) && bottle7.hasParent()){
				mLevelScore = shootingProcessing.shootResponse(this, bottle7, mLevelScore);
			}else if(Shooter.getInstance().mShootingPoint.collidesWith(bottle8) && bottle8.hasParent()){
				mLevelScore = shootingProcessing.shootResponse(this, bottle8, mLevelScore);
			}else if(Shooter.getInstance().mShootingPoint.collidesWith(bottle9) && bottle9.hasParent()){
				mLevelScore = shootingProcessing.shootResponse(this, bottle9, mLevelScore);
			}
		}
		// Any cover under the point plays the metal sound after 0.2 seconds, whether or not a
		// bottle in another row was also hit on this press.
		if(Shooter.getInstance().mShootingPoint.collidesWith(zaklon3) || Shooter.getInstance().mShootingPoint.collidesWith(zaklon2) || Shooter.getInstance().mShootingPoint.collidesWith(zaklon1)){
			registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() {

				@Override
				public void onTimePassed(
						TimerHandler pTimerHandler) {
					// Removes the one-shot timer so the sound plays once per press and not every
					// 0.2 seconds.
					unregisterUpdateHandler(pTimerHandler);
					gameResourcesManager.mZrnoMetal.play();
				}
			}));
		}
		
		// Checked after the hits above, so the bottle that falls on this press counts toward the
		// total.
		if(bottlesNotShooted && bottle1.isShooted && bottle2.isShooted && bottle3.isShooted && bottle4.isShooted && bottle5.isShooted && bottle6.isShooted && bottle7.isShooted && bottle8.isShooted && bottle9.isShooted){
			bottlesNotShooted = false;
			// The scene graph is changed on the update thread. Because of that, target1 has no
			// parent yet when the check below runs on this same press, and it can be hit only on a
			// later press.
			engine.runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					targetLayout.detachChildren();
					targetLayout.attachChild(target1);
				}
			});
		}
		
		if(Shooter.getInstance().mShootingPoint.collidesWith(target1) && target1.hasParent()){
			mLevelScore = shootingProcessing.shootResponse(this, target1, mLevelScore);
		}
	}

	@Override
	public void onGravityChanged(Vector2 gravity) {
		// Passes the device gravity straight to the shooter's physics world.
		physicsWorld.setGravity(gravity);
	}
	
	@Override
	public int getLevelScore() {
		return mLevelScore;
	}

	@Override
	public void setLevelScore(int levelScore) {
		this.mLevelScore = levelScore;
	}

	@Override
	public int getLevel() {
		return Const.LEVEL_20;
	}

	/**
	 * The argument is ignored; getHud returns the HUD built in createHUD.
	 */
	@Override
	public void setHud(HUD hud) {
	}

	@Override
	public HUD getHud() {
		return gameHUD;
	}
}
