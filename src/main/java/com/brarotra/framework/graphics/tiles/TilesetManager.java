/*
 * Keeps a process-wide registry of tile sets sorted by descending firstGid, so getTileSet returns
 * the set with the largest firstGid not above the index.
 */
package com.brarotra.framework.graphics.tiles;

import java.util.ArrayList;

public class TilesetManager
{
	private static TilesetManager instance = new TilesetManager();
	
	private ArrayList<TileSet> tileSets;

	private TilesetManager()
	{
		tileSets = new ArrayList<TileSet>();
	}
	
	public static TilesetManager getInstance()
	{
		return instance;
	}

	public void add(TileSet tileSet)
	{
		if(tileSet == null || tileSets.contains(tileSet))
			return;
		
		int index = 0;
		while(index < tileSets.size() && tileSets.get(index).firstGid >= tileSet.firstGid)
			index++;
		tileSets.add(index, tileSet);
	}

	public void clear()
	{
		tileSets.clear();
	}

	/**
	 * Example: with firstGids 65 and 1, index 70 gives 65, index 10 gives 1 and index 0 gives
	 * null.
	 */
	public TileSet getTileSet(int tileIndex)
	{
		for(TileSet tileSet : tileSets)
			if(tileSet.firstGid <= tileIndex)
				return tileSet;
		return null;
	}
	
	public void remove(TileSet tileSet)
	{
		tileSets.remove(tileSet);
	}
}
