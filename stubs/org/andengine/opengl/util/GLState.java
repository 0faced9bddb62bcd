/* Stand-in for AndEngine's GLState (stubs/): nothing is drawn here, so it only keeps the dither flag. */
package org.andengine.opengl.util;

public class GLState {
	private boolean mDither;

	public void enableDither() {
		this.mDither = true;
	}

	public boolean isDitherEnabled() {
		return this.mDither;
	}
}
