/*
 * Base event holding an EventType and a cancel flag; once the flag is true, EventManager stops
 * passing the event to more listeners.
 */
package com.brarotra.framework.events;

public class AbstractEvent
{
	private EventType type;
	//set true to cancel event
	private boolean cancel;
	
	public AbstractEvent(EventType type)
	{
		this.type = type;
	}

	public boolean getCancel()
	{
		return cancel;
	}
	
	public EventType getType()
	{
		return type;
	}
	
	public void setCancel(boolean cancel)
	{
		this.cancel = cancel;
	}
	
	public void setType(EventType type)
	{
		this.type = type;
	}
}
