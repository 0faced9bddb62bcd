/* Stand-in for AndEngine's FPSLogger (stubs/): logs the frames a second every 5 seconds. */
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.util.debug.Debug;

public class FPSLogger implements IUpdateHandler {
	private float mSeconds;
	private int mFrames;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mSeconds += pSecondsElapsed;
		this.mFrames++;
		if (this.mSeconds >= 5) {
			Debug.d("FPS: " + this.mFrames / this.mSeconds);
			this.reset();
		}
	}

	@Override
	public void reset() {
		this.mSeconds = 0;
		this.mFrames = 0;
	}
}
