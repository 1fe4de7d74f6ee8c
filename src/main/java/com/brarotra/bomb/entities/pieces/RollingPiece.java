/*
 * A spinning wheel that a ragdoll grabs when it comes within radius plus catchSpace of the centre.
 * initiate must run before use: it sets the radius and sprite size and picks a random spin. Each
 * update turns the wheel by rollingSpeed and passes the per-frame change in angle to a stick pose,
 * so the grabbing limb stays on the rim at the angle where it first caught on.
 */
package com.brarotra.bomb.entities.pieces;

import com.brarotra.bomb.entities.ragdolls.Piece;
import com.brarotra.bomb.entities.ragdolls.Ragdoll;
import com.brarotra.bomb.entities.ragdolls.RagdollModel;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.math.MathUtils;
import com.brarotra.framework.math.Vector2;
import com.brarotra.ndk.graphics.Sprite2D;
import com.sk.bomber.R;

import javax.microedition.khronos.opengles.GL10;

public class RollingPiece extends AttachablePiece
{
	/**
	 * hitTest uses this full margin, while couldAttach uses the smaller catchSpace, half of it.
	 */
	private static final float hitTestSpace = GraphicsManager.screenWidth(0.1f);
	private static final float standardSpeed = 3.1415927f;
	private static final float catchSpace = hitTestSpace * 0.5f;
	
	private Sprite2D sprite;
	
	private float rollingSpeed;
	private float radius;
	private float angleOffset;
	private Piece jointPiece;
	
	private RagdollModel.CirclePose pose;

	public RollingPiece(int index)
	{
		super(index);
		
		sprite = new Sprite2D();
		sprite.setTexId(R.array.altas1_roller);
	}

	@Override
	public boolean couldAttach(float x, float y, Vector2 projection)
	{
		return MathUtils.length(x - position.X, y - position.Y) < radius + catchSpace;
	}

	@Override
	public void attach(Ragdoll ragdoll)
	{
		super.attach(ragdoll);
		jointPiece = ragdoll.getAttachedPiece();
		
		vector.set(jointPiece.getX() - position.X, jointPiece.getY() - position.Y);
		// Angle from the wheel centre to the grabbing piece, minus the wheel's own angle, so the
		// pose starts where the limb touched.
		angleOffset = vector.getAngle() - angle;
		
		pose = this.ragdoll.stickPose(position.X, position.Y, radius, angle + angleOffset);
	}

	@Override
	public void detach()
	{
		super.detach();
		pose = null;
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
		return noAttachTime <= 0 && MathUtils.length(x - position.X, y - position.Y) < radius + hitTestSpace;
	}
	
	public void initiate(float x, float y, float r)
	{
		super.initiate();
		
		sprite.setWidthConstrainProportion(r * 2);
		
		radius = r;
		// From 0.9π to 1.2π, about 2.83 to 3.77 radians per second, with a random direction chosen
		// below.
		rollingSpeed = MathUtils.random(standardSpeed * 0.9f, standardSpeed * 1.2f);
		if (MathUtils.randomInt(2) == 0)
			rollingSpeed = -rollingSpeed;
		
		setPosition(x, y);
		
		// The top bound is the top of the circle.
		topBound = y - radius;
	}

	@Override
	public void render(GL10 gl, float timeDelta)
	{
		sprite.render(timeDelta);
	}

	@Override
	public void setPosition(float x, float y)
	{
		super.setPosition(x, y);
		sprite.setPosition(x, y);
	}	
	
	@Override
	protected void updateInternal(float timeDelta)
	{
		super.updateInternal(timeDelta);

		float old = angle;
		angle += rollingSpeed * timeDelta;
		// Wrapping keeps angle within (-2π, 2π) as long as one frame turns less than a full
		// circle.
		if (angle > MathUtils.TwoPI)
			angle -= MathUtils.TwoPI;
		else if (angle < -MathUtils.TwoPI)
			angle += MathUtils.TwoPI;
		sprite.setAngle(angle);
		
		if (ragdoll != null)
		{
			// Only the turn made this frame is passed, so the pose rotates with the wheel.
			pose.changePose(position.X, position.Y, radius, (angle - old));
			pose.update(timeDelta);
		}
	}
}
