package net.allanex.android.games.ars;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.allanex.android.games.ars.activities.MasterActivity;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/**
 * The phone's stand-in, not a test: launches MasterActivity in Robolectric and plays the phone's
 * part from input lines (see README). Run with mvn -q test -Dtest=Play -Dplay=FILE -Dplay.data=DIR.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	private ActivityController<MasterActivity> controller;
	private MasterActivity activity;
	private File prefsDir;
	private File dataDir;

	@Test
	public void play() throws IOException {
		final String file = System.getProperty("play", "");
		final String data = System.getProperty("play.data", "");
		final List<String> lines = file.isEmpty() ? Arrays.asList("wait 3.5", "show")
				: Files.readAllLines(new File(file).toPath());
		final Context context = org.robolectric.RuntimeEnvironment.getApplication();
		prefsDir = new File(context.getDataDir(), "shared_prefs");
		if (!data.isEmpty()) {
			dataDir = new File(data);
			dataDir.mkdirs();
			copyXml(dataDir, prefsDir);
		}
		final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		controller = Robolectric.buildActivity(MasterActivity.class).setup();
		activity = controller.get();
		for (final String line : lines) {
			if (line.trim().isEmpty() || line.trim().startsWith("#")) {
				continue;
			}
			System.out.println("> " + line.trim());
			run(line.trim().split("\\s+"), sensorManager);
			if (dataDir != null) {
				copyXml(prefsDir, dataDir);
			}
		}
	}

	private void run(final String[] words, final SensorManager sensorManager) {
		switch (words[0]) {
			case "wait":
				idle(Float.parseFloat(words[1]));
				break;
			case "tap":
				final View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
				final View surface = ((android.view.ViewGroup) ((android.view.ViewGroup) view).getChildAt(0)).getChildAt(0);
				final float x = Float.parseFloat(words[1]) / 800f * width(surface);
				final float y = (1 - Float.parseFloat(words[2]) / 480f) * height(surface);
				touch(surface, MotionEvent.ACTION_DOWN, x, y);
				idle(1 / 60f);
				touch(surface, MotionEvent.ACTION_UP, x, y);
				idle(1 / 60f);
				break;
			case "tilt":
				final SensorEvent event = SensorEventBuilder.newBuilder(sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
						new float[] { Float.parseFloat(words[1]), Float.parseFloat(words[2]), 0 }).build();
				shadowOf(sensorManager).sendSensorEventToListeners(event);
				break;
			case "back":
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				idle(1 / 60f);
				break;
			case "pause":
				controller.pause().stop();
				break;
			case "resume":
				controller.restart().start().resume();
				idle(1 / 60f);
				break;
			case "dialog":
				final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				final int button = words[1].equals("yes") ? DialogInterface.BUTTON_POSITIVE
						: words[1].equals("no") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL;
				dialog.getButton(button).performClick();
				idle(1 / 60f);
				break;
			case "show":
				show();
				break;
			default:
				System.out.println("  unknown line");
		}
	}

	private static float width(final View pView) {
		return pView.getWidth() > 0 ? pView.getWidth() : 800;
	}

	private static float height(final View pView) {
		return pView.getHeight() > 0 ? pView.getHeight() : 480;
	}

	private static void touch(final View pView, final int pAction, final float pX, final float pY) {
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, pAction, pX, pY, 0);
		pView.dispatchTouchEvent(event);
		event.recycle();
	}

	private static void idle(final float pSeconds) {
		ShadowLooper.idleMainLooper((long) (pSeconds * 1000), TimeUnit.MILLISECONDS);
	}

	private static void copyXml(final File pFrom, final File pTo) throws IOException {
		final File[] files = pFrom.listFiles((dir, name) -> name.endsWith(".xml"));
		if (files == null) {
			return;
		}
		pTo.mkdirs();
		for (final File file : files) {
			Files.copy(file.toPath(), new File(pTo, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	// ===========================================================
	// show
	// ===========================================================

	private void show() {
		final Scene scene = activity.getEngine().getScene();
		final Camera camera = activity.getEngine().getCamera();
		System.out.println("  scene: " + name(scene) + (scene.hasChildScene() ? ", child scene: " + name(scene.getChildScene()) : ""));
		System.out.println(String.format(Locale.ROOT, "  camera centre: %.0f %.0f", camera.getCenterX(), camera.getCenterY()));
		print(scene, camera, "  ");
		if (scene.hasChildScene()) {
			print(scene.getChildScene(), camera, "  child scene ");
		}
		if (camera.hasHUD()) {
			print(camera.getHUD(), camera, "  HUD ");
		}
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			final TextView message = dialog.findViewById(android.R.id.message);
			System.out.println("  dialog: " + (message == null ? "" : message.getText()) + " ["
					+ dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + " | "
					+ dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText() + " | "
					+ dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
		}
		System.out.println("  banner: " + (activity.adView.getVisibility() == View.VISIBLE ? "visible" : "hidden"));
		final Intent intent = shadowOf(activity).peekNextStartedActivity();
		if (intent != null) {
			System.out.println("  last intent: " + intent.getAction() + (intent.getData() == null ? "" : " " + intent.getData())
					+ (intent.getExtras() == null ? "" : " " + intent.getExtras()));
		}
	}

	private static void print(final Scene pScene, final Camera pCamera, final String pPrefix) {
		final float offsetX = pScene instanceof CameraScene ? pScene.getX() : pScene.getX() - pCamera.getXMin();
		final float offsetY = pScene instanceof CameraScene ? pScene.getY() : pScene.getY() - pCamera.getYMin();
		for (int i = 0; i < pScene.getChildCount(); i++) {
			print(pScene.getChildByIndex(i), offsetX, offsetY, pPrefix);
		}
	}

	private static void print(final IEntity pEntity, final float pOffsetX, final float pOffsetY, final String pPrefix) {
		if (!pEntity.isVisible()) {
			return;
		}
		IEntity entity = pEntity;
		if (entity instanceof ScaleMenuItemDecorator) {
			entity = ((ScaleMenuItemDecorator) entity).getDecoratedMenuItem();
		}
		final float[] centre = entity.getSceneCenterCoordinates();
		final StringBuilder line = new StringBuilder(pPrefix).append(name(entity));
		if (entity instanceof Text) {
			line.append(" \"").append(((Text) entity).getText().toString().replace("\n", "\\n")).append('"');
		} else if (entity instanceof Sprite) {
			line.append(' ').append(((Sprite) entity).getTextureRegion().getTextureName());
			if (entity instanceof TiledSprite) {
				line.append(" tile ").append(((TiledSprite) entity).getCurrentTileIndex());
			}
		}
		line.append(String.format(Locale.ROOT, " at %.0f %.0f size %.0fx%.0f", centre[0] + pOffsetX, centre[1] + pOffsetY,
				entity.getWidth() * entity.getScaleX(), entity.getHeight() * entity.getScaleY()));
		line.append(' ').append(entity.getColor());
		if (entity.getAlpha() != 1) {
			line.append(String.format(Locale.ROOT, " alpha %.2f", entity.getAlpha()));
		}
		if (entity.getTag() != 0) {
			line.append(" tag ").append(entity.getTag());
		}
		if (!(entity instanceof Entity) || entity.getClass() != Entity.class || entity.getChildCount() == 0) {
			System.out.println(line);
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			print(entity.getChildByIndex(i), pOffsetX, pOffsetY, pPrefix + "  ");
		}
	}

	private static String name(final Object pObject) {
		Class<?> type = pObject.getClass();
		while (type.isAnonymousClass()) {
			type = type.getSuperclass();
		}
		return type.getSimpleName();
	}
}
