/*
 * Clickable UI drawn as one textured sprite that follows the button's size, scale and actual
 * position. The initiate variants set the texture and derive the button size from it: from a given
 * width and height, from a height or a width keeping the texture's proportions, or from a pixel
 * scale. Disabling greys the sprite to colour 0.5, and enabling restores 1.
 */
package com.brarotra.framework.ui.buttons;

import com.brarotra.ndk.graphics.OESSprite;

import javax.microedition.khronos.opengles.GL10;

public abstract class Button extends TriggerableUI
{
	protected OESSprite texture = new OESSprite();
	
	public OESSprite getTexture()
	{
		return texture;
	}
	
	public void initiate(int texId, float width, float height)
	{
		texture.setTexId(texId);
		texture.setSize((int)width, (int)height);        
		// Sprite coordinates and sizes are cast to int, so fractions are truncated.
		texture.setPosition((int)getActualX(), (int)getActualY());
		setSize(width,  height);
	}
	
	public void initiateByHeight(int texId, float height)
	{
		texture.setTexId(texId);
		texture.setHeightConstrainProportion(height);	
		texture.setPosition((int)getActualX(), (int)getActualY());
		setSize(texture.getWidth(), height);
	}
	
	public void initiateByPixelRate(int texId, float rate)
	{
		texture.setTexId(texId);
		texture.setSizeByPixelScale(rate);	
		texture.setPosition((int)getActualX(), (int)getActualY());
		setSize(texture.getWidth(), texture.getHeight());
	}
	
	public void initiateByWidth(int texId, float width)
	{
		texture.setTexId(texId);
		texture.setWidthConstrainProportion(width);
		texture.setPosition((int)getActualX(), (int)getActualY());
		setSize(width, texture.getHeight());
	}
	
	@Override
	public void render(GL10 gl, float timeStep) 
	{
		// An inactive button draws neither itself nor its children.
		if (isActive)
		{
			texture.drawOES();
			renderChildren(gl, timeStep);
		}
	}
	
	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		if (enabled)
			setGrayScale(1f);
		else
			setGrayScale(0.5f);
	}
	
	public void setGrayScale(float grayScale)
	{
		texture.setColor(grayScale);
	}
	
	@Override
	public void setReady()
	{
		super.setReady();
		// Resets scale to 1, undoing whatever scale a trigger animation left on the button.
		setScale(1f);
	}
	
	@Override
	public void setScale(float scale)
	{
		super.setScale(scale);
		texture.setScale(scale);
	}
	
	@Override
	public void setSize(float w, float h)
	{
		super.setSize(w, h);
		texture.setSize((int)w, (int)h);
	}

	public void setTexId(int id)
	{
		texture.setTexId(id);
	}
	
	public void setTexture(OESSprite texture)
	{
		this.texture = texture;
	}
	
	@Override
	public void updateActualPosition(float x, float y)
	{
		super.updateActualPosition(x, y);
		if (texture!= null)
			texture.setPosition((int)actualX, (int)actualY);
	}
	
}
