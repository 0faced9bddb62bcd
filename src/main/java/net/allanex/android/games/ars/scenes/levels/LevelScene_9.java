/*
 * Runs a staged shooting level: only two gray bottles are on screen at first, and each time a
 * group of targets is knocked down the scene attaches the next group under one layout entity.
 * Every press of the shooting button tests the shooting point against the targets in a fixed
 * order, scores at most one hit through ShootingProcessing, then checks the stage conditions.
 * Stage changes are queued on the engine's update thread, and each stage flag is cleared as its
 * change is queued. The last popper stage sets two poppers moving and needs them hit again before
 * the layout is cleared and a circular target appears. Gravity changes from the activity go
 * straight to the shared physics world.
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

public class LevelScene_9  extends LevelScene implements HUDHandler.OnShootingButtonPressed,
														   MasterActivity.OnGravityChangedListener{
	
	private Shooter shooter;
	private ShootingProcessing shootingProcessing;
    private FixedStepPhysicsWorld physicsWorld;
    
    /**
     * Holds the running score; each scored hit passes the current value to shootResponse and
     * stores what comes back.
     */
    private int mLevelScore;
    private HUD gameHUD;
    
    /**
     * Parent of every target that is on screen. Attaching a target here is what makes it hittable,
     * because the shot checks require hasParent(), and the final stage empties it with one
     * detachChildren call.
     */
    private Entity targetLayout;
    
    private CircularTarget target1;
    
    private Bottle bottleGray1;
    private Bottle bottleGraySmall1;
    
    private Bottle bottleRedSmall1;
    private Bottle bottleRedBig1;
    private Bottle bottleRedSmall2;
    
    private Popper popper1;
    private Popper popper2;
    private Popper popper3;
    
    private Popper popper4;
    private Popper popper5;
    private Popper popper6;
    
    /**
     * These flags start true and mean "this stage has not yet run". Each one is set false as soon
     * as its own runnable is queued, so its stage is applied once.
     */
    private boolean firstGroupBottlesShooted;
    private boolean secondGroupBottlesShooted;
    
    private boolean firstGroupPoppersShooted;
    private boolean secondGroupPoppersShooted;
    
    /**
     * Starts false, unlike the four flags above: it gates the final stage, is set true only by the
     * timer that revives the moving poppers, and is set false again once that stage is queued.
     */
    private boolean nervousPoppersShooted;
    
    public LevelScene_9() {
		super();
		
		firstGroupBottlesShooted = true;
		secondGroupBottlesShooted = true;
		
		firstGroupPoppersShooted = true;
		secondGroupPoppersShooted = true;
		
		nervousPoppersShooted = false;
		
		// Kept for the whole level; every scored hit goes through this one instance.
		shootingProcessing = ShootingProcessing.getInstance();
	}

    @Override
    public void createScene() {
    	createBackground();
        createHUD();
        // Targets are created before the shooter, so the shooting point attached below comes after
        // targetLayout in the child list and is drawn over it.
        createTargets();
        
        shooter = Shooter.getInstance();
        shooter.createShooter(engine, gameResourcesManager);
        attachChild(Shooter.getInstance().mShootingPoint);
        camera.setChaseEntity(Shooter.getInstance().mShootingPoint);
        ShooterMovingHandler.getInstance().createPhysicsFor(this);
        // Cached so onGravityChanged can reach the world, which means gravity updates rely on
        // createScene having already run.
        physicsWorld = ShooterMovingHandler.getInstance().physicsWorld;
        
        HUDHandler.getInstance().addTimerToScene(this, Const.TIME_9);
    }
    
    
    
    private void createTargets(){
    	
    	targetLayout = new Entity();
    	attachChild(targetLayout);
    	
    	bottleGray1 = BottleFactory.createGrayBottle(400, -60);
    	bottleGraySmall1 = BottleFactory.createSmallGrayBottle(400, 100);
    	
    	bottleRedSmall1 = BottleFactory.createSmallRedBottle(300, -20);
    	bottleRedBig1 = BottleFactory.createRedBottle(500, -20);
    	bottleRedSmall2 = BottleFactory.createSmallRedBottle(600, -20);
    	
    	popper1 = PopperFactory.createSmallPopper(300, 130);
    	popper2 = PopperFactory.createSmallPopper(450, 170);
    	popper3 = PopperFactory.createGoodPopper(600, 170);
    	// Shrinks this popper to 40% of its size.
    	popper3.setScale(0.4f);
    	
    	popper4 = PopperFactory.createPopper(200, -90);
    	popper5 = PopperFactory.createGoodPopper(240, -90);
    	popper6 = PopperFactory.createPopper(280, -90);
    	
    	target1 = CircularTargetFactory.createSmallCircularTarget(600, 100);
    	
    	// Only the gray bottles start on screen. The other targets stay detached until their stage
    	// is reached, so their hasParent() checks fail and shots at them score nothing.
    	targetLayout.attachChild(bottleGray1);
    	targetLayout.attachChild(bottleGraySmall1);
    	
    }

    private void createBackground()
    {
    	this.setBackgroundEnabled(false);
        BackgroundCreator.getInstance().createPhysicsBounds(this);
	    BackgroundCreator.getInstance().createBackground(this, BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);
    	
    }

    private void createHUD(){
    	gameHUD = new HUD();
    	// Builds the HUD elements for this scene with the level's Const.BULLETS_9 value before the
    	// camera is given the HUD.
    	HUDHandler.getInstance().createHUDElements(this, gameHUD, Const.BULLETS_9);
    	camera.setHUD(gameHUD);
    }
	
	
	@Override
	public HUD getHud() {
		return gameHUD;
	}

	/**
	 * Ignores its argument, so getHud keeps returning the HUD made in createHUD.
	 */
	@Override
	public void setHud(HUD hud) {
		
	}

	@Override
	public int getLevel() {
		return Const.LEVEL_9;
	}

	@Override
	public int getLevelScore() {
		return mLevelScore;
	}

	@Override
	public void setLevelScore(int score) {
		mLevelScore = score;
		
	}

	/**
	 * The chain is else-if, so one press scores at most one target, tried in this order: circular
	 * target, bottles, poppers. After that, every stage condition is checked in the same press, so
	 * the shot that completes a group also queues the next group.
	 */
	@Override
	public void onShootingButtonPressed() {
		//---CHECKING FOR CIRCULAR TARGET---//
		
        if(Shooter.getInstance().mShootingPoint.collidesWith(target1) && target1.hasParent())
        {
        	mLevelScore = shootingProcessing.shootResponse(this, target1, mLevelScore);
        }
        
        //---CHECKING FOR BOTTLES---//
        
        else if(Shooter.getInstance().mShootingPoint.collidesWith(bottleGray1) && bottleGray1.hasParent())
        {
        	mLevelScore = shootingProcessing.shootResponse(this, bottleGray1, mLevelScore);
        }
        
        else if(Shooter.getInstance().mShootingPoint.collidesWith(bottleGraySmall1) && bottleGraySmall1.hasParent())
        {
        	mLevelScore = shootingProcessing.shootResponse(this, bottleGraySmall1, mLevelScore);
        }
        
        else if(Shooter.getInstance().mShootingPoint.collidesWith(bottleRedSmall1) && bottleRedSmall1.hasParent())
        {
        	mLevelScore = shootingProcessing.shootResponse(this, bottleRedSmall1, mLevelScore);
        }
        
        else if(Shooter.getInstance().mShootingPoint.collidesWith(bottleRedSmall2) && bottleRedSmall2.hasParent())
        {
        	mLevelScore = shootingProcessing.shootResponse(this, bottleRedSmall2, mLevelScore);
        }
        
        else if(Shooter.getInstance().mShootingPoint.collidesWith(bottleRedBig1) && bottleRedBig1.hasParent())
        {
        	mLevelScore = shootingProcessing.shootResponse(this, bottleRedBig1, mLevelScore);
        }
        
        
        //---CHECKING FOR POPPERS---//
        
        else if(Shooter.getInstance().mShootingPoint.collidesWith(popper1) && popper1.hasParent() && !popper1.isShooted)
        {
        	mLevelScore = shootingProcessing.shootResponse(this, popper1, mLevelScore);
        }
        
        else if(Shooter.getInstance().mShootingPoint.collidesWith(popper2) && popper2.hasParent() && !popper2.isShooted)
        {
        	mLevelScore = shootingProcessing.shootResponse(this, popper2, mLevelScore);
        }
        
        else if(Shooter.getInstance().mShootingPoint.collidesWith(popper3) && popper3.hasParent() && !popper3.isShooted)
        {
        	mLevelScore = shootingProcessing.shootResponse(this, popper3, mLevelScore);
        }
        
        else if(Shooter.getInstance().mShootingPoint.collidesWith(popper4) && popper4.hasParent() && !popper4.isShooted)
        {
        	mLevelScore = shootingProcessing.shootResponse(this, popper4, mLevelScore);
        }
        
        else if(Shooter.getInstance().mShootingPoint.collidesWith(popper5) && popper5.hasParent() && !popper5.isShooted)
        {
        	mLevelScore = shootingProcessing.shootResponse(this, popper5, mLevelScore);
        }
        
        else if(Shooter.getInstance().mShootingPoint.collidesWith(popper6) && popper6.hasParent() && !popper6.isShooted)
        {
        	mLevelScore = shootingProcessing.shootResponse(this, popper6, mLevelScore);
        }
        
        
        
        //each time when conditions are performed, add or detach entities!
        
        if(bottleGray1.isShooted && bottleGraySmall1.isShooted && firstGroupBottlesShooted)
        {
        	// The attach is queued on the update thread, not done here. The flag is cleared
        	// straight away because the runnable runs later, and a second press before then would
        	// otherwise queue another attach of bottles that already have a parent.
        	engine.runOnUpdateThread(new Runnable(){

				@Override
				public void run() {
					targetLayout.attachChild(bottleRedSmall1);
		        	targetLayout.attachChild(bottleRedBig1);
		        	targetLayout.attachChild(bottleRedSmall2);
				}
        		
        	});
        	firstGroupBottlesShooted = false;
        	
        }
        
        if(bottleRedSmall1.isShooted && bottleRedBig1.isShooted && bottleRedSmall2.isShooted && secondGroupBottlesShooted)
        {
        	engine.runOnUpdateThread(new Runnable(){

				@Override
				public void run() {
					
					targetLayout.attachChild(popper1);
		        	targetLayout.attachChild(popper2);
		        	targetLayout.attachChild(popper3);
				}
        		
        	});
        	secondGroupBottlesShooted = false;
        	
        }
        
        // Only popper1 and popper2 are required here; popper3 does not appear in any stage
        // condition.
        if(popper1.isShooted && popper2.isShooted && firstGroupPoppersShooted)
        {
        	engine.runOnUpdateThread(new Runnable(){

				@Override
				public void run() {
					
					targetLayout.attachChild(popper4);
		        	targetLayout.attachChild(popper5);
		        	targetLayout.attachChild(popper6);
				}
        		
        	});
        	firstGroupPoppersShooted = false;
        	
        }
        
        // popper5, placed between these two, is likewise left out of the condition.
        if(popper4.isShooted && popper6.isShooted && secondGroupPoppersShooted){
        	engine.runOnUpdateThread(new Runnable(){

				@Override
				public void run() {
	        		//make nervous poppers: restore them after a short delay and move them along looping paths
					
					targetLayout.registerUpdateHandler(new TimerHandler(0.8f, new ITimerCallback() {
	                    @Override
	                    public void onTimePassed(final TimerHandler pTimerHandler) {
	                    	
	                    	// Removing its own handler on the first firing makes the 0.8 second
	                    	// timer run once.
	                    	targetLayout.unregisterUpdateHandler(pTimerHandler);
	                    	
	                    	// Setting tile 0 and isShooted false stands both poppers back up, so
	                    	// the shot checks and the condition below treat them as unhit.
	                    	popper4.setShooted(false);
	                    	popper4.setCurrentTileIndex(0);
	                    	
	                    	popper6.setShooted(false);
	                    	popper6.setCurrentTileIndex(0);
	                    	
	                    	// Only now can a second hit on both moving poppers end the stage.
	                    	nervousPoppersShooted = true;
	                    }
					}));
					
					// Five points that start and end at popper4's creation spot (200, -90), so
					// each 15 second pass closes without a jump: right to 400, back to 300, far
					// left to -200, then home, with y fixed at -90.
					PathModifier.Path popper4Pt = new PathModifier.Path(5).to(200, -90).to(400, -90).to(300, -90).to(-200, -90).to(200, -90);
					
					// LoopEntityModifier repeats the path with no end, EaseElasticInOut eases its
					// progress, and every listener callback is empty.
					popper4.registerEntityModifier(new LoopEntityModifier(new PathModifier(15, popper4Pt, null, new PathModifier.IPathModifierListener() {

						@Override
						public void onPathStarted(PathModifier pPathModifier, IEntity pEntity) {
							
						}

						@Override
						public void onPathWaypointStarted(
								PathModifier pPathModifier, IEntity pEntity,
								int pWaypointIndex) {
							
						}

						@Override
						public void onPathWaypointFinished(
								PathModifier pPathModifier, IEntity pEntity,
								int pWaypointIndex) {
							
						}

						@Override
						public void onPathFinished(PathModifier pPathModifier,
								IEntity pEntity) {
							
						}
					}, EaseElasticInOut.getInstance())));
					
					
					// Same scheme for popper6 from its own spot (280, -90): out to 600, across to
					// -100, on to 150 and back home.
					PathModifier.Path popper6Pt = new PathModifier.Path(5).to(280, -90).to(600, -90).to(-100, -90).to(150, -90).to(280, -90);

					popper6.registerEntityModifier(new LoopEntityModifier(new PathModifier(15, popper6Pt, null, new PathModifier.IPathModifierListener() {
						
						@Override
						public void onPathStarted(PathModifier pPathModifier, IEntity pEntity) {
							
						}

						@Override
						public void onPathWaypointStarted(
								PathModifier pPathModifier, IEntity pEntity,
								int pWaypointIndex) {
							
						}

						@Override
						public void onPathWaypointFinished(
								PathModifier pPathModifier, IEntity pEntity,
								int pWaypointIndex) {
							
						}

						@Override
						public void onPathFinished(PathModifier pPathModifier,
								IEntity pEntity) {
							
						}
					}, EaseElasticInOut.getInstance())));
				}
        		
        	});
        	// Cleared at once, so the nervous setup is queued only once.
        	secondGroupPoppersShooted = false;
        	
        }
        
        // Passes only after the timer has revived both poppers and both have been shot again,
        // since the timer is the only place that sets nervousPoppersShooted true.
        if(popper4.isShooted && popper6.isShooted && nervousPoppersShooted)
        {
        	engine.runOnUpdateThread(new Runnable(){

				@Override
				public void run() {
					
					// Removes every target still attached, popper3 and popper5 included, leaving
					// just the circular target, which the first branch of the shot chain checks.
					targetLayout.detachChildren();
	            	targetLayout.attachChild(target1);
					
				}
        		
        	});
        	nervousPoppersShooted = false;
        	
        }
		
	}

	@Override
	public void onGravityChanged(Vector2 gravity) {
		// Hands the activity's gravity vector to the world taken from ShooterMovingHandler in
		// createScene.
		physicsWorld.setGravity(gravity);
	}

}
