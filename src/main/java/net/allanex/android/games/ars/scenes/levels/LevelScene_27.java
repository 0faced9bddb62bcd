/*
 * Builds a shooting level with four paper targets on a two-by-two block of barrier sprites. Each
 * target slides across its barrier on an endless back-and-forth path, and a small circular target
 * behind the block fades in as barriers disappear. createScene sets up the background, HUD and
 * targets, then the shared Shooter, the camera chase and the physics world. Every press tests the
 * shooting point against each target independently and feeds each hit through ShootingProcessing,
 * which returns the new running score. The same press then raises the circular target's alpha to
 * 0.5 once both left barriers are invisible and to 1 once the right pair is too; only at full
 * alpha can it score.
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

public class LevelScene_27 extends LevelScene implements HUDHandler.OnShootingButtonPressed, MasterActivity.OnGravityChangedListener{
	/**
	 * Running score, replaced by the value each shootResponse call returns and read or overwritten
	 * through the LevelScene accessors.
	 */
	private int mLevelScore;	
	
	private ShootingProcessing shootingProcessing = ShootingProcessing.getInstance();
	
	/**
	 * Assigned in createScene, so onGravityChanged relies on createScene having run first.
	 */
	private FixedStepPhysicsWorld physicsWorld;

	private Entity targetLayout;

	/**
	 * Overwritten by getPath on each matching call; for a path type matching neither case getPath
	 * returns whatever this already holds, which is null before the first call.
	 */
	private PathModifier.Path targetPath;
	private Sprite leftDownBarier; 
	private Sprite leftUpBarier;
	private Sprite rightUpBarier; 
	private Sprite rightDownBarier;	

	private PaperTarget leftDownTarget;
	private PaperTarget leftUpTarget;
	private PaperTarget rightUpTarget;
	private PaperTarget rightDownTarget;
	private CircularTarget target1;
	
	/**
	 * Set the first time both left barriers are seen invisible and never cleared; it gates the
	 * step to full alpha.
	 */
	private boolean alreadyHalfVisible;
	
	private HUD gameHUD;
	private Shooter shooter;
	
	@Override
	public void createScene() {
		createBackground();
		createHUD();
		createTargets();
		shooter = Shooter.getInstance();
		shooter.createShooter(engine, gameResourcesManager);
		attachChild(Shooter.getInstance().mShootingPoint);
		camera.setChaseEntity(Shooter.getInstance().mShootingPoint);
		ShooterMovingHandler.getInstance().createPhysicsFor(LevelScene_27.this);
		// Read only after createPhysicsFor has built the world for this scene.
		physicsWorld = ShooterMovingHandler.getInstance().physicsWorld;		
		HUDHandler.getInstance().addTimerToScene(LevelScene_27.this, Const.TIME_27);
	}
	
	/**
	 * Lays out the same two-by-two barrier block as a fixed lower-left barrier with the rest
	 * derived from it, one barrier height up and one barrier width right. The block starts at y =
	 * -90, so with a hypothetical 256-high barrier the upper row is at y = 166.
	 */
	private void createTargets(){

		targetLayout = new Entity();
		attachChild(targetLayout);
		//create the left down barier		
		leftDownBarier = new Sprite(400, -90, gameResourcesManager.mPaperBarier256TR, vbom);
		leftDownTarget = new PaperTarget(0, 0, gameResourcesManager.mPaperTargetTR, vbom);
		// Local coordinates of the barrier: x = target width/2 and y = barrier height - target
		// height/2 put the target flush in a corner, which is also the start point of its path.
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
		rightUpTarget.setPosition(rightUpBarier.getWidth() - rightUpTarget.getWidth()/2, rightUpBarier.getHeight() - rightUpTarget.getHeight()/2);
		rightUpBarier.attachChild(rightUpTarget);
		
		//create the right down barier
		rightDownBarier = new Sprite(leftDownBarier.getX() + leftDownBarier.getWidth(), leftDownBarier.getY(), gameResourcesManager.mPaperBarier256TR, vbom);
		rightDownTarget = new PaperTarget(0, 0, gameResourcesManager.mPaperTargetTR, vbom);
		// Right-hand targets start at the opposite side, x = barrier width - target width/2, which
		// is why they get the RIGHT_TO_LEFT path.
		rightDownTarget.setPosition(rightDownBarier.getWidth() - rightDownTarget.getWidth()/2, rightDownBarier.getHeight() - rightDownTarget.getHeight()/2);
		rightDownBarier.attachChild(rightDownTarget);
		
		
		//create the small active target	
		target1 = CircularTargetFactory.createSmallCircularTarget(leftDownBarier.getX() + leftDownBarier.getWidth()/2
																	, leftDownBarier.getY() + leftDownBarier.getHeight()/2);
		// Placed at leftDownBarier's position offset by half its width and height. Alpha 0 hides
		// it while isVisible stays true, so the alpha check, not visibility, gates its scoring.
		target1.setAlpha(0);
		
		//add the objects the layout		
		targetLayout.attachChild(target1);
		// target1 was attached first, so the barriers are drawn over it.
		targetLayout.attachChild(leftDownBarier);
		targetLayout.attachChild(leftUpBarier);
		targetLayout.attachChild(rightUpBarier);
		targetLayout.attachChild(rightDownBarier);
		
		//attach modifiers to targets
		setModifier(rightUpTarget,RIGHT_TO_LEFT, 12);
		// Targets on the same diagonal share a duration: right up and left down take 12 seconds
		// per loop, right down and left up 7, so the four drift out of step.
		setModifier(rightDownTarget,RIGHT_TO_LEFT, 7);
		setModifier(leftUpTarget,LEFT_TO_RIGHT, 7);
		setModifier(leftDownTarget,LEFT_TO_RIGHT, 12);
		
	}
	
	private void createBackground() {
		setBackgroundEnabled(false);
		//create the physics bounds
		BackgroundCreator.getInstance().createPhysicsBounds(LevelScene_27.this);
		//attach the background
		BackgroundCreator.getInstance().createBackground(LevelScene_27.this, BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);
	}
	
	private void createHUD() {
		gameHUD = new HUD();
		HUDHandler.getInstance().createHUDElements(LevelScene_27.this, gameHUD, Const.BULLETS_27);
		camera.setHUD(gameHUD);
	}
	
	
	
	
	
	
	/**
	 * Both cases register a LoopEntityModifier without a count around a pPathTime-second
	 * PathModifier with empty callbacks. They differ only in the path type passed to getPath; any
	 * other type registers nothing.
	 */
	private void setModifier(PaperTarget pTargetForModifier, int pPathType, int pPathTime){
		
		switch(pPathType){
		case LEFT_TO_RIGHT:
			pTargetForModifier.registerEntityModifier(
					new LoopEntityModifier(
							new PathModifier(pPathTime, getPath(pTargetForModifier, pPathType), null, new PathModifier.IPathModifierListener() {
								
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
			break;
			
		case RIGHT_TO_LEFT:
			pTargetForModifier.registerEntityModifier(
					new LoopEntityModifier(
							new PathModifier(pPathTime, getPath(pTargetForModifier, pPathType), null, new PathModifier.IPathModifierListener() {
								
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
			break;
		}		
	}
	
	/**
	 * Three waypoints in the barrier's local coordinates: start, the far end, back to start. With
	 * a hypothetical 256-wide barrier and 64-wide target, LEFT_TO_RIGHT runs 32, 224, 32 and
	 * RIGHT_TO_LEFT runs 224, 32, 224, keeping the target inside the barrier. It reads the
	 * target's current x, so it must be built before the target moves.
	 */
	private PathModifier.Path getPath(PaperTarget pPaperTarget, int pPathType){
		
		switch(pPathType){
		
		case LEFT_TO_RIGHT:
				targetPath = new PathModifier.Path(3).to(pPaperTarget.getX(), pPaperTarget.getY())
			                        	.to(pPaperTarget.getX()+pPaperTarget.getParent().getWidth()
			                        			- pPaperTarget.getWidth(), pPaperTarget.getY())
			                        	.to(pPaperTarget.getX(), pPaperTarget.getY());
	
			break;
			
		case RIGHT_TO_LEFT:
				targetPath = new PathModifier.Path(3).to(pPaperTarget.getX(), pPaperTarget.getY())
			                        	.to(pPaperTarget.getX()-pPaperTarget.getParent().getWidth()
			                        			+ pPaperTarget.getWidth(), pPaperTarget.getY())
			                        	.to(pPaperTarget.getX(), pPaperTarget.getY());
			
		}		
		return targetPath;
	}

	
	
	@Override
	public void onShootingButtonPressed() {
		// Alpha must equal exactly 1f, which only the full-visibility step below sets; hits at
		// alpha 0 or 0.5 are ignored.
		if(Shooter.getInstance().mShootingPoint.collidesWith(target1) && target1.getAlpha() == 1f) {
			mLevelScore = shootingProcessing.shootResponse(LevelScene_27.this, target1, mLevelScore);

		} 
		
		// Separate if statements rather than an else-if chain, so one shot overlapping several
		// targets scores each, every call receiving the score left by the one before.
		if(Shooter.getInstance().mShootingPoint.collidesWith(leftUpTarget) && leftUpTarget.getParent().isVisible()){
			mLevelScore = shootingProcessing.shootResponse(LevelScene_27.this, leftUpTarget, mLevelScore);			
		}
		
		if(Shooter.getInstance().mShootingPoint.collidesWith(leftDownTarget) && leftDownTarget.getParent().isVisible()){
			mLevelScore = shootingProcessing.shootResponse(LevelScene_27.this, leftDownTarget, mLevelScore);		
		}
		
		if(Shooter.getInstance().mShootingPoint.collidesWith(rightUpTarget) && rightUpTarget.getParent().isVisible()){
			mLevelScore = shootingProcessing.shootResponse(LevelScene_27.this, rightUpTarget, mLevelScore);
		}
		
		if(Shooter.getInstance().mShootingPoint.collidesWith(rightDownTarget) && rightDownTarget.getParent().isVisible()){
			mLevelScore = shootingProcessing.shootResponse(LevelScene_27.this, rightDownTarget, mLevelScore);			
		}
		
		
		//set that target is half visible 
		if(!leftDownBarier.isVisible() && !leftUpBarier.isVisible()){
			// Runs on every press while both left barriers are hidden, so alpha drops back to 0.5
			// each time before the next check raises it to 1 again within the same call.
			target1.setAlpha(0.5f);
			alreadyHalfVisible = true;
		}
		
		//set that target is full visible
		if(!rightDownBarier.isVisible() && !rightUpBarier.isVisible() && alreadyHalfVisible){
			// Requires alreadyHalfVisible, so clearing the right pair first leaves target1 at 0
			// until the left pair is gone too; then both steps run in one press and it ends at 1.
			// Both steps follow the hit tests, so target1 can only score from the next press.
			target1.setAlpha(1f);
		}
	}

	@Override
	public void onGravityChanged(Vector2 gravity) {
		// Gravity changes are forwarded to the world obtained in createScene.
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
		return Const.LEVEL_27;
	}

	@Override
	public HUD getHud() {
		return gameHUD;
	}

	@Override
	public void setHud(HUD hud) {
	}
	
	/**
	 * These two values are only compared in the switch statements of setModifier and getPath.
	 */
	private static final int LEFT_TO_RIGHT = 100; //path type const
	private static final int RIGHT_TO_LEFT = 200; //path type const
}
