package com.brarotra.bomb.ui;

import com.brarotra.framework.ui.SpriteUI;
import com.brarotra.ndk.graphics.RightAlignedNumberText;

import javax.microedition.khronos.opengles.GL10;

/**
 * The chapter label with the level number drawn after it, as tall as the label.
 */
public class LevelUI extends SpriteUI
{
	private RightAlignedNumberText levelText = new RightAlignedNumberText(3);
	private int level;
	private int fontWidth, fontHeight, fontMargin;

	/**
	 * Also sizes the digits from the label's height.
	 */
	@Override
	public void initiateByWidth(int imageId, float width)
	{
		super.initiateByWidth(imageId, width);
		fontHeight = (int) height;
		fontWidth = fontHeight * TopUI.fontTextureWidth / TopUI.fontTextureHeight;
		fontMargin = (int) (0.75f * fontWidth);
		levelText.initiate(TopUI.smallTextBuilder, fontWidth, fontHeight, fontMargin);
		levelText.setNumber(level);
		placeText();
	}

	public int getLevel()
	{
		return level;
	}

	public void setLevel(int level)
	{
		this.level = level;
		levelText.setNumber(level);
		// The right edge moves with the number of digits.
		placeText();
	}

	public void addLevel()
	{
		setLevel(level + 1);
	}

	/**
	 * On a revive: steps back one, so the level number stays the same after the nextLevel() that
	 * follows.
	 */
	public void fhLevel()
	{
		setLevel(level - 1);
	}

	/**
	 * The text is placed by its right edge and top. The digits start a third of a digit after the
	 * label's right edge.
	 */
	private void placeText()
	{
		int digits = String.valueOf(level).length();
		float right = getActualRight() + fontWidth * 0.3f + (digits - 1) * fontMargin + fontWidth;
		levelText.setPosition(right, actualY - fontHeight * 0.5f);
	}

	@Override
	public void updateActualPosition(float parentActualX, float parentActualY)
	{
		super.updateActualPosition(parentActualX, parentActualY);
		placeText();
	}

	@Override
	public void render(GL10 gl, float delta)
	{
		super.render(gl, delta);
		levelText.render();
	}
}
