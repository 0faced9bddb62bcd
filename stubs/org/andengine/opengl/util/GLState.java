/* Stand-in for AndEngine's GLState (stubs/): nothing is drawn here, so it only keeps the dither flag. */
package org.andengine.opengl.util;

public class GLState {
	public void enableDither() {
	}
}
