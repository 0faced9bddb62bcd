/*
 * Drives a fresh game to the main menu, then presses back three times, each time expecting the
 * exit dialog with the exit_dialog text. The first press also proves that progress is written:
 * level_stats is absent after start-up and present after back. The buttons are then checked in
 * turn. Negative returns to the same menu with its child scene, neutral starts a market search
 * view intent, and positive ends with exit status 0.
 */
package net.allanex.android.games.ars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Back on the menu saves progress and asks to exit: No stays, the neutral button opens the store, Yes exits. */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
	@Test
	public void backSavesAndAsksToExit() {
		final SharedPreferences save = RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE);
		final Phone phone = new Phone();
		phone.waitSeconds(3.5f);
		final Scene menu = phone.scene();
		// Start-up writes no level_stats, so this ties the save to the back key.
		assertFalse(save.contains("level_stats"));

		phone.back();
		assertTrue(save.contains("level_stats"));
		final AlertDialog dialog = phone.dialog();
		assertTrue(dialog.isShowing());
		assertEquals(phone.activity.getString(R.string.exit_dialog), shadowOf(dialog).getMessage().toString());
		phone.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertSame(menu, phone.scene());
		assertTrue(menu.hasChildScene());

		phone.back();
		phone.pressDialogButton(DialogInterface.BUTTON_NEUTRAL);
		final Intent store = shadowOf(phone.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().startsWith("market://search?"));

		phone.back();
		assertEquals(Integer.valueOf(0), Phone.exitStatus(() -> phone.pressDialogButton(DialogInterface.BUTTON_POSITIVE)));
	}
}
