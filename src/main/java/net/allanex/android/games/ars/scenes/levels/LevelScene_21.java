/*
 * Builds a shooting level with three walls, three large static poppers and eight small poppers
 * that slide sideways on looping paths, three of which are made by createSmallGoodPopper. Each
 * shoot-button press scores at most one popper, only when the shooting point is over none of the
 * walls, and checks the three good poppers first. When all eight ordinary poppers report
 * isShooted, a circular target is placed at the centre of the middle wall as its child. The target
 * can then be hit even though it sits on a wall.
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
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.modifier.PathModifier.Path;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;

/**
 * Receives shoot-button presses from HUDHandler and gravity changes from MasterActivity, and owns
 * the score for this level.
 */
public class LevelScene_21 extends LevelScene implements HUDHandler.OnShootingButtonPressed, MasterActivity.OnGravityChangedListener {

	/**
	 * Assigned only in createScene, after ShooterMovingHandler has built its physics for this
	 * scene.
	 */
	private FixedStepPhysicsWorld physicsWorld;
	private Shooter shooter;
	
	/**
	 * Running score; each hit replaces it with the value returned by shootResponse, which is given
	 * the old score.
	 */
	private int mLevelScore;
	private ShootingProcessing shootingProcessing = ShootingProcessing.getInstance();
	
	private HUD gameHUD;
	
	private CircularTarget target1;
	private Popper popper1;
	private Popper popper2;
	private Popper popper3;
	private Popper popper4;
	private Popper popper5;
	private Popper popper6;
	private Popper popper7;
	private Popper popper8;
	/**
	 * The good poppers are not part of the all-shot check that reveals the target, so shooting
	 * them is not needed to finish that phase.
	 */
	private Popper goodPopper1;
	private Popper goodPopper2;
	private Popper goodPopper3;
	private Entity targetLayout;
	
	private Sprite wall1;
	private Sprite wall2;
	private Sprite wall3;
	
	/**
	 * Guards the target reveal so target1 is attached to wall2 once; attaching an entity that
	 * already has a parent would make AndEngine throw.
	 */
	private boolean poppersNotShooted = true;
	
	@Override
	public void createScene() {
		// Targets are created before the shooter, so the shooting point is attached last and draws
		// above them.
		createBackground();
		createHUD();
		createTargets();
		shooter = Shooter.getInstance();
		shooter.createShooter(engine, gameResourcesManager);
		attachChild(Shooter.getInstance().mShootingPoint);
		camera.setChaseEntity(Shooter.getInstance().mShootingPoint);
		ShooterMovingHandler.getInstance().createPhysicsFor(this);
		physicsWorld = ShooterMovingHandler.getInstance().physicsWorld;
		HUDHandler.getInstance().addTimerToScene(this, Const.TIME_21);
	}

	private void createTargets(){
		targetLayout = new Entity();
		attachChild(targetLayout);
		// Created here but kept off the scene until every ordinary popper is shot, so its
		// collision check below fails until then.
		target1 = CircularTargetFactory.createSmallCircularTarget(200f, 100f);
		
		popper1 = PopperFactory.createSmallPopper(600f, 160f);
		popper2 = PopperFactory.createSmallPopper(630f, 160f);
		popper3 = PopperFactory.createSmallPopper(660f, 160f);
		popper4 = PopperFactory.createSmallPopper(700f, 160f);
		popper5 = PopperFactory.createSmallPopper(750f, 160f);
		// The three large poppers get no modifier and stay in place at y 30.
		popper6 = PopperFactory.createPopper(400f, 30f);
		popper7 = PopperFactory.createPopper(700f, 30f);
		popper8 = PopperFactory.createPopper(1000f, 30f);
		
		goodPopper1 = PopperFactory.createSmallGoodPopper(615f, 160f);
		goodPopper2 = PopperFactory.createSmallGoodPopper(680f, 160f);
		goodPopper3 = PopperFactory.createSmallGoodPopper(715f, 160f);
		
		targetLayout.attachChild(popper1);
		targetLayout.attachChild(popper2);
		targetLayout.attachChild(popper3);
		targetLayout.attachChild(popper4);
		targetLayout.attachChild(popper5);
		
		targetLayout.attachChild(goodPopper1);
		targetLayout.attachChild(goodPopper2);
		targetLayout.attachChild(goodPopper3);
		
		// Walls are attached after the moving small poppers at the same height, so they draw over
		// them and hide them as they pass.
		wall1 = new Sprite(640f, 160f, gameResourcesManager.mRedWall128TR, vbom);
		wall2 = new Sprite(840f, 160f, gameResourcesManager.mRedWall128TR, vbom);
		wall3 = new Sprite(1040f, 160f, gameResourcesManager.mRedWall128TR, vbom);
		
		targetLayout.attachChild(wall1);
		targetLayout.attachChild(wall2);
		targetLayout.attachChild(wall3);
		
		targetLayout.attachChild(popper6);
		targetLayout.attachChild(popper7);
		targetLayout.attachChild(popper8);
		
		// The second argument is the loop time in seconds, so a smaller number gives a faster
		// popper over the same 1100-unit round trip.
		setModifier(popper1, 24);
		setModifier(popper2, 16);
		setModifier(popper3, 10);
		setModifier(popper4, 16);
		setModifier(popper5, 30);
		
		setModifier(goodPopper1, 15);
		setModifier(goodPopper2, 18);
		setModifier(goodPopper3, 21);
	}
	
	/**
	 * Builds the path from the sprite's position at the moment of the call, so the modifier must
	 * be set before the sprite is moved elsewhere.
	 */
	private void setModifier(AnimatedSprite pPopperForModifier, int pPathTime){
		// The null is the entity-modifier listener. The path listener's callbacks are all empty,
		// so the modifier only moves the sprite and loops forever.
		pPopperForModifier.registerEntityModifier(new LoopEntityModifier(new PathModifier(pPathTime, getPath(pPopperForModifier), null, new PathModifier.IPathModifierListener() {
			
			@Override
			public void onPathStarted(PathModifier pPathModifier,
					IEntity pEntity) {
				
			}
			
			@Override
			public void onPathWaypointStarted(PathModifier pPathModifier,
					IEntity pEntity, int pWaypointIndex) {
				
			}
			
			@Override
			public void onPathWaypointFinished(PathModifier pPathModifier,
					IEntity pEntity, int pWaypointIndex) {
				
			}
			
			@Override
			public void onPathFinished(PathModifier pPathModifier,
					IEntity pEntity) {
				
			}
		})));
	}
	
	/**
	 * Three points give two equal legs of 550 units. For example, popper1 at x 600 runs 500 to
	 * 1050 and back to 500, and with a 24-second loop each leg takes 12 seconds.
	 */
	private Path getPath(AnimatedSprite pSmallPopper){
		Path popperPath = new Path(3);
		popperPath.to(pSmallPopper.getX() - 100f, pSmallPopper.getY());
		popperPath.to(pSmallPopper.getX() + 450f, pSmallPopper.getY());
		popperPath.to(pSmallPopper.getX() - 100f, pSmallPopper.getY());
		return popperPath;
	}
	
	private void createBackground() {
		setBackgroundEnabled(false);
		BackgroundCreator.getInstance().createPhysicsBounds(this);
		BackgroundCreator.getInstance().createBackground(this, BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);
	}

	private void createHUD(){
		gameHUD = new HUD();
		HUDHandler.getInstance().createHUDElements(this, gameHUD, Const.BULLETS_21);
		camera.setHUD(gameHUD);
	}
	
	@Override
	public void onShootingButtonPressed() {
		// A hit on any wall blocks every popper on this press. Inside, the else-if chain scores
		// only the first match, so overlapping poppers fall one per press.
		if(Shooter.getInstance().mShootingPoint.collidesWith(wall1) == false && Shooter.getInstance().mShootingPoint.collidesWith(wall2) == false && Shooter.getInstance().mShootingPoint.collidesWith(wall3) == false){
			// The isShooted and hasParent checks stop a popper from being scored again once it has
			// been shot or removed.
			if(Shooter.getInstance().mShootingPoint.collidesWith(goodPopper1) && goodPopper1.hasParent() && !goodPopper1.isShooted){
				mLevelScore = shootingProcessing.shootResponse(this, goodPopper1, mLevelScore);
			}else if(Shooter.getInstance().mShootingPoint.collidesWith(goodPopper2) && goodPopper2.hasParent() && !goodPopper2.isShooted){
				mLevelScore = shootingProcessing.shootResponse(this, goodPopper2, mLevelScore);
			}else if(Shooter.getInstance().mShootingPoint.collidesWith(goodPopper3) && goodPopper3.hasParent() && !goodPopper3.isShooted){
				mLevelScore = shootingProcessing.shootResponse(this, goodPopper3, mLevelScore);
			}else if(Shooter.getInstance().mShootingPoint.collidesWith(popper1) && popper1.hasParent() && !popper1.isShooted){
				mLevelScore = shootingProcessing.shootResponse(this, popper1, mLevelScore);
			}else if(Shooter.getInstance().mShootingPoint.collidesWith(popper2) && popper2.hasParent() && !popper2.isShooted){
				mLevelScore = shootingProcessing.shootResponse(this, popper2, mLevelScore);
			}else if(Shooter.getInstance().mShootingPoint.collidesWith(popper3) && popper3.hasParent() && !popper3.isShooted){
				mLevelScore = shootingProcessing.shootResponse(this, popper3, mLevelScore);
			}else if(Shooter.getInstance().mShootingPoint.collidesWith(popper4) && popper4.hasParent() && !popper4.isShooted){
				mLevelScore = shootingProcessing.shootResponse(this, popper4, mLevelScore);
			}else if(Shooter.getInstance().mShootingPoint.collidesWith(popper5) && popper5.hasParent() && !popper5.isShooted){
				mLevelScore = shootingProcessing.shootResponse(this, popper5, mLevelScore);
			}else if(Shooter.getInstance().mShootingPoint.collidesWith(popper6) && popper6.hasParent() && !popper6.isShooted){
				mLevelScore = shootingProcessing.shootResponse(this, popper6, mLevelScore);
			}else if(Shooter.getInstance().mShootingPoint.collidesWith(popper7) && popper7.hasParent() && !popper7.isShooted){
				mLevelScore = shootingProcessing.shootResponse(this, popper7, mLevelScore);
			}else if(Shooter.getInstance().mShootingPoint.collidesWith(popper8) && popper8.hasParent() && !popper8.isShooted){
				mLevelScore = shootingProcessing.shootResponse(this, popper8, mLevelScore);
			}
		}
		
		// Runs after the hit above, so the last popper shot on this press reveals the target at
		// once.
		if(popper1.isShooted && popper2.isShooted && popper3.isShooted && popper4.isShooted && popper5.isShooted && popper6.isShooted && popper7.isShooted && popper8.isShooted && poppersNotShooted){
			// The position is in wall2's local coordinates, half its width and height, so the
			// target rides on the wall wherever the wall is.
			target1.setPosition(wall2.getWidth() / 2, wall2.getHeight() / 2);
			target1.setScale(0.7f);
			target1.setUserData(Const.MULTIPLY_BY_FIVE);
			wall2.attachChild(target1);
			poppersNotShooted = false;
		}
		
		// This check sits outside the wall test, so the target on wall2 scores even while the
		// point overlaps that wall. Since it was attached directly above, it can be hit on the
		// same press that reveals it.
		if(Shooter.getInstance().mShootingPoint.collidesWith(target1) && target1.hasParent()){
			mLevelScore = shootingProcessing.shootResponse(this, target1, mLevelScore);
		}
	}

	@Override
	public void onGravityChanged(Vector2 gravity) {
		// Passes the device gravity straight to the shooter's physics world.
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
		return Const.LEVEL_21;
	}

	/**
	 * The argument is ignored; getHud returns the HUD built in createHUD.
	 */
	@Override
	public void setHud(HUD hud) {
	}

	@Override
	public HUD getHud() {
		return gameHUD;
	}

}
