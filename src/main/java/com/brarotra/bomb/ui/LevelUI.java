package com.brarotra.bomb.ui;

/**
 * The chapter label with the level number drawn after it.
 */
public class LevelUI extends NumberSpriteUI
{
	public int getLevel()
	{
		return number;
	}

	public void setLevel(int level)
	{
		setNumber(level);
	}

	public void addLevel()
	{
		setNumber(number + 1);
	}

	/**
	 * On a revive: steps back one, so the level number stays the same after the nextLevel() that
	 * follows.
	 */
	public void fhLevel()
	{
		setNumber(number - 1);
	}
}
