/* Stand-in for AndEngine's GLState (stubs/): nothing is drawn here, so enableDither does nothing. */
package org.andengine.opengl.util;

public class GLState {
	public void enableDither() {
	}
}
