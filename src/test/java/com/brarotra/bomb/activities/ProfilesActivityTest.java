/*
 * Drives the profiles screen through one whole cycle of creating, renaming, choosing and deleting
 * a profile. A score is recorded for the starting profile, then ProfilesActivity opens. Each step
 * clicks or long-clicks a list entry and answers the dialogs with ScoreActivityTest.answer. After
 * each step, shown() and current() read back the list entries and the active profile's header
 * through ScoreActivityTest.text.
 */
package com.brarotra.bomb.activities;

import static com.brarotra.bomb.activities.ScoreActivityTest.answer;
import static com.brarotra.bomb.activities.ScoreActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.ListView;

import com.brarotra.bomb.score.ScoreManager;
import com.brarotra.bomber.Device;
import com.sk.bomber.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfilesActivityTest
{
	/**
	 * Building it opens the main activity and gives the GL view its surface, so the game is
	 * running before the profiles screen opens.
	 */
	private final Device device = new Device();
	private ProfilesActivity activity;
	private ListView list;

	/** The entries of the list, each as the texts it shows. */
	private List<String> shown()
	{
		List<String> shown = new ArrayList<String>();
		// A null convertView makes the adapter build a fresh view for each entry; the last entry
		// is the "Create a new account" row.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			shown.add(text(list.getAdapter().getView(i, null, list)));
		return shown;
	}

	private String current()
	{
		return text(activity.findViewById(R.id.current_profile));
	}

	private void longClick(int i)
	{
		// The listener is called directly, with a null view and an id equal to the position; the
		// frame then idles the main thread for 25 ms.
		list.getOnItemLongClickListener().onItemLongClick(list, null, i, i);
		device.frames(1);
	}

	@Test
	public void profilesAreCreatedRenamedChosenAndDeletedInTheList()
	{
		// This is mode 0, score 120, chapter 2. It is set before the activity opens so the first
		// row shows it; the nameless starting profile appears as "Anonymous".
		ScoreManager.instance.updateRecord(0, 120, 2);
		activity = Robolectric.buildActivity(ProfilesActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.profiles_list);
		assertEquals(Arrays.asList("Anonymous High score: 120 Chapter 2", "Create a new account"), shown());
		assertEquals("Anonymous High score: 120 Chapter 2", current());

		// The last entry creates a profile, which becomes the active one.
		list.performItemClick(null, 1, 1);
		// The new-profile dialog gets "Ann" typed in and its positive button pressed.
		answer(DialogInterface.BUTTON_POSITIVE, "Ann");
		assertEquals(Arrays.asList("Anonymous High score: 120 Chapter 2", "Ann High score: 0 Chapter 0",
				"Create a new account"), shown());
		assertEquals("Ann High score: 0 Chapter 0", current());

		// A long click edits a profile: rename.
		longClick(1);
		// The long-click dialog has no name field; its positive button leads on to the rename
		// dialog that the next call fills with "Bob".
		answer(DialogInterface.BUTTON_POSITIVE, null);
		answer(DialogInterface.BUTTON_POSITIVE, "Bob");
		assertEquals("Bob High score: 0 Chapter 0", shown().get(1));
		assertEquals("Bob High score: 0 Chapter 0", current());

		// A click chooses a profile.
		list.performItemClick(null, 0, 0);
		assertEquals("Anonymous High score: 120 Chapter 2", current());
		// Choosing the anonymous entry makes the empty name the active user name.
		assertEquals("", ScoreManager.instance.getUserName());

		// Delete, after confirming.
		longClick(1);
		// The neutral button of the long-click dialog asks for deletion, and the positive button
		// of the next dialog confirms it.
		answer(DialogInterface.BUTTON_NEUTRAL, null);
		answer(DialogInterface.BUTTON_POSITIVE, null);
		assertEquals(Arrays.asList("Anonymous High score: 120 Chapter 2", "Create a new account"), shown());
		assertEquals("Anonymous High score: 120 Chapter 2", current());
	}
}
