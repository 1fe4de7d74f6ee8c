/*
 * Draws a soul container sprite with an indicator bar whose target height grows with each soul
 * collected, up to maxCount. addSoul and emptySoul set the target. render moves the shown height
 * toward the target at a fixed rate, resizing and placing the indicator. setSize and
 * updateActualPosition work out the indicator's size and anchor point.
 */
package com.brarotra.bomb.ui;

import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.ui.SpriteUI;
import com.brarotra.ndk.graphics.OESSprite;
import com.sk.bomber.R;

import javax.microedition.khronos.opengles.GL10;

public class SoulContainerUI extends SpriteUI {
	
	public static final int maxCount = 20;
	/**
	 * The rate is half the screen width per unit of timeElapsed.
	 */
	private static final float speed = GraphicsManager.screenWidth(0.5f);
	
	private OESSprite indicatorSprite = new OESSprite();
	private float indicatorWidth;
	private float indicatorHeight;
	
	private int indicatorStartX;
	private int indicatorStartY;
	
	public SoulContainerUI(int width)
	{
		initiateByWidth(R.array.altas4_soulcontainer, width);
		indicatorSprite.setTexId(R.array.altas4_soulindicator);
	}
	
	private int soulNumber;
	/**
	 * The count stops at maxCount. The return is true once the container is full, and stays true
	 * on later calls.
	 */
	public boolean addSoul()
	{
		if (soulNumber < maxCount)
			soulNumber ++;
		// With a height of 200, indicatorHeight is 0.8*200/20 = 8, so five souls give a target of
		// 40.
		target = soulNumber * indicatorHeight;
		return soulNumber >= maxCount;
	}
	
	public void emptySoul()
	{
		soulNumber = 0;
		current = 0;
		target = 0;
		// The bar is resized here directly, because render skips resizing while current equals
		// target.
		indicatorSprite.setSize((int)indicatorWidth, 0);
	}
	
	private float current;
	private float target;	
	@Override
	public void render(GL10 gl, float timeElapsed)
	{
		if (current != target)
		{
			if (current < target)
			{
				current += speed * timeElapsed;
				// Clamping stops the animation from going past the target.
				if (current >= target)
					current = target;
			}
			else if (current > target)
			{
				current -= speed * timeElapsed;
				if (current < target)
					current = target;
			}
			indicatorSprite.setSize((int)indicatorWidth, (int)current);
			// Moves y up by half the current height. With current at 40, y is indicatorStartY −
			// 20.
			indicatorSprite.setPosition(indicatorStartX, indicatorStartY - (int)(current * 0.5f));
		}

		// The indicator is drawn before the container, so the container sprite is drawn over it.
		indicatorSprite.drawOES();
		super.render(gl, timeElapsed);
	}
	
	@Override
	public void setSize(float width, float height)
	{
		super.setSize(width, height);
		indicatorWidth = 0.3f * width;
		// 80% of the container height is split into maxCount equal steps.
		indicatorHeight = 0.8f * height / maxCount;
	}
	
	@Override
	public void updateActualPosition(float x, float y)
	{
		super.updateActualPosition(x, y);
		indicatorStartX = (int)actualX;
		indicatorStartY = (int)(actualY + 0.3f * height);
	}
}
