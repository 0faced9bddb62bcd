/*
 * Drives level 1 through the pause menu on a simulated phone. It scores one shot first, then
 * checks two ways of pausing: the pause button, and the activity leaving the screen. Each puts the
 * same pause child scene over the level and takes the camera's HUD away. RESUME, TRY AGAIN, QUIT
 * and the back key are then each checked to lead where expected. The pause scene is read from
 * SceneManager once and compared by identity throughout, so the game has to reuse that one
 * instance.
 */
package net.allanex.android.games.ars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import net.allanex.android.games.ars.managers.SceneManager;
import net.allanex.android.games.ars.scenes.MainMenuScene;
import net.allanex.android.games.ars.scenes.levels.LevelScene;
import net.allanex.android.games.ars.scenes.levels.LevelScene_1;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.menu.MenuScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pause button and the app leaving the screen open the pause menu; RESUME, TRY AGAIN, QUIT and back. */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	@Test
	public void pauseMenuItemsAndBack() {
		final Phone phone = new Phone();
		final Camera camera = phone.activity.getEngine().getCamera();
		phone.waitSeconds(3.5f);
		// The tap at 680, 50 leads through the loading scene to the level chooser after about five
		// seconds, and 200, 420 then opens level 1, as the later LevelScene_1 checks confirm.
		phone.tap(680, 50);
		phone.waitSeconds(5);
		phone.tap(200, 420);
		final LevelScene level = (LevelScene) phone.scene();
		final MenuScene pause = SceneManager.getInstance().mPauseScene;
		// Tilts off the flat reading for a second and then back to FLAT_Y, before the shot from
		// the shoot button's point at 731, 69.
		phone.tilt(-1, Phone.FLAT_Y - 1);
		phone.waitSeconds(1);
		phone.tilt(0, Phone.FLAT_Y);
		phone.waitSeconds(0.5f);
		phone.tap(731, 69); // a blue bottle: 40 points, 14 bullets left
		assertEquals(40, level.getLevelScore());

		phone.tap(52, 52); // pause button
		// The pause menu is a child scene, so the engine's own scene is still the level.
		assertSame(level, phone.scene());
		assertSame(pause, level.getChildScene());
		assertNull(camera.getHUD());

		phone.tap(400, 360); // RESUME
		assertFalse(level.hasChildScene());
		assertSame(level.getHud(), camera.getHUD());

		// The menu is opened again first, because TRY AGAIN is a pause menu item.
		phone.tap(52, 52);
		phone.tap(600, 100); // TRY AGAIN
		// The restart builds a new LevelScene_1 with its score at 0 and its bullets back to 15,
		// not the 14 left after the first shot.
		final LevelScene again = (LevelScene) phone.scene();
		assertTrue(again instanceof LevelScene_1);
		assertNotSame(level, again);
		assertEquals(0, again.getLevelScore());
		assertEquals("15", HUDHandler.getInstance().mBulletsText.getText().toString());
		assertSame(again.getHud(), camera.getHUD());

		// Leaving the screen opens the pause menu over the level.
		phone.pause();
		phone.resume();
		// The pause scene is the same instance as before the restart, so SceneManager keeps one
		// instance across levels.
		assertSame(pause, again.getChildScene());
		assertNull(camera.getHUD());

		phone.tap(200, 100); // QUIT
		phone.waitSeconds(0.2f);
		assertTrue(phone.scene() instanceof MainMenuScene);

		phone.tap(680, 50);
		phone.waitSeconds(5);
		phone.tap(200, 420);
		assertTrue(phone.scene() instanceof LevelScene_1);
		// The back key inside a level also returns to the main menu.
		phone.back();
		phone.waitSeconds(0.2f);
		assertTrue(phone.scene() instanceof MainMenuScene);
	}
}
