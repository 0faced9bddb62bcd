/*
 * Builds and runs a shooting level in which three walls each hold three targets, and the player
 * must hit them in a fixed chain where each hit reveals the next hidden target. createScene builds
 * the scene in order: background, HUD, targets, shooter, physics, then timer.
 * onShootingButtonPressed is the only place targets change state. It tests the shooting point
 * against each visible target and passes the running score through ShootingProcessing. The hit
 * branches and the score accessors all read and write the single mLevelScore field.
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
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;

/**
 * Receives shooting-button presses and gravity changes through the two listener interfaces; both
 * callbacks use fields that only createScene fills in.
 */
public class LevelScene_28  extends LevelScene implements HUDHandler.OnShootingButtonPressed, MasterActivity.OnGravityChangedListener
{
	// Targets
	// Walls
	private Sprite wall1;
	private Sprite wall2;
	private Sprite wall3;
	
	// Bottles
	private Bottle bottleBlue1;
	private Bottle bottleBlue2;
	private Bottle bottleBlue3;
	private Bottle bottleBlue4;
	private Bottle bottleBlue5;
	private Bottle bottleBlue6;
	
	private Bottle bottleRed1;
	private Bottle bottleRed2;
	private Bottle bottleRed3;
	
	// Circular targets
	private CircularTarget target1;
	
	// Level elements
	private Entity targetLayout;
	/**
	 * Running score, starting at the int default of 0. Each ShootingProcessing call receives it
	 * and replaces it with the value it returns.
	 */
	private int mLevelScore;
	
	// Level-related objects
	private ShootingProcessing shootingProcessing = ShootingProcessing.getInstance();
	/**
	 * Cached from ShooterMovingHandler in createScene. onGravityChanged uses it, so gravity events
	 * must not arrive before createScene has run.
	 */
	private FixedStepPhysicsWorld physicsWorld;
	private Shooter shooter;
	private HUD gameHUD;
	
	
	@Override
	public void createScene() 
	{
		this.createBackground();
        this.createHUD();
        this.createTargets();
        
        shooter = Shooter.getInstance();
        shooter.createShooter(engine, gameResourcesManager);
        // Attached after targetLayout, so the shooting point is drawn above the walls and bottles;
        // the camera then follows it as it moves.
        this.attachChild(Shooter.getInstance().mShootingPoint);
        this.camera.setChaseEntity(Shooter.getInstance().mShootingPoint);
        
        ShooterMovingHandler.getInstance().createPhysicsFor(this);
        physicsWorld = ShooterMovingHandler.getInstance().physicsWorld;
        
        // Initiate in-game timer
        HUDHandler.getInstance().addTimerToScene(this, Const.TIME_28);
	}

	private void createTargets() 
	{
		// All three walls hang off this one entity, which is attached to the scene before the
		// shooter's point.
		targetLayout = new Entity();
		this.attachChild(targetLayout);
		
		// wall1 and wall3 share the same texture at the same height; wall2 sits between them at y
		// 0 with a different texture.
		wall1 = new Sprite(100, -70, gameResourcesManager.mRedWall256TR, vbom);
		wall2 = new Sprite(300, 0, gameResourcesManager.mRedWall128TR, vbom);
		wall3 = new Sprite(500, -70, gameResourcesManager.mRedWall256TR, vbom);
		
		// Create bottles
		bottleBlue1 = BottleFactory.createBlueBottle(0, 0);
		// Bottles are spaced at a quarter, half and three quarters of their wall's width, so a
		// wall 256 wide puts them at x 64, 128 and 192. The y value adds half the bottle's height
		// to the wall's height so the bottle sits on the wall's top edge. Width and height come
		// from the wall itself, so they can be read before the bottle is attached.
		bottleBlue1.setPosition((wall1.getWidth() / 4), (wall1.getHeight() + (bottleBlue1.getHeight() / 2)));
		
		bottleBlue2 = BottleFactory.createBlueBottle(0, 0);
		bottleBlue2.setPosition((wall1.getWidth() / 2), (wall1.getHeight() + (bottleBlue2.getHeight() / 2)));
		
		bottleBlue3 = BottleFactory.createBlueBottle(0, 0);
		bottleBlue3.setPosition(((wall1.getWidth() * 3) / 4), (wall1.getHeight() + (bottleBlue3.getHeight() / 2)));

		bottleRed1 = BottleFactory.createSmallRedBottle(0, 0);
		// Same spacing rule on wall2, so these red bottles follow that wall's own width rather
		// than wall1's.
		bottleRed1.setPosition((wall2.getWidth() / 4), (wall2.getHeight() + (bottleRed1.getHeight() / 2)));
		
		bottleRed2 = BottleFactory.createSmallRedBottle(0, 0);
		bottleRed2.setPosition((wall2.getWidth() / 2), (wall2.getHeight() + (bottleRed2.getHeight() / 2)));
		
		bottleRed3 = BottleFactory.createSmallRedBottle(0, 0);
		bottleRed3.setPosition(((wall2.getWidth() * 3) / 4), (wall2.getHeight() + (bottleRed3.getHeight() / 2)));
		

		bottleBlue4 = BottleFactory.createBlueBottle(0, 0);
		bottleBlue4.setPosition((wall3.getWidth() / 4), (wall3.getHeight() + (bottleBlue4.getHeight() / 2)));
		
		bottleBlue5 = BottleFactory.createBlueBottle(0, 0);
		bottleBlue5.setPosition((wall3.getWidth() / 2), (wall3.getHeight() + (bottleBlue5.getHeight() / 2)));
		
		bottleBlue6 = BottleFactory.createBlueBottle(0, 0);
		bottleBlue6.setPosition(((wall3.getWidth() * 3) / 4), (wall3.getHeight() + (bottleBlue6.getHeight() / 2)));
		
		// Create little circular target
		target1 = CircularTargetFactory.createSmallCircularTarget(0, 0);
		// The user data carries Const.MULTIPLY_BY_FIVE; nothing in this class reads it.
		target1.setUserData(Const.MULTIPLY_BY_FIVE);
		target1.setVisible(false);
		
		// Everything except bottleBlue1 starts hidden. Every hit test requires isVisible, so only
		// bottleBlue1 can be hit at first, and the rest become hittable as the chain reveals them.
		bottleBlue2.setVisible(false);
		bottleBlue3.setVisible(false);
		bottleBlue4.setVisible(false);
		bottleBlue5.setVisible(false);
		bottleBlue6.setVisible(false);
		
		bottleRed1.setVisible(false);
		bottleRed2.setVisible(false);
		bottleRed3.setVisible(false);
		
		wall1.attachChild(bottleBlue1);
		wall1.attachChild(bottleBlue2);
		wall1.attachChild(bottleBlue3);

		wall3.attachChild(bottleBlue4);
		wall3.attachChild(bottleBlue5);
		wall3.attachChild(bottleBlue6);
		
		wall2.attachChild(target1);
		// Must come after attachChild, because getParent() returns wall2 only once target1 is
		// attached. This centres target1 horizontally on wall2 and lifts it by half its own
		// height.
		target1.setPosition((target1.getParent().getWidth() / 2), (target1.getHeight() / 2));
		
		wall2.attachChild(bottleRed1);
		wall2.attachChild(bottleRed2);
		wall2.attachChild(bottleRed3);
		
		targetLayout.attachChild(wall1);
		targetLayout.attachChild(wall2);
		targetLayout.attachChild(wall3);
	}

	private void createBackground() 
	{
		this.setBackgroundEnabled(false);
		BackgroundCreator.getInstance().createPhysicsBounds(this);
		BackgroundCreator.getInstance().createBackground(this, BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);
	}

	private void createHUD() 
	{
        gameHUD = new HUD();
		HUDHandler.getInstance().createHUDElements(this, gameHUD, Const.BULLETS_28);
		this.camera.setHUD(gameHUD);
	}
	
	@Override
	public void onShootingButtonPressed() 
	{
		// Only the first matching branch runs, so one press scores at most one target; target1 is
		// tested first and wins if several visible targets overlap the shooting point. The reveal
		// chain runs blue1, red1, blue6, red3, blue3, red2, blue4, blue2, blue5, then target1,
		// which reveals nothing.
		if (Shooter.getInstance().mShootingPoint.collidesWith(target1) && target1.isVisible())
		{
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, target1, mLevelScore);
		} 
		
		else if (Shooter.getInstance().mShootingPoint.collidesWith(bottleBlue1) && bottleBlue1.isVisible())
		{
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, bottleBlue1, mLevelScore);
			// Each branch makes only the next link visible, so the chain above is the only order
			// in which all ten targets can be hit.
			bottleRed1.setVisible(true);
		}
		
		else if (Shooter.getInstance().mShootingPoint.collidesWith(bottleBlue2) && bottleBlue2.isVisible())
		{
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, bottleBlue2, mLevelScore);
			bottleBlue5.setVisible(true);
		}
		
		else if (Shooter.getInstance().mShootingPoint.collidesWith(bottleBlue3) && bottleBlue3.isVisible())
		{
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, bottleBlue3, mLevelScore);
			bottleRed2.setVisible(true);
		}
		
		else if (Shooter.getInstance().mShootingPoint.collidesWith(bottleBlue4) && bottleBlue4.isVisible())
		{
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, bottleBlue4, mLevelScore);
			bottleBlue2.setVisible(true);
		}
		
		else if (Shooter.getInstance().mShootingPoint.collidesWith(bottleBlue5) && bottleBlue5.isVisible())
		{
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, bottleBlue5, mLevelScore);
			target1.setVisible(true);
		}
		
		else if (Shooter.getInstance().mShootingPoint.collidesWith(bottleBlue6) && bottleBlue6.isVisible())
		{
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, bottleBlue6, mLevelScore);
			bottleRed3.setVisible(true);
		}
		
		else if (Shooter.getInstance().mShootingPoint.collidesWith(bottleRed1) && bottleRed1.isVisible())
		{
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, bottleRed1, mLevelScore);
			bottleBlue6.setVisible(true);
		}
		
		else if (Shooter.getInstance().mShootingPoint.collidesWith(bottleRed2) && bottleRed2.isVisible())
		{
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, bottleRed2, mLevelScore);
			bottleBlue4.setVisible(true);
		}
		
		else if (Shooter.getInstance().mShootingPoint.collidesWith(bottleRed3) && bottleRed3.isVisible())
		{
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, bottleRed3, mLevelScore);
			bottleBlue3.setVisible(true);
		}
	}
	
    @Override
    public void onGravityChanged(Vector2 gravity)
    {
    	// Forwards the new gravity to the physics world created in createScene.
    	this.physicsWorld.setGravity(gravity);
    }
    
    @Override
    public int getLevelScore() 
    {
    	return mLevelScore;
    }
    
    @Override
    public void setLevelScore(int levelScore) 
    {
    	// Overwrites the running score that the next hit will build on.
    	mLevelScore = levelScore;
    }
    
    @Override
    public int getLevel() 
    {
    	return Const.LEVEL_28;
    }
    
    
    @Override
    public HUD getHud() 
    {
    	// Returns the HUD built in createHUD, or null before createScene runs; setHud below never
    	// replaces it.
    	return gameHUD;
    }

    
    // Unimplemented method
    @Override
    public void setHud(HUD hud) 
    {	
    }
}
