/*
 * Checks the Play Games items on the main menu. While no one is signed in, the first LEADERBOARD
 * tap only signs in and starts no screen. Once signed in, LEADERBOARD, ACHIEVEMENTS and ALL TIME
 * SCORE each start a Play Games screen for result, and P L A Y submits the summed level scores to
 * the highest-score board.
 */
package net.allanex.android.games.ars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** LEADERBOARD, ACHIEVEMENTS and ALL TIME SCORE sign in, then open their Play Games screens. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesItemsTest {
	@Test
	public void signInThenScreensThenPlaySubmitsGlobalScore() {
		// Seeds the save game with two level scores. Their sum, 300 + 200 = 500, is the global
		// score checked at the end.
		RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
				.putString("level_stats", "{\"level_1\":300,\"level_2\":200}").commit();
		final Phone phone = new Phone();
		final ShadowActivity shadow = shadowOf(phone.activity);
		phone.waitSeconds(3.5f);
		assertFalse(phone.activity.mHelper.isSignedIn());

		phone.tap(500, 50); // LEADERBOARD, signed out: the user's sign-in, no screen
		assertTrue(phone.activity.mHelper.isSignedIn());
		// The sign-in itself starts no activity for result that the shadow records.
		assertNull(shadow.getNextStartedActivityForResult());

		final String highest = phone.activity.getString(R.string.leaderboard_highest_score);
		phone.tap(500, 50);
		// getNextStartedActivityForResult takes the intent off the queue, so each check sees only
		// the screen that its own tap started.
		final Intent board = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Games.Leaderboards.ACTION_VIEW_LEADERBOARD, board.getAction());
		assertEquals(highest, board.getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));
		phone.tap(330, 50); // ACHIEVEMENTS
		assertEquals(Games.Achievements.ACTION_VIEW_ACHIEVEMENTS, shadow.getNextStartedActivityForResult().intent.getAction());
		phone.tap(425, 130); // ALL TIME SCORE
		final Intent allTime = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Games.Leaderboards.ACTION_VIEW_LEADERBOARD, allTime.getAction());
		assertEquals(phone.activity.getString(R.string.leaderboard_all_time_points), allTime.getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));

		phone.tap(680, 50); // P L A Y, signed in: the global score goes to the highest-score board
		assertEquals(Long.valueOf(500), Games.Leaderboards.getSubmittedScores().get(highest));
	}
}
