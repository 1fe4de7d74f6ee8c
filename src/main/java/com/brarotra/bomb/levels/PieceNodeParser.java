/*
 * The base for level-script node parsers that turn a node's child Item tags into LayoutItems. The
 * items are gathered in one static list shared by every subclass. prepareGenerator clears the list
 * and creates a fresh generator before a file is read, and parse appends items as subclasses map
 * them. getGenerator then hands the list to that generator.
 */
package com.brarotra.bomb.levels;

import android.content.res.XmlResourceParser;

import com.brarotra.bomb.levels.layout.FixedLayoutGenerator;
import com.brarotra.bomb.levels.layout.LayoutItem;
import com.brarotra.framework.levels.LevelScriptItem;
import com.brarotra.framework.levels.NodeParser;

import java.io.IOException;
import java.util.LinkedList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class PieceNodeParser implements NodeParser
{
	protected abstract LayoutItem getLayoutItem(ItemNode node);

	protected static FixedLayoutGenerator generator;
	protected static LinkedList<LayoutItem> nodes = new LinkedList<LayoutItem>();

	/**
	 * Needs prepareGenerator to have run first so that generator exists. The layout is a snapshot
	 * array of the list at call time.
	 */
	public static FixedLayoutGenerator getGenerator()
	{
		LayoutItem[] layout = new LayoutItem[nodes.size()];
		nodes.toArray(layout);
		generator.setLayout(layout);
		return generator;
	}

	public static void prepareGenerator()
	{
		generator = new FixedLayoutGenerator();
		nodes.clear();
	}

	@Override
	public LevelScriptItem parse(XmlResourceParser xpp) throws XmlPullParserException, IOException
	{
		// Loops over child start tags until nextTag returns the node's end tag. An item whose
		// subclass mapping returns null is dropped.
		while (xpp.nextTag() == XmlPullParser.START_TAG)
		{
			ItemNode node = new ItemNode();
			node.parse(xpp);

			LayoutItem object = getLayoutItem(node);
			if (object != null)
			{
				nodes.add(object);
			}
		}
		// Always returns null, since results are kept only in the static list.
		return null;
	}

	@Override
	public void clear()
	{

	}
}
