/*
 * Models one bone of a 2D skeleton as a length and an angle relative to its parent, or relative to
 * startAngle for a root. update does forward kinematics from the parent's end point and absolute
 * rotation, so a parent must be updated before its children in the same pass. The revert methods
 * work the other way. revertSetEndAbsolute stores an end pose set from outside, marks the joint
 * and moves its attached children. revertLengthAngle then turns those absolute poses back into a
 * relative angle and length.
 */
package com.brarotra.framework.graphics.skinned2d;

import com.brarotra.framework.math.MathUtils;
import com.brarotra.framework.math.Vector2;

public class Joint
{
    float angle;
    public Vector2 startAbsolute = new Vector2();
    public Vector2 endAbsolute = new Vector2();
    public float angleAbsolute;

    float length;
    float startAngle;
    float rotateCos;
    float rotateSin;

    float startCos;
    float startSin;
    float absoluteCos;
    float absoluteSin;

    public Joint[] children;
    public Joint parent;
    public int id;
    /**
     * Set and checked by revertSetEndAbsolute, so a joint takes only the first end pose pushed
     * into it. Nothing in this class clears it.
     */
    public boolean flagUpdatedByNode;

    public String name;

    public boolean isActive = true;

    public boolean fixedInAnimation;

    public Joint getRoot()
    {
        if (null == parent)
            return this;
        return parent.getRoot();
    }

    public void revertLengthAngle()
    {
        if (!isActive)
            return;

        if (!flagUpdatedByNode)
        {
            // Not attached by ImageNode
            if (children == null)
                return;

            // A joint without its own pose is rebuilt from its first child. That child's start
            // lies one child length back along the child's absolute angle, and the child's
            // absolute angle minus its relative angle gives this joint's absolute angle.
            Joint child = children[0];
            angleAbsolute = child.angleAbsolute - child.angle;
            revertSetEndAbsolute(
                    child.endAbsolute.X - child.length * (float) Math.cos(child.angleAbsolute),
                    child.endAbsolute.Y - child.length * (float) Math.sin(child.angleAbsolute),
                    angleAbsolute);
            startAbsolute.X = endAbsolute.X - length * (float) Math.cos(angleAbsolute);
            startAbsolute.Y = endAbsolute.Y - length * (float) Math.sin(angleAbsolute);
            if (parent == null)
            {
                // Root: revert the start angle as well
                setStartAngle(angleAbsolute - angle);
            }
        }
        else if (!fixedInAnimation)
        {
            // Attached by ImageNode
            if (parent != null)
            {
                // Depends on parent
                setAngle(MathUtils.constrainPi(angleAbsolute - parent.angleAbsolute));
            }
            else
            {
                // Root: angle is relative to the start angle
                setAngle(MathUtils.constrainPi(angleAbsolute - startAngle));
            }

            // Joint changes length
            float dx = endAbsolute.X - startAbsolute.X;
            float dy = endAbsolute.Y - startAbsolute.Y;
            // startAbsolute was moved by the parent's revertSetEndAbsolute, so the length becomes
            // the distance to the pushed end; for example, a start at (0,0) and an end at (3,4)
            // give 5.
            length = (float) Math.sqrt(dx * dx + dy * dy);
        }
    }

    public void revertSetEndAbsolute(float x, float y, float angle)
    {
        if (!isActive)
            return;

        if (flagUpdatedByNode)
            return;

        flagUpdatedByNode = true;

        endAbsolute.X = x;
        endAbsolute.Y = y;
        angleAbsolute = angle;

        if (children == null)
            return;

        for (Joint child : children)
        {
            // Every child's start follows the new end. Only fixedInAnimation children are also
            // re-posed, keeping their own angle and length; the other children wait for
            // revertLengthAngle.
            child.startAbsolute.X = x;
            child.startAbsolute.Y = y;

            if (!child.fixedInAnimation)
                continue;

            float childAngleAbsolute = angle + child.angle;
            child.revertSetEndAbsolute(
                    child.startAbsolute.X + child.length * (float) Math.cos(childAngleAbsolute),
                    child.startAbsolute.Y + child.length * (float) Math.sin(childAngleAbsolute),
                    childAngleAbsolute);
        }
    }

    public void setAngle(float rotation)
    {
        if (!isActive)
            return;

        angle = rotation;
        rotateCos = (float) Math.cos(rotation);
        rotateSin = (float) Math.sin(rotation);
    }

    public void setStartAngle(float rotation)
    {
        if (!isActive)
            return;

        startAngle = rotation;
        startCos = (float) Math.cos(rotation);
        startSin = (float) Math.sin(rotation);
    }

    public void update()
    {
        if (!isActive)
            return;

        if (parent != null)
        {
            angleAbsolute = angle + parent.angleAbsolute;
            startAbsolute.set(parent.endAbsolute);
            // Angle addition combines the parent's absolute rotation with this joint's rotation
            // using the cached cos and sin values.
            absoluteCos = parent.absoluteCos * rotateCos + parent.absoluteSin * (-rotateSin);
            absoluteSin = parent.absoluteCos * rotateSin + parent.absoluteSin * rotateCos;
        }
        else
        {
            angleAbsolute = angle + startAngle;
            absoluteCos = startCos * rotateCos + startSin * (-rotateSin);
            absoluteSin = startCos * rotateSin + startSin * rotateCos;
        }
        endAbsolute.X = startAbsolute.X + length * absoluteCos;
        endAbsolute.Y = startAbsolute.Y + length * absoluteSin;
    }
}
