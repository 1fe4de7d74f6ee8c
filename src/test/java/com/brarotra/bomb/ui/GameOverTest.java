/*
 * Plays a run to its end through Device and checks the game-over buttons. Both buttons are centred
 * horizontally: Retry sits at 65% of the screen height and Main Menu 1.3 button heights below it.
 * The test starts play from the main menu and lets frames pass until falls take every HP. It
 * checks that the record was stored, retries, empties the HP by hand and returns to the main menu.
 */
package com.brarotra.bomb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brarotra.bomb.scenes.MainMenuScene;
import com.brarotra.bomb.score.ScoreManager;
import com.brarotra.bomber.Device;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.scenes.SceneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest
{
	private final Device device = new Device();
	/**
	 * These initializers run after device is built, so the view already has its 480×800 surface
	 * when the positions are computed.
	 */
	private final float buttonX = GraphicsManager.screenWidth(0.5f);
	private final float retryY = GraphicsManager.screenHeight(0.65f);
	private final float mainMenuY = retryY + TopUI.buttonHeight * 1.3f;

	@Test
	public void aLostRunOffersRetryAndTheMainMenu()
	{
		// Start on the main menu, then wait untouched until the falls have taken every HP.
		device.press(buttonX, 306);
		// At most 1000 frames, 25 s of game clock, before the assertions below decide.
		for (int i = 0; i < 1000 && TopUI.instance.isPlaying(); i++)
			device.frames(1);
		assertEquals(0, TopUI.instance.getBlood());
		assertFalse(TopUI.instance.isPlaying());
		// The run's record is kept as the profile's best.
		assertEquals(TopUI.instance.getFinalRecord(), ScoreManager.instance.getActiveUser().getRecord(0));

		// Retry restarts at level 1 with the full 3 HP.
		device.press(buttonX, retryY);
		assertTrue(TopUI.instance.isPlaying());
		assertEquals(1, TopUI.instance.getLevel());
		assertEquals(3, TopUI.instance.getBlood());

		// Three removals empty those 3 HP; the two frames let the game notice and end the run.
		for (int i = 0; i < 3; i++)
			TopUI.instance.removeBlood();
		device.frames(2);
		assertFalse(TopUI.instance.isPlaying());
		device.press(buttonX, mainMenuY);
		assertTrue(SceneManager.instance.getCurrentScene() instanceof MainMenuScene);
	}
}
