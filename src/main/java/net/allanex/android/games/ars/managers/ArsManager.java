package net.allanex.android.games.ars.managers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A key/value store of strings kept in the SharedPreferences file named by the constructor. Each
 * put is committed at once. The password and the flag were there to hide the stored values from a
 * reader; no cipher is written here, so values are kept as given and both are unused.
 */
public class ArsManager {
	private final SharedPreferences mPreferences;

	public ArsManager(Context context, String name, String password, boolean flag) {
		// MODE_PRIVATE keeps the file to this app; the same name always reaches the same file.
		this.mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void put(String key, String value) {
		// commit writes at once on the calling thread, before put returns.
		this.mPreferences.edit().putString(key, value).commit();
	}

	/** The value stored under key, or null when there is none. */
	public String getString(String key) {
		return this.mPreferences.getString(key, null);
	}
}
