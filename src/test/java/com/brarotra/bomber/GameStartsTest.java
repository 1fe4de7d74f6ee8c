/*
 * Robolectric checks that a freshly built Device lands on the main menu scene, and that the
 * texture helpers agree with the atlas. An atlas entry's reported size must equal its rectangle,
 * and cutting the whole atlas image must give a bitmap that is not recycled and has the atlas
 * width.
 */
package com.brarotra.bomber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.brarotra.bomb.scenes.MainMenuScene;
import com.brarotra.framework.graphics.altas.AltasResource;
import com.brarotra.framework.graphics.altas.AltasTextureManager;
import com.brarotra.framework.graphics.textures.TextureUtility;
import com.brarotra.framework.math.Vector2;
import com.brarotra.framework.scenes.SceneManager;
import com.sk.bomber.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartsTest
{
	@Test
	public void theMainMenuShowsAfterTheFirstFrames()
	{
		// The Device constructor is the only step before the check, so the main menu must already
		// be current when construction returns.
		new Device();
		assertTrue(SceneManager.instance.getCurrentScene() instanceof MainMenuScene);
	}

	/**
	 * An atlas entry's size is its rectangle, and a copy of a whole image is a usable bitmap.
	 */
	@Test
	public void texturesGiveAtlasSizesAndWholeCopies()
	{
		new Device();
		AltasResource bomb = AltasTextureManager.getInstance().getAltasResource(R.array.altas4_bomb);
		Vector2 size = TextureUtility.getInstance().getTextureSize(R.array.altas4_bomb);
		// A delta of 0 means the float size must match the resource's width and height exactly.
		assertEquals(bomb.getWidth(), size.X, 0);
		assertEquals(bomb.getHeight(), size.Y, 0);

		Vector2 atlas = bomb.getAltasSize();
		// Offsets 0, 0 with the atlas's full width and height ask for the entire image. The
		// bitmap's width must then equal the atlas width cast to int.
		Bitmap whole = TextureUtility.getChopedBitmap(bomb.getAltasResourceId(), 0, 0, (int) atlas.X, (int) atlas.Y);
		assertFalse(whole.isRecycled());
		assertEquals((int) atlas.X, whole.getWidth());
	}
}
