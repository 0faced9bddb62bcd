/*
 * Builds and runs the third shooting level, in which twelve poppers and one circular target are
 * revealed group by group. The scene is assembled once in createScene, and later driven by two
 * callbacks: onShootingButtonPressed and onGravityChanged. On each shot the first visible, unshot
 * target under the shooting point is passed to ShootingProcessing, whose return value becomes the
 * new level score. After the shot, the popper groups are checked in order. Once all four members
 * of a group are shot, the next group (or the circular target) is made visible on the engine's
 * update thread, and a one-shot flag keeps that reveal from being scheduled again after it has
 * run.
 */
package net.allanex.android.games.ars.scenes.levels;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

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
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;

public class LevelScene_3 extends LevelScene implements HUDHandler.OnShootingButtonPressed,
        MasterActivity.OnGravityChangedListener {

    private HUD gameHUD;
    /**
     * Running score. It starts at 0 and is replaced by each shootResponseUsingVisibility result,
     * or by setLevelScore.
     */
    private int mLevelScore;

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
        return Const.LEVEL_3;
    }

    @Override
    public HUD getHud() {
        return gameHUD;
    }

    @Override
    public void setHud(HUD hud) {
        //not used
    }
    
    

    /**
     * Parent of every target sprite, so the whole target set can be shown or hidden through one
     * entity.
     */
    private Entity targetEntity;
//    popper
    private Popper mPopper1, mPopper2, mPopper3, mPopper4, mPopper5, mPopper6, mPopper7, mPopper8, mPopper9,
    mPopper10, mPopper11, mPopper12;	
    /*     * target     */
    private CircularTarget target1;
    
    protected Body roofWallBody;
    protected Body leftWallBody;
    protected Body rightWallBody;
    protected Body groundWallBody;
   

//    checking for popping poppers
    private boolean firstGroupNotShooted = true;
    /**
     * These flags start true and each turns false inside the Runnable that reveals the next group.
     * After that, the matching all-shot check in onShootingButtonPressed no longer passes.
     */
    private boolean secondGroupNotShooted = true;
    private boolean thirdGroupNotShooted = true;
//    Shooter class
    private Shooter mShooter;
//    physics world
    private FixedStepPhysicsWorld mPhysicsWorld;

    /**
     * Singleton that turns a hit into a score change. It is shared with the shooter classes rather
     * than owned by this scene.
     */
    private ShootingProcessing mShootingProcessing = ShootingProcessing.getInstance();
    
    /**
     * The order matters here. The HUD must exist before the timer is added to it, and the shooter
     * must exist before the camera can chase its shooting point. mPhysicsWorld stays null until
     * ShooterMovingHandler has built the physics, so onGravityChanged relies on this method having
     * run first.
     */
    @Override
    public void createScene() {
    	
        createBackground();
        createHUD();
        createTargets();
        
//        Create the shooter
        mShooter = Shooter.getInstance();
        mShooter.createShooter(engine, gameResourcesManager);
        attachChild(Shooter.getInstance().mShootingPoint);
//        Set CHASE cam
        camera.setChaseEntity(Shooter.getInstance().mShootingPoint);
//        Create the physics
        ShooterMovingHandler.getInstance().createPhysicsFor(this);
        // Keeps a direct reference to the physics world so that gravity updates do not have to go
        // through ShooterMovingHandler.
        mPhysicsWorld = ShooterMovingHandler.getInstance().physicsWorld;
        //HUDHandler timer here
        HUDHandler.getInstance().addTimerToScene(this, Const.TIME_3);
    }

    /**
     * Targets come in three popper groups plus one final target. Group one is poppers 1 to 4,
     * small, at y 120 and visible from the start. Group two is poppers 5 to 8, at y 40. Group
     * three is poppers 9 to 12, at y -50. Groups two and three and the circular target start
     * hidden.
     */
    private void createTargets(){
    	
    	/*
		 * Create some entity to hold the targets for later selective hiding
		 */
		targetEntity = new Entity();
		attachChild(targetEntity);
		
    	
		mPopper1 = PopperFactory.createSmallPopper(400, 120);
    	mPopper2 = PopperFactory.createSmallPopper(480, 120);
    	mPopper3 = PopperFactory.createSmallPopper(560, 120);
    	mPopper4 = PopperFactory.createSmallPopper(640, 120);
    	mPopper5 = PopperFactory.createPopper(350, 40);
    	mPopper6 = PopperFactory.createPopper(440, 40);
    	mPopper7 = PopperFactory.createPopper(530, 40);
    	mPopper8 = PopperFactory.createPopper(620, 40);
    	mPopper9 = PopperFactory.createPopper(710, -50);
    	mPopper10 = PopperFactory.createPopper(60, -50);
    	mPopper11 = PopperFactory.createPopper(120, -50);
    	mPopper12 = PopperFactory.createPopper(180, -50);
    	mPopper5.setVisible(false);
    	mPopper6.setVisible(false);
    	mPopper7.setVisible(false);
    	mPopper8.setVisible(false);
    	mPopper9.setVisible(false);
    	mPopper10.setVisible(false);
    	mPopper11.setVisible(false);
    	mPopper12.setVisible(false);
    	
    	// Only poppers 5 to 9 are shrunk to 70 percent. Poppers 10 to 12 keep the factory's size.
    	mPopper5.setScale(0.7f);
    	mPopper6.setScale(0.7f);
    	mPopper7.setScale(0.7f);
    	mPopper8.setScale(0.7f);
    	mPopper9.setScale(0.7f);
    	

    target1 = CircularTargetFactory.createSmallCircularTarget(240, 50);
   target1.setVisible(false);
    
    	
    	// The children are attached in this array order, which fixes their drawing order inside
    	// targetEntity.
    	Sprite[] sprites = new Sprite[] { mPopper1, mPopper2, mPopper3, mPopper4, mPopper5, mPopper6, mPopper7, mPopper8,
    			                          mPopper9, mPopper10, mPopper11, mPopper12,target1};
    	
    	for (int i = 0; i < sprites.length; i++)
        {
                targetEntity.attachChild(sprites[i]);
        }
    	
    }
   


    /**
     * Physics bounds are created before the OUTSIDE_ONE background is attached. The scene's own
     * background fill is turned off, so only the created background shows.
     */
    private void createBackground() {
        /*
		 * Create the background & the physics for it's bounds
		 */
		setBackgroundEnabled(false);
		
		/*
		 * Creates the physics for the Background's bounds
		 */
		BackgroundCreator.getInstance().createPhysicsBounds(this);
		
		BackgroundCreator.getInstance().createBackground(this, BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);

    }
   
    
  
    
    /**
     * Bullet count Const.BULLETS_3 is shown in the HUD. Setting it on the camera keeps the HUD
     * fixed on screen while the chase camera moves.
     */
    private void createHUD() {
        /*
		 * Create the HUD
		 */
		gameHUD = new HUD();
		
		/*
		 * Generate the game's numbers in the HUD
		 */
		HUDHandler.getInstance().createHUDElements(this, gameHUD, Const.BULLETS_3);
		
		/*
		 * Attach the HUD to the camera
		 */
		camera.setHUD(gameHUD);
    	
    }

   
    
    /**
     * Because this is an else-if chain, at most one target is hit per press, and targets are
     * tested in the order popper 1 to 12, then target1. For example, if the shooting point
     * overlaps popper 1 (already shot) and popper 2 (unshot), popper 1's test fails on isShooted
     * and popper 2 takes the hit.
     */
    @Override
	public void onShootingButtonPressed() {
				/*
				 * Shoot the target, try to find which one first
				 */
				if(Shooter.getInstance().mShootingPoint.collidesWith(mPopper1)&&mPopper1.isVisible()&&!mPopper1.isShooted()){
					// The result replaces mLevelScore, so ShootingProcessing alone decides whether
					// and how much the score changes.
					mLevelScore = mShootingProcessing.shootResponseUsingVisibility(LevelScene_3.this, mPopper1, mLevelScore);
				}else if(Shooter.getInstance().mShootingPoint.collidesWith(mPopper2)&&mPopper2.isVisible()&&!mPopper2.isShooted()){
					mLevelScore = mShootingProcessing.shootResponseUsingVisibility(LevelScene_3.this, mPopper2, mLevelScore);
				}else if(Shooter.getInstance().mShootingPoint.collidesWith(mPopper3)&&mPopper3.isVisible()&&!mPopper3.isShooted()){
					mLevelScore = mShootingProcessing.shootResponseUsingVisibility(LevelScene_3.this, mPopper3, mLevelScore);
				}else if(Shooter.getInstance().mShootingPoint.collidesWith(mPopper4)&&mPopper4.isVisible()&&!mPopper4.isShooted()){
					mLevelScore = mShootingProcessing.shootResponseUsingVisibility(LevelScene_3.this, mPopper4, mLevelScore);
				}else if(Shooter.getInstance().mShootingPoint.collidesWith(mPopper5)&&mPopper5.isVisible()&&!mPopper5.isShooted()){
					mLevelScore = mShootingProcessing.shootResponseUsingVisibility(LevelScene_3.this, mPopper5, mLevelScore);
				}else if(Shooter.getInstance().mShootingPoint.collidesWith(mPopper6)&&mPopper6.isVisible()&&!mPopper6.isShooted()){
					mLevelScore = mShootingProcessing.shootResponseUsingVisibility(LevelScene_3.this, mPopper6, mLevelScore);
				}else if(Shooter.getInstance().mShootingPoint.collidesWith(mPopper7)&&mPopper7.isVisible()&&!mPopper7.isShooted()){
					mLevelScore = mShootingProcessing.shootResponseUsingVisibility(LevelScene_3.this, mPopper7, mLevelScore);
				}else if(Shooter.getInstance().mShootingPoint.collidesWith(mPopper8)&&mPopper8.isVisible()&&!mPopper8.isShooted()){
					mLevelScore = mShootingProcessing.shootResponseUsingVisibility(LevelScene_3.this, mPopper8, mLevelScore);
				}else if(Shooter.getInstance().mShootingPoint.collidesWith(mPopper9)&&mPopper9.isVisible()&&!mPopper9.isShooted()){
					mLevelScore = mShootingProcessing.shootResponseUsingVisibility(LevelScene_3.this, mPopper9, mLevelScore);
				}else if(Shooter.getInstance().mShootingPoint.collidesWith(mPopper10)&&mPopper10.isVisible()&&!mPopper10.isShooted()){
					mLevelScore = mShootingProcessing.shootResponseUsingVisibility(LevelScene_3.this, mPopper10, mLevelScore);
				}else if(Shooter.getInstance().mShootingPoint.collidesWith(mPopper11)&&mPopper11.isVisible()&&!mPopper11.isShooted()){
					mLevelScore = mShootingProcessing.shootResponseUsingVisibility(LevelScene_3.this, mPopper11, mLevelScore);
				}else if(Shooter.getInstance().mShootingPoint.collidesWith(mPopper12)&&mPopper12.isVisible()&&!mPopper12.isShooted()){
					mLevelScore = mShootingProcessing.shootResponseUsingVisibility(LevelScene_3.this, mPopper12, mLevelScore);
				}else if(Shooter.getInstance().mShootingPoint.collidesWith(target1)&&target1.isVisible()){
					mLevelScore = mShootingProcessing.shootResponseUsingVisibility(LevelScene_3.this, target1, mLevelScore);
				}
				// The group checks read the isShooted field directly, whereas the hit checks above
				// call isShooted(). These checks run after every press, whether or not that press
				// hit anything.
				if(mPopper1.isShooted&& mPopper2.isShooted && mPopper3.isShooted && mPopper4.isShooted&& firstGroupNotShooted){
					// Visibility changes are posted to the update thread rather than made here on
					// the caller's thread.
					engine.runOnUpdateThread(new Runnable() {
					    @Override
					    public void run() {
					      mPopper5.setVisible(true);
					      mPopper6.setVisible(true);
					      mPopper7.setVisible(true);
					      mPopper8.setVisible(true);
					      firstGroupNotShooted = false;
					    }
					  });
					
				}	
				

		// Completing group two reveals group three, poppers 9 to 12.
		if(mPopper5.isShooted && mPopper6.isShooted && mPopper7.isShooted && mPopper8.isShooted&& secondGroupNotShooted){
			engine.runOnUpdateThread(new Runnable() {
			    @Override
			    public void run() {
				 
				  mPopper9.setVisible(true);
				  mPopper10.setVisible(true);
				  mPopper11.setVisible(true);
				  mPopper12.setVisible(true);
				 
				  secondGroupNotShooted = false;  
			        }
			    });
		 
		}
		
		// Completing group three reveals target1, the last target of the level.
		if(mPopper9.isShooted && mPopper10.isShooted && mPopper11.isShooted && mPopper12.isShooted&& thirdGroupNotShooted){
			engine.runOnUpdateThread(new Runnable() {
			    @Override
			    public void run() {
				 
				  target1.setVisible(true);
				  thirdGroupNotShooted = false;  
			        }
			    });
			
		}
		
		
	}
	
    
    
    /**
     * This is called with a new gravity vector from MasterActivity. The vector is passed as given
     * to the physics world that createScene obtained.
     */
    @Override
	public void onGravityChanged(Vector2 pGravity) {
		mPhysicsWorld.setGravity(pGravity);
	}
    

}
