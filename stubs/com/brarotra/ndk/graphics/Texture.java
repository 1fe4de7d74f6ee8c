// Stand-in for the native renderer's texture (com.brarotra.ndk.graphics, not in the
// repository). Nothing is uploaded to GL; the sizes come from the resources, so they can be read
// before any GL context exists.
package com.brarotra.ndk.graphics;

import com.brarotra.framework.graphics.altas.AltasTextureManager;
import com.brarotra.framework.graphics.textures.TextureUtility;

public class Texture
{
	private final int resId;
	/**
	 * Sub-rectangle size set by setAltasTexCoords, 0 until then.
	 */
	private int rectWidth, rectHeight;

	Texture(int resId)
	{
		this.resId = resId;
	}

	public void bindTexture()
	{
	}

	public void setGLPara(int minFilter, int magFilter, int wrapS, int wrapT)
	{
	}

	public void setAltasTexCoords(int left, int top, int width, int height)
	{
		rectWidth = width;
		rectHeight = height;
	}

	/**
	 * Pixel width of the sub-image: the set rectangle, the atlas rectangle for an atlas id, or the
	 * drawable's width.
	 */
	public int getAltasWidth()
	{
		if (rectWidth > 0)
			return rectWidth;
		if (AltasTextureManager.getInstance().isIdInside(resId))
			return AltasTextureManager.getInstance().getAltasResource(resId).getWidth();
		return (int)TextureUtility.getInstance().getTextureSize(resId).X;
	}

	public int getAltasHeight()
	{
		if (rectHeight > 0)
			return rectHeight;
		if (AltasTextureManager.getInstance().isIdInside(resId))
			return AltasTextureManager.getInstance().getAltasResource(resId).getHeight();
		return (int)TextureUtility.getInstance().getTextureSize(resId).Y;
	}
}
