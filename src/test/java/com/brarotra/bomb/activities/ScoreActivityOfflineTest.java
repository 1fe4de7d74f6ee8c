/*
 * Checks the global board when no server answers. Before the class runs, a loopback port is taken
 * and its URL set as scoreboard.url, then the port is closed so requests to it are refused. The
 * test opens the score screen, asks for the global board and pumps the main thread with
 * ScoreActivityTest.await until a dialog shows. It then checks the dialog's title and that its OK
 * button finishes the activity.
 */
package com.brarotra.bomb.activities;

import static com.brarotra.bomb.activities.ScoreActivityTest.await;
import static com.brarotra.bomb.activities.ScoreActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.brarotra.bomb.score.ScoreManager;
import com.brarotra.bomber.Device;
import com.sk.bomber.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class ScoreActivityOfflineTest
{
	@BeforeClass
	public static void pointAtAClosedPort() throws Exception
	{
		// Port 0 lets the system choose a free port; after close() nothing listens there.
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		System.setProperty("scoreboard.url", "http://127.0.0.1:" + socket.getLocalPort() + "/scoreboard/");
		socket.close();
	}

	@Test
	public void withoutTheServerTheOutOfServiceDialogShows() throws Exception
	{
		new Device();
		// With a name already set, no name dialog is answered before the request goes out.
		ScoreManager.instance.setUserName("Ann");
		ScoreActivity activity = open();
		activity.findViewById(R.id.global).performClick();
		await(activity);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.out_of_service), shadowOf(dialog).getTitle());

		// Its OK closes the screen.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// This runs the finish that the button's click posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
