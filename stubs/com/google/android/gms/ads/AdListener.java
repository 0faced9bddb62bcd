/* Stand-in for Play services' AdListener (stubs/): empty callbacks for an ad's events. */
package com.google.android.gms.ads;

public class AdListener {
	public void onAdClosed() {
	}
}
