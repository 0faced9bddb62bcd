/* Stand-in for AndEngine's FixedStepEngine (stubs/): updates in equal steps of 1/stepsPerSecond, as many as the time passed holds. */
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class FixedStepEngine extends Engine {
	private final long mStepLengthNanos;
	private long mSecondsElapsedAccumulatorNanos;

	public FixedStepEngine(final EngineOptions pEngineOptions, final int pStepsPerSecond) {
		super(pEngineOptions);
		this.mStepLengthNanos = 1000000000L / pStepsPerSecond;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mSecondsElapsedAccumulatorNanos += (long) (pSecondsElapsed * 1000000000L);
		while (this.mSecondsElapsedAccumulatorNanos >= this.mStepLengthNanos) {
			super.onUpdate(this.mStepLengthNanos / 1000000000f);
			this.mSecondsElapsedAccumulatorNanos -= this.mStepLengthNanos;
		}
	}
}
