/*
 * Builds a chain of rectangular bricks laid along the line between two screen points and linked by
 * revolute joints, optionally pinned to anchor bodies at each end. The constructor spaces brick
 * centres so the chain spans exactly the anchor distance, and setPosition repeats that layout for
 * the existing bodies. joints holds brickCount+1 slots. Slot 0 and the last slot are the end
 * anchors set by attachAnchorHead and attachAnchorTail. Slots 1 to brickCount-1 join brick i-1 to
 * brick i.
 */
package com.brarotra.framework.physics;

import com.talravo.b2Body;
import com.talravo.b2Joint;
import com.talravo.b2RevoluteJoint;
import com.talravo.b2RevoluteJointDef;
import com.talravo.b2Vec2;
import com.brarotra.framework.math.Vector2;

public class Bridge {
	
	private b2Body[] bodies;
	private int[] bodyCPtrs;
	private b2RevoluteJointDef jointDef = new b2RevoluteJointDef();
	private b2RevoluteJoint[] joints;
	private float brickWidth;
	private float brickHeight;
	private int brickCount;
	private boolean isActive;

	public Bridge(Vector2 anchor1, Vector2 anchor2, float brickWidth, float brickHeight, int brickCount,
			float density, float friction, float restitution) {
		this.brickWidth = brickWidth;
		this.brickHeight = brickHeight;
		this.brickCount = brickCount;
		Vector2 direction = Vector2.substract(anchor2, anchor1);
		// normalize turns direction into a unit vector and returns the original length.
		float length = direction.normalize();
		float angle = direction.getAngle();
		//Need to overlap some bricks, the distance between adjacent center is: brickWidth - overlapDistance.
		float overlapDistance = (brickWidth * brickCount - length) / (brickCount - 1);
		joints = new b2RevoluteJoint[brickCount + 1];
		bodies = new b2Body[brickCount];
		b2Body lastBody = null;
		for (int i = 0; i < brickCount; i++) 
		{
			// Distance of brick i's centre from anchor1 along the direction.
			float partCenterTilParticle = 0.5f * brickWidth + (brickWidth - overlapDistance) * i;
			float bodyX = anchor1.X + direction.X * partCenterTilParticle;
			float bodyY = anchor1.Y + direction.Y * partCenterTilParticle;
			b2Body body = PhysicsBodyUtil.createBody(bodyX, bodyY, angle);
			//brick
			PhysicsManager.instance.createRect(body, brickWidth, brickHeight, 0, 0, angle, density, friction, restitution);
			//joint
			if (lastBody != null)
			{
				// Half the centre spacing back from this brick's centre, which is the midpoint
				// between the two centres.
				float anchorOffset = 0.5f * (brickWidth - overlapDistance);
				Vector2 jointAnchor = new Vector2(bodyX - direction.X * anchorOffset, bodyY - direction.Y * anchorOffset);
				joints[i] = jointBodies(lastBody, body, jointAnchor);
			}
			bodies[i] = body;
			lastBody = body;
		}
		// Filled once here and not updated afterwards.
		bodyCPtrs = new int[bodies.length];
		for (int i = 0; i < bodyCPtrs.length; i++)
		{
			bodyCPtrs[i] = b2Body.getCPtr(bodies[i]);
		}
		isActive = true;
	}
	
	public static Bridge createFixedBridge(float brickWidth, float brickHeight, 
			b2Body anchorBody1, Vector2 anchor1, b2Body anchorBody2, Vector2 anchor2, 
			int brickCount, float density, float friction, float restitution) 
	{
		Bridge bridge = new Bridge(anchor1, anchor2, brickWidth, brickHeight, brickCount, density, friction, restitution);
		bridge.attachAnchorHead(anchorBody1, anchor1);
		bridge.attachAnchorTail(anchorBody2, anchor2);
		return bridge;
	}
	
	/**
	 * jointDef is shared and reinitialised on every call. collideConnected is false so joined
	 * bodies do not collide. The anchor is converted from screen to physics units.
	 */
	private b2RevoluteJoint jointBodies(b2Body body1, b2Body body2, Vector2 anchor) 
	{
		jointDef.setCollideConnected(false);
		b2Vec2 anchorVec = new b2Vec2();
		PhysicsBodyUtil.screenToPhysics(anchor, anchorVec);
		jointDef.Initialize(body1, body2, anchorVec);
		return new b2RevoluteJoint(b2Joint.getCPtr(PhysicsManager.instance.getWorld().CreateJoint(jointDef)), false);
	}
	
	public void attachAnchorHead(b2Body anchorBody, Vector2 anchor)
	{
		// Any previous head joint is destroyed, so calling this again replaces the attachment.
		b2RevoluteJoint newJoint = jointBodies(anchorBody, bodies[0], anchor);
		if (joints[0] != null)
		{
			PhysicsBodyUtil.destroyJoint(joints[0]);
		}
		joints[0] = newJoint;
	}
	
	public void attachAnchorTail(b2Body anchorBody, Vector2 anchor)
	{
		b2RevoluteJoint newJoint = jointBodies(bodies[bodies.length - 1], anchorBody, anchor);
		if (joints[joints.length - 1] != null)
		{
			PhysicsBodyUtil.destroyJoint(joints[joints.length - 1]);
		}
		joints[joints.length - 1] = newJoint;
	}
	
	/**
	 * Nulls bodies and joints, so the bridge cannot be used afterwards.
	 */
	public void dispose()
	{
		for (b2Body body : bodies)
		{
			PhysicsBodyUtil.destroyBody(body);
		}
		bodies = null;
		joints = null;
	}
	
	public b2Body[] getBodies() {
		return bodies;
	}
	
	public int[] getBodyCPtrs() {
		return bodyCPtrs;
	}
	
	public int getBrickCount() {
		return brickCount;
	}

	public float getBrickHeight() {
		return brickHeight;
	}
	
	/**
	 * Every brick has the same size and density, so brick 0's mass stands for each brick;
	 * getTotalMass multiplies it by the count.
	 */
	public float getBrickMass()
	{
		return bodies[0].GetMass();
	}
	
	public float getBrickWidth() {
		return brickWidth;
	}
	
	public b2Joint[] getJoints() {
		return joints;
	}
		
	public float getTotalMass()
	{
		return getBrickMass() * bodies.length;
	}
	
	public boolean isActive() {
		return isActive;
	}
	
	/**
	 * Touches the bodies only when the state actually changes.
	 */
	public void setActive(boolean isActive)
	{
		if (this.isActive != isActive)
		{
			for (b2Body body : bodies)
			{
				body.SetActive(isActive);
			}
			this.isActive = isActive;
		}
	}
	
	/**
	 * Moves only the first brick; the others follow through their joints.
	 */
	public void setHeadPosition(float screenX, float screenY, float angle)
	{
		b2Body body = bodies[0];
		PhysicsBodyUtil.setPosition(body, screenX, screenY);
		PhysicsBodyUtil.setAngle(body, angle);
	}
	
	/**
	 * Skips end slots that were never attached. Speed and torque are passed through without
	 * screen-to-physics conversion.
	 */
	public void setJointMotoTorque(float speed, float maxTorque)
	{
		for (b2RevoluteJoint joint : joints)
		{
			if (joint != null)
			{
				joint.EnableMotor(true);
				joint.SetMotorSpeed(speed);
				joint.SetMaxMotorTorque(maxTorque);
			}
		}
	}
	
	public void setNoCollision()
	{
		for (b2Body body : bodies)
		{
			body.setFilter(0, 0, 0);
		}
	}
	
	/**
	 * Uses the same spacing formula as the constructor to move and rotate existing bricks; joints
	 * are not recreated.
	 */
	public void setPosition(Vector2 anchor1, Vector2 anchor2)
	{
		Vector2 direction = Vector2.substract(anchor2, anchor1);
		float length = direction.normalize();
		float angle = direction.getAngle();
		//Need to overlap some bricks, the distance between adjacent center is: brickWidth - overlapDistance.
		float overlapDistance = (brickWidth * brickCount - length) / (brickCount - 1);
		for (int i = 0; i < brickCount; i++) 
		{
			float partCenterTilParticle = 0.5f * brickWidth + (brickWidth - overlapDistance) * i;
			float bodyX = anchor1.X + direction.X * partCenterTilParticle;
			float bodyY = anchor1.Y + direction.Y * partCenterTilParticle;
			PhysicsBodyUtil.setPosition(bodies[i], bodyX, bodyY);
			PhysicsBodyUtil.setAngle(bodies[i], angle);
		}
	}
	
	public void setTailPosition(float screenX, float screenY, float angle)
	{
		b2Body body = bodies[bodies.length - 1];
		PhysicsBodyUtil.setPosition(body, screenX, screenY);
		PhysicsBodyUtil.setAngle(body, angle);		
	}
}
