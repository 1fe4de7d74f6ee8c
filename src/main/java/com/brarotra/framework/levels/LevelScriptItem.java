package com.brarotra.framework.levels;

/**
 * A part of a level script that loads itself into the game.
 */
public interface LevelScriptItem
{
	public void load();
}
