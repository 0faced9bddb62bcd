/*
 * Keeps one shared instance that switches the engine between the splash, main menu, loading, level
 * chooser, level finished and numbered level scenes, and remembers the current and previous scene.
 * Transitions that load or unload resources first show the loading scene. They then finish inside
 * a one-shot timer callback that unregisters itself, loads textures and switches scenes. When a
 * level is completed, onSceneFinishedListener records it, may show an ad after levels 6 and 12,
 * and after a delay builds the level finished scene with the next level number. The pause menu,
 * built once game resources are loaded, sends its three items back here through onMenuItemClicked.
 */
package net.allanex.android.games.ars;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import net.allanex.android.games.ars.scenes.BaseScene;
import net.allanex.android.games.ars.scenes.LevelChooserSceneOne;
import net.allanex.android.games.ars.scenes.LevelChooserSceneTwo;
import net.allanex.android.games.ars.scenes.LevelFinishedMenuScene;
import net.allanex.android.games.ars.scenes.LoadingScene;
import net.allanex.android.games.ars.scenes.MainMenuScene;
import net.allanex.android.games.ars.scenes.SplashScene;
import net.allanex.android.games.ars.scenes.levels.LevelScene;
import net.allanex.android.games.ars.scenes.levels.LevelScene_1;
import net.allanex.android.games.ars.scenes.levels.LevelScene_10;
import net.allanex.android.games.ars.scenes.levels.LevelScene_11;
import net.allanex.android.games.ars.scenes.levels.LevelScene_12;
import net.allanex.android.games.ars.scenes.levels.LevelScene_13;
import net.allanex.android.games.ars.scenes.levels.LevelScene_14;
import net.allanex.android.games.ars.scenes.levels.LevelScene_15;
import net.allanex.android.games.ars.scenes.levels.LevelScene_16;
import net.allanex.android.games.ars.scenes.levels.LevelScene_17;
import net.allanex.android.games.ars.scenes.levels.LevelScene_18;
import net.allanex.android.games.ars.scenes.levels.LevelScene_19;
import net.allanex.android.games.ars.scenes.levels.LevelScene_2;
import net.allanex.android.games.ars.scenes.levels.LevelScene_20;
import net.allanex.android.games.ars.scenes.levels.LevelScene_21;
import net.allanex.android.games.ars.scenes.levels.LevelScene_22;
import net.allanex.android.games.ars.scenes.levels.LevelScene_23;
import net.allanex.android.games.ars.scenes.levels.LevelScene_24;
import net.allanex.android.games.ars.scenes.levels.LevelScene_3;
import net.allanex.android.games.ars.scenes.levels.LevelScene_4;
import net.allanex.android.games.ars.scenes.levels.LevelScene_5;
import net.allanex.android.games.ars.scenes.levels.LevelScene_6;
import net.allanex.android.games.ars.scenes.levels.LevelScene_7;
import net.allanex.android.games.ars.scenes.levels.LevelScene_8;
import net.allanex.android.games.ars.scenes.levels.LevelScene_9;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.animator.AlphaMenuSceneAnimator;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SceneManager implements HUDHelper.OnSceneFinishedListener, MenuScene.IOnMenuItemClickListener {

	// ===========================================================
	// Constants
	// ===========================================================
	public static final int RESUME = 0;
	/**
	 * QUIT and TRY_AGAIN, like RESUME, are the item IDs given to the pause menu items and matched
	 * again in onMenuItemClicked, so each value must stay distinct.
	 */
	public static final int QUIT = 1;
	public static final int TRY_AGAIN = 2;

	// ===========================================================
	// Fields
	// ===========================================================
	private static final SceneManager INSTANCE = new SceneManager();

	/**
	 * Starts as SCENE_SPLASH and changes only through setScene(BaseScene); level scenes set
	 * through setLevel leave it at whatever type was current before.
	 */
	private SceneType currentSceneType = SceneType.SCENE_SPLASH;

	private BaseScene splashScene;

	private BaseScene menuScene;

	private BaseScene levelChooserScene;

	private BaseScene loadingScene;

	private BaseScene levelFinishedScene;

	/**
	 * These four fields and preferences are read from ResourcesManager when the singleton is built
	 * at class initialization, so ResourcesManager must already hold the engine, camera, buffer
	 * manager and activity before SceneManager is first used.
	 */
	private Engine engine = ResourcesManager.getInstance().engine;

	private Camera camera = ResourcesManager.getInstance().camera;

	private VertexBufferObjectManager vbom = ResourcesManager.getInstance().vbom;

	private GameplayActivity activity = ResourcesManager.getInstance().activity;

	/**
	 * Written only by getNextLevel, and it keeps its value between calls, which the level 12 case
	 * relies on.
	 */
	private int nextLevel;

	private SharedPreferences preferences = PreferenceManager
			.getDefaultSharedPreferences(ResourcesManager.getInstance().activity
					.getApplicationContext());

	/**
	 * splashScene is still null when this initializer runs, so previousScene starts null until
	 * setScene first runs.
	 */
	private BaseScene previousScene = splashScene;

	private BaseScene currentScene;

	/**
	 * Set by onSceneFinishedListener to the level just completed; loadSceneFinishedScene reads its
	 * score from here.
	 */
	private LevelScene previousLevelScene;

	private LevelScene currentLevelScene;

	/**
	 * Level number of the scene last passed to setLevel; it is 1 before any level has started.
	 */
	private int currentLevel = 1;

	/**
	 * Null until createPauseMenuScene runs inside the level loading callback.
	 */
	public MenuScene mPauseScene;

	/**
	 * Lists only the non-level scenes; level scenes are tracked through currentLevelScene and
	 * currentLevel instead.
	 */
	public enum SceneType {
		SCENE_SPLASH, SCENE_MENU, SCENE_LOADING, LEVEL_FINISHED_SCENE, LEVEL_CHOOSER_SCENE,
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public void setScene(final BaseScene scene) {
		// The outgoing scene is captured before switching, so that the reload path of
		// loadMenuScene can dispose it afterwards.
		previousScene = getCurrentScene();

		engine.setScene(scene);
		currentScene = scene;

		// get the currenttype of the current scene
		currentSceneType = scene.getSceneType();
	}

	/**
	 * Switches to the scene stored for the given type.
	 * 
	 * @param sceneType
	 */
	public void setScene(final SceneType sceneType) {
		// switch to the desired scene
		switch (sceneType) {
		// Each case passes the stored field unchanged, so that scene must have been created first;
		// after disposeSplashScene the splash field is null.
		case SCENE_SPLASH:
			setScene(splashScene);
			break;
		case SCENE_MENU:
			setScene(menuScene);
			break;
		case SCENE_LOADING:
			setScene(loadingScene);
			break;
		case LEVEL_FINISHED_SCENE:
			setScene(levelFinishedScene);
			break;
		case LEVEL_CHOOSER_SCENE:
			setScene(levelChooserScene);
			break;
		default:
			break;
		}
	}

	public void setLevel(final int levelId) {

		// Maps IDs 1 to 24 to a fresh instance of the matching level class on every call, so
		// retrying a level builds it anew; any other ID leaves the engine's scene unchanged.
		switch (levelId) {
		case 1:
			setLevel(new LevelScene_1());
			break;
		case 2:
			setLevel(new LevelScene_2());
			break;
		case 3:
			setLevel(new LevelScene_3());
			break;
		case 4:
			setLevel(new LevelScene_4());
			break;
		case 5:
			setLevel(new LevelScene_5());
			break;
		case 6:
			setLevel(new LevelScene_6());
			break;
		case 7:
			setLevel(new LevelScene_7());
			break;
		case 8:
			setLevel(new LevelScene_8());
			break;
		case 9:
			setLevel(new LevelScene_9());
			break;
		case 10:
			setLevel(new LevelScene_10());
			break;
		case 11:
			setLevel(new LevelScene_11());
			break;
		case 12:
			setLevel(new LevelScene_12());
			break;
		case 13:
			setLevel(new LevelScene_13());
			break;
		case 14:
			setLevel(new LevelScene_14());
			break;
		case 15:
			setLevel(new LevelScene_15());
			break;
		case 16:
			setLevel(new LevelScene_16());
			break;
		case 17:
			setLevel(new LevelScene_17());
			break;
		case 18:
			setLevel(new LevelScene_18());
			break;
		case 19:
			setLevel(new LevelScene_19());
			break;
		case 20:
			setLevel(new LevelScene_20());
			break;
		case 21:
			setLevel(new LevelScene_21());
			break;
		case 22:
			setLevel(new LevelScene_22());
			break;
		case 23:
			setLevel(new LevelScene_23());
			break;
		case 24:
			setLevel(new LevelScene_24());
			break;

		default:
			break;
		}
	}

	/**
	 * Unlike setScene(BaseScene), this updates neither previousScene nor currentSceneType.
	 */
	public void setLevel(final LevelScene levelScene) {
		engine.setScene(levelScene);
		currentScene = levelScene;
		// set the current level scene
		currentLevelScene = levelScene;
		// set the current level
		currentLevel = levelScene.getLevel();
	}

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	public SceneType getCurrentSceneType() {
		return currentSceneType;
	}

	public int getCurrentLevel() {
		return currentLevel;
	}

	public LevelScene getCurrentLevelScene() {
		return currentLevelScene;
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public Scene createSplashScene() {
		// Splash resources load before the scene is built; currentScene is set directly rather
		// than through setScene, so previousScene is not updated here.
		ResourcesManager.getInstance().loadSplashScreen();
		splashScene = new SplashScene();
		currentScene = splashScene;
		return splashScene;
	}

	public void disposeSplashScene() {
		ResourcesManager.getInstance().unloadSplashScreen();
		splashScene.disposeScene();
		splashScene = null;
	}

	public void createMenuScene() {
		ResourcesManager.getInstance().loadMenuResources();
		menuScene = new MainMenuScene();
		loadingScene = new LoadingScene();
		// The menu is shown before disposeSplashScene runs, so the splash is disposed only after
		// it stops being the engine's scene; setScene also records the splash as previousScene.
		setScene(menuScene);
		disposeSplashScene();
	}

	/**
	 * LOAD_LEVEL_SCENE builds the level chooser from scratch; RELOAD_LEVEL_SCENE reuses the
	 * chooser built earlier; any other value does nothing.
	 */
	public void loadLevelScene(final int loadOrReload) {

		switch (loadOrReload) {

		case Const.LOAD_LEVEL_SCENE:
			setScene(loadingScene);
			ResourcesManager.getInstance().unloadMenuTextures();
			// After four seconds the callback unregisters its own handler so it fires only once,
			// then loads game resources and picks the chooser page.
			engine.registerUpdateHandler(new TimerHandler(4f,
					new ITimerCallback() {
						@Override
						public void onTimePassed(
								final TimerHandler pTimerHandler) {
							engine.unregisterUpdateHandler(pTimerHandler);
							ResourcesManager.getInstance().loadGameResources();
							int lastPlayedLevel = preferences.getInt(
									"last_level", 1);
							// The stored last_level value, defaulting to 1, picks the chooser
							// page: 12 opens LevelChooserSceneOne and 13 opens
							// LevelChooserSceneTwo.
							if (lastPlayedLevel <= 12) {
								levelChooserScene = new LevelChooserSceneOne();
							} else {
								levelChooserScene = new LevelChooserSceneTwo();
							}
							// The pause menu is built in this same callback, after
							// loadGameResources has run, because it takes its button textures from
							// ResourcesManager.
							setScene(levelChooserScene);
							/*-Create Pause scene-*/
							SceneManager.getInstance().createPauseMenuScene();
						}
					}));
			break;
		case Const.RELOAD_LEVEL_SCENE:
			// Disposes whatever scene is current, then returns to the chooser kept from the LOAD
			// path, so levelChooserScene must already exist.
			getCurrentScene().disposeScene();
			setScene(levelChooserScene);
			break;

		default:
			break;

		}

	}

	/**
	 * Both cases show the loading scene, then reload menu textures in a one-shot 0.1 second timer
	 * before showing the stored menuScene; RELOAD also disposes the scene being left.
	 */
	public void loadMenuScene(final int loadOrReload) {
		switch (loadOrReload) {
		case Const.LOAD_MENU_SCENE:
			setScene(loadingScene);
			engine.registerUpdateHandler(new TimerHandler(0.1f,
					new ITimerCallback() {

						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							engine.unregisterUpdateHandler(pTimerHandler);
							ResourcesManager.getInstance().loadMenuTextures();
							setScene(menuScene);
						}
					}));
			break;

		case Const.RELOAD_MENU_SCENE:
			setScene(loadingScene);
			// This relies on the setScene call just above having moved the outgoing scene into
			// previousScene, for example the running level when quitting from the pause menu.
			previousScene.disposeScene();
			engine.registerUpdateHandler(new TimerHandler(0.1f,
					new ITimerCallback() {

						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							engine.unregisterUpdateHandler(pTimerHandler);
							ResourcesManager.getInstance().loadMenuTextures();
							setScene(menuScene);
						}
					}));
			break;

		default:
			break;
		}
	}

	/**
	 * Uses the engine passed in, not the stored field, for the timer; the finished scene is
	 * disposed and its textures unloaded before the menu textures reload.
	 */
	public void loadMenuSceneFromSceneFinishedMenu(final Engine pEngine) {
		setScene(loadingScene);
		levelFinishedScene.disposeScene();
		ResourcesManager.getInstance().unloadSceneFinishedTextures();
		pEngine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						pEngine.unregisterUpdateHandler(pTimerHandler);
						ResourcesManager.getInstance().loadMenuTextures();
						setScene(menuScene);
					}
				}));
	}

	/**
	 * previousLevelScene must already have been set by onSceneFinishedListener to supply the
	 * score. The finished scene is shown before the level scene is disposed and game textures
	 * unloaded, so the engine is never left showing a disposed scene.
	 */
	public void loadSceneFinishedScene(int pNextLevel) {
		ResourcesManager.getInstance().loadSceneFinishedResources();
		levelFinishedScene = new LevelFinishedMenuScene(currentLevel,
				pNextLevel, previousLevelScene.getLevelScore());
		setScene(levelFinishedScene);
		currentLevelScene.disposeScene();
		ResourcesManager.getInstance().unloadGameTextures();
	}

	@Override
	/**
	 * When level complete the following logic will be executed.
	 * {@link HUDHelper.OnSceneFinishedListener}
	 */
	public void onSceneFinishedListener(LevelScene pScene) {
		// Stored first because loadSceneFinishedScene later reads the score from it.
		previousLevelScene = pScene;

		// stop the Shooting sound when a level clear and go to the next scene
		ResourcesManager.getInstance().mShootSound.stop();

		/*-Show an ad after levels 6 and 12-*/
		if (previousLevelScene instanceof LevelScene_6) {
			// When the interstitial is ready it is shown directly; otherwise the bubble is shown
			// inside runOnUiThread, since Android view work must run on the UI thread.
			if (activity.interstitialAdMob.isReady()) {
				activity.interstitialAdMob.show();
			} else {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						activity.appnext
								.setAppID("YOUR_APPNEXT_APP_ID");
						activity.appnext.showBubble();
					}
				});
			}
		} else if (previousLevelScene instanceof LevelScene_12) {
			if (activity.interstitialAdMob.isReady()) {
				activity.interstitialAdMob.show();
			} else {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						activity.appnext
								.setAppID("YOUR_APPNEXT_APP_ID");
						activity.appnext.showBubble();
					}
				});
			}
		}

		// The 1.1 second timer delays the switch. Its callback unregisters itself, stops the
		// camera chase, recenters the camera at 400, 240 and computes the next level from
		// currentLevel, so level 5 gives 6.
		engine.registerUpdateHandler(new TimerHandler(1.1f,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						engine.unregisterUpdateHandler(pTimerHandler);
						camera.setChaseEntity(null);
						camera.setCenter(400, 240);
						loadSceneFinishedScene(getNextLevel(currentLevel));
					}
				}));
	}

	/**
	 * Depends on current level return suitable {@code nextLevel}.
	 * Level 12 keeps the previously computed value.
	 * 
	 * @param pCurrentLevel
	 * @return nextLevel next level to be played
	 */
	protected int getNextLevel(int pCurrentLevel) {
		// Finishing level 11 sets and returns 12. Finishing level 12 returns the value left by the
		// last other call: 12 if level 11 was just played, or 0 if no other level has finished
		// since the instance was built.
		if (pCurrentLevel != 12) {
			nextLevel = pCurrentLevel + 1;
		}
		return nextLevel;
	}

	/**
	 * Builds the pause menu with resume, quit and try again items.
	 */
	public void createPauseMenuScene() {
		// buildAnimations runs only after all three items are added, so the alpha animator covers
		// each of them.
		mPauseScene = new MenuScene(camera, new AlphaMenuSceneAnimator());

		SpriteMenuItem resumeMenuItem = new SpriteMenuItem(RESUME,
				ResourcesManager.getInstance().mPauseSceneResumeButtonTR, vbom);
		mPauseScene.addMenuItem(resumeMenuItem);

		SpriteMenuItem quitMenuItem = new SpriteMenuItem(QUIT,
				ResourcesManager.getInstance().mPauseSceneQuitButtonTR, vbom);
		mPauseScene.addMenuItem(quitMenuItem);

		SpriteMenuItem tryAgainMenuItem = new SpriteMenuItem(TRY_AGAIN,
				ResourcesManager.getInstance().mPauseSceneTryAgainButtonTR,
				vbom);
		mPauseScene.addMenuItem(tryAgainMenuItem);

		mPauseScene.buildAnimations();

		// With the background disabled, the menu draws only its items over the scene it is
		// attached to.
		mPauseScene.setBackgroundEnabled(false);

		// Positions are set after buildAnimations, so these explicit coordinates are where the
		// items end up.
		resumeMenuItem.setPosition(400, 360);
		quitMenuItem.setPosition(200, 100);
		tryAgainMenuItem.setPosition(600, 100);

		// Registers this manager, so every click arrives in onMenuItemClicked.
		mPauseScene.setOnMenuItemClickListener(this);
	}

	public void showPauseMenuScene() {
	}

	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene,
			final IMenuItem pMenuItem, final float pMenuItemLocalX,
			final float pMenuItemLocalY) {
		// Returns true for the three known IDs to mark the click as handled, and false for any
		// other ID.
		switch (pMenuItem.getID()) {
		case RESUME:
			activity.setAdMobInVisible();
			// Clearing the child scene removes the overlay from the current scene, and the scene's
			// own HUD is put back on the camera.
			getCurrentScene().clearChildScene();
			camera.setHUD(getCurrentScene().getHud());
			return true;

		case QUIT:
			activity.setAdMobVisible();
			// The camera is released and recentered before the menu reload, as it is after a
			// finished level.
			camera.setChaseEntity(null);
			camera.setCenter(400, 240);
			loadMenuScene(Const.RELOAD_MENU_SCENE);
			return true;

		case TRY_AGAIN:
			activity.setAdMobInVisible();
			// Rebuilds the current level by number through setLevel(int), so on level 7 a fresh
			// LevelScene_7 replaces the engine's scene.
			getInstance().setLevel(getCurrentLevel());
			return true;

		default:
			return false;
		}
	}
}
