package com.brarotra.framework.graphics;

/**
 * Offset and scale of a tile layer, advanced once per render (for scrolling or parallax). The base
 * movement stays still: no offset, scale 1.
 */
public class LayerMovement
{
	protected float xDelta, yDelta;
	protected float scale = 1;
	
	public float getScale()
	{
		return scale;
	}
	
	public float getXDelta()
	{
		return xDelta;
	}
	
	public float getYDelta()
	{
		return yDelta;
	}
	
	public void update()
	{
	}
}
