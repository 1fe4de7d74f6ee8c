// Stand-in for the native renderer's sprite base (com.brarotra.ndk.graphics, not in the
// repository). It draws nothing; it keeps the texture so sizes can be read back.
package com.brarotra.ndk.graphics;

public class Sprite
{
	protected Texture texture;

	/**
	 * The renderer drew its queued sprite batch here. Nothing is queued in the stand-in.
	 */
	public static void flush(boolean restoreState)
	{
	}

	public void setTexId(int resId)
	{
		texture = TextureManager.getInstance().getTexture(resId);
	}

	/**
	 * Pixel size of one image of the texture, used by the proportional sizes.
	 */
	protected float getPixelWidth()
	{
		return texture.getAltasWidth();
	}

	protected float getPixelHeight()
	{
		return texture.getAltasHeight();
	}
}
