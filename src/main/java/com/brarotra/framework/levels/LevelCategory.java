/*
 * Finds the resource ids in a given resource class that IOUtility matches by a name prefix, sorts
 * them by the number after the prefix, and caches the array on first request.
 */
package com.brarotra.framework.levels;

import com.brarotra.framework.utilities.IOUtility;

import java.util.Comparator;

public class LevelCategory
{
	private final String prefix;
	private final Class RXmlClass;
	private final Comparator<String> comparator;
	
	private int[] levelIds;
	
	public LevelCategory(Class rXml, final String prefix_)
	{
		RXmlClass = rXml;
		prefix = prefix_;
		
		// Both names are lowercased before the prefix search, and they compare equal if either one
		// lacks the prefix. Example with prefix level_: level_2 sorts before level_10, since 2-10
		// is -8, whereas text order would reverse them.
		comparator = new Comparator<String>()
		{
			public int compare(String str1, String str2)
			{
				str1 = str1.toLowerCase();
				str2 = str2.toLowerCase();
				int result = 0;
				final int start1 = str1.indexOf(prefix);
				final int start2 = str2.indexOf(prefix);
				if(start1 >= 0 && start2 >= 0)
				{
					str1 = str1.substring(start1 + prefix.length());
					str2 = str2.substring(start2 + prefix.length());
					try
					{
						result = Integer.parseInt(str1) - Integer.parseInt(str2);
					}
					catch (NumberFormatException e) // fall back to text order for non-numeric suffixes
					{
						result = str1.compareTo(str2);
					}
				}
				return result;
			}
		};
	}
	
	public int[] getLevelIds()
	{
		if(levelIds == null)
			levelIds = IOUtility.getResourceIdsByPrefix(RXmlClass, prefix, comparator);
		
		return levelIds;
	}
	
	public int getLevelsCount()
	{
		if(levelIds == null)
			levelIds = IOUtility.getResourceIdsByPrefix(RXmlClass, prefix, comparator);

		return levelIds.length;
	}
}
