package com.brarotra.bomber;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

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
		long now = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		frames(2);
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
		if (intent == null)
			return null;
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
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing())
			return false;
		dialog.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return true;
	}
}
