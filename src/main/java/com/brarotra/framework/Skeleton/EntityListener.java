/*
 * Entity that also listens for events. Construction registers the entity, but events arrive only
 * after addEventType and addListener, and disposal unsubscribes from every added type before the
 * entity's own deletion runs.
 */
package com.brarotra.framework.Skeleton;

import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventType;

public abstract class EntityListener extends AbstractEntity implements EventListener {
	
	private EventListenerUtil eventListenerUtil = new EventListenerUtil(); 
	
	protected void addEventType(EventType eventType) {
		eventListenerUtil.addEventType(eventType);
	}

	protected void addListener() {
		eventListenerUtil.addListener(this);
	}
	
	@Override
	protected void disposeInternal() {
		removeListener();
		super.disposeInternal();
	}
	
	protected void removeListener() {
		eventListenerUtil.removeListener(this);
	}
}
