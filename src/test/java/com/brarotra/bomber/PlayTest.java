/*
 * Starts a game from the menu and checks that level 1 is playing. It then checks that alternating
 * taps raise the shown height, and that a new spring's hit area reaches half its width plus
 * AttachablePiece's threshold from its line.
 */
package com.brarotra.bomber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brarotra.bomb.entities.pieces.AttachablePiece;
import com.brarotra.bomb.entities.pieces.SpringPiece;
import com.brarotra.bomb.levels.layout.LayoutItem;
import com.brarotra.bomb.scenes.PlayingScene;
import com.brarotra.bomb.ui.TopUI;
import com.brarotra.framework.scenes.SceneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest
{
	@Test
	public void startBuildsTheFirstLevelAndTapsMakeTheRagdollClimb()
	{
		Device device = new Device();
		device.press(240, 306);
		assertTrue(SceneManager.instance.getCurrentScene() instanceof PlayingScene);
		assertEquals(1, TopUI.instance.getLevel());
		assertTrue(TopUI.instance.isPlaying());

		// taps left and right carry it up, and the height shown rises
		for (int i = 0; i < 12 && TopUI.instance.getHeight() == 0; i++)
		{
			// Even steps tap at x 360, odd steps at x 120, each followed by 10 frames. The loop
			// stops at the first height rise or after 12 taps.
			device.tap(i % 2 == 0 ? 360 : 120, 600);
			device.frames(10);
		}
		assertTrue(TopUI.instance.getHeight() > 0);
	}

	/**
	 * A spring as wide as 120 is caught from 60 + the threshold above or below its line.
	 */
	@Test
	public void aNewSpringIsCaughtAcrossItsWholeHeight()
	{
		new Device().press(240, 306);
		SpringPiece spring = new SpringPiece(LayoutItem.Type.Spring.ordinal());
		spring.initiate(100, 300, 120);
		// With x 100 and width 120 the centre is at 160. The point lies one unit short of 60 plus
		// the threshold from the line at y 300, so it is still inside.
		assertTrue(spring.hitTest(160, 300 + 60 + AttachablePiece.hitTestThreshold - 1));
	}
}
