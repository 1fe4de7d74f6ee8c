/*
 * Pulls one body toward a target point with a mouse joint whose other body is the world's ground
 * body. createJoint discards any existing joint, and setTarget moves the target later. Targets are
 * given in screen units and converted to physics units.
 */
package com.brarotra.framework.physics;

import com.talravo.b2Body;
import com.talravo.b2Joint;
import com.talravo.b2MouseJoint;
import com.talravo.b2MouseJointDef;
import com.talravo.b2Vec2;

public class MouseJoint {

	protected b2Body body;
	protected b2MouseJoint joint;
	/**
	 * Reused by both createJoint overloads. Frequency and damping set by the six-argument form
	 * stay on it for later four-argument calls.
	 */
	private b2MouseJointDef jointDef = new b2MouseJointDef();
	
	public MouseJoint()
	{
	}
	
	public void createJoint(b2Body body, float targetX, float targetY, float maxForce)
	{
		removeJoint();
		
		this.body = body;
		jointDef.setBodyA(PhysicsManager.instance.getGroundBody());
		jointDef.setBodyB(body);
		// maxForce is passed through without unit conversion.
		jointDef.setMaxForce(maxForce);
		b2Vec2 vec = new b2Vec2(PhysicsManager.screenToPhysics(targetX), PhysicsManager.screenToPhysics(targetY));
		jointDef.setTarget(vec);
		joint = new b2MouseJoint(b2Joint.getCPtr(PhysicsManager.instance.getWorld().CreateJoint(jointDef)), false);
	}
	
	public void createJoint(b2Body body, float targetX, float targetY, float maxForce, float frequencyHz, float dampingRatio)
	{
		removeJoint();
		
		this.body = body;
		jointDef.setBodyA(PhysicsManager.instance.getGroundBody());
		jointDef.setBodyB(body);
		jointDef.setMaxForce(maxForce);
		jointDef.setFrequencyHz(frequencyHz);
		jointDef.setDampingRatio(dampingRatio);
		b2Vec2 vec = new b2Vec2(PhysicsManager.screenToPhysics(targetX), PhysicsManager.screenToPhysics(targetY));
		jointDef.setTarget(vec);
		joint = new b2MouseJoint(b2Joint.getCPtr(PhysicsManager.instance.getWorld().CreateJoint(jointDef)), false);
	}
	
	public b2Body getBody()
	{
		return body;
	}
	
	public b2MouseJoint getJoint()
	{
		return joint;
	}
	
	/**
	 * Needs an existing joint, otherwise joint is null.
	 */
	public float getMaxForce()
	{
		return joint.GetMaxForce();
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
	 * Ignored when no joint exists.
	 */
	public void setTarget(float screenX, float screenY)
	{
		if (joint != null)
		{	
			joint.SetTarget(PhysicsManager.screenToPhysics(screenX), PhysicsManager.screenToPhysics(screenY));
		}
	}
}
