/*
 * Builds the main menu scene with three settings toggles, four menu buttons and an exit dialog,
 * and links them to saved preferences and Google Play Games. createScene reads the sound,
 * vibration and auto-calibration flags from the default SharedPreferences, tints each toggle
 * sprite from them, and then builds the button menu as a child scene. A tapped toggle flips its
 * in-memory flag, stores it and recolours its sprite on the engine update thread. Button taps go
 * to onMenuItemClicked, which submits a score or opens a Play Games screen, or starts sign-in when
 * the player is signed out. The back key saves progress, shows an ad and asks whether to quit.
 */
package net.allanex.android.games.ars.scenes;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.google.android.gms.games.Games;

import net.allanex.android.games.ars.Const;
import net.allanex.android.games.ars.R;
import net.allanex.android.games.ars.managers.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

public class MainMenuScene extends BaseScene implements MenuScene.IOnMenuItemClickListener
{
	/**
	 * RC_UNUSED is the request code for all three Play Games screens opened in onMenuItemClicked,
	 * so their results all return under the same code.
	 */
	final int RC_RESOLVE = 9001, RC_UNUSED = 9002;

	/**
	 * These IDs are given to the SpriteMenuItems and read back through getID() in
	 * onMenuItemClicked, so each must stay distinct.
	 */
	private final int MENU_PLAY = 156, LEADERBOARD = 157, ACHIEVEMENTS = 158, ALL_TIME_SCORE = 159;
	private final int ALWAYS_ON_SCREEN = 235, SETTINGS_SCREEN = 245;
	private MenuScene menuChildScene;
	private Resources resources;
	private Sprite soundBackground, vibrationBackground, autoCalibrationBackground;
	private SharedPreferences preferences;
	/**
	 * These flags are in-memory copies of the stored preferences, and each toggle flips its flag
	 * and writes it back in the same step.
	 */
	private boolean soundEnabled, vibrationEnabled, autoCalibrationEnabled;
	private Text soundText, vibrationText, autoCalibrationText;
	private boolean interstitialShowed;

	/**
	 * resources is cached here because the exit dialog reads its strings from it later, inside a
	 * UI-thread runnable.
	 */
	public MainMenuScene()
	{
		this.resources = activity.getResources();
	}

	@Override
	public void createScene()
	{
		activity.setAdMobVisible();
		activity.loadStartAppAd();
		preferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		// When nothing is stored yet, sound and vibration default to on and auto calibration
		// defaults to off.
		soundEnabled = preferences.getBoolean(Const.SOUND, true);
		vibrationEnabled = preferences.getBoolean(Const.VIBRATION, true);
		autoCalibrationEnabled = preferences.getBoolean(Const.AUTOCALIBRATION, false);
		// The background is attached before the toggles, so it is drawn first and sits behind
		// them.
		createBackground();

		soundBackground = new Sprite(90, 50, gameResourcesManager.menuHalfTextBackgroundTR, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// Only ACTION_DOWN flips the setting, so one tap toggles once even though the move
				// and up events of the same touch also arrive here.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					engine.runOnUpdateThread(new Runnable()
					{
						@Override
						public void run()
						{
							if (soundEnabled)
							{
								soundEnabled = false;
								// commit() writes the value before returning, so the choice is
								// kept even if the process ends right afterwards.
								preferences.edit().putBoolean(Const.SOUND, false).commit();
								// White means off and green means on, matching the initial tint
								// applied after the sprites are built.
								soundBackground.setColor(Color.WHITE);
							} else
							{
								soundEnabled = true;
								preferences.edit().putBoolean(Const.SOUND, true).commit();
								soundBackground.setColor(Color.GREEN);
							}
						}
					});
				// The base class decides whether the touch is consumed, so the toggle has no
				// effect on how the event spreads.
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};

		vibrationBackground = new Sprite(190, 50, gameResourcesManager.menuHalfTextBackgroundTR, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					engine.runOnUpdateThread(new Runnable()
					{
						@Override
						public void run()
						{
							if (vibrationEnabled)
							{
								vibrationEnabled = false;
								preferences.edit().putBoolean(Const.VIBRATION, false).commit();
								vibrationBackground.setColor(Color.WHITE);
							} else
							{
								vibrationEnabled = true;
								preferences.edit().putBoolean(Const.VIBRATION, true).commit();
								vibrationBackground.setColor(Color.GREEN);
							}
						}
					});
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};

		// Unlike the two half-width toggles, this one uses the full-width text background, which
		// leaves room for two lines of text.
		autoCalibrationBackground = new Sprite(150, 130, gameResourcesManager.menuTextBackgroundTR, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					engine.runOnUpdateThread(new Runnable()
					{
						@Override
						public void run()
						{
							if (autoCalibrationEnabled)
							{
								autoCalibrationEnabled = false;
								preferences.edit().putBoolean(Const.AUTOCALIBRATION, false).commit();
								autoCalibrationBackground.setColor(Color.WHITE);
							} else
							{
								autoCalibrationEnabled = true;
								preferences.edit().putBoolean(Const.AUTOCALIBRATION, true).commit();
								autoCalibrationBackground.setColor(Color.GREEN);
							}
						}
					});
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};

		// The 50 is the character capacity of the Text, and any later setText must fit within it;
		// "AUTO\nCALIBRATION" needs 16 characters.
		soundText = new Text(soundBackground.getWidth() / 2, soundBackground.getHeight() / 2, gameResourcesManager.mMenuFontWhite, "", 50, vbom);
		soundText.setText("SOUND");

		vibrationText = new Text(vibrationBackground.getWidth() / 2, vibrationBackground.getHeight() / 2, gameResourcesManager.mMenuFontWhite, "", 50, vbom);
		vibrationText.setText("VIBRATION");

		autoCalibrationText = new Text(autoCalibrationBackground.getWidth() / 2, autoCalibrationBackground.getHeight() / 2, gameResourcesManager.mMenuFontWhite, "", 50, vbom);
		autoCalibrationText.setText("AUTO\nCALIBRATION");

		// Only enabled toggles are tinted here, and disabled ones keep the default white tint.
		if (soundEnabled)
			soundBackground.setColor(Color.GREEN);
		if (vibrationEnabled)
			vibrationBackground.setColor(Color.GREEN);
		if (autoCalibrationEnabled)
			autoCalibrationBackground.setColor(Color.GREEN);

		soundBackground.attachChild(soundText);
		vibrationBackground.attachChild(vibrationText);
		autoCalibrationBackground.attachChild(autoCalibrationText);
		attachChild(soundBackground);
		attachChild(vibrationBackground);
		attachChild(autoCalibrationBackground);
		// Without registerTouchArea the scene never calls these onAreaTouched overrides.
		registerTouchArea(soundBackground);
		registerTouchArea(vibrationBackground);
		registerTouchArea(autoCalibrationBackground);

		createMenuChildScene(ALWAYS_ON_SCREEN);
	}

	private void createMenuChildScene(int childSceneType)
	{
		// ALWAYS_ON_SCREEN is the only handled type, so any other value leaves menuChildScene as
		// it was.
		switch (childSceneType)
		{
			case ALWAYS_ON_SCREEN:
				menuChildScene = new MenuScene(camera);
				// Item positions set below are offsets from this origin: for example, play at
				// (280, -190) lands at (680, 50) in scene coordinates.
				menuChildScene.setPosition(400, 240);

				// The decorator scales the item to 1.2 while it is pressed and back to 1 when it
				// is released.
				final IMenuItem playMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_PLAY, gameResourcesManager.menuTextBackgroundTR, vbom), 1.2f, 1);
				playMenuItem.setColor(Color.GREEN);

				Text playGameText = new Text(0, 0, gameResourcesManager.mPlayFontWhite, "", 50, vbom);
				playMenuItem.attachChild(playGameText);
				// The text is positioned only after attachChild, because getParent() returns null
				// before that and this line would throw.
				playGameText.setPosition(playGameText.getParent().getWidth() / 2, playGameText.getParent().getHeight() / 2);
				playGameText.setText("P L A Y");

				final IMenuItem leaderboardMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(LEADERBOARD, gameResourcesManager.menuTextBackgroundTR, vbom), 1.2f, 1);
				final IMenuItem achievementsMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(ACHIEVEMENTS, gameResourcesManager.menuTextBackgroundTR, vbom), 1.2f, 1);
				final IMenuItem allTimeScoreMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(ALL_TIME_SCORE, gameResourcesManager.menuAllTimeScoreBackgroundTR, vbom), 1.2f, 1);
				Text leaderboardText = new Text(0, 0, gameResourcesManager.mMenuFontWhite, "", 50, vbom);
				Text achievementsText = new Text(0, 0, gameResourcesManager.mMenuFontWhite, "", 50, vbom);
				Text allTimeScoreText = new Text(0, 0, gameResourcesManager.mMenuFontWhite, "", 50, vbom);

				leaderboardMenuItem.attachChild(leaderboardText);
				achievementsMenuItem.attachChild(achievementsText);
				allTimeScoreMenuItem.attachChild(allTimeScoreText);

				leaderboardText.setText(activity.getText(R.string.leaderboard_text));
				achievementsText.setText(activity.getText(R.string.achievements_text));
				// With 1234 all-time points this gives "All Time Score:  1234" (two spaces, from
				// the extra literal) followed by "LEADERBOARD" on a second line, 33 characters in
				// all, well under the 50-character capacity.
				allTimeScoreText.setText("All Time Score: " + " " + activity.mSaveGame.getLevelPoints(Const.ALL_TIME_SCORE) + "\nLEADERBOARD");

				leaderboardText.setPosition(leaderboardText.getParent().getWidth() / 2, leaderboardText.getParent().getHeight() / 2);
				achievementsText.setPosition(achievementsText.getParent().getWidth() / 2, achievementsText.getParent().getHeight() / 2);
				allTimeScoreText.setPosition(allTimeScoreMenuItem.getWidth() / 2, allTimeScoreMenuItem.getHeight() / 2);

				menuChildScene.addMenuItem(playMenuItem);
				menuChildScene.addMenuItem(leaderboardMenuItem);
				menuChildScene.addMenuItem(achievementsMenuItem);
				menuChildScene.addMenuItem(allTimeScoreMenuItem);
				// The positions are set after buildAnimations, so they replace the layout that the
				// menu animator gives the items.
				menuChildScene.buildAnimations();
				// With the menu background disabled, the main scene's background and toggles stay
				// visible behind the buttons.
				menuChildScene.setBackgroundEnabled(false);

				playMenuItem.setPosition(280, -190);
				leaderboardMenuItem.setPosition(100, -190);
				achievementsMenuItem.setPosition(-70, -190);
				allTimeScoreMenuItem.setPosition(25, -110);

				leaderboardMenuItem.setColor(activity.getResources().getColor(R.color.g_green));
				achievementsMenuItem.setColor(activity.getResources().getColor(R.color.g_green));
				allTimeScoreMenuItem.setColor(activity.getResources().getColor(R.color.g_green));

				menuChildScene.setOnMenuItemClickListener(this);
				setChildScene(menuChildScene);

				// The all-time total is pushed to its leaderboard each time the menu is built, but
				// only while a Play Games session exists.
				if (activity.mHelper.isSignedIn())
				{
					activity.runOnUiThread(new Runnable()
					{
						public void run()
						{
							Games.Leaderboards.submitScore(activity.mHelper.getApiClient(), activity.getResources().getString(R.string.leaderboard_all_time_points), activity.mSaveGame.getLevelPoints(Const.ALL_TIME_SCORE));
						}
					});
				}

				break;
		}
	}

	private void createBackground()
	{
		attachChild(new Sprite(400, 240, gameResourcesManager.menuBackgroundTR, vbom)
		{
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera)
			{
				super.preDraw(pGLState, pCamera);
				// Dithering is turned on only while this full-screen sprite is drawn, to soften
				// colour banding in the background image.
				pGLState.enableDither();
			}
		});
	}

	@Override
	public void onBackKeyPressed()
	{
		// This save runnable is handed to the UI thread before the dialog runnable, so local and
		// cloud saves are done before the Yes button can be tapped.
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// The local save always runs, and the cloud copy is written only when signed in.
				activity.saveLocal();
				if (activity.mHelper.isSignedIn())
					activity.saveToCloud();
			}
		});

		activity.showStartAppAd();

		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				AlertDialog.Builder alert = new AlertDialog.Builder(activity);

				alert.setTitle("Shooting Expert");

				alert.setMessage(resources.getString(R.string.exit_dialog));

				alert.setPositiveButton(resources.getString(R.string.yes), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// System.exit ends the process at once, skipping normal activity shutdown,
						// which is why saving happens first.
						System.exit(0);
					}
				});

				alert.setNeutralButton("More Example Studio games", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						Intent i = new Intent(Intent.ACTION_VIEW);
						// The market: scheme opens the store app. Without a store app installed,
						// startActivity finds no handler for this intent and the dialog just closes.
						i.setData(Uri.parse("market://search?q=pub:Example Studio"));
						try
						{
							activity.startActivity(i);
						}
						catch (ActivityNotFoundException e)
						{
						}
					}
				});

				// The listener is empty because AlertDialog closes itself when any button is
				// pressed, so No just returns to the menu.
				alert.setNegativeButton(resources.getString(R.string.no), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
					}
				});

				alert.show();
			}
		});
	}

	@Override
	public SceneManager.SceneType getSceneType()
	{
		return SceneManager.SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene()
	{
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY)
	{
		boolean res = false;
		switch (pMenuItem.getID())
		{
			case MENU_PLAY:
				// The interstitial is requested with the play location constant, and this method
				// starts no scene change itself.
				activity.showAdMobInterstitial(Const.LOCATION_PLAY);
				if (activity.mHelper.isSignedIn())
					Games.Leaderboards.submitScore(activity.mHelper.getApiClient(), resources.getString(R.string.leaderboard_highest_score), activity.mSaveGame.getLevelPoints(Const.GLOBAL_SCORE));
				res = true;
				break;
			case LEADERBOARD:
				activity.runOnUiThread(new Runnable()
				{
					public void run()
					{
						// When signed out, the first tap only starts sign-in, and the player has
						// to tap again afterwards to open the leaderboard.
						if (activity.mHelper.isSignedIn())
							activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(activity.mHelper.getApiClient(), resources.getString(R.string.leaderboard_highest_score)), RC_UNUSED);
						else
							activity.mHelper.beginUserInitiatedSignIn();
					}
				});
				res = true;
				break;
			case ACHIEVEMENTS:
				activity.runOnUiThread(new Runnable()
				{
					public void run()
					{
						if (activity.mHelper.isSignedIn())
							activity.startActivityForResult(Games.Achievements.getAchievementsIntent(activity.mHelper.getApiClient()), RC_UNUSED);
						else
							activity.mHelper.beginUserInitiatedSignIn();
					}
				});
				res = true;
				break;
			case ALL_TIME_SCORE:
				activity.runOnUiThread(new Runnable()
				{
					public void run()
					{
						// This button opens the all-time points leaderboard rather than the
						// highest-score one opened by LEADERBOARD.
						if (activity.mHelper.isSignedIn())
							activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(activity.mHelper.getApiClient(), resources.getString(R.string.leaderboard_all_time_points)), RC_UNUSED);
						else
							activity.mHelper.beginUserInitiatedSignIn();
					}
				});
				res = true;
				break;
		}
		return res;
	}

	@Override
	public HUD getHud()
	{
		// The menu has no HUD, so callers get null here and setHud ignores whatever it is given.
		return null;
	}

	@Override
	public void setHud(HUD hud)
	{

	}
}
