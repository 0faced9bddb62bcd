/* Stand-in for AndEngine's Box2D extension PhysicsConnector (stubs/): moves an entity with its Box2D body. */
package org.andengine.extension.physics.box2d;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public class PhysicsConnector implements IUpdateHandler {
	private final IEntity mEntity;
	private final Body mBody;

	public PhysicsConnector(final IEntity pEntity, final Body pBody) {
		this.mEntity = pEntity;
		this.mBody = pBody;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		final float ratio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		final Vector2 position = this.mBody.getPosition();
		float x = position.x * ratio;
		float y = position.y * ratio;
		// The body lives in scene space; the entity's position is in its parent's space.
		final IEntity parent = this.mEntity.getParent();
		if (parent != null) {
			final float[] local = parent.convertSceneCoordinatesToLocalCoordinates(x, y);
			x = local[0];
			y = local[1];
		}
		this.mEntity.setPosition(x, y);
		this.mEntity.setRotation(-this.mBody.getAngle() * MathUtils.radiansToDegrees);
	}

	@Override
	public void reset() {
	}
}
