/*
 * Switches the AndEngine engine between the game's scenes (splash, main menu, loading, level
 * chooser, level finished and the numbered levels) and tracks which scene is current and which
 * came before. Menu and chooser transitions first show the loading scene. They then use one-shot
 * TimerHandlers to load or unload resources through GameResourcesManager before switching to the
 * target scene. Levels are built from their number by setLevel, which also sets the activity's x
 * and y offsets; when a level reports it is finished, onSceneFinishedListener waits two seconds
 * and builds the level-finished scene from the stored previous level. The pause MenuScene from
 * createPauseMenuScene routes its resume, quit and try-again items back here through
 * onMenuItemClicked, and all state lives in the single instance returned by getInstance.
 */
package net.allanex.android.games.ars.managers;

import android.content.SharedPreferences;

import net.allanex.android.games.ars.Const;
import net.allanex.android.games.ars.HUDHandler;
import net.allanex.android.games.ars.ShootingProcessing;
import net.allanex.android.games.ars.activities.MasterActivity;
import net.allanex.android.games.ars.scenes.BaseScene;
import net.allanex.android.games.ars.scenes.LevelChooserScene;
import net.allanex.android.games.ars.scenes.LevelFinishedScene;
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
import net.allanex.android.games.ars.scenes.levels.LevelScene_25;
import net.allanex.android.games.ars.scenes.levels.LevelScene_26;
import net.allanex.android.games.ars.scenes.levels.LevelScene_27;
import net.allanex.android.games.ars.scenes.levels.LevelScene_28;
import net.allanex.android.games.ars.scenes.levels.LevelScene_29;
import net.allanex.android.games.ars.scenes.levels.LevelScene_3;
import net.allanex.android.games.ars.scenes.levels.LevelScene_30;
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

public class SceneManager implements HUDHandler.OnSceneFinishedListener, MenuScene.IOnMenuItemClickListener
{
	
	/**
	 * Menu item IDs given to the pause menu items in createPauseMenuScene and matched in
	 * onMenuItemClicked, so each value must stay distinct.
	 */
	public static final int RESUME = 0;
	public static final int QUIT = 1;
	public static final int TRY_AGAIN = 2;
	
    /**
     * Identifies the non-level scenes; setScene(SceneType) maps each value to its stored scene
     * field, and setScene(BaseScene) records the type a scene reports about itself.
     */
    public enum SceneType
    {
        SCENE_SPLASH,
        SCENE_MENU,
        SCENE_LOADING,
        LEVEL_FINISHED_SCENE,
        LEVEL_CHOOSER_SCENE,
        SETTINGS_SCENE  
    }
    /**
     * Created eagerly during class initialization, so the field initializers below read the
     * preferences, engine, camera, buffer manager and activity from GameResourcesManager at that
     * moment; those must already be set before SceneManager is first used, and later changes to
     * them are not picked up.
     */
    private static final SceneManager INSTANCE = new SceneManager();
	
    //The SharedPreferences object accessed by Android system. Used to read or write data about the application. 
    private SharedPreferences preferences = GameResourcesManager.getInstance().preferences;
    
    //The current BaseScene of the game.
    private BaseScene currentScene;    
    
    //SplashScreen
    private BaseScene splashScene;
    
    //The previous BaseScene of the game.
    private BaseScene previousScene = splashScene;
    
    // The SceneType of the current scene. Start with SPLASH SCREEN
    private SceneType currentSceneType = SceneType.SCENE_SPLASH;
    
    //MainMenuScene
    private BaseScene menuScene;
    
    //SettingsScene
    private BaseScene settingsScene;
    
    //LoadingScene
    private BaseScene loadingScene;
    
    //SceneFinishedMenu
    private BaseScene levelFinishedScene;
    
    //LevelChooserScene
    private BaseScene levelChooserScene;
    
    // The current level
    private int currentLevel = 1; // Start with level 1
    
    // The currently selected level scene
    private LevelScene currentLevelScene;
    
    // The previous level scene
    private LevelScene previousLevelScene;
    
    // A reference to the current engine
    private Engine engine = GameResourcesManager.getInstance().engine;
     
    // An Object which set the position of Camera
    private Camera camera = GameResourcesManager.getInstance().camera;
    
    // A reference to VertexBufferObjectManager
    private VertexBufferObjectManager vbom = GameResourcesManager.getInstance().vbom;
    
    // A reference to MasterActivity
    private MasterActivity activity = GameResourcesManager.getInstance().activity;
    
    // A reference to PauseScene
	public MenuScene mPauseScene;
    
    // Check if the LevelFinishedMenu was created from scene 5
 	private boolean showedFromScene5 = false;
 	
 	// Check if the LevelFinishedMenu was created from scene 15
 	private boolean showedFromScene15 = false;
 	
 	// Check if the LevelFinishedMenu was created from scene 25
 	private boolean showedFromScene25 = false;
 	
 	//Stores the next level
 	private int nextLevel;   
 	
 	
     public static SceneManager getInstance()
    {
        return INSTANCE;
    }

    //---------------------------------------------
    // SCENES
    //---------------------------------------------
	public void setScene(BaseScene scene)
    {
		// The replaced scene is remembered so that loadMenuScene with RELOAD_MENU_SCENE can
		// dispose it after the loading scene has taken its place.
		previousScene = getCurrentScene();
    	if(scene instanceof MainMenuScene)
    	{
    	}
        engine.setScene(scene);
        currentScene = scene;
        // Levels shown through setLevel bypass this method, so currentSceneType and previousScene
        // keep the values from the last non-level scene while a level runs.
        currentSceneType = scene.getSceneType();
    }
	
    public void setScene(SceneType sceneType)
    {
        // No default branch: each type selects its stored scene field, which must already have
        // been created, since setScene(BaseScene) reads the scene's type from it.
        switch (sceneType)
        {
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
            case SETTINGS_SCENE:
            	setScene(settingsScene);
            	break;
        }
    }
    
    //---------------------------------------------
    // LEVELS
    //---------------------------------------------    
    
    /*
     * Sets a new level to the engine.
     */
    public synchronized void setLevel(int level)
    {
    	// Update the value of current level
    	currentLevel = level;
    	
    	// Numbers 1 to 30 each build a fresh instance of the matching level class; any other
    	// number only updates currentLevel and leaves the engine's scene unchanged. For a valid
    	// number, setLevel(LevelScene) overwrites currentLevel with the level the scene reports.
    	// Both methods synchronize on this instance, so the nested call re-enters the same lock.
    	switch(level)
    	{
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
    	case 25:
        	setLevel(new LevelScene_25());
    		break;
    	case 26:
        	setLevel(new LevelScene_26());
    		break;
    	case 27:
        	setLevel(new LevelScene_27());
    		break;
    	case 28:
        	setLevel(new LevelScene_28());
    		break;
    	case 29:
        	setLevel(new LevelScene_29());
    		break;
    	case 30:
        	setLevel(new LevelScene_30());
    		break;
    	default:
    		break;
    	}
    	
    }
    
    /**
     * Sets a new level to the engine.
     * 
     * @param levelScene The Scene that implements Level. 
     */
    public synchronized void setLevel(LevelScene levelScene)
    {
    	//Checks if user has selected auto calibration
    	if(preferences.getBoolean(Const.AUTOCALIBRATION, false) == false)
    	{
    		// With auto calibration off, which is also the result when the key is missing, the
    		// same fixed x and y offsets are set for every level.
    		activity.setxDifference(0); 
    		activity.setyDifference(-6.537767f); 
    	}
    	else
    	{
    		// With auto calibration on, the acceleration readings the activity holds when the
    		// level starts become its offsets, so they depend on how the device is held at that
    		// moment.
    		activity.setxDifference(activity.getAccelerationDataX());
    		activity.setyDifference(activity.getAccelerationDataY());
    	}
    	// Update the Scene
		engine.setScene(levelScene);
	
        //Update the value of the current BaseScene 
        currentScene = levelScene;
        
        // Update the value of the current levelScene
    	currentLevelScene = levelScene;
    	
    	// Update the value of the current level
    	currentLevel = levelScene.getLevel();
    }
    
    //---------------------------------------------
    // GETTERS
    //---------------------------------------------    
    public SceneType getCurrentSceneType()
    {
        // Reflects only scenes switched through setScene(BaseScene); while a level runs it still
        // reports the type of the scene shown before it.
        return currentSceneType;
    }
    
    /**
     * @return the value of current level
     */
    public int getCurrentLevel()
    {
    	// The number of the most recently started level, which TRY_AGAIN and
    	// onSceneFinishedListener use to rebuild the level or to compute the next one.
    	return currentLevel;
    }
    /**
     * @return the value of current levelScene
     */
    public LevelScene getCurrentLevelScene()
    {
    	// Null until the first level is started; after loadSceneFinishedScene it still refers to
    	// the level that was disposed there.
    	return currentLevelScene;
    }
    
    public BaseScene getCurrentScene()
    {
    	// Set by setScene, setLevel and createSplashScene; QUIT and RELOAD_LEVEL_SCENE act on
    	// whatever scene it holds.
    	return currentScene;
    }
    
    //---------------------------------------------
    // SPLASH SCENE
    //---------------------------------------------   
    public Scene createSplashScene()
    {
        // Loads the splash resources before constructing the scene and stores it as current
        // without calling engine.setScene; the scene is returned to the caller instead.
        GameResourcesManager.getInstance().loadSplashScreen();
        splashScene = new SplashScene();
        currentScene = splashScene;
        return splashScene;
    }
    
    public void disposeSplashScene()
    {
        // Must run only once after createSplashScene, since the field is cleared afterwards and a
        // second call would dereference null.
        GameResourcesManager.getInstance().unloadSplashScreen();
        splashScene.disposeScene();
        splashScene = null;
    }
    
    //---------------------------------------------
    // MENU SCENE
    //---------------------------------------------    
    public void createMenuScene()
    {
        // Loads menu resources and builds the menu plus the loading scene used by later
        // transitions. It shows the menu and only then disposes the splash scene, so the engine is
        // not left displaying a disposed scene.
        GameResourcesManager.getInstance().loadMenuResources();
        menuScene = new MainMenuScene();
        loadingScene = new LoadingScene();
        setScene(menuScene);
        disposeSplashScene();
    }
    
    //---------------------------------------------
    // LOAD LEVEL CHOOSER SCENE
    //---------------------------------------------
    public void loadLevelScene(int loadOrReload)
    {       
        // Values other than the two constants do nothing.
        switch (loadOrReload)
        {
        case Const.LOAD_LEVEL_SCENE:
        	setScene(loadingScene);
        	GameResourcesManager.getInstance().unloadMenuTextures();
    		// The loading scene stays up for four seconds; menu textures were already released
    		// above, and the game resources are loaded inside the callback on the engine's update
    		// thread.
    		engine.registerUpdateHandler(new TimerHandler(4f, new ITimerCallback() 
    		{                      
                public void onTimePassed(final TimerHandler pTimerHandler) 
                {
                    // Removing the handler from the engine keeps the callback from being held or
                    // run again.
                    engine.unregisterUpdateHandler(pTimerHandler);
                    GameResourcesManager.getInstance().loadGameResources();
        			// The chooser's first argument follows the saved last_level (default 1): up to
        			// 10 gives 10, 11 to 20 gives 20, and above 20 gives 30 with the last flag
        			// false; last_level 15, for example, produces LevelChooserScene(20, true,
        			// true). The three ranges cover every int, so the field is always assigned.
        			if (preferences.getInt("last_level", 1) <= 10)
        				levelChooserScene = new LevelChooserScene(10,true,true);
        			else if ((preferences.getInt("last_level", 1) > 10) &&  (preferences.getInt("last_level", 1) <= 20))
        				levelChooserScene = new LevelChooserScene(20,true,true);
        			else if (preferences.getInt("last_level", 1)  > 20)
        				levelChooserScene = new LevelChooserScene(30,true,false);
                    setScene(levelChooserScene);
                    // Built only once the game resources are loaded; its items take their texture
                    // regions from GameResourcesManager.
                    SceneManager.getInstance().createPauseMenuScene();
                 
                }
            }));

            break;
        case Const.RELOAD_LEVEL_SCENE:
            // Reload reuses the chooser built by an earlier LOAD_LEVEL_SCENE, so levelChooserScene
            // must not be null here; the scene being left is disposed before the switch.
            getCurrentScene().disposeScene();                      	
            setScene(levelChooserScene);
            break;
        }
    }
    
    /**
     * Both cases show the loading scene and then, after 0.1 seconds, reload the menu textures and
     * return to the menu built in createMenuScene; the texture loading is deferred to the
     * callback, after the loading scene has been set.
     */
    public void loadMenuScene(int loadOrReload)
    {    	
    	switch(loadOrReload)
    	{
    	case Const.LOAD_MENU_SCENE:
    	    setScene(loadingScene);
    		engine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() 
    		{                      
                public void onTimePassed(final TimerHandler pTimerHandler) 
                {
                    engine.unregisterUpdateHandler(pTimerHandler);
                    GameResourcesManager.getInstance().loadMenuTextures();              
                    setScene(menuScene);
                }
            }));
    		break;
    	case Const.RELOAD_MENU_SCENE:
    		setScene(loadingScene);
            // Works because setScene(loadingScene) has just stored the replaced scene in
            // previousScene; for QUIT from the pause menu that is the running level, which
            // setLevel put in currentScene.
            previousScene.disposeScene();    		
    		
    		engine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() 
    		{                      
                public void onTimePassed(final TimerHandler pTimerHandler) 
                {
                    engine.unregisterUpdateHandler(pTimerHandler);
                    GameResourcesManager.getInstance().loadMenuTextures();              
                    setScene(menuScene);
                }
            }));
    		break;
    	}
    }
    
    /**
     * Uses the engine passed in rather than the stored one for its timer. The finished scene is
     * disposed and its textures unloaded right after the loading scene replaces it, and the menu
     * textures are loaded 0.1 seconds later.
     */
    public void loadMenuSceneFromSceneFinishedMenu(final Engine pEngine)
    {
    	setScene(loadingScene);
     	levelFinishedScene.disposeScene();
    	GameResourcesManager.getInstance().unloadSceneFinishedTextures();
		pEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() 
		{                      
            public void onTimePassed(final TimerHandler pTimerHandler) 
            {
                pEngine.unregisterUpdateHandler(pTimerHandler);
                GameResourcesManager.getInstance().loadMenuTextures();              
                setScene(menuScene);
            }
        }));
    }
    /**
     * Loads the level finished scene, shown when the user finished a level.
     */
    public void loadSceneFinishedScene(int nextLevel)
    {
    	// Requires onSceneFinishedListener to have stored previousLevelScene, whose score is
    	// passed to the new scene along with currentLevel and the given next level.
    	GameResourcesManager.getInstance().loadSceneFinishedResources();
    	
        levelFinishedScene = new LevelFinishedScene(currentLevel,nextLevel,previousLevelScene.getLevelScore());
        setScene(levelFinishedScene);
        // The finished level is disposed only after the new scene is set, with the game textures
        // released afterwards, so the engine is not left on a disposed scene.
        currentLevelScene.disposeScene();
        // Unloads the game textures to release them back to RAM
  		GameResourcesManager.getInstance().unloadGameTextures();
    }

    /**
     * Called with the finished level, which is stored for its score; the shoot sound is stopped
     * and the global counts are written at once, and the rest waits two seconds.
     */
    @Override
	public void onSceneFinishedListener(final LevelScene pScene) 
	{
    	previousLevelScene = pScene;
    	GameResourcesManager.getInstance().mShootSound.stop();
    	ShootingProcessing.getInstance().writeGlobalCounts();
        engine.registerUpdateHandler(new TimerHandler(2, new ITimerCallback() 
        {   		
            public void onTimePassed(final TimerHandler pTimerHandler) 
            {
                engine.unregisterUpdateHandler(pTimerHandler);                      
                camera.setChaseEntity(null);
                camera.setCenter(400f, 240f);
                // Counts are reset only after writeGlobalCounts ran above, so the finished level's
                // counts are saved before they are cleared.
                ShootingProcessing.getInstance().setCountsToZero();
                // Uses currentLevel: finishing level 7 shows the finished scene with next level 8,
                // while finishing level 30 keeps 30.
                loadSceneFinishedScene(getNextLevel(currentLevel));           	
            }
        }));
	}
    
    /**
     * With 7 the result is 8. With 30 the result is 30.
     */
    protected int getNextLevel(int pCurrentLevel)
    {
    	// If we have 30 levels then we will stay at level 30
    	if(pCurrentLevel != 30)
    		nextLevel = pCurrentLevel + 1;
    	else
    		nextLevel = 30;
    	
    	// Any value other than 30 is simply incremented, so 31 yields 32; the result is also kept
    	// in the nextLevel field.
    	return nextLevel;
    }
    
    /**
     * Creates the pause MenuScene
     */
	public void createPauseMenuScene() 
	{
		// Rebuilt on every LOAD_LEVEL_SCENE, replacing the previous pause menu; uses the stored
		// camera and an alpha animator.
		this.mPauseScene = new MenuScene(camera,new AlphaMenuSceneAnimator());
		
	    final SpriteMenuItem resumeMenuItem = new SpriteMenuItem(RESUME, GameResourcesManager.getInstance().mPauseSceneResumeButtonTR, vbom);
	    this.mPauseScene.addMenuItem(resumeMenuItem);
	    
	    final SpriteMenuItem quitMenuItem = new SpriteMenuItem(QUIT, GameResourcesManager.getInstance().mPauseSceneQuitButtonTR, vbom);
	    this.mPauseScene.addMenuItem(quitMenuItem);
	    
	    final SpriteMenuItem tryAgainMenuItem = new SpriteMenuItem(TRY_AGAIN, GameResourcesManager.getInstance().mPauseSceneTryAgainButtonTR, vbom);
	    this.mPauseScene.addMenuItem(tryAgainMenuItem);
	    
	    // Called after all three items are added; the explicit positions set below replace the
	    // layout the animator computes here.
	    this.mPauseScene.buildAnimations();
	    
	    // With its background disabled, the menu is drawn without clearing what lies beneath it.
	    this.mPauseScene.setBackgroundEnabled(false);
	    
	    resumeMenuItem.setPosition(400, 360);
	    quitMenuItem.setPosition(200, 100);
	    tryAgainMenuItem.setPosition(600, 100);
	    
	    // Registers this manager, so that clicks reach onMenuItemClicked.
	    this.mPauseScene.setOnMenuItemClickListener(this);
		
	}
	
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) 
	{
		// Returning true marks the click as handled; unknown IDs return false.
		switch(pMenuItem.getID())
		{
			case RESUME:
    	
			activity.setAdMobInVisible();
			
			// Resume removes the current scene's child scene and puts that scene's HUD back on the
			// camera.
			this.getCurrentScene().clearChildScene();
	    	
	    	this.camera.setHUD(this.getCurrentScene().getHud());
			
			return true;
			
			case QUIT:
	    		
			activity.setAdMobVisible();
			
				// Quit frees the camera from any chased entity and recenters it before reloading
				// the menu, which disposes the scene that was current.
				this.camera.setChaseEntity(null);
				this.camera.setCenter(400f, 240f);
				this.loadMenuScene(Const.RELOAD_MENU_SCENE);
			return true;
			
			case TRY_AGAIN:
				
			activity.setAdMobInVisible();
			
					// Try again disposes the level and rebuilds it from its number, which creates a
					// fresh scene instance.
					getCurrentLevelScene().disposeScene();
					// getCurrentLevel returns the number set by the last setLevel, so the same
					// level class is instantiated again, and setLevel reapplies the calibration
					// offsets.
					getInstance().setLevel(getCurrentLevel());
				
			return true;
			
			default:
				return false;
		}
       
	}

	public void showPauseMenuScene()
	{
		
	}
	
	public void setLevelChooserScene(int lastLevelAchieved)
	{
		// Maps an achieved-stage value of 1, 2 or 3 to a chooser of 10, 20 or 30 levels, the last
		// with its final flag false; other values do nothing. The new chooser is set on the engine
		// directly, so currentScene and levelChooserScene are not updated.
		switch(lastLevelAchieved)
		{
		case 1:
			engine.setScene(new LevelChooserScene(10,true,true));
	        break;
		case 2:
			engine.setScene(new LevelChooserScene(20,true,true));
			break;
		case 3:
			engine.setScene(new LevelChooserScene(30,true,false));
			break;
		}
	}

}
