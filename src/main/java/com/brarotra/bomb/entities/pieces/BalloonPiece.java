/*
 * A balloon on a rope that lifts an attached ragdoll. One physics balloon body and one eight-brick
 * bridge are built in the static block and shared by every instance, and static initiate(Ragdoll)
 * sizes the lift for the ragdoll and parks them. attach() places body and rope at this piece and
 * joins a brick to the ragdoll's held piece. updateInternal() then copies the physics into sprite
 * and rope, pushes upward and in from the screen edges, and fades until the ragdoll is dropped;
 * after detach() it fades faster and recycles.
 */
package com.brarotra.bomb.entities.pieces;

import com.talravo.b2Body;
import com.talravo.b2Joint;
import com.talravo.b2Vec2;
import com.brarotra.bomb.entities.SegmentsLine;
import com.brarotra.bomb.entities.ragdolls.Piece;
import com.brarotra.bomb.entities.ragdolls.Ragdoll;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.math.MathUtils;
import com.brarotra.framework.math.Vector2;
import com.brarotra.framework.physics.Bridge;
import com.brarotra.framework.physics.PhysicsBodyUtil;
import com.brarotra.framework.physics.PhysicsManager;
import com.brarotra.ndk.graphics.Sprite2D;
import com.sk.bomber.R;

import javax.microedition.khronos.opengles.GL10;

public class BalloonPiece extends AttachablePiece
{
	/**
	 * Force that cancels gravity on balloon, rope and 1.1 times the ragdoll's mass; it stays 0
	 * until static initiate(Ragdoll) runs.
	 */
	private static float balanceForceY;
	private static final int brickCount = 8;
	private static final float rollSpeed = (float)Math.PI * 8f;
	private static final float maxRisingSpeed = -GraphicsManager.screenWidth(1);
	private static final float screenWidth = GraphicsManager.screenWidth();
	private static final float radius = GraphicsManager.screenWidth(0.1f);
	private static final float thick = GraphicsManager.screenWidth(0.011f);
	private static final float brickLength = 5 * thick;
	/**
	 * 8 bricks of 5 thick each, so 40 thick, or 0.44 of the screen width.
	 */
	public static final float lineLength = brickCount * brickLength;
	/**
	 * The hit box is centred on the rope's midpoint (lineY) and reaches half the rope plus
	 * hitTestThreshold above and below it.
	 */
	private static final float hittestHeight = 0.5f * lineLength + hitTestThreshold;
	private static final float hittestWidth = hitTestThreshold;
	private static final PhysicsBodyUtil physicsBodyUtil;
	private static final Bridge bridge;
	private static final float mass;

	private static final Vector2 anchorWorld1 = new Vector2();
	private static final Vector2 anchorWorld2 = new Vector2();
	/**
	 * Scratch x,y pairs, one per brick, shared by all instances and rewritten before every line
	 * update.
	 */
	private static final float[] points = new float[2 * brickCount];

	private Sprite2D balloonSprite;

	private float alpha;
	private float lineY;
	private boolean isExploded;
	private SegmentsLine line;

	private Vector2 upAnchor = new Vector2();
	private Vector2 downAnchor = new Vector2();

	// the ragdoll piece that is joined to the line
	private Piece jointPiece;

	static
	{
		anchorWorld1.set(0, 0);
		anchorWorld2.set(0, lineLength);

		physicsBodyUtil = new PhysicsBodyUtil();
		float radiusWithBody = radius;
		// The body is placed one radius above the first anchor, then made non-colliding and
		// inactive until attach().
		physicsBodyUtil.setBody(0, anchorWorld1.X, anchorWorld1.Y - radiusWithBody, 0);
		PhysicsManager.instance.createCircle(physicsBodyUtil.getBody(), radiusWithBody, Piece.density, 0, 0);
		float balloonMass = physicsBodyUtil.GetMass();
		physicsBodyUtil.setCollision(false);
		physicsBodyUtil.setActive(false);

		bridge = new Bridge(anchorWorld1, anchorWorld2, brickLength, 2 * thick, brickCount, Piece.density * 10, 0, 0);
		b2Body[] bricks = bridge.getBodies();
		for (b2Body brick : bricks)
			brick.setFilter(0, 0, 0);
		float bridgeMass = bridge.getTotalMass();
		float totalMass = balloonMass + bridgeMass;
		// Joins the rope's head to the balloon body; the summed balloon and brick mass later feeds
		// balanceForceY.
		bridge.attachAnchorHead(physicsBodyUtil.getBody(),  anchorWorld1);
		bridge.setActive(false);
		mass = totalMass;
	}

	public BalloonPiece(int type)
	{
		super(type);
		balloonSprite = new Sprite2D();
		balloonSprite.setTexId(R.array.altas1_balloon);
		float size = 2.2f * radius;
		setSize(size, size);

		line = new SegmentsLine(points.length / 2, thick);
	}

	public static void initiate(Ragdoll ragdoll)
	{
		balanceForceY = -(mass + 1.1f * ragdoll.getMass()) * PhysicsManager.instance.getGravityY();

		physicsBodyUtil.setPosition(0, 0);
		physicsBodyUtil.setActive(false);
		bridge.setActive(false);
	}

	public void attach(Ragdoll ragdoll)
	{
		super.attach(ragdoll);
		ragdoll.zeroVelocity();

		physicsBodyUtil.setActive(true);
		physicsBodyUtil.setPosition(position.X, position.Y);
		physicsBodyUtil.zeroVelocity();

		float anchorY = position.Y + radius;

		anchorWorld1.set(position.X, anchorY);
		anchorWorld2.set(position.X, anchorY + lineLength);

		bridge.setActive(true);
		bridge.setPosition(anchorWorld1, anchorWorld2);

		jointPiece = ragdoll.getAttachedPiece();
		float x = jointPiece.getX();
		float y = jointPiece.getY();
		// Picks the brick at the held piece's height along the rope, clamped to 0..7; for example,
		// a piece 12 thick below anchorY gives 12 / 5 = 2.4, so brick 2, which is then moved onto
		// the piece and jointed.
		int index = Math.max(0, Math.min((int)((y - anchorY) / brickLength), brickCount - 1));
		b2Body brick = bridge.getBodies()[index];
		PhysicsBodyUtil.setPosition(brick, x, y);

		ragdoll.attachJoint(brick, jointPiece.getBody(), x, y);
	}

	@Override
	public boolean couldAttach(float toucX, float touchY, Vector2 vector)
	{
		// Projects the touch onto the rope between upAnchor and downAnchor into vector; a touch
		// counts only if the projection succeeds and lies within catchThreshold.
		if (MathUtils.PointSegmentProjection(upAnchor.X, upAnchor.Y, downAnchor.X, downAnchor.Y, toucX, touchY, vector))
		{
			if (MathUtils.length(toucX - vector.X, touchY - vector.Y) < catchThreshold)
				return true;
		}
		return false;
	}

	@Override
	public void detach()
	{
		ragdoll.removeAttachedJoint();
		super.detach();

		bridge.setActive(false);
		physicsBodyUtil.setActive(false);

		// From here on hitTest refuses touches and updateInternal fades the balloon out and
		// recycles it.
		isExploded = true;
	}

	public void fire(float directionX, float directionY)
	{
		fireRagdoll(fireSpeedX * directionX, fireSpeedY * directionY, rollSpeed * directionX);
		dust(jointPiece, directionX, directionY);
	}

	@Override
	public boolean hitTest(float touchX, float touchY)
	{
		if (isExploded)
			return false;
		return Math.abs(touchY - lineY) < hittestHeight && Math.abs(touchX - position.X) < hittestWidth;
	}

	public void initiate(float x, float y)
	{
		super.initiate();
		isExploded = false;
		alpha = 1.0f;
		setPosition(x, y, 0);

		float anchorY = y + radius;

		// Lays the rope points straight down from the balloon, brickLength apart, until physics
		// drives them.
		for (int i = 0; i < brickCount; i++)
		{
			points[2 * i] = x;
			points[2 * i + 1] = anchorY;
			anchorY += brickLength;
		}
		line.updateLines(points);
	}

	public void render(GL10 gl, float deltaTime)
	{
		gl.glColor4f(alpha, alpha, alpha, alpha);
		line.render(gl);
		balloonSprite.setColor(alpha);
		balloonSprite.render(deltaTime);
	}

	@Override
	public void setAngle(float angle)
	{
		super.setAngle(angle);
		balloonSprite.setAngle(angle);
	}

	@Override
	public void setPosition(float X, float Y)
	{
		super.setPosition(X, Y);
		balloonSprite.setPosition(X, Y);
		topBound = position.Y - height;

		float anchorY = Y + radius;
		// The rope's midpoint, used as the hit-box centre.
		lineY = anchorY + 0.5f * lineLength;
		upAnchor.set(position.X, anchorY);
		anchorY += lineLength;;
		downAnchor.set(position.X, anchorY);
	}

	@Override
	public void setSize(float width, float height)
	{
		super.setSize(width, height);
		balloonSprite.setSize(width, height);
	}

	@Override
	protected void updateInternal(float deltaTime)
	{
		super.updateInternal(deltaTime);

		if (ragdoll != null)
		{
			// Fades at 0.2 per second while carrying; starting from 1, ragdoll.detach() is called
			// after about 4.5 s, when alpha reaches 0.1.
			alpha -= 0.2f * deltaTime;
			if (alpha <= 0.1f)
			{
				ragdoll.detach();
				return;
			}
		}
		else if (isExploded)
		{
			// After the drop it fades at 0.6 per second, so from 0.1 it recycles about 0.17 s
			// later.
			alpha -= 0.6f * deltaTime;
			if (alpha <= 0)
			{
				recycle();
				return;
			}
		}

		topBound = position.Y - height;

		if (ragdoll != null)
		{
			//update line
			int index = 0;
			// Copies each non-null joint's first anchor, in screen units, into consecutive points.
			for (b2Joint joint : bridge.getJoints())
				if (joint != null)
				{
					b2Vec2 anchor = joint.GetAnchorA();
					points[2 * index] = PhysicsManager.physicsToScreen(anchor.getX());
					points[2 * index + 1] = PhysicsManager.physicsToScreen(anchor.getY());
					index++;
				}
			line.updateLines(points);

			float[] reference = physicsBodyUtil.syncPhysics();
			setPosition(
					PhysicsManager.physicsToScreen(reference[1]),
					PhysicsManager.physicsToScreen(reference[2]));
			setAngle(reference[3]);

			float forceX = 0.0f;
			float forceY = balanceForceY;

			// While the ragdoll's Y velocity is above maxRisingSpeed, the lift is boosted by 20%.
			if (ragdoll.getVelocityY() > maxRisingSpeed)
				forceY *= 1.2f;

			// Near the left or right edge, both the ragdoll and the balloon get a sideways force
			// of 6% of the base lift, with opposite signs for the two edges.
			if (position.X < radius)
			{
				forceX = -0.06f * balanceForceY;
				ragdoll.getBody().applyForce(forceX, 0);
			}
			else if (position.X > screenWidth - radius)
			{
				forceX = 0.06f * balanceForceY;
				ragdoll.getBody().applyForce(forceX, 0);
			}

			physicsBodyUtil.applyForce(forceX, forceY, position.X, position.Y);
		}
	}
}
