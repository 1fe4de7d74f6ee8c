/*
 * Handles the ROOT node by copying its Difficulty and RowCount attributes into the generator of
 * the file being read, instead of parsing child items.
 */
package com.brarotra.bomb.levels;

import android.content.res.XmlResourceParser;

import com.brarotra.bomb.levels.layout.LayoutItem;
import com.brarotra.framework.levels.LevelScriptItem;
import com.brarotra.framework.levels.LevelScriptReader;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class RootItem extends PieceNodeParser
{
	private final static String nodeName = "ROOT";

	@Override
	public String getNodeName()
	{
		return nodeName;
	}

	@Override
	protected LayoutItem getLayoutItem(ItemNode node)
	{
		return null;
	}
	
	@Override
	public LevelScriptItem parse(XmlResourceParser xpp) throws XmlPullParserException, IOException 
	{
		// 解码部分
		generator.setDifficulty(LevelScriptReader.getInt(xpp, "Difficulty", 0));
		// Relies on prepareGenerator having created this file's generator. It reads only
		// attributes and does not advance the parser.
		generator.setRowCount(LevelScriptReader.getInt(xpp, "RowCount", 0));
		return null;
	}
}
