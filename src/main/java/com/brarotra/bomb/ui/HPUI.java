package com.brarotra.bomb.ui;

import com.sk.bomber.R;

/**
 * A heart with the HP left drawn after it.
 */
public class HPUI extends NumberSpriteUI
{
	public HPUI(int size)
	{
		initiateByWidth(R.array.altas4_hp, size);
	}

	public int getHP()
	{
		return number;
	}

	public void setHP(int hp)
	{
		setNumber(hp);
	}

	public void addHP()
	{
		setNumber(number + 1);
	}

	/**
	 * Takes one HP; true when this was the last one.
	 */
	public boolean decreaseHP()
	{
		setNumber(number - 1);
		return number == 0;
	}
}
