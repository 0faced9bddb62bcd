package net.allanex.android.games.ars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.allanex.android.games.ars.scenes.levels.LevelScene_1;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 7 and 11: tilt moves the shooting point through the physics world, calibrated at level start. */
@RunWith(RobolectricTestRunner.class)
public class TiltTest {
	@Test
	public void tiltMovesTheShootingPointFromTheCalibratedLevel() {
		final Phone phone = new Phone();
		phone.waitSeconds(3.5f);
		phone.tap(680, 50);
		phone.waitSeconds(5);

		// Auto calibration (on unless turned off): the reading at the level's start counts as level.
		phone.tilt(0, 3);
		phone.tap(200, 420);
		assertTrue(phone.scene() instanceof LevelScene_1);
		phone.tilt(0, 3);
		phone.waitSeconds(2);
		final Sprite point = Shooter.getInstance().mShootingPoint;
		final float x = point.getX(), y = point.getY();
		phone.waitSeconds(1);
		assertEquals(y, point.getY(), 1);

		phone.tilt(-1, 3.5f);
		phone.waitSeconds(1);
		assertTrue(point.getX() < x - 50);
		assertTrue(point.getY() > y + 20);
		assertEquals(point.getX(), phone.activity.getEngine().getCamera().getCenterX(), 1);

		// Turned off (the menu's toggle, tapped on and off): fixed offsets, so a flat phone moves it.
		phone.back();
		phone.waitSeconds(0.2f);
		phone.tap(150, 130);
		phone.tap(150, 130);
		phone.tap(680, 50);
		phone.waitSeconds(5);
		phone.tilt(0, 3);
		phone.tap(200, 420);
		phone.tilt(0, -6.537767f);
		phone.waitSeconds(2);
		final Sprite newPoint = Shooter.getInstance().mShootingPoint;
		final float flatY = newPoint.getY();
		phone.waitSeconds(1);
		assertEquals(flatY, newPoint.getY(), 1);
	}
}
