/*
 * Runs a staged shooting level in which targets join the scene in waves, each wave added once the
 * previous one has been hit. A target is in play only while it is attached to targetLayout, and
 * poppers also only while they are not marked shot. Each press scores at most one such target and
 * then checks the stage conditions in order. The waves are three gray bottles, two moving poppers,
 * three small bottles, a third popper that puts the first two back up, and finally the circular
 * target alone. One-shot boolean flags keep each stage from firing twice.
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
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.util.modifier.ease.EaseElasticInOut;

public class LevelScene_10 extends LevelScene implements HUDHandler.OnShootingButtonPressed,
		MasterActivity.OnGravityChangedListener {

	/**
	 * Running score, passed through each shootResponse call and replaced by its result.
	 */
	private int mLevelScore;

	private HUD gameHUD;
	private Shooter shooter;
	private FixedStepPhysicsWorld physicsWorld;
	private ShootingProcessing shootingProcessing;

	/**
	 * All poppers are created up front but attached only when their stage begins. popper1 and
	 * popper2 must be hit twice: once in stage 2 and again after popper3 resets them.
	 */
	private Popper popper1;
	private Popper popper2;
	private Popper popper3;
	
	private Entity targetLayout;
	
	private CircularTarget target1;
	private Bottle bottleBlue1;
	private Bottle bottleGreen1;
	private Bottle bottleRed1;
	private Bottle bottleGray1;
	private Bottle bottleGray2;
	private Bottle bottleGray3;
	
	/**
	 * The first four flags start true and are cleared when their stage fires.
	 * nervousPoppersShooted starts false, is set when popper3 is hit and is cleared when the final
	 * target appears.
	 */
	private boolean firstBottlesNotShooted = true;
	private boolean firstPoppersNotShooted = true;
	private boolean secondBottlesNotShooted = true;
	private boolean popper3NotShooted = true;
	private boolean nervousPoppersShooted = false;

	public LevelScene_10() {
		shootingProcessing = ShootingProcessing.getInstance();
	}
	
	@Override
	public void createScene() {
		createBackground();
		createHUD();
		createTargets();
		
		shooter = Shooter.getInstance();
		shooter.createShooter(engine, gameResourcesManager);
		attachChild(Shooter.getInstance().mShootingPoint);
		camera.setChaseEntity(Shooter.getInstance().mShootingPoint);
		
		ShooterMovingHandler.getInstance().createPhysicsFor(this);
		// physicsWorld is set only here, so onGravityChanged needs createScene to have run first.
		physicsWorld= ShooterMovingHandler.getInstance().physicsWorld;
		
		HUDHandler.getInstance().addTimerToScene(this, Const.TIME_10);
	}
	
	private void createTargets() {
		targetLayout = new Entity();
		attachChild(targetLayout);
		
		bottleGray1 = BottleFactory.createGrayBottle(240, -100);
		bottleGray2 = BottleFactory.createGrayBottle(340, -100);
		bottleGray3 = BottleFactory.createGrayBottle(440, -100);
		
		// Each popper's start position is also the first and last waypoint of its looping path, so
		// every loop begins and ends where the popper was placed.
		popper1 = PopperFactory.createPopper(140, -20);
		popper2 = PopperFactory.createSmallPopper(460, 140);
		
		bottleRed1 = BottleFactory.createSmallRedBottle(600, 80);
		bottleGreen1 = BottleFactory.createSmallGreenBottle(660, 80);
		bottleBlue1 = BottleFactory.createSmallBlueBottle(720, 80);
		
		popper3 = PopperFactory.createSmallPopper(740, 60);
		
		// The circular target shares the small bottles' area, but it is attached only after
		// everything else has been detached.
		target1 = CircularTargetFactory.createSmallCircularTarget(600, 100);
		
		// only the gray bottles are shown at first; the rest are attached stage by stage
		targetLayout.attachChild(bottleGray1);
		targetLayout.attachChild(bottleGray2);
		targetLayout.attachChild(bottleGray3);
	}
	
	private void createBackground() {
		setBackgroundEnabled(false);
		
		BackgroundCreator.getInstance().createPhysicsBounds(this);
		BackgroundCreator.getInstance().createBackground(this, BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);
	}
	
	private void createHUD() {
		gameHUD = new HUD();
		HUDHandler.getInstance().createHUDElements(this, gameHUD, Const.BULLETS_10);
		camera.setHUD(gameHUD);
	}
	
	@Override
	public void onShootingButtonPressed() {
		// The chain checks target1 first and scores at most one target per press. hasParent keeps
		// targets of later stages from being scored even where they overlap the shooting point.
		if (Shooter.getInstance().mShootingPoint.collidesWith(target1) && target1.hasParent()) {
			mLevelScore = shootingProcessing.shootResponse(this, target1, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(bottleGray1) && bottleGray1.hasParent()) {
			mLevelScore = shootingProcessing.shootResponse(this, bottleGray1, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(bottleGray2) && bottleGray2.hasParent()) {
			mLevelScore = shootingProcessing.shootResponse(this, bottleGray2, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(bottleGray3) && bottleGray3.hasParent()) {
			mLevelScore = shootingProcessing.shootResponse(this, bottleGray3, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper1) && popper1.hasParent() && !popper1.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, popper1, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper2) && popper2.hasParent() && !popper2.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, popper2, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(bottleRed1) && bottleRed1.hasParent()) {
			mLevelScore = shootingProcessing.shootResponse(this, bottleRed1, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(bottleGreen1) && bottleGreen1.hasParent()) {
			mLevelScore = shootingProcessing.shootResponse(this, bottleGreen1, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(bottleBlue1) && bottleBlue1.hasParent()) {
			mLevelScore = shootingProcessing.shootResponse(this, bottleBlue1, mLevelScore);
		} else if (Shooter.getInstance().mShootingPoint.collidesWith(popper3) && popper3.hasParent() && !popper3.isShooted) {
			mLevelScore = shootingProcessing.shootResponse(this, popper3, mLevelScore);
		}
		
		// Stage 1 ends when all three gray bottles are shot. The flag is cleared on this thread
		// right after queueing, so a second press before the update thread runs cannot queue the
		// poppers twice.
		if (bottleGray1.isShooted && bottleGray2.isShooted && bottleGray3.isShooted && firstBottlesNotShooted) {
			engine.runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					// Seven waypoints along y = -20 swing between x = 140 and x = 480 and come
					// back to 140, so each 30-second loop restarts at the same spot.
					PathModifier.Path popper1Path = new PathModifier.Path(7).to(140, -20).to(340, -20).to(240, -20).to(480, -20).to(240, -20).to(360, -20).to(140, -20);
					// No modifier listener is passed and every path callback is empty, so nothing
					// reacts to the path's progress.
					popper1.registerEntityModifier(new LoopEntityModifier(new PathModifier(30, popper1Path, null, new PathModifier.IPathModifierListener() {
						
						@Override
						public void onPathStarted(PathModifier pPathModifier, IEntity pEntity) {}
						
						@Override
						public void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex) {}
						
						@Override
						public void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex) {}
						
						@Override
						public void onPathFinished(PathModifier pPathModifier, IEntity pEntity) {}
					}, EaseElasticInOut.getInstance())));
					targetLayout.attachChild(popper1);
					
					// popper2 sweeps between x = 460 and x = 800 at y = 140, again ending where it
					// starts.
					PathModifier.Path popper2Path = new PathModifier.Path(7).to(460, 140).to(800, 140).to(520, 140).to(760, 140).to(490, 140).to(710, 140).to(460, 140);
					popper2.registerEntityModifier(new LoopEntityModifier(new PathModifier(30, popper2Path, null, new PathModifier.IPathModifierListener() {
							
							@Override
							public void onPathStarted(PathModifier pPathModifier, IEntity pEntity) {}
							
							@Override
							public void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex) {}
							
							@Override
							public void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex) {}
							
							@Override
							public void onPathFinished(PathModifier pPathModifier, IEntity pEntity) {}
						}, EaseElasticInOut.getInstance())));
					targetLayout.attachChild(popper2);
				}
			});
			firstBottlesNotShooted = false;
		}
		
		// Stage 2 ends when both poppers are down and adds the small bottles. The flag is cleared
		// at once, as in stage 1.
		if (popper1.isShooted && popper2.isShooted && firstPoppersNotShooted) {
			engine.runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					targetLayout.attachChild(bottleRed1);
					targetLayout.attachChild(bottleGreen1);
					targetLayout.attachChild(bottleBlue1);
				}
			});
			firstPoppersNotShooted = false;
		}
		
		// Stage 3 ends when the three small bottles are shot, and it brings in popper3 on its own
		// loop.
		if (bottleRed1.isShooted && bottleBlue1.isShooted && bottleGreen1.isShooted && secondBottlesNotShooted) {
			engine.runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					// popper3 runs between x = 400 and x = 740 at y = 60, starting and ending at
					// 740.
					PathModifier.Path popper3Path = new PathModifier.Path(7).to(740, 60).to(400, 60).to(680, 60).to(480, 60).to(610, 60).to(430, 60).to(740, 60);
					popper3.registerEntityModifier(new LoopEntityModifier(new PathModifier(30, popper3Path, null, new PathModifier.IPathModifierListener() {
							
							@Override
							public void onPathStarted(PathModifier pPathModifier, IEntity pEntity) {}
							
							@Override
							public void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex) {}
							
							@Override
							public void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex) {}
							
							@Override
							public void onPathFinished(PathModifier pPathModifier, IEntity pEntity) {}
						}, EaseElasticInOut.getInstance())));
					
					targetLayout.attachChild(popper3);
				}
			});
			secondBottlesNotShooted = false;
		}
		
		// hitting popper3 brings the first two poppers back up
		if (popper3.isShooted && popper3NotShooted) {
			// Clearing isShooted lets both poppers pass the hit check again, and they count as
			// down only after new hits. firstPoppersNotShooted is already false, so their second
			// fall cannot add the small bottles again.
			popper1.setShooted(false);
			popper2.setShooted(false);
			
			// Tile 0 is set back on both poppers along with their shot state.
			popper1.setCurrentTileIndex(0);
			popper2.setCurrentTileIndex(0);
			
			popper3NotShooted = false;
			nervousPoppersShooted = true;
		}
		
		// The block above has just cleared both poppers' isShooted, so this check cannot pass on
		// the same press as the popper3 hit; it needs two further hits.
		if (popper1.isShooted && popper2.isShooted && nervousPoppersShooted) {
			engine.runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					// Whatever is still attached to targetLayout is removed, so target1 is the
					// only target left that passes the hasParent check.
					targetLayout.detachChildren();
					targetLayout.attachChild(target1);
				}
			});
			nervousPoppersShooted = false;
		}
	}

	@Override
	public void onGravityChanged(Vector2 pGravity) {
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
		return Const.LEVEL_10;
	}

	@Override
	public HUD getHud() {
		return gameHUD;
	}

	@Override
	public void setHud(HUD hud) {}
}
