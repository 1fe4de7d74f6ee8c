/*
 * Tests the score screen's local and global boards against a ScoreServer started on a free port
 * for the whole class. The static helpers are shared with the other activity tests. text flattens
 * a view's texts, answer fills and presses the dialog on top, open builds the activity, and await
 * pumps the main thread until the background request yields a board or a dialog. Profiles persist
 * across tests, so each test first makes and activates a fresh nameless profile.
 */
package com.brarotra.bomb.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.brarotra.bomb.score.ScoreManager;
import com.brarotra.bomber.Device;
import com.brarotra.scoreboard.ScoreServer;
import com.sk.bomber.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScoreActivityTest
{
	@BeforeClass
	public static void startScoreServer() throws Exception
	{
		// Before the request class loads, which reads it once.
		System.setProperty("scoreboard.url", ScoreServer.start(0).getUrl());
	}

	private final Device device = new Device();

	/** The texts a view shows, in order, separated by spaces. */
	static String text(View view)
	{
		// A TextView gives its own text; any other view must be a ViewGroup and gives its
		// children's texts joined by spaces. For example, a row with "Normal", "120" and "2" gives
		// "Normal 120 2".
		if (view instanceof TextView)
			return ((TextView) view).getText().toString();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			texts.add(text(((ViewGroup) view).getChildAt(i)));
		return String.join(" ", texts);
	}

	/** Types the name (unless null) into the dialog on top and presses its button. */
	static void answer(int button, String name)
	{
		// A null name skips typing for dialogs without a name field; either assertTrue fails the
		// test when no dialog is showing.
		if (name != null)
			assertTrue(Device.type(name));
		assertTrue(Device.dialog(button));
	}

	static ScoreActivity open()
	{
		return Robolectric.buildActivity(ScoreActivity.class).setup().get();
	}

	/** Runs the main thread until the requests have answered: the board shows or a dialog does. */
	static void await(ScoreActivity activity) throws InterruptedException
	{
		// This is at most 1000 rounds of 10 ms, about 10 s. It stops early once the progress view
		// is no longer visible or a dialog is showing, and it does not fail on timeout.
		for (int i = 0; i < 1000 && activity.findViewById(android.R.id.progress).getVisibility() == View.VISIBLE
				&& (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); i++)
		{
			// The sleep gives the request thread real time; the idle then runs whatever it posted
			// to the main thread.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static List<String> rows(ScoreActivity activity)
	{
		TableLayout table = (TableLayout) activity.findViewById(R.id.scoreContainer);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < table.getChildCount(); i++)
			rows.add(text(table.getChildAt(i)));
		return rows;
	}

	/** A new nameless profile, made active (the tests share the profiles). */
	private static void newProfile()
	{
		ScoreManager.instance.createNewAccount("");
		// The new account is appended, so its index is the last one.
		ScoreManager.instance.setActiveUserIndex(ScoreManager.instance.getUsers().size() - 1);
	}

	@Test
	public void theLocalBoardListsTheRecordsPerMode()
	{
		newProfile();
		ScoreManager.instance.updateRecord(0, 120, 2);
		// No record is set for mode 1, so its row reads "M2 0 0".
		ScoreManager.instance.updateRecord(2, 40, 1);
		ScoreActivity activity = open();
		assertEquals(Arrays.asList("Normal 120 2", "M2 0 0", "M3 40 1"), rows(activity));
		// The local board makes no request, so the progress view is gone at once.
		assertEquals(View.GONE, activity.findViewById(android.R.id.progress).getVisibility());
	}

	@Test
	public void theGlobalBoardShowsTheSubmittedScoreAndABlankNameSubmitsNone() throws Exception
	{
		newProfile();
		ScoreManager.instance.updateRecord(0, 345, 2);
		ScoreActivity activity = open();
		activity.findViewById(R.id.global).performClick();
		answer(DialogInterface.BUTTON_POSITIVE, "Ann");
		await(activity);
		// The server ranks the only submission first, dated today as dd/MM/yy; this assumes the
		// date does not change during the test.
		List<String> board = Arrays.asList("1 Ann 345 " + new SimpleDateFormat("dd/MM/yy").format(new Date()));
		assertEquals(board, rows(activity));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.scoreTableTitle).getVisibility());

		// A nameless profile with a better record: a blank name shows the board and sends nothing.
		newProfile();
		ScoreManager.instance.updateRecord(0, 500, 3);
		// Switching to local and back fetches the global board again.
		activity.findViewById(R.id.local).performClick();
		activity.findViewById(R.id.global).performClick();
		// A name of only spaces counts as blank: the board is unchanged, so the 500 record was not
		// sent, and the name stays empty.
		answer(DialogInterface.BUTTON_POSITIVE, "  ");
		await(activity);
		assertEquals(board, rows(activity));
		assertEquals("", ScoreManager.instance.getUserName());
	}
}
