/*
 * Builds the loading screen as a black background with a centred "Loading..." text in the loading
 * font. The back key is ignored, there is no HUD, and disposal does nothing, since the scene keeps
 * no reference to what it attached.
 */
package net.allanex.android.games.ars.scenes;

import net.allanex.android.games.ars.managers.SceneManager;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;
import org.andengine.util.adt.color.Color;

/**
 * The screen shown while SceneManager loads the next one.
 */
public class LoadingScene extends BaseScene {
	@Override
	public void createScene() {
		setBackground(new Background(Color.BLACK));
		// The 20 is the text's character capacity, so a longer message would need a larger value.
		attachChild(new Text(400, 240, gameResourcesManager.loadingFont, "Loading...", 20, vbom));
	}

	@Override
	public void onBackKeyPressed() {
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_LOADING;
	}

	@Override
	public void disposeScene() {
	}

	@Override
	public HUD getHud() {
		return null;
	}

	@Override
	public void setHud(HUD value) {
	}
}
