package com.brarotra.framework.Skeleton;

import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventType;

/**
 * EntityListener on a renderable entity: it subscribes to the event types it adds and
 * unsubscribes when disposed.
 */
public abstract class RenderableListenerEntity extends RenderableEntity implements EventListener
{
	private EventListenerUtil eventListenerUtil = new EventListenerUtil();
	
	protected void addEventType(EventType eventType)
	{
		eventListenerUtil.addEventType(eventType);
	}
	
	protected void addListener()
	{
		eventListenerUtil.addListener(this);
	}
	
	@Override
	protected void disposeInternal()
	{
		// Unsubscribes before leaving the render queue and the entity manager.
		removeListener();
		super.disposeInternal();
	}
	
	protected void removeListener()
	{
		eventListenerUtil.removeListener(this);
	}
}
