/*
 * Checks that P L A Y, with no saved progress, shows the loading scene at once and the level
 * chooser 4.5 seconds later. On the chooser, level 1's button is blue and carries its number,
 * while level 2's is white with a lock sprite child. It also checks that the pause scene already
 * exists and that, while signed out, no score reaches the leaderboards.
 */
package net.allanex.android.games.ars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.Games;

import net.allanex.android.games.ars.managers.GameResourcesManager;
import net.allanex.android.games.ars.managers.SceneManager;
import net.allanex.android.games.ars.scenes.LevelChooserScene;
import net.allanex.android.games.ars.scenes.LoadingScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.adt.color.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P L A Y goes through the loading scene to the level chooser, level 1 open, level 2 locked. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	@Test
	public void playShowsLoadingThenFirstChooserPage() {
		final Phone phone = new Phone();
		// Waits out the splash before the menu takes taps.
		phone.waitSeconds(3.5f);
		phone.tap(680, 50);
		assertTrue(phone.scene() instanceof LoadingScene);
		phone.waitSeconds(4.5f);
		final Scene chooser = phone.scene();
		assertTrue(chooser instanceof LevelChooserScene);

		final GameResourcesManager resources = GameResourcesManager.getInstance();
		// Buttons are found by texture region and tag, the tag being the level number less one.
		final Sprite level1 = levelButton(chooser, 0), level2 = levelButton(chooser, 1);
		assertEquals(Color.BLUE, level1.getColor());
		assertEquals("1", ((Text) child(level1, Text.class)).getText().toString());
		assertEquals(Color.WHITE, level2.getColor());
		assertEquals(resources.levelButtonLockTR, ((Sprite) child(level2, Sprite.class)).getTextureRegion());
		assertNotNull(SceneManager.getInstance().mPauseScene);
		// signed out: nothing goes to the leaderboards
		assertTrue(Games.Leaderboards.getSubmittedScores().isEmpty());
	}

	/**
	 * A missing button gives null, and the colour check above then throws.
	 */
	static Sprite levelButton(final Scene pChooser, final int pTag) {
		for (int i = 0; i < pChooser.getChildCount(); i++) {
			final IEntity child = pChooser.getChildByIndex(i);
			if (child instanceof Sprite && ((Sprite) child).getTextureRegion() == GameResourcesManager.getInstance().levelButtonTR
					&& child.getTag() == pTag)
				return (Sprite) child;
		}
		return null;
	}

	/**
	 * Only direct children are searched. The first child of the type wins, and if there is none
	 * the test fails with an AssertionError naming the type.
	 */
	private static IEntity child(final IEntity pParent, final Class<?> pType) {
		for (int i = 0; i < pParent.getChildCount(); i++)
			if (pType.isInstance(pParent.getChildByIndex(i)))
				return pParent.getChildByIndex(i);
		throw new AssertionError("no " + pType.getSimpleName());
	}
}
