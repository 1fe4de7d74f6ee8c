package com.brarotra.bomber;

import static org.junit.Assert.assertTrue;

import com.brarotra.bomb.scenes.MainMenuScene;
import com.brarotra.framework.scenes.SceneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartsTest
{
	@Test
	public void theMainMenuShowsAfterTheFirstFrames()
	{
		new Device();
		assertTrue(SceneManager.instance.getCurrentScene() instanceof MainMenuScene);
	}
}
