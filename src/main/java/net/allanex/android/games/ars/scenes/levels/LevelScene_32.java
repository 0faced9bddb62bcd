/*
 * Builds level 32 the same way as the other outdoor levels. createScene sets up the background
 * bounds, a HUD, and the shared Shooter's shooting point, which the camera chases. It then builds
 * a Box2D world whose static walls enclose the shooting point as a damped dynamic box, and adds a
 * timer of 35. Gravity changes from the activity go straight to the world, and disposal clears the
 * HUD and recentres the camera.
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

public class LevelScene_32 extends LevelScene implements
		HUDHandler.OnShootingButtonPressed, MasterActivity.OnGravityChangedListener {

	
	/**
	 * Set and read only through the LevelScene score accessors.
	 */
	private int mLevelScore;

	private HUD gameHUD;

	/**
	 * Created in createPhysics and set to null once disposed.
	 */
	private FixedStepPhysicsWorld physicsWorld;

	private Shooter shooter;

	protected Body groundWallBody;
	protected Body roofWallBody;
	protected Body leftWallBody;
	protected Body rightWallBody;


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
		// Fixed number identifying this level.
		return 32;
	}

	public boolean isLocked() {
		return false;
	}

	public void setLocked(boolean pLocked) {
	}



	@Override
	public void createScene() {

		// createBackground must precede createPhysics, which reads the bound entities it creates.
		// The shooting point must be attached before its body is built at that point's position.
		createBackground();
		createHUD();
		createTargets();
		shooter = Shooter.getInstance();
		shooter.createShooter(engine, gameResourcesManager);
		attachChild(Shooter.getInstance().mShootingPoint);
		camera.setChaseEntity(Shooter.getInstance().mShootingPoint);
		createPhysics();
		// Timer value for this level is 35.
		HUDHandler.getInstance().addTimerToScene(this, 35);
		

	}

	@Override
	public void onBackKeyPressed() {
		// The chase is cleared and the camera recentred before the menu loads, so the menu is not
		// drawn around the shooter's last position.
		camera.setChaseEntity(null);
		camera.setCenter(400, 240);
		SceneManager.getInstance().loadMenuScene(Const.RELOAD_MENU_SCENE);
		activity.setAdMobVisible();
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return null;
	}

	@Override
	public HUD getHud() {

		return gameHUD;
	}

	@Override
	public void setHud(HUD pHud) {
	}

	@Override
	public void disposeScene() {
		camera.setHUD(null);
		camera.setCenter(400, 240);
		// Disposed once only: a back key in the 2 s before the finished scene makes SceneManager
		// dispose this level twice, and a Box2D world disposed twice aborts the process.
		if (physicsWorld != null) {
			physicsWorld.dispose();
			physicsWorld = null;
		}
	}

	@Override
	public void onShootingButtonPressed() {
	}

	@Override
	public void onGravityChanged(Vector2 gravity) {
		// Replaces the world's whole gravity vector set in createPhysics.
		physicsWorld.setGravity(gravity);

	}


	private void createTargets() {

	}

	private void createBackground() {
		setBackgroundEnabled(false);
		BackgroundCreator.getInstance().createPhysicsBounds(this);
		BackgroundCreator.getInstance().createBackground(this,
				BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);

	}

	private void createHUD() {
		gameHUD = new HUD();
		// Passes 18 to createHUDElements for this level.
		HUDHandler.getInstance().createHUDElements(this, gameHUD, 18);
		camera.setHUD(gameHUD);
	}

	private void createPhysics() {
		// Runs 60 fixed steps per second with gravity of 17 downward; false disables body
		// sleeping.
		physicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, -17f),
				false);
		registerUpdateHandler(physicsWorld);

		// Player box has density 20, no bounce and friction 0.5; walls are massless with a bounce
		// of 0.1.
		final FixtureDef boxBodyFixtureDef = PhysicsFactory
				.createFixtureDef(20, 0f, 0.5f);
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0f,
				0.1f, 0.5f);

		
		groundWallBody = PhysicsFactory.createBoxBody(physicsWorld,
				BackgroundCreator.getInstance().mBoundsGround,
				BodyDef.BodyType.StaticBody, wallFixtureDef);
		roofWallBody = PhysicsFactory.createBoxBody(physicsWorld,
				BackgroundCreator.getInstance().mBoundsRoof,
				BodyDef.BodyType.StaticBody, wallFixtureDef);
		leftWallBody = PhysicsFactory.createBoxBody(physicsWorld,
				BackgroundCreator.getInstance().mBoundsLeft,
				BodyDef.BodyType.StaticBody, wallFixtureDef);
		rightWallBody = PhysicsFactory.createBoxBody(physicsWorld,
				BackgroundCreator.getInstance().mBoundsRight,
				BodyDef.BodyType.StaticBody, wallFixtureDef);

		final Body boxBody = PhysicsFactory.createBoxBody(physicsWorld,
				Shooter.getInstance().mShootingPoint, BodyDef.BodyType.DynamicBody,
				boxBodyFixtureDef);
		// Keeps the box upright and slows its drift through a damping of 2.
		boxBody.setFixedRotation(true);
		boxBody.setLinearDamping(2);
		// After each step the connector copies the body's position back to the shooting point.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				Shooter.getInstance().mShootingPoint, boxBody));
	}

}
