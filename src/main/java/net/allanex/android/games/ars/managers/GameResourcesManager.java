/*
 * Loads the textures, fonts and sounds used by the splash screen, the menus, the level-finished
 * screen and the game itself, and exposes them as public fields of one shared instance that other
 * code reads directly. prepareGameResourcesManager must run first, because the loaders read the
 * activity and engine it stores. Most images follow one sequence: point the static region factory
 * at an asset folder, create regions into a buildable atlas, build the atlas to pack them, then
 * load it to upload it to the GPU. The menu and level-finished atlases are kept in fields so they
 * can be unloaded and reloaded later. Most game atlases are local variables that are loaded once
 * and are not kept here.
 */
package net.allanex.android.games.ars.managers;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;

import java.io.IOException;

import net.allanex.android.games.ars.activities.MasterActivity;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

/**
 * No loader checks whether its assets are already loaded. Calling a loader twice creates and
 * uploads a second set of atlases and overwrites the public fields with the new regions.
 */
public class GameResourcesManager {
	/**
	 * Created eagerly when the class initializes, so getInstance never returns null. Every field
	 * of the instance stays null until prepareGameResourcesManager and the loaders fill it.
	 */
	private static GameResourcesManager INSTANCE = new GameResourcesManager();

	/**
	 * These five references are written only by prepareGameResourcesManager. The loaders
	 * dereference activity or engine, so calling any loader before that call fails on null. This
	 * class does not read camera, vbom or preferences itself; they are stored so they can be
	 * reached through the shared instance.
	 */
	public MasterActivity activity;
	public Camera camera;
	public Engine engine;
	public VertexBufferObjectManager vbom;
	public SharedPreferences preferences;

	/**
	 * Writes the passed references into the singleton. Calling it again replaces them, but atlases
	 * that are already built keep the texture manager they were constructed with.
	 */
	public static void prepareGameResourcesManager(final Engine pEngine, final MasterActivity pActivity,
			final Camera pCamera, final VertexBufferObjectManager pVertexBufferObjectManager,
			final SharedPreferences pPreferences) {
		GameResourcesManager.getInstance().engine = pEngine;
		GameResourcesManager.getInstance().activity = pActivity;
		GameResourcesManager.getInstance().camera = pCamera;
		GameResourcesManager.getInstance().vbom = pVertexBufferObjectManager;
		GameResourcesManager.getInstance().preferences = pPreferences;
	}

	/**
	 * @return the singleton instance for this GameResourcesManager
	 */
	public static synchronized GameResourcesManager getInstance() {
		return INSTANCE;
	}

	// splash screen resources
	public ITextureRegion splashTR;
	/**
	 * Kept in a field only so unloadSplashScreen can release the same atlas that loadSplashScreen
	 * uploaded.
	 */
	private BitmapTextureAtlas splashTA;

	// Menu Resources
	public TextureRegion menuTextBackgroundTR;
	public TextureRegion menuHalfTextBackgroundTR;
	public TextureRegion menuAllTimeScoreBackgroundTR;
	public ITextureRegion menuBackgroundTR;
	/**
	 * menuMenuTR, menuNextTR, menuTryAgainTR and menuButtonsNewTR are filled by
	 * loadSceneFinishedGraphics, not by loadMenuGraphics. They are packed into the level-finished
	 * atlas, so they draw correctly only while that atlas is loaded.
	 */
	public ITextureRegion menuMenuTR;
	public ITextureRegion menuNextTR;
	public ITextureRegion menuTryAgainTR;
	public TextureRegion menuButtonsNewTR;

	/**
	 * Each AssetBitmapTexture here is a separate GPU texture that holds one whole file. Its paired
	 * region is extracted from it and covers the entire texture.
	 */
	private AssetBitmapTexture levelButtonTexture;
	public ITextureRegion levelButtonTR;
	private AssetBitmapTexture levelButtonLockTexture;
	public ITextureRegion levelButtonLockTR;
	private AssetBitmapTexture levelStarYellowTexture;
	public TextureRegion levelStarYellowTR;
	private AssetBitmapTexture levelStarWhiteTexture;
	public TextureRegion levelStarWhiteTR;
	public ITextureRegion leftButtonTR;
	private AssetBitmapTexture leftButtonTexture;
	public ITextureRegion rightButtonTR;
	private AssetBitmapTexture rightButtonTexture;

	public TextureRegion menuPlayTR;

	public ITextureRegion menuStarsBackgroundTR;
	public ITextureRegion menuYellowStarBigTR;
	public ITextureRegion menuWhiteStarBigTR;

	public TextureRegion menuOptionsSoundTR;
	public TextureRegion menuOptionsVibrationTR;

	public ITextureRegion menuSceneFinishedBackTR;
	public TextureRegion menuSceneFinishedInfoTextBackTR;
	public TextureRegion menuSceneFinishedInfoTextNewBackTR;

	public ITextureRegion menuWelcomeTextTR;

	public BitmapTextureAtlas mMenuPlayButton;
	public ITextureRegion mMenuPlayButtonTR;

	// textures for game scene
	public ITextureRegion mBackgroundUpLeftTextureRegion;
	public ITextureRegion mBackgroundUpRightTextureRegion;
	public ITextureRegion mBackgroundDownLeftTextureRegion;
	public ITextureRegion mBackgroundDownRightTextureRegion;

	// for on screen control
	public ITextureRegion mOnScreenControlBaseTextureRegion;
	public ITextureRegion mOnScreenControlKnobTextureRegion;
	private AssetBitmapTexture mOnScreenControlBaseTexture;
	private AssetBitmapTexture mOnScreenControlKnobTexture;

	public ITextureRegion mTargetBigTextureRegion;
	public ITextureRegion mTargetMiddleTextureRegion;
	public ITextureRegion mTargetSmallTextureRegion;

	// for game scene success text
	public AssetBitmapTexture mSceneFinishedTexture;
	public ITextureRegion mSceneFinishedScreenTextureRegion;

	// level chooser
	private BuildableBitmapTextureAtlas loadingTA;

	// game fonts
	public Font mFont18Italic;
	/**
	 * The six italic fonts are created by loadGameFonts, each at the pixel size in its name and
	 * each in its own 256x256 texture.
	 */
	public Font mFont24Italic;
	public Font mFont36Italic;
	public Font mFont48Italic;
	public Font mFont60Italic;
	public Font mFont72Italic;

	// for shoot for SHOOTER GAME
	public ITextureRegion mBulletTextureRegion;

	// for AIMER GAME
	public ITextureRegion mShootingPointTextureRegion;

	// for holes in paper
	public ITextureRegion mHoleTextureRegion;

	// for background view of text
	public ITextureRegion mHUDTextBackgroundTR;
	public ITextureRegion mTimeTextBackgroundTR;

	private AssetBitmapTexture mTextBitmapTexture;
	private AssetBitmapTexture mTimeTextBitmapTexture;

	// for pause scene
	private AssetBitmapTexture mPauseButtonTexture;
	public TextureRegion mPauseButtonTextureRegion;

	// for walls
	// paper
	private BuildableBitmapTextureAtlas mPaperBarierTA;
	/**
	 * Both paper regions share one 512x256 atlas, built with a one-pixel gap between images.
	 */
	public TextureRegion mPaperBarier256TR;
	public TextureRegion mPaperTargetTR;
	// ceramic
	public TextureRegion mRedWall256TR;
	public TextureRegion mRedWall128TR;
	public TextureRegion mRedWall72TR;
	/**
	 * The three wall regions share one 512x128 atlas and are packed together by a single build.
	 */
	private BuildableBitmapTextureAtlas mRedWallsTA;
	// for bottles
	private BuildableBitmapTextureAtlas mBottlesTextureAtlas;
	public ITextureRegion mBottleRedTR;
	public ITextureRegion mBottleRedSmallTR;
	public ITextureRegion mBottleGreenTR;
	public ITextureRegion mBottleGreenSmallTR;
	public ITextureRegion mBottleBlueTR;
	public ITextureRegion mBottleBlueSmallTR;
	public ITextureRegion mBottleGrayTR;
	public ITextureRegion mBottleGraySmallTR;
	public ITextureRegion mZaklonTR;
	// for poppers
	private BuildableBitmapTextureAtlas mPoperTextureAtlas;
	/**
	 * Each tiled region is a horizontal strip split into equal animation frames. The popper strips
	 * have 9 frames each, set by the column count passed to createTiledFromAsset.
	 */
	public ITiledTextureRegion mPoperTiledTextureRegion;
	private BuildableBitmapTextureAtlas mGoodPopperTextureAtlas;
	public ITiledTextureRegion mGoodPopperTiledTR;
	private BuildableBitmapTextureAtlas mPoperSmallTextureAtlas;
	public ITiledTextureRegion mPoperSmallTiledTR;
	private BuildableBitmapTextureAtlas mGoodPoperSmallTextureAtlas;
	public ITiledTextureRegion mGoodPoperSmallTiledTR;
	public ITiledTextureRegion mTransparentPopperTiledTR;
	// for shooting button
	public ITiledTextureRegion mShootingButtonTextureRegion;
	// for rotating targets
	private BuildableBitmapTextureAtlas mRotatingTargetTextureAtlas;
	public ITiledTextureRegion mRotatingTargetTiledTR;
	// for small, medium, big circles
	public BuildableBitmapTextureAtlas mCirclesTextureAtlas;
	/**
	 * The three circle strips are packed into the single mCirclesTextureAtlas, so all three become
	 * usable together when that atlas is loaded.
	 */
	public ITiledTextureRegion mBigCircleTR;
	public ITiledTextureRegion mMiddleCircleTR;
	public ITiledTextureRegion mSmallCircleTR;
	// for balloons
	private BuildableBitmapTextureAtlas mBalloonTA;
	public ITextureRegion mBalloonNATR;
	public ITiledTextureRegion mBalloonTR;

	// sounds
	public Sound mNoAmmoSound;
	/**
	 * These stay null until loadGameAudio runs. Each one also stays null if its own file fails to
	 * load, because that exception is caught and only printed.
	 */
	public Sound mShootSound;
	public Sound mBottleBreakSound;
	public Sound mZrnoMetal;
	public Sound mCircleShootedSound;

	public Engine mEngine;
	public Camera mCamera;

	// Menu textures
	private BuildableBitmapTextureAtlas menuTA;
	/**
	 * Both atlases are kept in fields so loadSceneFinishedTextures and unloadSceneFinishedTextures
	 * can re-upload or free them without rebuilding.
	 */
	private BuildableBitmapTextureAtlas menuSceneFinishedTA;
	private BuildableBitmapTextureAtlas mSceneFinishedStarsTA;

	// level buttons play menu scene
	public BitmapTextureAtlas mMenuPlayButtonTA;
	// shooter bitmaps
	private AssetBitmapTexture mShooterTexture;
	public ITextureRegion mShooterTR;

	// for pause scene
	private BuildableBitmapTextureAtlas mPauseSceneButtonsTextureAtlas;
	/**
	 * The three pause-scene buttons share mPauseSceneButtonsTextureAtlas and are created in
	 * loadGameGraphics.
	 */
	public ITextureRegion mPauseSceneResumeButtonTR;
	public ITextureRegion mPauseSceneQuitButtonTR;
	public ITextureRegion mPauseSceneTryAgainButtonTR;

	public Font mMenuFontWhite;
	public Font mPlayFontWhite;

	// for pause
	public ITextureRegion mSoundShowSpeakerTR;
	public ITextureRegion mSoundShowSoundOffTR;
	public ITextureRegion mSoundShowSpeakerOffTR;
	public BitmapTextureAtlas mSoundShowTextureAtlas;
	/**
	 * The outlined font built from the bitter_bold asset in loadMenuFont, with white glyphs and a
	 * black stroke.
	 */
	public Font loadingFont;
	public Font mGotfatherFont;

	/**
	 * Builds both level-finished atlases and uploads them in one call. After that,
	 * loadSceneFinishedTextures and unloadSceneFinishedTextures can toggle GPU residency without
	 * packing again.
	 */
	public void loadSceneFinishedResources() {
		loadSceneFinishedGraphics();
	}

	private void loadSceneFinishedGraphics() {
		// The asset base path is static state of the region factory that every loader shares. It
		// is set here because the previous loader may have left it pointing at another folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		menuSceneFinishedTA = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR);
		menuSceneFinishedInfoTextBackTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuSceneFinishedTA,
				activity, "info_text_background.png");
		// Two variants of the info background are packed side by side into the same 1024x1024
		// atlas.
		menuSceneFinishedInfoTextNewBackTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuSceneFinishedTA,
				activity, "info_text_background_new.png");

		menuNextTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuSceneFinishedTA, activity, "next.png");
		menuTryAgainTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuSceneFinishedTA, activity,
				"try_again.png");
		menuMenuTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuSceneFinishedTA, activity, "menu.png");

		// Uses the same image file as menuTextBackgroundTR in menuTA, but as a separate copy
		// inside this atlas. The two regions are therefore loaded and unloaded independently.
		menuButtonsNewTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuSceneFinishedTA, activity,
				"new_menu_button_background.png");

		// A second, 512x128 atlas for the star images. It is separate from the buttons, so a
		// failed build can be traced to one atlas or the other.
		mSceneFinishedStarsTA = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 512, 128,
				TextureOptions.BILINEAR);
		menuStarsBackgroundTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSceneFinishedStarsTA, activity,
				"stars_background.png");
		menuYellowStarBigTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSceneFinishedStarsTA, activity,
				"star_yellow_big.png");
		menuWhiteStarBigTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSceneFinishedStarsTA, activity,
				"star_white_big.png");

		// Regions only receive their atlas coordinates during build, so upload comes after both
		// builds. If the first build throws, the second atlas is never built and neither atlas is
		// loaded; only the exception is logged.
		try {
			// The builder arguments are border spacing 0, spacing 1 between images, and padding 0.
			// Packed images therefore sit one pixel apart and flush with the atlas edge.
			this.menuSceneFinishedTA.build(
					new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.mSceneFinishedStarsTA.build(
					new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			loadSceneFinishedTextures();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	/**
	 * Re-uploads the already-built atlases. loadSceneFinishedGraphics must have run before this,
	 * or both fields are still null.
	 */
	public void loadSceneFinishedTextures() {
		this.menuSceneFinishedTA.load();
		this.mSceneFinishedStarsTA.load();
	}

	/**
	 * Frees GPU memory only. The regions keep their coordinates, so a later
	 * loadSceneFinishedTextures restores them without rebuilding.
	 */
	public void unloadSceneFinishedTextures() {
		this.menuSceneFinishedTA.unload();
		this.mSceneFinishedStarsTA.unload();
	}

	public void loadSplashScreen() {
		// The splash image is read from gfx/, not from gfx/menu/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// A plain, non-buildable atlas with default texture options. There is no build step; the
		// image is placed by hand at position 0,0, so splash.png must fit inside 1024x512.
		splashTA = new BitmapTextureAtlas(engine.getTextureManager(), 1024, 512);
		this.splashTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.splashTA, activity.getAssets(),
				"splash.png", 0, 0);
		splashTA.load();
	}

	/**
	 * Frees the atlas and drops the region reference. Once this runs, splashTR is null until
	 * loadSplashScreen runs again.
	 */
	public void unloadSplashScreen() {
		splashTA.unload();
		splashTR = null;
	}

	/**
	 * Loads graphics, then audio, then fonts, in that order.
	 */
	public void loadMenuResources() {
		loadMenuGraphics();
		loadMenuAudio();
		loadMenuFont();
	}

	private void loadMenuGraphics() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		// menuTA holds the play button, both button backgrounds, the all-time score panel and the
		// logo, all in 1024x1024 with bilinear filtering.
		menuTA = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		menuPlayTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTA, activity, "play.png");

		menuTextBackgroundTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTA, activity,
				"new_menu_button_background.png");
		menuHalfTextBackgroundTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTA, activity,
				"half_new_menu_button_background.png");
		menuAllTimeScoreBackgroundTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTA, activity,
				"all_time_score.png");

		menuWelcomeTextTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTA, activity,
				"main_menu_logo.png");

		// loadingTA holds only the background JPEG, so it is later built with zero spacing.
		loadingTA = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		menuBackgroundTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(loadingTA, activity,
				"level_chooser_background.jpg");
		try {
			// AssetBitmapTexture takes a full asset path, so the region factory's base path does
			// not apply. That is why the path repeats gfx/menu/.
			levelButtonTexture = new AssetBitmapTexture(engine.getTextureManager(), activity.getAssets(),
					"gfx/menu/level_button.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Extracts a region spanning the whole texture and then uploads it. These six standalone
		// textures are loaded here and are not touched by loadMenuTextures or unloadMenuTextures.
		levelButtonTR = TextureRegionFactory.extractFromTexture(levelButtonTexture);
		levelButtonTexture.load();
		try {
			levelStarYellowTexture = new AssetBitmapTexture(engine.getTextureManager(), activity.getAssets(),
					"gfx/menu/star_yellow.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		levelStarYellowTR = TextureRegionFactory.extractFromTexture(levelStarYellowTexture);
		levelStarYellowTexture.load();
		try {
			levelStarWhiteTexture = new AssetBitmapTexture(engine.getTextureManager(), activity.getAssets(),
					"gfx/menu/star_white.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		levelStarWhiteTR = TextureRegionFactory.extractFromTexture(levelStarWhiteTexture);
		levelStarWhiteTexture.load();
		try {
			levelButtonLockTexture = new AssetBitmapTexture(engine.getTextureManager(), activity.getAssets(),
					"gfx/menu/level_button_lock.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		levelButtonLockTR = TextureRegionFactory.extractFromTexture(levelButtonLockTexture);
		levelButtonLockTexture.load();
		try {
			leftButtonTexture = new AssetBitmapTexture(engine.getTextureManager(), activity.getAssets(),
					"gfx/menu/left_button.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		leftButtonTR = TextureRegionFactory.extractFromTexture(leftButtonTexture);
		leftButtonTexture.load();
		try {
			rightButtonTexture = new AssetBitmapTexture(engine.getTextureManager(), activity.getAssets(),
					"gfx/menu/right_button.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		rightButtonTR = TextureRegionFactory.extractFromTexture(rightButtonTexture);
		rightButtonTexture.load();

		// The two atlases are built and loaded in order inside one try. A build failure in menuTA
		// skips its own load and every step for loadingTA.
		try {
			this.menuTA.build(
					new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.menuTA.load();
			// Zero spacing is enough here because the atlas holds a single image with no
			// neighbours.
			this.loadingTA.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0,
					0));
			this.loadingTA.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	/**
	 * Re-uploads only menuTA. The atlas must already have been built by loadMenuGraphics.
	 */
	public void loadMenuTextures() {
		this.menuTA.load();
	}

	/**
	 * Frees only menuTA. loadingTA and the standalone level-button, star and arrow textures stay
	 * resident.
	 */
	public void unloadMenuTextures() {
		this.menuTA.unload();
	}

	private void loadMenuAudio() {

	}

	private void loadMenuFont() {
		// FontFactory keeps its own asset base path, separate from the texture region factory's,
		// so it is set independently.
		FontFactory.setAssetBasePath("fonts/");
		// A 256x256 texture with premultiplied-alpha options, owned by the stroke font created
		// just below.
		ITexture mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The arguments are size 50, antialiasing on, white fill, a stroke width of 2 and a black
		// stroke colour.
		loadingFont = FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture,
				activity.getAssets(), "bitter_bold.otf", 50, true, Color.WHITE, 2, Color.BLACK);
		loadingFont.load();
		// Two fonts built from the system default typeface in normal style, both white, at sizes
		// 18 and 40. Each one gets its own 256x256 texture through the engine's managers.
		mMenuFontWhite = FontFactory.create(engine.getFontManager(), engine.getTextureManager(), 256, 256,
				Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 18, Color.WHITE);
		mMenuFontWhite.load();

		mPlayFontWhite = FontFactory.create(engine.getFontManager(), engine.getTextureManager(), 256, 256,
				Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 40, Color.WHITE);
		mPlayFontWhite.load();
	}

	/**
	 * Loads graphics, then fonts, then sounds. Each step depends only on the engine and activity
	 * references set by prepareGameResourcesManager.
	 */
	public void loadGameResources() {
		loadGameGraphics();
		loadGameFonts();
		loadGameAudio();
	}

	private void loadGameGraphics() {
		// Resets the base path to gfx/. Without this, the game images would be looked up in
		// gfx/menu/ wherever a menu loader ran last.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Each background quarter gets its own 800x480 atlas. The atlas is a local variable, so
		// after this method it is reachable only through its region, and there is no field from
		// which to unload it.
		BuildableBitmapTextureAtlas backgroundTextureUpLeftAtlas = new BuildableBitmapTextureAtlas(
				engine.getTextureManager(), 800, 480);
		this.mBackgroundUpLeftTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				backgroundTextureUpLeftAtlas, activity.getAssets(), "phone_gun_background_up_left.jpg");
		try {
			backgroundTextureUpLeftAtlas.build(
					new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		// Unlike the grouped atlases further down, this load sits outside the try, so it runs even
		// when the build threw.
		backgroundTextureUpLeftAtlas.load();

		BuildableBitmapTextureAtlas backgroundTextureUpRightAtlas = new BuildableBitmapTextureAtlas(
				engine.getTextureManager(), 800, 480);
		this.mBackgroundUpRightTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				backgroundTextureUpRightAtlas, activity.getAssets(), "phone_gun_background_up_right.jpg");
		try {
			backgroundTextureUpRightAtlas.build(
					new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		backgroundTextureUpRightAtlas.load();

		BuildableBitmapTextureAtlas backgroundTextureDownLeftAtlas = new BuildableBitmapTextureAtlas(
				engine.getTextureManager(), 800, 480);
		this.mBackgroundDownLeftTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				backgroundTextureDownLeftAtlas, activity.getAssets(), "phone_gun_background_down_left.jpg");
		try {
			backgroundTextureDownLeftAtlas.build(
					new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		backgroundTextureDownLeftAtlas.load();

		BuildableBitmapTextureAtlas backgroundTextureDownRightAtlas = new BuildableBitmapTextureAtlas(
				engine.getTextureManager(), 800, 480);
		this.mBackgroundDownRightTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				backgroundTextureDownRightAtlas, activity.getAssets(), "phone_gun_background_down_right.jpg");
		try {
			backgroundTextureDownRightAtlas.build(
					new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		backgroundTextureDownRightAtlas.load();

		// for target
		BuildableBitmapTextureAtlas targetBigTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(),
				128, 128);
		// The big target image goes into a 128x128 atlas and the small one into a 64x64 atlas, one
		// image per atlas.
		this.mTargetBigTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(targetBigTextureAtlas,
				activity.getAssets(), "target_big.png");
		try {
			targetBigTextureAtlas.build(
					new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		targetBigTextureAtlas.load();

		BuildableBitmapTextureAtlas targetSmallTextureAtlas = new BuildableBitmapTextureAtlas(
				engine.getTextureManager(), 64, 64);
		this.mTargetSmallTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				targetSmallTextureAtlas, activity.getAssets(), "target_small.png");
		try {
			targetSmallTextureAtlas.build(
					new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		targetSmallTextureAtlas.load();

		// for SHOOTING POINT
		BuildableBitmapTextureAtlas shootingPointTextureAtlas = new BuildableBitmapTextureAtlas(
				engine.getTextureManager(), 4, 4);
		// The atlas is only 4x4 pixels, so shooting_point.png must be no larger than that.
		this.mShootingPointTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				shootingPointTextureAtlas, activity.getAssets(), "shooting_point.png");
		try {
			shootingPointTextureAtlas.build(
					new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		shootingPointTextureAtlas.load();

		// for SHOOTING BUTTON
		BuildableBitmapTextureAtlas shootingButtonTextureAtlas = new BuildableBitmapTextureAtlas(
				engine.getTextureManager(), 256, 128);
		// The image is cut into 2 columns and 1 row of equal tiles. For example, a 256-pixel-wide
		// image would give two 128-pixel tiles, addressed as tile indices 0 and 1.
		this.mShootingButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				shootingButtonTextureAtlas, activity.getAssets(), "shooting_button.png", 2, 1);
		try {
			shootingButtonTextureAtlas.build(
					new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		shootingButtonTextureAtlas.load();

		// for HOLE in paper
		BuildableBitmapTextureAtlas holeTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 8,
				8);
		// An 8x8 atlas for the bullet-hole image, and then a 32x16 atlas for the bullet.
		this.mHoleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(holeTextureAtlas,
				activity.getAssets(), "hole.png");
		try {
			holeTextureAtlas.build(
					new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		holeTextureAtlas.load();

		// for BULLET
		BuildableBitmapTextureAtlas bulletTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(),
				32, 16);
		this.mBulletTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bulletTextureAtlas,
				activity.getAssets(), "bullet.png");
		try {
			bulletTextureAtlas.build(
					new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		bulletTextureAtlas.load();

		// for background of text
		try {
			// Both text backgrounds are standalone textures with full gfx/ paths, extracted as
			// whole-texture regions and uploaded immediately.
			mTextBitmapTexture = new AssetBitmapTexture(engine.getTextureManager(), activity.getAssets(),
					"gfx/text_background.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		mHUDTextBackgroundTR = TextureRegionFactory.extractFromTexture(mTextBitmapTexture);
		mTextBitmapTexture.load();

		// for background of text
		try {
			mTimeTextBitmapTexture = new AssetBitmapTexture(engine.getTextureManager(), activity.getAssets(),
					"gfx/time_text_background.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		mTimeTextBackgroundTR = TextureRegionFactory.extractFromTexture(mTimeTextBitmapTexture);
		mTimeTextBitmapTexture.load();

		// for PAPER and WALLS
		// paper
		this.mPaperBarierTA = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 512, 256);
		// Two images share this 512x256 atlas. Build and load sit together inside the try, so a
		// packing failure leaves the atlas unloaded.
		this.mPaperBarier256TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mPaperBarierTA,
				this.activity.getAssets(), "paper_barier.png");
		this.mPaperTargetTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mPaperBarierTA,
				this.activity.getAssets(), "paper_target.png");
		try {
			this.mPaperBarierTA.build(
					new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.mPaperBarierTA.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		// ceramics
		this.mRedWallsTA = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 512, 128);
		// Three wall widths are packed into 512x128 with one-pixel gaps, then loaded inside the
		// same try.
		this.mRedWall256TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mRedWallsTA,
				this.activity.getAssets(), "red_wall_256.png");
		this.mRedWall128TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mRedWallsTA,
				this.activity.getAssets(), "red_wall_128.png");
		this.mRedWall72TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mRedWallsTA,
				this.activity.getAssets(), "red_wall_72.png");
		try {
			this.mRedWallsTA.build(
					new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.mRedWallsTA.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		// for BOTTLES
		this.mBottlesTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 512, 256);

		// These calls pass the activity as the Context instead of its AssetManager. The same gfx/
		// base path applies. Nine images must fit in 512x256 with one-pixel spacing, or the build
		// throws and the atlas is not loaded.
		this.mBottleGreenTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBottlesTextureAtlas,
				this.activity, "bottle_green.png");
		this.mBottleGreenSmallTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBottlesTextureAtlas,
				this.activity, "bottle_green_small.png");
		this.mBottleRedTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBottlesTextureAtlas,
				this.activity, "bottle_red.png");
		this.mBottleRedSmallTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBottlesTextureAtlas,
				this.activity, "bottle_red_small.png");
		this.mBottleBlueTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBottlesTextureAtlas,
				this.activity, "bottle_blue.png");
		this.mBottleBlueSmallTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBottlesTextureAtlas,
				this.activity, "bottle_blue_small.png");
		this.mBottleGrayTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBottlesTextureAtlas,
				this.activity, "bottle_gray.png");
		this.mBottleGraySmallTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBottlesTextureAtlas,
				this.activity, "bottle_gray_small.png");
		this.mZaklonTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBottlesTextureAtlas,
				this.activity, "zaklon.png");

		try {
			this.mBottlesTextureAtlas.build(
					new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.mBottlesTextureAtlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		// for POPPERS
		// for big poppers
		this.mPoperTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 512, 256,
				TextureOptions.BILINEAR);
		// Nine frames in one row. For example, a strip 504 pixels wide would give frames 56 pixels
		// wide, indexed 0 to 8.
		this.mPoperTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				mPoperTextureAtlas, activity.getAssets(), "popper_stone.png", 9, 1);
		try {
			mPoperTextureAtlas.build(
					new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mPoperTextureAtlas.load();

		// for circles
		mCirclesTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 512,
				TextureOptions.BILINEAR);
		// Three 9-frame strips are packed with zero spacing into one 1024x512 atlas, so the
		// combined strips must fit that area.
		this.mBigCircleTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mCirclesTextureAtlas,
				activity.getAssets(), "krug.png", 9, 1);
		this.mMiddleCircleTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mCirclesTextureAtlas,
				activity.getAssets(), "mali_krug.png", 9, 1);
		this.mSmallCircleTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mCirclesTextureAtlas,
				activity.getAssets(), "najmanji_krug.png", 9, 1);
		try {
			mCirclesTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mCirclesTextureAtlas.load();

		// for small poppers
		this.mPoperSmallTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 256, 64,
				TextureOptions.BILINEAR);
		// The small popper strips also have 9 frames but use a 256x64 atlas, half the width and a
		// quarter of the height of the big popper atlas.
		this.mPoperSmallTiledTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mPoperSmallTextureAtlas,
				activity.getAssets(), "popper_small.png", 9, 1);
		try {
			mPoperSmallTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mPoperSmallTextureAtlas.load();

		// for big good poppers
		this.mGoodPopperTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 512, 256,
				TextureOptions.BILINEAR);
		this.mGoodPopperTiledTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mGoodPopperTextureAtlas,
				activity.getAssets(), "popper_good.png", 9, 1);
		try {
			mGoodPopperTextureAtlas.build(
					new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mGoodPopperTextureAtlas.load();

		// for small good poppers
		this.mGoodPoperSmallTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 256, 64,
				TextureOptions.BILINEAR);
		this.mGoodPoperSmallTiledTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				mGoodPoperSmallTextureAtlas, activity.getAssets(), "popper_good_small.png", 9, 1);
		try {
			mGoodPoperSmallTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mGoodPoperSmallTextureAtlas.load();

		// for rotating targets
		this.mRotatingTargetTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 512, 128,
				TextureOptions.BILINEAR);
		// The rotating target has 8 frames rather than 9, in a 512x128 atlas.
		this.mRotatingTargetTiledTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				mRotatingTargetTextureAtlas, activity.getAssets(), "rotating_target.png", 8, 1);
		try {
			mRotatingTargetTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mRotatingTargetTextureAtlas.load();

		// for balloons
		mBalloonTA = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
		// Only the balloon image without tiling is created, into a 64x64 atlas.
		this.mBalloonNATR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBalloonTA, activity.getAssets(),
				"balloon_na.png");
		try {
			mBalloonTA.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mBalloonTA.load();

		// for shooter GUN
		try {
			// Standalone textures from here on pass BILINEAR explicitly; the earlier standalone
			// textures in this method use the constructor's default options.
			this.mShooterTexture = new AssetBitmapTexture(this.engine.getTextureManager(), this.activity.getAssets(),
					"gfx/shooter.png", TextureOptions.BILINEAR);
		} catch (final IOException e) {
			e.printStackTrace();
		}
		this.mShooterTR = TextureRegionFactory.extractFromTexture(this.mShooterTexture);
		this.mShooterTexture.load();

		// for pause scene
		try {
			this.mPauseButtonTexture = new AssetBitmapTexture(this.engine.getTextureManager(), this.activity.getAssets(),
					"gfx/pause_button.png", TextureOptions.BILINEAR);
		} catch (final IOException e) {
			e.printStackTrace();
		}
		this.mPauseButtonTextureRegion = TextureRegionFactory.extractFromTexture(this.mPauseButtonTexture);
		this.mPauseButtonTexture.load();

		// The resume, quit and try-again buttons are packed with zero spacing into a 1024x128
		// atlas, so their combined area must fit that strip.
		mPauseSceneButtonsTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 128,
				TextureOptions.BILINEAR);
		mPauseSceneResumeButtonTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mPauseSceneButtonsTextureAtlas, this.activity, "resume_button.png");
		mPauseSceneQuitButtonTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mPauseSceneButtonsTextureAtlas,
				this.activity, "quit_button.png");
		mPauseSceneTryAgainButtonTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mPauseSceneButtonsTextureAtlas, this.activity, "try_again_button.png");
		try {
			mPauseSceneButtonsTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mPauseSceneButtonsTextureAtlas.load();

		try {
			// The on-screen control textures are created through the activity's texture manager
			// instead of the engine's. Each is still a standalone, whole-texture region loaded
			// immediately.
			this.mOnScreenControlBaseTexture = new AssetBitmapTexture(this.activity.getTextureManager(),
					this.activity.getAssets(), "gfx/onscreen_control_base.png", TextureOptions.BILINEAR);
		} catch (final IOException e) {
			e.printStackTrace();
		}
		this.mOnScreenControlBaseTextureRegion = TextureRegionFactory.extractFromTexture(this.mOnScreenControlBaseTexture);
		this.mOnScreenControlBaseTexture.load();

		try {
			this.mOnScreenControlKnobTexture = new AssetBitmapTexture(this.activity.getTextureManager(),
					this.activity.getAssets(), "gfx/onscreen_control_knob.png", TextureOptions.BILINEAR);
		} catch (final IOException e) {
			e.printStackTrace();
		}
		this.mOnScreenControlKnobTextureRegion = TextureRegionFactory.extractFromTexture(this.mOnScreenControlKnobTexture);
		this.mOnScreenControlKnobTexture.load();
	}

	public void unloadGameTextures() {

	}

	private void loadGameFonts() {
		// The six fonts differ only in size, from 18 to 72. Each has its own 256x256 texture, so a
		// 72-size font fits far fewer distinct glyphs into its texture than an 18-size one.
		this.mFont18Italic = FontFactory.create(engine.getFontManager(), engine.getTextureManager(), 256, 256,
				Typeface.create(Typeface.DEFAULT, Typeface.ITALIC), 18, Color.WHITE);
		this.mFont18Italic.load();
		this.mFont24Italic = FontFactory.create(engine.getFontManager(), engine.getTextureManager(), 256, 256,
				Typeface.create(Typeface.DEFAULT, Typeface.ITALIC), 24, Color.WHITE);
		this.mFont24Italic.load();
		this.mFont36Italic = FontFactory.create(engine.getFontManager(), engine.getTextureManager(), 256, 256,
				Typeface.create(Typeface.DEFAULT, Typeface.ITALIC), 36, Color.WHITE);
		this.mFont36Italic.load();
		this.mFont48Italic = FontFactory.create(engine.getFontManager(), engine.getTextureManager(), 256, 256,
				Typeface.create(Typeface.DEFAULT, Typeface.ITALIC), 48, Color.WHITE);
		this.mFont48Italic.load();
		this.mFont60Italic = FontFactory.create(engine.getFontManager(), engine.getTextureManager(), 256, 256,
				Typeface.create(Typeface.DEFAULT, Typeface.ITALIC), 60, Color.WHITE);
		this.mFont60Italic.load();
		this.mFont72Italic = FontFactory.create(engine.getFontManager(), engine.getTextureManager(), 256, 256,
				Typeface.create(Typeface.DEFAULT, Typeface.ITALIC), 72, Color.WHITE);
		this.mFont72Italic.load();
	}

	private void loadGameAudio() {
		// Each sound loads inside its own try, so one missing or unreadable file leaves only that
		// field null while the remaining sounds still load.
		try {
			// The sfx/ folder is written into each path instead of being set as a base path.
			this.mShootSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), this.activity,
					"sfx/shoot_sound.mp3");
		} catch (final IllegalStateException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		try {
			// The no-ammo sound is loaded from the tick_sound file.
			this.mNoAmmoSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), this.activity,
					"sfx/tick_sound.mp3");
		} catch (final IllegalStateException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		try {
			this.mBottleBreakSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), this.activity,
					"sfx/wineglass_break.mp3");
		} catch (final IllegalStateException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		try {
			this.mZrnoMetal = SoundFactory
					.createSoundFromAsset(engine.getSoundManager(), this.activity, "sfx/zrno_metal.mp3");
		} catch (final IllegalStateException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		try {
			this.mCircleShootedSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), this.activity,
					"sfx/circle_shooted_sound.mp3");
		} catch (final IllegalStateException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		// Sets this one sound to 0.7 on the 0 to 1 volume scale, which is 70 percent of full
		// volume. It runs after every load attempt in this method.
		this.mCircleShootedSound.setVolume(0.7f);
	}
}
