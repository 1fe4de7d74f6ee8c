package com.brarotra.framework.events;

public interface EventListener
{
	/**
	 * Called by the event manager for each delivered event of a subscribed type.
	 */
	public void HandleEvent(AbstractEvent event);
}
