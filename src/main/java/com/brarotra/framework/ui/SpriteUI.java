/*
 * Backs a UI node with an OESSprite. Each initiate method creates a new sprite with a texture id,
 * sizes it in one of four ways, and places it at the node's current centre. The node's width and
 * height are then set to match the sprite. Sizes and positions sent to the sprite are truncated to
 * int. Later position changes are pushed to the sprite by updateActualPosition.
 */
package com.brarotra.framework.ui;

import com.brarotra.ndk.graphics.OESSprite;

import javax.microedition.khronos.opengles.GL10;

public class SpriteUI extends AbstractUI
{
	protected OESSprite texture;

	public OESSprite getTexture()
	{
		return texture;
	}

	/**
	 * Any earlier sprite is replaced, not reused.
	 */
	public void initiate(int imageId, float width, float height)
	{
		texture = new OESSprite();
		texture.setTexId(imageId);
		texture.setSize((int) width, (int) height);
		texture.setPosition((int) getActualX(), (int) getActualY());

		// This call goes through the override below, which also writes to the sprite. The node
		// keeps fractional sizes, but the sprite gets truncated ones: a width of 12.7 becomes 12.
		setSize(width, height);
	}

	public void initiateByHeight(int imageId, float height)
	{
		texture = new OESSprite();
		texture.setTexId(imageId);
		// The sprite works out its own width from the image's proportions, and that width is read
		// back into the node.
		texture.setHeightConstrainProportion(height);
		texture.setPosition((int) getActualX(), (int) getActualY());

		setSize(texture.getWidth(), height);
	}

	public void initiateByPixelRate(int imageId, float pixelRate)
	{
		texture = new OESSprite();
		texture.setTexId(imageId);
		// Both dimensions come from the sprite's pixel scaling and are then copied to the node.
		texture.setSizeByPixelScale(pixelRate);
		texture.setPosition((int) getActualX(), (int) getActualY());

		setSize(texture.getWidth(), texture.getHeight());
	}

	public void initiateByWidth(int imageId, float width)
	{
		texture = new OESSprite();
		texture.setTexId(imageId);
		texture.setWidthConstrainProportion(width);
		texture.setPosition((int) getActualX(), (int) getActualY());

		setSize(width, texture.getHeight());
	}

	@Override
	public void render(GL10 gl, float delta)
	{
		if (texture != null)
			texture.drawOES();

		renderChildren(gl, delta);
	}

	@Override
	public void setScale(float scale)
	{
		super.setScale(scale);
		texture.setScale(scale);
	}

	@Override
	public void setSize(float width, float height)
	{
		// A sprite must already exist. The same holds for setScale and setTexId.
		super.setSize(width, height);
		texture.setSize((int) width, (int) height);
	}

	public void setTexId(int texId)
	{
		texture.setTexId(texId);
	}

	public void setTexture(OESSprite texture)
	{
		this.texture = texture;
	}

	@Override
	public void updateActualPosition(float parentActualX, float parentActualY)
	{
		super.updateActualPosition(parentActualX, parentActualY);

		// Position updates made before any initiate call still move the node and its children;
		// only the sprite step is skipped.
		if (texture != null)
			texture.setPosition((int) actualX, (int) actualY);
	}

}
