/*
 * Exercises the physics wrapper on one shared world. The @BeforeClass setup runs once, so bodies,
 * joints and listeners stay in the world until a test removes them. For that reason each test
 * destroys what it made and places its bodies away from the others, for example at x -2000, or at
 * y 2000, 4000, 6000 and 8000. step() advances the world and then sends queued events, as a game
 * frame would.
 */
package com.brarotra.framework.physics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.CollisionEvent;
import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.math.Vector2;
import com.talravo.b2World;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The physics jobs through PhysicsManager, PhysicsBodyUtil and RevoluteJoint, set up as
 * GLScreenView does: gravity 30 with y down, a screen of 480 units being 10 physics units wide.
 */
public class PhysicsTest
{
	private static final PhysicsManager physics = PhysicsManager.instance;

	@BeforeClass
	public static void initiate()
	{
		physics.initiate(0, 0, 0, 0, 30);
		// 10/480 is about 0.0208 physics units per game unit. So 48 game units make 1 physics unit
		// and a radius of 24 becomes 0.5.
		PhysicsManager.setScaleIn(10f / 480);
	}

	private static void step(int frames)
	{
		for (int i = 0; i < frames; i++)
		{
			physics.update(1 / 60f, 5, 10);
			EventManager.getInstance().sendAll();
		}
	}

	private static PhysicsBodyUtil circle(int id, float x, float y, float radius)
	{
		PhysicsBodyUtil body = new PhysicsBodyUtil();
		body.setBody(id, x, y, 0);
		physics.createCircle(body.getBody(), radius, 2, 0.3f, 0);
		return body;
	}

	@Test
	public void dynamicBodyFallsStaticStaysAndMassesFollowTheGameSizes()
	{
		PhysicsBodyUtil ball = circle(1, -2000, 0, 24);
		PhysicsBodyUtil plank = new PhysicsBodyUtil();
		plank.setBody(2, -1000, 0, 0);
		physics.createRect(plank.getBody(), 96, 48, 3, 0.5f, 0);
		// A bridge brick, as Bridge passes it: width, height, centre, angle, density...
		physics.createRect(plank.getBody(), 48, 48, 0, 0, (float) Math.PI / 2, 1, 0.5f, 0);
		// Radius 0.5 at density 2; full 2 x 1 at density 3 plus 1 x 1 at density 1.
		assertEquals(2 * Math.PI * 0.25, ball.GetMass(), 1e-3);
		assertEquals(7, plank.GetMass(), 1e-3);
		plank.setStatic();

		step(60);

		float[] state = ball.syncPhysics();
		assertEquals(1, state[0], 0);
		// After 60 steps of 1/60 s the ball has fallen about ½ × 30 × 1² = 15 physics units from y
		// 0. The tolerance of 1 allows for stepwise integration.
		assertEquals(0.5f * 30, state[2], 1);
		state = plank.syncPhysics();
		// Index 1 holds x in physics units: -1000 × 10/480 ≈ -20.83. Index 2 stays 0 because the
		// static plank does not fall.
		assertEquals(-1000 * 10f / 480, state[1], 1e-4);
		assertEquals(0, state[2], 0);
		ball.destroyBody();
		plank.destroyBody();
	}

	@Test
	public void revoluteJointKeepsBodiesTogetherWithinItsLimits()
	{
		PhysicsBodyUtil post = circle(3, 0, 2000, 10);
		post.setStatic();
		PhysicsBodyUtil arm = new PhysicsBodyUtil();
		arm.setBody(4, 48, 2000, 0);
		physics.createRect(arm.getBody(), 96, 10, 2, 0.5f, 0);
		RevoluteJoint joint = new RevoluteJoint();
		// The anchor is the post's centre (0, 2000), and the limits are ±0.3 rad.
		joint.jointBodies(post.getBody(), arm.getBody(), 0, 2000, -0.3f, 0.3f);

		// Unlimited, gravity would swing the arm down to about pi/2.
		step(120);

		Vector2 anchor = joint.getPosition();
		Vector2 centre = new Vector2();
		arm.getPosition(centre);
		// The arm's centre starts 48 units right of the anchor; keeping that distance shows the
		// joint held the arm.
		assertEquals(48, Math.hypot(centre.X - anchor.X, centre.Y - anchor.Y), 1);
		// Gravity turns the arm until it rests at the 0.3 limit; the tolerance is 0.05.
		assertEquals(0.3f, joint.getJointAngle(), 0.05f);
		// Jointing the same pair again replaces the joint.
		int joints = physics.getWorld().GetJointCount();
		joint.jointBodies(post.getBody(), arm.getBody(), 0, 2000, -0.3f, 0.3f);
		assertEquals(joints, physics.getWorld().GetJointCount());
		joint.removeJoint();
		post.destroyBody();
		arm.destroyBody();
	}

	@Test
	public void landingIsPostedWithTheGameIdsAndTheGroundCanGo()
	{
		// A 480 by 48 rectangle on the ground body. The ball starts at y -120 with radius 24, so
		// with y down, gravity carries it onto the ground.
		physics.createRect(physics.getGroundBody(), 480, 48, 1, 0.5f, 0);
		PhysicsBodyUtil ball = circle(42, 0, -120, 24);
		final float[] hit = new float[3];
		final Vector2 pos = new Vector2();
		EventListener listener = new EventListener()
		{
			public void HandleEvent(AbstractEvent event)
			{
				CollisionEvent collision = (CollisionEvent) event;
				collision.getCollisionPos(pos);
				hit[0]++;
				// Asks for the id of the body that is not 42; for the ground the test expects -1.
				hit[1] = collision.tryGetOtherId(42);
				hit[2] = pos.Y;
			}
		};
		EventManager.getInstance().addListener(EventType.Collide, listener);

		step(60);

		assertTrue(hit[0] > 0);
		assertEquals(-1, hit[1], 0);
		// The ground is 48 tall and centred at y 0, so its top is at -24, which is where contact
		// should be reported.
		assertEquals(-24, hit[2], 2);

		physics.clearContacts();
		physics.destoryGround();
		// Reset so that only collisions after the ground is gone are counted.
		hit[0] = 0;
		step(30);
		assertEquals(0, hit[0], 0);
		// The resting centre is near -48 game units, or -1 physics unit. Half a second of falling
		// covers about ½ × 30 × 0.5² ≈ 3.75, so y passes 0.
		assertTrue(ball.syncPhysics()[2] > 0);
		EventManager.getInstance().removeListener(EventType.Collide, listener);
		ball.destroyBody();
	}

	@Test
	public void aBodyHandedToAnotherUtilIsSyncedAndItsVelocityScaled()
	{
		PhysicsBodyUtil ball = circle(7, 0, 6000, 10);
		PhysicsBodyUtil other = new PhysicsBodyUtil();
		other.setBody(ball.getBody());
		// Read through the second util: 6000 × 10/480 = 125.
		assertEquals(6000 * 10f / 480, other.syncPhysics()[2], 1e-3);

		other.setLinearVelocity(100, -40);
		// Halving (100, -40) gives (50, -20), and it is read back through the first util, so both
		// utils act on the one body.
		other.scaleVelocity(0.5f);
		Vector2 velocity = new Vector2();
		ball.getLinearVelocity(velocity);
		assertEquals(50, velocity.X, 1e-3);
		assertEquals(-20, velocity.Y, 1e-3);
		ball.destroyBody();
	}

	@Test
	public void aFixedEntityKeepsItsPlace()
	{
		TextureEntity entity = new TextureEntity(10, 10);
		entity.createBody();
		entity.setPosition(240, 8000);
		// Placed at x 240, y 8000. With a fixed position, ten steps and a sync must leave both
		// coordinates unchanged.
		entity.setFixedPosition(true);
		step(10);
		entity.SyncPhysicsPosition();
		assertEquals(240, entity.getX(), 1e-3);
		assertEquals(8000, entity.getY(), 1e-3);
		entity.destroyBody();
	}

	@Test
	public void staleHandlesAfterABodyIsDestroyedAreHarmless()
	{
		b2World world = physics.getWorld();
		int joints = world.GetJointCount();
		PhysicsBodyUtil a = circle(5, 0, 4000, 10);
		PhysicsBodyUtil b = circle(6, 20, 4000, 10);
		RevoluteJoint joint = new RevoluteJoint();
		joint.jointBodies(a.getBody(), b.getBody(), 10, 4000, 0, 0);
		float[] before = a.syncPhysics().clone();

		// The joint goes with the body, and the util no longer reads it.
		a.destroyBody();
		assertArrayEquals(before, a.syncPhysics(), 0);
		joint.removeJoint();
		assertEquals(joints, world.GetJointCount());

		// Joins b to the ground, then destroys the ground before removeJoint. The count after two
		// steps must be back to what it was when the test began.
		joint.jointBodies(physics.getGroundBody(), b.getBody(), 10, 4000, 0, 0);
		physics.destoryGround();
		joint.removeJoint();
		step(2);
		assertEquals(joints, world.GetJointCount());
		b.destroyBody();
	}
}
