/*
 * Base for the level scenes. Leaving by the back key or disposing the scene puts the camera back
 * at (400, 240) and clears either its chase target or its HUD. Each subclass keeps its own score,
 * reports its level number and overrides the empty gravity and shooting callbacks it needs.
 */
package net.allanex.android.games.ars.scenes.levels;

import com.badlogic.gdx.math.Vector2;

import net.allanex.android.games.ars.Const;
import net.allanex.android.games.ars.HUDHandler;
import net.allanex.android.games.ars.activities.MasterActivity;
import net.allanex.android.games.ars.managers.SceneManager;
import net.allanex.android.games.ars.scenes.BaseScene;

public abstract class LevelScene extends BaseScene implements MasterActivity.OnGravityChangedListener,
		HUDHandler.OnShootingButtonPressed {
	public static final String LEVEL_STATE = "15ijK@!ef3";
	public static final String MLEVEL_STATE = "10kA@{ffd6K";
	
	@Override
	public void onBackKeyPressed() {
		// The chase entity is cleared first, so the camera stops following the shooter and stays
		// at the centre set on the next line.
		camera.setChaseEntity(null);
		camera.setCenter(400.0F, 240.0F);
		SceneManager.getInstance().loadMenuScene(Const.RELOAD_MENU_SCENE);
		activity.setAdMobVisible();
	}
	
	@Override
	public SceneManager.SceneType getSceneType() {
		return null;
	}

	@Override
	public void disposeScene() {
		camera.setHUD(null);
		camera.setCenter(400.0F, 240.0F);
	}
	
	/**
	 * Subclasses hold the score themselves, and these accessors expose it to other code.
	 */
	public abstract int getLevel();
	
	public abstract int getLevelScore();
	
	public abstract void setLevelScore(int score);
	
	@Override
	public void onGravityChanged(Vector2 pGravity) {}

	@Override
	public void onShootingButtonPressed() {}
}
