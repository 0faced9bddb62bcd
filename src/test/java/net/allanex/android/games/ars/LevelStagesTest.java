package net.allanex.android.games.ars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.allanex.android.games.ars.managers.SceneManager;
import net.allanex.android.games.ars.scenes.LevelFinishedScene;
import net.allanex.android.games.ars.scenes.levels.LevelScene;
import net.allanex.android.games.ars.targets.Balloon;
import net.allanex.android.games.ars.targets.Bottle;
import net.allanex.android.games.ars.targets.Circle;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stage rules: a stage opens once, when its targets are down and shown, and brings its targets in their places. */
@RunWith(RobolectricTestRunner.class)
public class LevelStagesTest {
	@Test
	public void stagesOpenInTheirOrder() {
		final Phone phone = new Phone();
		phone.waitSeconds(3.5f);
		phone.tap(680, 50);
		phone.waitSeconds(5);

		// Level 9: the two moving poppers stand up again 0.8 s after their first fall, and the last
		// stage waits for their second fall, however fast the player shoots: six popper hits.
		SceneManager.getInstance().setLevel(9);
		final LevelScene level9 = (LevelScene) phone.scene();
		// Salvos until the scene leaves level 9.
		while (phone.scene() == level9) {
			phone.salvo(level9);
			phone.waitSeconds(0.5f);
		}
		assertTrue(phone.scene() instanceof LevelFinishedScene);
		assertEquals(6, phone.activity.mSaveGame.getLevelPoints("poppers_count"));

		// Level 13: the middle circle lets three balloons rise, each from where it stood.
		SceneManager.getInstance().setLevel(13);
		final LevelScene level13 = (LevelScene) phone.scene();
		phone.shootAt(all(level13, Circle.class).get(0));
		// Time for the balloons to appear.
		phone.waitSeconds(0.25f);
		final List<IEntity> balloons = all(level13, Balloon.class);
		assertEquals(3, balloons.size());
		for (int i = 0; i < 3; i++) {
			// Balloons at x 300, 500 and 700, within 2 pixels, in draw order.
			assertEquals(300 + 200 * i, balloons.get(i).getX(), 2);
		}

		// Level 30: the blue bottle on the hidden left wall takes no shot before its wall shows.
		SceneManager.getInstance().setLevel(30);
		final LevelScene level30 = (LevelScene) phone.scene();
		IEntity bottle = null;
		for (final IEntity shown : all(level30, Bottle.class)) {
			// A bottle that is shown while its wall, its parent, is hidden.
			if (shown.isVisible() && !shown.getParent().isVisible()) {
				bottle = shown;
			}
		}
		phone.shootAt(bottle);
		phone.waitSeconds(0.1f);
		// No points and the bottle still up: the shot did not count.
		assertEquals(0, level30.getLevelScore());
		assertTrue(bottle.isVisible());
	}

	/** The entities of this type under the entity, in the order they are drawn. */
	private static List<IEntity> all(final IEntity pEntity, final Class<?> pType) {
		final List<IEntity> all = new ArrayList<IEntity>();
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			final IEntity child = pEntity.getChildByIndex(i);
			if (pType.isInstance(child)) {
				all.add(child);
			}
			all.addAll(all(child, pType));
		}
		return all;
	}
}
