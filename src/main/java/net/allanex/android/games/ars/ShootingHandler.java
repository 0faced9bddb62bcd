/*
 * Resolves one shot against the sprite that was hit and returns the updated score. Each call
 * re-reads the HUD and shooter singletons and the sound preference, registers fresh scale-pulse
 * modifiers on the three HUD texts, then branches on the target's class. Circular targets get a
 * hole sprite and a ring score from calculateResult. Poppers play their pop animation once, and
 * bottles play a break sound when sound is on, then detach. Every branch except the circular one
 * is guarded by its isShooted flag, so a second hit on the same object changes nothing.
 */
package net.allanex.android.games.ars;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import net.allanex.android.games.ars.managers.GameResourcesManager;
import net.allanex.android.games.ars.targets.Bottle;
import net.allanex.android.games.ars.targets.CircularTarget;
import net.allanex.android.games.ars.targets.GoodPopper;
import net.allanex.android.games.ars.targets.Popper;
import net.allanex.android.games.ars.targets.SmallBottle;
import net.allanex.android.games.ars.targets.SmallGoodPopper;
import net.allanex.android.games.ars.targets.SmallPopper;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public class ShootingHandler {

    /**
     * Created lazily by getInstance on its first call and reused afterwards.
     */
    public static ShootingHandler INSTANCE;
    /**
     * Both fields are taken from the GameResourcesManager singleton when this object is
     * constructed, so that manager must be set up before the first getInstance call.
     */
    private VertexBufferObjectManager vbom = GameResourcesManager.getInstance().vbom;
    private GameResourcesManager resourcesManager = GameResourcesManager.getInstance();
    /**
     * These four fields are reassigned at the start of every shootResponse call rather than at
     * construction.
     */
    private HUDHandler hudHandler;
    private Shooter shooter;
    private boolean soundEnabled;
    private SharedPreferences preferences;

    public static ShootingHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ShootingHandler();

        }
        return INSTANCE;
    }

    /**
     * Adds the target-specific points to pScore and returns the result. A sprite matching none of
     * the branches comes back with pScore unchanged, but the HUD texts still get their pulse
     * modifiers. The method is synchronized on the singleton instance.
     */
    public synchronized int shootResponse(final Scene pScene, Sprite pTargetSprite, int pScore) {

        hudHandler = HUDHandler.getInstance();
        shooter = Shooter.getInstance();

        // The preference is re-read on every shot, so a settings change applies from the next
        // shot, and it defaults to true when unset.
        preferences = PreferenceManager.getDefaultSharedPreferences(GameResourcesManager.getInstance().activity.getApplicationContext());
        soundEnabled = preferences.getBoolean(Const.SOUND, true);


        // Grows the text from scale 1 to 1.5 over 0.5 s, then shrinks it back over 0.25 s. When
        // finished, it hides the text and empties it so no stale feedback remains on screen.
        SequenceEntityModifier infoTextModifier = new SequenceEntityModifier(new ScaleModifier(0.5f, 1, 1.5f), new ScaleModifier(0.25f, 1.5f, 1)) {
            @Override
            protected void onModifierStarted(final IEntity pItem) {
                super.onModifierStarted(pItem);
            }

            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                pItem.setVisible(false);
                ((Text) pItem).setText("");
            }
        };

        // Same pulse and self-clearing behaviour as the info text, applied to the praise/warning
        // text.
        SequenceEntityModifier goodShootTextModifier = new SequenceEntityModifier(new ScaleModifier(0.5f, 1, 1.5f), new ScaleModifier(0.25f, 1.5f, 1)) {
            @Override
            protected void onModifierStarted(final IEntity pItem) {
                super.onModifierStarted(pItem);
            }

            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                pItem.setVisible(false);
                ((Text) pItem).setText("");
            }
        };


        hudHandler.mInfoText.registerEntityModifier(infoTextModifier);
        hudHandler.mGoodShootText.registerEntityModifier(goodShootTextModifier);
        // The score text pulses faster, 0.25 s each way, and has no finish handler, so it stays
        // visible with its value.
        hudHandler.mLevelScoreText.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.25f, 1, 1.5f), new ScaleModifier(0.25f, 1.5f, 1)));

        // The shooting point in scene coordinates, later converted into the target's own
        // coordinate space.
        float[] coordinates = new float[]{
                shooter.mShootingPoint.getX(),
                shooter.mShootingPoint.getY()};

        // if it is a target
        if (pTargetSprite instanceof CircularTarget) {


            // No colour is set in this branch, so both texts keep whatever colour they last had.
            hudHandler.mInfoText.setVisible(true);
            hudHandler.mGoodShootText.setVisible(true);

            // Puts the Hole on the target in the shooting point
            float[] localTargetCoordinates = pTargetSprite.convertSceneCoordinatesToLocalCoordinates(coordinates);
            // The hole is placed at the hit point in the target's local space and attached as a
            // child, so it moves with the target.
            Sprite hole = new Sprite(localTargetCoordinates[0],
                    localTargetCoordinates[1],
                    resourcesManager.mHoleTextureRegion, vbom);

            pTargetSprite.attachChild(hole);


            // Half the width serves as the radius, and calculateResult treats local point (radius,
            // radius) as the centre.
            pScore = calculateResult(localTargetCoordinates,
                    pTargetSprite.getWidth() / 2, pScore);

        }
        // if it is a Popper Bonus
        else if (pTargetSprite instanceof Popper) {
            // An already popped popper falls through with no score, text or animation change.
            if (!(((Popper) pTargetSprite).isShooted())) {
                hudHandler.mInfoText.setVisible(true);
                hudHandler.mInfoText.setColor(Color.GREEN);
                hudHandler.mGoodShootText.setVisible(true);
                // Colour channels are given as 0..1 floats, hence the division by 255.
                hudHandler.mGoodShootText.setColor(82 / 255f, 23 / 255f, 100 / 255f);

                // animate the Pop
                long[] frameDurations = new long[]{100, 90, 80, 70, 60, 50, 40, 30, 30};
                ((Popper) pTargetSprite).animate(frameDurations, 0, resourcesManager.mPoperTiledTextureRegion.getTileCount() - 1, false);

                // Returned to the caller, and also shown right away in the level score text.
                pScore += 30;
                hudHandler.mLevelScoreText.setText(pScore + "");

                hudHandler.mInfoText.setText("30");
                hudHandler.mGoodShootText.setText("Good!");
                ((Popper) pTargetSprite).setShooted(true);
            }

        }
        // if it is a Small Popper Bonus
        else if (pTargetSprite instanceof SmallPopper) {
            if (!(((SmallPopper) pTargetSprite).isShooted())) {
                hudHandler.mInfoText.setVisible(true);
                hudHandler.mGoodShootText.setVisible(true);

                // animate the Pop
                long[] frameDurations = new long[]{100, 90, 80, 70, 60, 50, 40, 30, 30};
                ((SmallPopper) pTargetSprite).animate(frameDurations, 0, resourcesManager.mPoperSmallTiledTR.getTileCount() - 1, false);

                // The small popper is worth double the regular one. Unlike the Popper branch, it
                // sets no text colours.
                pScore += 60;
                hudHandler.mLevelScoreText.setText(pScore + "");

                hudHandler.mInfoText.setText("60");
                hudHandler.mGoodShootText.setText("Nice!");

                ((SmallPopper) pTargetSprite).setShooted(true);
            }

        }

        // if it is a Bad Popper which contains a Good
        else if (pTargetSprite instanceof GoodPopper) {
            if (!(((GoodPopper) pTargetSprite).isShooted())) {
                hudHandler.mInfoText.setVisible(true);
                hudHandler.mGoodShootText.setVisible(true);

                // animate the Pop
                long[] frameDurations = new long[]{100, 90, 80, 70, 60, 50, 40, 30, 30};
                ((GoodPopper) pTargetSprite).animate(frameDurations, 0, resourcesManager.mGoodPopperTiledTR.getTileCount() - 1, false);

                // Hitting a popper that hides a good one is a penalty, and the score can go below
                // zero.
                pScore -= 50;
                hudHandler.mLevelScoreText.setText(pScore + "");

                hudHandler.mInfoText.setText("-50");
                hudHandler.mGoodShootText.setText("Wrong!");
                ((GoodPopper) pTargetSprite).setShooted(true);
            }
        }

        // if it is a Bad small Popper which contains a small Good
        else if (pTargetSprite instanceof SmallGoodPopper) {
            if (!(((SmallGoodPopper) pTargetSprite).isShooted())) {
                hudHandler.mInfoText.setVisible(true);
                hudHandler.mGoodShootText.setVisible(true);

                // animate the Pop
                long[] frameDurations = new long[]{100, 90, 80, 70, 60, 50, 40, 30, 30};
                ((SmallGoodPopper) pTargetSprite).animate(frameDurations, 0, resourcesManager.mGoodPoperSmallTiledTR.getTileCount() - 1, false);

                // The small variant doubles the penalty to 100.
                pScore -= 100;
                hudHandler.mLevelScoreText.setText(pScore + "");

                hudHandler.mInfoText.setText("-100");
                hudHandler.mGoodShootText.setText("No. Not me!");

                ((SmallGoodPopper) pTargetSprite).setShooted(true);
            }
        }
        // if it is a bottle
        else if (pTargetSprite instanceof Bottle) {
            if (!((Bottle) pTargetSprite).isShooted()) {
                // Only the break sound depends on the preference; scoring and HUD updates happen
                // either way.
                if (soundEnabled) {
                    resourcesManager.mBottleBreakSound.play();
                }
                hudHandler.mInfoText.setVisible(true);
                hudHandler.mGoodShootText.setVisible(true);

                pScore += 40;
                hudHandler.mLevelScoreText.setText(pScore + "");

                hudHandler.mInfoText.setText("40");
                hudHandler.mGoodShootText.setText("Ok!");

                ((Bottle) pTargetSprite).setShooted(true);
                // The bottle is flagged as shot before it is removed from its parent, so it can no
                // longer score.
                pTargetSprite.detachSelf();
            }

        }
        // if it is a small bottle
        else if (pTargetSprite instanceof SmallBottle) {
            if (!((SmallBottle) pTargetSprite).isShooted()) {

                if (soundEnabled) {
                    resourcesManager.mBottleBreakSound.play();
                }
                hudHandler.mInfoText.setVisible(true);
                hudHandler.mGoodShootText.setVisible(true);

                pScore += 70;
                hudHandler.mLevelScoreText.setText(pScore + "");

                hudHandler.mInfoText.setText("70");
                hudHandler.mGoodShootText.setText("Very Nice!");

                ((SmallBottle) pTargetSprite).setShooted(true);
                // As with the large bottle, the bottle is flagged and then detached; it is worth
                // 70 instead of 40.
                pTargetSprite.detachSelf();
            }
        }

        // Every branch updates pScore locally, and the caller must store this return value to keep
        // the new total.
        return pScore;
    }

    /**
     * Scores a hit on a circular target by its distance from the centre,
     * in ten rings, and updates the HUD texts.
     */
    protected int calculateResult(float[] localCoordinates, float targetRadius, int score) {


        // Offsets from the assumed centre (radius, radius) in the target's local coordinates.
        float xOffset = localCoordinates[0] - targetRadius, yOffset =
                localCoordinates[1] - targetRadius;

        double distance = Math.sqrt(Math.pow(xOffset, 2) + Math.pow(yOffset, 2));
        // Rounded to the nearest whole unit before ring comparison. For example, a distance of
        // 14.6 becomes 15.
        int intDistance = (int) Math.round(distance);


        // Ring width is intTargetRadius / 10 with integer truncation. For a radius of 105 the
        // width is 10, so distance 15 lands in ring 9 (over 10, at most 20) and adds 18. For any
        // radius below 10 the width is 0, so only distance 0 scores 10 and every other hit within
        // the radius scores ring 1.
        int intTargetRadius = (int) targetRadius;
        if (intDistance <= (intTargetRadius / 10)) {

            // The displayed ring number differs from the points added: ring 10 adds 20. Rings 9 to
            // 5 add double their number, and rings 4 to 1 add 7, 5, 2 and 1.
            hudHandler.mInfoText.setText("10");
            hudHandler.mGoodShootText.setText("Perfect!");
            score += 20;
            hudHandler.mLevelScoreText.setText(score + "");


        } else if (intDistance > (intTargetRadius / 10) && intDistance <= (intTargetRadius / 10) * 2) {
            hudHandler.mInfoText.setText("9");
            score += 18;
            hudHandler.mLevelScoreText.setText(score + "");
            hudHandler.mGoodShootText.setText("Excellent!");
        } else if (intDistance > (intTargetRadius / 10) * 2 && intDistance <= (intTargetRadius / 10) * 3) {
            hudHandler.mInfoText.setText("8");
            hudHandler.mGoodShootText.setText("Not bad!");
            score += 16;
            hudHandler.mLevelScoreText.setText(score + "");
        } else if (intDistance > (intTargetRadius / 10) * 3 && intDistance <= (intTargetRadius / 10) * 4) {
            // From ring 7 outwards, mGoodShootText is not set, so no praise word is shown for
            // these hits.
            hudHandler.mInfoText.setText("7");
            score += 14;
            hudHandler.mLevelScoreText.setText(score + "");
        } else if (intDistance > (intTargetRadius / 10) * 4 && intDistance <= (intTargetRadius / 10) * 5) {
            hudHandler.mInfoText.setText("6");
            score += 12;
            hudHandler.mLevelScoreText.setText(score + "");
        } else if (intDistance > (intTargetRadius / 10) * 5 && intDistance <= (intTargetRadius / 10) * 6) {
            hudHandler.mInfoText.setText("5");
            score += 10;
            hudHandler.mLevelScoreText.setText(score + "");
        } else if (intDistance > (intTargetRadius / 10) * 6 && intDistance <= (intTargetRadius / 10) * 7) {
            hudHandler.mInfoText.setText("4");
            score += 7;
            hudHandler.mLevelScoreText.setText(score + "");
        } else if (intDistance > (intTargetRadius / 10) * 7 && intDistance <= (intTargetRadius / 10) * 8) {
            hudHandler.mInfoText.setText("3");
            score += 5;
            hudHandler.mLevelScoreText.setText(score + "");
        } else if (intDistance > (intTargetRadius / 10) * 8 && intDistance <= (intTargetRadius / 10) * 9) {
            hudHandler.mInfoText.setText("2");
            score += 2;
            hudHandler.mLevelScoreText.setText(score + "");
        } else if (intDistance > (intTargetRadius / 10) * 9 && intDistance <= intTargetRadius) {
            hudHandler.mInfoText.setText("1");
            score += 1;
            hudHandler.mLevelScoreText.setText(score + "");
        } else {
            // A hit outside the radius, such as a corner of the sprite's bounding box, shows 0 and
            // leaves the score and score text unchanged.
            hudHandler.mInfoText.setText("0");
        }


        // Returns the input score plus the ring points, or the input score unchanged for a miss.
        return score;
    }
}
