/*
 * A spring rope drawn between two anchors that a ragdoll can grab along its length. On attach, one
 * shared hidden physics body is activated at the ragdoll's attached piece, joined to it and pulled
 * by a mouse joint toward a point near the spring, so the ragdoll is held against a capped force.
 * While attached, each update redraws the line through the attached piece; on detach the line
 * returns to a straight span. The body and mouse joint are static, so they are shared by all
 * springs, and the static initiate(Ragdoll) must run before attach to set the force limit.
 */
package com.brarotra.bomb.entities.pieces;

import com.brarotra.bomb.entities.Line;
import com.brarotra.bomb.entities.ragdolls.Piece;
import com.brarotra.bomb.entities.ragdolls.Ragdoll;
import com.brarotra.framework.math.MathUtils;
import com.brarotra.framework.math.Vector2;
import com.brarotra.framework.physics.MouseJoint;
import com.brarotra.framework.physics.PhysicsBodyUtil;
import com.brarotra.framework.physics.PhysicsManager;

import javax.microedition.khronos.opengles.GL10;

public class SpringPiece extends AttachablePiece
{
	private static float maxDragForce = 0;
	private static final float mass;

	public static final PhysicsBodyUtil physicsBodyUtil = new PhysicsBodyUtil();
	private static final MouseJoint mouseJoint;
	
	private float hittestWidth;
	private float hittestHeight;

	private Piece jointPiece;
	private Vector2 leftAnchor = new Vector2();
	private Vector2 rightAnchor = new Vector2();
	private Vector2 dragAnchor = new Vector2();

	private boolean updateLineTex;
	
	private Line line;
	
	static
	{
		physicsBodyUtil.setBody(0, 0, 0, 0);
		// A circle of radius catchThreshold is built to read its mass; it stays inactive and does
		// not collide until a spring is grabbed.
		PhysicsManager.instance.createCircle(physicsBodyUtil.getBody(), catchThreshold, Piece.density, 0, 0);
		mass = physicsBodyUtil.GetMass();
		physicsBodyUtil.setCollision(false);
		physicsBodyUtil.setActive(false);
		
		mouseJoint = new MouseJoint();
	}
	
	public static void initiate(Ragdoll ragdoll)
	{
		// The force limit is eight times the combined weight of the spring body and the ragdoll.
		maxDragForce = (mass + ragdoll.getMass()) * PhysicsManager.instance.getGravityY() * 8;
		
		physicsBodyUtil.setPosition(0, 0);
		physicsBodyUtil.setActive(false);
	}

	public SpringPiece(int index)
	{
		super(index);
		line = new Line();
	}

	@Override
	public void setPosition(float x, float y)
	{
		super.setPosition(x, y);
		leftAnchor.set(x - width * 0.5f, y);
		rightAnchor.set(x + width * 0.5f, y);
		
		updateLine();
	}

	@Override
	public boolean couldAttach(float x, float y, Vector2 projection)
	{
		return MathUtils.PointSegmentProjection(leftAnchor.X, leftAnchor.Y, rightAnchor.X, rightAnchor.Y, x, y, projection) && MathUtils.length(x - projection.X, y - projection.Y) < catchThreshold ;
	}

	@Override
	public void attach(Ragdoll ragdoll)
	{
		super.attach(ragdoll);

		jointPiece = ragdoll.getAttachedPiece();
		float x = jointPiece.getX();
		float y = jointPiece.getY();
		
		physicsBodyUtil.setActive(true);
		physicsBodyUtil.setPosition(x, y);
		ragdoll.attachJoint(physicsBodyUtil.getBody(), jointPiece.getBody(), x, y);
		
		float targetX = position.X;
		float targetY = position.Y;
		// The target X is 30% of the way from the grab point to the spring centre, at the spring's
		// Y; grabbing at x 100 on a spring centred at 200 gives 130.
		float offset = 0.3f; targetX = x + offset * (targetX - x);
		mouseJoint.createJoint(physicsBodyUtil.getBody(), targetX, targetY, maxDragForce, 4, 0.5f);

		updateLineTex = true;
	}

	@Override
	public void detach()
	{
		// The attached joint is removed while ragdoll is still set, before the base detach.
		ragdoll.removeAttachedJoint();
		super.detach();
		
		physicsBodyUtil.setActive(false);
		mouseJoint.removeJoint();
		// The drag anchor is cleared and the line is redrawn straight through the spring centre.
		dragAnchor.setZero();
		
		updateLine();
	}

	@Override
	public void fire(float scaleX, float scaleY)
	{
		fireRagdoll(fireSpeedX * scaleX, fireSpeedY * scaleY, rollSpeed * scaleX);
		dust(jointPiece, scaleX, scaleY);
	}

	@Override
	public boolean hitTest(float x, float y)
	{
		return noAttachTime <= 0 && Math.abs(x - position.X) < hittestWidth && Math.abs(y - position.Y) < hittestHeight;
	}

	public void initiate(float x, float topY, float w)
	{
		super.initiate();
		
		hittestWidth = w * 0.5f + hitTestThreshold;
		// Both extents come from w because the spring is sized as a w by w square.
		hittestHeight = w * 0.5f + hitTestThreshold;
		
		setSize(w, w);
		setPosition(0.5f * w + x, topY);
		topBound = topY;
	}

	@Override
	public void render(GL10 gl, float timeDelta)
	{
		line.render(gl, timeDelta);
	}

	@Override
	protected void updateInternal(float timeDelta)
	{
		super.updateInternal(timeDelta);
		
		if (ragdoll != null)
		{
			Piece jointPiece = ragdoll.getAttachedPiece();
			if (jointPiece != null)
				line.update(leftAnchor.X, leftAnchor.Y, jointPiece.getX(), jointPiece.getY(), rightAnchor.X, rightAnchor.Y, updateLineTex);
			// The texture flag is true only for the first update after attach.
			if (updateLineTex)
				updateLineTex = false;
		}
	}
	
	private void updateLine()
	{
		line.update(leftAnchor.X, leftAnchor.Y, position.X, position.Y, rightAnchor.X, rightAnchor.Y, true);
	}
}
