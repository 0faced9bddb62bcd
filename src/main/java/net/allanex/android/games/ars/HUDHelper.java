/*
 * Builds and runs the in-level heads-up display, which holds a score, a remaining-shot count, a
 * countdown, info texts, a shooting button and a pause button. A level scene calls
 * createHUDElements once. That creates the texts, then the buttons (reading the sound and
 * vibration preferences and binding the callbacks), and then attaches everything. resetHUDElements
 * reattaches the same objects for a replay. Each shot lowers a shared counter and detaches one
 * tagged HUD child, and at zero it reports the scene as finished. addTimerToScene counts down a
 * separate seconds field and reports the same finish at zero.
 */
package net.allanex.android.games.ars;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import net.allanex.android.games.ars.scenes.levels.LevelScene;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public class HUDHelper {

	public static HUDHelper INSTANCE;
	private Sprite scoreBackground;
	private Sprite bulletsTextBackground;
	public Text mLevelScoreText;
	public Text mBulletsText;
	public Text mInfoText;
	public Text mGoodShootText;
	public Sprite pauseButton; 
	public Text mTimeText;
	public Sprite mShootingButton;
	/**
	 * Holds the shots still remaining, not a fixed maximum: each button release lowers it, and
	 * createShootingAndPauseButton and resetHUDElements set it.
	 */
	private int mBulletsMax;
	private boolean soundEnabled;
	private SharedPreferences preferences;
	
	private Shooter shooter;
	private Engine engine = ResourcesManager.getInstance().engine;
	private VertexBufferObjectManager vbom = ResourcesManager.getInstance().vbom;
	private Camera camera = ResourcesManager.getInstance().camera;
	
	public OnShootingButtonPressed mCallback;
	
	public interface OnShootingButtonPressed{
		public void onShootingButtonPressed();
	}
	
	public OnSceneFinishedListener mSceneFinishedCallback;
	
	public interface OnSceneFinishedListener{
		public void onSceneFinishedListener(LevelScene pScene);
	}

	private Sprite timeBackground;
	private boolean vibrationEnabled;

	/**
	 * The engine, vbom and camera fields are read from ResourcesManager when the instance is
	 * built, so ResourcesManager must be ready before the first call.
	 */
	public static synchronized HUDHelper getInstance(){
		if (INSTANCE == null){
			INSTANCE = new HUDHelper();
		}
		return INSTANCE;
	}
	
	/**
	 * The order matters: addElementsToHUD attaches the sprites built by the two create methods and
	 * reads mBulletsMax set in createShootingAndPauseButton.
	 */
	public synchronized void createHUDElements(final LevelScene pScene, final HUD pHUD, int pBulletsMax){	
		createTextForHUD(pHUD, pBulletsMax);
		createShootingAndPauseButton(pHUD, pBulletsMax, pScene);
		addElementsToHUD(pHUD);
		
	}

	private void createTextForHUD(HUD pHUD, int pBulletsMax) {
		scoreBackground = new Sprite(100, 430, ResourcesManager.getInstance().mHUDTextBackgroundTR , vbom);
		// The text has room for four characters, so the score fits only up to 9999.
		mLevelScoreText = new Text(scoreBackground.getWidth()/2, scoreBackground.getHeight()/2, ResourcesManager.getInstance().mFont36Italic, "0" , 4, vbom);
		mLevelScoreText.setColor(0.81f, 0.80f, 0.03f);
		scoreBackground.attachChild(mLevelScoreText);
		
		bulletsTextBackground = new Sprite(700, 430, ResourcesManager.getInstance().mHUDTextBackgroundTR , vbom);
		mBulletsText = new Text(bulletsTextBackground.getWidth()/2, bulletsTextBackground.getHeight()/2,
				ResourcesManager.getInstance().mFont36Italic, "" + pBulletsMax , 50, vbom);
		mBulletsText.setColor(0.81f, 0.80f, 0.03f);
		bulletsTextBackground.attachChild(mBulletsText);
		
		mInfoText = new Text(340, 200, ResourcesManager.getInstance().mFont18Italic, "", 50, vbom);
		mInfoText.setVisible(false);
		mGoodShootText = new Text(450, 240, ResourcesManager.getInstance().mFont18Italic, "", 20, vbom);
		mGoodShootText.setVisible(false);
		// The countdown text has room for 20 characters and starts empty until the first timer
		// tick.
		timeBackground  = new Sprite(400, 430, ResourcesManager.getInstance().mTimeTextBackgroundTR, vbom);
		mTimeText = new Text(timeBackground.getWidth()/2, timeBackground.getHeight()/2,
				ResourcesManager.getInstance().mFont36Italic, "", 20, vbom);
		
		mTimeText.setColor(Color.GREEN);
		timeBackground.attachChild(mTimeText);
	}

	private void createShootingAndPauseButton(final HUD pHUD, int pBulletsMax,
			final LevelScene pScene) {
		
		shooter = Shooter.getInstance();
		mBulletsMax = pBulletsMax;
		
		preferences = PreferenceManager.getDefaultSharedPreferences(ResourcesManager.getInstance().activity.getApplicationContext());
		// Both settings default to on when they have never been saved.
		soundEnabled = preferences.getBoolean(Const.SOUND, true);
        vibrationEnabled = preferences.getBoolean(Const.VIBRATION, true);
		
        try{
			// The scene must implement OnShootingButtonPressed, otherwise the cast fails and is
			// rethrown with the scene's name.
			this.mCallback = (OnShootingButtonPressed) pScene;
		}catch(ClassCastException e){
			throw new ClassCastException(pScene.toString() + " must implement OnShootingButtonPressed");
		}
		
		try{
			this.mSceneFinishedCallback = SceneManager.getInstance();
		}catch(ClassCastException e){
			throw new ClassCastException(SceneManager.getInstance().toString() + " must implement OnSceneFinishedListener");
		}
		
		mShootingButton = new ButtonSprite(0, 0, ResourcesManager.getInstance().mShootingButtonTextureRegion, vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				// Only a finger release fires a shot, and only while shots remain; every touch
				// still passes on to ButtonSprite.
				if(mBulletsMax != 0){
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
						// The vibration is posted to the engine's update thread instead of running
						// inside the touch handler.
						engine.runOnUpdateThread(new Runnable() {
							
							@Override
							public void run() {
								if(vibrationEnabled){
									engine.vibrate(100);
								}
								
							}
						});
						if(soundEnabled){
							ResourcesManager.getInstance().mShootSound.play();
						}
						// Pulses the shooter's aim point from scale 1.0 to 1.5 and back, 0.25 s
						// each way.
						shooter.mShootingPoint.registerEntityModifier(
								new SequenceEntityModifier(new ScaleModifier(0.25f, 1.0f, 1.5f),
										new ScaleModifier(0.25f, 1.5f, 1.0f)));
						mCallback.onShootingButtonPressed();
						// With 5 shots left, a press makes the count 4 and detaches the HUD child
						// tagged 14 (the count plus 10).
						mBulletsMax--;
						pHUD.detachChild(mBulletsMax + 10);
						System.out.println(""+mBulletsMax);
						// At zero the label reads "Empty" and the finish callback fires; after
						// that the outer guard ignores further presses.
						if(mBulletsMax != 0){
							HUDHelper.getInstance().mBulletsText.setText(""+mBulletsMax);
						}else{
							HUDHelper.getInstance().mBulletsText.setText("Empty");
							if(soundEnabled){
								ResourcesManager.getInstance().mNoAmmoSound.play();
							}
							mSceneFinishedCallback.onSceneFinishedListener(pScene);
						}	
					}
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		
		// Positions are sprite centres, so taking off half the width and height puts the button in
		// the bottom-right corner with a 5-unit margin.
		mShootingButton.setPosition(Const.CAMERA_WIDTH - mShootingButton.getWidth()/2 - 5, mShootingButton.getHeight()/2 + 5);
		
		pauseButton = new Sprite(0, 0, ResourcesManager.getInstance().mPauseButtonTextureRegion, vbom){
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// On press: if a child scene is open it is closed with back(). Otherwise the HUD
				// is hidden, the ad is shown and the pause scene is opened. It keeps the level
				// drawn but blocks its updates and touches.
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
					if(engine.getScene().hasChildScene()){
						engine.getScene().back();
					}else{
						camera.setHUD(null);
						ResourcesManager.getInstance().activity.setAdMobVisible();
						engine.getScene().setChildScene(SceneManager.getInstance().mPauseScene, false, true, true);
					}
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		pauseButton.setPosition(pauseButton.getWidth()/2 + 20, pauseButton.getHeight()/2 + 20 );
		
		
	}
	
	/**
	 * Hands the HUD, the start point 720,390 and the shot count to Bullets, which places the
	 * bullet icons.
	 */
	private void createBullets(HUD pHUD, int pBulletsMax) {
			Bullets.getInstance().createBullets(pHUD, 720, 390, ResourcesManager.getInstance().mBulletTextureRegion, pBulletsMax, 16);
	}

	/**
	 * Touch areas are registered only here. resetHUDElements does not register them again, because
	 * detachChildren leaves the HUD's touch areas in place.
	 */
	public synchronized void addElementsToHUD(HUD pHUD) {
		pHUD.attachChild(scoreBackground);
		pHUD.attachChild(bulletsTextBackground);
		pHUD.attachChild(mInfoText);
		pHUD.attachChild(mGoodShootText);
		pHUD.attachChild(timeBackground);
		
		createBullets(pHUD, mBulletsMax);
		
		pHUD.attachChild(mShootingButton);  
		pHUD.attachChild(pauseButton);
		
		pHUD.registerTouchArea(mShootingButton);
		pHUD.registerTouchArea(pauseButton);
	}

	/**
	 * Reuses the objects from createHUDElements, so createHUDElements must have run first.
	 */
	public synchronized void resetHUDElements(HUD hud, int pBulletsMax) {
		
		mBulletsMax = pBulletsMax;
		
		// Removes every child, including the remaining bullet icons, so the fresh set from
		// createBullets does not stack on the old one.
		hud.detachChildren();
		
		hud.attachChild(scoreBackground);
		
		hud.attachChild(bulletsTextBackground);
		hud.attachChild(mInfoText);
		hud.attachChild(mGoodShootText);
		hud.attachChild(timeBackground);
		
		mLevelScoreText.setText("0");
		mBulletsText.setText(""+pBulletsMax);
		mTimeText.setColor(Color.GREEN);
		
		createBullets(hud, pBulletsMax);
		
		hud.attachChild(mShootingButton);  
		hud.attachChild(pauseButton);
		
	}

	public void addTimerToScene(final LevelScene pScene, int timeInSeconds) {
		mTimeInSeconds = timeInSeconds;
		// Ticks once a second. Starting from 12 it shows 11, 10, then 9, and from 9 down the text
		// turns red and the warning sound plays on every tick.
		pScene.registerUpdateHandler(new TimerHandler(1f, true, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                --mTimeInSeconds;
                mTimeText.setText("" + mTimeInSeconds);   
                if(mTimeInSeconds < 10){
                	mTimeText.setColor(Color.RED);
                	if(soundEnabled){
                		ResourcesManager.getInstance().mNoAmmoSound.play();
                	}
                }
                
                // Unregistering stops further ticks, so the finish callback fires only once per
                // timer.
                if (mTimeInSeconds == 0){
                    pScene.unregisterUpdateHandler(pTimerHandler);
                    HUDHelper.getInstance().mSceneFinishedCallback.onSceneFinishedListener(pScene);
                }
                
                pTimerHandler.reset();
            }
		}));
	}

	/**
	 * One field is shared by every timer, so a new addTimerToScene call overwrites the count of a
	 * timer still running.
	 */
	private int mTimeInSeconds;
	
}
