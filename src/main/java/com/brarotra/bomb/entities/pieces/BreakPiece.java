/*
 * A brick ledge that a ragdoll can grab; after a short hang it snaps, releasing the ragdoll and
 * splitting into two falling halves. Every instance shares one static physics body, built once in
 * the static initializer. attach moves that body onto the piece and joins the ragdoll's grabbing
 * piece to it, and detach deactivates it. Once isCrashed is set, render draws the two BreakSegment
 * halves instead of the whole sprite. Each half moves itself under gravity inside its own render
 * call, outside the physics engine.
 */
package com.brarotra.bomb.entities.pieces;

import com.brarotra.bomb.entities.ragdolls.Piece;
import com.brarotra.bomb.entities.ragdolls.Ragdoll;
import com.brarotra.bomb.sounds.SoundManager;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.graphics.altas.AltasResource;
import com.brarotra.framework.graphics.altas.AltasTextureManager;
import com.brarotra.framework.math.MathUtils;
import com.brarotra.framework.math.Vector2;
import com.brarotra.framework.physics.PhysicsBodyUtil;
import com.brarotra.framework.physics.PhysicsManager;
import com.brarotra.ndk.graphics.Sprite2D;
import com.sk.bomber.R;

import javax.microedition.khronos.opengles.GL10;

public class BreakPiece extends AttachablePiece
{
	private static final PhysicsBodyUtil physicsBodyUtil;
	private static final float textureHeight;
	private static final float gravity;
	
	static 
	{
		physicsBodyUtil = new PhysicsBodyUtil();
		// The height of the brick and of both halves, and the unit for the halves' sideways speed.
		textureHeight = GraphicsManager.screenWidth(0.05f);
		// Gravity is converted to screen units so the halves, which are moved by hand rather than
		// by the physics engine, fall at the rate physics bodies would.
		gravity = PhysicsManager.physicsToScreen(PhysicsManager.instance.getGravityY());

		physicsBodyUtil.setBody(0, 0, 0, 0);
		// The body has a fixed size of 8 × textureHeight by textureHeight, whatever each piece's
		// width. With collision off and set static, it only gives the ragdoll joint something to
		// attach to.
		PhysicsManager.instance.createRect(physicsBodyUtil.getBody(), textureHeight * 8, textureHeight, Piece.density * 40, 0.1f, 0);
		physicsBodyUtil.setCollision(false);
		physicsBodyUtil.setStatic();
		physicsBodyUtil.setActive(false);

		AltasResource altasResource = AltasTextureManager.getInstance().getAltasResource(R.array.altas1_breakbrick);
		// Each half samples half of the atlas region, split at the horizontal midpoint. For
		// example, a region from 0.2 to 0.6 splits at 0.4. The array order is left, top, right,
		// bottom.
		leftSegmentTexCoords = new float[]{altasResource.getTexCoordsLeft(), 
				altasResource.getTexCoordsTop(), 
				altasResource.getTexCoordsLeft() * 0.5f + altasResource.getTexCoordsRight() * 0.5f, 
				altasResource.getTexCoordsBottom()};
		rightSegmentTexCoords = new float[]{altasResource.getTexCoordsLeft() * 0.5f + altasResource.getTexCoordsRight() * 0.5f, 
				altasResource.getTexCoordsTop(), 
				altasResource.getTexCoordsRight(), 
				altasResource.getTexCoordsBottom()};
	}

	/**
	 * Parks the shared body at the origin and deactivates it. The ragdoll argument is not read.
	 */
	public static void initiate(Ragdoll ragdoll)
	{
		physicsBodyUtil.setPosition(0, 0);
		physicsBodyUtil.setActive(false);
	}
	
	private Vector2 leftAnchor;
	private Vector2 rightAnchor;
	
	private static final float[] leftSegmentTexCoords;
	private static final float[] rightSegmentTexCoords;
	private BreakSegment leftSegment;
	private BreakSegment rightSegment;
	
	private Sprite2D sprite;
	private boolean isCrashed;
	/**
	 * Seconds of hanging left before the brick snaps. initiate resets it to 0.7, and it only
	 * counts down while a ragdoll is attached.
	 */
	private float breakTimeLeft;
	private float hittestWidth;
	private float hittestHeight;
	
	private Piece jointPiece;

	public BreakPiece(int id)
	{
		super(id);
		leftAnchor = new Vector2();
		rightAnchor = new Vector2();
		
		leftSegment = new BreakSegment(true);
		rightSegment = new BreakSegment(false);
		
		sprite = new Sprite2D();
		sprite.setTexId(R.array.altas1_breakbrick);
	}
	
	public void initiate(float x, float y, float width)
	{		
		super.initiate();
		
		isCrashed = false;
		breakTimeLeft = 0.7f;
		topBound = y;
		
		setSize(width, textureHeight);
		// Callers pass the top-left corner, and this converts it to the centre. height was just
		// set to textureHeight by setSize, so setSize must run first.
		setPosition(x + width * 0.5f, y + height * 0.5f);
	}

	@Override
	public void attach(Ragdoll ragdoll)
	{
		super.attach(ragdoll);
		
		// Save the joint point
		jointPiece = ragdoll.getAttachedPiece();
		// The joint point is the grabbing piece's current position, so the ragdoll hangs from
		// where it actually grabbed.
		float pointX = jointPiece.getX();
		float pointY = jointPiece.getY();
		
		// Joint
		physicsBodyUtil.setActive(true);
		// The shared body is moved onto this piece before joining, because it may last have sat
		// under another BreakPiece or at the origin.
		physicsBodyUtil.setPosition(position.X, position.Y);
		ragdoll.attachJoint(physicsBodyUtil.getBody(), jointPiece.getBody(), pointX, pointY);
	}

	@Override
	public boolean couldAttach(float x, float y, Vector2 nearestPoint)
	{
		// A grab counts only when the point projects onto the segment between the two anchors and
		// lies within catchThreshold of the projected point. That point is left in nearestPoint
		// for the caller.
		return MathUtils.PointSegmentProjection(leftAnchor.X, leftAnchor.Y, rightAnchor.X, rightAnchor.Y, x, y, nearestPoint)
				&& MathUtils.length(x - nearestPoint.X, y - nearestPoint.Y) < catchThreshold;
	}

	@Override
	public void detach()
	{
		// The joint is removed before super.detach, because detaching clears the ragdoll field
		// that this call needs.
		ragdoll.removeAttachedJoint();
		super.detach();
		
		// Breaks
		isCrashed = true;
		physicsBodyUtil.setActive(false);
		// Both halves start from the current centre, and each one offsets itself by a quarter
		// width.
		leftSegment.initiate(position.X, position.Y, width);
		rightSegment.initiate(position.X, position.Y, width);
		SoundManager.instance.brickBroke();
	}
	
	@Override
	public void fire(float directionX, float directionY)
	{
		fireRagdoll(fireSpeedX * directionX, fireSpeedY * directionY, rollSpeed * directionX);
		dust(jointPiece, directionX, directionY);
	}

	@Override
	public boolean hitTest(float screenX, float screenY)
	{
		// A crashed brick can't be hit or grabbed again until initiate clears isCrashed. The hit
		// box reaches hitTestThreshold beyond each half-extent.
		return (!isCrashed && Math.abs(screenX - position.X) < hittestWidth && Math.abs(screenY - position.Y) < hittestHeight);
	}

	@Override
	public void render(GL10 gl, float deltaTime)
	{
		if (isCrashed)
		{
			leftSegment.render(deltaTime);
			rightSegment.render(deltaTime);
		}
		else
		{
			sprite.render(deltaTime);
		}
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
	public void setSize(float width, float height)
	{
		// Half-extents padded by the threshold; for example, width 100 with threshold 10 gives 60.
		hittestWidth = width * 0.5f + hitTestThreshold;
		hittestHeight = height * 0.5f + hitTestThreshold;
		sprite.setSize(width, height);
		super.setSize(width, height);
	}
	
	@Override
	protected void updateInternal(float deltaTime)
	{
		super.updateInternal(deltaTime);
		
		// The countdown runs only while something hangs here.
		if (ragdoll == null)
			return;
		
		breakTimeLeft -= deltaTime;
		if (breakTimeLeft <= 0)
		{
			// Keep a reference, detaching clears the attached ragdoll
			Ragdoll attachedRagdoll = ragdoll;
			attachedRagdoll.detach();
			// The ragdoll is fired with no linear speed, only a spin value.
			attachedRagdoll.fire(0, 0, -62.831856f);
		}
	}
	
	/**
	 * One falling half of a broken brick. It moves by simple integration inside render, so it only
	 * advances on frames that are drawn.
	 */
	private static class BreakSegment
	{
		private float x;
		private float y;
		private float angle;
		private float velocityX;
		private float velocityY;
		private float velocityAngle;
		private Sprite2D sprite;
		private boolean leftSegment;

		public BreakSegment(boolean left)
		{
			sprite = new Sprite2D();
			sprite.setTexId(R.array.altas1_breakbrick);

			if (left)
			{
				sprite.setTexCoords(leftSegmentTexCoords[0], leftSegmentTexCoords[1], leftSegmentTexCoords[2], leftSegmentTexCoords[3]);
			}
			else
			{
				sprite.setTexCoords(rightSegmentTexCoords[0], rightSegmentTexCoords[1], rightSegmentTexCoords[2], rightSegmentTexCoords[3]);
			}
			
			leftSegment = left;
		}
		
		public void initiate(float pieceX, float pieceY, float pieceWidth)
		{
			// Each half is half the piece's width.
			sprite.setSize(pieceWidth * 0.5f, textureHeight);
			angle = 0;
			y = pieceY;
			velocityY = 0f;
			
			if (leftSegment)
			{
				// The half's centre sits a quarter width from the piece centre. For example, with
				// x 500 and width 200, the left half is at 450 and the right at 550.
				x = pieceX - pieceWidth * 0.25f;
				// The half flies outward at 6 to 12 texture heights per unit of deltaTime and
				// spins in the matching direction. The right half mirrors both signs.
				velocityX = -textureHeight * MathUtils.random(6f, 12f);
				velocityAngle = rollSpeed * -MathUtils.random(0.025f, 0.1f);
			}
			else
			{
				x = pieceX + pieceWidth * 0.25f;
				velocityX = textureHeight * MathUtils.random(6f, 12f);
				velocityAngle = rollSpeed * MathUtils.random(0.025f, 0.1f);
			}
			
			sprite.setPosition(x, y);
		}
		
		public void render(float deltaTime)
		{
			// Velocity is updated before position, so gravity already affects this frame's move.
			velocityY += gravity * deltaTime;
			x += velocityX * deltaTime;
			y += velocityY * deltaTime;
			angle += velocityAngle * deltaTime;
			
			sprite.setPosition(x, y, angle);
			sprite.render(deltaTime);
		}
	}
}
