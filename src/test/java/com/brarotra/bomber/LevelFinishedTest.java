/*
 * Starts a game with the Start button and ends the level through the Device. It checks that play
 * stops, then that within at most 400 single frames play resumes at level 2.
 */
package com.brarotra.bomber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brarotra.bomb.ui.TopUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelFinishedTest
{
	@Test
	public void reachingTheTargetRunsTheTransitionAndBuildsTheNextLevel()
	{
		Device device = new Device();
		device.press(240, 306);
		device.finishLevel();
		assertFalse(TopUI.instance.isPlaying());
		for (int i = 0; i < 400 && !TopUI.instance.isPlaying(); i++)
			device.frames(1);
		assertTrue(TopUI.instance.isPlaying());
		assertEquals(2, TopUI.instance.getLevel());
	}
}
