package com.brarotra.bomb.ui;

import com.brarotra.framework.ui.SpriteUI;
import com.brarotra.ndk.graphics.RightAlignedNumberText;

import javax.microedition.khronos.opengles.GL10;

/**
 * A picture with a number drawn after it, as tall as the picture: the HP after the heart, the
 * level after the chapter label.
 */
public class NumberSpriteUI extends SpriteUI
{
	private RightAlignedNumberText numberText = new RightAlignedNumberText(3);
	protected int number;
	private int fontWidth, fontHeight, fontMargin;

	/**
	 * Also sizes the digits from the picture's height.
	 */
	@Override
	public void initiateByWidth(int imageId, float width)
	{
		super.initiateByWidth(imageId, width);
		fontHeight = (int) height;
		fontWidth = fontHeight * TopUI.fontTextureWidth / TopUI.fontTextureHeight;
		fontMargin = (int) (0.75f * fontWidth);
		numberText.initiate(TopUI.smallTextBuilder, fontWidth, fontHeight, fontMargin);
		setNumber(number);
	}

	protected void setNumber(int number)
	{
		this.number = number;
		numberText.setNumber(number);
		// The right edge moves with the number of digits.
		placeText();
	}

	/**
	 * The text is placed by its right edge and top. The digits start a third of a digit after the
	 * picture's right edge.
	 */
	private void placeText()
	{
		int digits = String.valueOf(number).length();
		float right = getActualRight() + fontWidth * 0.3f + (digits - 1) * fontMargin + fontWidth;
		numberText.setPosition(right, actualY - fontHeight * 0.5f);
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
		numberText.render();
	}
}
