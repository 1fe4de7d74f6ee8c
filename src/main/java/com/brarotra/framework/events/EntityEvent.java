/*
 * Event of a caller-chosen type that carries one entity id, fixed at construction.
 */
package com.brarotra.framework.events;

public class EntityEvent extends AbstractEvent
{
	private final int entityId;
	
	public EntityEvent(EventType type, int entityId)
	{
		super(type);
		this.entityId = entityId;
	}
	
	public int getEntityId()
	{
		return entityId;
	}
}
