/* Stand-in for AndEngine's Box2D extension PhysicsFactory (stubs/): hands on to gdx-box2d. */
package org.andengine.extension.physics.box2d;

import org.andengine.entity.IEntity;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

public final class PhysicsFactory {
	private PhysicsFactory() {
	}

	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		return fixtureDef;
	}

	/** A box the entity's size, centred on the entity's scene centre, at 32 pixels a metre. */
	public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final IEntity pEntity, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float ratio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		final float[] sceneCenter = pEntity.getSceneCenterCoordinates();

		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		bodyDef.position.set(sceneCenter[0] / ratio, sceneCenter[1] / ratio);
		// AndEngine turns clockwise in degrees, Box2D counter-clockwise in radians.
		bodyDef.angle = -pEntity.getRotation() * MathUtils.degreesToRadians;
		final Body body = pPhysicsWorld.createBody(bodyDef);

		final PolygonShape shape = new PolygonShape();
		shape.setAsBox(pEntity.getWidth() * 0.5f / ratio, pEntity.getHeight() * 0.5f / ratio);
		pFixtureDef.shape = shape;
		body.createFixture(pFixtureDef);
		pFixtureDef.shape = null;
		shape.dispose();

		return body;
	}
}
