/*
 * Abstract AndEngine scene that game screens extend. Its constructor copies the shared engine,
 * activity, camera and vertex buffer manager from the GameResourcesManager singleton into
 * protected fields, then calls createScene so subclasses can build content with them already set.
 */
package net.allanex.android.games.ars.scenes;

import net.allanex.android.games.ars.activities.MasterActivity;
import net.allanex.android.games.ars.managers.GameResourcesManager;
import net.allanex.android.games.ars.managers.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene {
	protected Engine engine;
	protected MasterActivity activity;
	protected GameResourcesManager gameResourcesManager;
	protected VertexBufferObjectManager vbom;
	protected Camera camera;
	protected HUD hud;

	public BaseScene() {
		this.gameResourcesManager = GameResourcesManager.getInstance();
		this.engine = gameResourcesManager.engine;
		this.activity = gameResourcesManager.activity;
		this.camera = gameResourcesManager.camera;
		this.vbom = gameResourcesManager.vbom;
		// This runs before the subclass's field initializers and constructor body. createScene
		// must not use subclass fields that have initializers, and a field it assigns keeps that
		// value only if it has none.
		createScene();
	}

	public abstract void createScene();

	public abstract void onBackKeyPressed();

	public abstract SceneManager.SceneType getSceneType();

	public abstract void disposeScene();

	public abstract HUD getHud();
	
	public abstract void setHud(HUD value);

}
