/* Stand-in for StartApp's StartAppAd (stubs/): no ad network here, so its calls do nothing. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppAd {
	private StartAppAd() {
	}

	public static void disableSplash() {
	}

	public static void showAd(Context context) {
	}
}
