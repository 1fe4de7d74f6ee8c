package com.brarotra.bomber;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.brarotra.bomb.GLScreenView;
import com.brarotra.bomb.manipulation.RagdollManipulator;
import com.brarotra.bomb.ui.TopUI;
import com.brarotra.device.DeviceGL;
import com.sk.bomber.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Plays the device's part for the game under Robolectric, and no more: it gives the GL view its
 * surface, draws its frames while the clock runs 25 ms a frame, and hands it the user's taps and
 * keys. The Android side opens and leaves activities and answers dialogs as a user would.
 */
public class Device
{
	public static final int WIDTH = 480, HEIGHT = 800;

	private final GL10 gl = DeviceGL.create();
	private final ArrayList<Activity> activities = new ArrayList<Activity>();
	public final MainActivity main;
	public final GLScreenView view;

	public Device()
	{
		// The host's part: Robolectric's media player learns that the app's sounds play (1 s each).
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		activities.add(main);
		view = (GLScreenView) main.findViewById(R.id.gl_screen_view);
		view.onSurfaceCreated(gl, null);
		view.onSurfaceChanged(gl, WIDTH, HEIGHT);
		frames(2);
	}

	/** Draws n frames, 25 ms apart; the main thread runs what was posted to it meanwhile. */
	public void frames(int n)
	{
		for (int i = 0; i < n; i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
			view.onDrawFrame(gl);
		}
	}

	/** A finger down and up at (x, y), then the frames that take it in. */
	public void tap(float x, float y)
	{
		touch(x, y, 0);
	}

	/** A long press at (x, y): the finger stays down for a second. */
	public void hold(float x, float y)
	{
		touch(x, y, 40);
	}

	/**
	 * The finger goes to the screen on top: the GL view while the game's activity is on top, the
	 * window of the top activity otherwise, whose views take a click after a few frames' time.
	 */
	private void touch(float x, float y, int heldFrames)
	{
		long down = SystemClock.uptimeMillis();
		send(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		frames(heldFrames);
		send(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		frames(top() == main ? 2 : 8);
	}

	private void send(MotionEvent event)
	{
		if (top() == main)
			view.onTouchEvent(event);
		else
			top().dispatchTouchEvent(event);
	}

	/**
	 * Jumps, then lifts the flying ragdoll above the level's target, where the camera stops; the
	 * game then finishes the level on the next frames. A ragdoll still held by a piece stays
	 * where it is, so this tries again until the level is over.
	 */
	public void finishLevel()
	{
		for (int i = 0; i < 10 && TopUI.instance.isPlaying(); i++)
		{
			tap(WIDTH * 0.25f, HEIGHT * 0.75f);
			RagdollManipulator.instance.setRagdollPosition(WIDTH * 0.5f, RagdollManipulator.instance.getMinCameraY() - HEIGHT * 0.75f);
			frames(3);
		}
	}

	/** A tap on a button, then the frames its scale-up animation takes before the button acts. */
	public void press(float x, float y)
	{
		tap(x, y);
		frames(10);
	}

	public void key(int keyCode)
	{
		view.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frames(2);
	}

	public Activity top()
	{
		for (int i = activities.size() - 1; i > 0; i--)
			if (activities.get(i).isFinishing())
				activities.remove(i);
		return activities.get(activities.size() - 1);
	}

	/** Opens the activity the game last asked for; null when it asked for none. */
	public Activity start()
	{
		Intent intent = shadowOf(top()).getNextStartedActivity();
		return intent == null ? null : launch(intent);
	}

	/**
	 * Opens the game's activity of that simple class name, as the activity manager would from the
	 * manifest; null when the game has none.
	 */
	public Activity open(String name) throws PackageManager.NameNotFoundException
	{
		for (ActivityInfo info : main.getPackageManager().getPackageInfo(main.getPackageName(), PackageManager.GET_ACTIVITIES).activities)
			if (info.name.endsWith("." + name))
				return launch(new Intent().setClassName(main, info.name));
		return null;
	}

	private Activity launch(Intent intent)
	{
		Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
		activities.add(activity);
		return activity;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent)
	{
		try
		{
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Leaves the top activity, as the Back key does. */
	public void back()
	{
		top().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses yes (positive) or no (negative) on the dialog on top; false when none shows. */
	public boolean dialog(boolean yes)
	{
		return dialog(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
	}

	/** Presses that button (DialogInterface.BUTTON_*) on the dialog on top; false when none shows. */
	public static boolean dialog(int button)
	{
		AlertDialog dialog = topDialog();
		if (dialog == null)
			return false;
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return true;
	}

	/** Types the text into the text field of the dialog on top; false when none shows. */
	public static boolean type(String text)
	{
		AlertDialog dialog = topDialog();
		if (dialog == null || dialog.findViewById(R.id.username_edit) == null)
			return false;
		((EditText) dialog.findViewById(R.id.username_edit)).setText(text);
		return true;
	}

	private static AlertDialog topDialog()
	{
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		return dialog == null || !dialog.isShowing() ? null : dialog;
	}

	/** Lets that much real time pass while the main thread runs what other threads posted to it. */
	public void waitFor(float seconds) throws InterruptedException
	{
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (System.currentTimeMillis() < end)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}
}
