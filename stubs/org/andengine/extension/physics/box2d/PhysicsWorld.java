/* Stand-in for AndEngine's Box2D extension PhysicsWorld (stubs/): a gdx-box2d World stepped on each update. */
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

public class PhysicsWorld implements IUpdateHandler {
	protected static final int VELOCITY_ITERATIONS = 8;
	protected static final int POSITION_ITERATIONS = 8;

	protected final World mWorld;
	protected final List<PhysicsConnector> mPhysicsConnectors = new ArrayList<PhysicsConnector>();

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
		// World's static initialiser loads the gdx-box2d native library.
		this.mWorld = new World(pGravity, pAllowSleep);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mWorld.step(pSecondsElapsed, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
		this.updatePhysicsConnectors(pSecondsElapsed);
	}

	protected void updatePhysicsConnectors(final float pSecondsElapsed) {
		for (int i = 0; i < this.mPhysicsConnectors.size(); i++) {
			this.mPhysicsConnectors.get(i).onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
	}

	/** The world keeps its own copy of the vector, so the caller may recycle it. */
	public void setGravity(final Vector2 pGravity) {
		this.mWorld.setGravity(pGravity);
	}

	public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectors.add(pPhysicsConnector);
	}

	public Body createBody(final BodyDef pBodyDef) {
		return this.mWorld.createBody(pBodyDef);
	}

	public void dispose() {
		this.mWorld.dispose();
	}
}
