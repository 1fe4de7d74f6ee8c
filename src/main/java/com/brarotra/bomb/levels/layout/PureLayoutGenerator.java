package com.brarotra.bomb.levels.layout;

/**
 * A seed generator that always places the same single seed.
 */
public class PureLayoutGenerator extends SeedLayoutGenerator
{
	private final Seed seed;

	public PureLayoutGenerator(Seed seed, int minRowCount, int maxRowCount, int difficulty)
	{
		super(minRowCount, maxRowCount, difficulty);
		this.seed = seed;
	}

	@Override
	protected Seed getSeed()
	{
		return seed;
	}
}
