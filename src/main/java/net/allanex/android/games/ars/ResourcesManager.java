/*
 * Loads and releases the game's graphics, fonts and sounds through AndEngine, and hands them to
 * the rest of the program as public fields of one shared instance. prepareResourcesManager must
 * run first, because every loader reads engine or activity from that instance. Each group (splash,
 * menu, scene-finished screen, in-game) follows the same path: set the asset base path, create
 * regions on an atlas or a whole-image texture, pack buildable atlases with the black-pawn
 * builder, then upload them with load(). Atlases kept in fields can later be unloaded and reloaded
 * by the small load and unload methods, which need the matching loader to have run first so those
 * fields are set.
 */
package net.allanex.android.games.ars;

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
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class ResourcesManager {
	
	//---------------------------------------------
    // VARIABLES
    //---------------------------------------------
     
    private static ResourcesManager INSTANCE = new ResourcesManager();
     
    /**
     * Set only by prepareResourcesManager. The loaders call getTextureManager, getFontManager and
     * getSoundManager on engine and take assets from activity, so calling any loader before
     * preparation throws a NullPointerException.
     */
    public Engine engine;
    public MasterActivity activity;
    public Camera camera;
    public VertexBufferObjectManager vbom;
     
    public Camera mCamera;
	
	public Engine mEngine;
	
	/**
	 * A plain, non-buildable atlas, so its region is placed at an explicit position when it is
	 * created rather than packed by a builder. The field is kept so that unloadSplashScreen can
	 * release it.
	 */
	private BitmapTextureAtlas splashTA;
	public ITextureRegion splashTR;
	
	public BitmapTextureAtlas mMenuPlayButton;
	
	/**
	 * Holds the play button, the sound/vibration text background and the welcome logo. It is the
	 * only menu atlas that loadMenuTextures and unloadMenuTextures switch on and off.
	 */
	private BuildableBitmapTextureAtlas menuTA;
	
	public TextureRegion mRedWall256TR;
	public TextureRegion mRedWall128TR;
	public TextureRegion mRedWall72TR;	
	
	public TextureRegion menuPlayTR;
	public TextureRegion menuOptionsSoundTR;
	public TextureRegion menuOptionsVibrationTR;
	public TextureRegion menuTextBackgroundTR;
	
	public BitmapTextureAtlas mMenuPlayButtonTA;
	public ITextureRegion mMenuPlayButtonTR;
	protected ITextureRegion mMenuBackTextureRegion;
	protected ITextureRegion mMenuExitTextureRegion;
	protected ITextureRegion mMenuResetTextureRegion;
	public ITextureRegion menuMoreGamesTR;
	public ITextureRegion menuNextTR;
	public ITextureRegion menuBackgroundTR;
	
	public ITextureRegion menuStarsBackgroundTR;
	
	public Font mMenuFontWhite;
	public ITextureRegion menuWelcomeTextTR;
	
	/**
	 * One 1024x1024 texture shared by the three-frame loading animation and the level-chooser
	 * background. loadMenuGraphics packs it with no spacing and loads it once, and no method in
	 * this class unloads it.
	 */
	private BuildableBitmapTextureAtlas loadingTA;
	public ITiledTextureRegion loadingSpriteTR;
	public Font loadingFont;
	
	public TextureRegion menuSceneFinishedInfoTextBackTR;
	
	public ITextureRegion menuSceneFinishedBackTR;
	public ITextureRegion menuTryAgainTR;
	public ITextureRegion menuMenuTR;
	/**
	 * This atlas and the star atlas below are created by loadSceneFinishedGraphics and are loaded
	 * and unloaded together by loadSceneFinishedTextures and unloadSceneFinishedTextures.
	 */
	private BuildableBitmapTextureAtlas menuSceneFinishedTA;
	private BuildableBitmapTextureAtlas mSceneFinishedStarsTA;
	public ITextureRegion menuYellowStarBigTR;
	public ITextureRegion menuWhiteStarBigTR;
	
	public BitmapTextureAtlas mSoundShowTextureAtlas;
	public ITextureRegion mSoundShowSpeakerTR;
	public ITextureRegion mSoundShowSpeakerOffTR;
	public ITextureRegion mSoundShowSoundOffTR;
	
	public ITextureRegion mShootingPointTextureRegion;
	
	public ITiledTextureRegion mShootingButtonTextureRegion;
	
	public ITextureRegion mShooterTR;
	
	public ITextureRegion mHoleTextureRegion;
	
	public ITextureRegion mBulletTextureRegion;
	
	public ITextureRegion mSceneFinishedScreenTextureRegion;
	
	public AssetBitmapTexture mSceneFinishedTexture;
	
	public Font mFont18Italic;
	public Font mFont36Italic;
	public Font mFont48Italic;
	public Font mFont60Italic;
	public Font mFont72Italic;
	
	public ITextureRegion mBackgroundUpLeftTextureRegion;
	public ITextureRegion mBackgroundUpRightTextureRegion;
	public ITextureRegion mBackgroundDownLeftTextureRegion;
	public ITextureRegion mBackgroundDownRightTextureRegion;
	
	/**
	 * Whole-image textures like this one are kept in fields next to their regions.
	 * extractFromTexture makes each region span the full image, so no packing or build step is
	 * involved.
	 */
	private AssetBitmapTexture mOnScreenControlBaseTexture;
	public ITextureRegion mOnScreenControlBaseTextureRegion;
	private AssetBitmapTexture mOnScreenControlKnobTexture;
	public ITextureRegion mOnScreenControlKnobTextureRegion;
	
	private AssetBitmapTexture levelStarYellowTexture;
	private AssetBitmapTexture levelStarWhiteTexture;
	public TextureRegion levelStarYellowTR;
	public TextureRegion levelStarWhiteTR;
	
    private AssetBitmapTexture levelButtonTexture;
	public ITextureRegion levelButtonTR;
	
	private AssetBitmapTexture levelButtonLockTexture;
	public ITextureRegion levelButtonLockTR;
	
	public ITextureRegion mTargetBigTextureRegion;
	public ITextureRegion mTargetMiddleTextureRegion;
	public ITextureRegion mTargetSmallTextureRegion;
	
	private AssetBitmapTexture mShooterTexture;
	public TextureRegion mPauseButtonTextureRegion;
	private AssetBitmapTexture mPauseButtonTexture;
	
	private AssetBitmapTexture mTextBitmapTexture;
	public ITextureRegion mHUDTextBackgroundTR;
	
	private AssetBitmapTexture mTimeTextBitmapTexture;
	public ITextureRegion mTimeTextBackgroundTR;
	
	public ITextureRegion mPauseSceneResumeButtonTR;
	public ITextureRegion mPauseSceneQuitButtonTR;
	public ITextureRegion mPauseSceneTryAgainButtonTR;
	private BuildableBitmapTextureAtlas mPauseSceneButtonsTextureAtlas;
	
	/**
	 * 512x128 atlas packed with the three wall images. If they do not fit, build throws and the
	 * atlas is never loaded.
	 */
	private BuildableBitmapTextureAtlas mRedWallsTA;
	
	public ITextureRegion mBottleGreenTR;
	public ITextureRegion mBottleGreenSmallTR;
	public ITextureRegion mBottleRedTR;
	public ITextureRegion mBottleRedSmallTR;
	public ITextureRegion mBottleBlueTR;
	public ITextureRegion mBottleBlueSmallTR;
	public ITextureRegion mBottleGrayTR;
	public ITextureRegion mBottleGraySmallTR;
	
	/**
	 * 256x64 atlas packed with eight bottle images: a large one and a small one in each of four
	 * colours.
	 */
	private BuildableBitmapTextureAtlas mBottlesTextureAtlas;
	
	public Sound mBottleBreakSound;
	public Sound mShootSound;
	public ITiledTextureRegion mPoperTiledTextureRegion;
	public Sound mNoAmmoSound;
	
	/**
	 * Each popper variant gets its own atlas holding one tiled strip. Each frame's size is the
	 * image size divided by the column count given when the region is created.
	 */
	private BuildableBitmapTextureAtlas mPoperTextureAtlas;
	
	/**
	 * Unlike the other popper atlases, this one is public, so other classes can reach the atlas
	 * itself as well as its tiled region.
	 */
	public BuildableBitmapTextureAtlas mPoperTwoTextureAtlas;
	public ITiledTextureRegion mPoperTwoTiledTR;
	
	private BuildableBitmapTextureAtlas mPoperSmallTextureAtlas;
	public ITiledTextureRegion mPoperSmallTiledTR;
	
	private BuildableBitmapTextureAtlas mGoodPopperTextureAtlas;
	public ITiledTextureRegion mGoodPopperTiledTR;
	
	private BuildableBitmapTextureAtlas mGoodPoperSmallTextureAtlas;
	public ITiledTextureRegion mGoodPoperSmallTiledTR;
	
	private BuildableBitmapTextureAtlas mTransparentPopperTextureAtlas;
	public ITiledTextureRegion mTransparentPopperTiledTR;
	
	public Font mGotfatherFont;
	
    //---------------------------------------------
    // CLASS LOGIC
    //---------------------------------------------
    
    public void loadSceneFinishedResources()
    {
    	// The graphics step is the only step for the scene-finished screen. It ends by uploading
    	// both atlases, so callers need no separate load call after this.
    	loadSceneFinishedGraphics();
    }
    
    /**
     * Must run before loadSceneFinishedTextures or unloadSceneFinishedTextures, since those use
     * the atlas fields created here. Each call makes new atlases and overwrites the fields, so the
     * unload method reaches only the most recent pair.
     */
    private void loadSceneFinishedGraphics()
    {
    	// Set the path from where we need to load graphics
    		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
    		
    		// Relative file names below resolve against gfx/menu/. setAssetBasePath is a static
    		// setting shared by every loader in this class, so it has to be set again before each
    		// group.
    		menuSceneFinishedTA = new BuildableBitmapTextureAtlas(activity
    				.getTextureManager(), 1024, 1024,
    				TextureOptions.BILINEAR);
    		
    		// On a buildable atlas, createFromAsset only queues the image. The region gets its
    		// position inside the texture when build runs below.
    		menuSceneFinishedInfoTextBackTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
    				menuSceneFinishedTA, activity, "info_text_background.png");
    		
    		// The next-level button sits on the scene-finished atlas, so it is loaded and unloaded
    		// together with that screen.
    		menuNextTR = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(menuSceneFinishedTA, activity,
						"next.png");
    		
    		menuTryAgainTR = BitmapTextureAtlasTextureRegionFactory
    				.createFromAsset(menuSceneFinishedTA, activity,
    						"try_again.png");
    		
    		menuMenuTR = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(menuSceneFinishedTA, activity,
							"menu.png");
    		
    		// A separate 512x128 atlas for the star graphics, so the two atlases are packed
    		// independently.
    		mSceneFinishedStarsTA = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 512, 128, TextureOptions.BILINEAR);
    		
    		// The star background and the two big stars share this atlas, and the builder places
    		// them at build time.
    		menuStarsBackgroundTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSceneFinishedStarsTA, activity, "stars_background.png");
    		
    		menuYellowStarBigTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSceneFinishedStarsTA, activity, "star_yellow_big.png");
    		
    		menuWhiteStarBigTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSceneFinishedStarsTA, activity, "star_white_big.png");
    		
    		// Try to build the Textures
    		try {
    			// The builder arguments are border spacing, spacing between images and padding, so
    			// the 1 leaves a one-pixel gap between packed images. If either build throws, the
    			// exception is logged and loadSceneFinishedTextures is skipped, which leaves both
    			// atlases unloaded.
    			menuSceneFinishedTA.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
    					0, 1, 0));
    			mSceneFinishedStarsTA.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
    					0, 1, 0));
    			// Upload happens only after both builds succeed, because a buildable atlas must be
    			// packed before its texture is loaded.
    			loadSceneFinishedTextures();
    		} catch (TextureAtlasBuilderException e) {
    			Debug.e(e);
    		}
    }
    
    /**
     * Uploads both scene-finished atlases again after an unload. It needs
     * loadSceneFinishedResources to have run first so that the fields are not null.
     */
    public void loadSceneFinishedTextures()
    {
    		menuSceneFinishedTA.load();
    		mSceneFinishedStarsTA.load();
    }
    
    /**
     * Releases both scene-finished atlases. The regions keep their coordinates, so
     * loadSceneFinishedTextures brings them back without a rebuild.
     */
    public void unloadSceneFinishedTextures()
    {
    		menuSceneFinishedTA.unload();
    		mSceneFinishedStarsTA.unload();
    }
     
    /**
     * Hands out the single eagerly created instance. There is no lazy creation, so the
     * synchronized modifier only guards the read.
     */
    public static synchronized ResourcesManager getInstance()
    {
        return INSTANCE;
    }
     
    /**
     * Stores the engine, activity, camera and vertex buffer manager on the shared instance. Call
     * it before any load method, because every loader dereferences engine or activity.
     */
    public static void prepareResourcesManager(Engine engine, MasterActivity activity, Camera camera, VertexBufferObjectManager vbom)
    {
        // Every assignment goes through getInstance, which always returns the same object, so all
        // four values land on the shared instance.
        getInstance().engine = engine;
        getInstance().activity = activity;
        getInstance().camera = camera;
        getInstance().vbom = vbom;
    }
     
    /**
     * Uses a plain 1024x512 atlas with the library's default texture options, places splash.png at
     * the top-left corner (0, 0) and uploads it at once.
     */
    public void loadSplashScreen()
    {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        splashTA = new BitmapTextureAtlas(engine.getTextureManager(), 1024, 512);
        splashTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTA, activity.getAssets(), "splash.png", 0, 0);
        // Uploads immediately. The splash is the one group whose atlas is loaded without a
        // builder.
        splashTA.load();
    }
     
    public void unloadSplashScreen()
    {
    	// Frees the splash texture. loadSplashScreen must have run first, or splashTA is null.
    	splashTA.unload();
    	// Clears the region so it no longer points into the unloaded texture. Calling
    	// loadSplashScreen again creates a fresh atlas and region.
    	splashTR = null;
    }
     
    /**
     * Runs graphics, then audio, then fonts. The graphics step uploads its own atlases, so menu
     * textures and fonts are loaded when this returns, apart from failures that are only logged.
     */
    public void loadMenuResources()
    {
        loadMenuGraphics();
        loadMenuAudio();
        loadMenuFont();
    }
     
    /**
     * Mixes two loading styles: three images packed into menuTA and two into loadingTA, plus four
     * whole-image AssetBitmapTextures uploaded one by one. The AssetBitmapTextures use full asset
     * paths, so they do not depend on the base path set above, and they stay loaded when
     * unloadMenuTextures runs.
     */
    private void loadMenuGraphics()
    {
    	// Set the path from where we need to load graphics
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		
		menuTA = new BuildableBitmapTextureAtlas(activity
				.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR);
		
		menuPlayTR = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(menuTA, activity,
						"play.png");
		
		menuTextBackgroundTR = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(menuTA, activity,
						"text_sound_vibration_background.png");
		
		menuWelcomeTextTR = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(menuTA, activity,
						"main_menu_logo.png");
		
		//Loading sprite
		loadingTA = new BuildableBitmapTextureAtlas(activity
				.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR);
		
		// Tiled region with 1 column and 3 rows, so the loading sprite is three frames stacked
		// vertically. For example, an image 300 pixels tall gives three frames 100 pixels tall.
		loadingSpriteTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				loadingTA, activity.getAssets(), "loading_sprite.png", 1, 3);
		
		// The level-chooser background shares loadingTA with the loading sprite, so it is packed,
		// loaded and kept alive with that atlas rather than with menuTA.
		menuBackgroundTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				loadingTA, activity, "level_chooser_background.jpg");
		
		try {
			// Loaded directly from its full path rather than through an atlas. The IOException is
			// only printed, and the region extraction that follows needs the texture to exist.
			levelButtonTexture = new AssetBitmapTexture(engine.getTextureManager(), activity.getAssets(), "gfx/menu/level_button.png");

		} catch (IOException e) {
			e.printStackTrace();
		}

		// extractFromTexture makes a region covering the whole texture, so the region's size
		// equals the image size.
		levelButtonTR = TextureRegionFactory.extractFromTexture(
				levelButtonTexture);
		
		// Each whole-image texture is uploaded right after its region is made. No method in this
		// class unloads these four textures.
		levelButtonTexture.load();
		
		try {
			levelStarYellowTexture = new AssetBitmapTexture(engine.getTextureManager(), activity.getAssets(), "gfx/menu/star_yellow.png");

		} catch (IOException e) {
			e.printStackTrace();
		}

		levelStarYellowTR = TextureRegionFactory.extractFromTexture(
				levelStarYellowTexture);
		
		levelStarYellowTexture.load();
		
		try {
			levelStarWhiteTexture = new AssetBitmapTexture(engine.getTextureManager(), activity.getAssets(), "gfx/menu/star_white.png");

		} catch (IOException e) {
			e.printStackTrace();
		}

		levelStarWhiteTR = TextureRegionFactory.extractFromTexture(
				levelStarWhiteTexture);
		
		levelStarWhiteTexture.load();
		
		try {
			levelButtonLockTexture = new AssetBitmapTexture(engine.getTextureManager(), activity.getAssets(), "gfx/menu/level_button_lock.png");

		} catch (IOException e) {
			e.printStackTrace();
		}

		levelButtonLockTR = TextureRegionFactory.extractFromTexture(
				levelButtonLockTexture);
		
		levelButtonLockTexture.load();
		
		try {
			// menuTA is packed with a one-pixel gap between images and then uploaded, while
			// loadingTA below is packed with no gaps. Both loads share one try block, so a builder
			// failure on menuTA skips both of them.
			menuTA.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 1, 0));
			menuTA.load();
			
			loadingTA.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 0, 0));
			loadingTA.load();
			
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}
    }
    
    /**
     * Re-uploads only menuTA after unloadMenuTextures. The loading atlas and the level textures
     * are not touched.
     */
    public void loadMenuTextures()
    {
    	menuTA.load();
    }
    
    /**
     * Frees only menuTA. loadingTA and the four level textures stay loaded.
     */
    public void unloadMenuTextures()
    {
    	menuTA.unload();
    }
     
    private void loadMenuAudio()
    {
         
    }
     
    /**
     * Creates two fonts: a stroked font from an OTF asset for loading text and a plain system font
     * for menu text. Each one is uploaded with load() right after it is created.
     */
    private void loadMenuFont()
    {
    	// Font files resolve against fonts/, which is FontFactory's own static base path, separate
    	// from the one set on the texture region factory.
    	FontFactory.setAssetBasePath("fonts/");
    	
    	// A 256x256 texture with premultiplied-alpha bilinear filtering, which receives the stroke
    	// font's glyphs.
    	ITexture mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	// The arguments are size 50, antialiasing on, fill 0xFFFFFFFF (opaque white in ARGB),
    	// stroke width 2 and stroke colour 0xFF000000 (opaque black), so the glyphs are white with
    	// a black outline.
    	loadingFont = FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture, activity.getAssets(), "bitter_bold.otf", 50, true, 0xFFFFFFFF, 2, 0xFF000000);
    	loadingFont.load();
    	
    	// FontFactory.create makes its own 256x256 texture here, for the default typeface in
    	// normal style at size 18 in opaque white.
    	mMenuFontWhite = FontFactory.create(engine.getFontManager(), engine.getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 18, 0xffffffff);
    	mMenuFontWhite.load();
    }
     
    /**
     * Order is graphics, fonts, audio. Builder failures and sound errors are caught and logged
     * inside each step, so they do not stop the later steps.
     */
    public void loadGameResources()
    {
        loadGameGraphics();
        loadGameFonts();
        loadGameAudio();
    }
     
    /**
     * Most in-game images get their own small buildable atlas sized for the image, packed with no
     * spacing and loaded immediately. Walls, bottles and pause buttons are packed several to an
     * atlas. The shooter, pause button, on-screen control and HUD backgrounds are whole-image
     * textures.
     */
    private void loadGameGraphics()
    {
    	// Relative names from here on resolve against gfx/. The pause-scene buttons at the end
    	// also load from gfx/, because this method does not change the base path again.
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
    	// This 800x480 atlas holds phone_gun_background_up_left.jpg on its own, and the other
    	// three corner images get identical atlases below.
    	BuildableBitmapTextureAtlas backgroundTextureUpLeftAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 800, 480);
		mBackgroundUpLeftTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureUpLeftAtlas, activity.getAssets(), "phone_gun_background_up_left.jpg");
		try {
			backgroundTextureUpLeftAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		backgroundTextureUpLeftAtlas.load();
		
		BuildableBitmapTextureAtlas backgroundTextureUpRightAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 800, 480);
		mBackgroundUpRightTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureUpRightAtlas, activity.getAssets(), "phone_gun_background_up_right.jpg");
		try {
			backgroundTextureUpRightAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		backgroundTextureUpRightAtlas.load();
		
		BuildableBitmapTextureAtlas backgroundTextureDownLeftAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 800, 480);
		mBackgroundDownLeftTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureDownLeftAtlas, activity.getAssets(), "phone_gun_background_down_left.jpg");
		try {
			backgroundTextureDownLeftAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		backgroundTextureDownLeftAtlas.load();
		
		BuildableBitmapTextureAtlas backgroundTextureDownRightAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 800, 480);
		mBackgroundDownRightTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureDownRightAtlas, activity.getAssets(), "phone_gun_background_down_right.jpg");
		try {
			backgroundTextureDownRightAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		backgroundTextureDownRightAtlas.load();
		
		// The big and small targets use separate 128x128 and 64x64 atlases. Each image must fit
		// its atlas, or build throws and the error is logged.
		BuildableBitmapTextureAtlas targetBigTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 128, 128);
		mTargetBigTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(targetBigTextureAtlas, activity.getAssets(), "target_big.png");
		try {
			targetBigTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		targetBigTextureAtlas.load();
		
		BuildableBitmapTextureAtlas targetSmallTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 64, 64);
		mTargetSmallTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(targetSmallTextureAtlas, activity.getAssets(), "target_small.png");
		try {
			targetSmallTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		targetSmallTextureAtlas.load();
		
		// A 4x4 atlas, the smallest here: shooting_point.png has to fit within it for the builder
		// to place it.
		BuildableBitmapTextureAtlas shootingPointTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 4, 4);
		mShootingPointTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(shootingPointTextureAtlas, activity.getAssets(), "shooting_point.png");
		try {
			shootingPointTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		shootingPointTextureAtlas.load();
		
		BuildableBitmapTextureAtlas shootingButtonTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 256, 128);
		// Tiled with 2 columns and 1 row, so the button image holds two equal frames side by side
		// in a 256x128 atlas.
		mShootingButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(shootingButtonTextureAtlas, activity.getAssets(), "shooting_button.png", 2, 1);
		try {
			shootingButtonTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		shootingButtonTextureAtlas.load();
		
		BuildableBitmapTextureAtlas holeTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 8, 8);
		mHoleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(holeTextureAtlas, activity.getAssets(), "hole.png");
		try {
			holeTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		holeTextureAtlas.load();
		
		BuildableBitmapTextureAtlas bulletTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 32, 16);
		mBulletTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bulletTextureAtlas, activity.getAssets(), "bullet.png");
		try {
			bulletTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		bulletTextureAtlas.load();
		
		try {
			// Passes TextureOptions.BILINEAR, whereas the single-image atlases above use the
			// library defaults. The on-screen control knob below does the same.
			mOnScreenControlBaseTexture = new AssetBitmapTexture(engine.getTextureManager(), activity.getAssets(), "gfx/onscreen_control_base.png", TextureOptions.BILINEAR);

		} catch (IOException e) {
			e.printStackTrace();
		}

		mOnScreenControlBaseTextureRegion = TextureRegionFactory.extractFromTexture(
				mOnScreenControlBaseTexture);
		
		mOnScreenControlBaseTexture.load();
		
		try {
			mOnScreenControlKnobTexture = new AssetBitmapTexture(engine.getTextureManager(), activity.getAssets(), "gfx/onscreen_control_knob.png", TextureOptions.BILINEAR);

		} catch (IOException e) {
			e.printStackTrace();
		}

		mOnScreenControlKnobTextureRegion = TextureRegionFactory.extractFromTexture(
				mOnScreenControlKnobTexture);
		
		mOnScreenControlKnobTexture.load();
		
		try {
			mTextBitmapTexture = new AssetBitmapTexture(engine.getTextureManager(), activity.getAssets(), "gfx/text_background.png");

		} catch (IOException e) {
			e.printStackTrace();
		}

		mHUDTextBackgroundTR = TextureRegionFactory.extractFromTexture(
				mTextBitmapTexture);
		
		mTextBitmapTexture.load();
		
		try {
			mTimeTextBitmapTexture = new AssetBitmapTexture(engine.getTextureManager(), activity.getAssets(), "gfx/time_text_background.png");

		} catch (IOException e) {
			e.printStackTrace();
		}

		mTimeTextBackgroundTR = TextureRegionFactory.extractFromTexture(
				mTimeTextBitmapTexture);
		
		mTimeTextBitmapTexture.load();
		
		// Load walls textures
		mRedWallsTA = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 512, 128);
		
		// All three wall regions are queued on mRedWallsTA and get their positions only when build
		// packs them.
		mRedWall256TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mRedWallsTA, activity.getAssets(), "red_wall_256.png");
		
		mRedWall128TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mRedWallsTA, activity.getAssets(), "red_wall_128.png");
		
		mRedWall72TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mRedWallsTA, activity.getAssets(), "red_wall_72.png");
		
		try {
			// Leaves a one-pixel gap between images. Load runs only after a successful build,
			// because both calls are inside the try.
			mRedWallsTA.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 1, 0));
			mRedWallsTA.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		
		// Load Bottles Textures
		mBottlesTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 256, 64);
		
		// Here createFromAsset is passed the activity itself rather than its AssetManager, and
		// both forms read from the activity's assets.
		mBottleGreenTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBottlesTextureAtlas, activity, 
				"bottle_green.png");
		
		mBottleGreenSmallTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBottlesTextureAtlas, activity, 
				"bottle_green_small.png");
		
		mBottleRedTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBottlesTextureAtlas, activity, 
				"bottle_red.png");
		
		mBottleRedSmallTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBottlesTextureAtlas, activity, 
				"bottle_red_small.png");
		
		mBottleBlueTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBottlesTextureAtlas, activity, 
				"bottle_blue.png");
		
		mBottleBlueSmallTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBottlesTextureAtlas, activity, 
				"bottle_blue_small.png");
		
		mBottleGrayTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBottlesTextureAtlas, activity, 
				"bottle_gray.png");
		
		mBottleGraySmallTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBottlesTextureAtlas, activity, 
				"bottle_gray_small.png");
		
		try {
			mBottlesTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 1, 0));
			mBottlesTextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		
		// Loading Poper
		mPoperTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 512, 256, TextureOptions.BILINEAR);
		// 9 columns and 1 row, so popper_stone.png is a horizontal strip of nine equal frames. For
		// example, a 450-pixel-wide image gives frames 50 pixels wide.
		mPoperTiledTextureRegion  = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mPoperTextureAtlas, activity.getAssets(), "popper_stone.png", 9, 1);
		try {
			mPoperTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mPoperTextureAtlas.load();
		
		// Loading Poper Two
		mPoperTwoTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 512, TextureOptions.BILINEAR);
		// Same layout as the stone popper, but with 8 frames and a larger 1024x512 atlas. The
		// other popper strips below have 9 frames each.
		mPoperTwoTiledTR  = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mPoperTwoTextureAtlas, activity.getAssets(), "popper_two.png", 8, 1);
		try {
			mPoperTwoTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mPoperTwoTextureAtlas.load();
		
		// Loading Small Poper
		mPoperSmallTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 256, 64, TextureOptions.BILINEAR);
		// The small variants use 256x64 atlases, against 512x256 for the full-size stone, good and
		// transparent poppers.
		mPoperSmallTiledTR  = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mPoperSmallTextureAtlas, activity.getAssets(), "popper_small.png", 9, 1);
		try {
			mPoperSmallTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mPoperSmallTextureAtlas.load();
		
		// Loading Good Poper
		mGoodPopperTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 512, 256, TextureOptions.BILINEAR);
		mGoodPopperTiledTR  = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mGoodPopperTextureAtlas, activity.getAssets(), "popper_good.png", 9, 1);
		try {
			mGoodPopperTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mGoodPopperTextureAtlas.load();
		
		// Loading Small Good Popper
		mGoodPoperSmallTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 256, 64, TextureOptions.BILINEAR);
		mGoodPoperSmallTiledTR  = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mGoodPoperSmallTextureAtlas, activity.getAssets(), "popper_good_small.png", 9, 1);
		try {
			mGoodPoperSmallTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mGoodPoperSmallTextureAtlas.load();
		
		// Loading Transaprent Popper
		mTransparentPopperTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 512, 256, TextureOptions.BILINEAR);
		mTransparentPopperTiledTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mTransparentPopperTextureAtlas, activity.getAssets(), "popper_transparent.png", 9, 1);
		try {
			mTransparentPopperTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mTransparentPopperTextureAtlas.load();
		
		try {
			mShooterTexture = new AssetBitmapTexture(engine.getTextureManager(), activity.getAssets(), "gfx/shooter.png", TextureOptions.BILINEAR);

		} catch (IOException e) {
			e.printStackTrace();
		}

		mShooterTR = TextureRegionFactory.extractFromTexture(
				mShooterTexture);
		
		mShooterTexture.load();
		
		try {
			mPauseButtonTexture = new AssetBitmapTexture(engine.getTextureManager(), activity.getAssets(), "gfx/pause_button.png", TextureOptions.BILINEAR);

		} catch (IOException e) {
			e.printStackTrace();
		}

		mPauseButtonTextureRegion = TextureRegionFactory.extractFromTexture(
				mPauseButtonTexture);
		
		mPauseButtonTexture.load();
		
		// Loading pause scene buttons
		mPauseSceneButtonsTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 128, TextureOptions.BILINEAR);
		// Three buttons are packed into one 1024x128 atlas with no spacing, read from gfx/ because
		// of the base path set at the top of this method.
		mPauseSceneResumeButtonTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mPauseSceneButtonsTextureAtlas,
				activity, "resume_button.png");
		mPauseSceneQuitButtonTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mPauseSceneButtonsTextureAtlas,
				activity, "quit_button.png");
		mPauseSceneTryAgainButtonTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mPauseSceneButtonsTextureAtlas,
				activity, "try_again_button.png");
		try {
			mPauseSceneButtonsTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		mPauseSceneButtonsTextureAtlas.load();
    }
     
    public void unloadGameTextures()
    {
    }
     
    /**
     * Five italic fonts in the default typeface at sizes 18, 36, 48, 60 and 72, all opaque white.
     * Each gets its own 256x256 texture from FontFactory and is uploaded at once.
     */
    private void loadGameFonts()
    {
    	mFont18Italic = FontFactory.create(engine.getFontManager(), engine.getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.ITALIC), 18, 0xffffffff);
    	mFont18Italic.load();
    	
    	mFont36Italic = FontFactory.create(engine.getFontManager(), engine.getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.ITALIC), 36, 0xffffffff);
    	mFont36Italic.load();
    	
    	mFont48Italic = FontFactory.create(engine.getFontManager(), engine.getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.ITALIC), 48, 0xffffffff);
    	mFont48Italic.load();
    	
    	mFont60Italic = FontFactory.create(engine.getFontManager(), engine.getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.ITALIC), 60, 0xffffffff);
    	mFont60Italic.load();
    	
    	mFont72Italic = FontFactory.create(engine.getFontManager(), engine.getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.ITALIC), 72, 0xffffffff);
    	mFont72Italic.load();
    }
     
    private void loadGameAudio()
    {
    	// Each sound has its own try, so if one fails to load, the error is printed and the next
    	// sound is still attempted. A failed field keeps its earlier value.
    	try {
			// Sound paths include the sfx/ folder, since no SoundFactory base path is set anywhere
			// in this class.
			mShootSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "sfx/shoot_sound.mp3");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
    	try {
			mNoAmmoSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "sfx/tick_sound.mp3");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
    	try {
			mBottleBreakSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "sfx/wineglass_break.mp3");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    
    }
     
}
