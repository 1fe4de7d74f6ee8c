package com.brarotra.bomber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.brarotra.bomb.game.GameManager;
import com.brarotra.bomb.scenes.MainMenuScene;
import com.brarotra.bomb.sounds.SoundManager;
import com.brarotra.bomb.ui.PauseUI;
import com.brarotra.bomb.ui.TopUI;
import com.brarotra.framework.scenes.SceneManager;
import com.brarotra.framework.ui.buttons.ScaleButton;
import com.brarotra.ndk.graphics.TextureManager;
import com.sk.bomber.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest
{
	private final Device device = new Device();

	@Test
	public void thePauseMenuShowsTheSoundResumesRestartsFlipsTheSoundAndLeaves() throws Exception
	{
		// On 480 x 800 the pause button sits in the top-right corner and the paused column,
		// one 81 px step apart, starts at y 240: resume, restart, sound, main menu.
		// Muted from the main menu, the game's pause menu shows the sound off.
		if (!SoundManager.instance.isMute())
			device.press(38, 761);
		device.press(240, 306);
		device.press(457, 23);
		assertTrue(GameManager.instance.isPausing());
		Object pause = MainMenuTest.field(TopUI.class, TopUI.instance, "pauseUI");
		ScaleButton sound = (ScaleButton) MainMenuTest.field(PauseUI.class, pause, "soundButton");
		assertSame(TextureManager.getInstance().getTexture(R.array.altas7_soundoff_button), sound.getTexture().getTexture());
		device.press(240, 240);
		assertFalse(GameManager.instance.isPausing());

		device.key(KeyEvent.KEYCODE_MENU);
		assertTrue(GameManager.instance.isPausing());
		device.key(KeyEvent.KEYCODE_MENU);
		assertFalse(GameManager.instance.isPausing());

		// left alone, the ragdoll falls behind the camera and loses HP
		for (int i = 0; i < 400 && TopUI.instance.getBlood() == 3; i++)
			device.frames(1);
		assertTrue(TopUI.instance.getBlood() < 3);
		device.key(KeyEvent.KEYCODE_MENU);
		boolean muted = SoundManager.instance.isMute();
		device.press(240, 402);
		assertEquals(!muted, SoundManager.instance.isMute());
		device.press(240, 321);
		assertFalse(GameManager.instance.isPausing());
		assertEquals(3, TopUI.instance.getBlood());
		assertEquals(1, TopUI.instance.getLevel());

		device.key(KeyEvent.KEYCODE_MENU);
		device.press(240, 483);
		assertFalse(GameManager.instance.isPausing());
		assertTrue(SceneManager.instance.getCurrentScene() instanceof MainMenuScene);
	}
}
