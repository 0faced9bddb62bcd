/* Stand-in for AndEngine's PhysicsHandler (stubs/): would move its entity by its velocity on each update, but nothing here sets a velocity, so it stays zero and the entity stays put. */
package org.andengine.engine.handler.physics;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;

public class PhysicsHandler implements IUpdateHandler {
	private final IEntity mEntity;
	private float mVelocityX;
	private float mVelocityY;

	public PhysicsHandler(final IEntity pEntity) {
		this.mEntity = pEntity;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mVelocityX != 0 || this.mVelocityY != 0) {
			this.mEntity.setPosition(this.mEntity.getX() + this.mVelocityX * pSecondsElapsed, this.mEntity.getY() + this.mVelocityY * pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
		this.mVelocityX = 0;
		this.mVelocityY = 0;
	}
}
