/*
 * Pooled base piece: a new piece is hidden and unregistered, initiate() registers and shows it,
 * and recycle() hides it, unregisters it and hands it back to PiecePool. update() runs the
 * subclass step, then recycles the piece once its topBound is no longer above the camera's bottom.
 */
package com.brarotra.bomb.entities.pieces;

import com.brarotra.bomb.entities.PiecePool;
import com.brarotra.bomb.manipulation.RagdollManipulator;
import com.brarotra.framework.Skeleton.RenderableEntity;
import com.brarotra.framework.graphics.Renderable;

public abstract class AbstractPiece extends RenderableEntity
{
	/**
	 * Starts true so the first initiate() activates the piece; the flag stops initiate() and
	 * recycle() from acting twice in a row.
	 */
	protected boolean isRecycled = true;

	protected float topBound;

	protected final int type;

	public AbstractPiece(int type)
	{
		this.type = type;
		setPriority(Renderable.PRIORITY.LOW);
		unregister();
	}

	public boolean couldAutoFlying()
	{
		return true;
	}

	public int getType()
	{
		return type;
	}

	protected void initiate()
	{
		if (isRecycled)
		{
			isRecycled = false;
			register();
			setVisible(true);
		}
	}

	public boolean isHarm()
	{
		return false;
	}

	protected void recycle()
	{
		if (!isRecycled)
		{
			isRecycled = true;
			unregister();
			setVisible(false);
			PiecePool.instance.recycle(this);
		}
	}

	@Override
	public void update(float deltaTime)
	{
		updateInternal(deltaTime);
		if (!RagdollManipulator.camera.isYAboveBottom(topBound))
			recycle();
	}

	protected abstract void updateInternal(float deltaTime);
}
