/*
 * Wraps one physics-engine body and converts between screen units and physics units through
 * PhysicsManager's scale factors. Most instance methods forward the held body to a static helper
 * of the same name, and most of those helpers do nothing when the body is null. Positions,
 * application points and linear velocities are scaled on the way in and out, while angles, torque
 * and force or impulse vectors pass through unchanged. The static scratch vectors and sync buffer
 * are shared by every instance and every call.
 */
package com.brarotra.framework.physics;

import com.talravo.JNILibrary;
import com.talravo.b2Body;
import com.talravo.b2BodyDef;
import com.talravo.b2BodyType;
import com.talravo.b2Fixture;
import com.talravo.b2Joint;
import com.talravo.b2Vec2;
import com.brarotra.framework.math.Vector2;

public class PhysicsBodyUtil
{
    /**
     * One buffer shared by all instances: syncPhysics fills and returns it, so an array a caller
     * keeps is overwritten by the next sync on any instance.
     */
    private static float[] floatData = new float[4];
    private final static Vector2 vector2Copy = new Vector2();
    /**
     * Scratch vectors for getLocalPoint, getWorldPoint and isInsideFixture; being static, one set
     * serves every call.
     */
    private final static b2Vec2 b2Vec2Copy = new b2Vec2();
    private final static b2Vec2 b2Vec2Copy2 = new b2Vec2();
    
    private b2Body body;
    /**
     * Native pointer of the held body, cached for syncPhysics; both setBody overloads set it and
     * destroyBody resets it to 0.
     */
    private int bodyCPtr;
    
    private boolean isCollision = true;
    /**
     * Default filter: category 1, mask with all 16 low bits set, group 0; kept so
     * setCollision(true) can restore it after collisions were switched off.
     */
    private int categoryBits = 0x0001;
    private int maskBits = 0xFFFF;
    private int groupIndex = 0;
    
    /**
     * Does nothing, not even update the flag, when there is no body. The body is woken first;
     * switching off installs an all-zero filter, switching on reapplies the stored category, mask
     * and group.
     */
    public void setCollision(boolean isCollision)
    {
        if (body != null)
        {
            body.SetAwake(true);
            this.isCollision = isCollision;
            if (isCollision)
                body.setFilter(categoryBits, maskBits, groupIndex);
            else
                body.setFilter(0, 0, 0);
        }
    }
    
    public boolean isCollison()
    {
        return isCollision;
    }
    
    /**
     * The values are stored even without a body and are applied the next time setCollision(true)
     * runs while a body is held.
     */
    public void setFilterData(int categoryBits, int maskBits, int groupIndex)
    {
        this.categoryBits = categoryBits;
        this.maskBits = maskBits;
        this.groupIndex = groupIndex;
        setCollision(true);
    }
    
    /**
     * Requires a held body: unlike most methods here, there is no null check.
     */
    public float GetMass()
    {
        return body.GetMass();
    }
    
    public void applyForce(float forceX, float forceY, float pointX, float pointY)
    {
        applyForce(body, forceX, forceY, pointX, pointY);
    }
    
    public void applyImpulse(float impulseX, float impulseY, float pointX, float pointY)
    {
        applyImpulse(body, impulseX, impulseY, pointX, pointY);
    }
    
    public void applyTorque(float angularImpulse)
    {
        applyTorque(body, angularImpulse);
    }
    
    /**
     * Removes the body from the world, then clears the reference and pointer and resets the flag
     * to true; the stored filter values are kept.
     */
    public void destroyBody()
    {
        if (body != null)
        {
            destroyBody(body);
            body = null;
            bodyCPtr = 0;
            isCollision = true;
        }
    }
    
    public float getAngle()
    {
        return getAngle(body);
    }
    
    public float getAngularVelocity()
    {
        return body.GetAngularVelocity();
    }
    
    public void setAwake(boolean on)
    {
        if (body != null)
            body.SetAwake(on);
    }
    
    public b2Body getBody()
    {
        return body;
    }
    
    public void getLinearVelocity(Vector2 vector)
    {
        getLinearVelocity(body, vector);
    }
    
    public void getPosition(Vector2 vector)
    {
        getPosition(body, vector);
    }
    
    /**
     * Multiplies the raw physics velocity, so no unit conversion is needed; a scale of 0.5 halves
     * both components.
     */
    public void scaleVelocity(float scale)
    {
        if (body != null)
            body.SetLinearVelocity(body.GetLinearVelocityX() * scale, body.GetLinearVelocityY() * scale);
    }
    
    public void setActive(boolean active)
    {
        if (body != null)
            body.SetActive(active);
    }
    
    public void setAngle(float angle)
    {
        setAngle(body, angle);
    }
    
    public void setAngularVelocity(float omega)
    {
        body.SetAngularVelocity(omega);
    }
    
    /**
     * Any previously held body is destroyed first; the new one is dynamic, placed at the given
     * screen coordinates, tagged with the id, and its pointer cached.
     */
    public void setBody(int id, float x, float y, float angle)
    {
        destroyBody();
        body = createBody(x, y, angle);
        body.SetId(id);
        bodyCPtr = b2Body.getCPtr(body);
    }
    
    /**
     * Unlike the other overload, this does not destroy a previously held body.
     */
    public void setBody(b2Body b2body)
    {
        this.body = b2body;
        bodyCPtr = b2Body.getCPtr(b2body);
    }
    
    public void setBodyType(b2BodyType type)
    {
        if (body != null)
            body.SetType(type);
    }
    
    public void setDynamic()
    {
        if (body != null)
            body.SetType(b2BodyType.b2_dynamicBody);
    }
    
    public void setLinearVelocity(float x, float y)
    {
        setLinearVelocity(body, x, y);
    }
    
    public void setMassCenter(float x, float y)
    {
        if (body != null)
            body.SetMassCenter(PhysicsManager.screenToPhysics(x), PhysicsManager.screenToPhysics(y));
    }
    
    public void setPosition(float x, float y)
    {
        setPosition(body, x, y);
    }
    
    public void setStatic()
    {
        if (body != null)
            body.SetType(b2BodyType.b2_staticBody);
    }
    
    public float[] syncPhysics()
    {
        JNILibrary.syncData(bodyCPtr, floatData);
        return floatData;
    }
    
    public void zeroVelocity()
    {
        zeroVelocity(body);
    }
    
    /**
     * Only the application point is scaled: with scaleIn 0.05 a point (100, 40) becomes (5, 2),
     * while the force components reach the engine as given.
     */
    public static void applyForce(b2Body body, float forceX, float forceY, float pointX, float pointY)
    {
        if (body != null)
        {
            body.ApplyForce(forceX, forceY, PhysicsManager.screenToPhysics(pointX), PhysicsManager.screenToPhysics(pointY));
        }
    }
    
    public static void applyImpulse(b2Body body, float impulseX, float impulseY, float pointX, float pointY)
    {
        if (body != null)
        {
            body.ApplyLinearImpulse(impulseX, impulseY, PhysicsManager.screenToPhysics(pointX), PhysicsManager.screenToPhysics(pointY));
        }
    }
    
    public static void applyTorque(b2Body body, float angularImpulse)
    {
        if (body != null)
        {
            body.ApplyTorque(angularImpulse);
        }
    }
    
    /**
     * Needs PhysicsManager.initiate to have created the world. The position is scaled and the
     * angle is not; the definition's native object is freed once CreateBody has returned.
     */
    public static b2Body createBody(float x, float y, float angle)
    {
        b2BodyDef bodyDef = new b2BodyDef();
        bodyDef.setType(b2BodyType.b2_dynamicBody);
        bodyDef.setPosition(PhysicsManager.screenToPhysics(x), PhysicsManager.screenToPhysics(y));
        bodyDef.setAngle(angle);
        b2Body body = PhysicsManager.instance.getWorld().CreateBody(bodyDef);
        bodyDef.delete();
        return body;
    }
    
    public static b2Body createBody(Vector2 position, float angle)
    {
        return createBody(position.X, position.Y, angle);
    }
    
    public static void destroyBody(b2Body body)
    {
        if (body != null)
        {
            PhysicsManager.instance.getWorld().DestroyBody(body);
        }
    }
    
    public static void destroyJoint(b2Joint joint)
    {
        if (joint != null)
            PhysicsManager.instance.getWorld().DestroyJoint(joint);
    }
    
    /**
     * Returns 0 when there is no body.
     */
    public static float getAngle(b2Body body)
    {
        return body != null ? body.GetAngle() : 0;
    }
    
    /**
     * Leaves the vector untouched when there is no body.
     */
    public static void getLinearVelocity(b2Body body, Vector2 vector)
    {
        if (body != null)
        {
            vector.X = PhysicsManager.physicsToScreen(body.GetLinearVelocityX());
            vector.Y = PhysicsManager.physicsToScreen(body.GetLinearVelocityY());
        }
    }
    
    /**
     * Screen point to physics scratch vector, engine conversion to body-local, then back to screen
     * units; since position is fully copied before local is written, both arguments may be the
     * same Vector2.
     */
    public static void getLocalPoint(b2Body body, Vector2 position, Vector2 local)
    {
        if (body != null)
        {
            screenToPhysics(position, b2Vec2Copy);
            body.GetLocalPoint(b2Vec2Copy, b2Vec2Copy2);
            physicsToScreen(b2Vec2Copy2, local);
        }
    }
    
    public static void getPosition(b2Body body, Vector2 vector)
    {
        if (body != null)
            vector.set(PhysicsManager.physicsToScreen(body.getPositionX()), PhysicsManager.physicsToScreen(body.getPositionY()));
    }
    
    public static void getWorldPoint(b2Body body, Vector2 local, Vector2 position)
    {
        if (body != null)
        {
            screenToPhysics(local, b2Vec2Copy);
            body.GetWorldPoint(b2Vec2Copy, b2Vec2Copy2);
            physicsToScreen(b2Vec2Copy2, position);
        }
    }
    
    public static boolean isActive(b2Body body)
    {
        return body != null ? body.IsActive() : false;
    }
    
    /**
     * Returns false for a null fixture; otherwise the screen point is scaled before the engine
     * tests it.
     */
    public static boolean isInsideFixture(b2Fixture fixture, float x, float y)
    {
        boolean intersects = false;
        
        if (fixture != null)
        {
            b2Vec2Copy.Set(PhysicsManager.screenToPhysics(x), PhysicsManager.screenToPhysics(y));
            intersects = fixture.TestPoint(b2Vec2Copy);
        }
        
        return intersects;
    }
    
    /**
     * Copies the physics values into the screen vector and then scales that vector in place.
     */
    private static void physicsToScreen(b2Vec2 physics, Vector2 screen)
    {
        screen.set(physics.getX(), physics.getY());
        PhysicsManager.physicsToScreen(screen);
    }
    
    /**
     * Scales a copy, so the caller's position is left unchanged.
     */
    public static void screenToPhysics(Vector2 position, b2Vec2 vec)
    {
        vector2Copy.set(position);
        PhysicsManager.screenToPhysics(vector2Copy);
        vec.Set(vector2Copy.X, vector2Copy.Y);
    }
    
    public static void setAngle(b2Body body, float angle)
    {
        if (body != null)
            body.SetAngle(angle);
    }
    
    public static void setLinearVelocity(b2Body body, float vX, float vY)
    {
        if (body != null)
            body.SetLinearVelocity(PhysicsManager.screenToPhysics(vX), PhysicsManager.screenToPhysics(vY));
    }
    
    public static void setPosition(b2Body body, float x, float y)
    {
        if (body != null)
            body.SetPosition(PhysicsManager.screenToPhysics(x), PhysicsManager.screenToPhysics(y));
    }
    
    /**
     * Clears both linear and angular velocity.
     */
    public static void zeroVelocity(b2Body body)
    {
        if (body != null)
        {
            body.SetLinearVelocity(0, 0);
            body.SetAngularVelocity(0);
        }
    }
}
