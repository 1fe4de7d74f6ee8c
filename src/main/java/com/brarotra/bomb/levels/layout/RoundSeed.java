package com.brarotra.bomb.levels.layout;

/**
 * A seed whose length sets both its width and height, so it is square.
 */
public class RoundSeed extends Seed
{
	public RoundSeed(LayoutItem.Type type, int minLength, int maxLength, int minGap, int maxGap)
	{
		super(type, minLength, maxLength, minGap, maxGap);
	}

	@Override
	public void setLength(int length)
	{
		widthUnit = length;
		heightUnit = widthUnit;
	}
}
