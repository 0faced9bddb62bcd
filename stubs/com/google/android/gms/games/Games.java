/* Stand-in for Play services' Games (stubs/): no Play Games service here; leaderboards and achievements keep what is submitted and unlocked, and their intents name the screen asked for. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
	private Games() {
	}

	public static final class Leaderboards {
		public static final String ACTION_VIEW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD";
		public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";

		// leaderboard id -> best score submitted in this process
		private static final Map<String, Long> sBestScores = new HashMap<String, Long>();

		private Leaderboards() {
		}

		public static synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			final Long best = sBestScores.get(leaderboardId);
			if (best == null || score > best)
				sBestScores.put(leaderboardId, score);
		}

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			final Intent intent = new Intent(ACTION_VIEW_LEADERBOARD);
			intent.putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
			return intent;
		}

		/** A copy of what was submitted: leaderboard id -> best score. */
		public static synchronized Map<String, Long> getSubmittedScores() {
			return Collections.unmodifiableMap(new HashMap<String, Long>(sBestScores));
		}
	}

	public static final class Achievements {
		public static final String ACTION_VIEW_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";

		// ids of the achievements unlocked in this process
		private static final Set<String> sUnlocked = new HashSet<String>();

		private Achievements() {
		}

		public static synchronized void unlock(GoogleApiClient client, String achievementId) {
			sUnlocked.add(achievementId);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent(ACTION_VIEW_ACHIEVEMENTS);
		}

		/** A copy of the ids unlocked so far. */
		public static synchronized Set<String> getUnlocked() {
			return Collections.unmodifiableSet(new HashSet<String>(sUnlocked));
		}
	}
}
