/*
 * Builds and runs a shooting level in three stages, ending with a final target. First come three
 * bottles on a wall, then three small poppers sliding along one row, then three large poppers
 * sliding along a lower row, and finally a circular target on the wall. Each press in
 * onShootingButtonPressed scores at most one hit. It then checks whether a whole stage is complete
 * and, the first time it is, reveals the next stage. Stage completion is read from the targets'
 * isShooted flags, while three boolean fields make each reveal happen only once. Popper movement
 * comes from looping PathModifiers registered when a popper is revealed, and the score is threaded
 * through ShootingProcessing calls into mLevelScore.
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
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.util.modifier.ease.EaseElasticInOut;

public class LevelScene_29 extends LevelScene implements HUDHandler.OnShootingButtonPressed, MasterActivity.OnGravityChangedListener
{

	// Targets
	// Walls
	private Sprite wall1;
	
	// Bottles
	private Bottle bottleBlue1;
	private Bottle bottleRed1;
	private Bottle bottleGreen1;
	
	// Circular targets
	private CircularTarget target1;
	
	// Level elements
	private Entity targetLayout;
	private int mLevelScore;
	
	// Poppers
	private Popper popper1;
	private Popper popper2;
	private Popper popper3;
	private Popper popper4;
	private Popper popper5;
	private Popper popper6;
	
	// Additional variables
	private boolean bottlesNotShooted = true;
	/**
	 * Together with bottlesNotShooted, these flags start true and are cleared the first time their
	 * stage-completion block runs, so that block never repeats. Without them, setModifier would
	 * register another looping modifier on popper4 to popper6 on every later press.
	 */
	private boolean firstGroupNotShooted = true;
	private boolean secondGroupNotShooted = true;
		
	// Level-related objects
	private ShootingProcessing shootingProcessing = ShootingProcessing.getInstance();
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
        this.attachChild(Shooter.getInstance().mShootingPoint);
        this.camera.setChaseEntity(Shooter.getInstance().mShootingPoint);
        
        ShooterMovingHandler.getInstance().createPhysicsFor(this);
        // Kept for onGravityChanged, which therefore depends on createScene having run first.
        physicsWorld = ShooterMovingHandler.getInstance().physicsWorld;
        
        // Initiate in-game timer
        HUDHandler.getInstance().addTimerToScene(this, Const.TIME_29);
	}

	private void createTargets() 
	{
		targetLayout = new Entity();
		this.attachChild(targetLayout);
		
		// The wall goes directly into targetLayout; target1 is centred on it and stays hidden
		// until both popper stages are cleared.
		wall1 = new Sprite(400, -90, gameResourcesManager.mRedWall256TR, vbom);
		target1 = CircularTargetFactory.createSmallCircularTarget(0, 0);
		wall1.attachChild(target1);
		target1.setPosition((wall1.getWidth() / 2), (wall1.getHeight() / 2));
		target1.setVisible(false);
		
		// Create bottles
		bottleBlue1 = BottleFactory.createBlueBottle(16, 139);		
		// All three bottles use fixed coordinates in wall1's local space at height 139. They stay
		// visible from the start, which makes them the only hittable targets at first.
		bottleRed1 = BottleFactory.createRedBottle(112, 139);
		bottleGreen1 = BottleFactory.createGreenBottle(198, 139);
		
		// Create inner poppers
		popper1 = PopperFactory.createSmallPopper(680, 140);
		// Poppers are placed in targetLayout's space, the small inner ones at y 140 and the larger
		// outer ones at y 30. All six start hidden, and every popper test requires isVisible, so
		// none can be hit until revealed.
		popper2 = PopperFactory.createSmallPopper(400, 140);
		popper3 = PopperFactory.createSmallPopper(760, 140);
		
		// Create outer poppers
		popper4 = PopperFactory.createPopper(350, 30);
		popper5 = PopperFactory.createPopper(550, 30);
		popper6 = PopperFactory.createPopper(750, 30);
		
		popper1.setVisible(false);
		popper2.setVisible(false);
		popper3.setVisible(false);
		
		popper4.setVisible(false);
		popper5.setVisible(false);
		popper6.setVisible(false);
		
		wall1.attachChild(bottleBlue1);
		wall1.attachChild(bottleRed1);
		wall1.attachChild(bottleGreen1);
		
		// Poppers are attached before wall1, so the wall is drawn over them wherever their paths
		// pass behind it.
		targetLayout.attachChild(popper3);
		targetLayout.attachChild(popper2);
		targetLayout.attachChild(popper1);
		
		targetLayout.attachChild(popper6);
		targetLayout.attachChild(popper5);
		targetLayout.attachChild(popper4);
		
		targetLayout.attachChild(wall1);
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
		HUDHandler.getInstance().createHUDElements(this, gameHUD, Const.BULLETS_29);
		this.camera.setHUD(gameHUD);
	}
	
	@Override
	public void onShootingButtonPressed() 
	{
		// Exactly one branch scores per press. Bottle branches call shootResponse, then reveal and
		// animate their own popper. Popper branches also require !isShooted, so a popper that has
		// been hit is skipped even while it is still visible.
		if (Shooter.getInstance().mShootingPoint.collidesWith(target1) && target1.isVisible()) 
		{
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, target1, mLevelScore);
		}
		else if (Shooter.getInstance().mShootingPoint.collidesWith(bottleBlue1) && bottleBlue1.isVisible() )
		{
			mLevelScore = shootingProcessing.shootResponse(this, bottleBlue1, mLevelScore);
			popper2.setVisible(true);
			
			// Path(7) sizes the waypoint store for exactly the seven to() calls that follow. The
			// first and last points are both (460, 140), so each loop restarts without a jump.
			// popper2 swings between x 460 and 800 on a 30-second loop with elastic easing; the
			// listener callbacks are empty.
			PathModifier.Path popper2Path = new PathModifier.Path(7).to(460, 140).to(800, 140).to(520, 140).to(760, 140).to(490, 140).to(710, 140).to(460, 140);
			popper2.registerEntityModifier(new LoopEntityModifier(new PathModifier(30f, popper2Path, null, new PathModifier.IPathModifierListener()
			{
				@Override
				public void onPathStarted(PathModifier pPathModifier, IEntity pEntity)
				{
				}

				@Override
				public void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex)
				{	
				}

				@Override
				public void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex)
				{	
				}

				@Override
				public void onPathFinished(PathModifier pPathModifier, IEntity pEntity)
				{
				}
			}, EaseElasticInOut.getInstance())));
		}
		
		else if (Shooter.getInstance().mShootingPoint.collidesWith(bottleRed1) && bottleRed1.isVisible() )
		{
			mLevelScore = ShootingProcessing.getInstance().shootResponse(this, bottleRed1, mLevelScore);
			popper1.setVisible(true);
			
			// Same pattern for popper1: x runs between 460 and 900 and ends back at 490, on a
			// 20-second loop, so it moves faster than popper2.
			PathModifier.Path popper1Path = new PathModifier.Path(7).to(490, 140).to(900, 140).to(460, 140).to(800, 140).to(550, 140).to(680, 140).to(490, 140);
			popper1.registerEntityModifier(new LoopEntityModifier(new PathModifier(20f, popper1Path, null, new PathModifier.IPathModifierListener()
			{
				@Override
				public void onPathStarted(PathModifier pPathModifier, IEntity pEntity)
				{
				}

				@Override
				public void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex)
				{	
				}

				@Override
				public void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex)
				{	
				}

				@Override
				public void onPathFinished(PathModifier pPathModifier, IEntity pEntity)
				{
				}
			}, EaseElasticInOut.getInstance())));
		}
		
		else if (Shooter.getInstance().mShootingPoint.collidesWith(bottleGreen1) && bottleGreen1.isVisible() )
		{
			mLevelScore = shootingProcessing.shootResponse(this, bottleGreen1, mLevelScore);
			popper3.setVisible(true);
			
			// popper3 covers x 460 to 900, starting and ending at 500, on a 25-second loop.
			PathModifier.Path popper3Path = new PathModifier.Path(7).to(500, 140).to(900, 140).to(460, 140).to(800, 140).to(550, 140).to(680, 140).to(500, 140);
			popper3.registerEntityModifier(new LoopEntityModifier(new PathModifier(25f,popper3Path, null, new PathModifier.IPathModifierListener()
			{
				@Override
				public void onPathStarted(PathModifier pPathModifier, IEntity pEntity)
				{
				}

				@Override
				public void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex)
				{	
				}

				@Override
				public void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex)
				{	
				}

				@Override
				public void onPathFinished(PathModifier pPathModifier, IEntity pEntity)
				{
				}
			}, EaseElasticInOut.getInstance())));
		}
		
		else if (Shooter.getInstance().mShootingPoint.collidesWith(popper1) && popper1.isVisible() && !popper1.isShooted)
		{
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, popper1, mLevelScore);
		}
		
		else if (Shooter.getInstance().mShootingPoint.collidesWith(popper2) && popper2.isVisible() && !popper2.isShooted)
		{
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, popper2, mLevelScore);
		}
		
		else if (Shooter.getInstance().mShootingPoint.collidesWith(popper3) && popper3.isVisible() && !popper3.isShooted)
		{
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, popper3, mLevelScore);
		}
		
		else if (Shooter.getInstance().mShootingPoint.collidesWith(popper4) && popper4.isVisible() && !popper4.isShooted)
		{
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, popper4, mLevelScore);
		}
		
		else if (Shooter.getInstance().mShootingPoint.collidesWith(popper5) && popper5.isVisible() && !popper5.isShooted)
		{
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, popper5, mLevelScore);
		}

		else if (Shooter.getInstance().mShootingPoint.collidesWith(popper6) && popper6.isVisible() && !popper6.isShooted)
		{
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, popper6, mLevelScore);
		}
		
		// These checks run after the hit above, so the third bottle hit completes the stage in the
		// same press. Poppers 1 to 3 are already shown by their own bottle branches; this block
		// sets them visible again and clears the flag.
		if (bottleBlue1.isShooted && bottleGreen1.isShooted && bottleRed1.isShooted && bottlesNotShooted) 
		{
			popper1.setVisible(true);
			popper2.setVisible(true);
			popper3.setVisible(true);
			
			bottlesNotShooted = false;
		}
		
		// Revealing the outer poppers also starts their shared path with different loop times:
		// popper6 at 10 seconds is the fastest and popper4 at 15 the slowest.
		if (popper1.isShooted && popper2.isShooted && popper3.isShooted && firstGroupNotShooted) 
		{
			popper4.setVisible(true);
			setModifier(popper4, 15);
			
			popper5.setVisible(true);
			setModifier(popper5, 12);
			
			popper6.setVisible(true);
			setModifier(popper6, 10);
			
			firstGroupNotShooted = false;
		}
		
		// Final stage: target1 becomes visible, and the first branch of the chain above can then
		// score it.
		if (popper4.isShooted && popper5.isShooted && popper6.isShooted && secondGroupNotShooted) 
		{
			target1.setVisible(true);
			secondGroupNotShooted = false;
		}
	}
	
	/**
	 * Starts an endless loop for an outer popper along y -20, with x between 140 and 480 and
	 * returning to 140 so the loop is seamless. pPathTime is seconds per loop, so a smaller value
	 * gives faster movement. Each call registers a new modifier, which is why the caller guards it
	 * with firstGroupNotShooted.
	 */
	public void setModifier(final Popper pPopper, int pPathTime) 
	{
		PathModifier.Path popperPath = new PathModifier.Path(7).to(140, -20).to(340, -20).to(240, -20).to(480, -20).to(240, -20).to(360, -20).to(140, -20);
		pPopper.registerEntityModifier(new LoopEntityModifier(new PathModifier(pPathTime,popperPath, null, new PathModifier.IPathModifierListener()
		{
			@Override
			public void onPathStarted(PathModifier pPathModifier, IEntity pEntity)
			{
			}

			@Override
			public void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex)
			{	
			}

			@Override
			public void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex)
			{	
			}

			@Override
			public void onPathFinished(PathModifier pPathModifier, IEntity pEntity)
			{
			}
		}, EaseElasticInOut.getInstance())));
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
    	return Const.LEVEL_29;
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
