/*
 * Applies a spring force and an optional damping force between anchor points on two bodies. The
 * constructor converts the given anchors into each body's local frame and takes their starting
 * distance as the rest length. update must be called every step: it moves the local anchors back
 * into the world and applies equal and opposite forces along the line that joins them.
 */
package com.brarotra.framework.physics;

import com.talravo.b2Body;
import com.brarotra.framework.math.Vector2;

public class Spring
{
    private float k = 1.0f;
    private float damping = 0;
    private float length = 0;

    private final Vector2 anchorLocal1 = new Vector2();
    private final Vector2 anchorLocal2 = new Vector2();

    private final Vector2 anchorWorld1 = new Vector2();
    private final Vector2 anchorWorld2 = new Vector2();
    private Vector2 velocity1 = new Vector2();
    private Vector2 velocity2 = new Vector2();

    private Vector2 positionV = new Vector2();
    private Vector2 velocityV = new Vector2();

    private b2Body body1;
    private b2Body body2;

    public Spring(b2Body b1, b2Body b2, float k, float damping, Vector2 anchor1, Vector2 anchor2)
    {
        // The rest length is the initial anchor distance; for example, anchors (0, 0) and (3, 4)
        // give 5.
        Vector2 delta = Vector2.substract(anchor1, anchor2);
        this.body1 = b1;
        this.body2 = b2;
        this.k = k;
        this.damping = damping;
        this.length = delta.getLength();
        PhysicsBodyUtil.getLocalPoint(b1, anchor1, anchorLocal1);
        PhysicsBodyUtil.getLocalPoint(b2, anchor2, anchorLocal2);
    }

    public Vector2 getAnchor1()
    {
        // The world anchors are only filled in by update, so before the first update they hold
        // nothing computed.
        return anchorWorld1;
    }

    public Vector2 getAnchor2()
    {
        return anchorWorld2;
    }

    public b2Body getBody1()
    {
        return body1;
    }

    public b2Body getBody2()
    {
        return body2;
    }

    public float getDamping()
    {
        return damping;
    }

    public float getK()
    {
        return k;
    }

    public float getLength()
    {
        return length;
    }

    public void setBody1(b2Body b1)
    {
        // The local anchors are not recomputed, so the old local anchor is applied to the new
        // body.
        body1 = b1;
    }

    public void setBody2(b2Body b2)
    {
        body2 = b2;
    }

    public void setDamping(float d)
    {
        damping = d;
    }

    public void setK(float k_)
    {
        k = k_;
    }

    public void setLength(float length_)
    {
        length = length_;
    }

    public void update(float elapsed)
    {
        PhysicsBodyUtil.getWorldPoint(body1, anchorLocal1, anchorWorld1);
        PhysicsBodyUtil.getWorldPoint(body2, anchorLocal2, anchorWorld2);

        positionV.set(anchorWorld2.X - anchorWorld1.X, anchorWorld2.Y - anchorWorld1.Y);
        // normalize leaves positionV as the unit direction from anchor 1 to anchor 2 and returns
        // the distance.
        float currentLength = positionV.normalize();
        float offset = currentLength - length;
        // Example: with k = 2, rest length 5 and current length 6, the offset is 1, so body1 is
        // pulled toward body2 with magnitude 2 and body2 gets the opposite force; a compressed
        // spring pushes the bodies apart.
        float m = k * offset;

        float fx = m * positionV.X;
        float fy = m * positionV.Y;
        PhysicsBodyUtil.applyForce(body1, fx, fy, anchorWorld1.X, anchorWorld1.Y);
        PhysicsBodyUtil.applyForce(body2, -fx, -fy, anchorWorld2.X, anchorWorld2.Y);
        // A zero damping skips reading the velocities.
        if (damping != 0)
        {
            PhysicsBodyUtil.getLinearVelocity(body1, velocity1);
            PhysicsBodyUtil.getLinearVelocity(body2, velocity2);
            velocityV.set(velocity2.X - velocity1.X, velocity2.Y - velocity1.Y);
            // The relative velocity is projected onto the spring direction. Separating bodies give
            // a positive factor, which pulls them back together, so the damping opposes the change
            // in length.
            float factor = damping * velocityV.dot(positionV);
            fx = factor * positionV.X;
            fy = factor * positionV.Y;
            PhysicsBodyUtil.applyForce(body1, fx, fy, anchorWorld1.X, anchorWorld1.Y);
            PhysicsBodyUtil.applyForce(body2, -fx, -fy, anchorWorld2.X, anchorWorld2.Y);
        }
    }
}
