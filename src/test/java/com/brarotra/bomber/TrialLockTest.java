/*
 * Ends each of three levels through the Device, waits up to 400 frames for the level number to
 * change, then runs 200 more frames. After the third level it expects level 4 to be shown, play
 * not running, and Config.isLocked set.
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
public class TrialLockTest
{
	@Test
	public void theLevelAfterTheThirdEndsTheGameWhileLocked()
	{
		Device device = new Device();
		device.press(240, 306);
		for (int level = 1; level <= 3; level++)
		{
			assertTrue(TopUI.instance.isPlaying());
			device.finishLevel();
			for (int i = 0; i < 400 && TopUI.instance.getLevel() == level; i++)
				device.frames(1);
			device.frames(200);
		}
		assertEquals(4, TopUI.instance.getLevel());
		assertFalse(TopUI.instance.isPlaying());
		assertTrue(Config.isLocked);
	}
}
