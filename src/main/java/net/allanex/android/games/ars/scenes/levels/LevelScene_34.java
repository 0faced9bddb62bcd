/*
 * Sets up and runs a single level: createScene places the background, HUD and shooter, then builds
 * a Box2D world with four static walls and a dynamic box bound to the shooter's shooting point.
 * Registering the world as an update handler makes it step with the scene, and gravity changes
 * from the activity go straight into it. disposeScene detaches the HUD, recentres the camera and
 * frees the world.
 */
package net.allanex.android.games.ars.scenes.levels;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import net.allanex.android.games.ars.BackgroundCreator;
import net.allanex.android.games.ars.Const;
import net.allanex.android.games.ars.activities.MasterActivity;
import net.allanex.android.games.ars.HUDHandler;
import net.allanex.android.games.ars.managers.SceneManager;
import net.allanex.android.games.ars.Shooter;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;

public class LevelScene_34 extends LevelScene implements HUDHandler.OnShootingButtonPressed, MasterActivity.OnGravityChangedListener {

	/**
	 * Null before createPhysics and after disposeScene; onGravityChanged dereferences it, so
	 * gravity updates only apply while the level is running.
	 */
	private FixedStepPhysicsWorld physicsWorld;

	private HUD gameHUD;
	private int mLevelScore;
	private Shooter shooter;
	protected Body roofWallBody;
	protected Body groundWallBody;
	protected Body leftWallBody;
	protected Body rightWallBody;

	@Override
	public void createScene() {
		
		// Must run before createPhysics, because it fills the BackgroundCreator bounds that the
		// wall bodies are built from.
		createBackground();
		createHUD();
		createTargets();
		
		// The shooting point must exist and be attached before createPhysics, which derives the
		// dynamic body's size and position from it, and before the camera is told to chase it.
		shooter = Shooter.getInstance();
		shooter.createShooter(engine, gameResourcesManager);
		attachChild(Shooter.getInstance().mShootingPoint);
		camera.setChaseEntity(Shooter.getInstance().mShootingPoint);
		
		createPhysics();
		
		HUDHandler.getInstance().addTimerToScene(this, 35);
	}

	private void createTargets() 
	{
		
	}

	private void createBackground() 
	{
		LevelScene_34.this.setBackgroundEnabled(false);	
		
		BackgroundCreator.getInstance().createPhysicsBounds(LevelScene_34.this);
		BackgroundCreator.getInstance().createBackground(LevelScene_34.this, BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);
	}

	private void createHUD() 
	{
		gameHUD = new HUD();

		HUDHandler.getInstance().createHUDElements(LevelScene_34.this, gameHUD, 20);
		
		// attaching game HUD to camera
		camera.setHUD(gameHUD);
	}
	
	private void createPhysics() {
		
		// Runs 60 fixed steps per second with gravity of -17 on y; because sleeping is disabled, a
		// resting body still responds when onGravityChanged replaces the gravity.
		physicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, -17), false);
		registerUpdateHandler(physicsWorld);
		
		// The values are density, elasticity and friction: the shooter box is dense (20) and does
		// not bounce, and the walls give a small bounce of 0.1.
		final FixtureDef boxBodyFixtureDef = PhysicsFactory.createFixtureDef(20f, 0.0f, 0.5f);
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0f, 0.1f, 0.5f);
		
		groundWallBody = PhysicsFactory.createBoxBody(physicsWorld, BackgroundCreator.getInstance().mBoundsGround, BodyDef.BodyType.StaticBody, wallFixtureDef);
		roofWallBody = PhysicsFactory.createBoxBody(physicsWorld, BackgroundCreator.getInstance().mBoundsRoof, BodyDef.BodyType.StaticBody, wallFixtureDef);				
		leftWallBody = PhysicsFactory.createBoxBody(physicsWorld, BackgroundCreator.getInstance().mBoundsLeft, BodyDef.BodyType.StaticBody, wallFixtureDef);
		rightWallBody = PhysicsFactory.createBoxBody(physicsWorld, BackgroundCreator.getInstance().mBoundsRight, BodyDef.BodyType.StaticBody, wallFixtureDef);
		
		final Body dynamicShootingPoint = PhysicsFactory.createBoxBody(physicsWorld, Shooter.getInstance().mShootingPoint, BodyDef.BodyType.DynamicBody,boxBodyFixtureDef);
		// Fixed rotation stops collisions from spinning the box, and a damping of 2 slows it down
		// so it comes to rest rather than drifting.
		dynamicShootingPoint.setFixedRotation(true);
		dynamicShootingPoint.setLinearDamping(2f);
		
		// The connector writes the body's position onto the shooting point on every step, and the
		// camera follows that point; nothing else holds the body.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(Shooter.getInstance().mShootingPoint, dynamicShootingPoint));	
	}
	
	@Override
	public void onBackKeyPressed()
	{
		// remove chase entity
		camera.setChaseEntity(null);
		// return camera to initial position
		camera.setCenter(400, 240);
		// back to main menu
		SceneManager.getInstance().loadMenuScene(Const.RELOAD_MENU_SCENE);
		// show AdMob Banner
		activity.setAdMobVisible();
	}

	@Override
	public SceneManager.SceneType getSceneType() 
	{
		return null;
	}

	@Override
	public void disposeScene() 
	{
		camera.setHUD(null);
		camera.setCenter(400, 240);
		// Disposed once only: a back key in the 2 s before the finished scene makes SceneManager
		// dispose this level twice, and a Box2D world disposed twice aborts the process.
		if (physicsWorld != null) {
			physicsWorld.dispose();
			// Nulling the field is what lets the guard skip a repeated call.
			physicsWorld = null;
		}
	}

	@Override
	public void onShootingButtonPressed() 
	{
		
	}

	@Override
	public void onGravityChanged(Vector2 gravity) {
		
		// Applies from the next world step; valid only between createPhysics and disposeScene.
		physicsWorld.setGravity(gravity);		
	}

	@Override
	public int getLevelScore() {

		return mLevelScore;
	}

	@Override
	public void setLevelScore(int levelScore) {
		
		this.mLevelScore = levelScore;
	}
	
	@Override
	public int getLevel() {
		
		return 34;
	}

	public boolean isLocked() {
		
		return false;
	}

	public void setLocked(boolean isLocked) {
		
	}

	@Override
	public HUD getHud() {
		
		return gameHUD;
	}

	@Override
	public void setHud(HUD hud) {
		
	}
}
