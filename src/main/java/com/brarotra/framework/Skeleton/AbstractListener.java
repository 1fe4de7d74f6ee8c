/*
 * Event listener base that keeps its event types in an EventListenerUtil; add each type with
 * addEventType before calling addListener, which subscribes this object to those types through
 * EventManager.
 */
package com.brarotra.framework.Skeleton;

import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventType;

public abstract class AbstractListener implements EventListener
{
	private EventListenerUtil eventListenerUtil = new EventListenerUtil();

    public void addEventType(EventType eventType)
    {
        eventListenerUtil.addEventType(eventType);
    }

    public void addListener()
	{
        eventListenerUtil.addListener(this);
	}
    
    public void removeListener()
    {
        eventListenerUtil.removeListener(this);
    }
}
