/* Stand-in for Play services' AdRequest (stubs/): keeps the test device ids; nothing is sent anywhere. */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest {
	private final List<String> mTestDevices;

	private AdRequest(List<String> testDevices) {
		this.mTestDevices = testDevices;
	}

	public static final class Builder {
		private final List<String> mTestDevices = new ArrayList<String>();

		public Builder addTestDevice(String deviceId) {
			this.mTestDevices.add(deviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(new ArrayList<String>(this.mTestDevices));
		}
	}
}
