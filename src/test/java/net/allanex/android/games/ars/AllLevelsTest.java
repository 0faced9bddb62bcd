package net.allanex.android.games.ars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import net.allanex.android.games.ars.scenes.LevelFinishedScene;
import net.allanex.android.games.ars.scenes.levels.LevelScene;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every level 1-30 opens from its chooser button with its HUD, takes a shot, runs and plays through its stages to its end. */
@RunWith(RobolectricTestRunner.class)
public class AllLevelsTest {
	@Test
	public void everyLevelFromItsButton() throws Exception {
		// Each level's best is set to its maximum, so every level is unlocked and every chooser
		// page has buttons.
		final JSONObject stats = new JSONObject();
		for (int n = 1; n <= 30; n++) {
			stats.put("level_" + n, Const.MAX_SCORE_ARRAY[n - 1]);
		}
		// Written before Phone starts the game, so the stats are there from the start.
		RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
				.putString("level_stats", stats.toString()).commit();
		final Phone phone = new Phone();
		phone.waitSeconds(3.5f);
		final HUDHandler hud = HUDHandler.getInstance();
		for (int n = 1; n <= 30; n++) {
			phone.tap(680, 50); // P L A Y: the chooser opens on the page of the last level played
			phone.waitSeconds(4.5f);
			// Ten levels to a page; from the first page at most two right-arrow taps reach level
			// n. Buttons are tagged with level minus one.
			for (int page = 1; page < 3 && Phone.levelButton(phone.scene(), n - 1) == null; page++) {
				phone.tap(600, 60); // right arrow
				phone.waitSeconds(0.1f);
			}
			final Sprite button = Phone.levelButton(phone.scene(), n - 1);
			assertNotNull("button " + n, button);
			final float[] centre = button.getSceneCenterCoordinates();
			phone.tap(centre[0], centre[1]);

			final Scene level = phone.scene();
			assertEquals("LevelScene_" + n, level.getClass().getSimpleName());
			assertSame(((LevelScene) level).getHud(), phone.activity.getEngine().getCamera().getHUD());
			assertEquals("Level " + n, hud.mLevelNumberText.getText().toString());
			final int bullets = Integer.parseInt(hud.mBulletsText.getText().toString());
			// The shoot button spends a bullet whether or not the shot hits.
			phone.tap(731, 69);
			assertEquals(bullets - 1, Integer.parseInt(hud.mBulletsText.getText().toString()));
			phone.waitSeconds(1);
			assertFalse("timer of level " + n, hud.mTimeText.getText().toString().isEmpty());
			assertSame(level, phone.scene());

			// Salvos: a stage that one opens is opened once, and the level plays to its end.
			while (phone.scene() == level && !hud.mBulletsText.getText().toString().equals("0")) {
				phone.salvo(level);
				phone.waitSeconds(1.5f);
			}
			// The finished scene comes after a delay.
			phone.waitSeconds(2.5f);
			assertTrue("end of level " + n, phone.scene() instanceof LevelFinishedScene);

			phone.back(); // to the menu
			phone.waitSeconds(0.5f);
		}
	}
}
