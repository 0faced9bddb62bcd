/*
 * Seeds level_stats for levels 1 to 4, opens the chooser and reads each button's stars, lock and
 * colour to check how scores map onto them. It then taps a locked button and pages with both
 * arrows. It leaves by the left arrow on the first page and again by the back key. Last, it checks
 * that an open level starts when a touch is released, not when it is pressed.
 */
package net.allanex.android.games.ars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;

import net.allanex.android.games.ars.managers.GameResourcesManager;
import net.allanex.android.games.ars.scenes.LevelChooserScene;
import net.allanex.android.games.ars.scenes.MainMenuScene;
import net.allanex.android.games.ars.scenes.levels.LevelScene_3;

import org.andengine.entity.scene.Scene;
import org.andengine.util.adt.color.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The level chooser's locks, stars, pages, arrows and back key. */
@RunWith(RobolectricTestRunner.class)
public class LevelChooserTest {
	@Test
	public void locksStarsPagesAndWayBack() {
		// Maxima 800, 800, 1400, 1100: each score sits on a threshold (40%, 70%, just under 90%)
		// or just under the one that opens the next level.
		RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
				.putString("level_stats", "{\"level_1\":320,\"level_2\":560,\"level_3\":1259,\"level_4\":439}").commit();
		final Phone phone = new Phone();
		phone.waitSeconds(3.5f);
		phone.tap(680, 50);
		phone.waitSeconds(5);
		final Scene page1 = phone.scene();
		assertTrue(page1 instanceof LevelChooserScene);
		final GameResourcesManager resources = GameResourcesManager.getInstance();

		// 320/800 is exactly 40% and 560/800 exactly 70%, yet both show one star; 1259/1400 is
		// about 89.9% and shows two.
		assertEquals(1, Phone.count(Phone.levelButton(page1, 0), resources.levelStarYellowTR));
		assertEquals(1, Phone.count(Phone.levelButton(page1, 1), resources.levelStarYellowTR));
		assertEquals(2, Phone.count(Phone.levelButton(page1, 2), resources.levelStarYellowTR));
		// 439/1100 is about 39.9%: no star, a blue button, and level 5 after it stays locked with
		// no white stars drawn.
		assertEquals(0, Phone.count(Phone.levelButton(page1, 3), resources.levelStarYellowTR));
		assertEquals(Color.BLUE, Phone.levelButton(page1, 3).getColor());
		assertEquals(1, Phone.count(Phone.levelButton(page1, 4), resources.levelButtonLockTR));
		assertEquals(0, Phone.count(Phone.levelButton(page1, 4), resources.levelStarWhiteTR));

		phone.tap(60, 335); // level 5, locked
		assertSame(page1, phone.scene());

		phone.tap(600, 60); // right arrow
		phone.waitSeconds(0.1f);
		assertNotNull(Phone.levelButton(phone.scene(), 19));
		assertEquals(1, Phone.count(Phone.levelButton(phone.scene(), 10), resources.levelButtonLockTR)); // level 11: level 10 has 0
		phone.tap(200, 60); // left arrow
		phone.waitSeconds(0.1f);
		assertNotNull(Phone.levelButton(phone.scene(), 0));
		// With no earlier page to show, the left arrow leaves for the main menu.
		phone.tap(200, 60); // left arrow on the first page
		phone.waitSeconds(0.2f);
		assertTrue(phone.scene() instanceof MainMenuScene);

		phone.tap(680, 50);
		phone.waitSeconds(5);
		phone.back();
		phone.waitSeconds(0.2f);
		assertTrue(phone.scene() instanceof MainMenuScene);

		phone.tap(680, 50);
		phone.waitSeconds(5);
		final Scene chooser = phone.scene();
		phone.touch(MotionEvent.ACTION_DOWN, 470, 420); // level 3, open: it opens once, on release
		phone.waitSeconds(0.1f);
		assertSame(chooser, phone.scene());
		phone.touch(MotionEvent.ACTION_UP, 470, 420);
		assertTrue(phone.scene() instanceof LevelScene_3);
		assertFalse(phone.scene().hasChildScene());
	}
}
