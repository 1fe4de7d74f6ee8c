/*
 * A vertical bamboo pole that a grabbed ragdoll climbs at a fixed speed through a DeltaPose until
 * it passes a point near the top, where the pose is placed and blended into the balance animation.
 * attach records the body's height and creates the pose. updateInternal advances climbY and drives
 * the pose every frame while attached. detach drops the pose. No physics joint is involved.
 */
package com.brarotra.bomb.entities.pieces;

import com.brarotra.bomb.entities.ragdolls.Piece;
import com.brarotra.bomb.entities.ragdolls.Ragdoll;
import com.brarotra.bomb.entities.ragdolls.RagdollModel;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.math.MathUtils;
import com.brarotra.framework.math.Vector2;
import com.brarotra.ndk.graphics.Sprite2D;
import com.brarotra.ndk.graphics.TextureManager;
import com.sk.bomber.R;

import javax.microedition.khronos.opengles.GL10;

public class ClimbPiece extends AttachablePiece
{
	private static final float textureWidth;
	private static final float offsetX;
	private static final float climbSpeed;
	
	static
	{		
		textureWidth = GraphicsManager.screenWidth(0.08f);
		offsetX = GraphicsManager.screenWidth(0.05f);
		// This value is negative, so climbing decreases y.
		climbSpeed = -GraphicsManager.screenWidth(0.7f);
		
		// Bamboo always repeated
		TextureManager.instance.getTexture(R.drawable.bamboo).setGLPara(GL10.GL_LINEAR, GL10.GL_LINEAR, GL10.GL_REPEAT, GL10.GL_REPEAT);
	}

	private Vector2 topAnchor;
	private Vector2 bottomAnchor;
	private Sprite2D sprite;
	private float hittestWidth;
	private float hittestHeight;
	private float climbY;
	private float top;
	private RagdollModel.DeltaPose pose;
	private boolean isOnTop;
	
	public ClimbPiece(int id)
	{
		super(id);
		topAnchor = new Vector2();
		bottomAnchor = new Vector2();
		
		sprite = new Sprite2D();
		sprite.setTexId(R.drawable.bamboo);
	}
	
	public void initiate(float x, float y, float height)
	{		
		super.initiate();
		setSize(textureWidth, height);
		setPosition(x + width * 0.5f, y + height * 0.5f);
		topBound = y;
		// The stop line lies 4.2 × offsetX from topBound, on the side climbing moves toward.
		top = y - 4.2f * offsetX;
	}
	
	@Override
	public void attach(Ragdoll ragdoll)
	{
		super.attach(ragdoll);

		climbY = ragdoll.getBody().getY();
		// The pose is placed offsetX left of the pole's centre, at the height where the body was
		// grabbed.
		pose = this.ragdoll.climbPose(position.X - offsetX, climbY, 0);
		isOnTop = false;
	}

	@Override
	public boolean couldAttach(float x, float y, Vector2 nearestPoint)
	{
		return MathUtils.PointSegmentProjection(topAnchor.X, topAnchor.Y, bottomAnchor.X, bottomAnchor.Y, x, y, nearestPoint)
				&& MathUtils.length(x - nearestPoint.X, y - nearestPoint.Y) < catchThreshold;
	}

	@Override
	public void detach()
	{
		super.detach();
		pose = null;
	}
	
	@Override
	public void fire(float directionX, float directionY)
	{
		// The foot is read before fireRagdoll runs, so the dust position doesn't depend on any
		// state fireRagdoll changes.
		Piece footPiece = ragdoll.getFoot();
		fireRagdoll(fireSpeedX * directionX, fireSpeedY * directionY, rollSpeed * directionX);
		dust(footPiece, directionX, directionY);
	}

	@Override
	public boolean hitTest(float screenX, float screenY)
	{
		// The pole can't be grabbed while noAttachTime is still positive.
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
		topAnchor.set(x, y - height * 0.5f);
		bottomAnchor.set(x, y + height * 0.5f);
	}

	@Override
	public void setSize(float width, float height)
	{
		sprite.setSize(width, height);
		// One texture tile per two widths, truncated, with a minimum of 1. For example, width 40
		// and height 300 give 3 tiles.
		int repeat = (int)(height / (2f * width));
		if (repeat < 1)
			repeat = 1;
		sprite.setTexCoords(0, 0, 1, repeat);
		hittestWidth = width * 0.5f + hitTestThreshold;
		// Vertical padding is only half the threshold, keeping grabs closer to the pole's ends.
		hittestHeight = height * 0.5f + hitTestThreshold * 0.5f;
		super.setSize(width, height);
	}
	
	@Override
	protected void updateInternal(float deltaTime)
	{
		super.updateInternal(deltaTime);
		
		if (ragdoll == null)
			return;
		
		if (!isOnTop)
		{
			float delta = climbSpeed * deltaTime;
			climbY += delta;
			// Crossing the stop line places the tip just right of centre and 3 × offsetX past top,
			// then blends into the balance animation over 0.4. isOnTop stops further climbing, but
			// the pose keeps updating.
			if (climbY < top)
			{
				isOnTop = true;
				float x = position.X + offsetX * 0.2f;
				float y = top + offsetX * 3.0f;
				pose.setTipPosition(x, y, 0);
				pose.animationTransform(ragdoll.getRagdollModel().balanceAnim, x, y, 0, 0.4f);
			}
			else
			{
				// Below the top, the pose shifts by the same amount as climbY.
				pose.changePose(0, delta, 0);
			}
		}
		pose.update(deltaTime);
	}
}
