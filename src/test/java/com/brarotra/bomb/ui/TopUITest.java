package com.brarotra.bomb.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.graphics.altas.AltasTextureManager;
import com.brarotra.framework.graphics.textures.TextureUtility;
import com.brarotra.framework.ui.UIUtility;
import com.brarotra.framework.utilities.SDUtility;
import com.sk.bomber.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopUITest
{
	/**
	 * What the view does before the HUD is first built: the activity for resources, the game's
	 * folder, the screen size, and the textures and atlas pictures.
	 */
	@Before
	public void setUp()
	{
		UIUtility.setMainActivity(Robolectric.buildActivity(Activity.class).setup().get());
		SDUtility.setGameName("ninja");
		GraphicsManager.getInstance().setScreenWidth(480);
		GraphicsManager.getInstance().setScreenHeight(800);
		TextureUtility.getInstance().initiated(R.drawable.class, 0x1f000000);
		AltasTextureManager.getInstance().initiate(R.array.class);
	}

	private static int jumpsUntilDash()
	{
		int jumps = 1;
		while (!TopUI.instance.perfectJump())
			jumps++;
		return jumps;
	}

	@Test
	public void aComboOfPerfectJumpsEarnsASuperDash()
	{
		TopUI.instance.start();
		// A level starts below zero, so landing on its first item does not count.
		TopUI.instance.nextLevel();
		assertEquals(HitUI.hitsForDash + 1, jumpsUntilDash());
		assertEquals(1, TopUI.instance.getSuperDash());

		// The dash clears the count, and so does any jump that is not perfect.
		TopUI.instance.clearHits();
		TopUI.instance.perfectJump();
		TopUI.instance.clearHits();
		assertEquals(HitUI.hitsForDash, jumpsUntilDash());
		assertEquals(2, TopUI.instance.getSuperDash());
	}
}
