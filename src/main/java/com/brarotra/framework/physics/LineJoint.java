/*
 * Wraps a line joint that lets body2 slide relative to body1 along an axis through an anchor, with
 * translation limits always on and an optional motor. The constructor only stores geometry.
 * jointBodies creates the native joint, replacing any earlier one, and removeJoint destroys it.
 * Motor and translation accessors convert between screen and physics units and need a joint to
 * exist.
 */
package com.brarotra.framework.physics;

import com.talravo.b2Body;
import com.talravo.b2Joint;
import com.talravo.b2LineJoint;
import com.talravo.b2LineJointDef;
import com.talravo.b2Vec2;
import com.brarotra.framework.math.Vector2;

public class LineJoint {

	protected b2Body body1;
	protected b2Body body2;
	protected Vector2 anchor;
	protected Vector2 axis;
	protected b2LineJoint joint;
	
	public LineJoint(b2Body body1, b2Body body2, Vector2 anchor, Vector2 axis)
	{
		this.body1 = body1;
		this.body2 = body2;
		this.anchor = anchor;
		this.axis = axis;
		// Normalises the caller's Vector2 in place, since the field holds the same object.
		this.axis.normalize();
	}
	
	public void EnableMotor(boolean enabled) {
    	joint.EnableMotor(enabled);
	}
	
    public float GetMotorSpeed() {
    	// Speeds are scaled with the same screen/physics factor as lengths.
    	return PhysicsManager.physicsToScreen(joint.GetMotorSpeed());
	}
    
    /**
     * Force is passed through unconverted.
     */
    public void SetMaxMotorForce(float force) {
    	joint.SetMaxMotorForce(force);
	}
    
    public void SetMotorSpeed(float speed) {
    	joint.SetMotorSpeed(PhysicsManager.screenToPhysics(speed));
	}
    
	public Vector2 getAnchor()
	{
		return anchor;
	}
	
	public Vector2 getAxis()
	{
		return axis;
	}
	
	public b2Body getBody1()
	{
		return body1;
	}
	
	public b2Body getBody2()
	{
		return body2;
	}
	
	public b2LineJoint getJoint()
	{
		return joint;
	}
	
	public float getJointTranslation()
	{
		return PhysicsManager.physicsToScreen(joint.GetJointTranslation());
	}
	
	public boolean isJointed()
	{
		return joint != null;
	}
	
	public void jointBodies(float lowerTranslation, float upperTranslation)
	{
		jointBodies(lowerTranslation, upperTranslation, 0, 0);
	}
	
	public void jointBodies(float lowerTranslation, float upperTranslation, float maxMotorForce, float motorSpeed)
	{
		removeJoint();
		
		b2LineJointDef jointDef = new b2LineJointDef();
		b2Vec2 anchorVec = new b2Vec2();
		b2Vec2 axisVec = new b2Vec2();
		PhysicsBodyUtil.screenToPhysics(anchor, anchorVec);
		// The axis is a direction, so it is copied without the unit scaling applied to the anchor.
		axisVec.Set(axis.X, axis.Y);
		jointDef.Initialize(body1, body2, anchorVec, axisVec);
		jointDef.setLowerTranslation(PhysicsManager.screenToPhysics(lowerTranslation));
		jointDef.setUpperTranslation(PhysicsManager.screenToPhysics(upperTranslation));
		jointDef.setEnableLimit(true);
		jointDef.setCollideConnected(false);
		// The motor is enabled only for a nonzero speed. The two-argument overload passes 0, which
		// leaves the motor off and ignores maxMotorForce.
		if (motorSpeed != 0)
		{
			jointDef.setMaxMotorForce(maxMotorForce);
			jointDef.setMotorSpeed(PhysicsManager.screenToPhysics(motorSpeed));
			jointDef.setEnableMotor(true);
		}
		joint = new b2LineJoint(b2Joint.getCPtr(PhysicsManager.instance.getWorld().CreateJoint(jointDef)), false);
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
}
