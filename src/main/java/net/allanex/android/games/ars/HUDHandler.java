/*
 * Builds and runs the heads-up display for one level: score, level number, best score, bullets
 * left and time left, sitting on background sprites. It also adds a shooting button, a pause
 * button and a countdown timer. The shooting button and the one-second timer share mBulletsMax and
 * mTimeLeftToPlay. Either one ends the level through OnSceneFinishedListener: the button when the
 * last bullet is spent, the timer when the time runs out. createHUDElements must run before
 * resetHUDElements or addElementsToHUD, because those reuse the sprites and texts it creates.
 * getTimeBonusMultiplier turns the time left into a score factor.
 */
package net.allanex.android.games.ars;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import net.allanex.android.games.ars.activities.MasterActivity;
import net.allanex.android.games.ars.managers.GameResourcesManager;
import net.allanex.android.games.ars.managers.SceneManager;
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

public class HUDHandler {
	/**
	 * Lazily created single shared instance. Its field initializers read GameResourcesManager, so
	 * that manager must be set up before the first getInstance call.
	 */
	public static HUDHandler INSTANCE;
	private float mTimeBonusMultiplier;
	private int mTimeInSeconds;
	private int mTimeLeftToPlay;
	private boolean soundEnabled;
	private boolean vibrationEnabled;

	private Engine engine=GameResourcesManager.getInstance().engine;
	private VertexBufferObjectManager vbom=GameResourcesManager.getInstance().vbom;
	/**
	 * Bullets still available; the shooting button spends them and the timer sets this to 0 when
	 * time runs out. While it is 0 the button ignores touches and the timer stops at its next
	 * tick.
	 */
	private int mBulletsMax;
	private Resources resources=GameResourcesManager.getInstance().activity.getResources();
	private Camera camera=GameResourcesManager.getInstance().camera;
	private MasterActivity activity=GameResourcesManager.getInstance().activity;
	private SharedPreferences preferences;

	public Text mLevelScoreText;
	public Text mBulletsText;
	public Text mTimeText;
	public Text mInfoText;
	public Text mGoodShootText;
	public Text mLevelNumberText;
	public Text mBestScoreTitleText;
	public Text mBestScoreValueText;

	public Sprite mShootingButton;
	public Sprite pauseButton;
	private Sprite scoreBackground;
	private Sprite bulletsTextBackground;
	private Sprite timeBackground;
	private Sprite bestScoreInfoBackground;
	private Sprite levelNumberBackground;

	private Shooter shooter;

	// ===========================================================
	// Constructors
	// ===========================================================

	public static synchronized HUDHandler getInstance(){
		if (INSTANCE == null){
			INSTANCE = new HUDHandler();
		}

		return INSTANCE;
	}

	/**
	 * Order matters: texts and backgrounds first, then the buttons (which store pBulletsMax), then
	 * attaching, because addElementsToHUD places bullet sprites relative to bulletsTextBackground
	 * and uses mBulletsMax.
	 */
	public synchronized void createHUDElements(LevelScene pScene, HUD pHUD,int pBulletsMax){

		createTextForHUD(pHUD,pBulletsMax);
		createShootingAndPauseButton(pHUD,pBulletsMax,pScene);
		addElementsToHUD(pHUD);

	}

	private void createTextForHUD(HUD pHUD,int pBulletsMax){

		preferences=PreferenceManager.getDefaultSharedPreferences(GameResourcesManager.getInstance().activity.getApplicationContext());

		scoreBackground = new Sprite(100, 430, GameResourcesManager.getInstance().mHUDTextBackgroundTR, vbom);
		// Text capacity is 4 characters, so a longer score string does not fit this object.
		mLevelScoreText = new Text(scoreBackground.getWidth()/2, scoreBackground.getHeight()/2, GameResourcesManager.getInstance().mFont36Italic, "0", 4, vbom);
		//GOLD color
		mLevelScoreText.setColor(0.81f, 0.80f, 0.03f);
		scoreBackground.attachChild(mLevelScoreText);


		//Text for level number
		levelNumberBackground=new Sprite(250, 430, GameResourcesManager.getInstance().mHUDTextBackgroundTR, vbom);
		mLevelNumberText=new Text(levelNumberBackground.getWidth()/2,levelNumberBackground.getHeight()/2,GameResourcesManager.getInstance().mFont18Italic,"", 15, vbom);
		mLevelNumberText.setColor(0.81f, 0.80f, 0.03f);
		mLevelNumberText.setText(resources.getString(R.string.level)+" "+SceneManager.getInstance().getCurrentLevel());
		levelNumberBackground.attachChild(mLevelNumberText);

		//best score info
		bestScoreInfoBackground=new Sprite(550, 430, GameResourcesManager.getInstance().mHUDTextBackgroundTR, vbom);
		//title for best score
		mBestScoreTitleText=new Text(bestScoreInfoBackground.getWidth()/2, bestScoreInfoBackground.getHeight()*2/3, GameResourcesManager.getInstance().mFont18Italic,"",40, vbom);
		mBestScoreTitleText.setColor(0.81f, 0.80f, 0.03f);
		mBestScoreTitleText.setText(resources.getString(R.string.best_score));
		//value for best score
		mBestScoreValueText=new Text(bestScoreInfoBackground.getWidth()/2, bestScoreInfoBackground.getHeight()/3, GameResourcesManager.getInstance().mFont24Italic,"",40,vbom);
		mBestScoreValueText.setColor(0.81f, 0.80f, 0.03f);
		// Best score is looked up under the key Const.LEVEL followed by the current level number.
		mBestScoreValueText.setText(""+activity.mSaveGame.getLevelPoints(Const.LEVEL+SceneManager.getInstance().getCurrentLevel()));

		bestScoreInfoBackground.attachChild(mBestScoreTitleText);
		bestScoreInfoBackground.attachChild(mBestScoreValueText);

		//text for bullets remaining
		bulletsTextBackground=new Sprite(700, 430,GameResourcesManager.getInstance().mTimeTextBackgroundTR,vbom);
		mBulletsText=new Text(bulletsTextBackground.getWidth()/2,bulletsTextBackground.getHeight()/2,GameResourcesManager.getInstance().mFont24Italic,""+pBulletsMax,50,vbom);
		mBulletsText.setColor(0.81f, 0.80f, 0.03f);
		bulletsTextBackground.attachChild(mBulletsText);


		// Hidden until other code shows it; it is only attached here, not positioned on a
		// background.
		mInfoText=new Text(340, 200,GameResourcesManager.getInstance().mFont18Italic,"",50,vbom);
		mInfoText.setVisible(false);

		mGoodShootText=new Text(450,240,GameResourcesManager.getInstance().mFont18Italic,"",20,vbom);
		mGoodShootText.setVisible(false);

		timeBackground=new Sprite(400, 430,GameResourcesManager.getInstance().mTimeTextBackgroundTR,vbom);
		mTimeText=new Text(timeBackground.getWidth()/2,timeBackground.getHeight()/2,GameResourcesManager.getInstance().mFont36Italic,"",20,vbom);
		mTimeText.setColor(Color.GREEN);
		timeBackground.attachChild(mTimeText);
	}

	private void createShootingAndPauseButton(final HUD pHUD,int pBulletsMax,final LevelScene pScene){

		shooter=Shooter.getInstance();
		mBulletsMax=pBulletsMax;

		preferences=PreferenceManager.getDefaultSharedPreferences(GameResourcesManager.getInstance().activity.getApplicationContext());
		soundEnabled=preferences.getBoolean(Const.SOUND,true);
		vibrationEnabled=preferences.getBoolean(Const.VIBRATION,true);

		try{
			// The level scene receives each shot, and SceneManager below receives the end-of-level
			// notice.
			mCallback=pScene;
		}catch(ClassCastException e){
			throw new ClassCastException(pScene.toString()+" must implement OnShootingButtonPressed");
		}

		try{
			mSceneFinishedCallback=SceneManager.getInstance();
		}catch(ClassCastException e){
			throw new ClassCastException(SceneManager.getInstance().toString()+" must implement OnSceneFinishedListener");
		}

		//Shooting button
		mShootingButton=new ButtonSprite(0, 0, GameResourcesManager.getInstance().mShootingButtonTextureRegion, vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean shootOnlyOnce=true;
				// A shot fires only on finger release and only while bullets remain, so a
				// press-and-release counts once.
				if(mBulletsMax!=0 && pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){

					// Vibration is posted to the engine's update thread instead of running inside
					// the touch handler.
					engine.runOnUpdateThread(new Runnable(){
						@Override
						public void run(){
							if(vibrationEnabled){
								engine.vibrate(100);
							}

						}
					});

					if(soundEnabled){
						GameResourcesManager.getInstance().mShootSound.play();
					}

					// Pulses the shooting point to 1.5x its size over 0.25 s and back over another
					// 0.25 s.
					shooter.mShootingPoint.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.25f, 1, 1.5f),new ScaleModifier(0.25f,1.5f,1)));

					mCallback.onShootingButtonPressed();

					//One bullet is used
					mBulletsMax-=1;
					//remove the used bullet sprite and update info about bullets in HUD
					pHUD.detachChild(mBulletsMax+10);
					if(mBulletsMax!=0){
						getInstance().mBulletsText.setText(""+mBulletsMax);
					}else{
						getInstance().mBulletsText.setText("0");
						if(soundEnabled){
							if(shootOnlyOnce){
								GameResourcesManager.getInstance().mShootSound.play();
							}
							GameResourcesManager.getInstance().mNoAmmoSound.play();
						}

						// The timer stops at its next tick once no bullet is left, so the time left
						// stays as it is now and getTimeBonusMultiplier reflects the last shot.
						setTimeLeftToPlay(mTimeLeftToPlay);
						mSceneFinishedCallback.onSceneFinishedListener(pScene);
					}
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		// Positions are sprite centres, so this keeps the button's edges 5 units inside the corner
		// at x = camera width and y = 0.
		mShootingButton.setPosition(Const.CAMERA_WIDTH-mShootingButton.getWidth()/2-5, mShootingButton.getHeight()/2+5);


		//pause button
		pauseButton=new Sprite(0, 0, GameResourcesManager.getInstance().mPauseButtonTextureRegion, vbom){
		    @Override
		    protected void preDraw(final GLState pGLState, final Camera pCamera) {
		        super.preDraw(pGLState, pCamera);
		        pGLState.enableDither();
		}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Acts on the press, not the release. If a child scene is open, back() closes it;
				// otherwise the HUD is hidden, an ad is shown and the pause scene is set as the
				// child. The flags make that child modal for updates and touches but not for
				// drawing, so the level still draws underneath but is frozen.
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
					if (engine.getScene().hasChildScene()){
						engine.getScene().back();
					}
					else{
						camera.setHUD(null);
						GameResourcesManager.getInstance().activity.setAdMobVisible();
						engine.getScene().setChildScene(SceneManager.getInstance().mPauseScene,false,true,true);

					}
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		// Pause button corner sits 20 units in from x = 0 and y = 0.
		pauseButton.setPosition(pauseButton.getWidth()/2+20,pauseButton.getHeight()/2+20);
	}


	private void createBullets(HUD pHUD,int pBulletsMax){

		// Bullet sprites start 16 units left of the bullets background centre and 15 units below
		// its bottom edge.
		BulletsCreator.getInstance().createBullets(pHUD, bulletsTextBackground.getX()-16, bulletsTextBackground.getY()-bulletsTextBackground.getHeight()/2-15, GameResourcesManager.getInstance().mBulletTextureRegion, pBulletsMax, 16);

	}


	public synchronized void addElementsToHUD(HUD pHUD){
		pHUD.attachChild(scoreBackground);

		pHUD.attachChild(bulletsTextBackground);

		pHUD.attachChild(mInfoText);
		pHUD.attachChild(mGoodShootText);

		pHUD.attachChild(timeBackground);

		pHUD.attachChild(levelNumberBackground);

		pHUD.attachChild(bestScoreInfoBackground);

		createBullets(pHUD,mBulletsMax);

		// Buttons are attached after the backgrounds, so they draw above them.
		pHUD.attachChild(mShootingButton);
		pHUD.attachChild(pauseButton);

		pHUD.registerTouchArea(mShootingButton);

		pHUD.registerTouchArea(pauseButton);

		//if tilt controls selected
		if(GameResourcesManager.getInstance().preferences.getBoolean(Const.CONTROLS, true)){

		}

	}

	//when restart scene elements
	public synchronized void resetHUDElements(HUD pHUD,int pBulletsMax){
		// Texts and sprites from createHUDElements are reused, so they must exist before this is
		// called. The time value is not rewritten here; it changes on the next timer tick.
		mBulletsMax=pBulletsMax;
		// All HUD children are removed here, and the backgrounds with their texts, fresh bullet
		// sprites (tagged from 10, as the shooting button expects) and the buttons are attached
		// again.
		pHUD.detachChildren();
		pHUD.attachChild(scoreBackground);
		pHUD.attachChild(bulletsTextBackground);
		pHUD.attachChild(mInfoText);
		pHUD.attachChild(mGoodShootText);
		pHUD.attachChild(timeBackground);
		pHUD.attachChild(levelNumberBackground);
		pHUD.attachChild(bestScoreInfoBackground);
		mLevelScoreText.setText("0");
		// Matches the reset bullet count that the shooting button will count down from.
		mBulletsText.setText(""+pBulletsMax);
		mTimeText.setColor(Color.GREEN);
		createBullets(pHUD,pBulletsMax);
		pHUD.attachChild(mShootingButton);
		pHUD.attachChild(pauseButton);
	}

	/**
	 * Both the total time and the time left start at timeInSeconds. The total is kept so
	 * getTimeBonusMultiplier can compare the two.
	 */
	public void addTimerToScene(final LevelScene pScene,int timeInSeconds){
		setTimeInSeconds(timeInSeconds);
		mTimeLeftToPlay=timeInSeconds;

		// Fires once per second on the scene's update loop and keeps running until it unregisters
		// itself.
		pScene.registerUpdateHandler(new TimerHandler(1f,true,new ITimerCallback(){
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler){
				//scene already finished at the last bullet
				if(mBulletsMax==0){
					pScene.unregisterUpdateHandler(pTimerHandler);
					return;
				}
				mTimeLeftToPlay--;
				mTimeText.setText(""+mTimeLeftToPlay);

				// From 9 seconds down, the text turns red and a warning sound plays on every tick.
				// With 30 s this starts at the 21st tick.
				if(mTimeLeftToPlay<10){
					mTimeText.setColor(Color.RED);
					if(soundEnabled){
						GameResourcesManager.getInstance().mNoAmmoSound.play();
					}
				}

				//scene finished as time elapsed; no bullet is left, so the shooting button takes no more shots
				if(mTimeLeftToPlay==0){
					// Zeroing the bullets makes the shooting button ignore further touches once
					// the level is over.
					mBulletsMax=0;
					pScene.unregisterUpdateHandler(pTimerHandler);
					getInstance().mSceneFinishedCallback.onSceneFinishedListener(pScene);
				}
				pTimerHandler.reset();
			}
		}));
	}

	//Registered listener - callback
	public OnShootingButtonPressed mCallback;

	/**
	 * Implemented by the level scene, which is called once for each bullet fired.
	 */
	public interface OnShootingButtonPressed{
		public void onShootingButtonPressed();
	}

	//Registered listener - callback
	public OnSceneFinishedListener mSceneFinishedCallback;

	/**
	 * Implemented by SceneManager, which is called once when the level ends, from either the last
	 * bullet or the timer reaching 0.
	 */
	public interface OnSceneFinishedListener{
		public void onSceneFinishedListener(LevelScene pScene);
	}

	/**
	 * @return the mTimeBonusMultiplier
	 */
	public float getTimeBonusMultiplier() {
		// The factor is 1 plus the fraction of time left. For example, 15 s left of 60 gives
		// 15/60+1 = 1.25, and all the time left gives 2. A total of 0 would divide by zero, so the
		// factor falls back to 1.
		if(getTimeInSeconds()!=0){
			mTimeBonusMultiplier=(float)getTimeLeftToPlay()/getTimeInSeconds()+1;
		}else{
			mTimeBonusMultiplier=1;
		}
		return mTimeBonusMultiplier;
	}

	/**
	 * @param mTimeBonusMultiplier the mTimeBonusMultiplier to set
	 */
	public void setTimeBonusMultiplier(float mTimeBonusMultiplier) {
		// Any value set here is overwritten by the next getTimeBonusMultiplier call, which
		// recomputes it.
		this.mTimeBonusMultiplier = mTimeBonusMultiplier;

	}
	/**
	 * @return the mTimeInSeconds
	 */
	public int getTimeInSeconds() {
		return mTimeInSeconds;
	}
	/**
	 * @param mTimeInSeconds the mTimeInSeconds to set
	 */
	public void setTimeInSeconds(int mTimeInSeconds) {
		this.mTimeInSeconds = mTimeInSeconds;
	}
	/**
	 * @return the mTimeLeftToPlay
	 */
	public int getTimeLeftToPlay() {
		return mTimeLeftToPlay;
	}
	/**
	 * @param mTimeLeftToPlay the mTimeLeftToPlay to set
	 */
	public void setTimeLeftToPlay(int mTimeLeftToPlay) {
		// The timer decrements this same field, so a value set here is where the countdown
		// continues from.
		this.mTimeLeftToPlay=mTimeLeftToPlay;
	}




}
