/*
 * Stand-in for AndEngine's Engine (stubs/): runs the game's time, scene and touches; it draws nothing.
 * While started it updates itself from the main looper 60 times a second (under Robolectric the host
 * advances the clock by idling the main looper). A touch on the render view becomes a TouchEvent in
 * camera coordinates: the camera's HUD gets it first, then the scene.
 */
package org.andengine.engine;

import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

public class Engine implements View.OnTouchListener {
	private static final long UPDATE_INTERVAL_MILLIS = 1000 / 60;

	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final List<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private boolean mRunning;
	private long mLastTickMillis;
	private Vibrator mVibrator;
	private SensorEventListener mSensorEventListener;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (!Engine.this.mRunning) {
				return;
			}
			final long now = SystemClock.uptimeMillis();
			Engine.this.onUpdate((now - Engine.this.mLastTickMillis) / 1000f);
			Engine.this.mLastTickMillis = now;
			Engine.this.mHandler.postDelayed(this, UPDATE_INTERVAL_MILLIS);
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() { return this.mCamera; }
	public Scene getScene() { return this.mScene; }
	public void setScene(final Scene pScene) { this.mScene = pScene; }
	public TextureManager getTextureManager() { return this.mTextureManager; }
	public FontManager getFontManager() { return this.mFontManager; }
	public SoundManager getSoundManager() { return this.mSoundManager; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return this.mVertexBufferObjectManager; }

	public synchronized void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastTickMillis = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mTick, UPDATE_INTERVAL_MILLIS);
		}
	}

	public synchronized void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mTick);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.add(pUpdateHandler); }
	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.remove(pUpdateHandler); }

	/** Runs the runnable at the start of the next update. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (this.mUpdateThreadRunnables) {
			this.mUpdateThreadRunnables.add(pRunnable);
		}
	}

	/** One update: queued runnables, the engine's update handlers, the scene, then the camera. */
	public void onUpdate(final float pSecondsElapsed) {
		// Takes seconds as a float, where AndEngine's Engine.onUpdate takes the elapsed time as a
		// long count of nanoseconds.
		final List<Runnable> runnables;
		synchronized (this.mUpdateThreadRunnables) {
			runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
			this.mUpdateThreadRunnables.clear();
		}
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			handler.onUpdate(pSecondsElapsed);
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
		this.mCamera.onUpdate(pSecondsElapsed);
	}

	// ===========================================================
	// Touch
	// ===========================================================

	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		// Touches are handled here whether or not the engine is started, and at once on the
		// calling thread; AndEngine's onTouch returns false without handling them while it isn't
		// running.
		final int action;
		switch (pMotionEvent.getActionMasked()) {
			case MotionEvent.ACTION_DOWN: action = TouchEvent.ACTION_DOWN; break;
			case MotionEvent.ACTION_UP: action = TouchEvent.ACTION_UP; break;
			case MotionEvent.ACTION_MOVE: action = TouchEvent.ACTION_MOVE; break;
			// Any other action, pointer down and pointer up included, becomes a cancel here, where
			// AndEngine passes the MotionEvent's action on.
			default: action = TouchEvent.ACTION_CANCEL; break;
		}
		// A view with a width or height of 0 falls back to the camera size, so x passes unchanged
		// and y is only flipped: on a camera h tall, a touch at y 50 becomes h - 50; AndEngine has
		// no such fallback and scales by the surface size.
		final float width = pView.getWidth() > 0 ? pView.getWidth() : this.mCamera.getWidth();
		final float height = pView.getHeight() > 0 ? pView.getHeight() : this.mCamera.getHeight();
		final float cameraX = pMotionEvent.getX() / width * this.mCamera.getWidth();
		final float cameraY = (1 - pMotionEvent.getY() / height) * this.mCamera.getHeight();
		return this.onTouchEvent(new TouchEvent(action, cameraX, cameraY));
	}

	/** @param pCameraTouchEvent a touch in camera coordinates, origin at the screen's bottom-left. */
	public boolean onTouchEvent(final TouchEvent pCameraTouchEvent) {
		if (this.mCamera.hasHUD() && this.mCamera.getHUD().onSceneTouchEvent(pCameraTouchEvent, pCameraTouchEvent)) {
			return true;
		}
		if (this.mScene == null) {
			return false;
		}
		final float[] scene = this.mCamera.getSceneCoordinatesFromCameraCoordinates(pCameraTouchEvent.getX(),
				pCameraTouchEvent.getY());
		return this.mScene.onSceneTouchEvent(new TouchEvent(pCameraTouchEvent.getAction(), scene[0], scene[1]),
				pCameraTouchEvent);
	}

	// ===========================================================
	// Sensors and vibration
	// ===========================================================

	public boolean enableVibrator(final Context pContext) {
		this.mVibrator = (Vibrator) pContext.getSystemService(Context.VIBRATOR_SERVICE);
		return this.mVibrator != null;
	}

	public void vibrate(final long pMilliseconds) {
		if (this.mVibrator == null) {
			throw new IllegalStateException("You need to enable the Vibrator before you can use it!");
		}
		this.mVibrator.vibrate(pMilliseconds);
	}

	/** Hands each accelerometer reading to the listener, x and y as read. */
	public boolean enableAccelerationSensor(final Context pContext, final IAccelerationListener pAccelerationListener) {
		final SensorManager sensorManager = (SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE);
		final Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor == null) {
			return false;
		}
		this.disableAccelerationSensor(pContext);
		this.mSensorEventListener = new SensorEventListener() {
			@Override
			public void onSensorChanged(final SensorEvent pEvent) {
				pAccelerationListener.onAccelerationChanged(new AccelerationData(pEvent.values[0], pEvent.values[1], pEvent.values[2]));
			}

			@Override
			public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {
			}
		};
		return sensorManager.registerListener(this.mSensorEventListener, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	public boolean disableAccelerationSensor(final Context pContext) {
		if (this.mSensorEventListener == null) {
			return false;
		}
		((SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this.mSensorEventListener);
		this.mSensorEventListener = null;
		return true;
	}
}
