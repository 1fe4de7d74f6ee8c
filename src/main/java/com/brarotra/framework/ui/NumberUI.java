/*
 * Draws a NumberText at the node's centre and then draws the node's children. The text's position
 * and scale follow the node's position and scale. A texture must be set before setNumber or
 * setScale is called.
 */
package com.brarotra.framework.ui;

import com.brarotra.ndk.graphics.NumberText;

import javax.microedition.khronos.opengles.GL10;

public class NumberUI extends AbstractUI
{
	
	protected NumberText texture;
	
	public NumberUI()
	{
		
	}
	
	public NumberText getTexture()
	{
		return texture;
	}
	
	@Override
	public void render(GL10 gl, float delta)
	{
		if(texture != null)
		{
			texture.render();
		}
		
		renderChildren(gl, delta);
	}
	
	public void setNumber(float number)
	{
		texture.setNumber(number);
	}
	
	@Override
	public void setScale(float scale)
	{
		super.setScale(scale);
		texture.setScale(scale);
	}
	
	public void setTexture(NumberText texture)
	{
		this.texture = texture;
	}
	
	@Override
	public void updateActualPosition(float parentActualX, float parentActualY)
	{
		// The super call runs first so that actualX and actualY are current before they are copied
		// to the text.
		super.updateActualPosition(parentActualX, parentActualY);
		
		if(texture != null)
		{
			texture.setPosition(actualX, actualY);
		}
	}

}
