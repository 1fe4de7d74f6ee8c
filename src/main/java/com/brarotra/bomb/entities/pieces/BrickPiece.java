/*
 * A wall brick, thick wide and of a given height, that stays static until the camera check on a
 * point fallThreshold past its top passes. Then it becomes dynamic and runs the normal physics
 * update.
 */
package com.brarotra.bomb.entities.pieces;

import com.brarotra.bomb.manipulation.RagdollManipulator;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.math.MathUtils;
import com.brarotra.ndk.graphics.Sprite2D;
import com.sk.bomber.R;

public class BrickPiece extends PhysicsPiece
{
	public static final float thick;
	public static final float fallThreshold;
	
	static
	{
		thick = GraphicsManager.screenWidth(0.050f);
		fallThreshold = thick * 2f;
	}

	private boolean falling;

	public BrickPiece(int id)
	{
		super(id);
		texture = new Sprite2D();
		texture.setTexId(R.array.altas2_brick);
	}
	
	public void initiate(float x, float y, float height)
	{
		super.initiate();
		falling = false;
		setSize(thick, height);		
		// The bounding radius is half the diagonal of the brick.
		boundingRadius = MathUtils.length(width, height) * 0.5f;
		setPosition(x + width * 0.5f, y + height * 0.5f, 0f);
		initiateRectPhysics(width, height);
		setStatic();
	}
	
	@Override
	protected void updateInternal(float deltaTime)
	{
		// Until it falls, the inherited update is skipped entirely.
		if (falling)
		{
			super.updateInternal(deltaTime);
		}
		else if (RagdollManipulator.camera.isYBelowTop(topBound - fallThreshold))
		{
			// The switch happens once; falling latches it until the next initiate.
			setDynamic();
			falling = true;
		}
	}
}
