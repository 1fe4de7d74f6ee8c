/*
 * Binds a Sprite2D to a Joint at a fixed offset and keeps the two in step in either direction.
 * update places the sprite from the joint's end point and absolute rotation. updateJoint runs that
 * mapping backwards, turning a sprite pose into a joint end and angle that are pushed into the
 * joint. Inactive nodes skip posing, rendering and reverse updates.
 */
package com.brarotra.framework.graphics.skinned2d;

import com.brarotra.framework.math.Vector2;
import com.brarotra.framework.math.Vector3;
import com.brarotra.ndk.graphics.Sprite2D;

public class ImageNode
{
    public String name;

    private Sprite2D sprite;
    private int resId;

    private float bindingLength;
    private float bindingAngle;
    public Joint bindingJoint;
    private float selfAngle;

    public float angleAbsolute;
    public Vector2 positionAbsolute = new Vector2();

    public boolean isActive = true;

    /**
     * Cached cos and sin of bindingAngle; only setLengthAngle refreshes them.
     */
    private float rotateCos;
    private float rotateSin;

    public int getResId()
    {
        return resId;
    }

    public Sprite2D getSprite()
    {
        return sprite;
    }

    public void getSpritePosition(Vector3 position)
    {
        if (!isActive)
            return;
        position.X = sprite.getX();
        position.Y = sprite.getY();
        position.Z = sprite.getAngle();
    }

    public void initiateSprite(int texId)
    {
        resId = texId;
        sprite = new Sprite2D();
        sprite.setTexId(texId);
    }

    public void render(float deltaTime)
    {
        if (!isActive)
            return;

        sprite.render(deltaTime);
    }

    public void scale(float ratio)
    {
        bindingLength *= ratio;
        sprite.setSizeByPixelScale(ratio);
    }

    public void setLengthAngle(float length, float angle, float selfAngle)
    {
        bindingLength = length;
        bindingAngle = angle;
        this.selfAngle = selfAngle;

        rotateCos = (float) Math.cos(angle);
        rotateSin = (float) Math.sin(angle);
    }

    public void setPosition(float x, float y, float angle)
    {
        if (!isActive)
            return;

        positionAbsolute.X = x;
        positionAbsolute.Y = y;
        angleAbsolute = angle;
        sprite.setPosition(x, y, angle);
    }

    /**
     * Copies only the absolute pose fields. The sprite is not moved and isActive is not checked.
     */
    public void setPosition(ImageNode other)
    {
        positionAbsolute.X = other.positionAbsolute.X;
        positionAbsolute.Y = other.positionAbsolute.Y;
        angleAbsolute = other.angleAbsolute;
    }

    public void update()
    {
        if (!isActive)
            return;

        // Angle addition gives the cos and sin of the joint angle plus bindingAngle from cached
        // values. For example, a joint end at (0,0), joint angle 0, length 10, bindingAngle π/2
        // and selfAngle 0 put the sprite at (0,10) with angle π/2.
        float absoluteCos = bindingJoint.absoluteCos * rotateCos + bindingJoint.absoluteSin * (-rotateSin);
        float absoluteSin = bindingJoint.absoluteCos * rotateSin + bindingJoint.absoluteSin * rotateCos;
        positionAbsolute.X = bindingJoint.endAbsolute.X + bindingLength * absoluteCos;
        positionAbsolute.Y = bindingJoint.endAbsolute.Y + bindingLength * absoluteSin;
        angleAbsolute = bindingJoint.angleAbsolute + bindingAngle + selfAngle;
        sprite.setPosition(positionAbsolute.X, positionAbsolute.Y, angleAbsolute);
    }

    public void updateJoint(float x, float y, float angle)
    {
        if (!isActive)
            return;

        // This is the inverse of update, since the angle minus selfAngle is the offset direction.
        // The sprite pose (0,10) at π/2 from that example maps back to joint end (0,0) and joint
        // angle 0.
        float jointEndX = x - bindingLength * (float) Math.cos(angle - selfAngle);
        float jointEndY = y - bindingLength * (float) Math.sin(angle - selfAngle);
        float jointAngle = angle - selfAngle - bindingAngle;
        bindingJoint.revertSetEndAbsolute(jointEndX, jointEndY, jointAngle);
    }
}
