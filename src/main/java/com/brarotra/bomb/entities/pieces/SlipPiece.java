/*
 * A horizontal slip strip that carries a caught ragdoll to one end and then throws it off.
 * couldAttach checks the distance from the touch to the segment between the two anchors. attach
 * sends the ragdoll toward the far side: if the body is left of centre it moves right, otherwise
 * left. Each update scrolls the texture and the pose by the same distance until the body passes
 * the end it is moving toward, then detaches and fires it outward with spin. The static block
 * turns on horizontal texture repeat so coordinates beyond 1 tile the image.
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

public class SlipPiece extends AttachablePiece
{
	private static final float textureHeight = GraphicsManager.screenWidth(0.05f);
	private static final float offsetY = GraphicsManager.screenWidth(0.08f);
	/**
	 * One texture repeat per textureHeight of width; a strip four texture heights wide gets
	 * coordWidth 4 and shows four tiles.
	 */
	private static final float textureXRate = 1.0f / textureHeight;
	private static final float slipSpeed = GraphicsManager.screenWidth(0.3f);
		
	static
	{
		TextureManager.instance.getTexture(R.drawable.slip).setGLPara(GL10.GL_LINEAR, GL10.GL_LINEAR, GL10.GL_REPEAT, GL10.GL_CLAMP_TO_EDGE);
	}

	private Vector2 leftAnchor = new Vector2();
	private Vector2 rightAnchor = new Vector2();

	private Sprite2D sprite;
	private RagdollModel.DeltaPose pose;

	private float offset;
	private float coordWidth;

	private float speed;
	private float currentX;

	private float hittestWidth;
	private float hittestHeight;

	public SlipPiece(int index)
	{
		super(index);

		sprite = new Sprite2D();
		sprite.setTexId(R.drawable.slip);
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
		currentX = ragdoll.getBodyX();
		// The pose is placed offsetY less in Y than the strip centre, at the body's current X.
		pose = this.ragdoll.slipPose(currentX, position.Y - offsetY, 0);
		speed = currentX < position.X ? slipSpeed : -slipSpeed;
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
		Piece footPiece = ragdoll.getFoot();
		fireRagdoll(fireSpeedX * scaleX, fireSpeedY * scaleY, rollSpeed * scaleX);
		dust(footPiece, scaleX, scaleY);
	}

	@Override
	public boolean hitTest(float x, float y)
	{
		return noAttachTime <= 0 && Math.abs(x - position.X) < hittestWidth && Math.abs(y - position.Y) < hittestHeight;
	}
	
	public void initiate(float x, float topY, float w)
	{
		super.initiate();
		setSize(w, textureHeight);
		
		coordWidth = w * textureXRate;

		// x and topY are the left edge and top; the position stored is the centre.
		setPosition(x + 0.5f * w, height * 0.5f + topY);
		topBound = topY;
	}

	@Override
	public void render(GL10 gl, float timeDelta)
	{
		// Negating the accumulated offset scrolls the tiles in the direction the ragdoll moves.
		float leftCoord = -offset * textureXRate;
		sprite.setTexCoords(leftCoord, 0, leftCoord + coordWidth, 1);
		sprite.render(timeDelta);
	}

	@Override
	public void setPosition(float x, float y)
	{
		super.setPosition(x, y);
		sprite.setPosition(x, y);
		leftAnchor.set(x - width * 0.5f, y);
		rightAnchor.set(x + width * 0.5f, y);
	}

	@Override
	public void setSize(float w, float h)
	{
		// Half extents padded by hitTestThreshold, so hitTest accepts touches just outside the
		// strip.
		hittestWidth = w * 0.5f + hitTestThreshold;
		hittestHeight = h * 0.5f + hitTestThreshold;
		sprite.setSize(w, h);
		super.setSize(w, h);
	}
	
	@Override
	protected void updateInternal(float timeDelta)
	{
		super.updateInternal(timeDelta);
		
		if (this.ragdoll != null)
		{
			float x = this.ragdoll.getBodyX();
			// Release only happens past the end the ragdoll is moving toward; passing the other
			// end does nothing.
			if (x < leftAnchor.X && speed < 0)
			{
				// Keep a reference, detaching clears the field
				Ragdoll ragdoll = this.ragdoll;
				ragdoll.detach();
				// Thrown at 40% of fireSpeedX in the direction of travel, with no vertical speed
				// and spin matching that direction.
				ragdoll.fire(-fireSpeedX * 0.4f, 0, -75.39823f);
			}
			else if (x > rightAnchor.X && speed > 0)
			{
				Ragdoll ragdoll = this.ragdoll;
				ragdoll.detach();
				ragdoll.fire(fireSpeedX * 0.4f, 0, 75.39823f);
			}
			else
			{
				float speedWS = speed * timeDelta;
				offset += speedWS;
				// The pose is shifted by the same per-frame distance as the texture.
				pose.changePose(speedWS, 0, 0);
				pose.update(timeDelta);
			}
		}
	}
}
