/*
 * Event of a caller-chosen type tied to one entity id, which cannot change after construction.
 */
package com.brarotra.framework.events;

public class PhysicsBodyEvent extends AbstractEvent
{
	private final int entityId;
	
	public PhysicsBodyEvent(EventType type, int entityId)
	{
		super(type);
		this.entityId = entityId;
	}
	
	public int getEntityId()
	{
		return entityId;
	}
}
