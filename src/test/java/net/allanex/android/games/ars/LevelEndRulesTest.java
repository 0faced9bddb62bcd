/*
 * Starts the game to the chooser and loads the level-finished resources by hand, so
 * LevelFinishedScene can be built directly instead of by playing. One scene checks that a score
 * equal to the stored best shows as the best and is not sent to the leaderboard while signed in. A
 * table of shot counts then walks each multiplier across its thresholds.
 */
package net.allanex.android.games.ars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.Games;

import net.allanex.android.games.ars.activities.MasterActivity;
import net.allanex.android.games.ars.managers.GameResourcesManager;
import net.allanex.android.games.ars.scenes.LevelFinishedScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Level-end rules: an equalled best, a level without time, the multiplier tiers. */
@RunWith(RobolectricTestRunner.class)
public class LevelEndRulesTest {
	@Test
	public void levelEndRules() {
		final Phone phone = new Phone();
		final MasterActivity activity = phone.activity;
		phone.waitSeconds(3.5f);
		phone.tap(680, 50);
		phone.waitSeconds(5);
		GameResourcesManager.getInstance().loadSceneFinishedResources();

		// A score equal to the best is no new best and is not submitted; a level without time has no bonus.
		activity.mHelper.beginUserInitiatedSignIn();
		// Sign-in comes first, so a missing submission can only come from the equal score, not
		// from being signed out.
		activity.mSaveGame.setLevelPoints("level_3", 100);
		HUDHandler.getInstance().setTimeInSeconds(0);
		final LevelFinishedScene equal = new LevelFinishedScene(3, 4, 100);
		assertEquals(100, equal.mLevelScore);
		assertTrue(Phone.texts(equal).contains("Best: 100"));
		assertFalse(Games.Leaderboards.getSubmittedScores()
				.containsKey(activity.getResources().getString(R.string.leaderboard_level_3_score)));

		// multiplier tiers: bottles 50/200/500, poppers 100/300/700, head and centre shots 50/150/400
		final int[][] counts = { { 49, 99, 49, 49 }, { 50, 100, 50, 50 }, { 199, 299, 149, 149 }, { 200, 300, 150, 150 },
				{ 499, 699, 399, 399 }, { 500, 700, 400, 400 } };
		// Row i of counts expects multipliers[i] for all four kinds. Each pair of rows puts every
		// count one below a threshold and then on it; for example, 49 bottles gives 1 and 50 gives
		// 1.15.
		final float[] multipliers = { 1, 1.15f, 1.15f, 1.25f, 1.25f, 1.4f };
		for (int i = 0; i < counts.length; i++) {
			activity.setMultipliers(counts[i][0], counts[i][1], counts[i][2], counts[i][3]);
			final float[] got = { activity.getBottleMultiplier(), activity.getPopperMultiplier(),
					activity.getHeadMultiplier(), activity.getCenterMultiplier() };
			for (int j = 0; j < 4; j++) {
				assertEquals("counts " + counts[i][0] + " " + counts[i][1] + " " + counts[i][2] + " " + counts[i][3],
						multipliers[i], got[j], 0);
			}
		}
	}
}
