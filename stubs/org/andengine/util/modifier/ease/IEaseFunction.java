/* Stand-in for AndEngine's IEaseFunction (stubs/): maps the elapsed share of a modifier's duration to the share of its change. */
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	public static final IEaseFunction DEFAULT = new IEaseFunction() {
		@Override
		public float getPercentage(final float pSecondsElapsed, final float pDuration) {
			return pSecondsElapsed / pDuration;
		}
	};

	public float getPercentage(float pSecondsElapsed, float pDuration);
}
