/*
 * Carries an explosion's center, radius and power as a Bomb-type event for event listeners.
 */
package com.brarotra.bomb.events;

import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventType;

public class ExplodeEvent extends AbstractEvent
{
	public float x, y;
	public float radius;
	public float power;

	public ExplodeEvent(float x, float y, float radius, float power)
	{
		super(EventType.Bomb);
		this.x = x;
		this.y = y;
		this.radius = radius;
		this.power = power;
	}
}
