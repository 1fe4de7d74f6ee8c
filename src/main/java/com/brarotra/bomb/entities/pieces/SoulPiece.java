/*
 * A collectible soul that spins and pulses until the controlled ragdoll's body comes within
 * cathRadius. On capture it adds a soul, plays a sound and becomes a trail Line that homes in on
 * the ragdoll, then follows it while fading for fadingtTotolTime before the line and the piece are
 * recycled. Lines come from a static pool shared by all soul pieces; the static block sets up the
 * Line type once and fills the pool with four.
 */
package com.brarotra.bomb.entities.pieces;

import com.brarotra.bomb.entities.ragdolls.Ragdoll;
import com.brarotra.bomb.manipulation.RagdollManipulator;
import com.brarotra.bomb.sounds.SoundManager;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.math.MathUtils;
import com.brarotra.ndk.graphics.ScaleSprite;
import com.brarotra.ndk.graphics.Sprite2D;
import com.brarotra.ndkbomb.Line;
import com.sk.bomber.R;

import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

public class SoulPiece extends AbstractPiece
{
	public static final float radius = GraphicsManager.screenWidth(0.05f);

	private static final float cathRadius = GraphicsManager.screenWidth(0.2f);
	/**
	 * Squared so updateInternal can compare squared distance without a square root.
	 */
	private static final float hitTestDistanceSquare = cathRadius * cathRadius;
	private static final float fadingtTotolTime = 1.0f;
	
	/**
	 * Lines are taken by allocateLine and returned by recycleLine.
	 */
	private static LinkedList<Line> linesPool = new LinkedList<Line>();
	static
	{
		float radius = GraphicsManager.screenWidth(0.025f);
		float borderWidth = GraphicsManager.screenWidth(0.02f);
		Line.initiate(32, R.drawable.knife, borderWidth, radius);
		preAllocate(4);
	}
	
	private Sprite2D sprite;
	private ScaleSprite scaleSprite;
	private Ragdoll ragdoll;
	
	private boolean isExploded;
	private float catachRate;
	private float pendingPoints;
	private float fadingTime;
	
	private Line soulLine;
	
	public SoulPiece(int index)
	{
		super(index);
		sprite = new Sprite2D();
		sprite.setTexId(R.array.altas2_soul);
		
		scaleSprite = new ScaleSprite(sprite);
		scaleSprite.setChangeTime(0.05f);
		scaleSprite.setScaleInfo(1.1f, 0.85f, 0.05f);
		scaleSprite.setCurrentScale(1f);
		scaleSprite.setFold(true);
		scaleSprite.setLoop(true);
		scaleSprite.setStop(false);
		
		setSize(radius * 2, radius * 2);
	}
	
	@Override
	public boolean couldAutoFlying()
	{
		return false;
	}
	
	public void initiate(float x, float y)
	{
		super.initiate();
		
		fadingTime = fadingtTotolTime;
		
		catachRate = 0;
		pendingPoints = 0;
		isExploded = false;
		setPosition(x, y);
	}

	@Override
	public void render(GL10 gl, float timeDelta)
	{
		if (isExploded)
			soulLine.render(timeDelta);
		else
		{
			// Before capture the sprite spins one radian per second while ScaleSprite pulses its
			// size.
			angle += timeDelta;
			sprite.setAngle(angle);
			scaleSprite.render(timeDelta);
		}
	}

	@Override
	public void setPosition(float x, float y)
	{
		super.setPosition(x, y);
		sprite.setPosition(x, y);
		topBound = y - radius;
	}

	@Override
	public void setSize(float w, float h)
	{
		super.setSize(w, h);
		sprite.setSize(w, h);
	}
	
	@Override
	protected void updateInternal(float timeDelta)
	{
		if (isExploded)
		{
			if (catachRate < 1)
			{
				// The rate grows by 4 per second and each frame closes that fraction of the
				// remaining gap, so homing lasts about 0.25 s; at 60 frames per second the first
				// frame moves about 7% of the way.
				catachRate += 4 * timeDelta;
				position.X += (ragdoll.getBodyX() - position.X) * catachRate;
				position.Y += (ragdoll.getBodyY() - position.Y) * catachRate;
			}
			else
			{
				fadingTime -= timeDelta;
				if (fadingTime < 0)
				{
					// The line goes back to the pool before the piece recycles itself.
					recycleLine(soulLine);
					recycle();
					return;
				}
				
				position.X = ragdoll.getBodyX();
				position.Y = ragdoll.getBodyY();
			}
			
			// Ten trail points per second: the whole part is added and the fraction carries over,
			// so at 0.016 s frames a point is added about every seventh frame.
			pendingPoints += 10 * timeDelta;
			int pointCount = (int)pendingPoints;
			pendingPoints -= pointCount;
			soulLine.addPoint(position.X, position.Y, false, pointCount);
			// Alpha falls from 1 to 0 as fadingTime runs down.
			soulLine.setAlpha(fadingTime / fadingtTotolTime);
			return;
		}
		
		Ragdoll ragdoll = RagdollManipulator.instance.getRagdoll();
		if (ragdoll != null)
		{
			float distanceSquare = MathUtils.lengthSquare(ragdoll.getBodyX() - position.X, ragdoll.getBodyY() - position.Y);
			if (distanceSquare < hitTestDistanceSquare)
			{
				this.ragdoll = ragdoll;
				
				soulLine = allocateLine();
				soulLine.addPoint(position.X, position.Y, false, 0);
				
				RagdollManipulator.instance.addSoul();
				isExploded = true;

				SoundManager.instance.soul();
			}
		}
	}
	
	// Line allocation
	private static Line allocateLine()
	{
		// poll returns null on an empty pool, and a new Line is made instead.
		Line line = linesPool.poll();
		if (line == null)
			line = new Line();
		line.setAlpha(1);
		return line;
	}
	
	private static void clearLines()
	{
		for (Line line : linesPool)
			line.delete();
		linesPool.clear();
	}
	
	private static void preAllocate(int count)
	{
		// Lines already in the pool are deleted before it is refilled.
		clearLines();
		for (int i = 0; i < count; i++)
			linesPool.add(new Line());
	}
	
	private static void recycleLine(Line line)
	{
		if (line == null)
			return;
		line.finishLine();
		// The contains check keeps a line from being pooled twice if it is recycled more than
		// once.
		if (!linesPool.contains(line))
			linesPool.add(line);
	}
}
