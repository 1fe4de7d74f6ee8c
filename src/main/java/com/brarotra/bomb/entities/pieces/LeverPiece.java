/*
 * A horizontal bar that a ragdoll can hang from. It swings about the end farther from the grab and
 * eases back to level after release. All levers share one static physics body, which is never made
 * static, and one RevoluteJoint. attach hinges that body to the ground at the chosen end and joins
 * the ragdoll to it. While held, updateInternal copies the body's angle to the sprite. detach
 * removes both joints and deactivates the body.
 */
package com.brarotra.bomb.entities.pieces;

import com.brarotra.bomb.entities.ragdolls.Piece;
import com.brarotra.bomb.entities.ragdolls.Ragdoll;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.math.MathUtils;
import com.brarotra.framework.math.Vector2;
import com.brarotra.framework.physics.PhysicsBodyUtil;
import com.brarotra.framework.physics.PhysicsManager;
import com.brarotra.framework.physics.RevoluteJoint;
import com.brarotra.ndk.graphics.Sprite2D;
import com.sk.bomber.R;

import javax.microedition.khronos.opengles.GL10;

public class LeverPiece extends AttachablePiece
{
	private static final PhysicsBodyUtil physicsBodyUtil;
	private static final float textureHeight;
	/**
	 * One hinge is reused by every lever and is removed on each detach.
	 */
	private static final RevoluteJoint leverJoint;

	static
	{
		physicsBodyUtil = new PhysicsBodyUtil();
		textureHeight = GraphicsManager.screenWidth(0.04f);

		physicsBodyUtil.setBody(0, 0, 0, 0);
		PhysicsManager.instance.createRect(physicsBodyUtil.getBody(), textureHeight * 8, textureHeight, Piece.density * 40, 0.1f, 0);
		physicsBodyUtil.setCollision(false);
		physicsBodyUtil.setActive(false);

		leverJoint = new RevoluteJoint();
	};

	public static void initiate(Ragdoll ragdoll)
	{
		physicsBodyUtil.setPosition(0, 0);
		physicsBodyUtil.setActive(false);
	}

	private Sprite2D sprite;
	private Vector2 leftAnchor;
	private Vector2 rightAnchor;

	private float hittestWidth;
	private float hittestHeight;

	private Piece jointPiece;
	private boolean isLeftAnchor;

	public LeverPiece(int id)
	{
		super(id);
		leftAnchor = new Vector2();
		rightAnchor = new Vector2();

		sprite = new Sprite2D();
		sprite.setTexId(R.array.altas1_lever);
	}

	public void initiate(float x, float y, float width)
	{
		super.initiate();

		setSize(width, textureHeight);
		setPosition(x + width * 0.5f, y + height * 0.5f);
		topBound = y;
	}

	@Override
	public void attach(Ragdoll ragdoll)
	{
		super.attach(ragdoll);

		// Save the joint point
		jointPiece = ragdoll.getAttachedPiece();
		float pointX = jointPiece.getX();
		float pointY = jointPiece.getY();

		// Rotate
		isLeftAnchor = pointX > position.X;
		Vector2 anchor = isLeftAnchor ? leftAnchor : rightAnchor;

		// Joint
		physicsBodyUtil.setActive(true);
		physicsBodyUtil.setPosition(position.X, position.Y);
		// The body starts level, matching the anchors, which are computed for an unrotated bar.
		physicsBodyUtil.setAngle(0);
		leverJoint.jointBodies(PhysicsManager.instance.getGroundBody(), physicsBodyUtil.getBody(), anchor.X, anchor.Y, 0, 0);
		ragdoll.attachJoint(physicsBodyUtil.getBody(), jointPiece.getBody(), pointX, pointY);
	}

	@Override
	public boolean couldAttach(float x, float y, Vector2 nearestPoint)
	{
		return MathUtils.PointSegmentProjection(leftAnchor.X, leftAnchor.Y, rightAnchor.X, rightAnchor.Y, x, y, nearestPoint)
				&& MathUtils.length(x - nearestPoint.X, y - nearestPoint.Y) < catchThreshold;
	}

	@Override
	public void detach()
	{
		// Same order as a break piece: the joint goes first, while the ragdoll field is still set.
		ragdoll.removeAttachedJoint();
		super.detach();

		// Breaks
		physicsBodyUtil.setActive(false);
		leverJoint.removeJoint();
	}

	@Override
	public void fire(float directionX, float directionY)
	{		
		fireRagdoll(fireSpeedX * directionX, fireSpeedY * directionY, rollSpeed * directionX);
		dust(jointPiece, directionX, directionY);
	}

	@Override
	public boolean hitTest(float screenX, float screenY)
	{
		return (noAttachTime <= 0 && Math.abs(screenX - position.X) < hittestWidth && Math.abs(screenY - position.Y) < hittestHeight);
	}

	@Override
	public void render(GL10 gl, float deltaTime)
	{
		sprite.render(deltaTime);
	}

	@Override
	public void setPosition(float x, float y)
	{
		super.setPosition(x, y);
		sprite.setPosition(x, y);
		// The anchors are the ends of the bar's centre line. They are not rotated with the sprite,
		// so the free end always swings around a fixed pin.
		leftAnchor.set(x - width * 0.5f, y);
		rightAnchor.set(x + width * 0.5f, y);
	}

	@Override
	public void setSize(float width, float height)
	{
		hittestWidth = width * 0.5f + hitTestThreshold;
		hittestHeight = height * 0.5f + hitTestThreshold;
		sprite.setSize(width, height);
		super.setSize(width, height);
	}

	@Override
	protected void updateInternal(float deltaTime)
	{
		super.updateInternal(deltaTime);

		if (ragdoll != null)
		{
			// Indices 1 and 2 are read as the body's physics position and index 3 as its angle.
			// Both positions are converted to screen units.
			float[] data = physicsBodyUtil.syncPhysics();
			// The angle is wrapped by constrainPi before being stored, so the release decay starts
			// from the wrapped value.
			angle = MathUtils.constrainPi(data[3]);
			sprite.setPosition(PhysicsManager.physicsToScreen(data[1]), PhysicsManager.physicsToScreen(data[2]), angle);
		}
		else if (angle != 0)
		{
			// After release the angle shrinks by 10% per update, whatever deltaTime is, and snaps
			// to 0 below 0.05. For example, 0.5 reaches 0 after 22 updates.
			angle *= 0.9f;
			if (Math.abs(angle) < 0.05f)
				angle = 0;
			
			// The sprite centre is placed half a width from the pinned end along the current
			// angle, so the bar turns about that end. The left pin adds the offset, and the right
			// pin subtracts it.
			float deltaX = width * 0.5f * (float)Math.cos(angle);
			float deltaY = width * 0.5f * (float)Math.sin(angle);
			if (isLeftAnchor)
			{
				sprite.setPosition(leftAnchor.X + deltaX, leftAnchor.Y + deltaY, angle);
			}
			else
			{
				sprite.setPosition(rightAnchor.X - deltaX, rightAnchor.Y - deltaY, angle);
			}
		}
	}
}
