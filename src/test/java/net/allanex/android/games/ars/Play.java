/*
 * Runs the game in Robolectric from a script of input lines and prints what is on screen. The
 * script file comes from the play property, and a play.data directory, when given, seeds the app's
 * shared_prefs before launch and receives copies of them after every line. Each line is split into
 * words and dispatched by run to a Phone action. A line that makes the game call System.exit ends
 * the script. show walks the scene, its child scene and the HUD, printing each visible entity at
 * its on-screen position, then the dialog, the banner and the last started intent.
 */
package net.allanex.android.games.ars;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone's stand-in, not a test: launches MasterActivity in Robolectric and plays the phone's
 * part from input lines (see README). Run with mvn -q test -Dtest=Play -Dplay=FILE -Dplay.data=DIR.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	private Phone phone;
	private MasterActivity activity;

	@Test
	public void play() throws IOException {
		// An empty string means the property was not set. The default script then only waits out
		// the splash and shows the first screen.
		final String file = System.getProperty("play", "");
		final String data = System.getProperty("play.data", "");
		final List<String> lines = file.isEmpty() ? Arrays.asList("wait 3.5", "show")
				: Files.readAllLines(new File(file).toPath());
		final File prefsDir = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs");
		final File dataDir = data.isEmpty() ? null : new File(data);
		if (dataDir != null) {
			// Prefs are copied in before Phone is built, because the activity reads its stores
			// while it launches.
			copyXml(dataDir, prefsDir);
		}
		phone = new Phone();
		activity = phone.activity;
		for (final String line : lines) {
			// Blank lines and lines starting with # are skipped without any output.
			if (line.trim().isEmpty() || line.trim().startsWith("#")) {
				continue;
			}
			System.out.println("> " + line.trim());
			// exitStatus returns null unless the game called System.exit. Any other exception,
			// such as a missing word or a bad number, passes through and ends the run.
			final Integer exit = Phone.exitStatus(() -> run(line.trim().split("\\s+")));
			if (dataDir != null) {
				// Copied back after every line, including the one that exited, so the data
				// directory holds the latest saved state.
				copyXml(prefsDir, dataDir);
			}
			if (exit != null) {
				System.out.println("  exit " + exit);
				break;
			}
		}
	}

	private void run(final String[] words) {
		switch (words[0]) {
			case "wait": phone.waitSeconds(Float.parseFloat(words[1])); break;
			case "tap": phone.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2])); break;
			case "tilt": phone.tilt(Float.parseFloat(words[1]), Float.parseFloat(words[2])); break;
			case "back": phone.back(); break;
			case "pause": phone.pause(); break;
			case "resume": phone.resume(); break;
			// "yes" presses the positive button, "no" the negative one, and any other word the
			// neutral one.
			case "dialog": phone.pressDialogButton(Phone.dialogButton(words[1])); break;
			case "show": show(); break;
			default: System.out.println("  unknown line");
		}
	}

	private static void copyXml(final File pFrom, final File pTo) throws IOException {
		// listFiles gives null when the source is missing or is not a directory. In that case
		// nothing is copied and no target directory is made.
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
		final Scene scene = phone.scene();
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
		final AlertDialog dialog = phone.dialog();
		if (dialog != null && dialog.isShowing()) {
			final TextView message = dialog.findViewById(android.R.id.message);
			System.out.println("  dialog: " + (message == null ? "" : message.getText()) + " ["
					+ dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + " | "
					+ dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText() + " | "
					+ dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
		}
		System.out.println("  banner: " + (activity.adView.getVisibility() == View.VISIBLE ? "visible" : "hidden"));
		// peek leaves the intent queued, so later shows print it again.
		final Intent intent = shadowOf(activity).peekNextStartedActivity();
		if (intent != null) {
			System.out.println("  last intent: " + intent.getAction() + (intent.getData() == null ? "" : " " + intent.getData())
					+ (intent.getExtras() == null ? "" : " " + intent.getExtras()));
		}
	}

	private static void print(final Scene pScene, final Camera pCamera, final String pPrefix) {
		// Children of a CameraScene are already placed relative to the camera. For other scenes
		// the camera's minimum is subtracted so positions read as on screen: an entity at x 1000
		// with a camera xMin of 400 prints as 600.
		final float offsetX = pScene instanceof CameraScene ? pScene.getX() : pScene.getX() - pCamera.getXMin();
		final float offsetY = pScene instanceof CameraScene ? pScene.getY() : pScene.getY() - pCamera.getYMin();
		for (int i = 0; i < pScene.getChildCount(); i++) {
			print(pScene.getChildByIndex(i), offsetX, offsetY, pPrefix);
		}
	}

	private static void print(final IEntity pEntity, final float pOffsetX, final float pOffsetY, final String pPrefix) {
		// An invisible entity hides its whole subtree, so its children are not visited.
		if (!pEntity.isVisible()) {
			return;
		}
		IEntity entity = pEntity;
		// A menu item wrapped by ScaleMenuItemDecorator is printed as the item inside it.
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
		// The printed size is the drawn size, that is, width and height times scale.
		line.append(String.format(Locale.ROOT, " at %.0f %.0f size %.0fx%.0f", centre[0] + pOffsetX, centre[1] + pOffsetY,
				entity.getWidth() * entity.getScaleX(), entity.getHeight() * entity.getScaleY()));
		line.append(' ').append(entity.getColor());
		if (entity.getAlpha() != 1) {
			line.append(String.format(Locale.ROOT, " alpha %.2f", entity.getAlpha()));
		}
		if (entity.getTag() != 0) {
			line.append(" tag ").append(entity.getTag());
		}
		// Only a plain Entity that has children is left out, as a bare container. Its children
		// still print, one indent deeper.
		if (!(entity instanceof Entity) || entity.getClass() != Entity.class || entity.getChildCount() == 0) {
			System.out.println(line);
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			print(entity.getChildByIndex(i), pOffsetX, pOffsetY, pPrefix + "  ");
		}
	}

	private static String name(final Object pObject) {
		Class<?> type = pObject.getClass();
		// Anonymous classes have an empty simple name, so the first named superclass is used
		// instead.
		while (type.isAnonymousClass()) {
			type = type.getSuperclass();
		}
		return type.getSimpleName();
	}
}
