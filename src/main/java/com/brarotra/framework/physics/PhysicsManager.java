/*
 * Holds the single physics world together with an optional static ground body, the
 * screen-to-physics scale factors and the dispatch of contact events. initiate must run once
 * before any call that touches the world, helper or contact processor. Each update steps the
 * world, and the nested ContactsProcessor then turns the contacts collected by the native listener
 * during that step into pooled events posted to EventManager. Shape factories scale lengths and
 * positions by scaleIn before passing them to the helper, while angles, densities, friction and
 * restitution go through unscaled. Stopping pauses stepping and discards pending contacts.
 */
package com.brarotra.framework.physics;

import com.talravo.b2Body;
import com.talravo.b2BodyDef;
import com.talravo.b2BodyType;
import com.talravo.b2ContactWrapper;
import com.talravo.b2Fixture;
import com.talravo.b2MyContactListener;
import com.talravo.b2MyHelper;
import com.talravo.b2MyVertices;
import com.talravo.b2SensorContactWrapper;
import com.talravo.b2Vec2;
import com.talravo.b2World;
import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.CollisionEvent;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.events.SensorContactEvent;
import com.brarotra.framework.math.Vector2;

import java.util.LinkedList;

public final class PhysicsManager
{
    /**
     * Created eagerly; the private constructor leaves this as the only instance.
     */
    public final static PhysicsManager instance = new PhysicsManager();
    private boolean isInitialized = false;
    private b2World world;
    private b2MyHelper myHelper;
    private b2Body groundBody;
    private float gravityX;
    private float gravityY;
    private float lowerX;
    private float lowerY;
    private float upperX;
    private float upperY;
    private ContactsProcessor contactProcessor;
    private boolean isStoped;
    private float elapsedTime;
    
    /**
     * Physics units per screen unit; 0.05 means 100 screen units become 5 physics units, and
     * scaleOut (20) maps 5 back to 100. setScaleIn keeps the two reciprocal.
     */
    private static float scaleIn = 0.05f;
    private static float scaleOut = 1.0f / scaleIn;
    
    /**
     * Owns the contact wrappers registered with the native listener by index, which the listener
     * fills during a step, plus event pools sized to the same capacities.
     */
    private static class ContactsProcessor
    {
        private b2MyContactListener contactListener;
        private b2ContactWrapper[] contacts;
        private b2SensorContactWrapper[] sensorContacts;
        /**
         * Used as rings: events are taken from the head and put back at the tail.
         */
        private LinkedList<CollisionEvent> collisionEventsPool = new LinkedList<CollisionEvent>();
        private LinkedList<SensorContactEvent> sensorContactEventsPool = new LinkedList<SensorContactEvent>();
        
        public ContactsProcessor(b2MyContactListener listener)
        {
            contactListener = listener;
            setCollisionPool(32, 32);
        }
        
        /**
         * Rotates the pool instead of removing from it, so it never shrinks and each event object
         * is reused; with a pool of 32, the 33rd call returns the first object again, with its
         * cancel flag reset.
         */
        private CollisionEvent pollCollisionEvent()
        {
            CollisionEvent event = collisionEventsPool.poll();
            event.setCancel(false);
            collisionEventsPool.add(event);
            return event;
        }
        
        private SensorContactEvent pollSensorEvent()
        {
            SensorContactEvent event = sensorContactEventsPool.poll();
            event.setCancel(false);
            sensorContactEventsPool.add(event);
            return event;
        }
        
        public void clear()
        {
            contactListener.clear();
        }
        
        /**
         * The number of events is capped by both pool size and listener count: with 40 contacts
         * and a pool of 32, only contacts 0 to 31 are posted and the rest are dropped by the final
         * clear. Because the cap includes pool size, polling never meets an empty pool. Clearing
         * at the end lets the next step start with no contacts.
         */
        public void handCollision()
        {
            int collisionCount = Math.min(collisionEventsPool.size(), contactListener.getContactCount());
            for (int i = 0; i< collisionCount; i++)
            {
                CollisionEvent event = pollCollisionEvent();
                event.setContact(contacts[i]);
                EventManager.getInstance().postEvent(event);
            }
            
            int sensorContactCount = Math.min(sensorContactEventsPool.size(), contactListener.getSensorContactCount());
            for (int i = 0; i< sensorContactCount; i++)
            {
                SensorContactEvent event = pollSensorEvent();
                event.setContact(sensorContacts[i]);
                EventManager.getInstance().postEvent(event);
            }
            
            contactListener.clear();
        }
        
        public void setCollisionImpulseThreshold(float impulseThreshold)
        {
            contactListener.setImpulseThreshold(impulseThreshold);
        }
        
        /**
         * Resizes everything together: the listener's capacity, one wrapper per slot registered by
         * index (collision and sensor wrappers both use indices from 0), and event pools of the
         * same sizes. The constructor calls this with 32 and 32.
         */
        public void setCollisionPool(int collisionCount, int sensorCollisionCount)
        {
            contactListener.clear();
            contactListener.initiate(collisionCount, sensorCollisionCount);
            contacts = new b2ContactWrapper[collisionCount];
            for (int i=0; i<collisionCount; i++)
            {
                contacts[i] = new b2ContactWrapper();
                contactListener.put(i, contacts[i]);
            }
            
            sensorContacts = new b2SensorContactWrapper[sensorCollisionCount];
            for (int i=0; i<sensorCollisionCount; i++)
            {
                sensorContacts[i] = new b2SensorContactWrapper();
                contactListener.put(i, sensorContacts[i]);
            }
            
            collisionEventsPool.clear();
            for (int i=0; i<collisionCount; i++)
            {
                collisionEventsPool.add(new CollisionEvent(null));
            }
            
            sensorContactEventsPool.clear();
            for (int i=0; i<sensorCollisionCount; i++)
            {
                sensorContactEventsPool.add(new SensorContactEvent(null));
            }
        }
    }
    
    private PhysicsManager()
    {
    }
    
    /**
     * Static body at the origin tagged with id -1; the definition's native object is freed after
     * creation.
     */
    private void createGroundBody()
    {
        b2BodyDef bodyDef = new b2BodyDef();
        bodyDef.setPosition(0, 0);
        bodyDef.setType(b2BodyType.b2_staticBody);
        groundBody = world.CreateBody(bodyDef);
        groundBody.SetId(-1);
        bodyDef.delete();
    }
    
    public static float getScaleIn() { return scaleIn; }
    
    public static float physicsToScreen(float value)
    {
        return scaleOut * value;
    }
    
    public static void physicsToScreen(Vector2 vec2)
    {
        vec2.set(physicsToScreen(vec2.X), physicsToScreen(vec2.Y));
    }
    
    public static float screenToPhysics(float value)
    {
        return scaleIn * value;
    }
    
    public static void screenToPhysics(Vector2 vec2)
    {
        vec2.set(screenToPhysics(vec2.X), screenToPhysics(vec2.Y));
    }
    
    /**
     * Only conversions made afterwards change; existing bodies keep their physics values. A value
     * of 0 makes scaleOut infinite.
     */
    public static void setScaleIn(float value)
    {
        scaleIn = value;
        scaleOut = 1.0f / value;
    }
    
    /**
     * Creates the ground on first use, adds the edges, then sets the ground body's filter to
     * category 1, full mask and group -1.
     */
    public void addEdgesToGround(Edges edges, float friction, float restitution)
    {
        if (groundBody == null)
            createGroundBody();
        createEdges(groundBody, edges, friction, restitution);
        groundBody.setFilter(0x0001, 0xFFFF, -1);
    }
    
    public void addLoopsToGround(Edges edges, float friction, float restitution)
    {
        if (groundBody == null)
            createGroundBody();
        createLoops(groundBody, edges, friction, restitution);
        groundBody.setFilter(0x0001, 0xFFFF, -1);
    }
    
    public void addRectToGround(float centerX, float centerY, float width, float height, float friction, float restitution)
    {
        if (groundBody == null)
            createGroundBody();
        createRect(groundBody, width, height, centerX, centerY, 0, 1.0f, friction, restitution);
        groundBody.setFilter(0x0001, 0xFFFF, -1);
    }
    
    public void clearContacts()
    {
        contactProcessor.clear();
    }
    
    public b2Fixture createCircle(b2Body body, float radius, float density, float friction, float restitution)
    {
        return myHelper.CreateCircle(body, screenToPhysics(radius), density, friction, restitution);
    }
    
    public b2Fixture createCircle(b2Body body, float x, float y, float radius, float density, float friction, float restitution)
    {
        return myHelper.CreateCircle(body, screenToPhysics(x), screenToPhysics(y), screenToPhysics(radius), density, friction, restitution);
    }
    
    /**
     * edges.vertices is a flat x, y array: vertex i is read from indices 2i and 2i+1, so a count
     * of 3 reads 6 floats. Density is fixed at 1.0.
     */
    public void createEdges(b2Body body, Edges edges, float friction, float restitution)
    {
        int edgeCount = edges.getCount();
        b2MyVertices vertices = new b2MyVertices(edgeCount);
        for (int i=0; i<edgeCount; i++)
        {
            vertices.Set(screenToPhysics(edges.vertices[i * 2]), screenToPhysics(edges.vertices[i * 2 + 1]), i);
        }
        myHelper.CreateEdges(body, vertices, 1.0f, friction, restitution);
    }
    
    public void createLoops(b2Body body, Edges edges, float friction, float restitution)
    {
        int edgeCount = edges.getCount();
        b2MyVertices vertices = new b2MyVertices(edgeCount);
        for (int i=0; i<edgeCount; i++)
        {
            vertices.Set(screenToPhysics(edges.vertices[i * 2]), screenToPhysics(edges.vertices[i * 2 + 1]), i);
        }
        myHelper.CreateLoop(body, vertices, 1.0f, friction, restitution);
    }
    
    /**
     * Reads points x, y pairs from vertexPoints, laid out as in createEdges.
     */
    public b2Fixture createPolygon(b2Body body, float[] vertexPoints, int points, float density, float friction, float restitution)
    {
        b2MyVertices vertices = new b2MyVertices(points);
        for (int i=0; i<points; i++)
        {
            vertices.Set(screenToPhysics(vertexPoints[i * 2]), screenToPhysics(vertexPoints[i * 2 + 1]), i);
        }
        return myHelper.CreatePolygon(body, vertices, density, friction, restitution);
    }
    
    /**
     * length is scaled to physics units but width is passed unscaled.
     */
    public void createProfileBoxes(b2Body body, float[] vertexPoints, int points, float length, float width, float density, float friction)
    {
        b2MyVertices vertices = new b2MyVertices(points);
        for (int i=0; i<points; i++)
        {
            vertices.Set(screenToPhysics(vertexPoints[i * 2]), screenToPhysics(vertexPoints[i * 2 + 1]), i);
        }
        myHelper.CreateProfileBoxes(body, vertices, screenToPhysics(length), width, density, friction);
    }
    
    public b2Fixture createRect(b2Body body, float width, float height, float density, float friction, float restitution)
    {
        return myHelper.CreateRect(body, screenToPhysics(width), screenToPhysics(height), density, friction, restitution);
    }
    
    /**
     * Width, height and centre are scaled; the angle is not.
     */
    public b2Fixture createRect(b2Body body, float width, float height, float centerX, float centerY, float angle, float density, float friction, float restitution)
    {
        return myHelper.CreateRect(body, screenToPhysics(width), screenToPhysics(height), screenToPhysics(centerX), screenToPhysics(centerY), angle, density, friction, restitution);
    }
    
    /**
     * The event is posted before the body is destroyed; the reference is then cleared, so the next
     * ground call creates a new ground body.
     */
    public void destoryGround()
    {
        if (groundBody != null)
        {
            EventManager.getInstance().postEvent(new AbstractEvent(EventType.StaticEdgesDestroyed));
            world.DestroyBody(groundBody);
            groundBody.delete();
            groundBody = null;
        }
    }
    
    public float getElapsedTime()
    {
        return elapsedTime;
    }
    
    public float getGravityX()
    {
        return gravityX;
    }
    
    public float getGravityY()
    {
        return gravityY;
    }
    
    /**
     * Creates the ground on first use, which requires initiate to have run.
     */
    public b2Body getGroundBody()
    {
        if (groundBody == null)
            createGroundBody();
        return groundBody;
    }
    
    public b2MyHelper getHelper()
    {
        return myHelper;
    }
    
    public float getLowerX()
    {
        return lowerX;
    }
    
    public float getLowerY()
    {
        return lowerY;
    }
    
    public float getUpperX()
    {
        return upperX;
    }
    
    public float getUpperY()
    {
        return upperY;
    }
    
    /**
     * Computes sqrt(|2 * gravityY * height * scaleOut|); with gravityY -10, height 5 and scaleOut
     * 20 that is sqrt(2000), about 44.7. The absolute value makes the sign of gravity irrelevant.
     */
    public float getVelocityYByGravity(float height)
    {
        return (float) Math.sqrt(Math.abs(2 * gravityY * height * scaleOut));
    }
    
    public b2World getWorld()
    {
        return world;
    }
    
    /**
     * Only the first call has any effect, so later calls with other bounds or gravity are ignored.
     * gravityX stays 0 until setGravity. The contact processor preallocates 32 collision and 32
     * sensor slots.
     */
    public void initiate(float lowerX, float lowerY, float upperX, float upperY, float gravityY)
    {
        if (!isInitialized)
        {
            this.lowerX = lowerX;
            this.lowerY = lowerY;
            this.upperX = upperX;
            this.upperY = upperY;
            this.gravityY = gravityY;
            
            world = new b2World(new b2Vec2(0.0f, gravityY), true);
            myHelper = new b2MyHelper(world);
            contactProcessor = new ContactsProcessor(myHelper.getContactListener());
            
            isInitialized = true;
        }
    }
    
    public boolean isInitialized()
    {
        return isInitialized;
    }
    
    /**
     * Comparisons are strict, so points lying exactly on a bound count as inside; the bounds are
     * compared as stored, without scaling.
     */
    public boolean isOutOfBoundary(float x, float y)
    {
        return x < lowerX || x > upperX || y < lowerY || y > upperY;
    }
    
    public boolean isStoped()
    {
        return isStoped;
    }
    
    public void setCollisionImpulseThreshold(float impulseThreshold)
    {
        contactProcessor.setCollisionImpulseThreshold(impulseThreshold);
    }
    
    public void setCollisionPool(int collisionCount, int sensorCollisionCount)
    {
        contactProcessor.setCollisionPool(collisionCount, sensorCollisionCount);
    }
    
    public void setGravity(float gravityX, float gravityY)
    {
        this.gravityX = gravityX;
        this.gravityY = gravityY;
        world.SetGravity(new b2Vec2(gravityX, gravityY));
    }
    
    /**
     * Pending contacts are cleared whether stopping or resuming.
     */
    public void setStoped(boolean isStoped)
    {
        clearContacts();
        this.isStoped = isStoped;
    }
    
    /**
     * While stopped, nothing runs and elapsedTime keeps its last value. Contacts are dispatched
     * right after the step that produced them.
     */
    public void update(float elapsedTime, int velocityIterations, int positionIterations)
    {
        if (!isStoped)
        {
            this.elapsedTime = elapsedTime;
            world.Step(this.elapsedTime, velocityIterations, positionIterations);
            contactProcessor.handCollision();
        }
    }
}
