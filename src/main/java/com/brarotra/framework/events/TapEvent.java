package com.brarotra.framework.events;

/**
 * A tap at a point in screen pixels. TapGesture reuses its instances through set.
 */
public class TapEvent extends AbstractEvent
{
	private float x, y;
	
	public TapEvent(EventType type, float x, float y)
	{
		super(type);
		this.x = x;
		this.y = y;
	}
	
	public float getX()
	{
		return x;
	}
	
	public float getY()
	{
		return y;
	}
	
	public void set(EventType type, float x, float y)
	{
		setType(type);
		this.x = x;
		this.y = y;
	}
}
