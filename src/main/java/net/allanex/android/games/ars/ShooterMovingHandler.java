/*
 * Sets up Box2D physics for a level: a fixed-step world at 60 steps per second with gravity of −17
 * on y, four static wall bodies from BackgroundCreator's bound shapes, and a dynamic body for the
 * shooting point. BackgroundCreator's bounds and Shooter's sprites must be created before
 * createPhysicsFor runs, since their shapes are read here. A second world with the same settings
 * is made for balloons but is not registered on the scene here.
 */
package net.allanex.android.games.ars;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import net.allanex.android.games.ars.scenes.levels.LevelScene;

import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;

public class ShooterMovingHandler {
	public FixedStepPhysicsWorld physicsWorld;
	public FixedStepPhysicsWorld balloonsWorld;
	public Body groundWallBody, roofWallBody, leftWallBody, rightWallBody;
	public static ShooterMovingHandler INSTANCE;
	
	public static synchronized ShooterMovingHandler getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ShooterMovingHandler();
		}
		return INSTANCE;

	}
	
	public void createPhysicsFor(LevelScene pScene) {
		this.physicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0,
				-17), false);
		// Registering the world on the scene makes the world step on each scene update.
		pScene.registerUpdateHandler(physicsWorld);
		// createFixtureDef takes density, elasticity and friction: the shooting point gets density
		// 20 and no bounce, while the walls get zero density and a bounce of 0.1.
		final FixtureDef boxBodyFixtureDef = PhysicsFactory.createFixtureDef(
				20, 0, 0.5f);
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0,
				0.1f, 0.5f);
		// Create the bounds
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

		// The shooting point will update according to the physics
		Body shootingPointBody = PhysicsFactory.createBoxBody(physicsWorld,
				Shooter.getInstance().mShootingPoint, BodyDef.BodyType.DynamicBody,
				boxBodyFixtureDef);
		// Fixed rotation keeps the shooting point upright when it hits a wall, and damping of 2
		// makes it slow to a stop after a push.
		shootingPointBody.setFixedRotation(true);
		shootingPointBody.setLinearDamping(2);

		// The connector copies the body's position to the sprite each step, and the attached
		// shooter follows it.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				Shooter.getInstance().mShootingPoint, shootingPointBody));

		// Create a world for the balloons
		balloonsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, -17),
				false);
	}



}
