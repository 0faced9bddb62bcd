/*
 * Shows the end-of-level screen for the level just played. The constructor saves the score as the
 * new best when it beats the stored one, then builds a menu child scene with the level name,
 * score, best-score line, one to three stars and the Menu, Try again and Next buttons. The star
 * count and whether Next is offered both come from the stored best score, compared with integer
 * fractions of the level's stored maximum, read from the default shared preferences.
 * onMenuItemClicked sends each button to SceneManager. When the current level is 12, Next opens a
 * rating dialog instead of loading a level.
 */
package net.allanex.android.games.ars.scenes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import net.allanex.android.games.ars.Const;
import net.allanex.android.games.ars.managers.SceneManager;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.adt.color.Color;

public class LevelFinishedMenuScene extends BaseScene implements
		MenuScene.IOnMenuItemClickListener {

	private MenuScene levelFinishedMenu;
	private ScaleMenuItemDecorator nextMenuItem;

	/**
	 * Menu item IDs given to each SpriteMenuItem and matched by onMenuItemClicked through getID().
	 */
	private final int MENU = 0;
	private final int NEXT = 1;
	private final int TRY_AGAIN = 2;
	private final int RATE = 4;

	/**
	 * nextLevel is what Next loads; previousLevel is the level just finished, so it keys every
	 * preference read here and is what Try again reloads.
	 */
	private int nextLevel;
	private int previousLevel;
	public int mLevelScore;

	private Text levelNameText;
	private Text scoreText;
	private Text bestScoreText;

	private SharedPreferences preferences;

	/**
	 * True only when this run strictly beat the stored best; it picks between the "New High
	 * Score!" and "Best: N" texts.
	 */
	private boolean showHighScore;

	private boolean bubbleActive = false;

	/**
	 * Larger of the stored best and this run's score, after the constructor's update.
	 */
	private int intBestScore;

	private int lastPlayedLevel;

	public LevelFinishedMenuScene(int pPreviousLevel, int pNextLevel,
			int previousLevelScore) {
		this.mLevelScore = previousLevelScore;
		this.nextLevel = pNextLevel;
		this.previousLevel = pPreviousLevel;
		preferences = PreferenceManager.getDefaultSharedPreferences(activity
				.getApplicationContext());

		// The key is Const.LEVEL_BEST_SCORE followed by the level number; a level never scored
		// reads as 0.
		intBestScore = preferences.getInt(Const.LEVEL_BEST_SCORE + previousLevel, 0);

		// The comparison is strict. For example, stored 120 and score 150 saves 150 and shows "New
		// High Score!", while a score of exactly 120 leaves the stored value alone and shows
		// "Best: 120".
		if (intBestScore < mLevelScore) {
			intBestScore = mLevelScore;
			// commit() writes synchronously, so createMenuChildScene, which reads this key back
			// for the stars and the Next button, already sees this run's best.
			preferences.edit().putInt(Const.LEVEL_BEST_SCORE + previousLevel, intBestScore)
					.commit();
			showHighScore = true;
		} else {
			showHighScore = false;
		}

		// Must run before the text setup below, since levelNameText, scoreText and bestScoreText are created
		// there.
		createMenuChildScene();

		levelNameText.setText("  LEVEL  " + previousLevel);
		levelNameText.setPosition(150, 135);
		levelNameText.setColor(Color.WHITE);

		scoreText.setText(mLevelScore + "");
		scoreText.setPosition(150, 40);
		scoreText.setColor(Color.YELLOW);

		if (showHighScore) {
			bestScoreText.setVisible(true);
			bestScoreText.setText("New High Score!");
			bestScoreText.setPosition(360, 40);
		} else {
			bestScoreText.setText("Best: " + intBestScore);
			// The entity is positioned by its centre, so adding half the width keeps the text's
			// left edge at x 410 whatever the number's length.
			bestScoreText.setPosition(410 + bestScoreText.getWidth() / 2, 40);
		}

		lastPlayedLevel = previousLevel;

		// Written after every finish, whatever the score.
		preferences.edit().putInt("last_level", lastPlayedLevel).commit();

	}

	@Override
	public void createScene() {
		// Plain white clear colour; the visible backdrop is the full-screen sprite attached in
		// createMenuChildScene.
		setBackground(new Background(Color.WHITE));
	}

	private void createMenuChildScene() {

		levelFinishedMenu = new MenuScene(camera);
		// Item positions set later are offsets from this point, so -240, 0 and 240 place the
		// buttons left, middle and right.
		levelFinishedMenu.setPosition(400, 240);

		levelNameText = new Text(0, 0, gameResourcesManager.mFont60Italic, "", 50,
				vbom);
		scoreText = new Text(50, 150, gameResourcesManager.mFont72Italic, "", 50, vbom);
		bestScoreText = new Text(50, 150, gameResourcesManager.mFont36Italic, "", 50,
				vbom);
		bestScoreText.setColor(0.81f, 0.8f, 0.03f);

		// Attached to this scene itself, so it draws beneath the menu child scene.
		attachChild(new Sprite(400, 240, gameResourcesManager.menuBackgroundTR,
				vbom));

		final Sprite infoTextBack = new Sprite(400, 385,
				gameResourcesManager.menuSceneFinishedInfoTextBackTR, vbom);
		attachChild(infoTextBack);

		final Sprite starsBackground = new Sprite(0, 0, gameResourcesManager.menuStarsBackgroundTR,
				vbom);

		// Children are positioned in their parent's coordinates, so this puts the star strip's
		// centre half its size plus 20 in from the info panel's top-right corner.
		starsBackground.setPosition(infoTextBack.getWidth()
				- (starsBackground.getWidth() / 2) - 20, infoTextBack
				.getHeight() - (starsBackground.getHeight() / 2) - 20);

		giveMeMyStars(starsBackground);

		infoTextBack.attachChild(starsBackground);

		infoTextBack.attachChild(levelNameText);
		infoTextBack.attachChild(scoreText);
		infoTextBack.attachChild(bestScoreText);

		final IMenuItem menuMenuItem = new ScaleMenuItemDecorator(
				new SpriteMenuItem(MENU, gameResourcesManager.menuMenuTR, vbom),
				1.2f, 1);

		nextMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(NEXT,
				gameResourcesManager.menuNextTR, vbom), 1.2f, 1);
		final IMenuItem tryAgainMenuItem = new ScaleMenuItemDecorator(
				new SpriteMenuItem(TRY_AGAIN,
						gameResourcesManager.mPauseSceneTryAgainButtonTR, vbom),
				1.2f, 1);

		levelFinishedMenu.addMenuItem(menuMenuItem);
		levelFinishedMenu.addMenuItem(tryAgainMenuItem);
		levelFinishedMenu.addMenuItem(nextMenuItem);

		// Must come after every addMenuItem, because it lays out animations for the items already
		// added.
		levelFinishedMenu.buildAnimations();

		// Without this the menu child scene would paint its own background over the panel and
		// sprites.
		levelFinishedMenu.setBackgroundEnabled(false);

		// Next is offered only when the best exceeds 60% of the stored maximum, using integer
		// division. With a maximum of 250 the threshold is 150: a best of 151 shows Next on the
		// right, while 150 hides it and Try again moves into the right-hand slot. A missing
		// maximum reads as 0, so any positive best shows Next.
		if (preferences.getInt(Const.LEVEL_BEST_SCORE + previousLevel, 0) > preferences
				.getInt("MAX_LEVEL_" + previousLevel, 0) * 6 / 10) {
			menuMenuItem.setPosition(-240, -150);
			nextMenuItem.setPosition(240, -150);
			tryAgainMenuItem.setPosition(0, -150);
		} else {
			nextMenuItem.setVisible(false);
			menuMenuItem.setPosition(-240, -150);
			tryAgainMenuItem.setPosition(240, -150);

		}
		levelFinishedMenu.setOnMenuItemClickListener(this);

		// As the child scene, the menu sits on top and receives the touches that reach
		// onMenuItemClicked.
		setChildScene(levelFinishedMenu);

		activity.setAdMobVisible();

	}

	/**
	 * Builds a yellow and a white star for each of three slots, at 1/6, 1/2 and 5/6 of the strip
	 * width, and attaches one star per slot according to the best score. With a maximum of 250 the
	 * thresholds are 150, 175 and 225: a best of 140 gives three white stars, 160 gives one
	 * yellow, 200 gives two yellow and 230 gives three yellow.
	 */
	private void giveMeMyStars(Sprite pStarsBackground) {

		Sprite starYellow1 = new Sprite(pStarsBackground.getWidth() / 6,
				pStarsBackground.getHeight() / 2,
				gameResourcesManager.menuYellowStarBigTR, vbom);

		Sprite starYellow2 = new Sprite(pStarsBackground.getWidth() / 2,
				pStarsBackground.getHeight() / 2,
				gameResourcesManager.menuYellowStarBigTR, vbom);

		Sprite starYellow3 = new Sprite(pStarsBackground.getWidth() * 5 / 6,
				pStarsBackground.getHeight() / 2,
				gameResourcesManager.menuYellowStarBigTR, vbom);

		Sprite starWhite1 = new Sprite(pStarsBackground.getWidth() / 6,
				pStarsBackground.getHeight() / 2,
				gameResourcesManager.menuWhiteStarBigTR, vbom);

		Sprite starWhite2 = new Sprite(pStarsBackground.getWidth() / 2,
				pStarsBackground.getHeight() / 2,
				gameResourcesManager.menuWhiteStarBigTR, vbom);

		Sprite starWhite3 = new Sprite(pStarsBackground.getWidth() * 5 / 6,
				pStarsBackground.getHeight() / 2,
				gameResourcesManager.menuWhiteStarBigTR, vbom);

		if (preferences.getInt(Const.LEVEL_BEST_SCORE + previousLevel, 0) < preferences.getInt(
				"MAX_LEVEL_" + previousLevel, 0) * 6 / 10) {

			pStarsBackground.attachChild(starWhite1);
			pStarsBackground.attachChild(starWhite2);
			pStarsBackground.attachChild(starWhite3);

		} else if (preferences.getInt(Const.LEVEL_BEST_SCORE + previousLevel, 0) <= preferences
				.getInt("MAX_LEVEL_" + previousLevel, 0) * 7 / 10) {

			pStarsBackground.attachChild(starYellow1);
			pStarsBackground.attachChild(starWhite2);
			pStarsBackground.attachChild(starWhite3);
			
		} else if (preferences.getInt(Const.LEVEL_BEST_SCORE + previousLevel, 0) > preferences.getInt(
				"MAX_LEVEL_" + previousLevel, 0) * 7 / 10 && preferences.getInt(Const.LEVEL_BEST_SCORE + previousLevel, 0) < preferences.getInt(
						"MAX_LEVEL_" + previousLevel, 0) * 9 / 10) { 
			
			pStarsBackground.attachChild(starYellow1);
			pStarsBackground.attachChild(starYellow2);
			pStarsBackground.attachChild(starWhite3);
			
		} else if (preferences.getInt(Const.LEVEL_BEST_SCORE + previousLevel, 0) >= preferences
				.getInt("MAX_LEVEL_" + previousLevel, 0) * 9 / 10) {

			pStarsBackground.attachChild(starYellow1);
			pStarsBackground.attachChild(starYellow2);
			pStarsBackground.attachChild(starYellow3);

		}

	}

	@Override
	public void onBackKeyPressed() {
		// Appnext Bubble
		if (bubbleActive) {
		}

		// Loads the menu scene with the reload flag, the same path the rating dialog's Yes button
		// takes.
		SceneManager.getInstance().loadMenuScene(Const.RELOAD_MENU_SCENE);
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.LEVEL_FINISHED_SCENE;
	}

	@Override
	public void disposeScene() {
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene,
			IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		switch (pMenuItem.getID()) {

		case MENU:
			SceneManager.getInstance().loadMenuSceneFromSceneFinishedMenu(
					engine);
			return true;
		case NEXT:
			// The visibility check means a hidden Next button does nothing but consume the click.
			if (nextMenuItem.isVisible()) {
				// Tests SceneManager's current level rather than previousLevel.
				if (SceneManager.getInstance().getCurrentLevel() != 12) {
					SceneManager.getInstance().setLevel(nextLevel);
					activity.setAdMobInVisible();

				} else {
					// This listener runs on the engine's thread, but Android dialogs must be built
					// and shown on the UI thread.
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							AlertDialog.Builder alert = new AlertDialog.Builder(activity);
							alert.setTitle("That's all for now");
							alert.setMessage("If you enjoyed playing this game, you can support my work and motivate me to add new levels by rating  Shooting Expert on GooglePlay.\nDo you want to rate this game?");

							alert.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialogInterface,
												int clickedButton) {
											// Opens the store listing through a market: URI, then
											// reloads the menu scene behind it.
											Intent intent = new Intent(
													Intent.ACTION_VIEW);
											intent.setData(Uri
													.parse("market://details?id=net.allanex.android.games.ars"));
											activity.startActivity(intent);

											SceneManager.getInstance()
													.loadMenuScene(Const.RELOAD_MENU_SCENE);
										}
									});
							// No only closes the dialog, leaving this scene in place.
							alert.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									});

							alert.show();
						}
					});

				}
			}

			// Consumes the click even when nothing was loaded.
			return true;

		case TRY_AGAIN:
			activity.setAdMobInVisible();
			if (bubbleActive) {
			}
			// Reloads the level that was just finished.
			SceneManager.getInstance().setLevel(previousLevel);
			return true;

		case RATE:
			return true;
		}
		// Reached for any ID without a case; reports the click as unhandled.
		return false;
	}

	@Override
	public HUD getHud() {

		// This scene uses no HUD.
		return null;
	}

	@Override
	public void setHud(HUD hud) {

	}
}
