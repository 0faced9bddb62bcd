/*
 * Plays level 1 with a stored level_2 best of 100 and 49 counted bottles. It tilts onto the first
 * blue bottle, signs in, spends all 15 bullets and reads the level-finished scene. It checks the
 * score with its time bonus, the new best, the global score, zero yellow stars, the leaderboard
 * submission, the bottle achievement and multiplier, and that a hidden NEXT ignores a click. TRY
 * AGAIN then starts a new LevelScene_1 whose empty run keeps the first best, and MENU returns to
 * the main menu.
 */
package net.allanex.android.games.ars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.games.Games;

import java.util.List;

import net.allanex.android.games.ars.managers.GameResourcesManager;
import net.allanex.android.games.ars.scenes.LevelFinishedScene;
import net.allanex.android.games.ars.scenes.MainMenuScene;
import net.allanex.android.games.ars.scenes.levels.LevelScene_1;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The level-finished scene after level 1: score, best, global score, stars, NEXT, TRY AGAIN, MENU, Play Games. */
@RunWith(RobolectricTestRunner.class)
public class LevelFinishedTest {
	@Test
	public void finishTryAgainAndMenu() {
		RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
				.putString("level_stats", "{\"level_2\":100,\"bottles_count\":49}").commit();
		final Phone phone = new Phone();
		final Resources resources = phone.activity.getResources();
		phone.waitSeconds(3.5f);
		phone.tap(680, 50);
		phone.waitSeconds(5);
		phone.tap(200, 420);
		final Scene level = phone.scene();
		// A second of this tilt brings the aim onto the first blue bottle, and the flat tilt after
		// it holds the aim still.
		phone.tilt(-1, Phone.FLAT_Y - 1);
		phone.waitSeconds(1);
		phone.tilt(0, Phone.FLAT_Y);
		phone.waitSeconds(0.5f);
		// Signing in before the shots lets the finished scene submit to the leaderboard and unlock
		// the achievement checked below.
		phone.activity.mHelper.beginUserInitiatedSignIn();
		for (int i = 0; i < 15; i++) {
			phone.tap(731, 69); // the first shot hits a blue bottle: 40 points
		}
		phone.waitSeconds(2.5f);

		final LevelFinishedScene finished = (LevelFinishedScene) phone.scene();
		// The bonus multiplier is read from the HUD after play, so the expected score follows
		// whatever time was left; the int cast drops the fraction.
		final int score = (int) (40 * HUDHandler.getInstance().getTimeBonusMultiplier());
		assertEquals(score, finished.mLevelScore);
		final List<String> texts = Phone.texts(finished);
		assertTrue(texts.toString(), texts.contains("" + score));
		assertTrue(texts.contains("New High Score!"));
		assertTrue(texts.contains("" + (100 + score))); // global score: level 2's 100 and the new best
		final GameResourcesManager art = GameResourcesManager.getInstance();
		// 40 points plus the time bonus is far under 40% of the 800 maximum, so no yellow star
		// shows and all three big stars are white.
		assertEquals(0, Phone.count(finished, art.menuYellowStarBigTR));
		assertEquals(3, Phone.count(finished, art.menuWhiteStarBigTR));
		assertEquals(Long.valueOf(score),
				Games.Leaderboards.getSubmittedScores().get(resources.getString(R.string.leaderboard_level_1_score)));
		// the bottle counter passed 50: its achievement and multiplier
		assertTrue(Games.Achievements.getUnlocked().contains(resources.getString(R.string.achievement_bottle_shots_beginner)));
		assertEquals(1.15f, phone.activity.getBottleMultiplier(), 0);

		// under 40% of 800 NEXT is hidden (and left off screen); a click reaching it does nothing
		final MenuScene menu = (MenuScene) finished.getChildScene();
		final IMenuItem next = item(menu, 1);
		assertFalse(next.isVisible());
		finished.onMenuItemClicked(menu, next, 0, 0);
		phone.waitSeconds(0.2f);
		assertSame(finished, phone.scene());

		phone.tap(640, 40); // TRY AGAIN
		final Scene again = phone.scene();
		assertTrue(again instanceof LevelScene_1);
		assertNotSame(level, again);
		for (int i = 0; i < 15; i++) {
			phone.tap(731, 69); // no aim: no hit
		}
		phone.waitSeconds(2.5f);
		final List<String> second = Phone.texts(phone.scene());
		assertTrue(second.toString(), second.contains("0"));
		assertTrue(second.contains("Best: " + score));
		assertTrue(second.contains("" + (100 + score)));

		phone.tap(160, 40); // MENU
		phone.waitSeconds(0.2f);
		assertTrue(phone.scene() instanceof MainMenuScene);
	}

	/**
	 * Returns the menu item with this ID, or null when none has it.
	 */
	private static IMenuItem item(final MenuScene pMenu, final int pID) {
		for (final IMenuItem item : pMenu.getMenuItems()) {
			if (item.getID() == pID) {
				return item;
			}
		}
		return null;
	}
}
