/* Stand-in for AndEngine's IAccelerationListener (stubs/): gets the accelerometer's readings. */
package org.andengine.input.sensor.acceleration;

public interface IAccelerationListener {
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData);

	public void onAccelerationChanged(AccelerationData pAccelerationData);
}
