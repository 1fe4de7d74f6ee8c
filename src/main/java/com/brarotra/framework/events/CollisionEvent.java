/*
 * Collide event wrapping a physics contact; it reports the touch point in screen units and finds
 * the partner body of a contact pair.
 */
package com.brarotra.framework.events;

import com.talravo.b2ContactWrapper;
import com.brarotra.framework.math.Vector2;
import com.brarotra.framework.physics.PhysicsManager;

public class CollisionEvent extends AbstractEvent
{
	private b2ContactWrapper contact;
	public static final int NON_EXIST = -100;
	
	public CollisionEvent(b2ContactWrapper contact)
	{
		super(EventType.Collide);
		this.contact = contact;
	}
	
	/**
	 * Fills the caller's vector in place rather than allocating one; each coordinate goes through
	 * PhysicsManager.physicsToScreen.
	 */
	public void getCollisionPos(Vector2 collisionPos)
	{
		collisionPos.X = PhysicsManager.physicsToScreen(contact.getTouchX());
		collisionPos.Y = PhysicsManager.physicsToScreen(contact.getTouchY());
	}
	
	public b2ContactWrapper getContact()
	{
		return contact;
	}
	
	public void setContact(b2ContactWrapper contact)
	{
		this.contact = contact;
	}
	
	/**
	 * bodyId1 is checked first, so if both ids equal bodyId the result is bodyId; NON_EXIST comes
	 * back only when bodyId matches neither body.
	 */
	public int tryGetOtherId(int bodyId)
	{
		int bodyId1 = contact.getBodyId1();
		int bodyId2 = contact.getBodyId2();
		if (bodyId1 == bodyId)
			return bodyId2;
		else if (bodyId2 == bodyId)
			return bodyId1;
		return NON_EXIST;
	}
}
