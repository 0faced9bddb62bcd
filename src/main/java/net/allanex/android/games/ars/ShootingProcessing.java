/*
 * Scores a hit on a game target, drives the heads-up display feedback for it, and keeps per-scene
 * statistics that are later added to saved progress. Each hit reaches one of two entry methods
 * along with the running score. The method reads the current multipliers from the activity, starts
 * pulse animations on the HUD texts, picks a branch by the target's runtime type and returns the
 * updated score. Circular targets are scored by their distance from the centre through
 * calculateResult, which also adds a ring value to a running total. The scene counters live on one
 * shared instance, so setCountsToZero should run when a scene starts and writeGlobalCounts once
 * when it ends.
 */
package net.allanex.android.games.ars;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.preference.PreferenceManager;

import net.allanex.android.games.ars.activities.MasterActivity;
import net.allanex.android.games.ars.managers.GameResourcesManager;
import net.allanex.android.games.ars.targets.Balloon;
import net.allanex.android.games.ars.targets.Bottle;
import net.allanex.android.games.ars.targets.Circle;
import net.allanex.android.games.ars.targets.CircularTarget;
import net.allanex.android.games.ars.targets.PaperTarget;
import net.allanex.android.games.ars.targets.Popper;
import net.allanex.android.games.ars.targets.RotatingTarget;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Holds the scoring rules for every target type, plus the per-scene tallies that those rules
 * update. Both shooting methods and writeGlobalCounts are synchronized on this instance, so they
 * do not interleave with one another.
 */
public class ShootingProcessing {

	/**
	 * Created lazily by getInstance. It is public and writable, so any code can replace or clear
	 * it.
	 */
	public static ShootingProcessing INSTANCE;

	/**
	 * Vertex buffer manager handed to each hole sprite that is created on a circular target.
	 */
	private VertexBufferObjectManager vbom;

	private GameResourcesManager gameResourcesManager;

	/**
	 * Source of the sound flag and the store that receives the efficiency value.
	 * shootResponseUsingVisibility replaces it with the default shared preferences on each call.
	 */
	private SharedPreferences preferences;

	private Resources resources;

	private MasterActivity activity;

	/**
	 * Re-fetched from its singleton at the start of every shot.
	 */
	private Shooter shooter;

	/**
	 * Re-fetched at the start of every shot. Its three texts show the points, the rating and the
	 * level score.
	 */
	private HUDHandler hudHandler;

	/**
	 * Read from preferences on each shot. The delayed circle sound callback reads this field when
	 * its timer fires, so it sees the value set by the most recent shot.
	 */
	private boolean soundEnabled;

	/**
	 * These four multipliers are refreshed from the activity on each shot. Base points are
	 * multiplied by them and then truncated toward zero by an int cast.
	 */
	float bottleShotMultiplier;

	float popperShotMultiplier;

	float headShotMultiplier;

	float centerShotMultiplier;

	/**
	 * Points awarded or taken by the most recent scoring branch. Branches that award nothing leave
	 * it unchanged, so it can still hold the value of an earlier shot.
	 */
	public int lastValue;

	/**
	 * Per-scene counters. setCountsToZero clears them, and writeGlobalCounts adds them to the
	 * saved totals.
	 */
	private int oneSceneBottlesCount;

	private int oneScenePoppersCount;

	private int oneSceneHeadCount;

	private int oneSceneCenterCount;

	/**
	 * Sum of ring values, each 0 to 10, over every circular-target hit in the current scene.
	 */
	private int finalResult;
	
	/**
	 * Number of circular-target hits this scene. Each hit is one chance to score a ten, and the
	 * count is the divisor for efficiency.
	 */
	private int possibleTens;
	
	/**
	 * Average ring value scaled by ten, set only inside writeGlobalCounts.
	 */
	private float efficiency;

	/*
	 * Ensure singleton object
	 */
	public static ShootingProcessing getInstance() {
		// The first call runs the constructor, which reads the resource manager's activity,
		// preferences and buffer manager. Those must be ready before this call is made.
		if (INSTANCE == null) {
			INSTANCE = new ShootingProcessing();
		}
		return INSTANCE;
	}

	// ===========================================================
	// Constructors
	// ===========================================================

	public ShootingProcessing() {
		// Caches references from the resource manager once. Later changes to the manager's fields
		// are not seen here, except that the visibility variant reloads preferences.
		vbom = GameResourcesManager.getInstance().vbom;
		gameResourcesManager = GameResourcesManager.getInstance();
		preferences = gameResourcesManager.preferences;
		resources = gameResourcesManager.activity.getResources();
		activity = gameResourcesManager.activity;

	}

	/*
	 * Perform shooting processing
	 */
	public synchronized int shootResponse(final Scene pScene, final Sprite pTargetSprite,
			int pScore) {

		// Multipliers are read on every shot, so a change made in the activity applies from the
		// next hit.
		bottleShotMultiplier = activity.getBottleMultiplier();
		popperShotMultiplier = activity.getPopperMultiplier();
		headShotMultiplier = activity.getHeadMultiplier();
		centerShotMultiplier = activity.getCenterMultiplier();
		// The HUD and the shooter are looked up per call rather than cached at construction.
		hudHandler = HUDHandler.getInstance();
		shooter = Shooter.getInstance();
		// perform sound processing
		soundEnabled = preferences.getBoolean(Const.SOUND, true);
		// Both text modifiers grow the text to 1.5 times its size over half a second, then shrink
		// it back over a quarter second. When they finish they hide the text and clear it, so the
		// next shot starts from a blank display.
		SequenceEntityModifier infoTextModifier = new SequenceEntityModifier(new ScaleModifier(0.5f, 1, 1.5f),
				new ScaleModifier(0.25f, 1.5f, 1)) {
			@Override
			protected void onModifierStarted(final IEntity pItem) {
				super.onModifierStarted(pItem);
			}

			@Override
			protected void onModifierFinished(final IEntity pItem) {
				super.onModifierFinished(pItem);
				pItem.setVisible(false);
				((Text) pItem).setText("");
			}
		};
		// A separate modifier object is built for the rating text rather than sharing the one made
		// for the info text.
		SequenceEntityModifier goodShootTextModifier = new SequenceEntityModifier(new ScaleModifier(0.5f, 1, 1.5f),
				new ScaleModifier(0.25f, 1.5f, 1)) {
			@Override
			protected void onModifierStarted(final IEntity pItem) {
				super.onModifierStarted(pItem);
			}

			@Override
			protected void onModifierFinished(final IEntity pItem) {
				super.onModifierFinished(pItem);
				pItem.setVisible(false);
				((Text) pItem).setText("");
			}
		};
		// The modifiers are registered before the target type is known. The HUD therefore pulses
		// even when the branch below awards nothing, for example on a target that is already shot.
		hudHandler.mInfoText.registerEntityModifier(infoTextModifier);
		hudHandler.mGoodShootText.registerEntityModifier(goodShootTextModifier);
		// The level score pulse is shorter, a quarter second each way, and has no finish hook, so
		// the score text stays visible.
		hudHandler.mLevelScoreText.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.25f, 1, 1.5f),
				new ScaleModifier(0.25f, 1.5f, 1)));
		// Position of the shooting point in scene coordinates. Only the circular-target branch
		// converts it to local coordinates.
		final float[] coordinates = new float[] { shooter.mShootingPoint.getX(), shooter.mShootingPoint.getY() };
		// The branch is chosen by runtime type and the first match wins. A target matching no type
		// falls through, and the score comes back unchanged.
		if (pTargetSprite instanceof CircularTarget) {
			// Counted on every hit of a circular target, including hits that land outside the
			// rings and score zero.
			possibleTens++;
			hudHandler.mInfoText.setVisible(true);
			hudHandler.mGoodShootText.setVisible(true);
			// convert coordinates of shoot point from scene coordinates -> to
			// target's internal sprite coordinates
			// The hole is placed in the target's local space and attached as its child, so it
			// moves and rotates with the target.
			final float[] localTargetCoordinates = pTargetSprite.convertSceneCoordinatesToLocalCoordinates(coordinates);
			// paint hole
			final Sprite hole = new Sprite(localTargetCoordinates[0], localTargetCoordinates[1],
					gameResourcesManager.mHoleTextureRegion, vbom);
			// Each hit adds another child hole, and holes are not removed here. The user data is
			// then matched against the three Const multiplier values to pick 3, 5 or 7; anything
			// else, including null, uses 1. Half the sprite width serves as the radius.
			pTargetSprite.attachChild(hole);
			// calculate score after each successful shoot
			pScore = pTargetSprite.getUserData() != null && pTargetSprite.getUserData() == Const.MULTIPLY_BY_THREE ? calculateResult(
					localTargetCoordinates, pTargetSprite.getWidth() / 2, pScore, 3)
					: pTargetSprite.getUserData() != null && pTargetSprite.getUserData() == Const.MULTIPLY_BY_FIVE ? calculateResult(
							localTargetCoordinates, pTargetSprite.getWidth() / 2, pScore, 5)
							: pTargetSprite.getUserData() != null && pTargetSprite.getUserData() == Const.MULTIPLY_BY_SEVEN ? calculateResult(
									localTargetCoordinates, pTargetSprite.getWidth() / 2, pScore, 7)
									: calculateResult(localTargetCoordinates, pTargetSprite.getWidth() / 2, pScore, 1);
		}
		else if (pTargetSprite instanceof RotatingTarget) {
			// Only the first hit on a rotating target scores. A later hit skips this block, though
			// the HUD pulses above still run.
			if (!((RotatingTarget) pTargetSprite).isShooted()) {
				hudHandler.mInfoText.setVisible(true);
				hudHandler.mInfoText.setColor(Color.GREEN);
				hudHandler.mGoodShootText.setVisible(true);
				// Sets the rating colour from RGB components given as fractions of 255.
				hudHandler.mGoodShootText.setColor(82 / 255f, 23 / 255f, 100 / 255f);
				// Eight frame times in milliseconds that shorten so the flip speeds up. The
				// animation plays once from tile 0 to the last tile without looping, and AndEngine
				// expects one duration per frame in that range.
				long[] frameDurations = new long[] { 100, 90, 80, 70, 60, 50, 40, 30 };
				int lastTileIndex = gameResourcesManager.mRotatingTargetTiledTR.getTileCount() - 1;
				((RotatingTarget) pTargetSprite).animate(frameDurations, 0, lastTileIndex, false);
				// check shoot response
				// bad - shoot
				if (pTargetSprite.getUserData() != null && pTargetSprite.getUserData().equals(Const.GOOD)) {
					// Hitting a target whose user data equals GOOD costs 50 points. The head and
					// centre checks are skipped, and neither tally changes.
					pScore -= 50;
					lastValue = -50;
					hudHandler.mLevelScoreText.setText("" + pScore);
					hudHandler.mInfoText.setText("- 50");
					hudHandler.mGoodShootText.setText(resources.getString(R.string.wrong));
				} // head shot
				else if (pTargetSprite.getChildByTag(Const.HEAD).collidesWith(Shooter.getInstance().mShootingPoint)) {
					// Head is tested before centre, so a point inside both zones counts as a head
					// shot. For example, a head multiplier of 1.5 gives (int)(90 × 1.5) = 135.
					lastValue = (int) (90 * headShotMultiplier);
					pScore += lastValue;
					hudHandler.mGoodShootText.setText(resources.getString(R.string.head_shot));
					oneSceneHeadCount++;
				} // center shot
				else if (pTargetSprite.getChildByTag(Const.CENTER).collidesWith(Shooter.getInstance().mShootingPoint)) {
					// With a centre multiplier of 1.2 this gives (int)(70 × 1.2) = 84.
					lastValue = (int) (70 * centerShotMultiplier);
					pScore += lastValue;
					hudHandler.mGoodShootText.setText(resources.getString(R.string.center_shot));
					oneSceneCenterCount++;
				} // good shot
				else {
					// A plain hit is a fixed 50 with no multiplier, and it counts toward neither
					// the head nor the centre tally.
					lastValue = 50;
					pScore += lastValue;
					hudHandler.mGoodShootText.setText(resources.getString(R.string.good));
				}
				// display information
				hudHandler.mLevelScoreText.setText("" + pScore);
				// This runs after every branch, so the "- 50" written in the GOOD branch is
				// replaced here by "-50".
				hudHandler.mInfoText.setText("" + lastValue);
				((RotatingTarget) pTargetSprite).setShooted(true);
			}
		}
		else if (pTargetSprite instanceof Popper) {
			// Same single-score guard as for rotating targets. The shot flag is set after the
			// switch, whichever tag matched.
			if (!((Popper) pTargetSprite).isShooted()) {
				hudHandler.mInfoText.setVisible(true);
				hudHandler.mInfoText.setColor(Color.GREEN);
				hudHandler.mGoodShootText.setVisible(true);
				hudHandler.mGoodShootText.setColor(82 / 255f, 23 / 255f, 100 / 255f);
				// Nine frame times for the popper sheet, played once to the last tile.
				long[] frameDurations = new long[] { 100, 90, 80, 70, 60, 50, 40, 30, 30 };
				int lastTileIndex = gameResourcesManager.mPoperTiledTextureRegion.getTileCount() - 1;
				((Popper) pTargetSprite).animate(frameDurations, 0, lastTileIndex, false);
				// check shoot response
				switch (pTargetSprite.getTag()) {
				// The tag picks the popper kind. GOOD poppers cost 50 and small GOOD poppers cost
				// 100, and neither counts as a popper hit. A tag matching no case still animates
				// and is marked shot, with no score change.
				case Const.POPPER_GOOD:
					pScore -= 50;
					lastValue = -50;
					hudHandler.mLevelScoreText.setText("" + pScore);
					hudHandler.mInfoText.setText("" + lastValue);
					hudHandler.mGoodShootText.setText(resources.getString(R.string.not_me));
					break;
				case Const.POPPER_GOOD_SMALL:
					pScore -= 100;
					lastValue = -100;
					hudHandler.mLevelScoreText.setText("" + pScore);
					hudHandler.mInfoText.setText("" + lastValue);
					hudHandler.mGoodShootText.setText(resources.getString(R.string.not_me));
					break;
				case Const.POPPER:
					// head shot
					if (pTargetSprite.getChildByTag(Const.HEAD).collidesWith(Shooter.getInstance().mShootingPoint)) {
						// Both multipliers apply. For example, a popper multiplier of 2 and a head
						// multiplier of 1.5 give (int)(70 × 2 × 1.5) = 210.
						lastValue = (int) (70 * popperShotMultiplier * headShotMultiplier);
						pScore += lastValue;
						oneSceneHeadCount++;
						hudHandler.mLevelScoreText.setText("" + pScore);
						hudHandler.mInfoText.setText("" + lastValue);
						hudHandler.mGoodShootText.setText(resources.getString(R.string.head_shot));
					} // center shot
					else if (pTargetSprite.getChildByTag(Const.CENTER).collidesWith(Shooter.getInstance().mShootingPoint)) {
						lastValue = (int) (50 * popperShotMultiplier * centerShotMultiplier);
						pScore += lastValue;
						oneSceneCenterCount++;
						hudHandler.mLevelScoreText.setText("" + pScore);
						hudHandler.mInfoText.setText("" + lastValue);
						hudHandler.mGoodShootText.setText(resources.getString(R.string.center_shot));
					} // Good shot
					else {
						lastValue = (int) (30 * popperShotMultiplier);
						pScore += lastValue;
						hudHandler.mLevelScoreText.setText("" + pScore);
						hudHandler.mInfoText.setText("" + lastValue);
						hudHandler.mGoodShootText.setText(resources.getString(R.string.good));
					}
					// Counted for every hit on a regular popper, whatever zone it struck.
					oneScenePoppersCount++;
					break;
				// A small popper pays more in each zone: bases of 100, 80 and 60 against 70, 50
				// and 30 for the regular one.
				case Const.POPPER_SMALL:
					// head shot
					if (pTargetSprite.getChildByTag(Const.HEAD).collidesWith(Shooter.getInstance().mShootingPoint)) {
						lastValue = (int) (100 * popperShotMultiplier * headShotMultiplier);
						pScore += lastValue;
						oneSceneHeadCount++;
						hudHandler.mLevelScoreText.setText("" + pScore);
						hudHandler.mInfoText.setText("" + lastValue);
						hudHandler.mGoodShootText.setText(resources.getString(R.string.head_shot));
					} // center shot
					else if (pTargetSprite.getChildByTag(Const.CENTER).collidesWith(Shooter.getInstance().mShootingPoint)) {
						lastValue = (int) (80 * popperShotMultiplier * centerShotMultiplier);
						pScore += lastValue;
						oneSceneCenterCount++;
						hudHandler.mLevelScoreText.setText("" + pScore);
						hudHandler.mInfoText.setText("" + lastValue);
						hudHandler.mGoodShootText.setText(resources.getString(R.string.center_shot));
					} // Good shot
					else {
						lastValue = (int) (60 * popperShotMultiplier);
						pScore += lastValue;
						hudHandler.mLevelScoreText.setText("" + pScore);
						hudHandler.mInfoText.setText("" + lastValue);
						hudHandler.mGoodShootText.setText(resources.getString(R.string.good));
					}
					oneScenePoppersCount++;
					break;
				}

				((Popper) pTargetSprite).setShooted(true);
			}
		}
		else if (pTargetSprite instanceof Bottle) {
			// A bottle scores once. The flag set below, together with detaching, stops repeat
			// scoring.
			if (!((Bottle) pTargetSprite).isShooted()) {
				// play Sound bottle
				if (soundEnabled) {
					// The break sound plays at once, unlike the circle sound, which is delayed.
					gameResourcesManager.mBottleBreakSound.play();
				}
				hudHandler.mInfoText.setVisible(true);
				hudHandler.mGoodShootText.setVisible(true);

				// The tag selects a base of 40 or 60 times the bottle multiplier; a small bottle
				// with multiplier 1.5 gives 90. A tag matching neither case adds nothing and
				// leaves lastValue from the previous shot.
				switch (pTargetSprite.getTag()) {
				case Const.BOTTLE:
					lastValue = (int) (40 * bottleShotMultiplier);
					pScore += lastValue;
					hudHandler.mLevelScoreText.setText("" + pScore);
					break;
				case Const.BOTTLE_SMALL:
					lastValue = (int) (60 * bottleShotMultiplier);
					pScore += lastValue;
					hudHandler.mLevelScoreText.setText("" + pScore);
					break;
				}
				// Counted whatever the tag, because the increment sits outside the switch.
				oneSceneBottlesCount++;
				// display information
				hudHandler.mInfoText.setText("" + lastValue);
				hudHandler.mGoodShootText.setText(resources.getString(R.string.ok));
				((Bottle) pTargetSprite).setShooted(true);
				// Removing the bottle from its parent takes it out of the scene entirely.
				pTargetSprite.detachSelf();
			}
		}
		else if (pTargetSprite instanceof Circle) {
			// A circle scores once. Each size has only a centre zone and an outer zone.
			if (!((Circle) pTargetSprite).isShooted()) {
				hudHandler.mInfoText.setVisible(true);
				hudHandler.mGoodShootText.setVisible(true);
				// check shoot response

				long[] frameDurations = new long[] { 100, 90, 80, 70, 60, 50, 40, 30, 30 };
				// Nine frame times, played once from tile 0 to the last tile.
				int lastTileIndex = gameResourcesManager.mPoperTiledTextureRegion.getTileCount() - 1;
				((Circle) pTargetSprite).animate(frameDurations, 0, lastTileIndex, false);
				// On a centre hit, the bases 50, 70 and 80 for CIRCLE, CIRCLE_MIDDLE and
				// CIRCLE_SMALL are multiplied by the centre multiplier. Otherwise each pays a flat
				// 30, 50 or 60.
				switch (pTargetSprite.getTag()) {
				case Const.CIRCLE:
					// center shot
					if (pTargetSprite.getChildByTag(Const.CENTER).collidesWith(Shooter.getInstance().mShootingPoint)) {
						lastValue = (int) (50 * centerShotMultiplier);
						pScore += lastValue;
						oneSceneCenterCount++;
						hudHandler.mGoodShootText.setText(resources.getString(R.string.center_shot));
					} // Good shot
					else {
						lastValue = 30;
						pScore += lastValue;
						hudHandler.mGoodShootText.setText(resources.getString(R.string.ok));
					}
					// display information
					hudHandler.mInfoText.setText("" + lastValue);
					break;
				case Const.CIRCLE_MIDDLE:
					// center shot
					if (pTargetSprite.getChildByTag(Const.CENTER).collidesWith(Shooter.getInstance().mShootingPoint)) {
						lastValue = (int) (70 * centerShotMultiplier);
						pScore += lastValue;
						oneSceneCenterCount++;
						hudHandler.mGoodShootText.setText(resources.getString(R.string.center_shot));
					} // Good shot
					else {
						lastValue = 50;
						pScore += lastValue;
						hudHandler.mGoodShootText.setText(resources.getString(R.string.ok));
					}
					// display information
					hudHandler.mInfoText.setText("" + lastValue);
					break;
				case Const.CIRCLE_SMALL:
					// center shot
					if (pTargetSprite.getChildByTag(Const.CENTER).collidesWith(Shooter.getInstance().mShootingPoint)) {
						lastValue = (int) (80 * centerShotMultiplier);
						pScore += lastValue;
						oneSceneCenterCount++;
						hudHandler.mGoodShootText.setText(resources.getString(R.string.center_shot));
					} // Good shot
					else {
						lastValue = 60;
						pScore += lastValue;
						hudHandler.mGoodShootText.setText(resources.getString(R.string.ok));
					}
					// display information
					hudHandler.mInfoText.setText("" + lastValue);
					break;
				}
				// The level score text is updated once after the switch, covering every tag.
				hudHandler.mLevelScoreText.setText("" + pScore);

				((Circle) pTargetSprite).setShooted(true);
				// play the hit sound after a short delay
				pTargetSprite.registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() {

					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						// The handler unregisters itself when it first fires, so the sound plays
						// once, 0.2 seconds after the hit. It checks soundEnabled at firing time.
						pTargetSprite.unregisterUpdateHandler(pTimerHandler);
						if (soundEnabled) {
							gameResourcesManager.mCircleShootedSound.play();
						}
					}
				}));
			}
		}

		else if (pTargetSprite instanceof Balloon) {
			// A balloon pays a flat 50 with no multiplier and is then detached from the scene.
			if (!((Balloon) pTargetSprite).isShooted()) {
				hudHandler.mInfoText.setVisible(true);
				hudHandler.mGoodShootText.setVisible(true);
				pScore += 50;
				lastValue = 50;
				hudHandler.mLevelScoreText.setText("" + pScore);
				// display information
				hudHandler.mInfoText.setText("50");
				hudHandler.mGoodShootText.setText(resources.getString(R.string.ok));
				((Balloon) pTargetSprite).setShooted(true);
				pTargetSprite.detachSelf();
			}
		}
		else if (pTargetSprite instanceof PaperTarget) {
			// A paper target takes three hits, and three flags record progress. Each later hit
			// pays more: 50, then 70, then 90, for 210 in total.
			if (!((PaperTarget) pTargetSprite).isShootedThirdTime()) {
				if (!((PaperTarget) pTargetSprite).isShootedSecondTime()) {
					// First hit: the target is tinted black and shrunk to 0.7 scale, so the next
					// hit is harder.
					if (!((PaperTarget) pTargetSprite).isShootedFirstTime()) {
						hudHandler.mInfoText.setVisible(true);
						hudHandler.mGoodShootText.setVisible(true);
						pScore += 50;
						lastValue = 50;
						hudHandler.mLevelScoreText.setText("" + pScore);
						// display information
						hudHandler.mInfoText.setText("50");
						hudHandler.mGoodShootText.setText(resources.getString(R.string.two_left));
						((PaperTarget) pTargetSprite).setShootedFirstTime(true);
						pTargetSprite.setColor(Color.BLACK);
						pTargetSprite.setScale(0.7f);

					} else if (((PaperTarget) pTargetSprite).isShootedFirstTime()) {
						// Reached when the first flag is set and the second is not. The target is
						// tinted blue and shrunk to 0.5 scale.
						hudHandler.mInfoText.setVisible(true);
						hudHandler.mGoodShootText.setVisible(true);
						pScore += 70;
						lastValue = 70;
						hudHandler.mLevelScoreText.setText("" + pScore);
						// display information
						hudHandler.mInfoText.setText("70");
						hudHandler.mGoodShootText.setText(resources.getString(R.string.one_left));
						((PaperTarget) pTargetSprite).setShootedSecondTime(true);
						pTargetSprite.setColor(Color.BLUE);
						pTargetSprite.setScale(0.5f);

					}
				} else if (((PaperTarget) pTargetSprite).isShootedSecondTime()) {
					// Third hit: both the target and its parent are hidden. The third flag then
					// stops any further scoring on this target.
					hudHandler.mInfoText.setVisible(true);
					hudHandler.mGoodShootText.setVisible(true);
					pScore += 90;
					lastValue = 90;
					hudHandler.mLevelScoreText.setText("" + pScore);
					// display information
					hudHandler.mInfoText.setText("90");
					hudHandler.mGoodShootText.setText(resources.getString(R.string.done));
					((PaperTarget) pTargetSprite).setShootedThirdTime(true);
					pTargetSprite.getParent().setVisible(false);
					pTargetSprite.setVisible(false);

				}
			}
		}
		// pScore is a local copy, so the caller must store this return value to keep the new
		// score.
		return pScore;
	}

	// ===========================================================
	// Visibility based version
	// ===========================================================

	public synchronized int shootResponseUsingVisibility(final Scene pScene, final Sprite pTargetSprite, int pScore) {

		// Follows the same flow as shootResponse. It differs in how preferences are loaded, how
		// bottles are handled, and the tint used on the second paper hit.
		bottleShotMultiplier = activity.getBottleMultiplier();
		popperShotMultiplier = activity.getPopperMultiplier();
		headShotMultiplier = activity.getHeadMultiplier();
		centerShotMultiplier = activity.getCenterMultiplier();

		hudHandler = HUDHandler.getInstance();
		shooter = Shooter.getInstance();

		// perform sound processing
		preferences = PreferenceManager.getDefaultSharedPreferences(GameResourcesManager.getInstance().activity
				.getApplicationContext());
		// The field now points at the application's default shared preferences. writeGlobalCounts
		// later writes efficiency into whichever store this field holds at that time.
		soundEnabled = preferences.getBoolean(Const.SOUND, true);

		// Same grow-and-shrink pulse as in shootResponse. On finish it hides and clears the info
		// text.
		SequenceEntityModifier infoTextModifier = new SequenceEntityModifier(new ScaleModifier(0.5f, 1, 1.5f),
				new ScaleModifier(0.25f, 1.5f, 1)) {
			@Override
			protected void onModifierStarted(final IEntity pItem) {
				super.onModifierStarted(pItem);
			}

			@Override
			protected void onModifierFinished(final IEntity pItem) {
				super.onModifierFinished(pItem);
				pItem.setVisible(false);
				((Text) pItem).setText("");
			}
		};
		SequenceEntityModifier goodShootTextModifier = new SequenceEntityModifier(new ScaleModifier(0.5f, 1, 1.5f),
				new ScaleModifier(0.25f, 1.5f, 1)) {
			@Override
			protected void onModifierStarted(final IEntity pItem) {
				super.onModifierStarted(pItem);
			}

			@Override
			protected void onModifierFinished(final IEntity pItem) {
				super.onModifierFinished(pItem);
				pItem.setVisible(false);
				((Text) pItem).setText("");
			}
		};
		// Registered on every call, before any type check, exactly as in shootResponse.
		hudHandler.mInfoText.registerEntityModifier(infoTextModifier);
		hudHandler.mGoodShootText.registerEntityModifier(goodShootTextModifier);
		hudHandler.mLevelScoreText.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.25f, 1, 1.5f),
				new ScaleModifier(0.25f, 1.5f, 1)));
		// Converted to target-local space only when the target is circular.
		final float[] coordinates = new float[] { shooter.mShootingPoint.getX(), shooter.mShootingPoint.getY() };
		if (pTargetSprite instanceof CircularTarget) {
			// Each circular hit raises the divisor used later for efficiency, even when it scores
			// zero.
			possibleTens++;
			hudHandler.mInfoText.setVisible(true);
			hudHandler.mGoodShootText.setVisible(true);
			// convert coordinates of shoot point from scene coordinates -> to
			// target's internal sprite coordinates
			final float[] localTargetCoordinates = pTargetSprite.convertSceneCoordinatesToLocalCoordinates(coordinates);
			// paint hole
			final Sprite hole = new Sprite(localTargetCoordinates[0], localTargetCoordinates[1],
					gameResourcesManager.mHoleTextureRegion, vbom);
			// The hole is attached as a child, so it follows the target when the target moves or
			// rotates.
			pTargetSprite.attachChild(hole);
			// calculate score after each successful shoot
			pScore = pTargetSprite.getUserData() != null && pTargetSprite.getUserData() == Const.MULTIPLY_BY_THREE ? calculateResult(
					localTargetCoordinates, pTargetSprite.getWidth() / 2, pScore, 3)
					: pTargetSprite.getUserData() != null && pTargetSprite.getUserData() == Const.MULTIPLY_BY_FIVE ? calculateResult(
							localTargetCoordinates, pTargetSprite.getWidth() / 2, pScore, 5)
							: pTargetSprite.getUserData() != null && pTargetSprite.getUserData() == Const.MULTIPLY_BY_SEVEN ? calculateResult(
									localTargetCoordinates, pTargetSprite.getWidth() / 2, pScore, 7)
									: calculateResult(localTargetCoordinates, pTargetSprite.getWidth() / 2, pScore, 1);

		}
		else if (pTargetSprite instanceof RotatingTarget) {
			// A rotating target scores once. The flag set at the end of the block enforces this.
			if (!((RotatingTarget) pTargetSprite).isShooted()) {
				hudHandler.mInfoText.setVisible(true);
				hudHandler.mInfoText.setColor(Color.GREEN);
				hudHandler.mGoodShootText.setVisible(true);
				hudHandler.mGoodShootText.setColor(82 / 255f, 23 / 255f, 100 / 255f);
				long[] frameDurations = new long[] { 100, 90, 80, 70, 60, 50, 40, 30 };
				int lastTileIndex = gameResourcesManager.mRotatingTargetTiledTR.getTileCount() - 1;
				((RotatingTarget) pTargetSprite).animate(frameDurations, 0, lastTileIndex, false);
				// check shoot response
				// bad - shoot
				if (pTargetSprite.getUserData() != null && pTargetSprite.getUserData().equals(Const.GOOD)) {
					pScore -= 50;
					lastValue = -50;
					hudHandler.mLevelScoreText.setText("" + pScore);
					hudHandler.mInfoText.setText("- 50");
					hudHandler.mGoodShootText.setText(resources.getString(R.string.wrong));
				} // head shot
				else if (pTargetSprite.getChildByTag(Const.HEAD).collidesWith(Shooter.getInstance().mShootingPoint)) {
					lastValue = (int) (90 * headShotMultiplier);
					pScore += lastValue;
					hudHandler.mGoodShootText.setText(resources.getString(R.string.head_shot));
					oneSceneHeadCount++;
				} // center shot
				else if (pTargetSprite.getChildByTag(Const.CENTER).collidesWith(Shooter.getInstance().mShootingPoint)) {
					lastValue = (int) (70 * centerShotMultiplier);
					pScore += lastValue;
					hudHandler.mGoodShootText.setText(resources.getString(R.string.center_shot));
					oneSceneCenterCount++;
				} // good shot
				else {
					lastValue = 50;
					pScore += lastValue;
					hudHandler.mGoodShootText.setText(resources.getString(R.string.good));
				}
				// display information
				hudHandler.mLevelScoreText.setText("" + pScore);
				hudHandler.mInfoText.setText("" + lastValue);
				((RotatingTarget) pTargetSprite).setShooted(true);
				
			}
		}
		else if (pTargetSprite instanceof Popper) {
			// Poppers are guarded by their own shot flag, as in shootResponse.
			if (!((Popper) pTargetSprite).isShooted()) {
				hudHandler.mInfoText.setVisible(true);
				hudHandler.mInfoText.setColor(Color.GREEN);
				hudHandler.mGoodShootText.setVisible(true);
				hudHandler.mGoodShootText.setColor(82 / 255f, 23 / 255f, 100 / 255f);
				long[] frameDurations = new long[] { 100, 90, 80, 70, 60, 50, 40, 30, 30 };
				int lastTileIndex = gameResourcesManager.mPoperTiledTextureRegion.getTileCount() - 1;
				((Popper) pTargetSprite).animate(frameDurations, 0, lastTileIndex, false);
				// check shoot response
				switch (pTargetSprite.getTag()) {
				// The penalty cases set only the score and HUD texts. No tally changes.
				case Const.POPPER_GOOD:
					pScore -= 50;
					lastValue = -50;
					hudHandler.mLevelScoreText.setText("" + pScore);
					hudHandler.mInfoText.setText("" + lastValue);
					hudHandler.mGoodShootText.setText(resources.getString(R.string.not_me));
					break;
				case Const.POPPER_GOOD_SMALL:
					pScore -= 100;
					lastValue = -100;
					hudHandler.mLevelScoreText.setText("" + pScore);
					hudHandler.mInfoText.setText("" + lastValue);
					hudHandler.mGoodShootText.setText(resources.getString(R.string.not_me));
					break;
				// A regular popper hit scores by zone and always adds one to the popper tally.
				case Const.POPPER:
					// head shot
					if (pTargetSprite.getChildByTag(Const.HEAD).collidesWith(Shooter.getInstance().mShootingPoint)) {
						lastValue = (int) (70 * popperShotMultiplier * headShotMultiplier);
						pScore += lastValue;
						oneSceneHeadCount++;
						hudHandler.mLevelScoreText.setText("" + pScore);
						hudHandler.mInfoText.setText("" + lastValue);
						hudHandler.mGoodShootText.setText(resources.getString(R.string.head_shot));
					} // center shot
					else if (pTargetSprite.getChildByTag(Const.CENTER).collidesWith(Shooter.getInstance().mShootingPoint)) {
						lastValue = (int) (50 * popperShotMultiplier * centerShotMultiplier);
						pScore += lastValue;
						oneSceneCenterCount++;
						hudHandler.mLevelScoreText.setText("" + pScore);
						hudHandler.mInfoText.setText("" + lastValue);
						hudHandler.mGoodShootText.setText(resources.getString(R.string.center_shot));
					} // Good shot
					else {
						lastValue = (int) (30 * popperShotMultiplier);
						pScore += lastValue;
						hudHandler.mLevelScoreText.setText("" + pScore);
						hudHandler.mInfoText.setText("" + lastValue);
						hudHandler.mGoodShootText.setText(resources.getString(R.string.good));
					}
					oneScenePoppersCount++;
					break;
				// Small poppers use the same zone order with larger bases.
				case Const.POPPER_SMALL:
					// head shot
					if (pTargetSprite.getChildByTag(Const.HEAD).collidesWith(Shooter.getInstance().mShootingPoint)) {
						lastValue = (int) (100 * popperShotMultiplier * headShotMultiplier);
						pScore += lastValue;
						oneSceneHeadCount++;
						hudHandler.mLevelScoreText.setText("" + pScore);
						hudHandler.mInfoText.setText("" + lastValue);
						hudHandler.mGoodShootText.setText(resources.getString(R.string.head_shot));
					} // center shot
					else if (pTargetSprite.getChildByTag(Const.CENTER).collidesWith(Shooter.getInstance().mShootingPoint)) {
						lastValue = (int) (80 * popperShotMultiplier * centerShotMultiplier);
						pScore += lastValue;
						oneSceneCenterCount++;
						hudHandler.mLevelScoreText.setText("" + pScore);
						hudHandler.mInfoText.setText("" + lastValue);
						hudHandler.mGoodShootText.setText(resources.getString(R.string.center_shot));
					} // Good shot
					else {
						lastValue = (int) (60 * popperShotMultiplier);
						pScore += lastValue;
						hudHandler.mLevelScoreText.setText("" + pScore);
						hudHandler.mInfoText.setText("" + lastValue);
						hudHandler.mGoodShootText.setText(resources.getString(R.string.good));
					}
					oneScenePoppersCount++;
					break;
				}

				((Popper) pTargetSprite).setShooted(true);
			}
		}
		else if (pTargetSprite instanceof Bottle) {
			// play Sound bottle
			if (soundEnabled) {
				// This branch checks and sets no shot flag. Each call with a bottle plays the
				// sound, scores and counts it again, so the caller has to stop repeat hits.
				gameResourcesManager.mBottleBreakSound.play();
			}
			hudHandler.mInfoText.setVisible(true);
			hudHandler.mGoodShootText.setVisible(true);

			switch (pTargetSprite.getTag()) {
			case Const.BOTTLE:
				lastValue = (int) (40 * bottleShotMultiplier);
				pScore += lastValue;
				hudHandler.mLevelScoreText.setText("" + pScore);
				break;
			case Const.BOTTLE_SMALL:
				lastValue = (int) (60 * bottleShotMultiplier);
				pScore += lastValue;
				hudHandler.mLevelScoreText.setText("" + pScore);
				break;
			}
			
			// Incremented on every call that reaches this branch.
			oneSceneBottlesCount++;
			// display information
			hudHandler.mInfoText.setText("" + lastValue);
			hudHandler.mGoodShootText.setText(resources.getString(R.string.ok));
			// The bottle is hidden but stays attached to the scene graph.
			pTargetSprite.setVisible(false);

		}
		else if (pTargetSprite instanceof Circle) {
			// Circle handling is the same as in shootResponse, including the delayed sound.
			if (!((Circle) pTargetSprite).isShooted()) {
				hudHandler.mInfoText.setVisible(true);
				hudHandler.mGoodShootText.setVisible(true);
				// check shoot response

				long[] frameDurations = new long[] { 100, 90, 80, 70, 60, 50, 40, 30, 30 };
				int lastTileIndex = gameResourcesManager.mPoperTiledTextureRegion.getTileCount() - 1;
				((Circle) pTargetSprite).animate(frameDurations, 0, lastTileIndex, false);
				// The bases match shootResponse for all three circle sizes.
				switch (pTargetSprite.getTag()) {
				case Const.CIRCLE:
					// center shot
					if (pTargetSprite.getChildByTag(Const.CENTER).collidesWith(Shooter.getInstance().mShootingPoint)) {
						lastValue = (int) (50 * centerShotMultiplier);
						pScore += lastValue;
						oneSceneCenterCount++;
						hudHandler.mGoodShootText.setText(resources.getString(R.string.center_shot));
					} // Good shot
					else {
						lastValue = 30;
						pScore += lastValue;
						hudHandler.mGoodShootText.setText(resources.getString(R.string.ok));
					}
					// display information
					hudHandler.mInfoText.setText("" + lastValue);
					break;
				case Const.CIRCLE_MIDDLE:
					// center shot
					if (pTargetSprite.getChildByTag(Const.CENTER).collidesWith(Shooter.getInstance().mShootingPoint)) {
						lastValue = (int) (70 * centerShotMultiplier);
						pScore += lastValue;
						oneSceneCenterCount++;
						hudHandler.mGoodShootText.setText(resources.getString(R.string.center_shot));
					} // Good shot
					else {
						lastValue = 50;
						pScore += lastValue;
						hudHandler.mGoodShootText.setText(resources.getString(R.string.ok));
					}
					// display information
					hudHandler.mInfoText.setText("" + lastValue);
					break;
				case Const.CIRCLE_SMALL:
					// center shot
					if (pTargetSprite.getChildByTag(Const.CENTER).collidesWith(Shooter.getInstance().mShootingPoint)) {
						lastValue = (int) (80 * centerShotMultiplier);
						pScore += lastValue;
						oneSceneCenterCount++;
						hudHandler.mGoodShootText.setText(resources.getString(R.string.center_shot));
					} // Good shot
					else {
						lastValue = 60;
						pScore += lastValue;
						hudHandler.mGoodShootText.setText(resources.getString(R.string.ok));
					}
					// display information
					hudHandler.mInfoText.setText("" + lastValue);
					break;
				}
				// Written once after the switch for every circle tag.
				hudHandler.mLevelScoreText.setText("" + pScore);

				((Circle) pTargetSprite).setShooted(true);
				// play the hit sound after a short delay
				pTargetSprite.registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() {

					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						// Removes its own timer on the first firing, so the sound is not repeated.
						pTargetSprite.unregisterUpdateHandler(pTimerHandler);
						if (soundEnabled) {
							gameResourcesManager.mCircleShootedSound.play();
						}
					}
				}));
			}
		}
		else if (pTargetSprite instanceof Balloon) {
			// A balloon is flagged and detached, so later calls for it do nothing.
			if (!((Balloon) pTargetSprite).isShooted()) {
				hudHandler.mInfoText.setVisible(true);
				hudHandler.mGoodShootText.setVisible(true);
				pScore += 50;
				lastValue = 50;
				hudHandler.mLevelScoreText.setText("" + pScore);

				// display information
				hudHandler.mInfoText.setText("50");
				hudHandler.mGoodShootText.setText(resources.getString(R.string.ok));
				((Balloon) pTargetSprite).setShooted(true);
				pTargetSprite.detachSelf();
			}
		}
		else if (pTargetSprite instanceof PaperTarget) {
			// Same three-hit progression as in shootResponse: 50, 70, then 90.
			if (!((PaperTarget) pTargetSprite).isShootedThirdTime()) {
				if (!((PaperTarget) pTargetSprite).isShootedSecondTime()) {
					if (!((PaperTarget) pTargetSprite).isShootedFirstTime()) {
						hudHandler.mInfoText.setVisible(true);
						hudHandler.mGoodShootText.setVisible(true);
						pScore += 50;
						lastValue = 50;
						hudHandler.mLevelScoreText.setText("" + pScore);

						// display information
						hudHandler.mInfoText.setText("50");
						hudHandler.mGoodShootText.setText(resources.getString(R.string.two_left));
						((PaperTarget) pTargetSprite).setShootedFirstTime(true);
						pTargetSprite.setColor(Color.BLACK);
						// 0.7 scale after the first hit.
						pTargetSprite.setScale(0.7f);

					} else if (((PaperTarget) pTargetSprite).isShootedFirstTime()) {
						hudHandler.mInfoText.setVisible(true);
						hudHandler.mGoodShootText.setVisible(true);
						pScore += 70;
						lastValue = 70;
						hudHandler.mLevelScoreText.setText("" + pScore);

						// display information
						hudHandler.mInfoText.setText("70");
						hudHandler.mGoodShootText.setText(resources.getString(R.string.one_left));
						((PaperTarget) pTargetSprite).setShootedSecondTime(true);
						// In this variant the second hit tints the target gray.
						pTargetSprite.setColor(Color.GRAY);
						pTargetSprite.setScale(0.5f);

					}
				} else if (((PaperTarget) pTargetSprite).isShootedSecondTime()) {
					hudHandler.mInfoText.setVisible(true);
					hudHandler.mGoodShootText.setVisible(true);
					pScore += 90;
					lastValue = 90;
					hudHandler.mLevelScoreText.setText("" + pScore);

					// display information
					hudHandler.mInfoText.setText("90");
					hudHandler.mGoodShootText.setText(resources.getString(R.string.done));
					((PaperTarget) pTargetSprite).setShootedThirdTime(true);
					// Hides the parent as well, so anything else attached to that parent also
					// disappears.
					pTargetSprite.getParent().setVisible(false);
					pTargetSprite.setVisible(false);

				}
			}
		}
		// The caller must keep this returned score.
		return pScore;
	}

	/**
	 * Calculates total score value for the shooter based on the shoot position
	 * on Circular-shaped target
	 * 
	 * @param localCoordinates
	 *            - coordinates of the shoot point on the sprite. Coordinates
	 *            are obtained for the local sprite coordinates not the scene
	 *            ones
	 * @param targetHalf
	 *            - half of the width of the Circular Target
	 * @param score
	 *            - score value to be updated
	 * @param scoreMultiplier
	 *            - multiplier of the target
	 * @return Total score value for the shooter
	 */
	protected int calculateResult(final float[] localCoordinates, final float targetHalf, int score,
			final int scoreMultiplier) {
		// x and y are the shooting coordinates with regard to the center of the
		// sprite
		// sprite rotation does not affect these coordinates
		final float x = localCoordinates[0] - targetHalf;
		// Offsets from the centre assume a square sprite whose centre sits at (half, half) in
		// local space; the same half-width is used for both axes. Because local coordinates are
		// used, rotating the target does not change the result.
		final float y = localCoordinates[1] - targetHalf;
		// use simple Pythagoras formula to find the distance from the center
		final double radius = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
		// Rounded to the nearest whole unit before comparing against the ring bounds.
		final int intRadius = (int) Math.round(radius);
		int circleValue;
		// Ring width is maxRadius / 10 in integer division. A 200-wide target gives maxRadius 100
		// and rings of 10. A remainder goes to ring 1: with maxRadius 105, ring 1 covers 91 to
		// 105.
		final int maxRadius = (int) targetHalf;
		// //////////////////////////////////////
		// Rule of Scoring
		//
		// total score = score of the bullet * scoreMultiplier
		// //////////////////////////////////////
		if (intRadius <= maxRadius / 10) {
			// Worked example: a hit at local (112, 95) on a 200-wide target gives x = 12 and y =
			// -5, so the radius is 13. That falls in (10, 20], ring 9, adding 18 × multiplier. If
			// maxRadius is below 10 the ring width is 0, so only radius 0 is a ten and everything
			// up to maxRadius is ring 1.
			hudHandler.mInfoText.setText("10");
			hudHandler.mGoodShootText.setText(resources.getString(R.string.perfect));
			score += scoreMultiplier * 20;
			lastValue = scoreMultiplier * 20;
			hudHandler.mLevelScoreText.setText("" + score);
			circleValue = 10;
		} else if (intRadius > maxRadius / 10 && intRadius <= (maxRadius / 10) * 2) {
			hudHandler.mInfoText.setText("9");
			score += scoreMultiplier * 18;
			lastValue = scoreMultiplier * 18;
			hudHandler.mLevelScoreText.setText("" + score);
			hudHandler.mGoodShootText.setText(resources.getString(R.string.excellent));
			circleValue = 9;
		} else if (intRadius > (maxRadius / 10) * 2 && intRadius <= (maxRadius / 10) * 3) {
			// Rings 7 and below write no rating text, so the rating shows whatever it already
			// held.
			hudHandler.mInfoText.setText("8");
			hudHandler.mGoodShootText.setText(resources.getString(R.string.not_bad));
			score += scoreMultiplier * 16;
			lastValue = scoreMultiplier * 16;
			hudHandler.mLevelScoreText.setText("" + score);
			circleValue = 8;
		} else if (intRadius > (maxRadius / 10) * 3 && intRadius <= (maxRadius / 10) * 4) {
			hudHandler.mInfoText.setText("7");
			score += scoreMultiplier * 14;
			lastValue = scoreMultiplier * 14;
			hudHandler.mLevelScoreText.setText("" + score);
			circleValue = 7;
		} else if (intRadius > (maxRadius / 10) * 4 && intRadius <= (maxRadius / 10) * 5) {
			hudHandler.mInfoText.setText("6");
			score += scoreMultiplier * 12;
			lastValue = scoreMultiplier * 12;
			hudHandler.mLevelScoreText.setText("" + score);
			circleValue = 6;
		} else if (intRadius > (maxRadius / 10) * 5 && intRadius <= (maxRadius / 10) * 6) {
			hudHandler.mInfoText.setText("5");
			score += scoreMultiplier * 10;
			lastValue = scoreMultiplier * 10;
			hudHandler.mLevelScoreText.setText("" + score);
			circleValue = 5;
		} else if (intRadius > (maxRadius / 10) * 6 && intRadius <= (maxRadius / 10) * 7) {
			hudHandler.mInfoText.setText("4");
			// Points drop faster in the outer rings: 7, 5, 2 and 1 for rings 4 to 1, against 20
			// down to 10 for rings 10 to 5.
			score += scoreMultiplier * 7;
			lastValue = scoreMultiplier * 7;
			hudHandler.mLevelScoreText.setText("" + score);
			circleValue = 4;
		} else if (intRadius > (maxRadius / 10) * 7 && intRadius <= (maxRadius / 10) * 8) {
			hudHandler.mInfoText.setText("3");
			score += scoreMultiplier * 5;
			lastValue = scoreMultiplier * 5;
			hudHandler.mLevelScoreText.setText("" + score);
			circleValue = 3;
		} else if (intRadius > (maxRadius / 10) * 8 && intRadius <= (maxRadius / 10) * 9) {
			hudHandler.mInfoText.setText("2");
			score += scoreMultiplier * 2;
			lastValue = scoreMultiplier * 2;
			hudHandler.mLevelScoreText.setText("" + score);
			circleValue = 2;
		} else if (intRadius > (maxRadius / 10) * 9 && intRadius <= maxRadius) {
			hudHandler.mInfoText.setText("1");
			score += scoreMultiplier * 1;
			lastValue = scoreMultiplier * 1;
			hudHandler.mLevelScoreText.setText("" + score);
			circleValue = 1;
		} else {
			// A hit beyond the radius shows 0 and leaves the score and lastValue unchanged.
			hudHandler.mInfoText.setText("0");
			circleValue = 0;
		}
		// Added even for a zero ring, so misses lower the average used for efficiency.
		finalResult += circleValue;
		return score;
	}

	/**
	 * Call this when a scene starts. It does not reset lastValue or efficiency.
	 */
	public void setCountsToZero() {
		oneSceneBottlesCount = 0;
		oneScenePoppersCount = 0;
		oneSceneHeadCount = 0;
		oneSceneCenterCount = 0;
		possibleTens = 0;
		finalResult = 0;
	}

	/**
	 * Adds the per-scene counters to the saved totals. The counters are not reset here, so a
	 * second call without setCountsToZero adds the same scene twice.
	 */
	public synchronized void writeGlobalCounts() {
		int bottlesCount = activity.mSaveGame.getLevelPoints(Const.BOTTLES_COUNT) + oneSceneBottlesCount;
		// Prints each new total to standard output as it is computed.
		System.out.println(bottlesCount);
		activity.mSaveGame.setLevelPoints(Const.BOTTLES_COUNT, bottlesCount);
		int poppersCount = activity.mSaveGame.getLevelPoints(Const.POPPERS_COUNT) + oneScenePoppersCount;
		System.out.println(poppersCount);
		activity.mSaveGame.setLevelPoints(Const.POPPERS_COUNT, poppersCount);
		int headShotsCount = activity.mSaveGame.getLevelPoints(Const.HEAD_SHOTS_COUNT) + oneSceneHeadCount;
		System.out.println(headShotsCount);
		activity.mSaveGame.setLevelPoints(Const.HEAD_SHOTS_COUNT, headShotsCount);
		int centerShotsCount = activity.mSaveGame.getLevelPoints(Const.CENTER_SHOTS_COUNT) + oneSceneCenterCount;
		System.out.println(centerShotsCount);
		activity.mSaveGame.setLevelPoints(Const.CENTER_SHOTS_COUNT, centerShotsCount);
		
		// The average ring value times ten gives a number from 0 to 100. Three hits in rings 10, 9
		// and 0 give 19 / 3 × 10 ≈ 63.3. With no circular hits, efficiency is 0 instead of
		// dividing by zero.
		if (possibleTens!=0) efficiency=((float) finalResult/possibleTens)*10;
		  else efficiency=0;
		  // commit writes synchronously and overwrites the stored value, so the stored efficiency
		  // covers only the latest scene.
		  preferences.edit().putFloat(Const.TARGET_EFFICIENCY, efficiency).commit();
	}

}
