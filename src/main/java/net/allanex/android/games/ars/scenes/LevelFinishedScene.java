/*
 * Shows the results screen after a level and updates the saved scores for that level. The
 * constructor scales the raw score by the HUD time bonus and adds the raw score to the all-time
 * total. It keeps each level's best and the global sum of bests in the save game, and submits a
 * new best to the level's leaderboard. It also unlocks Play Games achievements and sets shot
 * multipliers on the activity from stored counters, then builds the menu child scene. Clicks are
 * routed by item id to replaying, advancing, the menu, leaderboards, achievements, ads, or a
 * closing dialog after level 30.
 */
package net.allanex.android.games.ars.scenes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.google.android.gms.games.Games;

import net.allanex.android.games.ars.Const;
import net.allanex.android.games.ars.HUDHandler;
import net.allanex.android.games.ars.R;
import net.allanex.android.games.ars.managers.ArsManager;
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

public class LevelFinishedScene extends BaseScene implements MenuScene.IOnMenuItemClickListener,
		HUDHandler.OnShootingButtonPressed {

	final int RC_RESOLVE = 5000;
	/**
	 * Request code passed with each leaderboard and achievements screen started from this scene.
	 */
	final int RC_UNUSED = 5001;

	/**
	 * Score of the finished level after the time bonus; this is the value compared against the
	 * stored best and shown on screen.
	 */
	public int mLevelScore;
	private Resources resources;
	private Text scoreText;
	private Text bestScoreText;
	private Text globalScoreText;
	private Text levelNameText;
	private boolean mSigned;
	private SharedPreferences preferences;
	/**
	 * Level just finished; Try Again reloads it and it keys the best score, the max points and the
	 * leaderboard.
	 */
	private int previousLevel;
	private int nextLevel;
	private int allTimeScore;
	/**
	 * Starts as the stored best for the level and is replaced by mLevelScore when that is higher.
	 */
	private int intBestScore;
	/**
	 * Sum of the best scores of all levels, kept in the save game under GLOBAL_SCORE.
	 */
	private int globalScore;
	private boolean showHighScore;
	/**
	 * Best score read back after the update; it drives both the star count and whether Next is
	 * offered.
	 */
	private int bestLevelPoints;
	private int currentLevelMaxPoints;
	/**
	 * The four multipliers are assigned only when a counter reaches a tier, and only then passed
	 * to the activity.
	 */
	private float bottleShotMultiplier;
	private float popperShotMultiplier;
	private float headShotMultiplier;
	private float centerShotMultiplier;
	/**
	 * Banner sprite that parents the stars and the four texts, so their positions are relative to
	 * it.
	 */
	private Sprite infoTextBackNew;

	private ArsManager mArsManager;
	private ScaleMenuItemDecorator nextMenuItem;

	private int lastPlayedLevel;
	/**
	 * True until the level-30 rating dialog has been built once; read from the "rate" preference.
	 */
	private boolean rateShowOnce;

	private MenuScene levelFinishedMenu;

	// ===========================================================
	// Constructor
	// ===========================================================
	public LevelFinishedScene(int pPreviousLevel, int pNextLevel, int previousLevelScore) {
		// All score bookkeeping runs before createMenuChildScene, so the stars and the Next button
		// read the updated best.
		resources = activity.getResources();
		mSigned = activity.mHelper.isSignedIn();
		// The cast truncates toward zero, e.g. a raw 1203 with a 1.25 multiplier gives 1503.75 and
		// is stored as 1503.
		mLevelScore = (int) (previousLevelScore * HUDHandler.getInstance().getTimeBonusMultiplier());
		nextLevel = pNextLevel;
		previousLevel = pPreviousLevel;
		allTimeScore = activity.mSaveGame.getLevelPoints(Const.ALL_TIME_SCORE);
		// The all-time total gets the raw score without the time bonus, e.g. 1203 rather than
		// 1503.
		allTimeScore += previousLevelScore;
		activity.mSaveGame.setLevelPoints(Const.ALL_TIME_SCORE, allTimeScore);

		System.out.println("Score before multiplier : " + previousLevelScore);
		System.out.println("Score after multiplier : " + mLevelScore);
		preferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());

		// The key is MAX_LEVEL joined with the level number, and mArsManager is assigned in
		// createScene; Integer.parseInt throws NumberFormatException if the stored text is not a
		// whole number.
		currentLevelMaxPoints = Integer.parseInt(mArsManager.getString(Const.MAX_LEVEL + previousLevel));

		intBestScore = activity.mSaveGame.getLevelPoints((Const.LEVEL + previousLevel));
		globalScore = activity.mSaveGame.getLevelPoints(Const.GLOBAL_SCORE);
		// the level's old best is replaced by its new best in the global score
		globalScore -= intBestScore;
		// Only a strictly higher score counts as a new best; a tie keeps the old best and shows
		// "Best:".
		if (intBestScore < mLevelScore) {
			intBestScore = mLevelScore;

			activity.mSaveGame.setLevelPoints((Const.LEVEL + previousLevel), intBestScore);
			activity.saveLocal();
			if (activity.mHelper.isSignedIn()) {
				// getLeaderboardString gives null for levels outside 1 to 30.
				String leaderboardString = getLeaderboardString(previousLevel);

				Games.Leaderboards.submitScore(activity.mHelper.getApiClient(),

				leaderboardString, intBestScore);
			}

			showHighScore = true;

		} else {
			showHighScore = false;
		}

		// Example: global 10000 with an old best of 800 becomes 9200, and a new best of 1500 makes
		// it 10700; without a new best the same 800 is added back and the global score is
		// unchanged.
		bestLevelPoints = activity.mSaveGame.getLevelPoints((Const.LEVEL + previousLevel));
		globalScore += bestLevelPoints;
		activity.mSaveGame.setLevelPoints(Const.GLOBAL_SCORE, globalScore);
		activity.saveLocal();

		// Must run before the text setters below, because levelNameText, scoreText, bestScoreText and
		// globalScoreText are created inside createMenuChildScene and are still null until then.
		createMenuChildScene();

		// The leading space pads the label against the banner edge.
		levelNameText.setText(" " + resources.getString(R.string.level) + " " + previousLevel);
		levelNameText.setColor(Color.BLACK);
		scoreText.setText("" + mLevelScore);
		scoreText.setColor(Color.BLACK);
		// Positions are fractions of the parent banner's size, so they follow the banner texture:
		// the name sits near the left, the score at one third, and the best and global texts right
		// of center at one and two thirds of its height.
		levelNameText.setPosition(levelNameText.getParent().getWidth() / 10 + 20, levelNameText.getParent().getHeight() / 2);
		scoreText.setPosition(scoreText.getParent().getWidth() / 3 + 15, scoreText.getParent().getHeight() / 2);
		bestScoreText.setPosition(bestScoreText.getParent().getWidth() / 2 + 50, bestScoreText.getParent().getHeight() / 3);
		globalScoreText.setPosition(globalScoreText.getParent().getWidth() / 2 + 50, globalScoreText.getParent()
				.getHeight() * 2 / 3);
		globalScoreText.setText("" + globalScore);

		if (showHighScore) {
			bestScoreText.setVisible(true);
			bestScoreText.setText("New High Score!");
		}

		else {
			bestScoreText.setText("Best: " + intBestScore);

		}

		lastPlayedLevel = previousLevel;
		// commit writes synchronously, so the last played level is stored before the scene goes
		// on.
		preferences.edit().putInt("last_level", lastPlayedLevel).commit();
		rateShowOnce = preferences.getBoolean("rate", true);

		// These counters are cumulative totals read from the save game; this scene only reads
		// them.
		int bottlesCount = activity.mSaveGame.getLevelPoints(Const.BOTTLES_COUNT);
		int poppersCount = activity.mSaveGame.getLevelPoints(Const.POPPERS_COUNT);
		int headShotsCount = activity.mSaveGame.getLevelPoints(Const.HEAD_SHOTS_COUNT);
		int centerShotsCount = activity.mSaveGame.getLevelPoints(Const.CENTER_SHOTS_COUNT);

		System.out.println(bottlesCount + " " + poppersCount + " " + headShotsCount + " " + centerShotsCount);

		// The three global tiers are separate ifs, so a global score of 62000 unlocks beginner,
		// advanced and expert in the same call.
		if (globalScore >= 25000 && mSigned) {
			Games.Achievements.unlock(activity.mHelper.getApiClient(),
					resources.getString(R.string.achievement_beginner));

		}
		if (globalScore >= 45000 && mSigned) {
			Games.Achievements.unlock(activity.mHelper.getApiClient(),
					resources.getString(R.string.achievement_advanced));

		}

		if (globalScore >= 60000 && mSigned) {
			Games.Achievements.unlock(activity.mHelper.getApiClient(), resources.getString(R.string.achievement_expert));

		}

		// An else-if chain: only the highest tier reached is unlocked and applied, e.g. 250
		// bottles gives the advanced achievement and 1.25; below 50 no setter is called.
		if (bottlesCount >= 500) {
			if (mSigned) {
				Games.Achievements.unlock(activity.mHelper.getApiClient(),
						resources.getString(R.string.achievement_bottle_shots_expert));
			}
			// The multiplier is applied even when the player is not signed in, because only the
			// unlock is guarded by mSigned.
			bottleShotMultiplier = 1.4f;
			activity.setBottleMultiplier(bottleShotMultiplier);
		} else if (bottlesCount >= 200) {
			if (mSigned) {
				Games.Achievements.unlock(activity.mHelper.getApiClient(),
						resources.getString(R.string.achievement_bottle_shots_advanced));
			}
			bottleShotMultiplier = 1.25f;
			activity.setBottleMultiplier(bottleShotMultiplier);
		} else if (bottlesCount >= 50) {
			if (mSigned) {
				Games.Achievements.unlock(activity.mHelper.getApiClient(),
						resources.getString(R.string.achievement_bottle_shots_beginner));
			}
			bottleShotMultiplier = 1.15f;
			activity.setBottleMultiplier(bottleShotMultiplier);
		}

		// Popper tiers are 100, 300 and 700, giving 1.15, 1.25 and 1.4.
		if (poppersCount >= 700) {
			if (mSigned) {
				Games.Achievements.unlock(activity.mHelper.getApiClient(),
						resources.getString(R.string.achievement_popper_shots_expert));
			}
			popperShotMultiplier = 1.4f;
			activity.setPopperMultiplier(popperShotMultiplier);
		} else if (poppersCount >= 300) {
			if (mSigned) {
				Games.Achievements.unlock(activity.mHelper.getApiClient(),
						resources.getString(R.string.achievement_popper_shots_advanced));
			}
			popperShotMultiplier = 1.25f;
			activity.setPopperMultiplier(popperShotMultiplier);
		} else if (poppersCount >= 100) {
			if (mSigned) {
				Games.Achievements.unlock(activity.mHelper.getApiClient(),
						resources.getString(R.string.achievement_popper_shots_beginner));
			}
			popperShotMultiplier = 1.15f;
			activity.setPopperMultiplier(popperShotMultiplier);
		}

		// Head shot tiers are 50, 150 and 400, with the same multipliers as the other counters.
		if (headShotsCount >= 400) {
			if (mSigned) {
				Games.Achievements.unlock(activity.mHelper.getApiClient(),
						resources.getString(R.string.achievement_head_shots_expert));
			}
			headShotMultiplier = 1.4f;
			activity.setHeadMultiplier(headShotMultiplier);
		} else if (headShotsCount >= 150) {
			if (mSigned) {
				Games.Achievements.unlock(activity.mHelper.getApiClient(),
						resources.getString(R.string.achievement_head_shots_advanced));
			}
			headShotMultiplier = 1.25f;
			activity.setHeadMultiplier(headShotMultiplier);
		} else if (headShotsCount >= 50) {
			if (mSigned) {
				Games.Achievements.unlock(activity.mHelper.getApiClient(),
						resources.getString(R.string.achievement_head_shots_beginner));
			}
			headShotMultiplier = 1.15f;
			activity.setHeadMultiplier(headShotMultiplier);
		}

		// Center shot tiers match the head shot tiers: 50, 150 and 400.
		if (centerShotsCount >= 400) {
			if (mSigned) {
				Games.Achievements.unlock(activity.mHelper.getApiClient(),
						resources.getString(R.string.achievement_center_shots_expert));
			}
			centerShotMultiplier = 1.4f;
			activity.setCenterMultiplier(centerShotMultiplier);
		} else if (centerShotsCount >= 150) {
			if (mSigned) {
				Games.Achievements.unlock(activity.mHelper.getApiClient(),
						resources.getString(R.string.achievement_center_shots_advanced));
			}
			centerShotMultiplier = 1.25f;
			activity.setCenterMultiplier(centerShotMultiplier);
		} else if (centerShotsCount >= 50) {
			if (mSigned) {
				Games.Achievements.unlock(activity.mHelper.getApiClient(),
						resources.getString(R.string.achievement_center_shots_beginner));
			}
			centerShotMultiplier = 1.15f;
			activity.setCenterMultiplier(centerShotMultiplier);
		}

		// All-time points only unlock achievements; no multiplier depends on them.
		if (allTimeScore >= 1000000) {
			if (mSigned) {
				Games.Achievements.unlock(activity.mHelper.getApiClient(),
						resources.getString(R.string.achievement_points_collector_expert));
			}
		}

		else if (allTimeScore >= 500000) {
			if (mSigned) {
				Games.Achievements.unlock(activity.mHelper.getApiClient(),
						resources.getString(R.string.achievement_points_collector_advanced));
			}
		} else if (allTimeScore >= 50000) {
			if (mSigned) {
				Games.Achievements.unlock(activity.mHelper.getApiClient(),
						resources.getString(R.string.achievement_points_collector_beginner));
			}
		}
		
		
		
	}// end constructor

	/**
	 * Maps the level just finished to its per-level leaderboard id from string resources; the
	 * switch reads the field previousLevel, and any level outside 1 to 30 gives null.
	 */
	private String getLeaderboardString(int pPreviousLevel) {
		String leaderboardString = null;
		switch (previousLevel) {
		case 1:
			leaderboardString = resources.getString(R.string.leaderboard_level_1_score);
			break;
		case 2:
			leaderboardString = resources.getString(R.string.leaderboard_level_2_score);
			break;
		case 3:
			leaderboardString = resources.getString(R.string.leaderboard_level_3_score);
			break;
		case 4:
			leaderboardString = resources.getString(R.string.leaderboard_level_4_score);
			break;
		case 5:
			leaderboardString = resources.getString(R.string.leaderboard_level_5_score);
			break;
		case 6:
			leaderboardString = resources.getString(R.string.leaderboard_level_6_score);
			break;
		case 7:
			leaderboardString = resources.getString(R.string.leaderboard_level_7_score);
			break;
		case 8:
			leaderboardString = resources.getString(R.string.leaderboard_level_8_score);
			break;
		case 9:
			leaderboardString = resources.getString(R.string.leaderboard_level_9_score);
			break;
		case 10:
			leaderboardString = resources.getString(R.string.leaderboard_level_10_score);
			break;
		case 11:
			leaderboardString = resources.getString(R.string.leaderboard_level_11_score);
			break;
		case 12:
			leaderboardString = resources.getString(R.string.leaderboard_level_12_score);
			break;
		case 13:
			leaderboardString = resources.getString(R.string.leaderboard_level_13_score);
			break;
		case 14:
			leaderboardString = resources.getString(R.string.leaderboard_level_14_score);
			break;
		case 15:
			leaderboardString = resources.getString(R.string.leaderboard_level_15_score);
			break;
		case 16:
			leaderboardString = resources.getString(R.string.leaderboard_level_16_score);
			break;
		case 17:
			leaderboardString = resources.getString(R.string.leaderboard_level_17_score);
			break;
		case 18:
			leaderboardString = resources.getString(R.string.leaderboard_level_18_score);
			break;
		case 19:
			leaderboardString = resources.getString(R.string.leaderboard_level_19_score);
			break;
		case 20:
			leaderboardString = resources.getString(R.string.leaderboard_level_20_score);
			break;
		case 21:
			leaderboardString = resources.getString(R.string.leaderboard_level_21_score);
			break;
		case 22:
			leaderboardString = resources.getString(R.string.leaderboard_level_22_score);
			break;
		case 23:
			leaderboardString = resources.getString(R.string.leaderboard_level_23_score);
			break;
		case 24:
			leaderboardString = resources.getString(R.string.leaderboard_level_24_score);
			break;
		case 25:
			leaderboardString = resources.getString(R.string.leaderboard_level_25_score);
			break;
		case 26:
			leaderboardString = resources.getString(R.string.leaderboard_level_26_score);
			break;
		case 27:
			leaderboardString = resources.getString(R.string.leaderboard_level_27_score);
			break;
		case 28:
			leaderboardString = resources.getString(R.string.leaderboard_level_28_score);
			break;
		case 29:
			leaderboardString = resources.getString(R.string.leaderboard_level_29_score);
			break;
		case 30:
			leaderboardString = resources.getString(R.string.leaderboard_level_30_score);
			break;

		}
		return leaderboardString;
	}

	@Override
	public void createScene() {

		setBackground(new Background(Color.WHITE));
		if (activity.getOtherValuesManager() != null) {
			mArsManager = activity.getOtherValuesManager();

		}
	}

	/**
	 * Ids given to each SpriteMenuItem and matched in onMenuItemClicked, so each must stay
	 * distinct.
	 */
	private final int MENU = 0;
	private final int NEXT = 1;
	private final int TRY_AGAIN = 2;
	private final int LEVEL_LEADERBOARD = 5;
	private final int ALL_LEVELS_LEADERBOARD = 6;
	private final int ACHIEVEMENTS = 7;

	private void createMenuChildScene() {
		// Menu items are positioned relative to this menu scene, whose origin is moved to (400,
		// 240).
		levelFinishedMenu = new MenuScene(camera);
		levelFinishedMenu.setPosition(400, 240);

		// The texts start empty with room for 50 characters; the constructor fills and places them
		// after this method returns.
		levelNameText = new Text(0, 0, gameResourcesManager.mFont36Italic,
				"", 50, this.vbom);

		scoreText = new Text(50, 150, gameResourcesManager.mFont48Italic, "",
				50, this.vbom);

		bestScoreText = new Text(50, 150, gameResourcesManager.mFont24Italic,
				"", 50, this.vbom);

		// Yellowish tint for the best-score line.
		bestScoreText.setColor(.81f, .8f, .03f);

		// The full-screen background is attached to this scene itself, behind the banner added
		// next.
		Sprite levelFinishedBackground = new Sprite(400, 240, gameResourcesManager.menuBackgroundTR, this.vbom);
		attachChild(levelFinishedBackground);

		globalScoreText = new Text(0, 0, gameResourcesManager.mFont18Italic, "", 50,
				this.vbom);
		infoTextBackNew = new Sprite(0, 0, gameResourcesManager.menuSceneFinishedInfoTextNewBackTR, this.vbom);

		// Puts the banner near the top edge: its center sits half its height plus 5 below
		// CAMERA_HEIGHT.
		infoTextBackNew.setPosition(400, Const.CAMERA_HEIGHT - infoTextBackNew.getHeight() / 2 - 5);
		attachChild(infoTextBackNew);

		Sprite starsBackground;

		starsBackground = new Sprite(0, 0, gameResourcesManager.menuStarsBackgroundTR, this.vbom);

		// The star panel sits at the banner's right end, inset 5 pixels and vertically centered.
		starsBackground.setPosition(infoTextBackNew.getWidth() - starsBackground.getWidth() / 2 - 5,
				infoTextBackNew.getHeight() / 2);
		// Depends on bestLevelPoints and currentLevelMaxPoints, which the constructor sets before
		// calling this method.
		giveMeMyStars(starsBackground);

		infoTextBackNew.attachChild(starsBackground);

		infoTextBackNew.attachChild(levelNameText);
		infoTextBackNew.attachChild(scoreText);
		infoTextBackNew.attachChild(bestScoreText);
		infoTextBackNew.attachChild(globalScoreText);
		infoTextBackNew.setColor(214 / 255f, 239 / 255f, 49 / 255f);

		// ScaleMenuItemDecorator grows the item to 1.2 while pressed and back to 1 otherwise.
		final IMenuItem menuMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU,
				gameResourcesManager.menuButtonsNewTR, vbom), 1.2f, 1);
		this.addTextToMenuItem(menuMenuItem, "" + activity.getText(R.string.menu));

		nextMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(
				NEXT, gameResourcesManager.menuButtonsNewTR, vbom), 1.2f, 1);
		this.addTextToMenuItem(nextMenuItem, "" + activity.getText(R.string.next));

		final IMenuItem tryAgainMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(
				TRY_AGAIN, gameResourcesManager.menuButtonsNewTR, vbom), 1.2f, 1);
		this.addTextToMenuItem(tryAgainMenuItem, "" + activity.getText(R.string.try_again));

		final IMenuItem levelLeaderboardMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(
				LEVEL_LEADERBOARD, gameResourcesManager.menuButtonsNewTR, vbom), 1.2f, 1);
		// The label includes the finished level's number, matching the leaderboard opened by this
		// item.
		this.addTextToMenuItem(levelLeaderboardMenuItem, "" + activity.getText(R.string.level)+ " "+previousLevel +"\nLEADERBOARD");

		final IMenuItem achievementsMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(
				ACHIEVEMENTS, gameResourcesManager.menuButtonsNewTR, vbom), 1.2f, 1);
		this.addTextToMenuItem(achievementsMenuItem, "" + activity.getText(R.string.achievements_text));

		final IMenuItem allLevelsLeaderboardMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(
				ALL_LEVELS_LEADERBOARD, gameResourcesManager.menuButtonsNewTR, vbom), 1.2f, 1);
		this.addTextToMenuItem(allLevelsLeaderboardMenuItem, "" + activity.getText(R.string.leaderboard_text));
		
		

		levelLeaderboardMenuItem.setPosition(-220, -100);
		// This color replaces the green that addTextToMenuItem just set.
		levelLeaderboardMenuItem.setColor(activity.getResources().getColor(R.color.g_green));
		achievementsMenuItem.setPosition(0, -100);
		achievementsMenuItem.setColor(activity.getResources().getColor(R.color.g_green));
		allLevelsLeaderboardMenuItem.setPosition(220, -100);
		allLevelsLeaderboardMenuItem.setColor(activity.getResources().getColor(R.color.g_green));

		// The menu items are added in order; buildAnimations then lays them out, which is why
		// positions are set again below.
		levelFinishedMenu.addMenuItem(menuMenuItem);
		levelFinishedMenu.addMenuItem(tryAgainMenuItem);
		levelFinishedMenu.addMenuItem(nextMenuItem);

		levelFinishedMenu.addMenuItem(levelLeaderboardMenuItem);
		levelFinishedMenu.addMenuItem(achievementsMenuItem);
		levelFinishedMenu.addMenuItem(allLevelsLeaderboardMenuItem);
		levelFinishedMenu.buildAnimations();
		levelFinishedMenu.setBackgroundEnabled(false);
		// buildAnimations() repositions the items, so set the final layout afterwards
		levelLeaderboardMenuItem.setPosition(-240, -100);
		achievementsMenuItem.setPosition(0, -100);
		allLevelsLeaderboardMenuItem.setPosition(240, -100);
		
		
		// the next level is unlocked only with at least 40% of the level's max points
		if (bestLevelPoints >= (currentLevelMaxPoints * 4) / 10) {

			// Example with 1000 max points: a best of 400 shows Next, 399 hides it; the threshold
			// uses integer division.
			menuMenuItem.setPosition(-240, -190);
			nextMenuItem.setPosition(240, -190);
			tryAgainMenuItem.setPosition(0, -190);
		} else {
			// Next is hidden and the other two buttons shift down to fill its place.
			nextMenuItem.setVisible(false);
			menuMenuItem.setPosition(-240, -200);
			tryAgainMenuItem.setPosition(240, -200);

		}

		// setChildScene shows the menu over this scene, with its background disabled so the banner
		// stays visible.
		levelFinishedMenu.setOnMenuItemClickListener(this);
		setChildScene(levelFinishedMenu);
		// The banner ad shows on this screen; Next and Try Again hide it again before leaving.
		activity.setAdMobVisible();

	}// end creating SubMenu

	/**
	 * Builds all six star sprites but attaches three, filling yellow from the left by best points.
	 * With 1000 max points: below 400 shows none, 400 to 700 one, 701 to 899 two, 900 and up
	 * three.
	 */
	private void giveMeMyStars(Sprite pStarsBackground) {
		// Star centers sit at one sixth, one half and five sixths of the panel width.
		Sprite starYellow1 = new Sprite(pStarsBackground.getWidth() / 6, pStarsBackground.getHeight() / 2,
				gameResourcesManager.menuYellowStarBigTR, this.vbom);
		Sprite starYellow2 = new Sprite(pStarsBackground.getWidth() / 2, pStarsBackground.getHeight() / 2,
				gameResourcesManager.menuYellowStarBigTR, this.vbom);
		Sprite starYellow3 = new Sprite(pStarsBackground.getWidth() * 5 / 6, pStarsBackground.getHeight() / 2,
				gameResourcesManager.menuYellowStarBigTR, this.vbom);

		Sprite starWhite1 = new Sprite(pStarsBackground.getWidth() / 6, pStarsBackground.getHeight() / 2,
				gameResourcesManager.menuWhiteStarBigTR, this.vbom);
		Sprite starWhite2 = new Sprite(pStarsBackground.getWidth() / 2, pStarsBackground.getHeight() / 2,
				gameResourcesManager.menuWhiteStarBigTR, this.vbom);
		Sprite starWhite3 = new Sprite(pStarsBackground.getWidth() * 5 / 6, pStarsBackground.getHeight() / 2,
				gameResourcesManager.menuWhiteStarBigTR, this.vbom);

		if (bestLevelPoints < (currentLevelMaxPoints * 4) / 10) {
			pStarsBackground.attachChild(starWhite1);
			pStarsBackground.attachChild(starWhite2);
			pStarsBackground.attachChild(starWhite3);
		} else if (bestLevelPoints <= (currentLevelMaxPoints * 7) / 10) {
			pStarsBackground.attachChild(starYellow1);
			pStarsBackground.attachChild(starWhite2);
			pStarsBackground.attachChild(starWhite3);
		} else if (bestLevelPoints > (currentLevelMaxPoints * 7) / 10
				&& bestLevelPoints < (currentLevelMaxPoints * 9) / 10) {
			pStarsBackground.attachChild(starYellow1);
			pStarsBackground.attachChild(starYellow2);
			pStarsBackground.attachChild(starWhite3);
		} else if (bestLevelPoints >= (currentLevelMaxPoints * 9) / 10) {
			pStarsBackground.attachChild(starYellow1);
			pStarsBackground.attachChild(starYellow2);
			pStarsBackground.attachChild(starYellow3);
		}

	}


	/**
	 * Back returns to the menu, asking for it to be reloaded.
	 */
	@Override
	public void onBackKeyPressed() {
		SceneManager.getInstance().loadMenuScene(Const.RELOAD_MENU_SCENE);

	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.LEVEL_FINISHED_SCENE;
	}

	@Override
	public void disposeScene() {
	}

	/**
	 * Returns true for every known id, including a click on the hidden Next item, and false for
	 * any other id.
	 */
	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX,
			float pMenuItemLocalY) {
		switch (pMenuItem.getID()) {
		case NEXT:
			// The visibility check makes a click on the hidden Next item do nothing.
			if (nextMenuItem.isVisible()) {
				// Progress is saved before an ad, a dialog or the next level takes over.
				activity.saveLocal();
				boolean loadNextLevel = true;
				// On levels 5, 15, 25 and 30 loadNextLevel becomes false, so clicking Next does not
				// load the next level; the interstitial or the closing dialog takes over instead.
				if (SceneManager.getInstance().getCurrentLevel() == 5) {
					loadNextLevel = false;
					activity.setAdMobInVisible();
					activity.showAdMobInterstitial(Const.LOCATION_5);
				} else if (SceneManager.getInstance().getCurrentLevel() == 15) {
					loadNextLevel = false;
					activity.setAdMobInVisible();
					activity.showAdMobInterstitial(Const.LOCATION_15);
				} else if (SceneManager.getInstance().getCurrentLevel() == 25) {
					loadNextLevel = false;
					activity.setAdMobInVisible();
					activity.showAdMobInterstitial(Const.LOCATION_25);
				} else if (SceneManager.getInstance().getCurrentLevel() == 30) {
					loadNextLevel = false;

					// AlertDialog must be built and shown on the Android UI thread, so this work
					// is posted there.
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {

							AlertDialog.Builder alert = new AlertDialog.Builder(activity);

							// The first time the rating dialog is offered; every later time the
							// share dialog is offered.
							if (rateShowOnce) {
								alert.setTitle("That's all for now");
								alert
										.setMessage("If you enjoyed playing this game, you can support my work and motivate me to add new levels by rating  Shooting Expert on GooglePlay.\nDo you want to rate this game?");

								alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent(Intent.ACTION_VIEW);
										// The market URI opens the app's page in the Play Store
										// app.
										intent.setData(Uri.parse("market://details?id="
												+ "net.allanex.android.games.ars"));

										activity.startActivity(intent);
										SceneManager.getInstance().loadMenuScene(Const.RELOAD_MENU_SCENE);

									}
								});

								// The flag is cleared when the dialog is built, before the player
								// answers, so later visits get the share dialog whatever they
								// chose.
								preferences.edit().putBoolean("rate", false).commit();

							}

							else {
								alert.setTitle("That's all for now");
								alert
										.setMessage("If you enjoyed playing this game, maybe you consider to share this app with friends?\nDo you want to share this game?");

								alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// Any exception while starting the chooser is ignored, and
										// the menu is loaded either way.
										try {
											Intent shareIntent = new Intent(Intent.ACTION_SEND);
											shareIntent.setType("text/plain");
											shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Try Shooting Expert");
											String shareText = "\n\nLet me recommend you this game\n\n";
											shareText = shareText
													+ "https://play.google.com/store/apps/details?id=net.allanex.android.games.ars \n\n";
											shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
											activity.startActivity(Intent.createChooser(shareIntent, "Choose one"));
										} catch (Exception e) {
										}
										SceneManager.getInstance().loadMenuScene(Const.RELOAD_MENU_SCENE);

									}

								});

							}

							// No only dismisses the dialog and leaves this scene on screen.
							alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							});

							alert.show();

						}

					});

				}

				if (loadNextLevel) {
					// setLevel loads the level given as nextLevel to the constructor.
					SceneManager.getInstance().setLevel(nextLevel);
					activity.setAdMobInVisible();
				}

			}
			break;
		case MENU:
			// Returns to the menu through the SceneManager path meant for this scene, passing the
			// engine.
			SceneManager.getInstance().loadMenuSceneFromSceneFinishedMenu(engine);
			break;
		case TRY_AGAIN:
			activity.setAdMobInVisible();
			// Replays the level just finished.
			SceneManager.getInstance().setLevel(previousLevel);
			break;
		case LEVEL_LEADERBOARD:
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					// When not signed in, this only starts sign-in; the player must tap again to
					// see the leaderboard.
					if (activity.mHelper.isSignedIn()) {

						activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
								activity.mHelper.getApiClient(), getLeaderboardString(previousLevel)), RC_UNUSED);
					} else {
						activity.mHelper.beginUserInitiatedSignIn();

					}

				}
			});

			break;
		case ALL_LEVELS_LEADERBOARD:

			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					if (activity.mHelper.isSignedIn()) {
						// The stored global score is submitted first so the opened leaderboard
						// includes it.
						Games.Leaderboards.submitScore(activity.mHelper.getApiClient(),
								resources.getString(R.string.leaderboard_highest_score),
								activity.mSaveGame.getLevelPoints(Const.GLOBAL_SCORE));
						activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
								activity.mHelper.getApiClient(), resources
										.getString(R.string.leaderboard_highest_score)), RC_UNUSED);
					} else {
						activity.mHelper.beginUserInitiatedSignIn();
					}
				}

			});

			break;
		case ACHIEVEMENTS:

			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					// Same pattern as the leaderboards: open the achievements screen if signed in,
					// otherwise start sign-in.
					if (activity.mHelper.isSignedIn()) {
						activity.startActivityForResult(Games.Achievements.getAchievementsIntent(activity.mHelper
								.getApiClient()), RC_UNUSED);
					} else {
						activity.mHelper.beginUserInitiatedSignIn();
					}
				}

			});

			break;
		default:
			return false;
		}
		return true;

	}

	@Override
	public HUD getHud() {
		// not needed
		return null;
	}

	@Override
	public void setHud(HUD hud) {
		// not needed
	}

	@Override
	public void onShootingButtonPressed() {
		// not needed
	}
	/**
	 * Adds a centered white label to a menu item and tints the item green; the label holds at most
	 * 50 characters, and callers may override the tint afterwards.
	 */
	private void addTextToMenuItem(IMenuItem pMenuItem, String pMenuText){
		
		Text itemText = new Text(0, 0, gameResourcesManager.mMenuFontWhite, "", 50, vbom);
		pMenuItem.attachChild(itemText);
		pMenuItem.setColor(Color.GREEN);
		itemText.setPosition(pMenuItem.getWidth() / 2, pMenuItem.getHeight() / 2);
		itemText.setText(pMenuText);
		itemText.setColor(Color.WHITE);

	}

}
