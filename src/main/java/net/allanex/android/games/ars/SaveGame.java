package net.allanex.android.games.ars;

import net.allanex.android.games.ars.managers.ArsManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Named whole-number values (level bests, global and all-time scores, shot counts), stored in an
 * ArsManager as the text of a JSON object under one key.
 */
public class SaveGame {
	private final Map<String, Integer> mLevelPoints = new HashMap<String, Integer>();

	public SaveGame() {
	}

	/** Reads what save wrote under key; a missing or unreadable value gives an empty save game. */
	public SaveGame(ArsManager arsManager, String key) {
		final String text = arsManager.getString(key);
		if (text == null)
			return;
		try {
			final JSONObject json = new JSONObject(text);
			final Iterator<String> names = json.keys();
			while (names.hasNext()) {
				final String name = names.next();
				final Object value = json.get(name);
				// Only numeric values are kept, cut to int (2.9 becomes 2); strings, booleans and
				// nested objects are skipped.
				if (value instanceof Number)
					mLevelPoints.put(name, ((Number) value).intValue());
			}
		} catch (JSONException e) {
			// Text that is not a JSON object drops anything read so far, so a save never loads in
			// part.
			mLevelPoints.clear();
		}
	}

	public void save(ArsManager arsManager, String key) {
		final JSONObject json = new JSONObject();
		try {
			for (Map.Entry<String, Integer> entry : mLevelPoints.entrySet())
				json.put(entry.getKey(), entry.getValue().intValue());
		} catch (JSONException e) {
			// put only fails on a null name, which the map does not hold
		}
		// The whole map is written each time, replacing everything under key.
		arsManager.put(key, json.toString());
	}

	/** The points stored under name, or 0 when never set. */
	public int getLevelPoints(String name) {
		final Integer points = mLevelPoints.get(name);
		return points == null ? 0 : points;
	}

	public void setLevelPoints(String name, int points) {
		mLevelPoints.put(name, points);
	}
}
