/* Stand-in for AndEngine's EaseElasticInOut (stubs/): overshoots like a spring into and out of the change. */
package org.andengine.util.modifier.ease;

public class EaseElasticInOut implements IEaseFunction {
	private static final EaseElasticInOut INSTANCE = new EaseElasticInOut();

	public static EaseElasticInOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final double t = 2.0 * pSecondsElapsed / pDuration - 1;
		if (t <= -1) return 0;
		if (t >= 1) return 1;
		final double period = 0.45, s = period / 4;
		if (t < 0) return (float) (-0.5 * Math.pow(2, 10 * t) * Math.sin((t - s) * 2 * Math.PI / period));
		return (float) (Math.pow(2, -10 * t) * Math.sin((t - s) * 2 * Math.PI / period) * 0.5 + 1);
	}
}
