/*
 * Groups level script items and loads them together in insertion order. add ignores null and items
 * already held, and getItems returns the live list.
 */
package com.brarotra.framework.levels;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stores items and unites loading 
 *
 */
public class LevelScript implements LevelScriptItem
{
	private ArrayList<LevelScriptItem> items;
	
	public LevelScript()
	{
		items = new ArrayList<LevelScriptItem>();
	}
	
	public void add(LevelScriptItem item)
	{
		if (item == null || items.contains(item))
			return;
		items.add(item);
	}
	
	public Collection<LevelScriptItem> getItems()
	{
		return items;
	}
	
	@Override
	public void load()
	{
		for (LevelScriptItem item : items)
			item.load();
	}
}
