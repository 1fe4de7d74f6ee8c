/*
 * Spring between two bodies plus a prismatic joint along the anchor1-to-anchor2 direction. The
 * joint's translation limits are lowerRate and upperRate times the anchor distance. For anchors
 * 100 apart with the default rates, the limits are -80 and 100.
 */
package com.brarotra.framework.physics;

import com.talravo.b2Body;
import com.brarotra.framework.math.Vector2;

public class FixedSpring extends Spring
{
	private PrismaticJoint prismaticJoint;
	
	public FixedSpring(b2Body body1, b2Body body2, float k, float damping, Vector2 anchor1, Vector2 anchor2)
	{
		this(body1, body2, k, damping, anchor1, anchor2, -0.8f, 1f);
	}
	
	public FixedSpring(b2Body body1, b2Body body2, float k, float damping, Vector2 anchor1, Vector2 anchor2, 
			float lowerRate, float upperRate)
	{
		super(body1, body2, k, damping, anchor1, anchor2);
		
		Vector2 direction = Vector2.substract(anchor2, anchor1);
		float length = direction.normalize();		
		prismaticJoint = new PrismaticJoint(body1, body2, anchor2, direction);
		prismaticJoint.jointBodies(lowerRate * length, upperRate * length);
	}
}
