/*
 * An invisible carrier that takes over a ragdoll. attach() spawns a SoulPiece at the body, records
 * the ragdoll's motions and sets its alpha to 0. updateInternal() deactivates the ragdoll after
 * 0.26 s, then after 0.3 s moves its body to the stored target, fires it with zero velocity and
 * recycles the piece. It never renders, passes hit tests or attaches by touch.
 */
package com.brarotra.bomb.entities.pieces;

import com.brarotra.bomb.entities.PiecePool;
import com.brarotra.bomb.entities.ragdolls.Ragdoll;
import com.brarotra.bomb.levels.layout.LayoutItem;
import com.brarotra.bomb.manipulation.RagdollManipulator;
import com.brarotra.framework.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

public class AutoFlyingPiece extends AttachablePiece
{
	private float autoFlyingTime;
	private float targetX, targetY;
	private boolean isInvisible;

	public AutoFlyingPiece(int type)
	{
		super(type);
	}

	public void attach(Ragdoll ragdoll)
	{
		super.attach(ragdoll);
		// Activates the piece and adds it to the attachable list on each attach.
		super.initiate();

		SoulPiece soulPiece = (SoulPiece) PiecePool.instance.getPiece(LayoutItem.Type.Soul);
		soulPiece.initiate(ragdoll.getBodyX(), ragdoll.getBodyY());

		ragdoll.recordMotions();
		ragdoll.setAlpha(0);
		autoFlyingTime = 0;
		isInvisible = false;
	}

	public boolean couldAttach(float toucX, float touchY, Vector2 footPoint)
	{
		return false;
	}

	public boolean couldAutoFlying()
	{
		return false;
	}

	public void detach()
	{
		ragdoll.setActive(true);
		ragdoll.setAlpha(1);
		super.detach();
	}

	public void fire(float directionX, float directionY)
	{

	}

	public boolean hitTest(float touchX, float touchY)
	{
		return false;
	}

	public void render(GL10 gl, float deltaTime)
	{

	}

	@Override
	public void setPosition(float x, float y)
	{
		super.setPosition(x, y);
		topBound = position.Y - height;
	}

	public void setTarget(float x, float y)
	{
		this.targetX = x;
		this.targetY = y;
	}

	@Override
	protected void updateInternal(float deltaTime)
	{
		super.updateInternal(deltaTime);
		if (ragdoll != null)
		{
			autoFlyingTime += deltaTime;
			if (isInvisible)
			{
				if (autoFlyingTime >= 0.3f)
				{
					ragdoll.setBodyPosition(targetX, targetY, 0f);
					// By 0.3 s the 0.15 s grace time from attach() has run out, so fireRagdoll()
					// does release the ragdoll here.
					fireRagdoll(0, 0, 0);
					recycle();
				}
			}
			else
			{
				if (autoFlyingTime > 0.26f)
				{
					ragdoll.setActive(false);
					isInvisible = true;
				}
			}
			// While a ragdoll is carried, topBound follows the camera's Y rather than the piece's
			// position.
			topBound = RagdollManipulator.camera.getCameraY();
		}
	}
}
