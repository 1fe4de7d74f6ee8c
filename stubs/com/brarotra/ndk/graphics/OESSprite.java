// Stand-in for the native renderer's screen-space sprite drawn with glDrawTexiOES
// (com.brarotra.ndk.graphics, not in the repository). It draws nothing; it keeps the pixel size
// the UI reads back.
package com.brarotra.ndk.graphics;

public class OESSprite extends Sprite
{
	/**
	 * Mapping type that mirrors the image horizontally.
	 */
	public static final int InverseX = 1;

	private int width, height;

	public Texture getTexture()
	{
		return texture;
	}

	public void setMappingType(int mappingType)
	{
	}

	public void setAltasTexCoords(int left, int top, int width, int height)
	{
	}

	public void setSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public void setRect(int left, int top, int width, int height)
	{
		setSize(width, height);
	}

	public void setWidthConstrainProportion(float width)
	{
		setSize((int)width, (int)(width * getPixelHeight() / getPixelWidth()));
	}

	public void setHeightConstrainProportion(float height)
	{
		setSize((int)(height * getPixelWidth() / getPixelHeight()), (int)height);
	}

	public void setSizeByPixelScale(float scale)
	{
		setSize((int)(getPixelWidth() * scale), (int)(getPixelHeight() * scale));
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	/**
	 * Centre in screen pixels.
	 */
	public void setPosition(int x, int y)
	{
	}

	public void setLeftTop(int left, int top)
	{
	}

	public void setScale(float scale)
	{
	}

	public void setColor(float color)
	{
	}

	public void drawOES()
	{
	}
}
