/*
 * Runs a victim piece that a ragdoll grabs for a timed kill. attach starts a blade2 pose; while
 * attached, each time the pose finishes it switches to the looping blade2 animation and emits
 * blood and a sound, and killingTime counts down from 1.4 seconds. When the time runs out the
 * piece is marked killed, a soul piece spawns at the ragdoll's body and PowerupPiece.fire launches
 * the ragdoll. After the kill only a green sparkle fading over 0.6 seconds is drawn, and the piece
 * recycles once that time has passed.
 */
package com.brarotra.bomb.entities.pieces;

import com.brarotra.bomb.entities.PiecePool;
import com.brarotra.bomb.entities.ragdolls.Piece;
import com.brarotra.bomb.entities.ragdolls.Ragdoll;
import com.brarotra.bomb.entities.ragdolls.RagdollModel;
import com.brarotra.bomb.game.GameManager;
import com.brarotra.bomb.levels.layout.LayoutItem;
import com.brarotra.bomb.manipulation.RagdollManipulator;
import com.brarotra.bomb.sounds.SoundManager;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.math.MathUtils;
import com.brarotra.framework.math.Vector2;
import com.brarotra.ndk.graphics.SequentialSprite;
import com.brarotra.ndk.graphics.Sprite2D;
import com.sk.bomber.R;

import javax.microedition.khronos.opengles.GL10;

public class PoorGuyPiece extends AttachablePiece
{
	public static final float radius = GraphicsManager.screenWidth(0.04f);
	/**
	 * The pose target sits 1.2 ragdoll body widths to the left of the piece.
	 */
	private static final float offsetX = - 1.2f * RagdollManipulator.ragdollBodyWidth;
	
	private static final float hitTestDistanceSquare;
	
	private static final float sparkleRed = 97f / 255;
	private static final float sparkleGreen = 171f / 255;
	private static final float sparkleBlue = 32f / 255;
	
	static
	{
		// Grab reach is radius plus 3 ragdoll body widths, squared so hitTest avoids a square
		// root.
		float distance = radius + 3 * RagdollManipulator.ragdollBodyWidth;
		hitTestDistanceSquare = distance * distance;
	}
	
	private SequentialSprite texture = new SequentialSprite();
	private Sprite2D sparkle = new Sprite2D();
	private RagdollModel.DeltaPose pose;
	private float killingTime;
	private boolean isKilled;
	
	private float sparkleLeftTime;
	
	public PoorGuyPiece(int typeId)
	{
		super(typeId);
		
		texture.setTexId(R.array.altas4_poorguy);
		texture.setChangeTime(0.2f);
		texture.setLoop(true);
		texture.setStop(false);

		sparkle.setTexId(R.array.altas4_sparkle);
		
		setSize(radius * 2, radius * 2);
	}
	
	@Override
	public boolean hitTest(float x, float y)
	{
		return noAttachTime <= 0 && !isKilled && MathUtils.lengthSquare(x - position.X, y - position.Y) < hitTestDistanceSquare;
	}
	
	@Override
	public boolean couldAttach(float x, float y, Vector2 position)
	{
		return true;
	}

	@Override
	public void attach(Ragdoll ragdoll)
	{
		super.attach(ragdoll);
		// Runs after super.attach, which sets this.ragdoll used here.
		pose = this.ragdoll.blade2Pose(position.X + offsetX, position.Y, 0);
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
		Piece foot = ragdoll.getFoot();
		fireRagdoll(fireSpeedX * scaleX, fireSpeedY * scaleY, rollSpeed * scaleX);
		dust(foot, scaleX, scaleY);
	}
	
	
	public void setPosition(float x, float y)
	{
		super.setPosition(x, y);
		texture.setPosition(x, y);
		sparkle.setPosition(x, y);
	}
	
	@Override
	public void setSize(float width, float height)
	{
		// The texture matches the given width and the sparkle is drawn twice as wide.
		texture.setWidthConstrainProportion(width);
		sparkle.setWidthConstrainProportion(2 * width);
		super.setSize(width, height);
	}
	
	@Override
	protected void updateInternal(float timeDelta)
	{
		super.updateInternal(timeDelta);
		if (isKilled)
		{
			sparkleLeftTime -= timeDelta;
			// The else-if keeps a killed piece from re-entering the attached branch, so the soul
			// and the powerup launch are not triggered again.
			if (sparkleLeftTime < 0)
				recycle();
		}
		else if (ragdoll != null)
		{
			if (!pose.update(timeDelta))
			{
				// A finished pose is retargeted to the loop animation with a 0.1 blend argument,
				// and every such finish adds blood and the kill sound.
				pose.animationTransform(ragdoll.getRagdollModel().blade2LoopAnim, position.X + offsetX, position.Y, 0, 0.1f);
				blood();
			}
			
			// Counts only while a ragdoll is attached; initiate resets it to 1.4 seconds.
			killingTime -= timeDelta;
			if (killingTime <= 0)
			{	
				isKilled = true;
				((SoulPiece)PiecePool.instance.getPiece(LayoutItem.Type.Soul)).initiate(ragdoll.getBodyX(), ragdoll.getBodyY());
				PowerupPiece.fire(ragdoll);
			}
		}
	}
	
	private void blood()
	{
		// The juice burst spans the piece's diameter, 2 * radius.
		GameManager.bloodManager.ejectJuice(position.X, position.Y, 2 * radius, R.array.altas4_blood1);
		SoundManager.instance.kill0();
	}

	@Override
	public void render(GL10 gl, float timeDelta)
	{
		if (isKilled)
		{
			// Fade example: with 0.6 s left, red is 97/255 * 0.6, about 0.23, and alpha is 0.6;
			// both reach zero as the time runs out.
			sparkle.setColor(sparkleRed * sparkleLeftTime, sparkleGreen * sparkleLeftTime, sparkleBlue * sparkleLeftTime, sparkleLeftTime);
			sparkle.render(timeDelta);
		}
		else
			texture.render(timeDelta);
	}
	
	public void initiate(float x, float y)
	{
		super.initiate();
		isKilled = false;
		killingTime = 1.4f;
		sparkleLeftTime = 0.6f;
		setPosition(x, y);
		// The top edge is center y minus radius.
		topBound = y - radius;
	}
}
