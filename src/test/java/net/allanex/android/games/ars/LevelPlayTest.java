package net.allanex.android.games.ars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.allanex.android.games.ars.scenes.LevelFinishedScene;
import net.allanex.android.games.ars.scenes.levels.LevelScene_1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A level's HUD, a shot through the shoot button, and the level's end when its time or its bullets run out. */
@RunWith(RobolectricTestRunner.class)
public class LevelPlayTest {
	@Test
	public void tiltShootAndRunOutOfTimeOrBullets() {
		final Phone phone = new Phone();
		phone.waitSeconds(3.5f);
		phone.tap(680, 50);
		phone.waitSeconds(5);
		phone.tap(200, 420);
		final LevelScene_1 level = (LevelScene_1) phone.scene();
		final HUDHandler hud = HUDHandler.getInstance();
		assertEquals("Level 1", hud.mLevelNumberText.getText().toString());
		// Level 1 starts with 15 bullets and 30 s.
		assertEquals("15", hud.mBulletsText.getText().toString());

		phone.tilt(-1, Phone.FLAT_Y - 1); // onto the first blue bottle
		phone.waitSeconds(1);
		phone.tilt(0, Phone.FLAT_Y);
		phone.waitSeconds(0.5f);
		// 28.5 s left shows as 29.
		assertEquals("29", hud.mTimeText.getText().toString());
		phone.tap(731, 69);
		assertEquals(40, level.getLevelScore());
		assertEquals("40", hud.mLevelScoreText.getText().toString());
		assertEquals("14", hud.mBulletsText.getText().toString());
		assertNull(level.getHud().getChildByTag(24));

		phone.tap(731, 69); // the bottle is down: nothing under the point
		assertEquals(40, level.getLevelScore());
		assertEquals("13", hud.mBulletsText.getText().toString());

		for (int i = 0; i < 12; i++) {
			phone.tap(731, 69);
		}
		// The 12 taps leave one bullet; then the time runs out.
		phone.waitSeconds(29);
		assertEquals("0", hud.mTimeText.getText().toString());
		// The bottle count is stored by the time the timer reaches 0.
		assertEquals(1, phone.activity.mSaveGame.getLevelPoints("bottles_count"));
		assertTrue(phone.scene() instanceof LevelScene_1);
		// After the time-out a tap spends no bullet.
		phone.tap(731, 69); // the last bullet after the time-out: the level has finished already
		assertEquals("1", hud.mBulletsText.getText().toString());
		phone.waitSeconds(2);
		assertTrue(phone.scene() instanceof LevelFinishedScene);
		// The 40 is added with no time bonus, as no time was left.
		assertEquals(40, phone.activity.mSaveGame.getLevelPoints("all_time_score"));
		assertEquals(1, phone.activity.mSaveGame.getLevelPoints("bottles_count"));

		// TRY AGAIN: one bottle, then the last bullet 2 s before the time runs out. The timer stops
		// there, so the level finishes once, with the time bonus of the last shot.
		phone.tap(640, 40);
		phone.tilt(-1, Phone.FLAT_Y - 1);
		phone.waitSeconds(1);
		phone.tilt(0, Phone.FLAT_Y);
		phone.waitSeconds(0.5f);
		phone.tap(731, 69);
		// 1.5 s plus 26.5 s leaves 2 s when the last 14 shots are fired.
		phone.waitSeconds(26.5f);
		for (int i = 0; i < 14; i++) {
			phone.tap(731, 69);
		}
		assertEquals("2", hud.mTimeText.getText().toString());
		phone.waitSeconds(3);
		// The timer stopped at 2 when the bullets ran out.
		assertEquals("2", hud.mTimeText.getText().toString());
		assertEquals(42, ((LevelFinishedScene) phone.scene()).mLevelScore); // 40 * (2 / 30 + 1)
		// all_time_score grows by 40, not by the level score of 42.
		assertEquals(80, phone.activity.mSaveGame.getLevelPoints("all_time_score"));
		assertEquals(2, phone.activity.mSaveGame.getLevelPoints("bottles_count"));
	}
}
