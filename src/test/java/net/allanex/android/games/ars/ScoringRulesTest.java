/*
 * Opens level 1, attaches targets of each kind straight onto its scene, and shoots them through
 * ShootingProcessing at chosen points. It checks the points returned, the ring shown in the HUD
 * and, at the end, the shot counters and efficiency written to the save game and preferences. The
 * scene and ShootingProcessing are kept in fields for the add and shoot helpers. The multipliers
 * are set after the ring shots, so only the later expected points include them.
 */
package net.allanex.android.games.ars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import net.allanex.android.games.ars.managers.GameResourcesManager;
import net.allanex.android.games.ars.targets.Balloon;
import net.allanex.android.games.ars.targets.BottleFactory;
import net.allanex.android.games.ars.targets.CircleFactory;
import net.allanex.android.games.ars.targets.CircularTarget;
import net.allanex.android.games.ars.targets.CircularTargetFactory;
import net.allanex.android.games.ars.targets.PaperTarget;
import net.allanex.android.games.ars.targets.Popper;
import net.allanex.android.games.ars.targets.PopperFactory;
import net.allanex.android.games.ars.targets.RotatingTarget;
import net.allanex.android.games.ars.targets.RotatingTargetFactory;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Scoring rules: each target kind's branches, the ring result and the multipliers. */
@RunWith(RobolectricTestRunner.class)
public class ScoringRulesTest {
	private Scene scene;
	private ShootingProcessing shooting;

	@Test
	public void eachTargetKindScoresByItsRules() {
		final Phone phone = new Phone();
		phone.waitSeconds(3.5f);
		phone.tap(680, 50);
		phone.waitSeconds(5);
		phone.tap(200, 420);
		scene = phone.scene();
		shooting = ShootingProcessing.getInstance();
		final HUDHandler hud = HUDHandler.getInstance();

		// Rings: 20 points a ring-10 hit, 1 on the outermost ring, none outside, times the target's own factor.
		final CircularTarget target = add(CircularTargetFactory.createBigCircularTarget(1000, 500));
		final float half = target.getWidth() / 2;
		// A centre hit scores 20, and the HUD shows its ring, 10.
		assertEquals(20, shoot(target, 1000, 500));
		assertEquals("10", hud.mInfoText.getText().toString());
		// At 0.95 of the radius the shot lands on the outermost ring, for 1 point.
		assertEquals(1, shoot(target, 1000 + half * 0.95f, 500));
		// This point lies 0.9 × √2 ≈ 1.27 radii from the centre, which is outside the target, so
		// it scores 0.
		assertEquals(0, shoot(target, 1000 + half * 0.9f, 500 + half * 0.9f));
		target.setUserData(Const.MULTIPLY_BY_THREE);
		// MULTIPLY_BY_THREE turns the 20 of a centre hit into 60.
		assertEquals(60, shoot(target, 1000, 500));
		Shooter.getInstance().mShootingPoint.setPosition(1000, 500); // the levels' visibility-based scoring
		// The shooting point's scale is still 1 from the last shoot call.
		assertEquals(60, shooting.shootResponseUsingVisibility(scene, target, 1000) - 1000);

		// Multipliers from the shot counts: 100 poppers 1.15, 50 heads 1.15, 200 bottles 1.25.
		phone.activity.setMultipliers(200, 100, 50, 0);
		final Popper popper = add(PopperFactory.createPopper(200, 300));
		final float top = 300 + popper.getHeight() / 2 - 1;
		// One pixel below the popper's top counts as a head hit: 70 × 1.15 × 1.15 ≈ 92.57,
		// truncated to 92.
		assertEquals((int) (70 * 1.15f * 1.15f), shoot(popper, 200, top));
		// A popper that is already down scores nothing.
		assertEquals(0, shoot(popper, 200, top));
		// A body hit on a fresh popper scores 50 × 1.15 = 57.5, truncated to 57.
		assertEquals((int) (50 * 1.15f), shoot(add(PopperFactory.createPopper(200, 300)), 200, 300));
		final Popper feet = add(PopperFactory.createSmallPopper(200, 300));
		// One pixel above the small popper's bottom: 60 × 1.15 = 69.
		assertEquals((int) (60 * 1.15f), shoot(feet, 200, 300 - feet.getHeight() / 2 + 1));
		// Good poppers cost points with no multiplier applied: -50, or -100 for the small one.
		assertEquals(-50, shoot(add(PopperFactory.createGoodPopper(200, 300)), 200, 300));
		assertEquals(-100, shoot(add(PopperFactory.createSmallGoodPopper(200, 300)), 200, 300));

		final RotatingTarget good = add(RotatingTargetFactory.createRotatingTarget(500, 300));
		good.setUserData(Const.GOOD);
		assertEquals(-50, shoot(good, 500, 300));
		final RotatingTarget rotating = add(RotatingTargetFactory.createRotatingTarget(500, 300));
		// A plain rotating target hit near its bottom edge scores 50, while the one tagged GOOD
		// costs 50.
		assertEquals(50, shoot(rotating, 500, 300 - rotating.getHeight() / 2 + 1));

		final Sprite bottle = add(BottleFactory.createRedBottle(600, 100));
		// 40 × 1.25 = 50, and the hit bottle is detached from the scene.
		assertEquals((int) (40 * 1.25f), shoot(bottle, 600, 100));
		assertFalse(bottle.hasParent());
		// 60 × 1.25 = 75.
		assertEquals((int) (60 * 1.25f), shoot(add(BottleFactory.createSmallRedBottle(600, 100)), 600, 100));

		final Sprite circle = add(CircleFactory.createMiddleCircle());
		circle.setPosition(700, 200);
		assertEquals(50, shoot(circle, 700, 200 + circle.getHeight() / 2 - 1));

		final Balloon balloon = add(new Balloon(300, 0, GameResourcesManager.getInstance().mBalloonNATR, phone.activity.getVertexBufferObjectManager()));
		assertEquals(50, shoot(balloon, 300, 0));
		assertEquals(0, shoot(balloon, 300, 0));

		final Entity holder = new Entity();
		scene.attachChild(holder);
		final PaperTarget paper = new PaperTarget(800, 100, GameResourcesManager.getInstance().mPaperTargetTR, phone.activity.getVertexBufferObjectManager());
		holder.attachChild(paper);
		// The paper target inside a bare Entity scores 50, 70 and then 90 on successive hits.
		// After that its holder is hidden and further hits score 0.
		assertEquals(50, shoot(paper, 800, 100));
		assertEquals(70, shoot(paper, 800, 100));
		assertEquals(90, shoot(paper, 800, 100));
		assertFalse(holder.isVisible());
		assertEquals(0, shoot(paper, 800, 100));

		// The shot counts go to the save game when the level ends.
		final int bottles = phone.activity.mSaveGame.getLevelPoints("bottles_count");
		shooting.writeGlobalCounts();
		// The two red bottles hit here are added to whatever count the save game already held.
		assertEquals(bottles + 2, phone.activity.mSaveGame.getLevelPoints("bottles_count"));
		// The count of 3 matches the three popper hits that scored points.
		assertEquals(3, phone.activity.mSaveGame.getLevelPoints("poppers_count"));
		assertEquals(1, phone.activity.mSaveGame.getLevelPoints("head_shots_count"));
		assertEquals(1, phone.activity.mSaveGame.getLevelPoints("center_shots_count"));
		// Efficiency: the mean ring of the five circular-target shots (10, 1, 0, 10, 10) times 10.
		assertEquals(62, GameResourcesManager.getInstance().preferences.getFloat("efficiency", -1), 0.01);
	}

	/**
	 * Attaches the target to the level scene and returns it with its own type, so a creation call
	 * can be wrapped in place.
	 */
	private <T extends Sprite> T add(final T pTarget) {
		scene.attachChild(pTarget);
		return pTarget;
	}

	/** Puts the shooting point at x, y of the scene and shoots the target; returns the points scored. */
	private int shoot(final Sprite pTarget, final float pX, final float pY) {
		Shooter.getInstance().mShootingPoint.setPosition(pX, pY);
		Shooter.getInstance().mShootingPoint.setScale(1);
		// The result less the 1000 passed in is the shot's points. For example, a good popper
		// returns 950, which gives -50.
		return shooting.shootResponse(scene, pTarget, 1000) - 1000;
	}
}
