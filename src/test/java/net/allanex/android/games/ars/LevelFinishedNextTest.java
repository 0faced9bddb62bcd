package net.allanex.android.games.ars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import net.allanex.android.games.ars.managers.GameResourcesManager;
import net.allanex.android.games.ars.managers.SceneManager;
import net.allanex.android.games.ars.scenes.LevelFinishedScene;
import net.allanex.android.games.ars.scenes.levels.LevelScene_2;
import net.allanex.android.games.ars.scenes.levels.LevelScene_6;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** NEXT from 40% of a level's maximum, to the next level, through the interstitial after 5, to the rate or share dialog after 30. */
@RunWith(RobolectricTestRunner.class)
public class LevelFinishedNextTest {
	@Test
	public void nextFromFortyPercent() {
		RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
				.putString("level_stats", "{\"level_1\":320}").commit(); // 40% of 800
		final Phone phone = new Phone();
		phone.waitSeconds(3.5f);
		phone.tap(680, 50);
		phone.waitSeconds(5);
		// Level 1's button on the first chooser page.
		phone.tap(200, 420);
		// Fifteen unaimed shots spend level 1's bullets and score nothing, so the stored 320 stays
		// the best.
		for (int i = 0; i < 15; i++) {
			phone.tap(731, 69);
		}
		phone.waitSeconds(2.5f);

		final LevelFinishedScene finished = (LevelFinishedScene) phone.scene();
		// The one star comes from the stored 320, as this run scored nothing.
		assertEquals(1, Phone.count(finished, GameResourcesManager.getInstance().menuYellowStarBigTR));
		for (final IMenuItem item : ((MenuScene) finished.getChildScene()).getMenuItems()) {
			assertTrue(item.isVisible()); // NEXT (id 1) among them
		}
		phone.tap(640, 50); // NEXT
		assertTrue(phone.scene() instanceof LevelScene_2);

		// After level 5, NEXT goes through the interstitial, which is not loaded, straight to level 6.
		phone.activity.mSaveGame.setLevelPoints("level_5", 1200);
		finish(phone, 5);
		phone.tap(640, 50);
		assertTrue(phone.scene() instanceof LevelScene_6);

		// After level 30, NEXT asks for a rating the first time and to share the game after that.
		phone.activity.mSaveGame.setLevelPoints("level_30", 2100);
		finish(phone, 30);
		phone.tap(640, 50);
		assertTrue(shadowOf(phone.dialog()).getMessage().toString().contains("rat"));
		phone.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_VIEW, shadowOf(phone.activity).getNextStartedActivity().getAction());
		// After Yes on the rating, finishing level 30 again asks to share instead.
		phone.waitSeconds(0.2f);
		finish(phone, 30);
		phone.tap(640, 50);
		assertTrue(shadowOf(phone.dialog()).getMessage().toString().contains("share"));
	}

	/** Starts the level as its chooser button does and spends its bullets; the level-finished scene shows. */
	private static void finish(final Phone phone, final int pLevel) {
		SceneManager.getInstance().setLevel(pLevel);
		// Fires until the HUD shows 0 bullets.
		while (!HUDHandler.getInstance().mBulletsText.getText().toString().equals("0")) {
			phone.tap(731, 69);
		}
		phone.waitSeconds(2.5f);
		assertTrue(phone.scene() instanceof LevelFinishedScene);
	}
}
