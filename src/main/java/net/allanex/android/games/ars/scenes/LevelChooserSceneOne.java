/*
 * Builds the first page of the level chooser: twelve buttons, tagged 0 to 11 and labelled 1 to 12,
 * each showing a lock or its number with zero to three yellow stars. The lock and the stars are
 * judged from scores in the default SharedPreferences. createScene must run first, since it loads
 * the preferences field that createSprites, setLevel and giveMeMyStars all read. Releasing a
 * button calls setLevel, which asks SceneManager for level tag+1 only when the stored best score
 * of the level before it beats that level's PASS_LEVEL_ value. The back key returns to the menu
 * scene.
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

public class LevelChooserSceneOne extends BaseScene{
	
	private SharedPreferences preferences;
	/**
	 * Upper bound of the tag loop in createSprites; it must not exceed the length of itemX and
	 * itemY, which hold one position per tag.
	 */
	private int numberOfLevels = 12;
	/**
	 * Button centres, with index i matching tag i; paired with itemY they give four buttons on the
	 * top row, one at each side on the two middle rows, and four on the bottom row.
	 */
	float[] itemX = {200,330,470,600,60,740,60,740,200,330,470,600};
	float[] itemY = {420,420,420,420,335,335,145,145,60,60,60,60};
	
	@Override
	public void createScene() {
		preferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		createBackground();
		createSprites();
		
	}
	
	private void createSprites(){
		// Buttons are built and attached inside a Runnable on the engine update thread, so the
		// scene's children and touch areas change on the thread that updates them; createScene can
		// return before the buttons exist.
		engine.runOnUpdateThread(new Runnable() {
			
			@Override
			public void run() {
				for (int i = 0; i<numberOfLevels; i++){
					final Sprite levelButton = new Sprite(itemX[i], itemY[i], gameResourcesManager.levelButtonTR, vbom){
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
					// The tag is the zero-based level index; setLevel and giveMeMyStars derive the
					// level number from it as tag+1.
					levelButton.setTag(i);
					// The label is i+1, so tag 0 reads "1"; 50 is the character capacity of the
					// Text.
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
					// Registering the touch area is what routes touches to onAreaTouched above.
					registerTouchArea(levelButton);
				}
			}
		});
	}
	
	/**
	 * Called from a level button's touch handler on release.
	 */
	protected void setLevel(Sprite pButton){
		// Vibrates for 80 ms unless the VIBRATION preference is false; a missing key counts as on.
		if ( PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getBoolean(Const.VIBRATION, true)) engine.vibrate(80);
		if (pButton.getTag() == 0){
			SceneManager.getInstance().setLevel(1);
			activity.setAdMobInVisible();			
		} else {
			// Opens level tag+1 only when the previous level's best score is strictly above its
			// PASS_LEVEL_ value; otherwise the tap does nothing beyond the vibration.
			if (preferences.getInt(Const.LEVEL_BEST_SCORE+pButton.getTag(), 0) > (preferences.getInt("PASS_LEVEL_"+pButton.getTag(), 0))){
				SceneManager.getInstance().setLevel(pButton.getTag()+1);
				activity.setAdMobInVisible();
			}
		}
		
	}
	
	private void createBackground()
	{
		// Scene background clearing is switched off, and the sprite centred at 400,240 supplies
		// the backdrop.
		setBackgroundEnabled(false);
		attachChild(new Sprite(400, 240, gameResourcesManager.menuBackgroundTR, vbom)
		{
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				// Dithering is turned on each time this sprite is about to draw, after the default
				// draw setup.
				pGLState.enableDither();
			}
		});
	}
	
	
	 /**
	  * Picks one of four star rows from the level's own keys, at tag+1, unlike the lock test,
	  * which uses tag. With a MAX_LEVEL_ of 25 the integer cutoffs work out as follows: below 15
	  * gives three white, 15 to 17 one yellow, 18 to 21 two yellow, and 22 and above (25*9/10 =
	  * 22) three yellow. With no keys stored, 0 <= 0 gives one yellow.
	  */
	 protected void giveMeMyStars(final Sprite pLevelButton ) {
		 final int levelId = pLevelButton.getTag()+1;
		 // White and yellow stars share the x positions 16, 50 and 84, so each branch fills every
		 // slot with one star.
		 final Sprite starYellow = new Sprite(16, 16, gameResourcesManager.levelStarYellowTR, vbom);		 
		 final Sprite starYellow2 = new Sprite(50, 16, gameResourcesManager.levelStarYellowTR, vbom);
		 final Sprite starYellow3 = new Sprite(84, 16, gameResourcesManager.levelStarYellowTR, vbom);
		 final Sprite starWhite = new Sprite(16, 16, gameResourcesManager.levelStarWhiteTR, vbom);		 
		 final Sprite starWhite2 = new Sprite(50, 16, gameResourcesManager.levelStarWhiteTR, vbom);
		 final Sprite starWhite3 = new Sprite(84, 16, gameResourcesManager.levelStarWhiteTR, vbom);
		 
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
		// Reloads the menu scene and makes the ad visible again, undoing what setLevel does when a
		// level opens.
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
		// This scene has no HUD; setHud ignores its argument.
		return null;
	}

	@Override
	public void setHud(HUD pHud) {
	}	
}
