package net.allanex.android.games.ars;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.allanex.android.games.ars.activities.MasterActivity;
import net.allanex.android.games.ars.managers.GameResourcesManager;
import net.allanex.android.games.ars.targets.Bottle;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

/** Plays the phone's part for the launched game: time, touches, tilt, keys and dialogs. */
public class Phone {
	/** The y reading a level takes as flat while auto calibration is off. */
	public static final float FLAT_Y = -6.537767f;

	public final ActivityController<MasterActivity> controller;
	public final MasterActivity activity;
	private final SensorManager sensorManager;

	/** Launches MasterActivity on a phone with an accelerometer; the splash is showing. */
	public Phone() {
		final Context context = RuntimeEnvironment.getApplication();
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Added before setup(), so the accelerometer exists when the activity starts and looks for
		// it.
		shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// setup() runs the activity through create, start and resume.
		controller = Robolectric.buildActivity(MasterActivity.class).setup();
		activity = controller.get();
	}

	public Scene scene() {
		return activity.getEngine().getScene();
	}

	public void waitSeconds(final float pSeconds) {
		// Runs everything due on the main looper over this time. Parts of a millisecond are cut,
		// so 1/60 s becomes 16 ms.
		ShadowLooper.idleMainLooper((long) (pSeconds * 1000), TimeUnit.MILLISECONDS);
	}

	/** A finger down and up at x, y of the 800x480 screen, origin bottom-left. */
	public void tap(final float pX, final float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		// About one frame between down and up, unlike shoot(), so an update sees the finger down.
		waitSeconds(1 / 60f);
		touch(MotionEvent.ACTION_UP, pX, pY);
		waitSeconds(1 / 60f);
	}

	/** Puts the shooting point on the entity's centre and shoots, both before the next update. */
	public void shootAt(final IEntity pTarget) {
		final float[] centre = pTarget.getSceneCenterCoordinates();
		// Moves the shooting point directly, without tilting to aim.
		Shooter.getInstance().mShootingPoint.setPosition(centre[0], centre[1]);
		shoot();
	}

	/** Shoots every target that stands under the entity, then once more, all before the next update. */
	public void salvo(final IEntity pEntity) {
		for (final IEntity target : standing(pEntity)) {
			shootAt(target);
		}
		shoot();
	}

	/** The shown targets under the entity that are not down yet, but for those that cost points. */
	private static List<IEntity> standing(final IEntity pEntity) {
		final List<IEntity> standing = new ArrayList<IEntity>();
		if (!pEntity.isVisible()) {
			return standing;
		}
		final Class<?> type = pEntity.getClass();
		// Targets that cost points are skipped: classes named with "Good", good popper tags and
		// GOOD user data.
		if (type.getPackage() == Bottle.class.getPackage() && !type.getSimpleName().contains("Good")
				&& pEntity.getTag() != Const.POPPER_GOOD && pEntity.getTag() != Const.POPPER_GOOD_SMALL && !Const.GOOD.equals(pEntity.getUserData())) {
			try {
				// A target counts only while isShooted() is false. A type without that method is
				// taken as standing.
				if (!(Boolean) type.getMethod("isShooted").invoke(pEntity)) {
					standing.add(pEntity);
				}
			} catch (final ReflectiveOperationException e) { // a paper target: it falls from view
				standing.add(pEntity);
			}
		}
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			standing.addAll(standing(pEntity.getChildByIndex(i)));
		}
		return standing;
	}

	/** A quick tap on the shoot button, down and up before the next update. */
	public void shoot() {
		// No wait between down and up, so both land before the next update.
		touch(MotionEvent.ACTION_DOWN, 731, 69);
		touch(MotionEvent.ACTION_UP, 731, 69);
	}

	/** A finger down (MotionEvent.ACTION_DOWN) or up at x, y of the 800x480 screen, origin bottom-left. */
	public void touch(final int pAction, final float pX, final float pY) {
		final View content = activity.findViewById(android.R.id.content);
		// The game's surface is the first child of the content view's first child, so this depends
		// on the activity's layout.
		final View surface = ((ViewGroup) ((ViewGroup) content).getChildAt(0)).getChildAt(0);
		// Scales game coordinates to view pixels, using 800x480 before layout. Y is flipped
		// because views count down from the top: y 420 on a 480-high view gives (1 - 0.875) * 480
		// = 60.
		final float x = pX / 800f * (surface.getWidth() > 0 ? surface.getWidth() : 800);
		final float y = (1 - pY / 480f) * (surface.getHeight() > 0 ? surface.getHeight() : 480);
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, pAction, x, y, 0);
		surface.dispatchTouchEvent(event);
		// The event is recycled only after dispatch has returned.
		event.recycle();
	}

	/** An accelerometer reading through Android's SensorManager. */
	public void tilt(final float pX, final float pY) {
		// The x and y readings are sent as given, with z always 0.
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder
				.newBuilder(sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] { pX, pY, 0 }).build());
	}

	public void back() {
		// Only a key down is sent, and one frame is run after it.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitSeconds(1 / 60f);
	}

	/** The activity leaves the screen. */
	public void pause() {
		controller.pause().stop();
	}

	/** The activity comes back to the screen. */
	public void resume() {
		// The reverse of pause(), then one frame so the game can react to coming back.
		controller.restart().start().resume();
		waitSeconds(1 / 60f);
	}

	/** Runs the action and returns the status the game ended the process with, or null if it did not. */
	public static Integer exitStatus(final Runnable pAction) {
		final SecurityManager before = System.getSecurityManager();
		// checkExit turns System.exit into an Exit exception carrying the status. The empty
		// checkPermission lets everything else go ahead, including the reset in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(final int pStatus) {
				throw new Exit(pStatus);
			}

			@Override
			public void checkPermission(final Permission pPermission) {
			}
		});
		try {
			pAction.run();
			return null;
		} catch (final Exit e) {
			return e.status;
		} finally {
			// The earlier manager comes back even when the action throws something other than
			// Exit.
			System.setSecurityManager(before);
		}
	}

	private static final class Exit extends SecurityException {
		final int status;

		Exit(final int pStatus) {
			status = pStatus;
		}
	}

	public AlertDialog dialog() {
		// The latest alert dialog created, which may already be dismissed; show() in Play checks
		// isShowing.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses a button of the dialog on screen: DialogInterface.BUTTON_POSITIVE and so on. */
	public void pressDialogButton(final int pWhich) {
		dialog().getButton(pWhich).performClick();
		waitSeconds(1 / 60f);
	}

	/** Every text shown under the entity, and under a scene's child scene. */
	public static List<String> texts(final IEntity pEntity) {
		final List<String> texts = new ArrayList<String>();
		if (pEntity instanceof Text) {
			texts.add(((Text) pEntity).getText().toString());
		}
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			texts.addAll(texts(pEntity.getChildByIndex(i)));
		}
		// A child scene is not among the children, so it is walked separately.
		if (pEntity instanceof Scene && ((Scene) pEntity).hasChildScene()) {
			texts.addAll(texts(((Scene) pEntity).getChildScene()));
		}
		return texts;
	}

	/** The number of sprites of this region under the entity. */
	public static int count(final IEntity pEntity, final ITextureRegion pRegion) {
		// Regions are compared by identity.
		int count = pEntity instanceof Sprite && ((Sprite) pEntity).getTextureRegion() == pRegion ? 1 : 0;
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			count += count(pEntity.getChildByIndex(i), pRegion);
		}
		return count;
	}

	/** The level chooser's button with this tag (the level's number less one). */
	public static Sprite levelButton(final Scene pChooser, final int pTag) {
		for (int i = 0; i < pChooser.getChildCount(); i++) {
			final IEntity child = pChooser.getChildByIndex(i);
			// Both tag and region must match, since other children may carry the same tag. Returns
			// null when none does.
			if (child.getTag() == pTag && child instanceof Sprite
					&& ((Sprite) child).getTextureRegion() == GameResourcesManager.getInstance().levelButtonTR) {
				return (Sprite) child;
			}
		}
		return null;
	}

	public static int dialogButton(final String pWord) {
		// Any word other than "yes" or "no" gives the neutral button.
		return pWord.equals("yes") ? DialogInterface.BUTTON_POSITIVE
				: pWord.equals("no") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL;
	}
}
