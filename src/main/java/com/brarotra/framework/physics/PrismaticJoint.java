/*
 * Wraps a prismatic joint between two bodies that slide along one axis through an anchor point.
 * The constructor only stores the bodies, the anchor and the axis; jointBodies creates the joint
 * in the PhysicsManager world, and the motor and translation accessors need it to exist. Speeds
 * and distances are converted between screen and physics units, while the motor force is passed
 * through unchanged.
 */
package com.brarotra.framework.physics;

import com.talravo.b2Body;
import com.talravo.b2Joint;
import com.talravo.b2PrismaticJoint;
import com.talravo.b2PrismaticJointDef;
import com.talravo.b2Vec2;
import com.brarotra.framework.math.Vector2;

public class PrismaticJoint
{
    protected b2Body body1;
    protected b2Body body2;
    protected b2PrismaticJoint joint;
    protected Vector2 anchor;
    protected Vector2 axis;

    public PrismaticJoint(b2Body body1_, b2Body body2_, Vector2 anchor_, Vector2 axis_)
    {
        body1 = body1_;
        body2 = body2_;
        anchor = anchor_;
        axis = axis_;
        // The caller's vector is normalized in place and kept by reference, so the caller sees the
        // change.
        axis.normalize();
    }

    public void EnableMotor(boolean flag)
    {
        joint.EnableMotor(flag);
    }

    public float GetMotorSpeed()
    {
        return PhysicsManager.physicsToScreen(joint.GetMotorSpeed());
    }

    public void SetMaxMotorForce(float force)
    {
        joint.SetMaxMotorForce(force);
    }

    public void SetMotorSpeed(float speed)
    {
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

    public b2PrismaticJoint getJoint()
    {
        return joint;
    }

    public float getJointTranslation()
    {
        // The translation along the axis is reported in screen units.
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

    /**
     * Limits are always enabled, so jointBodies(0, 0) gives a zero-length range and the bodies
     * cannot slide. The motor is enabled only for a non-zero speed; a max force with zero speed
     * leaves it off.
     */
    public void jointBodies(float lowerTranslation, float upperTranslation, float motorMaxForce, float motorSpeed)
    {
        b2PrismaticJointDef def = new b2PrismaticJointDef();
        b2Vec2 anchorPhysics = new b2Vec2();
        b2Vec2 axisPhysics = new b2Vec2();
        PhysicsBodyUtil.screenToPhysics(anchor, anchorPhysics);
        // The axis is a direction, so it is copied without unit conversion; only the anchor is
        // converted.
        axisPhysics.Set(axis.X, axis.Y);
        def.Initialize(body1, body2, anchorPhysics, axisPhysics);
        def.setLowerTranslation(PhysicsManager.screenToPhysics(lowerTranslation));
        def.setUpperTranslation(PhysicsManager.screenToPhysics(upperTranslation));
        def.setEnableLimit(true);
        def.setCollideConnected(false);
        if (motorSpeed != 0)
        {
            def.setMaxMotorForce(motorMaxForce);
            def.setMotorSpeed(PhysicsManager.screenToPhysics(motorSpeed));
            def.setEnableMotor(true);
        }

        joint = new b2PrismaticJoint(b2Joint.getCPtr(PhysicsManager.instance.getWorld().CreateJoint(def)), false);
        // The definition is released once the world has built the joint from it.
        def.delete();
    }

    public void removeJoint()
    {
        if (joint != null)
        {
            PhysicsBodyUtil.destroyJoint(joint);
            // Clearing the reference makes isJointed false and makes repeated calls do nothing.
            joint = null;
        }
    }
}
