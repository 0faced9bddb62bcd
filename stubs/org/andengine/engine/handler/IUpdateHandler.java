/* Stand-in for AndEngine's IUpdateHandler (stubs/): something the engine or an entity updates each frame. */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(float pSecondsElapsed);

	public void reset();
}
