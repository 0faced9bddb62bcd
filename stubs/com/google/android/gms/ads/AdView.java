/* Stand-in for Play services' AdView (stubs/): a plain view; no ad network here. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private String mAdUnitId;
	private AdSize mAdSize;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.mAdUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.mAdSize = adSize;
	}

	public void loadAd(AdRequest request) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
