/*
 * SensorContact event wrapping a sensor contact, with a lookup of the partner body in the contact
 * pair.
 */
package com.brarotra.framework.events;

import com.talravo.b2SensorContactWrapper;

public class SensorContactEvent extends AbstractEvent
{
	private b2SensorContactWrapper contact;
	public static final int NON_EXIST = -100;
	
	public SensorContactEvent(b2SensorContactWrapper contact)
	{
		super(EventType.SensorContact);
		this.contact = contact;
	}
	
	public b2SensorContactWrapper getContact()
	{
		return contact;
	}
	
	public void setContact(b2SensorContactWrapper contact)
	{
		this.contact = contact;
	}
	
	/**
	 * bodyId1 is tested first, so equal ids return bodyId; NON_EXIST comes back when bodyId
	 * matches neither body.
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
