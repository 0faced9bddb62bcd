package net.allanex.android.games.ars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.allanex.android.games.ars.scenes.levels.LevelScene_1;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tilt moves the shooting point through the physics world, calibrated at level start. */
@RunWith(RobolectricTestRunner.class)
public class TiltTest {
	@Test
	public void tiltMovesTheShootingPointFromTheCalibratedLevel() {
		final Phone phone = new Phone();
		phone.waitSeconds(3.5f);
		phone.tap(680, 50);
		phone.waitSeconds(5);

		// A fresh install: AUTO CALIBRATION shows off, so the level takes the fixed offsets, whatever
		// the reading at its start: a flat phone holds the point, a tilt of 0, -3 moves it up.
		phone.tilt(0, -3);
		phone.tap(200, 420);
		assertTrue(phone.scene() instanceof LevelScene_1);
		phone.tilt(0, Phone.FLAT_Y);
		phone.waitSeconds(2);
		final Sprite point = Shooter.getInstance().mShootingPoint;
		final float flatY = point.getY();
		phone.waitSeconds(1);
		// One unit of drift is allowed while the phone lies flat.
		assertEquals(flatY, point.getY(), 1);
		phone.tilt(0, -3);
		phone.waitSeconds(0.5f);
		assertTrue(point.getY() > flatY + 20);

		// Turned on in the menu: the reading at the level's start, x included, is the still point.
		phone.back();
		phone.waitSeconds(0.2f);
		phone.tap(150, 130);
		phone.tap(680, 50);
		phone.waitSeconds(5);
		phone.tilt(1, -3);
		phone.tap(200, 420);
		// Held at the calibration reading after the tap, so the point should stay still.
		phone.tilt(1, -3);
		phone.waitSeconds(1);
		// Fetched again after the level restarts rather than reusing the first sprite.
		final Sprite newPoint = Shooter.getInstance().mShootingPoint;
		final float x = newPoint.getX(), y = newPoint.getY();
		phone.waitSeconds(1);
		assertEquals(x, newPoint.getX(), 2);
		assertEquals(y, newPoint.getY(), 2);

		phone.tilt(0, -2.5f);
		phone.waitSeconds(1);
		assertTrue(newPoint.getX() < x - 50);
		assertTrue(newPoint.getY() > y + 20);
		// The camera follows the point horizontally, centred on its x.
		assertEquals(newPoint.getX(), phone.activity.getEngine().getCamera().getCenterX(), 1);
	}
}
