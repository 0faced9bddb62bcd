/*
 * Seeds sound off and auto calibration on, starts the game and finds each toggle by its exact
 * position among the menu scene's children; green marks on and white marks off. Each toggle is
 * tapped once and sound twice, and the test checks that the preference and colour follow. A tap on
 * empty space must then leave the preferences, colours, scene, sign-in and started activities
 * unchanged.
 */
package net.allanex.android.games.ars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.util.adt.color.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The menu toggles SOUND, VIBRATION and AUTO CALIBRATION flip their preference and colour. */
@RunWith(RobolectricTestRunner.class)
public class MenuTogglesTest {
	@Test
	public void togglesFlipPreferenceAndColourAndStartFromStoredState() {
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// a previous session turned sound off and auto calibration on; vibration was never set
		preferences.edit().putBoolean("sound", false).putBoolean("auto_calibration", true).commit();
		final Phone phone = new Phone();
		phone.waitSeconds(3.5f);
		final Scene menu = phone.scene();
		assertEquals(Color.WHITE, at(menu, 90, 50).getColor());
		// Vibration has no stored value yet shows green, so an unset value counts as on.
		assertEquals(Color.GREEN, at(menu, 190, 50).getColor());
		assertEquals(Color.GREEN, at(menu, 150, 130).getColor());

		phone.tap(90, 50);
		// Each read below uses the default opposite to the expected value, so it passes only when
		// the tap actually wrote the value.
		assertTrue(preferences.getBoolean("sound", false));
		assertEquals(Color.GREEN, at(menu, 90, 50).getColor());
		phone.tap(190, 50);
		assertFalse(preferences.getBoolean("vibration", true));
		assertEquals(Color.WHITE, at(menu, 190, 50).getColor());
		phone.tap(150, 130);
		assertFalse(preferences.getBoolean("auto_calibration", true));
		assertEquals(Color.WHITE, at(menu, 150, 130).getColor());
		phone.tap(90, 50);
		assertFalse(preferences.getBoolean("sound", true));
		assertEquals(Color.WHITE, at(menu, 90, 50).getColor());

		// a tap where the menu has nothing changes nothing
		final String before = preferences.getAll().toString();
		phone.tap(400, 300);
		assertEquals(before, preferences.getAll().toString());
		assertEquals(Color.WHITE, at(menu, 90, 50).getColor());
		assertEquals(Color.WHITE, at(menu, 190, 50).getColor());
		assertEquals(Color.WHITE, at(menu, 150, 130).getColor());
		assertTrue(phone.scene() == menu && menu.hasChildScene());
		// The empty tap must not have started sign-in or any activity either.
		assertFalse(phone.activity.mHelper.isSignedIn());
		assertNull(shadowOf(phone.activity).getNextStartedActivity());
	}

	/**
	 * Compares positions with exact float equality, so only children placed at exactly these
	 * coordinates match; when none does, the test fails.
	 */
	private static IEntity at(final Scene pScene, final float pX, final float pY) {
		for (int i = 0; i < pScene.getChildCount(); i++) {
			final IEntity child = pScene.getChildByIndex(i);
			if (child.getX() == pX && child.getY() == pY)
				return child;
		}
		throw new AssertionError("nothing at " + pX + " " + pY);
	}
}
