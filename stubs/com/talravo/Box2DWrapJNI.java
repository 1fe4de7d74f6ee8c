// Stand-in for the native Box2D 2.1 binding (the SWIG JNI class over the C++ Box2D library and the
// maker's helpers), which can't be had here. It is Java that hands the work on to JBox2D 2.1.2.2.
// Native pointers become int handles into one thread-safe table: 0 is null, one object keeps one
// handle, and a handle is never reused, so stale handles and finalizer-thread deletes are harmless.
package com.talravo;

import java.util.HashMap;
import java.util.IdentityHashMap;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.callbacks.DestructionListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.collision.WorldManifold;
import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.MassData;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Filter;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.contacts.Contact;
import org.jbox2d.dynamics.joints.DistanceJoint;
import org.jbox2d.dynamics.joints.DistanceJointDef;
import org.jbox2d.dynamics.joints.Joint;
import org.jbox2d.dynamics.joints.JointDef;
import org.jbox2d.dynamics.joints.LineJoint;
import org.jbox2d.dynamics.joints.LineJointDef;
import org.jbox2d.dynamics.joints.MouseJoint;
import org.jbox2d.dynamics.joints.MouseJointDef;
import org.jbox2d.dynamics.joints.PrismaticJoint;
import org.jbox2d.dynamics.joints.PrismaticJointDef;
import org.jbox2d.dynamics.joints.RevoluteJoint;
import org.jbox2d.dynamics.joints.RevoluteJointDef;

/**
 * Answers each entry point of the Box2D JNI class by turning int handles back into JBox2D objects
 * through the static table, then calling the matching JBox2D method or field. Every object reached
 * through a handle stays held by that table until a delete or a destroy drops it, much as a native
 * object lives until it is freed. put hands an object the handle it already has, so two handles
 * are equal exactly when native pointers to the same object would be. The maker's helper types
 * become small Java classes. BodyData rides in each body's JBox2D user data. Listener writes
 * solved contacts and sensor contacts into the Records that the game bound to its slots, and
 * Helper registers that Listener on its world.
 */
public class Box2DWrapJNI
{
	private static final HashMap<Integer, Object> objects = new HashMap<Integer, Object>();
	private static final IdentityHashMap<Object, Integer> handles = new IdentityHashMap<Object, Integer>();
	private static int nextHandle = 1;


	static synchronized int put(Object o)
	{
		if (o == null)
			return 0;
		Integer h = handles.get(o);
		if (h == null)
		{
			h = nextHandle++;
			handles.put(o, h);
			objects.put(h, o);
		}
		return h;
	}

	/**
	 * A handle that was dropped, never issued, or 0 gives null. Wrappers that dereference it then
	 * throw NullPointerException, where a freed or null native pointer would be undefined
	 * behaviour. b2World_DestroyBody, b2World_DestroyJoint and delete_b2World test for null and
	 * return quietly instead.
	 */
	static synchronized Object get(int h) { return objects.get(h); }
	static synchronized void drop(int h) { Object o = objects.remove(h); if (o != null) handles.remove(o); }
	static synchronized void dropObject(Object o) { Integer h = handles.remove(o); if (h != null) objects.remove(h); }

	/**
	 * Each accessor casts the stored object. A handle of another type, such as a Vec2 handle
	 * passed where a body is expected, throws ClassCastException here instead of being read as the
	 * wrong struct, as a native pointer would be.
	 */
	static Body body(int h) { return (Body) get(h); }
	private static Vec2 vec(int h) { return (Vec2) get(h); }
	private static World world(int h) { return (World) get(h); }
	private static Fixture fix(int h) { return (Fixture) get(h); }
	private static Filter filter(int h) { return (Filter) get(h); }
	private static MassData mass(int h) { return (MassData) get(h); }
	private static BodyDef bdef(int h) { return (BodyDef) get(h); }
	private static JointDef jdef(int h) { return (JointDef) get(h); }
	private static DistanceJointDef ddef(int h) { return (DistanceJointDef) get(h); }
	private static LineJointDef ldef(int h) { return (LineJointDef) get(h); }
	private static MouseJointDef mdef(int h) { return (MouseJointDef) get(h); }
	private static PrismaticJointDef pdef(int h) { return (PrismaticJointDef) get(h); }
	private static RevoluteJointDef rdef(int h) { return (RevoluteJointDef) get(h); }
	private static Joint joint(int h) { return (Joint) get(h); }
	private static DistanceJoint dist(int h) { return (DistanceJoint) get(h); }
	private static LineJoint line(int h) { return (LineJoint) get(h); }
	private static MouseJoint mouse(int h) { return (MouseJoint) get(h); }
	private static PrismaticJoint pris(int h) { return (PrismaticJoint) get(h); }
	private static RevoluteJoint rev(int h) { return (RevoluteJoint) get(h); }
	private static Record rec(int h) { return (Record) get(h); }
	private static Listener lis(int h) { return (Listener) get(h); }
	private static Helper helper(int h) { return (Helper) get(h); }
	private static Vec2[] verts(int h) { return (Vec2[]) get(h); }

	/** What Box2D's body carried beside JBox2D's: the game's id and the collision-callback flags. */
	private static class BodyData { int id; boolean callback; int callback2; }

	private static BodyData data(int h) { return (BodyData) body(h).getUserData(); }

	/** One b2ContactWrapper or b2SensorContactWrapper: filled by the listener, read by Java. */
	private static class Record
	{
		int bodyId1, bodyId2;
		float normalImpulse, tangentImpulse, normalX, normalY, touchX, touchY;
		boolean isBegin;
	}

	/**
	 * b2MyContactListener: during a step it writes solved contacts (and sensor begin/end) into the
	 * records Java bound to its slots, up to the slot count, until clear().
	 */
	private static class Listener implements ContactListener
	{
		Record[] contacts = new Record[0];
		Record[] sensors = new Record[0];
		int contactCount, sensorCount;
		float threshold;
		private final WorldManifold worldManifold = new WorldManifold();

		public void beginContact(Contact c) { sensor(c, true); }
		public void endContact(Contact c) { sensor(c, false); }
		public void preSolve(Contact c, Manifold oldManifold) { }

		public void postSolve(Contact c, ContactImpulse impulse)
		{
			if (contactCount >= contacts.length || contacts[contactCount] == null)
				return;
			float normal = 0, tangent = 0;
			for (int i = 0; i < c.getManifold().pointCount; i++)
			{
				normal = Math.max(normal, impulse.normalImpulses[i]);
				tangent = Math.max(tangent, impulse.tangentImpulses[i]);
			}
			if (normal < threshold)
				return;
			Record r = fill(contacts[contactCount++], c);
			c.getWorldManifold(worldManifold);
			r.normalX = worldManifold.normal.x;
			r.normalY = worldManifold.normal.y;
			r.touchX = worldManifold.points[0].x;
			r.touchY = worldManifold.points[0].y;
			r.normalImpulse = normal;
			r.tangentImpulse = tangent;
		}

		private void sensor(Contact c, boolean begin)
		{
			if ((c.getFixtureA().isSensor() || c.getFixtureB().isSensor()) && sensorCount < sensors.length && sensors[sensorCount] != null)
			{
				Record r = fill(sensors[sensorCount++], c);
				r.isBegin = begin;
				r.touchX = r.touchY = r.normalX = r.normalY = 0;
			}
		}

		private static Record fill(Record r, Contact c)
		{
			r.bodyId1 = ((BodyData) c.getFixtureA().getBody().getUserData()).id;
			r.bodyId2 = ((BodyData) c.getFixtureB().getBody().getUserData()).id;
			return r;
		}
	}

	/** b2MyHelper: one world, the contact listener registered on it, and the fixture builders. */
	private static class Helper
	{
		final World world;
		final Listener listener = new Listener();

		Helper(World world)
		{
			this.world = world;
			world.setContactListener(listener);
		}
	}

	private static int fixture(int body, Shape shape, float density, float friction, float restitution)
	{
		FixtureDef fd = new FixtureDef();
		fd.shape = shape;
		fd.density = density;
		fd.friction = friction;
		fd.restitution = restitution;
		return put(body(body).createFixture(fd));
	}

	private static void edges(int body, Vec2[] v, boolean loop, float density, float friction, float restitution)
	{
		for (int i = 0; i < (loop ? v.length : v.length - 1); i++)
		{
			PolygonShape edge = new PolygonShape();
			edge.setAsEdge(v[i], v[(i + 1) % v.length]);
			fixture(body, edge, density, friction, restitution);
		}
	}

	private static Filter newFilter(int categoryBits, int maskBits, int groupIndex)
	{
		Filter f = new Filter();
		f.categoryBits = categoryBits;
		f.maskBits = maskBits;
		f.groupIndex = groupIndex;
		return f;
	}

	private static int anchorA(int j) { Vec2 v = new Vec2(); joint(j).getAnchorA(v); return put(v); }
	private static int anchorB(int j) { Vec2 v = new Vec2(); joint(j).getAnchorB(v); return put(v); }
	private static int reaction(int j, float inv_dt) { Vec2 v = new Vec2(); joint(j).getReactionForce(inv_dt, v); return put(v); }

	// b2Body
	public static void b2Body_ApplyAngularImpulse(int self, float impulse) { body(self).applyAngularImpulse(impulse); }
	public static void b2Body_ApplyForce(int self, float forceX, float forceY, float pointX, float pointY) { body(self).applyForce(new Vec2(forceX, forceY), new Vec2(pointX, pointY)); }
	public static void b2Body_ApplyLinearImpulse(int self, float impulseX, float impulseY, float pointX, float pointY) { body(self).applyLinearImpulse(new Vec2(impulseX, impulseY), new Vec2(pointX, pointY)); }
	public static void b2Body_ApplyTorque(int self, float torque) { body(self).applyTorque(torque); }

	public static void b2Body_DestroyAllFixture(int self)
	{
		Body b = body(self);
		while (b.getFixtureList() != null)
		{
			dropObject(b.getFixtureList());
			b.destroyFixture(b.getFixtureList());
		}
	}

	public static void b2Body_DestroyFixture(int self, int fixture) { body(self).destroyFixture(fix(fixture)); drop(fixture); }
	public static float b2Body_GetAngle(int self) { return body(self).getAngle(); }
	public static float b2Body_GetAngularDamping(int self) { return body(self).getAngularDamping(); }
	public static float b2Body_GetAngularVelocity(int self) { return body(self).getAngularVelocity(); }
	public static boolean b2Body_GetCollisionCallback(int self) { return data(self).callback; }
	public static int b2Body_GetCollisionCallback2(int self) { return data(self).callback2; }
	public static int b2Body_GetId(int self) { return data(self).id; }
	public static float b2Body_GetInertia(int self) { return body(self).getInertia(); }
	public static float b2Body_GetLinearDamping(int self) { return body(self).getLinearDamping(); }
	public static int b2Body_GetLinearVelocityFromLocalPoint(int self, int localPoint) { return put(body(self).getLinearVelocityFromLocalPoint(vec(localPoint))); }
	public static int b2Body_GetLinearVelocityFromWorldPoint(int self, int worldPoint) { return put(body(self).getLinearVelocityFromWorldPoint(vec(worldPoint))); }
	public static float b2Body_GetLinearVelocityX(int self) { return body(self).getLinearVelocity().x; }
	public static float b2Body_GetLinearVelocityY(int self) { return body(self).getLinearVelocity().y; }
	public static float b2Body_GetLocalCenterX(int self) { return body(self).getLocalCenter().x; }
	public static float b2Body_GetLocalCenterY(int self) { return body(self).getLocalCenter().y; }
	public static void b2Body_GetLocalPoint(int self, int worldPoint, int resultVector) { body(self).getLocalPointToOut(vec(worldPoint), vec(resultVector)); }
	public static int b2Body_GetLocalVector(int self, int worldVector) { return put(body(self).getLocalVector(vec(worldVector))); }
	public static float b2Body_GetMass(int self) { return body(self).getMass(); }
	public static void b2Body_GetMassData(int self, int data) { body(self).getMassData(mass(data)); }
	public static int b2Body_GetType(int self) { return body(self).getType().ordinal(); }
	public static float b2Body_GetWorldCenterX(int self) { return body(self).getWorldCenter().x; }
	public static float b2Body_GetWorldCenterY(int self) { return body(self).getWorldCenter().y; }
	public static void b2Body_GetWorldPoint(int self, int localPoint, int resultVector) { body(self).getWorldPointToOut(vec(localPoint), vec(resultVector)); }
	public static void b2Body_GetWorldVector(int self, int localVector, int resultVector) { body(self).getWorldVectorToOut(vec(localVector), vec(resultVector)); }
	public static boolean b2Body_IsActive(int self) { return body(self).isActive(); }
	public static boolean b2Body_IsAwake(int self) { return body(self).isAwake(); }
	public static boolean b2Body_IsBullet(int self) { return body(self).isBullet(); }
	public static boolean b2Body_IsFixedRotation(int self) { return body(self).isFixedRotation(); }
	public static boolean b2Body_IsSleepingAllowed(int self) { return body(self).isSleepingAllowed(); }
	public static void b2Body_ResetMassData(int self) { body(self).resetMassData(); }
	public static void b2Body_SetActive(int self, boolean flag) { body(self).setActive(flag); }
	public static void b2Body_SetAngle(int self, float angle) { Body b = body(self); b.setTransform(b.getPosition(), angle); }
	public static void b2Body_SetAngularDamping(int self, float angularDamping) { body(self).setAngularDamping(angularDamping); }
	public static void b2Body_SetAngularVelocity(int self, float angularVelocity) { body(self).setAngularVelocity(angularVelocity); }
	public static void b2Body_SetAwake(int self, boolean flag) { body(self).setAwake(flag); }
	public static void b2Body_SetBullet(int self, boolean flag) { body(self).setBullet(flag); }
	public static void b2Body_SetCollisionCallback(int self, boolean flag) { data(self).callback = flag; }
	public static void b2Body_SetCollisionCallback2(int self, int flag) { data(self).callback2 = flag; }
	public static void b2Body_SetFixedRotation(int self, boolean flag) { body(self).setFixedRotation(flag); }
	public static void b2Body_SetId(int self, int id) { data(self).id = id; }
	public static void b2Body_SetLinearDamping(int self, float linearDamping) { body(self).setLinearDamping(linearDamping); }
	public static void b2Body_SetLinearVelocity(int self, float vx, float vy) { body(self).setLinearVelocity(new Vec2(vx, vy)); }

	public static void b2Body_SetMassCenter(int self, float localCenterX, float localCenterY)
	{
		MassData md = new MassData();
		body(self).getMassData(md);
		md.center.set(localCenterX, localCenterY);
		body(self).setMassData(md);
	}

	public static void b2Body_SetMassData(int self, int data) { body(self).setMassData(mass(data)); }
	public static void b2Body_SetPosition(int self, float x, float y) { Body b = body(self); b.setTransform(new Vec2(x, y), b.getAngle()); }
	public static void b2Body_SetSleepingAllowed(int self, boolean flag) { body(self).setSleepingAllowed(flag); }
	/**
	 * JBox2D's BodyType has three values, so a type outside 0..2, such as 3 or -1, throws
	 * ArrayIndexOutOfBoundsException here, and the same happens in b2BodyDef_type_set.
	 */
	public static void b2Body_SetType(int self, int type) { body(self).setType(BodyType.values()[type]); }
	public static float b2Body_getPositionX(int self) { return body(self).getPosition().x; }
	public static float b2Body_getPositionY(int self) { return body(self).getPosition().y; }

	public static void b2Body_setDensity(int self, float density)
	{
		for (Fixture f = body(self).getFixtureList(); f != null; f = f.getNext())
			f.setDensity(density);
		body(self).resetMassData();
	}

	public static void b2Body_setFilter(int self, int categoryBits, int maskBits, int groupIndex)
	{
		for (Fixture f = body(self).getFixtureList(); f != null; f = f.getNext())
			f.setFilterData(newFilter(categoryBits, maskBits, groupIndex));
	}

	public static void b2Body_setFriction(int self, float friction) { for (Fixture f = body(self).getFixtureList(); f != null; f = f.getNext()) f.setFriction(friction); }
	public static void b2Body_setRestitution(int self, float restitution) { for (Fixture f = body(self).getFixtureList(); f != null; f = f.getNext()) f.setRestitution(restitution); }

	// b2BodyDef, b2BodyType
	public static int new_b2BodyDef() { return put(new BodyDef()); }
	public static void delete_b2BodyDef(int self) { drop(self); }
	public static void b2BodyDef_type_set(int self, int value) { bdef(self).type = BodyType.values()[value]; }
	public static int b2BodyDef_type_get(int self) { return bdef(self).type.ordinal(); }
	public static void b2BodyDef_position_set(int self, int value) { bdef(self).position.set(vec(value)); }
	public static int b2BodyDef_position_get(int self) { return put(bdef(self).position); }
	public static void b2BodyDef_angle_set(int self, float value) { bdef(self).angle = value; }
	public static float b2BodyDef_angle_get(int self) { return bdef(self).angle; }
	public static void b2BodyDef_linearVelocity_set(int self, int value) { bdef(self).linearVelocity.set(vec(value)); }
	public static int b2BodyDef_linearVelocity_get(int self) { return put(bdef(self).linearVelocity); }
	public static void b2BodyDef_angularVelocity_set(int self, float value) { bdef(self).angularVelocity = value; }
	public static float b2BodyDef_angularVelocity_get(int self) { return bdef(self).angularVelocity; }
	public static void b2BodyDef_linearDamping_set(int self, float value) { bdef(self).linearDamping = value; }
	public static float b2BodyDef_linearDamping_get(int self) { return bdef(self).linearDamping; }
	public static void b2BodyDef_angularDamping_set(int self, float value) { bdef(self).angularDamping = value; }
	public static float b2BodyDef_angularDamping_get(int self) { return bdef(self).angularDamping; }
	public static void b2BodyDef_allowSleep_set(int self, boolean value) { bdef(self).allowSleep = value; }
	public static boolean b2BodyDef_allowSleep_get(int self) { return bdef(self).allowSleep; }
	public static void b2BodyDef_awake_set(int self, boolean value) { bdef(self).awake = value; }
	public static boolean b2BodyDef_awake_get(int self) { return bdef(self).awake; }
	public static void b2BodyDef_fixedRotation_set(int self, boolean value) { bdef(self).fixedRotation = value; }
	public static boolean b2BodyDef_fixedRotation_get(int self) { return bdef(self).fixedRotation; }
	public static void b2BodyDef_bullet_set(int self, boolean value) { bdef(self).bullet = value; }
	public static boolean b2BodyDef_bullet_get(int self) { return bdef(self).bullet; }
	public static void b2BodyDef_active_set(int self, boolean value) { bdef(self).active = value; }
	public static boolean b2BodyDef_active_get(int self) { return bdef(self).active; }
	public static void b2BodyDef_inertiaScale_set(int self, float value) { bdef(self).inertiaScale = value; }
	public static float b2BodyDef_inertiaScale_get(int self) { return bdef(self).inertiaScale; }
	public static void b2BodyDef_setPosition(int self, float x, float y) { bdef(self).position.set(x, y); }
	/** 0, so kinematic and dynamic follow as 1 and 2, JBox2D's BodyType ordinals. */
	public static int b2_staticBody_get() { return 0; }

	// b2ContactWrapper, b2SensorContactWrapper
	public static int new_b2ContactWrapper() { return put(new Record()); }
	public static void delete_b2ContactWrapper(int self) { drop(self); }
	public static void b2ContactWrapper_bodyId1_set(int self, int value) { rec(self).bodyId1 = value; }
	public static int b2ContactWrapper_bodyId1_get(int self) { return rec(self).bodyId1; }
	public static void b2ContactWrapper_bodyId2_set(int self, int value) { rec(self).bodyId2 = value; }
	public static int b2ContactWrapper_bodyId2_get(int self) { return rec(self).bodyId2; }
	public static void b2ContactWrapper_normalImpulse_set(int self, float value) { rec(self).normalImpulse = value; }
	public static float b2ContactWrapper_normalImpulse_get(int self) { return rec(self).normalImpulse; }
	public static void b2ContactWrapper_normalX_set(int self, float value) { rec(self).normalX = value; }
	public static float b2ContactWrapper_normalX_get(int self) { return rec(self).normalX; }
	public static void b2ContactWrapper_normalY_set(int self, float value) { rec(self).normalY = value; }
	public static float b2ContactWrapper_normalY_get(int self) { return rec(self).normalY; }
	public static void b2ContactWrapper_tangentImpulse_set(int self, float value) { rec(self).tangentImpulse = value; }
	public static float b2ContactWrapper_tangentImpulse_get(int self) { return rec(self).tangentImpulse; }
	public static void b2ContactWrapper_touchX_set(int self, float value) { rec(self).touchX = value; }
	public static float b2ContactWrapper_touchX_get(int self) { return rec(self).touchX; }
	public static void b2ContactWrapper_touchY_set(int self, float value) { rec(self).touchY = value; }
	public static float b2ContactWrapper_touchY_get(int self) { return rec(self).touchY; }
	public static int new_b2SensorContactWrapper() { return put(new Record()); }
	public static void delete_b2SensorContactWrapper(int self) { drop(self); }
	public static void b2SensorContactWrapper_bodyId1_set(int self, int value) { rec(self).bodyId1 = value; }
	public static int b2SensorContactWrapper_bodyId1_get(int self) { return rec(self).bodyId1; }
	public static void b2SensorContactWrapper_bodyId2_set(int self, int value) { rec(self).bodyId2 = value; }
	public static int b2SensorContactWrapper_bodyId2_get(int self) { return rec(self).bodyId2; }
	public static void b2SensorContactWrapper_isBegin_set(int self, boolean value) { rec(self).isBegin = value; }
	public static boolean b2SensorContactWrapper_isBegin_get(int self) { return rec(self).isBegin; }
	public static void b2SensorContactWrapper_touchX_set(int self, float value) { rec(self).touchX = value; }
	public static float b2SensorContactWrapper_touchX_get(int self) { return rec(self).touchX; }
	public static void b2SensorContactWrapper_touchY_set(int self, float value) { rec(self).touchY = value; }
	public static float b2SensorContactWrapper_touchY_get(int self) { return rec(self).touchY; }
	public static void b2SensorContactWrapper_normalX_set(int self, float value) { rec(self).normalX = value; }
	public static float b2SensorContactWrapper_normalX_get(int self) { return rec(self).normalX; }
	public static void b2SensorContactWrapper_normalY_set(int self, float value) { rec(self).normalY = value; }
	public static float b2SensorContactWrapper_normalY_get(int self) { return rec(self).normalY; }

	// b2DistanceJoint, b2DistanceJointDef
	public static int SWIGb2DistanceJointUpcast(int cPtr) { return cPtr; }
	public static void delete_b2DistanceJoint(int self) { }
	public static int b2DistanceJoint_GetAnchorA(int self) { return anchorA(self); }
	public static int b2DistanceJoint_GetAnchorB(int self) { return anchorB(self); }
	public static float b2DistanceJoint_GetDampingRatio(int self) { return dist(self).getDampingRatio(); }
	public static float b2DistanceJoint_GetFrequency(int self) { return dist(self).getFrequency(); }
	public static float b2DistanceJoint_GetLength(int self) { return dist(self).getLength(); }
	public static int b2DistanceJoint_GetReactionForce(int self, float inv_dt) { return reaction(self, inv_dt); }
	public static float b2DistanceJoint_GetReactionTorque(int self, float inv_dt) { return joint(self).getReactionTorque(inv_dt); }
	public static void b2DistanceJoint_SetDampingRatio(int self, float ratio) { dist(self).setDampingRatio(ratio); }
	public static void b2DistanceJoint_SetFrequency(int self, float hz) { dist(self).setFrequency(hz); }
	public static void b2DistanceJoint_SetLength(int self, float length) { dist(self).setLength(length); }
	public static int SWIGb2DistanceJointDefUpcast(int cPtr) { return cPtr; }
	public static int new_b2DistanceJointDef() { return put(new DistanceJointDef()); }
	public static void delete_b2DistanceJointDef(int self) { drop(self); }
	public static void b2DistanceJointDef_Initialize(int self, int b1, int b2, int anchor1, int anchor2) { ddef(self).initialize(body(b1), body(b2), vec(anchor1), vec(anchor2)); }
	public static int b2DistanceJointDef_localAnchorA_get(int self) { return put(ddef(self).localAnchorA); }
	public static int b2DistanceJointDef_localAnchorB_get(int self) { return put(ddef(self).localAnchorB); }
	public static void b2DistanceJointDef_localAnchorA_set(int self, int value) { ddef(self).localAnchorA.set(vec(value)); }
	public static void b2DistanceJointDef_localAnchorB_set(int self, int value) { ddef(self).localAnchorB.set(vec(value)); }
	public static float b2DistanceJointDef_length_get(int self) { return ddef(self).length; }
	public static void b2DistanceJointDef_length_set(int self, float value) { ddef(self).length = value; }
	public static float b2DistanceJointDef_frequencyHz_get(int self) { return ddef(self).frequencyHz; }
	public static void b2DistanceJointDef_frequencyHz_set(int self, float value) { ddef(self).frequencyHz = value; }
	public static float b2DistanceJointDef_dampingRatio_get(int self) { return ddef(self).dampingRatio; }
	public static void b2DistanceJointDef_dampingRatio_set(int self, float value) { ddef(self).dampingRatio = value; }

	// b2Filter
	public static int new_b2Filter() { return put(new Filter()); }
	public static void delete_b2Filter(int self) { drop(self); }
	public static int b2Filter_categoryBits_get(int self) { return filter(self).categoryBits; }
	/**
	 * JBox2D keeps categoryBits and maskBits as full ints, while Box2D's b2Filter holds them in 16
	 * unsigned bits. A value such as 0x10001 is kept whole here and takes part in filtering, where
	 * Box2D would keep only 0x0001.
	 */
	public static void b2Filter_categoryBits_set(int self, int value) { filter(self).categoryBits = value; }
	public static int b2Filter_maskBits_get(int self) { return filter(self).maskBits; }
	public static void b2Filter_maskBits_set(int self, int value) { filter(self).maskBits = value; }
	/**
	 * The cast brings the value back into Box2D's 16-bit range only on reading. A groupIndex of
	 * 40000 stored through b2Filter_groupIndex_set's callers, b2Fixture_setFilter or
	 * b2Body_setFilter is filtered as 40000 by JBox2D but reads back as 40000 - 65536 = -25536.
	 */
	public static short b2Filter_groupIndex_get(int self) { return (short) filter(self).groupIndex; }
	public static void b2Filter_groupIndex_set(int self, short value) { filter(self).groupIndex = value; }

	// b2Fixture
	public static void delete_b2Fixture(int self) { }
	public static float b2Fixture_GetDensity(int self) { return fix(self).getDensity(); }
	public static float b2Fixture_GetRestitution(int self) { return fix(self).getRestitution(); }
	public static int b2Fixture_GetBody__SWIG_0(int self) { return put(fix(self).getBody()); }
	public static int b2Fixture_GetFilterData(int self) { return put(fix(self).getFilterData()); }
	public static void b2Fixture_SetFilterData(int self, int filter) { fix(self).setFilterData(filter(filter)); }
	public static float b2Fixture_GetFriction(int self) { return fix(self).getFriction(); }
	public static void b2Fixture_GetMassData(int self, int mass_data) { fix(self).getMassData(mass(mass_data)); }
	public static boolean b2Fixture_IsSensor(int self) { return fix(self).isSensor(); }
	public static void b2Fixture_SetDensity(int self, float density) { fix(self).setDensity(density); }
	public static void b2Fixture_SetFriction(int self, float friction) { fix(self).setFriction(friction); }
	public static void b2Fixture_SetRestitution(int self, float restitution) { fix(self).setRestitution(restitution); }
	public static void b2Fixture_SetSensor(int self, boolean sensor) { fix(self).setSensor(sensor); }
	public static boolean b2Fixture_TestPoint(int self, int p) { return fix(self).testPoint(vec(p)); }
	public static void b2Fixture_setFilter(int self, int categoryBits, int maskBits, int groupIndex) { fix(self).setFilterData(newFilter(categoryBits, maskBits, groupIndex)); }

	// b2Joint, b2JointDef
	public static int b2Joint_GetBodyA(int self) { return put(joint(self).getBodyA()); }
	public static int b2Joint_GetBodyB(int self) { return put(joint(self).getBodyB()); }
	public static int b2Joint_GetAnchorA(int self) { return anchorA(self); }
	public static int b2Joint_GetAnchorB(int self) { return anchorB(self); }
	public static int b2Joint_GetReactionForce(int self, float inv_dt) { return reaction(self, inv_dt); }
	public static float b2Joint_GetReactionTorque(int self, float inv_dt) { return joint(self).getReactionTorque(inv_dt); }
	public static boolean b2Joint_IsActive(int self) { return joint(self).IsActive(); }
	public static int new_b2JointDef() { return put(new JointDef()); }
	public static void delete_b2JointDef(int self) { drop(self); }
	public static int b2JointDef_bodyA_get(int self) { return put(jdef(self).bodyA); }
	public static int b2JointDef_bodyB_get(int self) { return put(jdef(self).bodyB); }
	public static boolean b2JointDef_collideConnected_get(int self) { return jdef(self).collideConnected; }
	public static void b2JointDef_bodyA_set(int self, int value) { jdef(self).bodyA = body(value); }
	public static void b2JointDef_bodyB_set(int self, int value) { jdef(self).bodyB = body(value); }
	public static void b2JointDef_collideConnected_set(int self, boolean value) { jdef(self).collideConnected = value; }

	// b2LineJoint, b2LineJointDef
	public static int SWIGb2LineJointUpcast(int cPtr) { return cPtr; }
	public static void delete_b2LineJoint(int self) { }
	public static int b2LineJoint_GetAnchorA(int self) { return anchorA(self); }
	public static int b2LineJoint_GetAnchorB(int self) { return anchorB(self); }
	public static int b2LineJoint_GetReactionForce(int self, float inv_dt) { return reaction(self, inv_dt); }
	public static float b2LineJoint_GetReactionTorque(int self, float inv_dt) { return joint(self).getReactionTorque(inv_dt); }
	public static boolean b2LineJoint_IsLimitEnabled(int self) { return line(self).isLimitEnabled(); }
	public static void b2LineJoint_EnableLimit(int self, boolean flag) { line(self).EnableLimit(flag); }
	public static float b2LineJoint_GetLowerLimit(int self) { return line(self).getLowerLimit(); }
	public static float b2LineJoint_GetUpperLimit(int self) { return line(self).getUpperLimit(); }
	public static void b2LineJoint_SetLimits(int self, float lower, float upper) { line(self).setLimits(lower, upper); }
	public static boolean b2LineJoint_IsMotorEnabled(int self) { return line(self).isMotorEnabled(); }
	public static void b2LineJoint_EnableMotor(int self, boolean flag) { line(self).EnableMotor(flag); }
	public static void b2LineJoint_SetMotorSpeed(int self, float speed) { line(self).setMotorSpeed(speed); }
	public static float b2LineJoint_GetMotorSpeed(int self) { return line(self).getMotorSpeed(); }
	public static void b2LineJoint_SetMaxMotorForce(int self, float force) { line(self).setMaxMotorForce(force); }
	public static float b2LineJoint_GetMaxMotorForce(int self) { return line(self).getMaxMotorForce(); }
	/** JBox2D 2.1 takes no inv_dt here (neither did Box2D 2.1) and returns the motor impulse. */
	public static float b2LineJoint_GetMotorForce(int self, float inv_dt) { return line(self).getMotorForce(); }
	public static float b2LineJoint_GetJointTranslation(int self) { return line(self).getJointTranslation(); }
	public static float b2LineJoint_GetJointSpeed(int self) { return line(self).getJointSpeed(); }
	public static int SWIGb2LineJointDefUpcast(int cPtr) { return cPtr; }
	public static int new_b2LineJointDef() { return put(new LineJointDef()); }
	public static void delete_b2LineJointDef(int self) { drop(self); }
	public static void b2LineJointDef_Initialize(int self, int bA, int bB, int anchor, int axis1) { ldef(self).initialize(body(bA), body(bB), vec(anchor), vec(axis1)); }
	public static int b2LineJointDef_localAnchorA_get(int self) { return put(ldef(self).localAnchorA); }
	public static int b2LineJointDef_localAnchorB_get(int self) { return put(ldef(self).localAnchorB); }
	public static int b2LineJointDef_localAxisA_get(int self) { return put(ldef(self).localAxisA); }
	public static void b2LineJointDef_localAnchorA_set(int self, int value) { ldef(self).localAnchorA.set(vec(value)); }
	public static void b2LineJointDef_localAnchorB_set(int self, int value) { ldef(self).localAnchorB.set(vec(value)); }
	public static void b2LineJointDef_localAxisA_set(int self, int value) { ldef(self).localAxisA.set(vec(value)); }
	public static boolean b2LineJointDef_enableLimit_get(int self) { return ldef(self).enableLimit; }
	public static void b2LineJointDef_enableLimit_set(int self, boolean value) { ldef(self).enableLimit = value; }
	public static float b2LineJointDef_lowerTranslation_get(int self) { return ldef(self).lowerTranslation; }
	public static void b2LineJointDef_lowerTranslation_set(int self, float value) { ldef(self).lowerTranslation = value; }
	public static float b2LineJointDef_upperTranslation_get(int self) { return ldef(self).upperTranslation; }
	public static void b2LineJointDef_upperTranslation_set(int self, float value) { ldef(self).upperTranslation = value; }
	public static boolean b2LineJointDef_enableMotor_get(int self) { return ldef(self).enableMotor; }
	public static void b2LineJointDef_enableMotor_set(int self, boolean value) { ldef(self).enableMotor = value; }
	public static float b2LineJointDef_maxMotorForce_get(int self) { return ldef(self).maxMotorForce; }
	public static void b2LineJointDef_maxMotorForce_set(int self, float value) { ldef(self).maxMotorForce = value; }
	public static float b2LineJointDef_motorSpeed_get(int self) { return ldef(self).motorSpeed; }
	public static void b2LineJointDef_motorSpeed_set(int self, float value) { ldef(self).motorSpeed = value; }

	// b2MassData
	public static int new_b2MassData() { return put(new MassData()); }
	public static void delete_b2MassData(int self) { drop(self); }
	public static float b2MassData_mass_get(int self) { return mass(self).mass; }
	public static void b2MassData_mass_set(int self, float value) { mass(self).mass = value; }
	public static int b2MassData_center_get(int self) { return put(mass(self).center); }
	public static void b2MassData_center_set(int self, int value) { mass(self).center.set(vec(value)); }
	public static float b2MassData_I_get(int self) { return mass(self).I; }
	public static void b2MassData_I_set(int self, float value) { mass(self).I = value; }

	// b2MouseJoint, b2MouseJointDef
	public static int SWIGb2MouseJointUpcast(int cPtr) { return cPtr; }
	public static void delete_b2MouseJoint(int self) { }
	public static int b2MouseJoint_GetAnchorA(int self) { return anchorA(self); }
	public static int b2MouseJoint_GetAnchorB(int self) { return anchorB(self); }
	public static int b2MouseJoint_GetReactionForce(int self, float inv_dt) { return reaction(self, inv_dt); }
	public static float b2MouseJoint_GetReactionTorque(int self, float inv_dt) { return joint(self).getReactionTorque(inv_dt); }
	public static float b2MouseJoint_GetDampingRatio(int self) { return mouse(self).getDampingRatio(); }
	public static float b2MouseJoint_GetFrequency(int self) { return mouse(self).getFrequency(); }
	public static float b2MouseJoint_GetMaxForce(int self) { return mouse(self).getMaxForce(); }
	public static int b2MouseJoint_GetTarget(int self) { return put(mouse(self).getTarget()); }
	public static void b2MouseJoint_SetDampingRatio(int self, float ratio) { mouse(self).setDampingRatio(ratio); }
	public static void b2MouseJoint_SetFrequency(int self, float hz) { mouse(self).setFrequency(hz); }
	public static void b2MouseJoint_SetMaxForce(int self, float force) { mouse(self).setMaxForce(force); }
	public static void b2MouseJoint_SetTarget__SWIG_0(int self, int target) { mouse(self).setTarget(vec(target)); }
	public static void b2MouseJoint_SetTarget__SWIG_1(int self, float x, float y) { mouse(self).setTarget(new Vec2(x, y)); }
	public static int SWIGb2MouseJointDefUpcast(int cPtr) { return cPtr; }
	public static int new_b2MouseJointDef() { return put(new MouseJointDef()); }
	public static void delete_b2MouseJointDef(int self) { drop(self); }
	public static float b2MouseJointDef_dampingRatio_get(int self) { return mdef(self).dampingRatio; }
	public static void b2MouseJointDef_dampingRatio_set(int self, float value) { mdef(self).dampingRatio = value; }
	public static float b2MouseJointDef_frequencyHz_get(int self) { return mdef(self).frequencyHz; }
	public static void b2MouseJointDef_frequencyHz_set(int self, float value) { mdef(self).frequencyHz = value; }
	public static float b2MouseJointDef_maxForce_get(int self) { return mdef(self).maxForce; }
	public static void b2MouseJointDef_maxForce_set(int self, float value) { mdef(self).maxForce = value; }
	public static int b2MouseJointDef_target_get(int self) { return put(mdef(self).target); }
	public static void b2MouseJointDef_target_set(int self, int value) { mdef(self).target.set(vec(value)); }

	// b2MyContactListener
	public static int new_b2MyContactListener() { return put(new Listener()); }
	public static void delete_b2MyContactListener(int self) { drop(self); }
	public static void b2MyContactListener_clear(int self) { lis(self).contactCount = lis(self).sensorCount = 0; }
	public static int b2MyContactListener_getContactCount(int self) { return lis(self).contactCount; }
	public static int b2MyContactListener_getSensorContactCount(int self) { return lis(self).sensorCount; }

	public static void b2MyContactListener_initiate(int self, int contactCapacity, int sensorCapacity)
	{
		Listener l = lis(self);
		l.contacts = new Record[contactCapacity];
		l.sensors = new Record[sensorCapacity];
		l.contactCount = l.sensorCount = 0;
	}

	public static void b2MyContactListener_put__SWIG_0(int self, int capacityIndex, int wrapper) { lis(self).contacts[capacityIndex] = rec(wrapper); }
	public static void b2MyContactListener_put__SWIG_1(int self, int capacityIndex, int sensorWrapper) { lis(self).sensors[capacityIndex] = rec(sensorWrapper); }
	public static void b2MyContactListener_setImpulseThreshold(int self, float impulseThreshold) { lis(self).threshold = impulseThreshold; }

	// b2MyHelper
	public static int new_b2MyHelper(int world) { return put(new Helper(world(world))); }
	public static void delete_b2MyHelper(int self) { drop(self); }
	public static int b2MyHelper_getContactListener(int self) { return put(helper(self).listener); }
	public static int b2MyHelper_getWorld(int self) { return put(helper(self).world); }

	/** A circle at the body origin. */
	public static int b2MyHelper_CreateCircle__SWIG_0(int self, int body, float radius, float density, float friction, float restitution)
	{
		CircleShape circle = new CircleShape();
		circle.m_radius = radius;
		return fixture(body, circle, density, friction, restitution);
	}

	public static int b2MyHelper_CreateCircle__SWIG_1(int self, int body, float x, float y, float radius, float density, float friction, float restitution)
	{
		CircleShape circle = new CircleShape();
		circle.m_p.set(x, y);
		circle.m_radius = radius;
		return fixture(body, circle, density, friction, restitution);
	}

	/** A box of full extents at the body origin. */
	public static int b2MyHelper_CreateRect__SWIG_0(int self, int body, float width, float height, float density, float friction, float restitution)
	{
		PolygonShape box = new PolygonShape();
		box.setAsBox(width / 2, height / 2);
		return fixture(body, box, density, friction, restitution);
	}

	public static int b2MyHelper_CreateRect__SWIG_1(int self, int body, float width, float height, float centerX, float centerY, float angle, float density, float friction, float restitution)
	{
		PolygonShape box = new PolygonShape();
		box.setAsBox(width / 2, height / 2, new Vec2(centerX, centerY), angle);
		return fixture(body, box, density, friction, restitution);
	}

	public static void b2MyHelper_CreateEdges(int self, int body, int vertices, float density, float friction, float restitution) { edges(body, verts(vertices), false, density, friction, restitution); }
	public static void b2MyHelper_CreateLoop(int self, int body, int vertices, float density, float friction, float restitution) { edges(body, verts(vertices), true, density, friction, restitution); }

	public static int b2MyHelper_CreatePolygon(int self, int body, int vertices, float density, float friction, float restitution)
	{
		PolygonShape polygon = new PolygonShape();
		polygon.set(verts(vertices), verts(vertices).length);
		return fixture(body, polygon, density, friction, restitution);
	}

	/** A box of the given thickness along each segment of the polyline. */
	public static void b2MyHelper_CreateProfileBoxes(int self, int body, int vertices, float density, float friction, float restitution, float thickness)
	{
		Vec2[] v = verts(vertices);
		for (int i = 0; i + 1 < v.length; i++)
		{
			Vec2 d = v[i + 1].sub(v[i]);
			PolygonShape box = new PolygonShape();
			box.setAsBox(d.length() / 2, thickness / 2, v[i].add(v[i + 1]).mulLocal(0.5f), (float) Math.atan2(d.y, d.x));
			fixture(body, box, density, friction, restitution);
		}
	}

	// b2MyVertices
	public static int new_b2MyVertices(int _count)
	{
		Vec2[] v = new Vec2[_count];
		for (int i = 0; i < _count; i++)
			v[i] = new Vec2();
		return put(v);
	}

	public static void delete_b2MyVertices(int self) { drop(self); }
	public static int b2MyVertices_Get(int self, int idx) { return put(verts(self)[idx]); }
	public static int b2MyVertices_GetCount(int self) { return verts(self).length; }
	public static int b2MyVertices_GetVertices(int self) { return put(verts(self)[0]); }
	public static void b2MyVertices_Set(int self, float x, float y, int idx) { verts(self)[idx].set(x, y); }

	// b2PrismaticJoint, b2PrismaticJointDef
	public static int SWIGb2PrismaticJointUpcast(int cPtr) { return cPtr; }
	public static void delete_b2PrismaticJoint(int self) { }
	public static int b2PrismaticJoint_GetAnchorA(int self) { return anchorA(self); }
	public static int b2PrismaticJoint_GetAnchorB(int self) { return anchorB(self); }
	public static int b2PrismaticJoint_GetReactionForce(int self, float inv_dt) { return reaction(self, inv_dt); }
	public static float b2PrismaticJoint_GetReactionTorque(int self, float inv_dt) { return joint(self).getReactionTorque(inv_dt); }
	public static void b2PrismaticJoint_EnableLimit(int self, boolean flag) { pris(self).enableLimit(flag); }
	public static void b2PrismaticJoint_EnableMotor(int self, boolean flag) { pris(self).enableMotor(flag); }
	public static float b2PrismaticJoint_GetJointSpeed(int self) { return pris(self).getJointSpeed(); }
	public static float b2PrismaticJoint_GetJointTranslation(int self) { return pris(self).getJointTranslation(); }
	public static float b2PrismaticJoint_GetLowerLimit(int self) { return pris(self).getLowerLimit(); }
	public static float b2PrismaticJoint_GetUpperLimit(int self) { return pris(self).getUpperLimit(); }
	/** No inv_dt in JBox2D 2.1: the motor impulse, as Box2D 2.1 gave. */
	public static float b2PrismaticJoint_GetMotorForce(int self, float inv_dt) { return pris(self).getMotorForce(); }
	public static float b2PrismaticJoint_GetMotorSpeed(int self) { return pris(self).getMotorSpeed(); }
	public static boolean b2PrismaticJoint_IsLimitEnabled(int self) { return pris(self).isLimitEnabled(); }
	public static boolean b2PrismaticJoint_IsMotorEnabled(int self) { return pris(self).isMotorEnabled(); }
	public static void b2PrismaticJoint_SetLimits(int self, float lower, float upper) { pris(self).setLimits(lower, upper); }
	public static void b2PrismaticJoint_SetMaxMotorForce(int self, float force) { pris(self).setMaxMotorForce(force); }
	public static void b2PrismaticJoint_SetMotorSpeed(int self, float speed) { pris(self).setMotorSpeed(speed); }
	public static int SWIGb2PrismaticJointDefUpcast(int cPtr) { return cPtr; }
	public static int new_b2PrismaticJointDef() { return put(new PrismaticJointDef()); }
	public static void delete_b2PrismaticJointDef(int self) { drop(self); }
	public static void b2PrismaticJointDef_Initialize(int self, int b1, int b2, int anchor, int axis) { pdef(self).initialize(body(b1), body(b2), vec(anchor), vec(axis)); }
	public static int b2PrismaticJointDef_localAnchorA_get(int self) { return put(pdef(self).localAnchorA); }
	public static int b2PrismaticJointDef_localAnchorB_get(int self) { return put(pdef(self).localAnchorB); }
	public static int b2PrismaticJointDef_localAxis1_get(int self) { return put(pdef(self).localAxis1); }
	public static void b2PrismaticJointDef_localAnchorA_set(int self, int value) { pdef(self).localAnchorA.set(vec(value)); }
	public static void b2PrismaticJointDef_localAnchorB_set(int self, int value) { pdef(self).localAnchorB.set(vec(value)); }
	public static void b2PrismaticJointDef_localAxis1_set(int self, int value) { pdef(self).localAxis1.set(vec(value)); }
	public static boolean b2PrismaticJointDef_enableLimit_get(int self) { return pdef(self).enableLimit; }
	public static void b2PrismaticJointDef_enableLimit_set(int self, boolean value) { pdef(self).enableLimit = value; }
	public static boolean b2PrismaticJointDef_enableMotor_get(int self) { return pdef(self).enableMotor; }
	public static void b2PrismaticJointDef_enableMotor_set(int self, boolean value) { pdef(self).enableMotor = value; }
	public static float b2PrismaticJointDef_lowerTranslation_get(int self) { return pdef(self).lowerTranslation; }
	public static void b2PrismaticJointDef_lowerTranslation_set(int self, float value) { pdef(self).lowerTranslation = value; }
	public static float b2PrismaticJointDef_upperTranslation_get(int self) { return pdef(self).upperTranslation; }
	public static void b2PrismaticJointDef_upperTranslation_set(int self, float value) { pdef(self).upperTranslation = value; }
	public static float b2PrismaticJointDef_maxMotorForce_get(int self) { return pdef(self).maxMotorForce; }
	public static void b2PrismaticJointDef_maxMotorForce_set(int self, float value) { pdef(self).maxMotorForce = value; }
	public static float b2PrismaticJointDef_motorSpeed_get(int self) { return pdef(self).motorSpeed; }
	public static void b2PrismaticJointDef_motorSpeed_set(int self, float value) { pdef(self).motorSpeed = value; }
	public static float b2PrismaticJointDef_referenceAngle_get(int self) { return pdef(self).referenceAngle; }
	public static void b2PrismaticJointDef_referenceAngle_set(int self, float value) { pdef(self).referenceAngle = value; }

	// b2RevoluteJoint, b2RevoluteJointDef
	public static int SWIGb2RevoluteJointUpcast(int cPtr) { return cPtr; }
	public static void delete_b2RevoluteJoint(int self) { }
	public static int b2RevoluteJoint_GetAnchorA(int self) { return anchorA(self); }
	public static int b2RevoluteJoint_GetAnchorB(int self) { return anchorB(self); }
	public static int b2RevoluteJoint_GetReactionForce(int self, float inv_dt) { return reaction(self, inv_dt); }
	public static float b2RevoluteJoint_GetReactionTorque(int self, float inv_dt) { return joint(self).getReactionTorque(inv_dt); }
	public static void b2RevoluteJoint_EnableLimit(int self, boolean flag) { rev(self).enableLimit(flag); }
	public static void b2RevoluteJoint_EnableMotor(int self, boolean flag) { rev(self).enableMotor(flag); }
	public static float b2RevoluteJoint_GetJointAngle(int self) { return rev(self).getJointAngle(); }
	public static float b2RevoluteJoint_GetJointSpeed(int self) { return rev(self).getJointSpeed(); }
	public static float b2RevoluteJoint_GetLowerLimit(int self) { return rev(self).getLowerLimit(); }
	public static float b2RevoluteJoint_GetUpperLimit(int self) { return rev(self).getUpperLimit(); }
	public static float b2RevoluteJoint_GetMotorSpeed(int self) { return rev(self).m_motorSpeed; }
	/** No inv_dt in JBox2D 2.1: the motor impulse, as Box2D 2.1 gave. */
	public static float b2RevoluteJoint_GetMotorTorque(int self, float inv_dt) { return rev(self).getMotorTorque(); }
	public static boolean b2RevoluteJoint_IsLimitEnabled(int self) { return rev(self).isLimitEnabled(); }
	public static boolean b2RevoluteJoint_IsMotorEnabled(int self) { return rev(self).isMotorEnabled(); }
	public static void b2RevoluteJoint_SetLimits(int self, float lower, float upper) { rev(self).setLimits(lower, upper); }
	public static void b2RevoluteJoint_SetMaxMotorTorque(int self, float torque) { rev(self).setMaxMotorTorque(torque); }
	public static void b2RevoluteJoint_SetMotorSpeed(int self, float speed) { rev(self).setMotorSpeed(speed); }
	public static int SWIGb2RevoluteJointDefUpcast(int cPtr) { return cPtr; }
	public static int new_b2RevoluteJointDef() { return put(new RevoluteJointDef()); }
	public static void delete_b2RevoluteJointDef(int self) { drop(self); }
	public static void b2RevoluteJointDef_Initialize(int self, int bA, int bB, int anchor) { rdef(self).initialize(body(bA), body(bB), vec(anchor)); }
	public static int b2RevoluteJointDef_localAnchorA_get(int self) { return put(rdef(self).localAnchorA); }
	public static int b2RevoluteJointDef_localAnchorB_get(int self) { return put(rdef(self).localAnchorB); }
	public static void b2RevoluteJointDef_localAnchorA_set(int self, int value) { rdef(self).localAnchorA.set(vec(value)); }
	public static void b2RevoluteJointDef_localAnchorB_set(int self, int value) { rdef(self).localAnchorB.set(vec(value)); }
	public static float b2RevoluteJointDef_referenceAngle_get(int self) { return rdef(self).referenceAngle; }
	public static void b2RevoluteJointDef_referenceAngle_set(int self, float value) { rdef(self).referenceAngle = value; }
	public static boolean b2RevoluteJointDef_enableLimit_get(int self) { return rdef(self).enableLimit; }
	public static void b2RevoluteJointDef_enableLimit_set(int self, boolean value) { rdef(self).enableLimit = value; }
	public static float b2RevoluteJointDef_lowerAngle_get(int self) { return rdef(self).lowerAngle; }
	public static void b2RevoluteJointDef_lowerAngle_set(int self, float value) { rdef(self).lowerAngle = value; }
	public static float b2RevoluteJointDef_upperAngle_get(int self) { return rdef(self).upperAngle; }
	public static void b2RevoluteJointDef_upperAngle_set(int self, float value) { rdef(self).upperAngle = value; }
	public static boolean b2RevoluteJointDef_enableMotor_get(int self) { return rdef(self).enableMotor; }
	public static void b2RevoluteJointDef_enableMotor_set(int self, boolean value) { rdef(self).enableMotor = value; }
	public static float b2RevoluteJointDef_motorSpeed_get(int self) { return rdef(self).motorSpeed; }
	public static void b2RevoluteJointDef_motorSpeed_set(int self, float value) { rdef(self).motorSpeed = value; }
	public static float b2RevoluteJointDef_maxMotorTorque_get(int self) { return rdef(self).maxMotorTorque; }
	public static void b2RevoluteJointDef_maxMotorTorque_set(int self, float value) { rdef(self).maxMotorTorque = value; }

	// b2Vec2
	public static int new_b2Vec2__SWIG_0() { return put(new Vec2()); }
	public static int new_b2Vec2__SWIG_1(float x, float y) { return put(new Vec2(x, y)); }
	public static void delete_b2Vec2(int self) { drop(self); }
	public static boolean b2Vec2_IsValid(int self) { return vec(self).isValid(); }
	public static float b2Vec2_Length(int self) { return vec(self).length(); }
	public static float b2Vec2_LengthSquared(int self) { return vec(self).lengthSquared(); }
	public static float b2Vec2_Normalize(int self) { return vec(self).normalize(); }
	public static void b2Vec2_Set(int self, float x_, float y_) { vec(self).set(x_, y_); }
	public static void b2Vec2_SetZero(int self) { vec(self).setZero(); }
	public static void b2Vec2_x_set(int self, float value) { vec(self).x = value; }
	public static float b2Vec2_x_get(int self) { return vec(self).x; }
	public static void b2Vec2_y_set(int self, float value) { vec(self).y = value; }
	public static float b2Vec2_y_get(int self) { return vec(self).y; }

	// b2World
	/** Joints and fixtures the world destroys along with a body lose their handles too. */
	public static int new_b2World(int gravity, boolean doSleep)
	{
		World w = new World(new Vec2(vec(gravity)), doSleep);
		w.setDestructionListener(new DestructionListener()
		{
			public void sayGoodbye(Joint joint) { dropObject(joint); }
			public void sayGoodbye(Fixture fixture) { dropObject(fixture); }
		});
		return put(w);
	}

	/**
	 * Box2D's world destructor frees every body, fixture and joint. Here the JBox2D objects are
	 * only taken out of the table, so afterwards their handles resolve to null. Handles of defs,
	 * vectors, records, listeners and helpers stay valid, as native ones not owned by the world
	 * would.
	 */
	public static void delete_b2World(int self)
	{
		World w = world(self);
		if (w == null)
			return;
		for (Joint j = w.getJointList(); j != null; j = j.getNext())
			dropObject(j);
		for (Body b = w.getBodyList(); b != null; b = b.getNext())
		{
			for (Fixture f = b.getFixtureList(); f != null; f = f.getNext())
				dropObject(f);
			dropObject(b);
		}
		drop(self);
	}

	public static int b2World_CreateBody(int self, int def)
	{
		Body b = world(self).createBody(bdef(def));
		b.setUserData(new BodyData());
		return put(b);
	}

	public static int b2World_CreateJoint(int self, int def) { return put(world(self).createJoint(jdef(def))); }

	/** A body already destroyed (or never known) is left alone. */
	public static void b2World_DestroyBody(int self, int b)
	{
		// Box2D frees the body on the first DestroyBody, so a second call with the same pointer is
		// undefined there. Here the first call drops the handle, so the second finds null and does
		// nothing.
		Body body = body(b);
		if (body != null)
		{
			world(self).destroyBody(body);
			drop(b);
		}
	}

	/** Joints destroyed with their body have lost their handle, so a later destroy does nothing. */
	public static void b2World_DestroyJoint(int self, int j)
	{
		Joint joint = joint(j);
		if (joint != null)
		{
			world(self).destroyJoint(joint);
			drop(j);
		}
	}

	public static void b2World_ClearForces(int self) { world(self).clearForces(); }
	public static boolean b2World_GetAutoClearForces(int self) { return world(self).getAutoClearForces(); }
	public static int b2World_GetBodyCount(int self) { return world(self).getBodyCount(); }
	public static int b2World_GetContactCount(int self) { return world(self).getContactCount(); }
	public static int b2World_GetGravity(int self) { return put(new Vec2(world(self).getGravity())); }
	public static int b2World_GetJointCount(int self) { return world(self).getJointCount(); }
	public static int b2World_GetProxyCount(int self) { return world(self).getProxyCount(); }
	public static boolean b2World_IsLocked(int self) { return world(self).isLocked(); }
	public static void b2World_SetAutoClearForces(int self, boolean flag) { world(self).setAutoClearForces(flag); }
	public static void b2World_SetContinuousPhysics(int self, boolean flag) { world(self).setContinuousPhysics(flag); }
	public static void b2World_SetGravity(int self, int gravity) { world(self).setGravity(new Vec2(vec(gravity))); }
	public static void b2World_SetWarmStarting(int self, boolean flag) { world(self).setWarmStarting(flag); }
	public static void b2World_Step(int self, float dt, int velocityIterations, int positionIterations) { world(self).step(dt, velocityIterations, positionIterations); }
}
