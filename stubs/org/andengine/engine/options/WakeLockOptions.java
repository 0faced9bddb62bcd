/* Stand-in for AndEngine's WakeLockOptions (stubs/). */
package org.andengine.engine.options;

public enum WakeLockOptions {
	BRIGHT, SCREEN_BRIGHT, SCREEN_DIM, SCREEN_ON
}
