/*
 * MasterActivity is the game's single AndEngine activity. It sets up the camera, a fixed-step
 * engine and the resource manager, shows a splash scene and then builds the menu after a
 * three-second timer. It loads the save game from an ArsManager store, migrates old preference
 * scores once, and derives score multipliers and a global score from the saved stats. It turns
 * accelerometer readings into a gravity vector for the active LevelScene. It also runs an AdMob
 * banner and interstitial: the interstitial for each location shows at most once per activity
 * instance, and play or level navigation resumes when the ad closes or when no ad is loaded.
 */
package net.allanex.android.games.ars.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.badlogic.gdx.math.Vector2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import net.allanex.android.games.ars.Const;
import net.allanex.android.games.ars.SaveGame;
import net.allanex.android.games.ars.managers.ArsManager;
import net.allanex.android.games.ars.managers.GameResourcesManager;
import net.allanex.android.games.ars.managers.SceneManager;
import net.allanex.android.games.ars.scenes.levels.LevelScene;

import org.andengine.engine.Engine;
import org.andengine.engine.FixedStepEngine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.opengl.view.RenderSurfaceView;

public class MasterActivity extends GoogleBaseGameActivity implements IAccelerationListener {
    // =========================================================
    // Constants
    // =========================================================

    private static final int LEVELS_STATE_KEY = 0;

    // =========================================================
    // Fields
    // =========================================================

    private BoundCamera mCamera;
    /**
     * Assigned in onCreateResources; it is still null before that, which is why onResumeGame
     * checks it.
     */
    private Engine mEngine;
    public FixedStepPhysicsWorld mPhysicsWorld;

    /**
     * Raw accelerometer readings from the last sensor event, stored before the calibration offsets
     * and the speed scaling are applied.
     */
    private float accelerationDataX;
    private float accelerationDataY;

    /**
     * Reassigned on every acceleration event: it holds the current scene when that scene is a
     * LevelScene, otherwise null.
     */
    public OnGravityChangedListener mGravityCallback;

    final int RC_RESOLVE = 5000, RC_UNUSED = 5001;

    public boolean googleServicesConnected = false;

    /**
     * Replaced by loadLocal, so this initial empty instance is only used until onCreate loads the
     * stored one.
     */
    public SaveGame mSaveGame = new SaveGame();

    protected boolean mMultiplayerFromInvitation = false;

    int mLevel = 0;

    /**
     * Checked in onSignInSucceeded; while false, signing in triggers loadFromCloud.
     */
    boolean mAlreadyLoadedState = false;

    /**
     * Set in onCreateEngine. AndEngine's onCreate calls that method, so the preferences exist
     * before this class's onCreate reads them after super.onCreate.
     */
    private SharedPreferences preferences;
    /**
     * Store that backs the level stats save game (key Const.LEVEL_STATS); otherValuesManager holds
     * the per-level maximum score table.
     */
    private ArsManager arsManager;
    private ArsManager otherValuesManager;

    /**
     * Score multipliers start at 1 and are only raised by setMultipliers; a counter below every
     * threshold leaves its multiplier at 1.
     */
    private float bottleMultiplier = 1;
    private float popperMultiplier = 1;
    private float headMultiplier = 1;
    private float centerMultiplier = 1;

    // ADMOB

    public AdView adView;

    public InterstitialAd interstitialAdMob;
    private AdRequest interstitialRequest;
    /**
     * Last location passed to showAdMobInterstitial, read by onAdClosed to decide where the game
     * continues after the ad.
     */
    private int currentLocation;

    /**
     * Per-location flags set once an interstitial has been shown there; they live only in memory,
     * so a new activity instance shows each ad again.
     */
    private boolean onceForPlayButton;
    private boolean onceAfter5;
    private boolean onceAfter15;
    private boolean onceAfter25;

    private int maxKeys;

    public MasterActivity() {
        super(7);
    }

    public float getBottleMultiplier() {
        return bottleMultiplier;
    }

    public void setBottleMultiplier(float bottleMultiplier) {
        this.bottleMultiplier = bottleMultiplier;
    }

    public float getPopperMultiplier() {
        return popperMultiplier;
    }

    public void setPopperMultiplier(float popperMultiplier) {
        this.popperMultiplier = popperMultiplier;
    }

    public float getHeadMultiplier() {
        return headMultiplier;
    }

    public void setHeadMultiplier(float headMultiplier) {
        this.headMultiplier = headMultiplier;
    }

    public float getCenterMultiplier() {
        return centerMultiplier;
    }

    public void setCenterMultiplier(float centerMultiplier) {
        this.centerMultiplier = centerMultiplier;
    }

    /**
     * Calibration offsets subtracted from the raw accelerometer axes in onAccelerationChanged, so
     * the calibrated tilt reads as zero gravity.
     */
    private float xDifference = 0, yDifference = 0;

    public float getxDifference() {
        return xDifference;
    }

    public void setxDifference(float xDifference) {
        this.xDifference = xDifference;
    }

    public float getyDifference() {
        return yDifference;
    }

    public void setyDifference(float yDifference) {
        this.yDifference = yDifference;
    }

    /**
     * Sum of the thirty level best scores, built in onCreate and stored as Const.GLOBAL_SCORE.
     */
    private int globalScore;

    // =========================================================
    // Getter & Setter
    // =========================================================

    public ArsManager getOtherValuesManager() {
        return otherValuesManager;
    }

    // =========================================================
    // Methods for/from SuperClass/Interfaces
    // =========================================================

    @Override
    public void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);

        // initialize memory manager
        arsManager = new ArsManager(this, Const.PREFS, "PREFS_PASSWORD_PLACEHOLDER", true);
        // Both stores must exist before loadLocal, which reads arsManager.
        otherValuesManager = new ArsManager(this, Const.OTHER_VALUES, "OTHER_VALUES_PASSWORD_PLACEHOLDER", true);

        // Rewrites the maximum score of levels 1 to 30 on every creation, under keys MAX_LEVEL +
        // i. Index i - 1 means MAX_SCORE_ARRAY needs at least 30 entries.
        for (int i = 1; i < 31; i++)
            otherValuesManager.put(Const.MAX_LEVEL + i, "" + Const.MAX_SCORE_ARRAY[i - 1]);

        // From here on mSaveGame holds the stored stats, so the counters below come from disk
        // rather than from an empty save.
        this.loadLocal();

        int bottlesCount = mSaveGame.getLevelPoints(Const.BOTTLES_COUNT);
        int poppersCount = mSaveGame.getLevelPoints(Const.POPPERS_COUNT);
        int headShotsCount = mSaveGame.getLevelPoints(Const.HEAD_SHOTS_COUNT);
        int centerShotsCount = mSaveGame.getLevelPoints(Const.CENTER_SHOTS_COUNT);

        // Multipliers are derived once per creation from the lifetime counters; the counts are not
        // re-read later in this class.
        setMultipliers(bottlesCount, poppersCount, headShotsCount, centerShotsCount);

        // Copy old level results into the save game once
        boolean runOnce = this.preferences.getBoolean("add_old_results_only_once", true);
        // Migration runs only when the old LEVEL_1 preference is positive and the flag is still
        // true. It copies LEVEL_BEST_SCORE + i into LEVEL + i for levels 1 to 30, overwriting
        // whatever the save game held.
        if (this.preferences.getInt("LEVEL_1", 0) > 0 && runOnce) {

            for (int i = 1; i < 31; i++) {
                this.mSaveGame.setLevelPoints(Const.LEVEL + i, this.preferences.getInt(Const.LEVEL_BEST_SCORE + i, 0));
                System.out.println("Stari upis za level_" + i + "je :  " + this.preferences.getInt(Const.LEVEL_BEST_SCORE + i, 0));
            }

            // The save is written before the flag is cleared, so if the process dies in between,
            // the migration simply runs again on the next start.
            this.saveLocal();

            // commit writes synchronously, so the flag is on disk before scores are summed.
            this.preferences.edit().putBoolean("add_old_results_only_once", false).commit();
        }

        // Example: level 1 at 100, level 2 at 250 and the rest at 0 give a globalScore of 350. The
        // field starts at 0 for each activity instance.
        for (int i = 1; i < 31; i++)
            globalScore += this.mSaveGame.getLevelPoints(Const.LEVEL + i);

        this.mSaveGame.setLevelPoints(Const.GLOBAL_SCORE, globalScore);

        for (int i = 1; i < 31; i++)
            System.out.println("Novi upis za level_" + i + " je: " + this.mSaveGame.getLevelPoints(Const.LEVEL + i));
    }

    /**
     * Each counter is tiered on its own, and the highest threshold is tested first, so the first
     * match wins. Bottles at 250 give 1.25, and 40 leaves the multiplier untouched. A later call
     * with a lower count never lowers a multiplier.
     */
    public void setMultipliers(int bottlesCount, int poppersCount, int headShotsCount, int centerShotsCount) {
        if (bottlesCount >= 500)
            setBottleMultiplier(1.4f);
        else if (bottlesCount >= 200)
            setBottleMultiplier(1.25f);
        else if (bottlesCount >= 50)
            setBottleMultiplier(1.15f);

        if (poppersCount >= 700)
            setPopperMultiplier(1.4f);
        else if (poppersCount >= 300)
            setPopperMultiplier(1.25f);
        else if (poppersCount >= 100)
            setPopperMultiplier(1.15f);

        if (headShotsCount >= 400)
            setHeadMultiplier(1.4f);
        else if (headShotsCount >= 150)
            setHeadMultiplier(1.25f);
        else if (headShotsCount >= 50)
            setHeadMultiplier(1.15f);

        if (centerShotsCount >= 400)
            setCenterMultiplier(1.4f);
        else if (centerShotsCount >= 150)
            setCenterMultiplier(1.25f);
        else if (centerShotsCount >= 50)
            setCenterMultiplier(1.15f);
    }

    @Override
    public Engine onCreateEngine(EngineOptions pEngineOptions) {
        // Obtained here rather than in onCreate because the engine is created during
        // super.onCreate, before the rest of onCreate runs.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(
                this.getApplicationContext());

        // The engine advances its updates in fixed steps, 60 per second, instead of by the real
        // frame time.
        return new FixedStepEngine(pEngineOptions, 60);
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        this.mCamera = new BoundCamera(0, 0, Const.CAMERA_WIDTH, Const.CAMERA_HEIGHT);

        // bounds - based on x, y and camera width, height
        this.mCamera.setBounds(-400, -240, 1200, 720);
        // Bounds are x from -400 to 1200 and y from -240 to 720; enabling them keeps the camera
        // view inside that area when it moves.
        this.mCamera.setBoundsEnabled(true);

        //for camera//
        final EngineOptions engineOptions = new EngineOptions(true,
                ScreenOrientation.LANDSCAPE_SENSOR,
                new FillResolutionPolicy(), this.mCamera);

        engineOptions.getRenderOptions().setDithering(true);
        engineOptions.getRenderOptions().getConfigChooserOptions()
                .isRequestedMultiSampling();
        // Keeps the screen on while the game runs.
        engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);

        engineOptions.getAudioOptions().setNeedsSound(true);
        // Multi-touch lets several touch points be handled at once.
        engineOptions.getTouchOptions().setNeedsMultiTouch(true);
        return engineOptions;
    }

    @Override
    protected void onCreateResources() {

        // Caching the engine here is what makes mEngine non-null for onResumeGame and onPauseGame.
        this.mEngine = getEngine();

        // In order to trigger the Vibrator the application requires
        // <uses-permission
        // android:name="android.permission.VIBRATE" />.
        // Be sure to add permissions to AndroidManifest.xml file
        this.mEngine.enableVibrator(this);

        // aktivacija akcelerometra
        this.mEngine.enableAccelerationSensor(this, this);

        // Needs preferences and mCamera, both set earlier in the AndEngine start-up order.
        GameResourcesManager.prepareGameResourcesManager(this.mEngine, this, this.mCamera, this.getVertexBufferObjectManager(), this.preferences);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Saving before super.onStop persists the save game each time the activity leaves the
        // screen.
        this.saveLocal();
        super.onStop();
    }

    @Override
    public synchronized void onResumeGame() {
        // onResumeGame can run before onCreateResources has cached the engine; in that case super
        // is skipped, but the sensor and surface are still resumed.
        if (this.mEngine != null) {
            super.onResumeGame();
        }
        // Undoes disableAccelerationSensor from onPauseGame.
        this.enableAccelerationSensor(this);
        this.mRenderSurfaceView.onResume();
    }

    @Override
    public synchronized void onPauseGame() {
        // On a level, pausing toggles the pause overlay. If a child scene is already open, it is
        // closed and the level HUD restored. Otherwise the HUD is hidden and the pause scene
        // attached, still drawing the level beneath it but blocking its updates and touches.
        if (this.mEngine.getScene() instanceof LevelScene) {
            if (this.mEngine.getScene().hasChildScene()) {
                this.setAdMobInVisible();
                this.mEngine.getScene().back();
                this.mCamera.setHUD(SceneManager.getInstance().getCurrentScene().getHud());
            } else {
                this.mCamera.setHUD(null);
                this.mEngine.getScene().setChildScene(SceneManager.getInstance().mPauseScene, false, true, true);
            }
        }

        super.onPauseGame(); // za pause zvuka i muzike
        this.disableAccelerationSensor();
        this.mRenderSurfaceView.onPause();

        // Replaces mSaveGame with what arsManager currently holds.
        this.loadLocal();

        // Cloud save is attempted only while the helper reports a signed-in user.
        if (mHelper.isSignedIn())
            saveToCloud();
    }

    @Override
    protected Scene onCreateScene() {
        // One-shot timer: it unregisters itself on its first tick, so the menu is built once,
        // three seconds after the splash appears. An FPSLogger is added at the same moment.
        this.mEngine.registerUpdateHandler(new TimerHandler(3f, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                MasterActivity.this.mEngine.unregisterUpdateHandler(pTimerHandler);
                MasterActivity.this.mEngine.registerUpdateHandler(new FPSLogger());
                if (!MasterActivity.this.mMultiplayerFromInvitation)
                    SceneManager.getInstance().createMenuScene();
                else if (MasterActivity.this.mHelper.isSignedIn()) {
                }
            }
        }));
        // The splash is the first scene shown; the timer above replaces it with the menu.
        return SceneManager.getInstance().createSplashScene();
    }

    // =========================================================
    // Methods
    // =========================================================
  
    public interface OnGravityChangedListener {
        /**
         * Level scenes must implement this to receive tilt gravity; onAccelerationChanged casts
         * the current LevelScene to it.
         */
        public void onGravityChanged(Vector2 newGravity);
    }

    @Override
    public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {

    }

    /**
     * Turns the tilt reading into a gravity vector for the current level. With x = 1, xDifference
     * = 0.5 and shooter_speed 8, the x part is (1 - 0.5) * 8 = 4. With y = 2 and yDifference = 1,
     * the y part is (2 - 1) * 8 = 8, or -8 when invert_up_down is set.
     */
    @Override
    public void onAccelerationChanged(AccelerationData pAccelerationData) {
        // Stored raw, without offsets, for callers of the getters below.
        this.accelerationDataX = pAccelerationData.getX();
        this.accelerationDataY = pAccelerationData.getY();

        // Shooter speed, default 8, scales both axes of the gravity vector.
        final int shooterSpeed = this.preferences.getInt(Const.SHOOTER_SPEED, 8);

        Vector2 gravity;

        // Both offsets are subtracted, so the calibrated reading is the still point. The invert
        // setting flips only the y component.
        if (!this.preferences.getBoolean(Const.INVERT_UP_DOWN, false))
            gravity = Vector2Pool.obtain(((pAccelerationData.getX() + this.xDifference * -1)) * shooterSpeed,
                    ((pAccelerationData.getY()) + this.yDifference * -1) * shooterSpeed);
        else
            gravity = Vector2Pool.obtain(((pAccelerationData.getX() + this.xDifference * -1)) * shooterSpeed,
                    -((pAccelerationData.getY()) + this.yDifference * -1) * shooterSpeed);

        // Only a LevelScene receives gravity. A LevelScene that does not implement the listener
        // raises a ClassCastException naming the scene.
        if (this.mEngine.getScene() instanceof LevelScene) {
            try {
                this.mGravityCallback = (OnGravityChangedListener) this.mEngine.getScene();
            } catch (final ClassCastException e) {
                throw new ClassCastException(this.mEngine.getScene().toString() + " must implement OnGravityChangedListener");
            }
            this.mGravityCallback.onGravityChanged(gravity);
        } else
            this.mGravityCallback = null;

        // The vector goes back to the pool right after the callback, so a listener must copy it if
        // it keeps the value.
        Vector2Pool.recycle(gravity);
    }

    public float getAccelerationDataX() {
        return this.accelerationDataX;
    }

    public void setAccelerationDataX(final float accelerationDataX) {
        this.accelerationDataX = accelerationDataX;
    }

    public float getAccelerationDataY() {
        return this.accelerationDataY;
    }

    public void setAccelerationDataY(final float accelerationDataY) {
        this.accelerationDataY = accelerationDataY;
    }

    /**
     * The banner is destroyed before super.onDestroy, and the process then ends, so no in-memory
     * state outlives the activity.
     */
    public void onDestroy() {
        this.adView.destroy();
        super.onDestroy();
        System.exit(0);
    }

    /**
     * The banner is resumed after the activity and paused before it in onPause, matching its
     * lifecycle.
     */
    public void onResume() {
        super.onResume();

        // zbog AdMob-a
        this.adView.resume();
    }

    public void onPause() {
        this.adView.pause();
        super.onPause();
    }

    /**
     * Back is handed to the current scene without calling super, and every key returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
        }
        return false;
    }

    // Layout with the render surface and the AdMob banner

    @Override
    protected void onSetContentView() {
        // StartApp is initialised and its splash turned off before any view is built.
        StartAppSDK.init(this, "STARTAPP_APP_ID_PLACEHOLDER", true);
        StartAppAd.disableSplash();

        // The default AndEngine content view is replaced below by a frame holding the render
        // surface and the banner.
        super.onSetContentView();

        // Create the parent.

        final FrameLayout frameLayout = new FrameLayout(this);

        final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);

        // Create the adView.
        this.adView = new AdView(this);
        // A standard banner that starts hidden; setAdMobVisible and setAdMobInVisible toggle it.
        this.adView.setAdUnitId("ADMOB_BANNER_AD_UNIT_ID_PLACEHOLDER");
        this.adView.setAdSize(AdSize.BANNER);
        // Created here so the interstitial exists, and starts loading, before anything calls
        // showAdMobInterstitial.
        this.initAdMobInterstitial();
        this.adView.refreshDrawableState();
        this.adView.setVisibility(View.GONE);

        final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        adViewLayoutParams.setMargins(0, 0, 0, 0);

        // The listed devices receive test ads; other devices get live ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("0011A9650A834E424E40859AAE77DF33")
                .addTestDevice("E3CF513EA8F05E2867B55D298079D1D9")
                .addTestDevice("F65FE1D212BABF28E1B13B5209C4BBF5")
                .addTestDevice("BA5C13B3FAF7D4C83EF6CFA2C140C331")
                .addTestDevice("10969D4BF8748CDACF2862E13B3938DC")
                .addTestDevice("77C0F957442D6432E9175D371610EB71")
                .addTestDevice("3E5C57A64F921520C4400520F2E7A01E")
                .addTestDevice("5A0C17C065D3B9DEC480E8218140AD1B")
                .build();

        this.adView.loadAd(adRequest);

        // A fresh render surface bound to the engine. It is added to the frame before the banner,
        // so the banner draws on top of the game.
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        this.mRenderSurfaceView.setRenderer(this.getEngine(), this);

        final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT, Gravity.CENTER);

        // configure parent view
        frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
        frameLayout.addView(this.adView, adViewLayoutParams);

        // populate
        this.setContentView(frameLayout, frameLayoutLayoutParams);
    }

    /**
     * On close, the listener first requests the next ad. It then continues to the play scene or to
     * level 6, 16 or 26, depending on currentLocation.
     */
    private void initAdMobInterstitial() {
        this.interstitialAdMob = new InterstitialAd(this);
        this.interstitialAdMob.setAdUnitId("ADMOB_INTERSTITIAL_AD_UNIT_ID_PLACEHOLDER");
        this.requestNewInterstitial();

        this.interstitialAdMob.setAdListener(new AdListener() {
            public void onAdClosed() {
                MasterActivity.this.requestNewInterstitial();
                // 723 = play button, 724/725/726 = after levels 5/15/25
                switch (MasterActivity.this.currentLocation) {
                    case Const.LOCATION_PLAY:
                        MasterActivity.this.beginPlayingGame();
                        break;
                    case Const.LOCATION_5:
                        SceneManager.getInstance().setLevel(6);
                        break;
                    case Const.LOCATION_15:
                        SceneManager.getInstance().setLevel(16);
                        break;
                    case Const.LOCATION_25:
                        SceneManager.getInstance().setLevel(26);
                        break;
                }
            }
        });
    }

    /**
     * The request is kept in a field because loadAdMobInterstitial uses it later on the UI thread.
     */
    private void requestNewInterstitial() {

        this.interstitialRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("0011A9650A834E424E40859AAE77DF33")
                .addTestDevice("E3CF513EA8F05E2867B55D298079D1D9")
                .addTestDevice("F65FE1D212BABF28E1B13B5209C4BBF5")
                .addTestDevice("BA5C13B3FAF7D4C83EF6CFA2C140C331")
                .addTestDevice("10969D4BF8748CDACF2862E13B3938DC")
                .addTestDevice("77C0F957442D6432E9175D371610EB71")
                .addTestDevice("3E5C57A64F921520C4400520F2E7A01E")
                .addTestDevice("5A0C17C065D3B9DEC480E8218140AD1B")
                .build();

        this.loadAdMobInterstitial();
    }

    /**
     * Common path into the level loading scene, used after the play-button ad or when that ad is
     * skipped.
     */
    public void beginPlayingGame() {
        SceneManager.getInstance().loadLevelScene(Const.LOAD_LEVEL_SCENE);
    }

    /**
     * Visibility changes are posted to the UI thread, so these methods can be called from the
     * engine's update thread.
     */
    public void setAdMobInVisible() {
        runOnUiThread(new Runnable() {
            public void run() {
                MasterActivity.this.adView.setVisibility(View.GONE);
            }
        });
    }

    public void setAdMobVisible() {
        runOnUiThread(new Runnable() {
            public void run() {
                MasterActivity.this.adView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Ad loads are posted to the UI thread with the request built by requestNewInterstitial.
     */
    public void loadAdMobInterstitial() {
        runOnUiThread(new Runnable() {
            public void run() {
                MasterActivity.this.interstitialAdMob.loadAd(MasterActivity.this.interstitialRequest);
            }
        });
    }

    /**
     * A location whose ad has already been shown navigates at once. Otherwise, on the UI thread, a
     * loaded ad is shown, its flag is set, and navigation waits for onAdClosed. If no ad is
     * loaded, navigation happens immediately and another ad is requested. Example: the first play
     * tap shows the ad; the second tap starts the level directly. Any other location value shows a
     * loaded ad each time, and no case matches it after closing.
     */
    public void showAdMobInterstitial(final int adLocation) {
        this.currentLocation = adLocation;
        // each location shows the interstitial only once
        if (adLocation == Const.LOCATION_PLAY && this.onceForPlayButton)
            this.beginPlayingGame();
        else if (adLocation == Const.LOCATION_5 && this.onceAfter5)
            SceneManager.getInstance().setLevel(6);
        else if (adLocation == Const.LOCATION_15 && this.onceAfter15)
            SceneManager.getInstance().setLevel(16);
        else if (adLocation == Const.LOCATION_25 && this.onceAfter25)
            SceneManager.getInstance().setLevel(26);
        else {
            this.runOnUiThread(new Runnable() {
                public void run() {
                    if (MasterActivity.this.interstitialAdMob.isLoaded()) {
                        MasterActivity.this.interstitialAdMob.show();
                        if (adLocation == Const.LOCATION_PLAY)
                            MasterActivity.this.onceForPlayButton = true;
                        if (adLocation == Const.LOCATION_5)
                            MasterActivity.this.onceAfter5 = true;
                        if (adLocation == Const.LOCATION_15)
                            MasterActivity.this.onceAfter15 = true;
                        if (adLocation == Const.LOCATION_25)
                            MasterActivity.this.onceAfter25 = true;
                    } else {
                        switch (adLocation) {
                            case Const.LOCATION_PLAY:
                                MasterActivity.this.beginPlayingGame();
                                requestNewInterstitial();
                                break;
                            case Const.LOCATION_5:
                                SceneManager.getInstance().setLevel(6);
                                requestNewInterstitial();
                                break;
                            case Const.LOCATION_15:
                                SceneManager.getInstance().setLevel(16);
                                requestNewInterstitial();
                                break;
                            case Const.LOCATION_25:
                                SceneManager.getInstance().setLevel(26);
                                requestNewInterstitial();
                                break;
                        }
                    }
                }
            });
        }
    }

    public void loadStartAppAd() {
        this.runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * The StartApp ad is shown from the UI thread, whichever thread calls this.
     */
    public void showStartAppAd() {
        this.runOnUiThread(new Runnable() {
            public void run() {
                StartAppAd.showAd(MasterActivity.this);
            }
        });
    }

    public void onSignInFailed() {
    }

    /**
     * Cloud loading runs on sign-in only while mAlreadyLoadedState is false.
     */
    public void onSignInSucceeded() {
        if (!this.mAlreadyLoadedState)
            loadFromCloud();
    }

    public boolean isGoogleServicesConnected() {
        return this.googleServicesConnected;
    }

    /**
     * loadLocal and saveLocal must use the same store and key, Const.LEVEL_STATS, or saved stats
     * would not be read back.
     */
    private void loadLocal() {
        this.mSaveGame = new SaveGame(this.arsManager, Const.LEVEL_STATS);
    }

    public void saveLocal() {
        this.mSaveGame.save(this.arsManager, Const.LEVEL_STATS);
    }

    void loadFromCloud() {
        runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    public void saveToCloud() {
        runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

}
