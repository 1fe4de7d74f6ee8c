package com.brarotra.bomb.levels.layout;

import com.brarotra.bomb.levels.ItemNode;
import com.brarotra.framework.math.MathUtils;

/**
 * Builds one randomly filled block of rows. prepareGeneration must run first, because it draws the
 * row count that generate later reads. generate starts at the previous item's top, expressed in
 * the new block's frame. From there it stacks seeds toward row 0, each placed relative to the one
 * before. The loop ends once a seed's top reaches 0 or beyond, so the last seed may cross row 0.
 */
public abstract class SeedLayoutGenerator implements LayoutGenerator
{
	private final int minRowCount;
	private final int maxRowCount;
	private final int difficulty;
	private int rowCount;

	public SeedLayoutGenerator(int minRowCount, int maxRowCount, int difficulty)
	{
		this.minRowCount = minRowCount;
		this.maxRowCount = maxRowCount;
		this.difficulty = difficulty;
	}

	protected abstract Seed getSeed();

	@Override
	public int getDifficulty()
	{
		return difficulty;
	}

	@Override
	public boolean isRandom()
	{
		return true;
	}

	@Override
	public int prepareGeneration()
	{
		rowCount = MathUtils.randomInt(minRowCount, maxRowCount);
		return rowCount;
	}

	@Override
	public void generate(float overallDifficulty)
	{
		// Starting at 1 means that when the first seed lands near the previous item, it is moved
		// at once. After that, two near seeds in a row are needed.
		int nearbyCount = 1;
		int previousXUnit = LayoutManager.instance.getPreviousXUnit();
		int estimatedBottom = rowCount + LayoutManager.instance.getBottomMargin(rowCount);
		boolean isFirst = true;
		while (estimatedBottom > 0)
		{
			Seed seed = getSeed();
			seed.random(estimatedBottom);
			if (seed.isNearBy(previousXUnit))
			{
				++nearbyCount;
			}
			else
			{
				nearbyCount = 0;
			}

			// Too many seeds close together: push this one to the opposite side
			if (nearbyCount > 1)
			{
				if (previousXUnit < 15)
				{
					seed.setRightSide();
				}
				else
				{
					seed.setLeftSide();
				}
				nearbyCount = 0;
			}
			// The largest horizontal jump grows with difficulty: at difficulty 1 it is 6 plus half
			// of GridCount.
			int interval = (int)(6 + (1 + overallDifficulty) * 0.25f * ItemNode.GridCount);

			int seedInterval = 0;
			if (isFirst)
			{
				seedInterval = Math.min(ItemNode.minGap, ItemNode.maxGap);
				isFirst = false;
			}
			else
			{
				// Difficulty moves the vertical gap from minGap toward maxGap. With minGap 2,
				// maxGap 6 and difficulty 1, the gap is 2 + 0.5 × 4 = 4.
				seedInterval = (int)(seed.getMinGap() + (1 + overallDifficulty) * 0.25f * (seed.getMaxGap() - seed.getMinGap()));
			}

			int centerXUnit = seed.getCenterXUnit();
			if (Math.abs(centerXUnit - previousXUnit) > interval)
			{
				// Clamps the jump to exactly interval columns from the previous centre.
				centerXUnit = previousXUnit + (centerXUnit > previousXUnit ? interval : -interval);
				seed.setCenterXUnit(centerXUnit);
			}
			// This only ever shrinks a gap larger than seedInterval. A smaller random gap is kept.
			if (estimatedBottom - seed.getBottomUnit() > seedInterval)
			{
				seed.setBottomUnit(estimatedBottom - seedInterval);
			}
			previousXUnit = seed.getCenterXUnit();
			// The next seed is stacked from this seed's top.
			estimatedBottom = seed.getTopUnit();
			LayoutManager.instance.put(seed.create());
		}
	}
}
