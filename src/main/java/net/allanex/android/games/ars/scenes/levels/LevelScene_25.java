/*
 * Sets up a level of three walls whose y rises from -90 to 50 while their scale falls from 1 to
 * 0.5, with targets unlocked in turn starting from one target sliding back and forth on the first
 * wall. createScene builds the background, the HUD, the targets, the shared Shooter with the
 * camera following its shooting point, the ShooterMovingHandler physics world and the level timer.
 * A shooting button press credits every overlapping target that is attached and not disabled,
 * adding the hit's value to that target's own total. When target1's total reaches 250, an
 * update-thread task mounts target2 on wall2 and greys out and disables target1; when target2's
 * total reaches 350, the same happens for target3 on wall3. Gravity changes from the activity go
 * straight to the physics world.
 */
package net.allanex.android.games.ars.scenes.levels;

import android.graphics.Color;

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
import org.andengine.entity.modifier.PathModifier.Path;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;

public class LevelScene_25 extends LevelScene implements HUDHandler.OnShootingButtonPressed, MasterActivity.OnGravityChangedListener
{

    private Shooter shooter;
    /**
     * Set from ShooterMovingHandler in createScene; null before then, so onGravityChanged would
     * fail on an event arriving earlier.
     */
    private FixedStepPhysicsWorld physicsWorld;

    private Entity targetLayout;

    private Sprite wall1, wall2, wall3;
    /**
     * target2 and target3 exist from the start but are mounted only when target1 reaches 250 and
     * target2 reaches 350 respectively; hasParent keeps them from scoring before that.
     */
    private CircularTarget target1;
    private CircularTarget target2;
    private CircularTarget target3;

    private int mLevelScore;
    
    protected boolean firstTargetFull = false;
	/**
	 * Set inside the queued task, so target1 keeps scoring until the update thread runs it.
	 */
	protected boolean disableTarget1 = false;
	
	protected boolean secondTargetFull = false;
	protected boolean disableTarget2 = false;
	
	/**
	 * Per-target sums of shootingProcessing.lastValue; only the first two are compared, against
	 * 250 and 350.
	 */
	private int firstTargetScore = 0;
	private int secondTargetScore = 0;
	private int thirdTargetScore = 0;

    private HUD gameHUD;
    private ShootingProcessing shootingProcessing = ShootingProcessing.getInstance();

    @Override
    public void createScene()
    {
        createBackground();
        createHUD();
        createTargets();

        // init and create shooter
        shooter = Shooter.getInstance();
        shooter.createShooter(engine, gameResourcesManager);
        attachChild(Shooter.getInstance().mShootingPoint);
        camera.setChaseEntity(Shooter.getInstance().mShootingPoint);


        // create physics for ShooterMovingHandler
        ShooterMovingHandler.getInstance().createPhysicsFor(this);
        physicsWorld = ShooterMovingHandler.getInstance().physicsWorld;

        // creating timer
        HUDHandler.getInstance().addTimerToScene(this, Const.TIME_25);

    }

    private void createTargets()
    {
        targetLayout = new Entity();
        attachChild(targetLayout);

        wall1 = new Sprite(200, -90, gameResourcesManager.mRedWall256TR, vbom);
        // wall2 and wall3 are scaled to 0.7 and 0.5; since targets become children of their walls,
        // the same scale shrinks the target and its sweep on screen.
        wall2 = new Sprite(500, -40, gameResourcesManager.mRedWall256TR, vbom);
        wall2.setScale(0.7f);
        wall3 = new Sprite(800, 50, gameResourcesManager.mRedWall256TR, vbom);
        wall3.setScale(0.5f);

        target1 = CircularTargetFactory.createSmallCircularTarget(0, 0);
        // Each target carries a different multiplier constant as user data, rising from
        // MULTIPLY_BY_THREE on target1 to MULTIPLY_BY_SEVEN on target3.
        target1.setUserData(Const.MULTIPLY_BY_THREE);
        target2 = CircularTargetFactory.createSmallCircularTarget(0, 0);
        target2.setUserData(Const.MULTIPLY_BY_FIVE);
        target3 = CircularTargetFactory.createSmallCircularTarget(0, 0);
        target3.setUserData(Const.MULTIPLY_BY_SEVEN);

        /*** T1 ***/
		targetLayout.attachChild(wall1);
		// In wall1's local space: centred horizontally and offset by the wall's height plus half
		// the target's height.
		target1.setPosition(wall1.getWidth() / 2 , wall1.getHeight()
				+ target1.getHeight() / 2);
		// Must be attached before setModifier, as getPath measures the path from
		// getParent().getWidth().
		wall1.attachChild(target1);
		setModifier(target1, 10);

		targetLayout.attachChild(wall2);
		targetLayout.attachChild(wall3);
       
    }

    private void createBackground()
    {
        setBackgroundEnabled(false);
        BackgroundCreator.getInstance().createPhysicsBounds(this);
        BackgroundCreator.getInstance()
                .createBackground(this,
                        BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);
    }

    /**
     * Without a loop count, the LoopEntityModifier repeats the pPathTime-second path indefinitely;
     * none of the path callbacks do anything.
     */
    private void setModifier(CircularTarget pTargetForModifier, int pPathTime)
    {
        // add path modifier to received target
        pTargetForModifier
                .registerEntityModifier(new LoopEntityModifier(
                        new PathModifier(pPathTime,
                                getPath(pTargetForModifier), null,
                                new PathModifier.IPathModifierListener() {

                                    @Override
                                    public void onPathStarted(
                                            PathModifier pPathModifier,
                                            IEntity pEntity)
                                    {
                                    }

                                    @Override
                                    public void onPathWaypointStarted(
                                            PathModifier pPathModifier,
                                            IEntity pEntity, int pWaypointIndex)
                                    {
                                    }

                                    @Override
                                    public void onPathWaypointFinished(
                                            PathModifier pPathModifier,
                                            IEntity pEntity, int pWaypointIndex)
                                    {
                                    }

                                    @Override
                                    public void onPathFinished(
                                            PathModifier pPathModifier,
                                            IEntity pEntity)
                                    {
                                    }
                                })));
    }

    // returns back and forth path for path modifier
    private Path getPath(CircularTarget pCircularTarget)
    {
        // path with four waypoints, that describes back and forth way along
        // the width of the wall
        Path targetPath = new Path(4)
                .to(pCircularTarget.getX(), pCircularTarget.getY())
                .to(pCircularTarget.getX() - pCircularTarget.getParent().getWidth()/2, pCircularTarget.getY())
                .to(pCircularTarget.getX() + pCircularTarget.getParent().getWidth()/2, pCircularTarget.getY())
                .to(pCircularTarget.getX(), pCircularTarget.getY());
        // Example: a target at local x=100 on a wall 200 wide gets waypoints x=100, 0, 200, 100 at
        // one y, so each loop runs to one edge, across to the other, and back to the middle.
        return targetPath;
    }

    private void createHUD()
    {
        gameHUD = new HUD();
        // 20 is bullets count for this level
        HUDHandler.getInstance().createHUDElements(this, gameHUD, Const.BULLETS_25);
        camera.setHUD(gameHUD);
    }

    // this code handles collisions between shooting point and targets
    @Override
    public void onShootingButtonPressed()
    {
        // Checks are independent, so a single press can score on several overlapping targets.
        if (Shooter.getInstance().mShootingPoint.collidesWith(target1)
                && target1.hasParent() && !disableTarget1)
        {

            mLevelScore = shootingProcessing.shootResponse(this, target1,
                    mLevelScore);

            // lastValue is taken straight after target1's shootResponse, before the calls for the
            // other targets, and credited to target1 alone.
            firstTargetScore += shootingProcessing.lastValue;
        }

        if (Shooter.getInstance().mShootingPoint.collidesWith(target2)
                && target2.hasParent() && !disableTarget2)
        {

            mLevelScore = shootingProcessing.shootResponse(this, target2,
                    mLevelScore);

            secondTargetScore += shootingProcessing.lastValue;
        }

        // No disable flag guards target3, so after being mounted it scores until the level ends.
        if (Shooter.getInstance().mShootingPoint.collidesWith(target3)
                && target3.hasParent())
        {

            mLevelScore = shootingProcessing.shootResponse(this, target3,
                    mLevelScore);

            thirdTargetScore += shootingProcessing.lastValue;
        }

        
        
        	// The Full flag is set as soon as the runnable is queued, so presses in between do not
        	// pass this check again.
        	if (!firstTargetFull && firstTargetScore >= 250)
    		{
        		// The scene changes are queued to the engine's update thread rather than made
        		// inside this callback.
        		engine.runOnUpdateThread(new Runnable() {
        			
        			@Override
        			public void run() {
        				// getWidth and getHeight give wall2's unscaled size, which matches its
        				// local space, so target2 sits at the same relative spot as target1 on
        				// wall1.
        				target2.setPosition(wall2.getWidth() / 2 , wall2.getHeight()
        						+ target2.getHeight() / 2);
        				wall2.attachChild(target2);
        				setModifier(target2, 7);
        				disableTarget1 = true;
        				target1.setColor(Color.GRAY);
        			}
        		});
        		firstTargetFull = true;
    			
    		
    		}
    		// Example: target2 hits worth 150, 150 and 80 give totals 150, 300 and 380; 300 stays
    		// below this 350 threshold, and only the third press queues target3's mount.
    		if (!secondTargetFull && secondTargetScore >= 350)
    		{
    			engine.runOnUpdateThread(new Runnable() {
    				
    				@Override
    				public void run() {
    					target3.setPosition(wall3.getWidth() / 2 , wall3.getHeight()
    							+ target3.getHeight() / 2);
    					wall3.attachChild(target3);
    					// Same 10 seconds as target1, but on the half-scale wall3 the path covers
    					// half the on-screen distance, so target3 moves slower on screen.
    					setModifier(target3, 10);
    					disableTarget2 = true;
    					target2.setColor(Color.GRAY);
    				}
    			});
    			secondTargetFull = true;
    		
    		}
        
    	
    }

    @Override
    public void onGravityChanged(Vector2 gravity)
    {
        physicsWorld.setGravity(gravity);
    }

    @Override
    public int getLevelScore()
    {
        return mLevelScore;
    }

    @Override
    public void setLevelScore(int pLevelScore)
    {
        this.mLevelScore = pLevelScore;
    }

    @Override
    public int getLevel()
    {
        return Const.LEVEL_25;
    }

    @Override
    public HUD getHud()
    {
        return gameHUD;
    }

    @Override
    public void setHud(HUD hud)
    {
    }
}
