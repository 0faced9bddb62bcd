/*
 * Runs a three-stage shooting level in which each cleared group of targets reveals the next.
 * createScene builds the background, HUD, targets, shooter, shooter physics and timer, and
 * onShootingButtonPressed tests the shooting point against every target and moves the stages
 * along. The first stage is a paper target sliding across a barrier, with three red bottles behind
 * it. Clearing the bottles attaches seven balloons to a second physics world whose gravity
 * onManagedUpdate changes every frame. Clearing the balloons shows three walls whose bottles slide
 * back and forth and reveal one another as they are hit.
 */
package net.allanex.android.games.ars.scenes.levels;

import android.hardware.SensorManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

import net.allanex.android.games.ars.BackgroundCreator;
import net.allanex.android.games.ars.Const;
import net.allanex.android.games.ars.HUDHandler;
import net.allanex.android.games.ars.Shooter;
import net.allanex.android.games.ars.ShooterMovingHandler;
import net.allanex.android.games.ars.ShootingProcessing;
import net.allanex.android.games.ars.activities.MasterActivity;
import net.allanex.android.games.ars.targets.Balloon;
import net.allanex.android.games.ars.targets.Bottle;
import net.allanex.android.games.ars.targets.BottleFactory;
import net.allanex.android.games.ars.targets.PaperTarget;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;

public class LevelScene_30 extends LevelScene implements HUDHandler.OnShootingButtonPressed,
		MasterActivity.OnGravityChangedListener {

	/**
	 * Parent of every target in the level, and the entity that steps balloonsWorld once the
	 * balloons appear.
	 */
	private Entity targetLayout;

	/**
	 * Physics world taken from ShooterMovingHandler after createPhysicsFor runs; onGravityChanged
	 * writes device gravity into it, so it must be set before sensor callbacks arrive.
	 */
	private FixedStepPhysicsWorld physicsWorld;

	private Shooter shooter;
	/**
	 * Written by the PaperTarget overload of getPath; for a path type it does not handle, getPath
	 * returns whatever this field last held.
	 */
	private PathModifier.Path targetPath;
	private PaperTarget leftDownTarget;
	private Sprite leftDownBarier;

	private FixedStepPhysicsWorld balloonsWorld;

	/**
	 * Running score, replaced by the value each shootResponse call returns.
	 */
	private int mLevelScore;

	private Bottle redBottle1;
	private Bottle redBottle2;
	private Bottle redBottle3;

	/**
	 * One-shot flag so the balloons are attached and given bodies once, not on every press after
	 * all three red bottles are down.
	 */
	private boolean bottlesNotShooted = true;

	private Balloon balloon1;
	private Balloon balloon2;
	private Balloon balloon3;
	private Balloon balloon4;
	private Balloon balloon5;
	private Balloon balloon6;
	private Balloon balloon7;
	private FixtureDef balloonFixture;
	/**
	 * One-shot flag for the final stage; it is cleared before the walls are shown so later presses
	 * do not re-register bottle modifiers.
	 */
	private boolean balloonsNotShooted = true;

	private HUD gameHUD;

	private Sprite wall1;
	private Sprite wall2;
	private Sprite wall3;

	private Bottle bottleBlue1;
	private Bottle bottleRed1;
	private Bottle bottleBlue4;
	/**
	 * Picks which blue bottle a bottleRed1 hit reveals: 0 reveals bottleBlue4 and sets 1, 1
	 * reveals bottleBlue1 and sets 0.
	 */
	private int switcher = 0;

	private ShootingProcessing shootingProcessing = ShootingProcessing
			.getInstance();

	@Override
	public void createScene() {
		// Create physics world for floating balloons
		balloonsWorld = new FixedStepPhysicsWorld(60, new Vector2(0,
				-9.81f), false);

		// Create background
		this.createBackground();

		// Create HUD
		this.createHUD();

		// Create targets
		this.createTargets();

		// Create shooter
		shooter = Shooter.getInstance();
		// The shooter must exist before the next line, because mShootingPoint is attached to the
		// scene and chased by the camera.
		shooter.createShooter(engine, gameResourcesManager);
		this.attachChild(Shooter.getInstance().mShootingPoint);
		// Set camera Shooter chaser
		camera.setChaseEntity(Shooter.getInstance().mShootingPoint);

		// Create physics with shooter
		ShooterMovingHandler.getInstance().createPhysicsFor(this);
		// Get physics world from ShooterMovingHandler
		physicsWorld = ShooterMovingHandler.getInstance().physicsWorld;

		// Add Timer to Scene
		HUDHandler.getInstance().addTimerToScene(this, Const.TIME_30);
	}

	/**
	 * Children are attached in drawing order: the red bottles before the barrier, so the barrier
	 * covers them, and the walls last. Balloons are only constructed here; they are attached
	 * later, which keeps hasParent false until the bottle stage is cleared.
	 */
	private void createTargets() {
		targetLayout = new Entity();
		this.attachChild(targetLayout);

		leftDownBarier = new Sprite(400, -90,
				gameResourcesManager.mPaperBarier256TR, vbom);

		leftDownTarget = new PaperTarget(0, 0,
				gameResourcesManager.mPaperTargetTR, vbom);
		// Local coordinates inside the barrier, so the target starts at the barrier's left edge
		// with its top flush with the barrier's top.
		leftDownTarget.setPosition(leftDownTarget.getWidth() / 2,
				leftDownBarier.getHeight() - leftDownTarget.getHeight() / 2);
		leftDownBarier.attachChild(leftDownTarget);
		// Type 0 makes setModifier ask getPath for path 12, a left-to-right sweep across the
		// barrier taking 12 seconds per loop.
		this.setModifier(leftDownTarget, 0, 12);

		// The three bottles share the barrier's y and sit 100 units apart around its x, so the
		// barrier hides them until it is made invisible.
		redBottle1 = BottleFactory.createRedBottle(
				leftDownBarier.getX()-100,
				leftDownBarier.getY());
		
		redBottle2 = BottleFactory.createRedBottle(
				leftDownBarier.getX(),
				leftDownBarier.getY());
		
		redBottle3 = BottleFactory.createRedBottle(
				leftDownBarier.getX()+ 100,
				leftDownBarier.getY());
		
		
		balloon1 = new Balloon(300,0,gameResourcesManager.mBalloonNATR,vbom);
		balloon2 = new Balloon(500,0,gameResourcesManager.mBalloonNATR,vbom);
		balloon3 = new Balloon(700,0,gameResourcesManager.mBalloonNATR,vbom);
		balloon4 = new Balloon(600,0,gameResourcesManager.mBalloonNATR,vbom);
		balloon5 = new Balloon(350,-60,gameResourcesManager.mBalloonNATR,vbom);
		balloon6 = new Balloon(450,-60,gameResourcesManager.mBalloonNATR,vbom);
		balloon7 = new Balloon(550,-60,gameResourcesManager.mBalloonNATR,vbom);
		
		// Fixture shared by all seven balloon bodies: density 20, no elasticity, friction 0.5.
		balloonFixture = PhysicsFactory.createFixtureDef(20, 0, 0.5f);	
		
		targetLayout.attachChild(redBottle1);
		targetLayout.attachChild(redBottle2);
		targetLayout.attachChild(redBottle3);
		targetLayout.attachChild(leftDownBarier);

		// Create walls carrying the bottles
		wall1 = new Sprite(100,-70,gameResourcesManager.mRedWall256TR,vbom);
		wall2 = new Sprite(300,0,gameResourcesManager.mRedWall128TR,vbom);
		wall3 = new Sprite(500,-70,gameResourcesManager.mRedWall256TR,vbom);
		
		
		bottleBlue1 = BottleFactory.createBlueBottle(0,0);
		// Each wall bottle is centred on its wall and stands on top of it; its x of half the wall
		// width is also the start point the Bottle getPath uses.
		bottleBlue1.setPosition(wall1.getWidth()/2,wall1.getHeight()+bottleBlue1.getHeight()/2);
		
		bottleRed1 = BottleFactory.createSmallRedBottle(0, 0);
		bottleRed1.setPosition(wall2.getWidth()/2,wall2.getHeight()+bottleRed1.getHeight()/2);
		
		bottleBlue4 = BottleFactory.createBlueBottle(0,0);
		bottleBlue4.setPosition(wall3.getWidth()/2,wall3.getHeight()+bottleBlue4.getHeight()/2);
		
		// Only bottleBlue1 starts visible; the other two are revealed by hits in
		// onShootingButtonPressed.
		bottleBlue4.setVisible(false);
		bottleRed1.setVisible(false);
		
		wall1.attachChild(bottleBlue1);
		wall3.attachChild(bottleBlue4);
		wall2.attachChild(bottleRed1);
		
		// Walls stay hidden until all balloons are shot, and bottleBlue1's hit check also requires
		// its wall to be visible.
		wall1.setVisible(false);
		wall2.setVisible(false);
		wall3.setVisible(false);
		
		targetLayout.attachChild(wall1);
		targetLayout.attachChild(wall2);
		targetLayout.attachChild(wall3);
		
	}

	/**
	 * Wraps the chosen path in a LoopEntityModifier so it repeats for as long as the target lives;
	 * its listener callbacks do nothing. createTargets calls it only with type 0.
	 */
	private void setModifier(PaperTarget pTargetForModifier, int pPathType,
			int pPathTime) {

		switch (pPathType) {

		case 0:
			pTargetForModifier
					.registerEntityModifier(new LoopEntityModifier(
							new PathModifier(
									pPathTime,
									getPath(
											pTargetForModifier,
											12),
									null, new PathModifier.IPathModifierListener() {
										@Override
										public void onPathStarted(
												final PathModifier pPathModifier,
												final IEntity pEntity) {
										}

										@Override
										public void onPathWaypointStarted(
												final PathModifier pPathModifier,
												final IEntity pEntity,
												final int pWaypointIndex) {
										}

										@Override
										public void onPathWaypointFinished(
												final PathModifier pPathModifier,
												final IEntity pEntity,
												final int pWaypointIndex) {
										}

										@Override
										public void onPathFinished(
												final PathModifier pPathModifier,
												final IEntity pEntity) {
										}
									})));
			break;
		case 1:
			pTargetForModifier
					.registerEntityModifier(new LoopEntityModifier(
							new PathModifier(
									pPathTime,
									getPath(
											pTargetForModifier,
											pPathType),
									null, new PathModifier.IPathModifierListener() {
										@Override
										public void onPathStarted(
												final PathModifier pPathModifier,
												final IEntity pEntity) {
										}

										@Override
										public void onPathWaypointStarted(
												final PathModifier pPathModifier,
												final IEntity pEntity,
												final int pWaypointIndex) {
										}

										@Override
										public void onPathWaypointFinished(
												final PathModifier pPathModifier,
												final IEntity pEntity,
												final int pWaypointIndex) {
										}

										@Override
										public void onPathFinished(
												final PathModifier pPathModifier,
												final IEntity pEntity) {
										}
									})));
			break;

		default:
			break;
		}
	}

	private PathModifier.Path getPath(final PaperTarget pPaperTarget,
			int pPathType) {
		switch (pPathType) {
		case 12:
			// Three waypoints: start, then right by the parent width minus the target width, then
			// back. Example: a target at x 50 and 100 wide on a 400-wide parent moves 50 to 350 to
			// 50, so its right edge just reaches the parent's right edge.
			targetPath = new PathModifier.Path(3)
					.to(pPaperTarget.getX(), pPaperTarget.getY())
					.to(pPaperTarget.getX() + pPaperTarget.getParent().getWidth()
							- pPaperTarget.getWidth(), pPaperTarget.getY())
					.to(pPaperTarget.getX(), pPaperTarget.getY());
			break;

		case 13:
			// Mirror of path 12, moving left by the parent width minus the target width before
			// returning.
			targetPath = new PathModifier.Path(3)
					.to(pPaperTarget.getX(), pPaperTarget.getY())
					.to(pPaperTarget.getX()-pPaperTarget.getParent().getWidth()
							+ pPaperTarget.getWidth(), pPaperTarget.getY())
					.to(pPaperTarget.getX(), pPaperTarget.getY());
			break;

		default:
			break;
		}
		return targetPath;
	}

	private void createBackground() {
		setBackgroundEnabled(false);
		// Bounds are created before the background image is added to the scene.
		BackgroundCreator.getInstance().createPhysicsBounds(this);
		BackgroundCreator.getInstance().createBackground(this,
				BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);
	}

	private void createHUD() {
		gameHUD = new HUD();
		// The bullet count for this level is passed in when the HUD elements are built, and the
		// HUD is then bound to the camera.
		HUDHandler.getInstance().createHUDElements(this, gameHUD,Const.BULLETS_30);
		camera.setHUD(gameHUD);
	}

	@Override
	public void onShootingButtonPressed() {

		// The paper target scores only while its barrier, the parent, is visible.
		if (Shooter.getInstance().mShootingPoint.collidesWith(leftDownTarget)
				&& leftDownTarget.getParent().isVisible()) {
			mLevelScore = shootingProcessing.shootResponse(this, leftDownTarget, mLevelScore);
		}
		
		// The red bottles score only once the barrier has been hidden.
		if (Shooter.getInstance().mShootingPoint.collidesWith(redBottle1)
				&& !leftDownBarier.isVisible()) {
				mLevelScore = shootingProcessing.shootResponse(this, redBottle1, mLevelScore);
		}

		if (Shooter.getInstance().mShootingPoint.collidesWith(redBottle2)
				&& !leftDownBarier.isVisible()) {
				mLevelScore = shootingProcessing.shootResponse(this, redBottle2, mLevelScore);
		}
		
		if (Shooter.getInstance().mShootingPoint.collidesWith(redBottle3)
				&& !leftDownBarier.isVisible() ) {
				mLevelScore = shootingProcessing.shootResponse(this, redBottle3, mLevelScore);
		}
		
		// An else-if chain, so one press scores at most one balloon, the first in order that
		// overlaps, is unshot and is attached.
		if (Shooter.getInstance().mShootingPoint.collidesWith(balloon1)&& !balloon1.isShooted
				&& balloon1.hasParent()) {
				mLevelScore = shootingProcessing.shootResponse(this, balloon1, mLevelScore);
		}else if (Shooter.getInstance().mShootingPoint.collidesWith(balloon2)&& !balloon2.isShooted
				&& balloon2.hasParent()) {
				mLevelScore = shootingProcessing.shootResponse(this, balloon2, mLevelScore);
		}else if (Shooter.getInstance().mShootingPoint.collidesWith(balloon3)&& !balloon3.isShooted
				&& balloon3.hasParent()) {
				mLevelScore = shootingProcessing.shootResponse(this, balloon3, mLevelScore);
		}else if (Shooter.getInstance().mShootingPoint.collidesWith(balloon4)&& !balloon4.isShooted
				&& balloon4.hasParent()) {
				mLevelScore = shootingProcessing.shootResponse(this, balloon4, mLevelScore);
		}else if (Shooter.getInstance().mShootingPoint.collidesWith(balloon5)&& !balloon5.isShooted
				&& balloon5.hasParent()) {
				mLevelScore = shootingProcessing.shootResponse(this, balloon5, mLevelScore);
		}else if (Shooter.getInstance().mShootingPoint.collidesWith(balloon6)&& !balloon6.isShooted
				&& balloon6.hasParent()) {
				mLevelScore = shootingProcessing.shootResponse(this, balloon6, mLevelScore);
		}else if (Shooter.getInstance().mShootingPoint.collidesWith(balloon7)&& !balloon7.isShooted
				&& balloon7.hasParent()) {
				mLevelScore = shootingProcessing.shootResponse(this, balloon7, mLevelScore);
		}
		
		
		// bottleBlue1 needs its wall visible as well, so it cannot score before the balloon stage
		// is cleared, even though it starts visible.
		if (Shooter.getInstance().mShootingPoint.collidesWith(bottleBlue1) && bottleBlue1.isVisible()
				&& bottleBlue1.getParent().isVisible()) {
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, bottleBlue1, mLevelScore);
			bottleRed1.setVisible(true);
		}
		
		// Hitting either blue bottle reveals the small red bottle on the middle wall.
		if (Shooter.getInstance().mShootingPoint.collidesWith(bottleBlue4) && bottleBlue4.isVisible()) {
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, bottleBlue4, mLevelScore);
			bottleRed1.setVisible(true);
		}
		
		if (Shooter.getInstance().mShootingPoint.collidesWith(bottleRed1) && bottleRed1.isVisible()) {
			mLevelScore = shootingProcessing.shootResponseUsingVisibility(this, bottleRed1, mLevelScore);
			// Alternates which blue bottle the red hit brings back, so shooting red, blue, red,
			// blue keeps the stage cycling.
			if (switcher == 0) {
				bottleBlue4.setVisible(true);
				switcher = 1;
			} else if(switcher == 1) {
				bottleBlue1.setVisible(true);
				switcher = 0;
			}
		}
		
		if (redBottle1.isShooted && redBottle2.isShooted && redBottle3.isShooted && bottlesNotShooted) {
			
			// The scene graph and physics world are changed on the update thread rather than
			// during this callback, as AndEngine requires for attaching entities.
			engine.runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					
					targetLayout.attachChild(balloon1);
					targetLayout.attachChild(balloon2);
					targetLayout.attachChild(balloon3);
					targetLayout.attachChild(balloon4);
					targetLayout.attachChild(balloon5);
					targetLayout.attachChild(balloon6);
					targetLayout.attachChild(balloon7);
					
					// Registering the world on targetLayout makes the world step on each of the
					// layout's updates; the balloons only start moving once this runnable runs.
					targetLayout.registerUpdateHandler(balloonsWorld);
					
					// Each balloon gets a dynamic box body and a connector, so the sprite follows
					// its body's position and rotation.
					Body balloonBody1 = PhysicsFactory.createBoxBody(balloonsWorld, balloon1,
							BodyDef.BodyType.DynamicBody, balloonFixture);
					balloonsWorld.registerPhysicsConnector(new PhysicsConnector(balloon1,balloonBody1));
					
					Body balloonBody2 = PhysicsFactory.createBoxBody(balloonsWorld, balloon2,
							BodyDef.BodyType.DynamicBody, balloonFixture);
					balloonsWorld.registerPhysicsConnector(new PhysicsConnector(balloon2,balloonBody2));
					
					Body balloonBody3 = PhysicsFactory.createBoxBody(balloonsWorld, balloon3,
							BodyDef.BodyType.DynamicBody, balloonFixture);
					balloonsWorld.registerPhysicsConnector(new PhysicsConnector(balloon3,balloonBody3));

					Body balloonBody4= PhysicsFactory.createBoxBody(balloonsWorld, balloon4,
							BodyDef.BodyType.DynamicBody, balloonFixture);
					balloonsWorld.registerPhysicsConnector(new PhysicsConnector(balloon4,balloonBody4));

					Body balloonBody5 = PhysicsFactory.createBoxBody(balloonsWorld, balloon5,
							BodyDef.BodyType.DynamicBody, balloonFixture);
					balloonsWorld.registerPhysicsConnector(new PhysicsConnector(balloon5,balloonBody5));

					Body balloonBody6 = PhysicsFactory.createBoxBody(balloonsWorld, balloon6,
							BodyDef.BodyType.DynamicBody, balloonFixture);
					balloonsWorld.registerPhysicsConnector(new PhysicsConnector(balloon6,balloonBody6));

					Body balloonBody7 = PhysicsFactory.createBoxBody(balloonsWorld, balloon7,
							BodyDef.BodyType.DynamicBody, balloonFixture);
					balloonsWorld.registerPhysicsConnector(new PhysicsConnector(balloon7,balloonBody7));
				}
			});
			// Cleared here rather than inside the runnable, so a second press before the runnable
			// runs cannot post another one.
			bottlesNotShooted = false;
			
		}
		
		if (balloon1.isShooted && balloon2.isShooted && balloon3.isShooted
				&& balloon4.isShooted && balloon5.isShooted
				&& balloon6.isShooted && balloon7.isShooted
				&& balloonsNotShooted) {
			
			balloonsNotShooted = false;
			wall1.setVisible(true);
			wall2.setVisible(true);
			wall3.setVisible(true);
			
			// Path time 8 gives each wall bottle an 8-second side-to-side loop.
			this.setModifier(bottleBlue1, 8);
			this.setModifier(bottleBlue4, 8);
			this.setModifier(bottleRed1, 8);
			
		}
		
	}

	@Override
	public void onGravityChanged(Vector2 gravity) {
		// Device gravity reaches only the shooter's world; balloonsWorld gravity is set in
		// onManagedUpdate.
		physicsWorld.setGravity(gravity);

	}

	@Override
	public int getLevelScore() {
		// Read by the surrounding level code; it holds the total of all shootResponse results so
		// far.
		return mLevelScore;
	}

	@Override
	public void setLevelScore(int pLevelScore) {
		this.mLevelScore = pLevelScore;
	}

	@Override
	public int getLevel() {
		
		// Identifies this scene as level 30 to shared code such as scoring and progress.
		return Const.LEVEL_30;
	}

	@Override
	public HUD getHud() {
		return gameHUD;
	}

	@Override
	public void setHud(HUD hud) {
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
	    super.onManagedUpdate(pSecondsElapsed);
	    
	    // A new Random is created for each frame.
	    Random random = new Random();
	    
	    // Small random sideways drift and a slight upward pull for the balloons
	    balloonsWorld.setGravity(new Vector2((((random.nextFloat()*10.0f)-5.0f)/10.0f),
	    		(float)(SensorManager.GRAVITY_EARTH*0.04) ));
	  
	}
	
	/**
	 * Loops the Bottle path forever over the given number of seconds; its listener callbacks do
	 * nothing.
	 */
	private void setModifier(final Bottle pTargetForModifier, int pPathTime) {
		
		pTargetForModifier.registerEntityModifier(new LoopEntityModifier(
				new PathModifier(pPathTime,
						this.getPath(pTargetForModifier), null,
						new PathModifier.IPathModifierListener() {
							
							@Override
							public void onPathStarted(final PathModifier pPathModifier,
									final IEntity pEntity) {								
							}
	
							@Override
							public void onPathWaypointStarted(
									final PathModifier pPathModifier,
									final IEntity pEntity,
									final int pWaypointIndex) {								
							}
	
							@Override
							public void onPathWaypointFinished(
									final PathModifier pPathModifier,
									final IEntity pEntity,
									final int pWaypointIndex) {								
							}
	
							@Override
							public void onPathFinished(final PathModifier pPathModifier,
									final IEntity pEntity) {
							}
						}))); 
	}
	
	private PathModifier.Path getPath(final Bottle pTargetForModifier){
		// Four waypoints: centre, half the parent width left, half the parent width right, then
		// centre again. Example: a bottle at x 64 on a 128-wide wall goes 64 to 0 to 128 to 64,
		// crossing the wall edge to edge because createTargets centred it.
		PathModifier.Path bottlePath = new PathModifier.Path(4)
				.to(pTargetForModifier.getX(), pTargetForModifier.getY())
				.to(pTargetForModifier.getX()-pTargetForModifier.getParent().getWidth()/2, pTargetForModifier.getY())
				.to(pTargetForModifier.getX()+pTargetForModifier.getParent().getWidth()/2, pTargetForModifier.getY())
				.to(pTargetForModifier.getX(), pTargetForModifier.getY());
		return bottlePath;
	}
	
}
