package net.allanex.android.games.ars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import net.allanex.android.games.ars.managers.ArsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The save game is read from the ArsManager store at start and older LEVEL_n scores join it once. */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {
	@Test
	public void keptProgress() {
		final Context context = RuntimeEnvironment.getApplication();
		// Written before the Phone is built, so the launch reads them.
		context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
				.putString("level_stats", "{\"all_time_score\":54321,\"bottles_count\":200}").commit();
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Older scores are kept in the default preferences under LEVEL_n.
		preferences.edit().putInt("LEVEL_1", 320).putInt("LEVEL_2", 800).commit();
		final Phone phone = new Phone();
		final ArsManager store = new ArsManager(context, "prefs", "", true);

		// the older LEVEL_n scores are copied into the save game and the store, and the flag stops a second copy
		assertFalse(preferences.getBoolean("add_old_results_only_once", true));
		assertEquals(320, new SaveGame(store, "level_stats").getLevelPoints("level_1"));
		assertEquals(1120, phone.activity.mSaveGame.getLevelPoints("global_score")); // 320 + 800
		// the counters read from the store set the multipliers; the max-score table is written
		assertEquals(1.25f, phone.activity.getBottleMultiplier(), 0);
		assertEquals("2100", new ArsManager(context, "other_values", "", true).getString("max_level_30"));

		phone.waitSeconds(3.5f);
		// The all-time score comes from the store unchanged: 54321.
		assertTrue(Phone.texts(phone.scene()).contains("All Time Score:  54321\nLEADERBOARD"));
		phone.tap(680, 50);
		phone.waitSeconds(5);
		phone.tap(200, 420);
		// Level 1's best score is the copied 320.
		assertEquals("320", HUDHandler.getInstance().mBestScoreValueText.getText().toString());
	}
}
