/*
 * Builds the shooter as a sprite attached as a child of a shooting-point sprite, and wraps the
 * shooting point in a PhysicsHandler. One lazily created instance holds them for other code, and
 * its fields stay null until createShooter runs.
 */
package net.allanex.android.games.ars;

import net.allanex.android.games.ars.managers.GameResourcesManager;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.sprite.Sprite;

public class Shooter {
	public static Shooter INSTANCE;

	public static Shooter getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new Shooter();
		}
		return INSTANCE;
	}

	public Sprite mShooter;
	public Sprite mShootingPoint;

	public PhysicsHandler physicsHandler;

	public synchronized void createShooter(Engine pEngine,
			GameResourcesManager pResourceManager) {
		// Create the shooting point
		mShootingPoint = new Sprite(400, 80,
				pResourceManager.mShootingPointTextureRegion,
				pEngine.getVertexBufferObjectManager());
		// Child coordinates are relative to the shooting point: x at half its width centres the
		// shooter, and y is 1.5 × point height − half shooter height, e.g. heights 20 and 40 give
		// 30 − 20 = 10.
		mShooter = new Sprite(
				pResourceManager.mShootingPointTextureRegion.getWidth() / 2,
				-pResourceManager.mShooterTR.getHeight()
						/ 2
						+ pResourceManager.mShootingPointTextureRegion
								.getHeight()
						* 3
						/ 2,
				pResourceManager.mShooterTR,
				pEngine.getVertexBufferObjectManager());
		// Once attached, the shooter moves with the shooting point, so only the point needs to be
		// driven.
		mShootingPoint.attachChild(mShooter);
		physicsHandler = new PhysicsHandler(mShootingPoint);
	}

}
