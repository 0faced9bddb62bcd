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

/**
 * Level 6 reveals its targets in stages: all three wall bottles, then poppers 1 to 3, then poppers
 * 4 to 6, and only then the circular target, all inside a 30 second timer.
 */
public class LevelScene_6 extends LevelScene implements HUDHandler.OnShootingButtonPressed, MasterActivity.OnGravityChangedListener{
	
	//if we shot on all wall bottles
	private boolean bottlesNotShooted = true; 
	//if we shot first group of popper
	private boolean firstGroupNotShooted = true; 
	//if we shot second group of poppper
	private boolean secondGroupNotShooted = true; 
	
	private Bottle bottle1, bottle2, bottle3;
	private Popper popper1, popper2, popper3, popper4, popper5, popper6;
	private CircularTarget target1;
	private int mLevelScore;
	
	private Sprite wall1;
	private Entity targetLayout;
	
	private HUD gameHUD;
	private Shooter shooter;

	// define shooting processing instance
	private ShootingProcessing shootingProcessing = ShootingProcessing.getInstance();

	private FixedStepPhysicsWorld physicsWorld;
	
	@Override
	public void createScene() {
		createBackground(); //walls included (on background creator)
		createHUD();
		createTargets(); // add all gun targets, wall bottles, and poppers
		
		shooter = Shooter.getInstance();
		shooter.createShooter(engine, gameResourcesManager);// create the shooter on the shooting point
		// The chase entity is the shooting point, so createShooter must run before this line.
		attachChild(Shooter.getInstance().mShootingPoint);// attach the shooter to my scene
		camera.setChaseEntity(Shooter.getInstance().mShootingPoint);// set my shooting point as a follower to my camera
		
		//moving the camera with mobile device
		ShooterMovingHandler.getInstance().createPhysicsFor(this);
		// This must be read after createPhysicsFor, or onGravityChanged will use a null world.
		physicsWorld = ShooterMovingHandler.getInstance().physicsWorld;
		
		//start the timer when level start 
		HUDHandler.getInstance().addTimerToScene(this, Const.TIME_6);
	}
	
	private void createTargets() {
		
		Random randomizer = new Random();
		targetLayout = new Entity();
		attachChild(targetLayout);
		
		// The bottles are children of the wall, so their coordinates are relative to the wall
		// sprite, not to the scene.
		wall1 = new Sprite(400, -90 ,gameResourcesManager.mRedWall256TR, vbom);
		
		target1 = CircularTargetFactory.createSmallCircularTarget(200, 100);
		target1.setVisible(false);
		
		bottle1 = BottleFactory.createBlueBottle(16, 139);
		bottle2 = BottleFactory.createRedBottle(112, 139);
		bottle3 = BottleFactory.createGreenBottle(198, 139);
		
		// Each small popper gets a random x offset of 0 to 69, so popper1 lands anywhere from 600
		// to 669. The three ranges (600-669, 680-749, 760-829) never overlap.
		popper1 = PopperFactory.createSmallPopper(600 + randomizer.nextInt(70), 140);
		popper2 = PopperFactory.createSmallPopper(680 + randomizer.nextInt(70), 140);
		popper3 = PopperFactory.createSmallPopper(760 + randomizer.nextInt(70), 140);
		
		// The big poppers are shifted left by 0 to 89, so popper4 spans 761 to 850. The
		// neighbouring ranges do not overlap: 861-950 and 961-1050.
		popper4 = PopperFactory.createPopper(850 - randomizer.nextInt(90), 30);
		popper5 = PopperFactory.createPopper(950 - randomizer.nextInt(90), 30);
		popper6 = PopperFactory.createPopper(1050 - randomizer.nextInt(90), 30);
		
		// popper1,2,3 are shown once all bottles are shot
		popper1.setVisible(false);
		popper2.setVisible(false);
		popper3.setVisible(false);
		//popper4,5,6 are shown once popper1,2,3 are shot
		popper4.setVisible(false);
		popper5.setVisible(false);
		popper6.setVisible(false);
		
		//attach bottles to wall
		wall1.attachChild(bottle1);
		wall1.attachChild(bottle2);
		wall1.attachChild(bottle3);
		//attach all targets to targetLayout to manage them easly
		targetLayout.attachChild(wall1);
		targetLayout.attachChild(popper1);
		targetLayout.attachChild(popper2);
		targetLayout.attachChild(popper3);
		targetLayout.attachChild(popper4);
		targetLayout.attachChild(popper5);
		targetLayout.attachChild(popper6);
		targetLayout.attachChild(target1);
		
	}
	
	private void createBackground() {
		setBackgroundEnabled(false);
		BackgroundCreator.getInstance().createPhysicsBounds(this);
		BackgroundCreator.getInstance().createBackground(this, BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);
	}
	
	private void createHUD() {
		gameHUD = new HUD();
		HUDHandler.getInstance().createHUDElements(this, gameHUD, Const.BULLETS_6);
		camera.setHUD(gameHUD);
	}
	
	@Override
	public void onShootingButtonPressed() {
		// Only one target can take a hit per press. The else-if chain checks target1 first, then
		// the bottles, then the poppers in order. A point overlapping two targets hits the earlier
		// one.
		if (Shooter.getInstance().mShootingPoint.collidesWith(target1) && target1.isVisible()){
				mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, target1, mLevelScore);
		}else if (Shooter.getInstance().mShootingPoint.collidesWith(bottle1) && bottle1.isVisible()){
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, bottle1, mLevelScore);
		}else if (Shooter.getInstance().mShootingPoint.collidesWith(bottle2) && bottle2.isVisible()){
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, bottle2, mLevelScore);
		}else if (Shooter.getInstance().mShootingPoint.collidesWith(bottle3) && bottle3.isVisible()){
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, bottle3, mLevelScore);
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
		}
		
		// The stage flags start true and are cleared only inside the posted Runnable. A second
		// press that comes before the update thread runs can post the same reveal again. That is
		// harmless, because setting visibility again changes nothing.
		if (!bottle1.isVisible() && !bottle3.isVisible() && !bottle2.isVisible() && this.bottlesNotShooted){
			// Visibility changes are posted to the update thread instead of being made here in the
			// button callback.
			engine.runOnUpdateThread(new Runnable() {
				
				
				@Override
				public void run() {
					// when all bottles are shot show the first group of poppers
					popper1.setVisible(true);
					popper2.setVisible(true);
					popper3.setVisible(true);
					
					//after showing popper1,2,3 we make the bottlesNotShooted false that will make the code 
					// not enter this if block again 
					bottlesNotShooted = false;
					
					}
				});
		}
		
		// Poppers 1 to 3 only become visible after the bottles are gone, so this stage cannot fire
		// before the bottle stage.
		if (popper1.isShooted && popper2.isShooted && popper3.isShooted && firstGroupNotShooted){
			engine.runOnUpdateThread(new Runnable() {
				
				
				@Override
				public void run() {
					// when the first group is shot show the second group of poppers
					popper4.setVisible(true);
					popper5.setVisible(true);
					popper6.setVisible(true);
					
					// make this if never enter again 
					firstGroupNotShooted = false;
				}});
									
		}
		
		// The circular target stays hidden until all six poppers are down, which is why target1 is
		// never reachable earlier in the chain above.
		if (popper4.isShooted && popper5.isShooted && popper6.isShooted && this.secondGroupNotShooted){
			engine.runOnUpdateThread(new Runnable() {
				
				
				@Override
				public void run() {
					target1.setVisible(true);
					
					//after showing target1 we make the second group condition false that will make the code 
					// not enter this if block again (we need it only to display the target)
					secondGroupNotShooted = false;
					
					}
				});
		}
	}
	
	@Override
	public void onGravityChanged(final Vector2 pGravity) {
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
		return Const.LEVEL_6;
	}
	
	@Override
	public HUD getHud() {
		return gameHUD;
	}

	@Override
	public void setHud(HUD pHud) {
		//do nothing
	}
}
