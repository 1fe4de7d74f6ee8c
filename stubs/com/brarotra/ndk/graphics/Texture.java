// Stand-in for the native renderer's texture (com.brarotra.ndk.graphics, not in the
// repository). Nothing is uploaded to GL; the sizes come from the resources, so they can be read
// before any GL context exists.
package com.brarotra.ndk.graphics;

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
	 * Pixel width of the sub-image: the set rectangle, else the texture's size, which for an atlas
	 * id is its rectangle.
	 */
	public int getAltasWidth()
	{
		if (rectWidth > 0)
			return rectWidth;
		return (int)TextureUtility.getInstance().getTextureSize(resId).X;
	}

	public int getAltasHeight()
	{
		if (rectHeight > 0)
			return rectHeight;
		return (int)TextureUtility.getInstance().getTextureSize(resId).Y;
	}
}
