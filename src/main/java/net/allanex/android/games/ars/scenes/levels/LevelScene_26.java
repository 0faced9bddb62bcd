/*
 * Builds a shooting level where four paper targets sit on a two-by-two block of barrier sprites. A
 * fifth, circular target waits hidden on a scaled wall until every barrier is gone. createScene
 * lays out the background, HUD and targets, then wires up the shared Shooter singleton, the camera
 * chase and the physics world. Each shooting-button press tests the shooting point against the
 * targets and passes a hit to ShootingProcessing with the running score, storing the score it
 * returns. After the hit test the same press checks barrier visibility and, only once, shows the
 * wall and starts its target sweeping side to side forever.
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
import net.allanex.android.games.ars.targets.PaperTarget;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;

public class LevelScene_26 extends LevelScene implements HUDHandler.OnShootingButtonPressed, MasterActivity.OnGravityChangedListener{
	/**
	 * Running score for the level; each hit replaces it with the value shootResponse returns, and
	 * the LevelScene accessors below read and overwrite it.
	 */
	private int mLevelScore;	
	
	private ShootingProcessing shootingProcessing = ShootingProcessing.getInstance();
	
	/**
	 * Assigned in createScene, so onGravityChanged relies on createScene having run first.
	 */
	private FixedStepPhysicsWorld physicsWorld;

	private Entity targetLayout;
	private Sprite leftDownBarier; 
	private Sprite leftUpBarier;
	private Sprite rightUpBarier; 
	private Sprite rightDownBarier;	
	private Sprite wall2;

	private PaperTarget leftDownTarget;
	private PaperTarget leftUpTarget;
	private PaperTarget rightUpTarget;
	private PaperTarget rightDownTarget;
	private CircularTarget target2;
	
	private HUD gameHUD;
	private Shooter shooter;
	
	//the active target is revealed only once
	private boolean runOnce = true;
	
	@Override
	public void createScene() {
		createBackground();
		createHUD();
		createTargets();
		shooter = Shooter.getInstance();
		shooter.createShooter(engine, gameResourcesManager);
		// The shooting point is attached to this scene and chased by the camera, so the view
		// follows it as it moves.
		attachChild(Shooter.getInstance().mShootingPoint);
		camera.setChaseEntity(Shooter.getInstance().mShootingPoint);
		ShooterMovingHandler.getInstance().createPhysicsFor(LevelScene_26.this);
		// Read only after createPhysicsFor has built the world for this scene; gravity updates are
		// applied to this reference.
		physicsWorld = ShooterMovingHandler.getInstance().physicsWorld;
		HUDHandler.getInstance().addTimerToScene(LevelScene_26.this, Const.TIME_26);
	}
	
	/**
	 * Places the lower-left barrier at a fixed spot and derives the others from it: the upper one
	 * sits one barrier height above, the right pair one barrier width to the right. With a
	 * hypothetical 256-high barrier at y = -60, the upper row lands at y = 196.
	 */
	private void createTargets(){

		targetLayout = new Entity();
		attachChild(targetLayout);
		//create the left down barier		
		leftDownBarier = new Sprite(400, -60, gameResourcesManager.mPaperBarier256TR, vbom);
		leftDownTarget = new PaperTarget(0, 0, gameResourcesManager.mPaperTargetTR, vbom);
		// Positions are in the barrier's local coordinates: x = target width/2 and y = barrier
		// height - target height/2 push the target into a corner so two of its edges meet the
		// barrier's edges.
		leftDownTarget.setPosition(leftDownTarget.getWidth()/2 , leftDownBarier.getHeight() - leftDownTarget.getHeight()/2);
		leftDownBarier.attachChild(leftDownTarget);		
		
		//create the left up barier
		leftUpBarier = new Sprite(400, leftDownBarier.getY() + leftDownBarier.getHeight(), gameResourcesManager.mPaperBarier256TR, vbom);
		leftUpTarget = new PaperTarget(0, 0, gameResourcesManager.mPaperTargetTR, vbom);
		leftUpTarget.setPosition(leftUpTarget.getWidth()/2, leftUpBarier.getHeight() - leftUpTarget.getHeight()/2);
		leftUpBarier.attachChild(leftUpTarget);
		
		//create the right up barier
		rightUpBarier = new Sprite(leftUpBarier.getX() + leftUpBarier.getWidth(), leftUpBarier.getY(), gameResourcesManager.mPaperBarier256TR, vbom);
		rightUpTarget = new PaperTarget(0, 0, gameResourcesManager.mPaperTargetTR, vbom);
		// The right-hand targets mirror the left ones with x = barrier width - target width/2;
		// with a hypothetical 256-wide barrier and 64-wide target the center lands at 224 instead
		// of 32.
		rightUpTarget.setPosition(rightUpBarier.getWidth() - rightUpTarget.getWidth()/2, rightUpBarier.getHeight() - rightUpTarget.getHeight()/2);
		rightUpBarier.attachChild(rightUpTarget);
		
		//create the right down barier
		rightDownBarier = new Sprite(leftDownBarier.getX() + leftDownBarier.getWidth(), leftDownBarier.getY(), gameResourcesManager.mPaperBarier256TR, vbom);
		rightDownTarget = new PaperTarget(0, 0, gameResourcesManager.mPaperTargetTR, vbom);
		rightDownTarget.setPosition(rightDownBarier.getWidth() - rightDownTarget.getWidth()/2, rightDownBarier.getHeight() - rightDownTarget.getHeight()/2);
		rightDownBarier.attachChild(rightDownTarget);
		
		
		//create the active target
		wall2 = new Sprite(500, -40, gameResourcesManager.mRedWall256TR, vbom);		
		// The scale shrinks the wall on screen, while getWidth and getHeight used below for
		// placing and sweeping target2 return unscaled sizes, which the child's local coordinates
		// then scale with.
		wall2.setScale(0.7f);
		// While the wall is hidden its child target2 is not drawn, and the parent-visibility test
		// in onShootingButtonPressed keeps it from scoring.
		wall2.setVisible(false);
		
		target2 = CircularTargetFactory.createSmallCircularTarget(0, 0);
		// The Const.MULTIPLY_BY_FIVE tag travels on the target object into shootResponse.
		target2.setUserData(Const.MULTIPLY_BY_FIVE);
		wall2.attachChild(target2);
		// Set in the wall's local coordinates: centered across the wall and lifted by the wall
		// height plus half the target height, so it sits just past the wall's far edge in y.
		target2.setPosition(wall2.getWidth()/2, wall2.getHeight()+target2.getHeight()/2);
		
		//add the objects the layout		
		targetLayout.attachChild(wall2);
		// The wall was attached first, so the barriers are drawn after it and on top of it.
		targetLayout.attachChild(leftDownBarier);
		targetLayout.attachChild(leftUpBarier);
		targetLayout.attachChild(rightUpBarier);
		targetLayout.attachChild(rightDownBarier);
		
		
	}
	
	private void createBackground() {
		setBackgroundEnabled(false);
		//create the physics bounds
		BackgroundCreator.getInstance().createPhysicsBounds(LevelScene_26.this);
		//attach the background
		BackgroundCreator.getInstance().createBackground(LevelScene_26.this, BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);
	}
	
	private void createHUD() {
		gameHUD = new HUD();
		// The HUD is kept in gameHUD so getHud can return the same instance the camera shows.
		HUDHandler.getInstance().createHUDElements(LevelScene_26.this, gameHUD, Const.BULLETS_26);
		camera.setHUD(gameHUD);
	}
	
	@Override
	public void onShootingButtonPressed() {
		// The chain tests target2 first and stops at the first hit, so one press scores at most
		// one target; each test also requires the target's parent to be visible.
		if(Shooter.getInstance().mShootingPoint.collidesWith(target2) && target2.getParent().isVisible()) {
			mLevelScore = shootingProcessing.shootResponse(LevelScene_26.this, target2, mLevelScore);
		} else if(Shooter.getInstance().mShootingPoint.collidesWith(leftUpTarget) && leftUpTarget.getParent().isVisible()){
			mLevelScore = shootingProcessing.shootResponse(LevelScene_26.this, leftUpTarget, mLevelScore);			
		}else if(Shooter.getInstance().mShootingPoint.collidesWith(leftDownTarget) && leftDownTarget.getParent().isVisible()){
			mLevelScore = shootingProcessing.shootResponse(LevelScene_26.this, leftDownTarget, mLevelScore);		
		}else if(Shooter.getInstance().mShootingPoint.collidesWith(rightUpTarget) && rightUpTarget.getParent().isVisible()){
			mLevelScore = shootingProcessing.shootResponse(LevelScene_26.this, rightUpTarget, mLevelScore);
		}else if(Shooter.getInstance().mShootingPoint.collidesWith(rightDownTarget) && rightDownTarget.getParent().isVisible()){
			mLevelScore = shootingProcessing.shootResponse(LevelScene_26.this, rightDownTarget, mLevelScore);			
		}
		
		// Runs after the hit tests, so a press that clears the last barrier shows the wall, but
		// target2 can only score from the next press.
		if(leftDownBarier.isVisible() || leftUpBarier.isVisible() || rightDownBarier.isVisible() || rightUpBarier.isVisible()){
			//do nothing
		} else{
			// Without this flag every later press would register another looping PathModifier on
			// target2.
			if(runOnce) {
				runOnce = false;
				wall2.setVisible(true);
				// One pass of the sweep takes 8 seconds.
				setModifier(target2, 8);
			}
		}
	}

	@Override
	public void onGravityChanged(Vector2 gravity) {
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
		return Const.LEVEL_26;
	}

	@Override
	public HUD getHud() {
		return gameHUD;
	}

	@Override
	public void setHud(HUD hud) {
	}
	
	/**
	 * Wraps a PathModifier of pPathTime seconds in a LoopEntityModifier with no loop count, so the
	 * target repeats the path indefinitely; all four listener callbacks are empty.
	 */
	private void setModifier(CircularTarget pTargetForModifier, int pPathTime){
		pTargetForModifier.registerEntityModifier(
				new LoopEntityModifier(
						new PathModifier(pPathTime, getPath(pTargetForModifier), null, new PathModifier.IPathModifierListener() {
							
							@Override
							public void onPathStarted(PathModifier pPathModifier, IEntity pEntity) {								
							}
							
							@Override
							public void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex) {								
							}
							
							@Override
							public void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex) {								
							}
							
							@Override
							public void onPathFinished(PathModifier pPathModifier, IEntity pEntity) {								
							}
						})));
	}
	
	/**
	 * Four waypoints in the parent's local coordinates: start, half the parent width left, half
	 * right, back to start. With a hypothetical 256-wide wall and the target at x = 128 the path
	 * runs 128, 0, 256, 128. It reads the target's current position, so it must be built while the
	 * target is still where it was placed.
	 */
	private PathModifier.Path getPath(CircularTarget pCircularTarget) {
		PathModifier.Path targetPath= new PathModifier.Path(4).to(pCircularTarget.getX(), pCircularTarget.getY())
								.to(pCircularTarget.getX()-pCircularTarget.getParent().getWidth()/2, pCircularTarget.getY())
								.to(pCircularTarget.getX()+pCircularTarget.getParent().getWidth()/2, pCircularTarget.getY())
								.to(pCircularTarget.getX(), pCircularTarget.getY());		
		
		return targetPath;
	}

}
