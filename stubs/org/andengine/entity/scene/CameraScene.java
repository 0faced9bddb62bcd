/* Stand-in for AndEngine's CameraScene (stubs/): a scene laid out in camera (screen) coordinates, whatever the camera's centre. */
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;

public class CameraScene extends Scene {
	protected Camera mCamera;

	public CameraScene() {
		this(null);
	}

	public CameraScene(final Camera pCamera) {
		this.mCamera = pCamera;
	}

	public Camera getCamera() {
		return this.mCamera;
	}
}
