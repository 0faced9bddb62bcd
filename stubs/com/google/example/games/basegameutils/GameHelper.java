/* Stand-in for the Play Games sample helper GameHelper (stubs/): no sign-in service here; signed out at start, and a user-initiated sign-in succeeds at once. */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	public static final int CLIENT_GAMES = 1;
	public static final int CLIENT_PLUS = 2;
	public static final int CLIENT_APPSTATE = 4;
	public static final int CLIENT_ALL = CLIENT_GAMES | CLIENT_PLUS | CLIENT_APPSTATE;

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final GoogleApiClient mApiClient = new GoogleApiClient();
	private GameHelperListener mListener;
	private boolean mSignedIn = false;

	public GameHelper(Activity activity, int requestedClients) {
	}

	public void setup(GameHelperListener listener) {
		this.mListener = listener;
	}

	/**
	 * The real helper connects here and can sign in on its own; here nothing happens, so only
	 * beginUserInitiatedSignIn signs in.
	 */
	public void onStart(Activity activity) {
	}

	public void onStop() {
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
	}

	public boolean isSignedIn() {
		return this.mSignedIn;
	}

	public void beginUserInitiatedSignIn() {
		this.mSignedIn = true;
		if (this.mListener != null)
			this.mListener.onSignInSucceeded();
	}

	public GoogleApiClient getApiClient() {
		return this.mApiClient;
	}
}
