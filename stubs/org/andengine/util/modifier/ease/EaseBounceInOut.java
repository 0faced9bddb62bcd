/* Stand-in for AndEngine's EaseBounceInOut (stubs/): bounces into and out of the change. */
package org.andengine.util.modifier.ease;

public class EaseBounceInOut implements IEaseFunction {
	private static final EaseBounceInOut INSTANCE = new EaseBounceInOut();

	public static EaseBounceInOut getInstance() {
		return INSTANCE;
	}

	private static float bounceOut(final float t) {
		if (t < 1 / 2.75f) return 7.5625f * t * t;
		if (t < 2 / 2.75f) { final float u = t - 1.5f / 2.75f; return 7.5625f * u * u + 0.75f; }
		if (t < 2.5f / 2.75f) { final float u = t - 2.25f / 2.75f; return 7.5625f * u * u + 0.9375f; }
		final float u = t - 2.625f / 2.75f;
		return 7.5625f * u * u + 0.984375f;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		return t < 0.5f ? (1 - bounceOut(1 - 2 * t)) / 2 : (1 + bounceOut(2 * t - 1)) / 2;
	}
}
