/* Stand-in for AndEngine's AccelerationData (stubs/): one accelerometer reading, x and y as read. */
package org.andengine.input.sensor.acceleration;

public class AccelerationData {
	private final float mX, mY;

	/**
	 * Z is dropped here; the engine's keeps it.
	 */
	public AccelerationData(final float pX, final float pY, final float pZ) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() { return this.mX; }
	public float getY() { return this.mY; }
}
