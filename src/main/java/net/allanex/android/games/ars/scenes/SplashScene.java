/*
 * Shows the splash texture as one sprite. The sprite is kept in a field so that disposeScene can
 * detach it. The back key is ignored, and there is no HUD, so getHud returns null.
 */
package net.allanex.android.games.ars.scenes;

import net.allanex.android.games.ars.managers.SceneManager;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.sprite.Sprite;

/**
 * The first scene: the splash image at the screen's centre while the game starts.
 */
public class SplashScene extends BaseScene {
	private Sprite splash;

	@Override
	public void createScene() {
		splash = new Sprite(400, 240, gameResourcesManager.splashTR, vbom);
		attachChild(splash);
	}

	@Override
	public void onBackKeyPressed() {
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene() {
		// createScene must have run before this, or splash is still null.
		splash.detachSelf();
	}

	@Override
	public HUD getHud() {
		return null;
	}

	@Override
	public void setHud(HUD value) {
	}
}
