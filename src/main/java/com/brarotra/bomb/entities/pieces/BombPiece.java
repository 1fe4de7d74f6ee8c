/*
 * A harmful bomb that loops its idle animation until RagdollManipulator offers a ragdoll to hurt
 * whose body is close enough. It then triggers the manipulator's explosion and plays the one-shot
 * explode animation at its spot. render() recycles the bomb once that animation stops.
 */
package com.brarotra.bomb.entities.pieces;

import com.brarotra.bomb.entities.ragdolls.Ragdoll;
import com.brarotra.bomb.manipulation.RagdollManipulator;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.math.MathUtils;
import com.brarotra.ndk.graphics.SequentialSprite;
import com.sk.bomber.R;

import javax.microedition.khronos.opengles.GL10;

public class BombPiece extends AbstractPiece
{
	public final static float radius = GraphicsManager.screenWidth(0.06f);
	private static final float hitTestDistanceSquare;
	static
	{
		// Hit distance is 0.7 of the bomb's radius plus the ragdoll's body width, squared once so
		// updateInternal compares squared lengths with no square root.
		float hitDistance = radius * 0.7f + RagdollManipulator.ragdollBodyWidth;
		hitTestDistanceSquare = hitDistance * hitDistance;
	}

	private boolean isExploded;
	private SequentialSprite sprite, explodeSprite;

	public BombPiece(int type)
	{
		super(type);
		sprite = new SequentialSprite();
		sprite.setTexId(R.array.altas4_bomb);
		sprite.setChangeTime(0.1f);
		sprite.setLoop(true);
		sprite.setStop(false);

		explodeSprite = new SequentialSprite();
		explodeSprite.setTexId(R.array.altas4_explode);
		explodeSprite.setChangeTime(0.1f);
		explodeSprite.setLoop(false);
		explodeSprite.setStop(true);

		setSize(radius * 2, radius * 2);
	}

	public boolean couldAutoFlying()
	{
		return false;
	}

	public void initiate(float x, float y)
	{
		super.initiate();
		isExploded = false;
		setPosition(x, y);
	}

	public boolean isHarm()
	{
		return true;
	}

	public void render(GL10 gl, float deltaTime)
	{
		if (isExploded)
		{
			explodeSprite.render(deltaTime);
			if (explodeSprite.isStopped())
				recycle();
		}
		else
			sprite.render(deltaTime);
	}

	@Override
	public void setPosition(float x, float y)
	{
		super.setPosition(x, y);
		sprite.setPosition(x, y);
		// Top edge that the base update checks against the camera when deciding to recycle.
		topBound = y - radius;
	}

	@Override
	public void setSize(float width, float height)
	{
		super.setSize(width, height);
		sprite.setWidthConstrainProportion(width);
		sprite.setOffset(-0.2f * width, 0);
		// The explode animation is twice the bomb's width in height.
		explodeSprite.setHeightConstrainProportion(2 * width);
	}

	@Override
	protected void updateInternal(float deltaTime)
	{
		if (!isExploded)
		{
			// Checked each frame only until the bomb explodes, so it explodes at most once per
			// initiate().
			Ragdoll ragdoll = RagdollManipulator.instance.tryToHurtRagdoll();
			if (ragdoll != null)
			{
				if (MathUtils.lengthSquare(ragdoll.getBodyX() - position.X, ragdoll.getBodyY() - position.Y) < hitTestDistanceSquare)
				{
					RagdollManipulator.instance.explode();
					explodeSprite.setPosition(position.X, position.Y);
					explodeSprite.setStop(false);
					isExploded = true;
				}
			}
		}
	}
}
