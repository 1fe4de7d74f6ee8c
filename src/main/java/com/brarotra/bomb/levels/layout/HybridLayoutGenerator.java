package com.brarotra.bomb.levels.layout;

import com.brarotra.framework.math.MathUtils;

/**
 * Picks a random seed from a fixed set, capping how often the same seed repeats.
 */
public class HybridLayoutGenerator extends SeedLayoutGenerator
{
	private final Seed[] seeds;
	private Seed previousSeed;
	private int repeatCount;
	private final int maxRepeatCount;

	public HybridLayoutGenerator(Seed[] seeds, int maxRepeatCount, int minRowCount, int maxRowCount, int difficulty)
	{
		super(minRowCount, maxRowCount, difficulty);
		this.seeds = seeds;
		this.maxRepeatCount = maxRepeatCount;
	}

	@Override
	protected Seed getSeed()
	{
		Seed result = seeds[MathUtils.randomInt(seeds.length)];
		// With maxRepeatCount 2, seed A can come up three times in a row before a different one is
		// forced. The counter lives on this object, so it carries over between generate calls.
		if (seeds.length > 1 && repeatCount >= maxRepeatCount)
		{
			while (previousSeed == result)
			{
				result = seeds[MathUtils.randomInt(seeds.length)];
			}
		}

		if (previousSeed == result)
		{
			++repeatCount;
		}
		else
		{
			repeatCount = 0;
		}

		previousSeed = result;

		return result;
	}
}
