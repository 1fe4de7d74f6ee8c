/*
 * Seed describes one randomly sized and placed piece on the unit grid. It keeps a centre plus a
 * width and height, and derives its top and bottom by integer halving: for example, height 4
 * centred at 10 gives top 8 and bottom 12. Subclasses decide how a length maps to a width and
 * height. create turns the current box into a LayoutItem through a single ItemNode shared by all
 * seeds, overwriting all four of its fields each time.
 */
package com.brarotra.bomb.levels.layout;

import com.brarotra.bomb.levels.ItemNode;
import com.brarotra.framework.math.MathUtils;

public abstract class Seed
{
	public final LayoutItem.Type type;
	public final int minLength;
	public final int maxLength;
	public final int minGap;
	public final int maxGap;
	protected int centerXUnit;
	protected int centerYUnit;
	protected int widthUnit;
	protected int heightUnit;

	protected static ItemNode itemNode = new ItemNode();

	public Seed(LayoutItem.Type type, int minLength, int maxLength, int minGap, int maxGap)
	{
		this.type = type;
		this.minLength = minLength;
		this.maxLength = maxLength;
		this.minGap = minGap;
		this.maxGap = maxGap;
	}

	public abstract void setLength(int length);

	public int getBottomUnit()
	{
		return centerYUnit + heightUnit / 2;
	}

	public int getCenterXUnit()
	{
		return centerXUnit;
	}

	public int getMaxGap()
	{
		return maxGap;
	}

	public int getMinGap()
	{
		return minGap;
	}

	public int getTopUnit()
	{
		return centerYUnit - heightUnit / 2;
	}

	public boolean isNearBy(int centerXUnit)
	{
		// Two centres count as near when they are fewer than maxLength columns apart.
		return Math.abs(this.centerXUnit - centerXUnit) < maxLength;
	}

	public void random(int bottomUnit)
	{
		// Length comes first, because the centre ranges depend on the width.
		setLength(MathUtils.randomInt(minLength, maxLength + 1));
		// Keeps the whole width inside the grid.
		centerXUnit = MathUtils.randomInt(ItemNode.GridCount - widthUnit) + widthUnit / 2;
		// Puts the seed's bottom a random gap of minGap to maxGap units below bottomUnit.
		centerYUnit = bottomUnit - (heightUnit / 2 + MathUtils.randomInt(minGap, maxGap));
	}

	public void setBottomUnit(int bottomUnit)
	{
		centerYUnit = bottomUnit - heightUnit / 2;
	}

	public void setCenterXUnit(int centerXUnit)
	{
		this.centerXUnit = centerXUnit;
	}

	public void setLeftSide()
	{
		// Puts the left edge within a couple of columns of column 0.
		centerXUnit = widthUnit / 2 + MathUtils.randomInt(0, 3);
	}

	public void setRightSide()
	{
		// Puts the right edge near GridCount, shifted by a small random amount.
		centerXUnit = ItemNode.GridCount - widthUnit / 2 + MathUtils.randomInt(-2, 1);
	}

	public void setTopUnit(int topUnit)
	{
		centerYUnit = heightUnit / 2 + topUnit;
	}

	public LayoutItem create()
	{
		itemNode.LeftUnit = centerXUnit - widthUnit / 2;
		itemNode.TopUnit = centerYUnit - heightUnit / 2;
		itemNode.WidthUnit = widthUnit;
		itemNode.HeightUnit = heightUnit;
		return itemNode.createLayoutItem(type);
	}
}
