/*
 * Replays a fixed, hand-built layout as one block of the level. setLayout stores the items sorted
 * by bottom. LayoutManager calls prepareGeneration to learn how many rows to advance, then calls
 * generate, which may mirror the items before handing them over to be copied and shifted.
 */
package com.brarotra.bomb.levels.layout;

import com.brarotra.bomb.levels.ItemNode;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.math.MathUtils;

import java.util.Arrays;

public class FixedLayoutGenerator implements LayoutGenerator{
	private int rowCount;
	private int difficulty;

	private LayoutItem[] items;
	private static final float screenWidth = GraphicsManager.screenWidth();

	@Override
	public boolean isRandom()
	{
		return false;
	}

	@Override
	public int prepareGeneration()
	{
		// The advance is the layout's own rows plus a random gap, minus the last placed item's top
		// in units. That places the previous item's top about rowCount plus the gap into the new
		// block.
		return rowCount + (MathUtils.randomInt(ItemNode.minGap, ItemNode.maxGap) - LayoutManager.instance.getBottomMargin(0));
	}

	@Override
	public int getDifficulty()
	{
		return difficulty;
	}

	@Override
	public void generate(float overallDifficulty)
	{
		// Randomly mirror the layout horizontally
		if (MathUtils.randomBoolean())
		{
			for (LayoutItem item : items)
			{
				// Reflects each item about the screen centre: on a 100-wide screen, left 10 and
				// width 20 becomes left 70. The stored items are changed, so the next call starts
				// from this orientation.
				float mid = item.left + item.width * 0.5f;
				item.left = screenWidth - mid - item.width * 0.5f;
			}
		}

		LayoutManager.instance.put(items);
	}

	public void setLayout(LayoutItem[] layout)
	{
		items = layout;
		Arrays.sort(items, LayoutItem.comparator);
	}

	public void setDifficulty(int difficulty)
	{
		this.difficulty = difficulty;
	}

	public void setRowCount(int rowCount)
	{
		this.rowCount = rowCount;
	}
}
