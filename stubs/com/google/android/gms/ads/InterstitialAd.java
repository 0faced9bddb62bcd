/* Stand-in for Play services' InterstitialAd (stubs/): no ad network here, so it never loads and never shows. */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	private String mAdUnitId;
	private AdListener mAdListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.mAdListener = listener;
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		// Always false here; Play services returns true once an ad loads.
		return false;
	}

	public void show() {
	}
}
