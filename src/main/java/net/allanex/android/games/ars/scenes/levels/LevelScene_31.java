/*
 * Builds level 31. createScene sets up the background and its bound entities, a HUD, and the
 * shared Shooter's shooting point, which the camera then follows. It then builds a 60-step Box2D
 * world in which the four bounds become static walls and the shooting point becomes a damped
 * dynamic box, and adds a timer of 30. Gravity changes from the activity are forwarded to the
 * world. The back key and disposal undo the camera chase, HUD and centre that the level set.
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

public class LevelScene_31 extends LevelScene implements
		HUDHandler.OnShootingButtonPressed, MasterActivity.OnGravityChangedListener {

	// ===========================================================
	// Fields
	// ===========================================================

	private HUD gameHUD;

	/**
	 * Created in createPhysics and set to null once disposed.
	 */
	private FixedStepPhysicsWorld physicsWorld;

	private Shooter shooter;

	/**
	 * Static walls built from BackgroundCreator's bound entities.
	 */
	protected Body groundWallBody;
	protected Body roofWallBody;
	protected Body leftWallBody;
	protected Body rightWallBody;

	/**
	 * Set and read only through the LevelScene score accessors.
	 */
	private int mLevelScore;

	// ===========================================================
	// Getter & Setter
	// ===========================================================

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
		return 31;
	}

	public boolean isLocked() {
		return false;
	}

	public void setLocked(boolean pLocked) {
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void createScene() {

		// The order matters: createBackground must run before createPhysics, which builds the
		// walls from the bound entities it creates. The shooting point must also exist and be
		// attached before createPhysics builds its body at that point's position.
		createBackground();
		createHUD();
		createTargets();
		shooter = Shooter.getInstance();
		shooter.createShooter(engine, gameResourcesManager);
		attachChild(Shooter.getInstance().mShootingPoint);
		camera.setChaseEntity(Shooter.getInstance().mShootingPoint);
		createPhysics();
		// Timer value for this level is 30.
		HUDHandler.getInstance().addTimerToScene(this, 30);

	}

	@Override
	public void onBackKeyPressed() {
		// Clearing the chase and recentring first keeps the menu from being drawn around the
		// shooter's last position.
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
		// Replaces the world's whole gravity vector, including the default set in createPhysics.
		physicsWorld.setGravity(gravity);

	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void createTargets() {

	}

	private void createBackground() {
		setBackgroundEnabled(false);
		// Fills the singleton's mBoundsGround, mBoundsRoof, mBoundsLeft and mBoundsRight, which
		// createPhysics reads.
		BackgroundCreator.getInstance().createPhysicsBounds(this);
		BackgroundCreator.getInstance().createBackground(this,
				BackgroundCreator.AllBackgrounds.OUTSIDE_ONE);

	}

	private void createHUD() {
		gameHUD = new HUD();
		// Passes 16 to createHUDElements for this level.
		HUDHandler.getInstance().createHUDElements(this, gameHUD, 16);
		camera.setHUD(gameHUD);
	}

	private void createPhysics() {
		// Runs 60 fixed steps per second with gravity of 17 down the negative y axis, which points
		// down in AndEngine's coordinates; false disables body sleeping.
		physicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, -17f),
				false);
		registerUpdateHandler(physicsWorld);

		// Player box has density 20, elasticity 0 and friction 0.5. Walls have zero density, so
		// they have no mass as static bodies, and a slight bounce of 0.1.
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
		// Fixed rotation keeps the box upright on contact, and a damping of 2 bleeds off its
		// velocity once the input stops.
		boxBody.setFixedRotation(true);
		boxBody.setLinearDamping(2);
		// After each step the connector copies the body's position and angle back to the shooting
		// point that the camera chases.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				Shooter.getInstance().mShootingPoint, boxBody));
	}

}
