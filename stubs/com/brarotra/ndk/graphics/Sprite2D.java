// Stand-in for the native renderer's world-space sprite (com.brarotra.ndk.graphics, not in the
// repository). It draws nothing; it keeps the size, pose and texture the game reads back.
package com.brarotra.ndk.graphics;

public class Sprite2D extends Sprite
{
	private float width, height;
	private float x, y, angle;

	public Sprite2D()
	{
	}

	public Sprite2D(float width, float height)
	{
		setSize(width, height);
	}

	public void setTexture(Texture texture)
	{
		this.texture = texture;
	}

	public Texture getTexutre()
	{
		return texture;
	}

	public void setSize(float width, float height)
	{
		this.width = width;
		this.height = height;
	}

	/**
	 * The height follows the texture's aspect.
	 */
	public void setWidthConstrainProportion(float width)
	{
		setSize(width, width * getPixelHeight() / getPixelWidth());
	}

	public void setHeightConstrainProportion(float height)
	{
		setSize(height * getPixelWidth() / getPixelHeight(), height);
	}

	public void setSizeByPixelScale(float scale)
	{
		setSize(getPixelWidth() * scale, getPixelHeight() * scale);
	}

	public float getWidth()
	{
		return width;
	}

	public float getHeight()
	{
		return height;
	}

	public void setPosition(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	/**
	 * The angle is in radians.
	 */
	public void setPosition(float x, float y, float angle)
	{
		setPosition(x, y);
		this.angle = angle;
	}

	public void setAngle(float angle)
	{
		this.angle = angle;
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}

	public float getAngle()
	{
		return angle;
	}

	public void setScale(float scale)
	{
	}

	public void setAlpha(float alpha)
	{
	}

	public void setColor(float color)
	{
	}

	public void setColor(float r, float g, float b)
	{
	}

	public void setColor(float r, float g, float b, float a)
	{
	}

	public void setTexCoords(float left, float top, float right, float bottom)
	{
	}

	public void render(float timeDelta)
	{
	}
}
