/* Stand-in for AndEngine's Box2D extension FixedStepPhysicsWorld (stubs/): steps its Box2D world at a fixed rate. */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
	/**
	 * Capped at 5 here; this engine constructor allows unlimited steps.
	 */
	private static final int MAXIMUM_STEPS_PER_UPDATE = 5;

	private final float mStepLength;
	private float mSecondsElapsedAccumulator;

	public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep) {
		super(pGravity, pAllowSleep);
		this.mStepLength = 1.0f / pStepsPerSecond;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mSecondsElapsedAccumulator += pSecondsElapsed;
		int steps = 0;
		while (this.mSecondsElapsedAccumulator >= this.mStepLength && steps < MAXIMUM_STEPS_PER_UPDATE) {
			this.mWorld.step(this.mStepLength, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
			this.mSecondsElapsedAccumulator -= this.mStepLength;
			steps++;
		}
		// Time beyond the cap is dropped rather than caught up later.
		if (this.mSecondsElapsedAccumulator >= this.mStepLength) {
			this.mSecondsElapsedAccumulator %= this.mStepLength;
		}
		this.updatePhysicsConnectors(pSecondsElapsed);
	}

	@Override
	public void reset() {
		this.mSecondsElapsedAccumulator = 0;
	}
}
