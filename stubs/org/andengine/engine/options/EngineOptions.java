/* Stand-in for AndEngine's EngineOptions (stubs/): the settings the engine is made with; nothing here draws or plays, so only the camera is kept. */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {
	private final Camera mCamera;
	private final RenderOptions mRenderOptions = new RenderOptions();
	private final AudioOptions mAudioOptions = new AudioOptions();
	private final TouchOptions mTouchOptions = new TouchOptions();

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
			final FillResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		this.mCamera = pCamera;
	}

	public Camera getCamera() { return this.mCamera; }
	public RenderOptions getRenderOptions() { return this.mRenderOptions; }
	public AudioOptions getAudioOptions() { return this.mAudioOptions; }
	public TouchOptions getTouchOptions() { return this.mTouchOptions; }
	/**
	 * Ignored; AndEngine keeps it for the activity's wake lock.
	 */
	public void setWakeLockOptions(final WakeLockOptions pWakeLockOptions) { }

	public static class RenderOptions {
		private final ConfigChooserOptions mConfigChooserOptions = new ConfigChooserOptions();

		public void setDithering(final boolean pDithering) { }
		public ConfigChooserOptions getConfigChooserOptions() { return this.mConfigChooserOptions; }
	}

	public static class ConfigChooserOptions {
		/**
		 * Fixed false here, with no way to request it; AndEngine's returns what was requested.
		 */
		public boolean isRequestedMultiSampling() { return false; }
	}

	public static class AudioOptions {
		public void setNeedsSound(final boolean pNeedsSound) { }
	}

	public static class TouchOptions {
		public void setNeedsMultiTouch(final boolean pNeedsMultiTouch) { }
	}
}
