/*
 * Builds the second page of the level chooser: buttons tagged 12 to 23 and labelled 13 to 24,
 * placed using itemX and itemY at index tag-12. Each button shows a lock or its number with zero
 * to three yellow stars, judged from scores in the default SharedPreferences that createScene
 * loads before the buttons are built. Releasing a button calls setLevel, which asks SceneManager
 * for level tag+1 when the previous level's best score beats its PASS_LEVEL_ value. The back key
 * reloads the menu scene.
 */
package net.allanex.android.games.ars.scenes;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import net.allanex.android.games.ars.Const;
import net.allanex.android.games.ars.managers.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public class LevelChooserSceneTwo extends BaseScene{
	
	private SharedPreferences preferences;
	/**
	 * Exclusive upper bound of the tag loop, which starts at 12; 24 - 12 = 12 buttons, one for
	 * each entry of itemX and itemY.
	 */
	private int numberOfLevels = 24;
	float[] itemX = {200,330,470,600,60,740,60,740,200,330,470,600};
	/**
	 * The middle rows sit at y 300 and 180 here, unlike the first page; entry k places tag k+12.
	 */
	float[] itemY = {420,420,420,420,300,300,180,180,60,60,60,60};
	
	
	
	@Override
	public void createScene() {
		preferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		createBackground();
		createSprites();
		
	}
	
	private void createSprites(){
		// Sprites are created on the engine update thread, so attachChild and registerTouchArea
		// run on the thread that also updates the scene.
		engine.runOnUpdateThread(new Runnable() {
			
			@Override
			public void run() {
				for (int i = 12; i < numberOfLevels; i++){
					// Subtracting 12 maps tag 12 to the first position; a tag past 23 would index
					// beyond the arrays.
					final Sprite levelButton = new Sprite(itemX[i-12], itemY[i-12], gameResourcesManager.levelButtonTR, vbom){
						@Override
						public boolean onAreaTouched(
								TouchEvent pSceneTouchEvent,
								float pTouchAreaLocalX,
								float pTouchAreaLocalY)
						{
							// Acts on release only, so one tap opens the level once.
							if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
								setLevel(this);
							}
							return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
						}
					};
					levelButton.setTag(i);
					Text levelNumber = new Text(levelButton.getWidth()/2, levelButton.getHeight()/2, gameResourcesManager.mFont36Italic, i+1+"", 50 , vbom);
					levelNumber.setColor(0.84f, 0.77f, 0.13f);
					Sprite lockButton = new Sprite(0, 0, gameResourcesManager.levelButtonLockTR, vbom);
					lockButton.setPosition(levelButton.getWidth()/2, levelButton.getHeight()/2);
					
					// locked while the previous level scored below 60%
					if (i > 0 && preferences.getInt(Const.LEVEL_BEST_SCORE+i, 0)<(preferences.getInt("MAX_LEVEL_"+i, 0)*6/10)){
						levelButton.attachChild(lockButton);
					} else {
						levelButton.attachChild(levelNumber);
						giveMeMyStars(levelButton);
					}
					attachChild(levelButton);
					// Without this registration, onAreaTouched never fires.
					registerTouchArea(levelButton);
				}
			}
		});
	}
	
	protected void setLevel(Sprite pButton){
		// The VIBRATION flag defaults to true when it is unset.
		if ( PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getBoolean(Const.VIBRATION, true)) engine.vibrate(80);
		if (pButton.getTag() == 0){
			SceneManager.getInstance().setLevel(1);
			activity.setAdMobInVisible();
		} else {
			// The comparison is strict: a best score equal to PASS_LEVEL_ leaves the level closed,
			// and only the vibration happens.
			if (preferences.getInt(Const.LEVEL_BEST_SCORE+pButton.getTag(), 0) > (preferences.getInt("PASS_LEVEL_"+pButton.getTag(), 0))){
				SceneManager.getInstance().setLevel(pButton.getTag()+1);
				activity.setAdMobInVisible();
			} 
		}
		
	}
	
	private void createBackground()
	{
		// Background clearing is off, so the sprite centred at 400,240 is what fills the view.
		setBackgroundEnabled(false);
		attachChild(new Sprite(400, 240, gameResourcesManager.menuBackgroundTR, vbom)
		{
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				// Dithering is enabled just before this sprite draws, after the default setup.
				pGLState.enableDither();
			}
		});
	}
	
	 /**
	  * Stars use the level's own number, tag+1, so tag 12 reads the keys ending in 13. With a
	  * MAX_LEVEL_ of 40 the integer cutoffs are 24, 28 and 36: below 24 gives no yellow, 24 to 28
	  * one, 29 to 35 two, and 36 and up three.
	  */
	 protected void giveMeMyStars(final Sprite pLevelButton ) {
		 final int levelId = pLevelButton.getTag()+1;
		 final Sprite starYellow = new Sprite(16, 16, gameResourcesManager.levelStarYellowTR, vbom);		 
		 final Sprite starYellow2 = new Sprite(50, 16, gameResourcesManager.levelStarYellowTR, vbom);
		 final Sprite starYellow3 = new Sprite(84, 16, gameResourcesManager.levelStarYellowTR, vbom);
		 final Sprite starWhite = new Sprite(16, 16, gameResourcesManager.levelStarWhiteTR, vbom);		 
		 final Sprite starWhite2 = new Sprite(50, 16, gameResourcesManager.levelStarWhiteTR, vbom);
		 final Sprite starWhite3 = new Sprite(84, 16, gameResourcesManager.levelStarWhiteTR, vbom);
		 
		 // Branches are tested in order and the first match wins. With both keys unset, a score of
		 // 0 is not below 0 but is at most 0, which gives one yellow star.
		 if (preferences.getInt(Const.LEVEL_BEST_SCORE+levelId, 0)<(preferences.getInt("MAX_LEVEL_"+levelId, 0)*6/10)){ // 60%
			 pLevelButton.attachChild(starWhite);
			 pLevelButton.attachChild(starWhite2);
			 pLevelButton.attachChild(starWhite3);
		 } else if (preferences.getInt(Const.LEVEL_BEST_SCORE+levelId, 0)<=(preferences.getInt("MAX_LEVEL_"+levelId, 0)*7/10)){ // 70%
			pLevelButton.attachChild(starYellow);
			pLevelButton.attachChild(starWhite2);
		 	pLevelButton.attachChild(starWhite3);				 
		 } else if (preferences.getInt(Const.LEVEL_BEST_SCORE+levelId, 0)>(preferences.getInt("MAX_LEVEL_"+levelId, 0)*7/10) && preferences.getInt(Const.LEVEL_BEST_SCORE+levelId, 0)<(preferences.getInt("MAX_LEVEL_"+levelId, 0)*9/10)){
			 pLevelButton.attachChild(starYellow);
			 pLevelButton.attachChild(starYellow2);
			 pLevelButton.attachChild(starWhite3);
		 } else if (preferences.getInt(Const.LEVEL_BEST_SCORE+levelId, 0)>=(preferences.getInt("MAX_LEVEL_"+levelId, 0)*9/10)){ // 90%
			 pLevelButton.attachChild(starYellow);
			 pLevelButton.attachChild(starYellow2);
			 pLevelButton.attachChild(starYellow3);
		 }
	 }	

	@Override
	public void onBackKeyPressed() {
		// Reloads the menu scene and shows the ad again, which setLevel hides when a level opens.
		SceneManager.getInstance().loadMenuScene(Const.RELOAD_MENU_SCENE);
		activity.setAdMobVisible();
	}
	
	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.LEVEL_CHOOSER_SCENE;
	}
	
	@Override
	public void disposeScene() {
	}

	@Override
	public HUD getHud() {
		// Returns no HUD; setHud below ignores what it is given.
		return null;
	}

	@Override
	public void setHud(HUD pHud) {
	}	
}
