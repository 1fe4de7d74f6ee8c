/*
 * Pieces a ragdoll can hang on to. attach() stores the ragdoll with a short grace time,
 * fireRagdoll() launches it only after updateInternal() has counted that time down, and detach()
 * releases it with a longer one. initiate() and recycle() add the piece to and remove it from
 * RagdollManipulator's attachable list.
 */
package com.brarotra.bomb.entities.pieces;

import com.brarotra.bomb.entities.ragdolls.Piece;
import com.brarotra.bomb.entities.ragdolls.Ragdoll;
import com.brarotra.bomb.manipulation.RagdollManipulator;
import com.brarotra.bomb.ui.TopUI;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.math.Vector2;
import com.brarotra.framework.physics.PhysicsManager;

public abstract class AttachablePiece extends AbstractPiece
{
	public static final float rollSpeed = 40 * (float)Math.PI;
	/**
	 * Negated result of getVelocityYByGravity for half the screen width; fireSpeedX is a quarter
	 * of it with the sign flipped.
	 */
	public static final float fireSpeedY = (float)-PhysicsManager.instance.getVelocityYByGravity(GraphicsManager.screenWidth(0.5f));
	public static final float fireSpeedX = fireSpeedY * -0.25f;
	public static final float hitTestThreshold = 5 * RagdollManipulator.ragdollBodyWidth;
	public static final float catchThreshold = 2 * RagdollManipulator.ragdollBodyWidth;

	protected static Vector2 vector = new Vector2();

	/**
	 * Seconds left before fireRagdoll() may launch the ragdoll: set to 0.15 by attach() and 0.6 by
	 * detach(), then counted down each update.
	 */
	protected float noAttachTime;
	protected Ragdoll ragdoll;

	public AttachablePiece(int type)
	{
		super(type);
	}

	public void attach(Ragdoll ragdoll)
	{
		this.ragdoll = ragdoll;
		noAttachTime = 0.15f;
	}

	public abstract boolean couldAttach(float toucX, float touchY, Vector2 footPoint);

	public void detach()
	{
		ragdoll.releasePose();
		ragdoll = null;
		noAttachTime = 0.6f;
	}

	@Override
	protected void disposeInternal()
	{
		if (ragdoll != null)
			detach();
		super.disposeInternal();
	}

	public void dust(Piece piece, float directionX, float directionY)
	{
		// The dust angle negates the direction's Y and scales its X by 0.3; for example, direction
		// (1, 0) gives angle 0.
		RagdollManipulator.instance.dust(piece.getX(), piece.getY(), (float) Math.atan2(-directionY, directionX * 0.3f), -fireSpeedY * 0.3f, 0.2f);
	}

	public abstract void fire(float directionX, float directionY);

	public void fireRagdoll(float velocityX, float velocityY, float rollVelocity)
	{

		// Ignored while no ragdoll is held or the grace time has not run out; the arrow hint is
		// given as left when velocityX is negative.
		if (ragdoll != null && noAttachTime <= 0)
		{
			Ragdoll ragdoll = this.ragdoll;
			ragdoll.detach();
			ragdoll.fire(velocityX, velocityY, rollVelocity);
			TopUI.instance.arrow(velocityX < 0);
		}
	}

	@Override
	protected void initiate()
	{
		if (isRecycled)
		{
			super.initiate();
			noAttachTime = 0;
			RagdollManipulator.instance.addAttachable(this);
		}
	}

	@Override
	protected void recycle()
	{
		if (!isRecycled)
		{
			super.recycle();
			if (ragdoll != null)
				ragdoll.detach();
			RagdollManipulator.instance.removeAttachable(this);
		}
	}

	@Override
	protected void updateInternal(float deltaTime)
	{
		if (noAttachTime > 0)
			noAttachTime -= deltaTime;
	}
}
