/*
 * Builds a shooting level in which twelve poppers appear in three waves and a final circular
 * target appears last, then scores each press of the shooting button against whatever the shooting
 * point overlaps. createScene sets up the background, the HUD, the targets, the shooter and its
 * physics world, and starts the level timer. onShootingButtonPressed scores at most one hit per
 * press, then checks each wave's flag and reveals the next wave on the engine's update thread. The
 * three boolean flags are shared between the press handler and those update-thread runnables, and
 * onGravityChanged depends on the physics world that createScene stores.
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
import net.allanex.android.games.ars.targets.Popper;
import net.allanex.android.games.ars.targets.PopperFactory;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;

public class LevelScene_7 extends LevelScene implements HUDHandler.OnShootingButtonPressed, MasterActivity.OnGravityChangedListener{
	// you need to shoot the poppers group by group but you have 25 seconds only
	
	private boolean firstGroupNotShooted = true; 
	/**
	 * Each flag starts true and is cleared only inside the update-thread runnable that reveals the
	 * following wave, so each reveal block stays open until its runnable has run.
	 */
	private boolean secondGroupNotShooted = true;
	private boolean thirdGroupNotShooted = true;
	
	//3 groups of popper that will destroy to show the target
	private Popper popper1, popper2, popper3, popper4, popper5, popper6, popper7, popper8
	   ,popper9, popper10, popper11, popper12;
	/**
	 * Stays hidden until popper9, popper10 and popper12 are all shot; while it is hidden, the
	 * isVisible test in onShootingButtonPressed keeps it from scoring.
	 */
	private CircularTarget target1;
	/**
	 * Running score: it is passed into each shootResponseUsingVisibility call and replaced by the
	 * value that call returns, and it is exposed through getLevelScore and setLevelScore.
	 */
	private int mLevelScore;
	
	private Entity targetEntity;
	
	private HUD gameHUD;
	private Shooter shooter;

	// define shooting processing instance
	private ShootingProcessing shootingProcessing = ShootingProcessing.getInstance();

	/**
	 * Assigned in createScene and null before that, so onGravityChanged must not run before the
	 * scene is created.
	 */
	private FixedStepPhysicsWorld physicsWorld;
	
	@Override
	public void createScene() {
		createBackground(); //walls included (on background creator)
		createHUD();
		createTargets(); // add all poppers and the target
		
		shooter = Shooter.getInstance();
		shooter.createShooter(engine, gameResourcesManager);// create the shooter on the shooting point
		attachChild(Shooter.getInstance().mShootingPoint);// attach the shooter to my scene
		camera.setChaseEntity(Shooter.getInstance().mShootingPoint);// set my shooting point as a follower to my camera
		
		//moving the camera with mobile device
		ShooterMovingHandler.getInstance().createPhysicsFor(this);
		physicsWorld = ShooterMovingHandler.getInstance().physicsWorld;
		
		//start the timer when level start 
		HUDHandler.getInstance().addTimerToScene(this, Const.TIME_7);
	}
	
	private void createTargets() {
		
		// All poppers and the target are children of this entity, so their coordinates are
		// relative to it; the entity stays at its default position.
		targetEntity = new Entity();
		attachChild(targetEntity);
		
		// row 1
		popper1 = PopperFactory.createSmallPopper(400, 120);
		popper2 = PopperFactory.createSmallPopper(440, 120);
		popper3 = PopperFactory.createSmallGoodPopper(480, 120);
		popper4 = PopperFactory.createSmallPopper(520, 120);
		// row 2
		popper5 = PopperFactory.createPopper(380, 40);
		popper6 = PopperFactory.createGoodPopper(420, 40);
		popper7 = PopperFactory.createPopper(460, 40);
		popper8 = PopperFactory.createGoodPopper(500, 40);
		// row 3
		popper9 = PopperFactory.createPopper(0, -50);
		popper10 = PopperFactory.createPopper(60, -50);
		popper11 = PopperFactory.createGoodPopper(120, -50);
		popper12 = PopperFactory.createPopper(180, -50);
		
		// Only popper5 to popper9 are shrunk to 70 percent; popper10 to popper12 keep the size the
		// factory gives them.
		popper5.setScale(0.7f);
		popper6.setScale(0.7f);
		popper7.setScale(0.7f);
		popper8.setScale(0.7f);
		popper9.setScale(0.7f);
		
		target1 = CircularTargetFactory.createSmallCircularTarget(240, 80);
		target1.setVisible(false);
		
		// Rows 2 and 3 start hidden, so only row 1 can be hit when the level begins, because every
		// hit test requires isVisible.
		popper5.setVisible(false);
		popper6.setVisible(false);
		popper7.setVisible(false);
		popper8.setVisible(false);
		popper9.setVisible(false);
		popper10.setVisible(false);
		popper11.setVisible(false);
		popper12.setVisible(false);
		
		//attach all targets to targetEntity to manage them easly
		targetEntity.attachChild(popper1);
		targetEntity.attachChild(popper2);
		targetEntity.attachChild(popper3);
		targetEntity.attachChild(popper4);
		targetEntity.attachChild(popper5);
		targetEntity.attachChild(popper6);
		targetEntity.attachChild(popper7);
		targetEntity.attachChild(popper8);
		targetEntity.attachChild(popper9);
		targetEntity.attachChild(popper10);
		targetEntity.attachChild(popper11);
		targetEntity.attachChild(popper12);
		targetEntity.attachChild(target1);
	}
	
	private void createBackground() {
		setBackgroundEnabled(false);
		BackgroundCreator.getInstance().createPhysicsBounds(this);
		BackgroundCreator.getInstance().createBackground(this, BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);
	}
	
	private void createHUD() {
		gameHUD = new HUD();
		HUDHandler.getInstance().createHUDElements(this, gameHUD, Const.BULLETS_7);
		camera.setHUD(gameHUD);
	}
	
	@Override
	public void onShootingButtonPressed() {
		// The tests form one if/else chain, so a press scores at most one object. target1 is
		// tested first and the poppers follow in index order, so where objects overlap the earlier
		// one wins. The !isShooted test keeps a popper that is already down from scoring again.
		if (Shooter.getInstance().mShootingPoint.collidesWith(target1) && target1.isVisible()){
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, target1, mLevelScore);
		}else if (Shooter.getInstance().mShootingPoint.collidesWith(popper1) && popper1.isVisible() && !popper1.isShooted){
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, popper1, mLevelScore);
		}else if (Shooter.getInstance().mShootingPoint.collidesWith(popper2) && popper2.isVisible() && !popper2.isShooted){
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, popper2, mLevelScore);
		}else if (Shooter.getInstance().mShootingPoint.collidesWith(popper3) && popper3.isVisible() && !popper3.isShooted){
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, popper3, mLevelScore);
		}else if (Shooter.getInstance().mShootingPoint.collidesWith(popper4) && popper4.isVisible() && !popper4.isShooted){
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, popper4, mLevelScore);
		}else if (Shooter.getInstance().mShootingPoint.collidesWith(popper5) && popper5.isVisible() && !popper5.isShooted){
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, popper5, mLevelScore);
		}else if (Shooter.getInstance().mShootingPoint.collidesWith(popper6) && popper6.isVisible() && !popper6.isShooted){
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, popper6, mLevelScore);
		}else if (Shooter.getInstance().mShootingPoint.collidesWith(popper7) && popper7.isVisible() && !popper7.isShooted){
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, popper7, mLevelScore);
		}else if (Shooter.getInstance().mShootingPoint.collidesWith(popper8) && popper8.isVisible() && !popper8.isShooted){
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, popper8, mLevelScore);
		}else if (Shooter.getInstance().mShootingPoint.collidesWith(popper9) && popper9.isVisible() && !popper9.isShooted){
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, popper9, mLevelScore);
		}else if (Shooter.getInstance().mShootingPoint.collidesWith(popper10) && popper10.isVisible() && !popper10.isShooted){
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, popper10, mLevelScore);
		}else if (Shooter.getInstance().mShootingPoint.collidesWith(popper11) && popper11.isVisible() && !popper11.isShooted){
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, popper11, mLevelScore);
		}else if (Shooter.getInstance().mShootingPoint.collidesWith(popper12) && popper12.isVisible() && !popper12.isShooted){
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, popper12, mLevelScore);
		}
		
		// Only popper1, popper2 and popper4 are required here; popper3, made with
		// createSmallGoodPopper, is not. These tests run after the hit chain above, so the shot
		// that completes a wave schedules the reveal during the same press.
		if (popper1.isShooted && popper2.isShooted && popper4.isShooted && this.firstGroupNotShooted){
			// The visibility changes and the flag reset are posted to the update thread. Until
			// that runnable runs, a further press can post the same reveal again, which only
			// repeats setVisible(true).
			engine.runOnUpdateThread(new Runnable() {
				
				
				@Override
				public void run() {
					// when the first group is shot show the second group of poppers
					popper5.setVisible(true);
					popper6.setVisible(true);
					popper7.setVisible(true);
					popper8.setVisible(true);
					
					// make this if never enter again 
					firstGroupNotShooted = false;
				}});
										
		}
		
		// The second wave needs only popper5 and popper7; popper6 and popper8, made with
		// createGoodPopper, are not checked.
		if (popper5.isShooted && popper7.isShooted && this.secondGroupNotShooted){
			engine.runOnUpdateThread(new Runnable() {
				
				
				@Override
				public void run() {
					// when the second group is shot show the third group of poppers
					popper9.setVisible(true);
					popper10.setVisible(true);
					popper11.setVisible(true);
					popper12.setVisible(true);
					
					// make this if never enter again 
					secondGroupNotShooted = false;
				}});
										
		}
		
		// Row 3 follows the same pattern and leaves out popper11, made with createGoodPopper. For
		// example, shooting popper9, popper10 and popper12 in any order schedules the reveal of
		// target1 on the press that hits the last of the three.
		if (popper9.isShooted && popper10.isShooted && popper12.isShooted && this.thirdGroupNotShooted){
			engine.runOnUpdateThread(new Runnable() {
				
				
				@Override
				public void run() {
					target1.setVisible(true);
					
					//after destroying popper9,10,12 we make the third group condition false that will make the code 
					// not enter this if block again (we need it only to display the target)
					thirdGroupNotShooted = false;
					
					}
				});
		}
	}
	
	@Override
	public void onGravityChanged(final Vector2 pGravity) {
		// Passes the device gravity straight to the physics world that ShooterMovingHandler
		// created for this scene.
		physicsWorld.setGravity(pGravity);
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
		// Fixed level number taken from Const; it does not depend on any state of the scene.
		return Const.LEVEL_7;
	}
	
	@Override
	public HUD getHud() {
		// Returns the HUD built in createHUD. setHud below ignores its argument, so this HUD
		// cannot be replaced through that method.
		return gameHUD;
	}

	@Override
	public void setHud(HUD pHud) {
		//do nothing
	}
}
