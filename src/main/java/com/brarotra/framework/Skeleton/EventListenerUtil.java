/*
 * Holds a list of event types and subscribes one listener to all of them, or unsubscribes it from
 * all of them, through EventManager.
 */
package com.brarotra.framework.Skeleton;

import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;

import java.util.LinkedList;
import java.util.List;

public class EventListenerUtil
{
	private List<EventType> listEventTypes = new LinkedList<EventType>();

	/**
	 * Duplicates are kept, so a type added twice is subscribed twice; a type added after
	 * addListener takes effect only on the next addListener call.
	 */
	public void addEventType(EventType eventType)
	{
		listEventTypes.add(eventType);
	}

	public void addListener(EventListener listener)
	{
        for (EventType eventType : listEventTypes)
        {
        	EventManager.getInstance().addListener(eventType, listener);
        }
	}
	
	public void removeListener(EventListener listener)
    {
        for (EventType eventType : listEventTypes)
        {
            EventManager.getInstance().removeListener(eventType, listener);
        }
    }
}
