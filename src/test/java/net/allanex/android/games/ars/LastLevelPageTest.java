/*
 * Stores last_level 20 in the default preferences before the activity starts, then opens the
 * chooser with the P L A Y tap. The page must hold the buttons tagged 10 to 19 but not 9 or 20.
 * Tags are level numbers minus one, so the page covers levels 11 to 20.
 */
package net.allanex.android.games.ars;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.preference.PreferenceManager;

import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored last_level picks the level chooser page that P L A Y opens. */
@RunWith(RobolectricTestRunner.class)
public class LastLevelPageTest {
	@Test
	public void lastLevel20OpensPage11To20() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("last_level", 20).commit();
		final Phone phone = new Phone();
		phone.waitSeconds(3.5f);
		phone.tap(680, 50);
		phone.waitSeconds(4.5f);
		final Scene chooser = phone.scene();
		assertNull(PlayTest.levelButton(chooser, 9));
		for (int tag = 10; tag < 20; tag++)
			assertNotNull("level " + (tag + 1), PlayTest.levelButton(chooser, tag));
		assertNull(PlayTest.levelButton(chooser, 20));
	}
}
