/*
 * Runs a three-stage shooting level driven entirely by button presses. Each press scores at most
 * the first live target hit, through the shared ShootingProcessing instance, and then checks the
 * stage flags. Hitting a rotating target attaches the bottle with the same index; hitting all
 * three bottles clears the layout and shows three circles; hitting all three circles clears it
 * again and shows the small circular target. Device tilt only redirects gravity in the shooter's
 * physics world, since no target here gets a body.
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
import net.allanex.android.games.ars.targets.Circle;
import net.allanex.android.games.ars.targets.CircleFactory;
import net.allanex.android.games.ars.targets.CircularTarget;
import net.allanex.android.games.ars.targets.CircularTargetFactory;
import net.allanex.android.games.ars.targets.RotatingTarget;
import net.allanex.android.games.ars.targets.RotatingTargetFactory;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;

public class LevelScene_14 extends LevelScene implements
		HUDHandler.OnShootingButtonPressed, MasterActivity.OnGravityChangedListener {
	
	/**
	 * Passed into every shootResponse call and replaced by its return value; setLevelScore lets
	 * outside code overwrite it.
	 */
	private int mLevelScore;

	// LEVEL TARGETS ================================
	private Entity targetLayout;
	
	/**
	 * Attached only in the last stage, once all three circles are hit; until then its hasParent()
	 * guard keeps it from scoring.
	 */
	private CircularTarget target1;
	private RotatingTarget rotTarget1, rotTarget2, rotTarget3;
	/**
	 * Created up front but attached one at a time, each when its rotating target is hit, at x 300,
	 * 500 and 700, between the rotating targets at 200, 400 and 600.
	 */
	private Bottle bottle1, bottle2, bottle3;
	
	private Circle circle1, circle2, circle3;
	
	// PHYSICS ======================================
	private FixedStepPhysicsWorld physicsWorld;

	// SHOOTER ======================================
	private Shooter shooter;
	private HUD gameHUD;
	
	// PROCESSING ===================================
	// Processes performed after shooting
	private ShootingProcessing shootingProcessing = ShootingProcessing.getInstance();
	
	// FLAGS ========================================
	private boolean rot1Shooted = false;
	/**
	 * rot1Shooted, rot2Shooted and rot3Shooted each record that the bottle with the same index has
	 * been attached, so a later press that still sees that rotating target as shot does not attach
	 * the bottle again.
	 */
	private boolean rot2Shooted = false;
	private boolean rot3Shooted = false;
	/**
	 * bottlesNotShooted and circlesNotShooted start true and are cleared when their stage transition
	 * runs, so each transition happens once.
	 */
	private boolean bottlesNotShooted = true;
	private boolean circlesNotShooted = true;
	

	/**
	 * The target layout is attached before the shooting point, so it is drawn beneath it, and
	 * physicsWorld is only read after createPhysicsFor has set it up for onGravityChanged.
	 */
	@Override
	 public void createScene() {
		this.createBackground();
		this.createHUD();
		this.createTargets();
		
		shooter = Shooter.getInstance();
		shooter.createShooter(engine, gameResourcesManager);
		this.attachChild(Shooter.getInstance().mShootingPoint);
		camera.setChaseEntity((Shooter.getInstance().mShootingPoint));
		
		ShooterMovingHandler.getInstance().createPhysicsFor(this);
		physicsWorld = ShooterMovingHandler.getInstance().physicsWorld;
		
		HUDHandler.getInstance().addTimerToScene(this, Const.TIME_14);
	}

	/**
	 * Only the rotating targets start on the scene; bottles, circles and target1 wait for their
	 * stages, and the hasParent() guards skip them until then.
	 */
	private void createTargets() {
		this.targetLayout = new Entity();
		this.attachChild(targetLayout);

		this.target1 = CircularTargetFactory.createSmallCircularTarget(400, 0);
		
		this.rotTarget1 = RotatingTargetFactory.createRotatingTarget(200, -60);
		this.rotTarget2 = RotatingTargetFactory.createRotatingTarget(400, -60);
		this.rotTarget3 = RotatingTargetFactory.createRotatingTarget(600, -60);
				
		this.bottle1 = BottleFactory.createSmallBlueBottle(300, 0);
		this.bottle2 = BottleFactory.createSmallBlueBottle(500, 0);
		this.bottle3 = BottleFactory.createSmallBlueBottle(700, 0);
		
		// Initialize middle circle and 2 small circles
        circle1 = CircleFactory.createMiddleCircle();
        circle1.setPosition(400, -60);

        circle2 = CircleFactory.createSmallCircle();
        circle3 = CircleFactory.createSmallCircle();
        circle2.setPosition(200, 20);
        circle3.setPosition(600, 20);
 
		//Arrange targets on scene
		this.targetLayout.attachChild(rotTarget1);
		this.targetLayout.attachChild(rotTarget2);
		this.targetLayout.attachChild(rotTarget3);
	}
	
	private void createBackground() { // the background, basically the location and its properties
		
		setBackgroundEnabled(false);

		BackgroundCreator.getInstance().createPhysicsBounds(this);	
		BackgroundCreator.getInstance().createBackground(this, BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);

	}
	
	private void createHUD() { 
		
		gameHUD = new HUD();
		
		// The third argument differs per level (20 in level 13, 15 here), like the timer value
		// passed to addTimerToScene.
		HUDHandler.getInstance().createHUDElements(this, gameHUD, Const.BULLETS_14);
		
		// Setting it on the camera keeps the HUD fixed on screen while the camera chases the
		// shooting point.
		camera.setHUD(gameHUD);
	}
	
	/**
	 * Scoring and stage changes happen in the same press. For example, hitting rotTarget2 scores
	 * it, and then the rot2 check attaches bottle2 at (500, 0), which can be hit on the next
	 * press. Unlike a Runnable queued for later, these attachments happen directly on the calling
	 * thread.
	 */
	@Override
	public void onShootingButtonPressed() {
		if (Shooter.getInstance().mShootingPoint.collidesWith(target1) && target1.hasParent()) {
			mLevelScore = shootingProcessing.shootResponse(this, target1, mLevelScore);
			
		} else if(Shooter.getInstance().mShootingPoint.collidesWith(rotTarget1) && !rotTarget1.isShooted && rotTarget1.hasParent()) {
			mLevelScore = shootingProcessing.shootResponse(this, rotTarget1, mLevelScore);
			
		} else if(Shooter.getInstance().mShootingPoint.collidesWith(rotTarget2) && !rotTarget2.isShooted  && rotTarget2.hasParent()){
			mLevelScore = shootingProcessing.shootResponse(this, rotTarget2, mLevelScore);
			
		} else if(Shooter.getInstance().mShootingPoint.collidesWith(rotTarget3) && !rotTarget3.isShooted && rotTarget3.hasParent()){
			mLevelScore = shootingProcessing.shootResponse(this, rotTarget3, mLevelScore);
			
		} else if(Shooter.getInstance().mShootingPoint.collidesWith(bottle1) && !bottle1.isShooted && bottle1.hasParent()){
			mLevelScore = shootingProcessing.shootResponse(this, bottle1, mLevelScore);
			
		} else if(Shooter.getInstance().mShootingPoint.collidesWith(bottle2) && !bottle2.isShooted  && bottle2.hasParent()){
			mLevelScore = shootingProcessing.shootResponse(this, bottle2, mLevelScore);
			
		} else if(Shooter.getInstance().mShootingPoint.collidesWith(bottle3) && !bottle3.isShooted && bottle3.hasParent()) {
			mLevelScore = shootingProcessing.shootResponse(this, bottle3, mLevelScore);
			
		}else if(Shooter.getInstance().mShootingPoint.collidesWith(circle1) && !circle1.isShooted() && circle1.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, circle1, mLevelScore);
            
        } else if(Shooter.getInstance().mShootingPoint.collidesWith(circle2) && !circle2.isShooted() && circle2.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, circle2, mLevelScore);
            
        } else if(Shooter.getInstance().mShootingPoint.collidesWith(circle3) && !circle3.isShooted() && circle3.hasParent()) {
            mLevelScore = shootingProcessing.shootResponse(this, circle3, mLevelScore);
        }
		
		if(rotTarget1.isShooted && !rot1Shooted) {
			targetLayout.attachChild(bottle1);
			rot1Shooted = true;
		}
		
		if (rotTarget2.isShooted && !rot2Shooted) {
			targetLayout.attachChild(bottle2);
			rot2Shooted = true;
		}
		
		if(rotTarget3.isShooted && !rot3Shooted) {
			targetLayout.attachChild(bottle3);
			rot3Shooted = true;
		}
	
		// detachChildren removes the rotating targets and bottles, so their hasParent() guards
		// fail and they can no longer score once the circles appear.
		if(bottlesNotShooted && bottle1.isShooted && bottle2.isShooted && bottle3.isShooted) {
			bottlesNotShooted = false;
			targetLayout.detachChildren();
			
			// Attach circles
			targetLayout.attachChild(circle1);
			targetLayout.attachChild(circle2);
			targetLayout.attachChild(circle3);
		}
		
		if(circlesNotShooted && circle1.isShooted && circle2.isShooted() && circle3.isShooted()) {
            circlesNotShooted = false;
            // Removes the circles, so target1 is the only target left that can score.
            targetLayout.detachChildren();
            
            //Last big circle appears
            targetLayout.attachChild(target1);
        }
	}

	@Override
	public void onGravityChanged(Vector2 gravity) {
		// Forwards tilt to the shooter's world, which was obtained in createScene.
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
        return Const.LEVEL_14;
    }

    @Override
	public HUD getHud() {
		return gameHUD;
	}

	/**
	 * Left empty, so the HUD always stays the one built in createHUD.
	 */
	@Override
	public void setHud(HUD hud) {
	}
}
