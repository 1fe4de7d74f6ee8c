/*
 * Wraps a revolute joint that lets two bodies turn about a shared anchor given in screen
 * coordinates. Callers set the bodies and the anchor and then call jointBodies; replacing either
 * body destroys any current joint. After creation, the anchor is also kept in body1's local frame
 * so that getPosition follows the hinge as body1 moves. Unlike PrismaticJoint, motor speed, torque
 * and angles are passed through without unit conversion.
 */
package com.brarotra.framework.physics;

import com.talravo.b2Body;
import com.talravo.b2Joint;
import com.talravo.b2RevoluteJoint;
import com.talravo.b2RevoluteJointDef;
import com.talravo.b2Vec2;
import com.brarotra.framework.math.Vector2;

public class RevoluteJoint
{
    protected b2Body body1;
    protected b2Body body2;
    protected b2RevoluteJoint joint;
    protected Vector2 anchorWorld = new Vector2();
    protected Vector2 anchorLocal1 = new Vector2();
    protected Vector2 position = new Vector2();

    public void EnableMotor(boolean flag)
    {
        joint.EnableMotor(flag);
    }

    public void SetMaxMotorTorque(float torque)
    {
        joint.SetMaxMotorTorque(torque);
    }

    public void SetMotorSpeed(float speed)
    {
        joint.SetMotorSpeed(speed);
    }

    public float getAngle()
    {
        // This is body2's absolute angle, not the angle relative to body1 that getJointAngle
        // gives.
        return body2.GetAngle();
    }

    public b2Body getBody1()
    {
        return body1;
    }

    public b2Body getBody2()
    {
        return body2;
    }

    public b2RevoluteJoint getJoint()
    {
        return joint;
    }

    public float getJointAngle()
    {
        return joint.GetJointAngle();
    }

    public float getJointSpeed()
    {
        return joint.GetJointSpeed();
    }

    public float getMotorTorque()
    {
        return joint.GetMotorTorque(1);
    }

    public Vector2 getPosition()
    {
        // The same position object is returned each time and overwritten by the next call, so
        // callers must copy it to keep it.
        PhysicsBodyUtil.getWorldPoint(body1, anchorLocal1, position);
        return position;
    }

    public boolean isJointed()
    {
        return joint != null;
    }

    public void jointBodies()
    {
        // No motor, no angle limits, and no collision between the joined bodies.
        jointBodies(0, 0, 0, 0, false);
    }

    public void jointBodies(float motorSpeed, float maxMotorTorque, float lowerRefAngle, float upperRefAngle, boolean collide)
    {
        // Returns without creating a joint; isJointed shows whether one exists.
        if (body1 == null || body2 == null)
            return;

        // Any previous joint is destroyed first, so repeated calls replace the joint rather than
        // add another.
        removeJoint();

        b2RevoluteJointDef def = new b2RevoluteJointDef();
        b2Vec2 anchor = new b2Vec2();
        PhysicsBodyUtil.screenToPhysics(anchorWorld, anchor);
        def.Initialize(body1, body2, anchor);
        def.setCollideConnected(collide);
        // The motor is enabled only when the speed's magnitude exceeds 0.001; for example, 0.0005
        // leaves it off.
        if (Math.abs(motorSpeed) > 0.001f)
        {
            def.setMaxMotorTorque(maxMotorTorque);
            def.setMotorSpeed(motorSpeed);
            def.setEnableMotor(true);
        }
        // A (0, 0) range means no limit at all, unlike PrismaticJoint, where it locks the joint.
        if (lowerRefAngle != 0 || upperRefAngle != 0)
        {
            def.setEnableLimit(true);
            def.setLowerAngle(lowerRefAngle);
            def.setUpperAngle(upperRefAngle);
        }

        joint = new b2RevoluteJoint(b2Joint.getCPtr(PhysicsManager.instance.getWorld().CreateJoint(def)), false);
        // The local anchor is taken from the anchor as it was at creation, and getPosition later
        // uses it.
        PhysicsBodyUtil.getLocalPoint(body1, anchorWorld, anchorLocal1);
        def.delete();
    }

    public void jointBodies(b2Body body1_, b2Body body2_, float anchorX, float anchorY, float lowerRefAngle, float upperRefAngle)
    {
        setBody1(body1_);
        setBody2(body2_);
        setAnchor(anchorX, anchorY);
        // setBody1 and setBody2 have already removed any joint, so the removal inside this call
        // finds nothing to destroy.
        jointBodies(0, 0, lowerRefAngle, upperRefAngle, false);
    }

    public void removeJoint()
    {
        if (joint != null)
        {
            PhysicsBodyUtil.destroyJoint(joint);
            joint = null;
        }
    }

    public void setAnchor(float anchorX, float anchorY)
    {
        anchorWorld.set(anchorX, anchorY);
    }

    public void setBody1(b2Body body1_)
    {
        body1 = body1_;
        // Any joint is destroyed, so isJointed reports false afterwards.
        removeJoint();
    }

    public void setBody2(b2Body body2_)
    {
        body2 = body2_;
        removeJoint();
    }
}
