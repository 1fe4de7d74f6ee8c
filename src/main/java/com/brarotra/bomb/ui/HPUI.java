package com.brarotra.bomb.ui;

import com.brarotra.framework.ui.SpriteUI;
import com.brarotra.ndk.graphics.RightAlignedNumberText;
import com.sk.bomber.R;

import javax.microedition.khronos.opengles.GL10;

/**
 * A heart with the HP left drawn after it, as tall as the heart.
 */
public class HPUI extends SpriteUI
{
	private RightAlignedNumberText hpText = new RightAlignedNumberText(3);
	private int hp;
	private int fontWidth, fontHeight, fontMargin;

	public HPUI(int size)
	{
		initiateByWidth(R.array.altas4_hp, size);
		fontHeight = (int) height;
		fontWidth = fontHeight * TopUI.fontTextureWidth / TopUI.fontTextureHeight;
		fontMargin = (int) (0.75f * fontWidth);
		hpText.initiate(TopUI.smallTextBuilder, fontWidth, fontHeight, fontMargin);
		setHP(0);
	}

	public int getHP()
	{
		return hp;
	}

	public void setHP(int hp)
	{
		this.hp = hp;
		hpText.setNumber(hp);
		placeText();
	}

	public void addHP()
	{
		setHP(hp + 1);
	}

	/**
	 * Takes one HP; true when this was the last one.
	 */
	public boolean decreaseHP()
	{
		setHP(hp - 1);
		return hp == 0;
	}

	/**
	 * The text is placed by its right edge and top. The digits start a third of a digit after the
	 * heart's right edge.
	 */
	private void placeText()
	{
		int digits = String.valueOf(hp).length();
		float right = getActualRight() + fontWidth * 0.3f + (digits - 1) * fontMargin + fontWidth;
		hpText.setPosition(right, actualY - fontHeight * 0.5f);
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
		hpText.render();
	}
}
