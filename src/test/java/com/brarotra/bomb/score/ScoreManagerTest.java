package com.brarotra.bomb.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;

@RunWith(RobolectricTestRunner.class)
public class ScoreManagerTest
{
	/**
	 * A new manager loading the stored profiles, as after a restart of the program.
	 */
	private static ScoreManager restart() throws Exception
	{
		Constructor<ScoreManager> constructor = ScoreManager.class.getDeclaredConstructor();
		constructor.setAccessible(true);
		ScoreManager manager = constructor.newInstance();
		manager.load(RuntimeEnvironment.getApplication());
		return manager;
	}

	@Test
	public void bestRecordsPerModeSurviveARestart() throws Exception
	{
		ScoreManager manager = restart();
		assertTrue(manager.updateRecord(0, 120, 2));
		assertFalse(manager.updateRecord(0, 80, 3));
		assertTrue(manager.updateRecord(2, 40, 1));
		manager.saveProfiles();

		UserStorage user = restart().getActiveUser();
		assertEquals(120, user.getRecord(0));
		assertEquals(2, user.getLevel(0));
		assertEquals(0, user.getRecord(1));
		assertEquals(40, user.getRecord(2));
	}

	@Test
	public void deletingProfilesKeepsAnActiveOne() throws Exception
	{
		ScoreManager manager = restart();
		manager.getActiveUser().setUserName("a");
		manager.createNewAccount("b");
		manager.createNewAccount("c");
		manager.setActiveUserIndex(2);

		// Deleting one before the active profile keeps the same profile active.
		manager.deleteAccount(0);
		assertEquals("c", manager.getUserName());
		// Deleting the active last one makes the one before it active.
		manager.deleteAccount(1);
		assertEquals("b", manager.getUserName());
		// Deleting the only one leaves a fresh nameless profile.
		manager.deleteAccount(0);
		assertEquals(1, manager.getUsers().size());
		assertEquals("", manager.getUserName());
	}
}
