package net.allanex.android.games.ars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.allanex.android.games.ars.scenes.LevelFinishedScene;
import net.allanex.android.games.ars.scenes.levels.LevelScene_1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: a level's HUD, a shot through the shoot button, and the level's end when its time runs out. */
@RunWith(RobolectricTestRunner.class)
public class LevelPlayTest {
	@Test
	public void tiltShootAndRunOutOfTime() {
		final Phone phone = new Phone();
		phone.waitSeconds(3.5f);
		phone.tap(680, 50);
		phone.waitSeconds(5);
		phone.tap(200, 420);
		final LevelScene_1 level = (LevelScene_1) phone.scene();
		final HUDHandler hud = HUDHandler.getInstance();
		assertEquals("Level 1", hud.mLevelNumberText.getText().toString());
		assertEquals("15", hud.mBulletsText.getText().toString());

		phone.tilt(-1, -1); // onto the first blue bottle
		phone.waitSeconds(1);
		phone.tilt(0, 0);
		phone.waitSeconds(0.5f);
		assertEquals("29", hud.mTimeText.getText().toString());
		phone.tap(731, 69);
		assertEquals(40, level.getLevelScore());
		assertEquals("40", hud.mLevelScoreText.getText().toString());
		assertEquals("14", hud.mBulletsText.getText().toString());
		assertNull(level.getHud().getChildByTag(24));

		phone.tap(731, 69); // the bottle is down: nothing under the point
		assertEquals(40, level.getLevelScore());
		assertEquals("13", hud.mBulletsText.getText().toString());

		phone.waitSeconds(29);
		assertEquals("0", hud.mTimeText.getText().toString());
		assertEquals(1, phone.activity.mSaveGame.getLevelPoints("bottles_count"));
		assertTrue(phone.scene() instanceof LevelScene_1);
		phone.waitSeconds(2);
		assertTrue(phone.scene() instanceof LevelFinishedScene);
	}
}
