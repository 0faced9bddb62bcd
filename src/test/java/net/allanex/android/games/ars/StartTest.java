package net.allanex.android.games.ars;

import static org.junit.Assert.assertTrue;


import net.allanex.android.games.ars.activities.MasterActivity;
import net.allanex.android.games.ars.scenes.MainMenuScene;
import net.allanex.android.games.ars.scenes.SplashScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashThenMainMenu() {
		MasterActivity activity = Robolectric.buildActivity(MasterActivity.class).setup().get();
		assertTrue(activity.getEngine().getScene() instanceof SplashScene);
		ShadowLooper.idleMainLooper(3500, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertTrue(activity.getEngine().getScene() instanceof MainMenuScene);
	}
}
