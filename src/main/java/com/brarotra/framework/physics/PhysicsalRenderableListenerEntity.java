/*
 * An abstract renderable entity that owns a physics body through a PhysicsBodyUtil helper and
 * copies the body's pose back onto its own screen position and angle. createBody builds the body
 * from the entity's id, position and angle and marks it active; destroyBody, disposal and leaving
 * the world bounds deactivate it. SyncPhysicsPosition is meant to run after each physics step: it
 * reads an awake flag, a position and an angle, then either pins the entity to a stored fixed pose
 * or takes the body's pose. The position and angle setters write to both the entity and the body
 * so the two agree.
 */
package com.brarotra.framework.physics;

import com.talravo.b2Body;
import com.talravo.b2BodyType;
import com.brarotra.framework.Skeleton.RenderableListenerEntity;
import com.brarotra.framework.math.MathUtils;
import com.brarotra.framework.math.Vector2;

public abstract class PhysicsalRenderableListenerEntity extends RenderableListenerEntity
{
    /**
     * The bounds are read once, when the class loads, so PhysicsManager.instance must already
     * exist then, and later bound changes are not seen.
     */
    private static final float lowerX = PhysicsManager.instance.getLowerX();
    private static final float lowerY = PhysicsManager.instance.getLowerY();
    private static final float upperX = PhysicsManager.instance.getUpperX();
    private static final float upperY = PhysicsManager.instance.getUpperY();
    /**
     * Bounds checking applies only when both ranges are non-empty; for example lowerX == upperX ==
     * 0 turns it off entirely.
     */
    private static final boolean hasPhysicsBoundary = lowerX != upperX && lowerY != upperY;
    
    private boolean isAwake = true;
    private PhysicsBodyUtil physicsBodyUtil = new PhysicsBodyUtil();
    /**
     * Stays false until createBody runs, and SyncPhysicsPosition does nothing while it is false.
     */
    private boolean isActive = false;
    
    private float fixedAngle;
    private Vector2 fixedPosition;
    private boolean isFixedPosition;
    
    public float GetMass()
    {
        return physicsBodyUtil.GetMass();
    }
    
    public void SyncPhysicsPosition()
    {
        if (!isActive)
            return;
        
        // Slot 0 is the awake flag (non-zero means awake), slots 1 and 2 are the position in
        // physics units, and slot 3 is the angle.
        float[] values = physicsBodyUtil.syncPhysics();
        isAwake = values[0] != 0;

        if (isAwake)
        {
            if (isFixedPosition)
            {
                // Pushing the stored pose back into the body and zeroing its velocity each sync
                // keeps gravity or contacts from moving a fixed entity.
                setPosition(fixedPosition.X, fixedPosition.Y);
                setAngle(fixedAngle);
                physicsBodyUtil.zeroVelocity();
            }
            else
            {
                // Fields are written directly rather than through setPosition, which would send
                // the body its own pose back.
                position.X = PhysicsManager.physicsToScreen(values[1]);
                position.Y = PhysicsManager.physicsToScreen(values[2]);
                angle = MathUtils.constrainPi(values[3]);
            }
        }
        
        // A sleeping body is still checked against its last synced position; once it is
        // deactivated here, syncing stops until setActive(true).
        if (hasPhysicsBoundary && isOutOfBoundary())
            setActive(false);
    }
    
    public void applyForce(float Fx, float Fy)
    {
        // The force acts at the entity's last synced position.
        physicsBodyUtil.applyForce(Fx, Fy, position.X, position.Y);
    }
    
    public void applyForce(float Fx, float Fy, float x, float y) 
    {
        physicsBodyUtil.applyForce(Fx, Fy, x, y);
    }
    
    public void applyImpulse(float Px, float Py) 
    {
        physicsBodyUtil.applyImpulse(Px, Py, position.X, position.Y);
    }
    
    public void applyTorque(float torque) 
    {
        physicsBodyUtil.applyTorque(torque);
    }
    
    public b2Body createBody()
    {
        // The body starts at the entity's current pose, so set the position and angle before
        // calling this.
        physicsBodyUtil.setBody(getId(), getX(), getY(), getAngle());
        isActive = true;
        return physicsBodyUtil.getBody();
    }
    
    public void destroyBody() 
    {
        physicsBodyUtil.destroyBody();
        isActive = false;
    }
    
    @Override
    protected void disposeInternal() 
    {
        // The body is destroyed before the base class disposes of the entity.
        destroyBody();
        super.disposeInternal();
    }
    
    public float getAngularVelocity() 
    {
        return physicsBodyUtil.getAngularVelocity();
    }
    
    public b2Body getBody()
    {
        return physicsBodyUtil.getBody();
    }
    
    public void getLinearVelocity(Vector2 velocity)
    {
        physicsBodyUtil.getLinearVelocity(velocity);
    }
    
    public boolean isActive()
    {
        return isActive;
    }
    
    public boolean isAwake()
    {
        return isAwake;
    }
    
    public boolean isOutOfBoundary()
    {
        return position.X < lowerX || position.X > upperX || position.Y < lowerY || position.Y > upperY;
    }
    
    public void scaleVelocity(float factor)
    {
        physicsBodyUtil.scaleVelocity(factor);
    }
    
    public void setActive(boolean active)
    {
        physicsBodyUtil.setActive(active);
        isActive = active;
    }

    @Override
    public void setAngle(float angle) 
    {
        super.setAngle(angle);
        // This copies the value after the base setter has run, so any change the base setter makes
        // is kept.
        fixedAngle = this.angle;
        physicsBodyUtil.setAngle(this.angle);
    }
    
    public void setAngularVelocity(float w)
    {
        physicsBodyUtil.setAngularVelocity(w);
    }
    
    public void setAwake(boolean awake)
    {
        physicsBodyUtil.setAwake(awake);
        isAwake = awake;
    }
    
    public void setCollision(boolean enabled)
    {
        physicsBodyUtil.setCollision(enabled);
    }
    
    public void setDynamic()
    {
        physicsBodyUtil.setBodyType(b2BodyType.b2_dynamicBody);
    }
    
    public void setFilterData(int categoryBits, int maskBits, int groupIndex)
    {
        physicsBodyUtil.setFilterData(categoryBits, maskBits, groupIndex);
    }
    
    /**
     * setPosition does not update the snapshot, so while the entity is fixed the next sync moves
     * it back; setAngle does update fixedAngle.
     */
    public void setFixedPosition(boolean bFixed)
    {
        isFixedPosition = bFixed;
        if (bFixed)
        {
            if (fixedPosition == null)
                fixedPosition = new Vector2();
            fixedPosition.set(position);
            fixedAngle = angle;
        }
    }
    
    public void setLinearVelocity(float vx, float vy)
    {
        physicsBodyUtil.setLinearVelocity(vx, vy);
    }
    
    public void setMassCenter(float xLocal, float yLocal)
    {
        physicsBodyUtil.setMassCenter(xLocal, yLocal);
    }
    
    public void setOnlyPhysicsPosition(float xScreen, float yScreen)
    {
        // Only the body moves; the entity takes on the new position at the next awake, non-fixed
        // sync.
        physicsBodyUtil.setPosition(xScreen, yScreen);
    }
    
    @Override
    public void setPosition(float x, float y) 
    {
        super.setPosition(x, y);
        setOnlyPhysicsPosition(x, y);
    }
    
    public void setStatic()
    {
        physicsBodyUtil.setBodyType(b2BodyType.b2_staticBody);
    }
    
    public void zeroVelocity()
    {
        physicsBodyUtil.zeroVelocity();
    }
}
