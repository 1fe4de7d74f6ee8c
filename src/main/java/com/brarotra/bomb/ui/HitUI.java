package com.brarotra.bomb.ui;

import com.brarotra.framework.ui.SpriteUI;
import com.brarotra.framework.ui.actions.MultipleScaleAction;
import com.brarotra.ndk.graphics.RightAlignedNumberText;
import com.sk.bomber.R;

import javax.microedition.khronos.opengles.GL10;

/**
 * Counts perfect jumps in a row: the combo label with the count under it, shown while the count is
 * above 0. It sits at the screen's right edge, so the digits end at the label's right edge.
 */
public class HitUI extends SpriteUI
{
	/**
	 * Perfect jumps in a row that earn a super dash.
	 */
	public static final int hitsForDash = 5;

	private RightAlignedNumberText hitText = new RightAlignedNumberText(3);
	private int hits;

	public HitUI(int size)
	{
		initiateByWidth(R.array.altas4_combo, size);
		// The digits are one and a half labels tall.
		int fontHeight = (int) (height * 1.5f);
		int fontWidth = fontHeight * TopUI.fontTextureWidth / TopUI.fontTextureHeight;
		hitText.initiate(TopUI.smallTextBuilder, fontWidth, fontHeight, (int) (0.75f * fontWidth));

		// Each hit pulses the label 1 to 1.2 and back.
		MultipleScaleAction action = new MultipleScaleAction();
		action.initiate(new float[] { 1f, 1.2f, 1f }, new float[] { 0.1f, 0.05f });
		setAction(action);
	}

	/**
	 * Counts a perfect jump; true once the count reaches hitsForDash. The caller's dash clears
	 * the count.
	 */
	public boolean addHit()
	{
		setHits(hits + 1);
		startAction();
		return hits >= hitsForDash;
	}

	public void clearHits()
	{
		setHits(0);
	}

	/**
	 * Each level starts at -1, so landing on its first item counts 0.
	 */
	public void setHits(int hits)
	{
		this.hits = hits;
		if (hits > 0)
			hitText.setNumber(hits);
	}

	@Override
	public void updateActualPosition(float parentActualX, float parentActualY)
	{
		super.updateActualPosition(parentActualX, parentActualY);
		// The text is placed by its right edge and top.
		hitText.setPosition(getActualRight(), getActualBottom());
	}

	@Override
	public void render(GL10 gl, float delta)
	{
		if (hits > 0)
		{
			super.render(gl, delta);
			hitText.render();
		}
	}
}
