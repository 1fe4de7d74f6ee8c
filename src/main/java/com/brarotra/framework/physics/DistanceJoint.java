/*
 * Wraps one distance joint between two bodies and keeps the bodies and screen-space anchors it was
 * built from. jointBodies replaces any existing joint and converts the anchors from screen to
 * physics units. removeJoint destroys the joint and clears the field that isJointed checks.
 */
package com.brarotra.framework.physics;

import com.talravo.b2Body;
import com.talravo.b2DistanceJoint;
import com.talravo.b2DistanceJointDef;
import com.talravo.b2Joint;
import com.talravo.b2Vec2;
import com.brarotra.framework.math.Vector2;

public class DistanceJoint {

	protected b2Body body1;
	protected b2Body body2;
	protected Vector2 anchor1;
	protected Vector2 anchor2;
	protected b2DistanceJoint joint;
	
	public Vector2 getAnchor1()
	{
		return anchor1;
	}
	
	public Vector2 getAnchor2()
	{
		return anchor2;
	}
	
	public b2Body getBody1()
	{
		return body1;
	}
	
	public b2Body getBody2()
	{
		return body2;
	}
	
	public b2DistanceJoint getJoint()
	{
		return joint;
	}
	
	public boolean isJointed()
	{
		return joint != null;
	}
	
	public void jointBodies(b2Body body1, b2Body body2, Vector2 anchor1, Vector2 anchor2, float length)
	{
		this.body1 = body1;
		this.body2 = body2;
		this.anchor1 = anchor1;
		this.anchor2 = anchor2;
		
		// Only the joint field is used by removal, so updating the other fields first does no
		// harm.
		removeJoint();
		
		b2DistanceJointDef jointDef = new b2DistanceJointDef();		
		jointDef.setLength(PhysicsManager.screenToPhysics(length));
		b2Vec2 vec1 = new b2Vec2();
		b2Vec2 vec2 = new b2Vec2();
		PhysicsBodyUtil.screenToPhysics(anchor1, vec1);
		PhysicsBodyUtil.screenToPhysics(anchor2, vec2);
		jointDef.Initialize(body1, body2, vec1, vec2);
		jointDef.setCollideConnected(false);
		joint = new b2DistanceJoint(b2Joint.getCPtr(PhysicsManager.instance.getWorld().CreateJoint(jointDef)), false);
		// Frees the native definition once CreateJoint has used it.
		jointDef.delete();
	}
	
	public void removeJoint()
	{
		if (joint != null)
		{	
			PhysicsBodyUtil.destroyJoint(joint);
			joint = null;
		}
	}
	
	/**
	 * Needs an existing joint: before jointBodies or after removeJoint, joint is null.
	 */
	public void setHZDamp(float frequencyHz, float dampingRatio)
	{
		joint.SetFrequency(frequencyHz);
		joint.SetDampingRatio(dampingRatio);
	}
}
