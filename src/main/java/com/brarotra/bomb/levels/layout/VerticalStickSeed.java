package com.brarotra.bomb.levels.layout;

import com.brarotra.bomb.levels.ItemNode;
import com.brarotra.framework.math.MathUtils;

/**
 * A seed that is one unit wide and whose length sets its height.
 */
public class VerticalStickSeed extends Seed
{
	public VerticalStickSeed(LayoutItem.Type type, int minLength, int maxLength, int minGap, int maxGap)
	{
		super(type, minLength, maxLength, minGap, maxGap);
		widthUnit = 1;
	}

	@Override
	public void setLength(int length)
	{
		heightUnit = length;
	}

	@Override
	public boolean isNearBy(int centerXUnit)
	{
		// Uses a fixed 15-column window instead of maxLength, so a vertical stick counts as near
		// over a wider span.
		return Math.abs(this.centerXUnit - centerXUnit) < 15;
	}

	@Override
	public void setLeftSide()
	{
		// Places the stick a few columns in from the edge, further in than the base seed's
		// placement.
		centerXUnit = widthUnit / 2 + MathUtils.randomInt(3, 6);
	}

	@Override
	public void setRightSide()
	{
		centerXUnit = ItemNode.GridCount - widthUnit / 2 - MathUtils.randomInt(2, 5);
	}
}
