/*
 * Runs a pickup that launches the active ragdoll upward when its body comes within reach.
 * updateInternal checks the distance each frame, calls the static fire, grants a perfect jump and
 * recycles; fire is also called by killed monster and poor-guy pieces.
 */
package com.brarotra.bomb.entities.pieces;

import com.brarotra.bomb.entities.ragdolls.Ragdoll;
import com.brarotra.bomb.manipulation.RagdollManipulator;
import com.brarotra.bomb.sounds.SoundManager;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.math.MathUtils;
import com.brarotra.framework.physics.PhysicsManager;
import com.brarotra.ndk.graphics.Sprite2D;
import com.sk.bomber.R;

import javax.microedition.khronos.opengles.GL10;

public class PowerupPiece extends AbstractPiece
{
	public static final float radius = GraphicsManager.screenWidth(0.04f);
	private static final float hitTestDistanceSquare;
	public static final float fireSpeedY;
	
	static
	{
		// Reach is 1.2 radius plus 3 ragdoll body widths, squared for comparison.
		float distance = 1.2f * radius + 3 * RagdollManipulator.ragdollBodyWidth;
		hitTestDistanceSquare = distance * distance;
		// Launch speed comes from getVelocityYByGravity for 1.4 screen widths, negated for the
		// upward direction.
		fireSpeedY = -PhysicsManager.instance.getVelocityYByGravity(GraphicsManager.screenWidth(1.4f));
	}
	
	private Sprite2D sprite = new Sprite2D();
	
	private boolean isExploded;
	
	public PowerupPiece(int typeId)
	{
		super(typeId);
		
		sprite.setTexId(R.array.altas4_powerup);
		width = 2 * radius;
		sprite.setWidthConstrainProportion(width);
		// Height follows the sprite's proportions at a width of twice the radius.
		setSize(width, sprite.getHeight());
	}
	
	public void setPosition(float x, float y)
	{
		super.setPosition(x, y);
		sprite.setPosition(x, y);
		topBound = y - 0.5f * height;
	}
	
	@Override
	protected void updateInternal(float timeDelta)
	{
		if (!isExploded)
		{
			Ragdoll ragdoll = RagdollManipulator.instance.getActiveRagdoll();
			if (ragdoll != null && MathUtils.lengthSquare(ragdoll.getBodyX() - position.X, ragdoll.getBodyY() - position.Y) < hitTestDistanceSquare)
			{
				fire(ragdoll);
				RagdollManipulator.instance.perfectJump();
				// isExploded keeps the check from firing again until initiate clears it.
				isExploded = true;
				recycle();
			}
		}
	}

	@Override
	public void render(GL10 gl, float timeDelta)
	{
		sprite.render(timeDelta);
	}
	
	public static void fire(Ragdoll ragdoll)
	{
		ragdoll.detach();
		// After detaching from any held piece, the ragdoll keeps 40% of its horizontal velocity,
		// gets the fixed upward speed and no roll.
		ragdoll.fire(0.4f * ragdoll.getVelocityX(), fireSpeedY, 0);
		ragdoll.recordMotions();
		// Then comes invincibility via invincible(0.8f) and the power-jump sound.
		RagdollManipulator.instance.invincible(0.8f);
		SoundManager.instance.powerJump();
	}
	
	public void initiate(float x, float y)
	{
		super.initiate();
		isExploded = false;
		setPosition(x, y);
	}
}
