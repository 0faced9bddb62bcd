package net.allanex.android.games.ars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import net.allanex.android.games.ars.managers.GameResourcesManager;
import net.allanex.android.games.ars.scenes.LevelFinishedScene;
import net.allanex.android.games.ars.scenes.levels.LevelScene_2;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9: with level 1's best at 40% of its maximum, the level-finished scene shows NEXT and NEXT starts level 2. */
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
		phone.tap(200, 420);
		for (int i = 0; i < 15; i++) {
			phone.tap(731, 69);
		}
		phone.waitSeconds(2.5f);

		final LevelFinishedScene finished = (LevelFinishedScene) phone.scene();
		assertEquals(1, count(finished, GameResourcesManager.getInstance().menuYellowStarBigTR));
		for (final IMenuItem item : ((MenuScene) finished.getChildScene()).getMenuItems()) {
			assertTrue(item.isVisible()); // NEXT (id 1) among them
		}
		phone.tap(640, 50); // NEXT
		assertTrue(phone.scene() instanceof LevelScene_2);
	}

	private static int count(final IEntity pEntity, final ITextureRegion pRegion) {
		int count = pEntity instanceof Sprite && ((Sprite) pEntity).getTextureRegion() == pRegion ? 1 : 0;
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			count += count(pEntity.getChildByIndex(i), pRegion);
		}
		return count;
	}
}
