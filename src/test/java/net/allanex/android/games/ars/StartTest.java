package net.allanex.android.games.ars;

import static org.junit.Assert.assertTrue;

import net.allanex.android.games.ars.scenes.MainMenuScene;
import net.allanex.android.games.ars.scenes.SplashScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host launches the game, the splash shows, and 3 s later the main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashThenMainMenu() {
		// Robolectric runs this in-process, so the splash and menu come up as they would on a
		// device.
		final Phone phone = new Phone();
		assertTrue(phone.scene() instanceof SplashScene);
		// Waits half a second past the 3 s the splash lasts, so the switch has had time.
		phone.waitSeconds(3.5f);
		assertTrue(phone.scene() instanceof MainMenuScene);
	}
}
