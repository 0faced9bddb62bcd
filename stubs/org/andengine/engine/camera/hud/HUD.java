/* Stand-in for AndEngine's HUD (stubs/): a camera scene shown over the game; it gets touches before the scene. */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
	public HUD() {
		this.setBackgroundEnabled(false);
	}
}
