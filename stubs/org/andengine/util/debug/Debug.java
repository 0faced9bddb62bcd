/* Stand-in for AndEngine's Debug (stubs/): logs to Android's log. */
package org.andengine.util.debug;

import android.util.Log;

public class Debug {
	private static final String TAG = "AndEngine";

	public static void d(final String pMessage) {
		Log.d(TAG, pMessage);
	}

	public static void e(final Throwable pThrowable) {
		Log.e(TAG, "", pThrowable);
	}
}
