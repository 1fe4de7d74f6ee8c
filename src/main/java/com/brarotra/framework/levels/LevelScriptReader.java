/*
 * Reads a level XML document into a LevelScript by passing each start tag to the NodeParser
 * registered for its name. It also offers static helpers that read attributes and convert level
 * coordinates to screen coordinates. Each read first clears the tile-set registry and every
 * parser, so one level's state does not carry into the next.
 */
package com.brarotra.framework.levels;

import android.content.res.XmlResourceParser;

import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.graphics.tiles.TilesetManager;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LevelScriptReader
{
	/**
	 * These are computed once when the class loads, so GraphicsManager must already report its
	 * scales by then. Example: an x scale of 2 gives scaleX 1.875.
	 */
	public static final float scale = 0.9375F;
	public static final float scaleX = GraphicsManager.getInstance().getXScale()
	        * scale;
	public static final float scaleY = GraphicsManager.getInstance().getYScale()
	        * scale;

	private HashMap<String, NodeParser> parsers = new HashMap<String, NodeParser>();

	private void clear()
	{
		for (NodeParser parser : parsers.values())
			parser.clear();
	}
	
	public static boolean getBoolean(XmlResourceParser xml, String name)
	{
		return xml.getAttributeBooleanValue(null, name, false);
	}

	public static float getFloat(XmlResourceParser xml, String key,
	        float defaultValue)
	{
		return xml.getAttributeFloatValue(null, key, defaultValue);
	}

	public static int getInt(XmlResourceParser xml, String key, int defaultValue)
	{
		return xml.getAttributeIntValue(null, key, defaultValue);
	}

	public static float getScreenX(XmlResourceParser xml, String key)
	{
		return getInt(xml, key, 0) * scaleX;
	}

	public static float getScreenXFloat(XmlResourceParser xml, String key)
	{
		return getFloat(xml, key, 0) * scaleX;
	}

	public static float getScreenY(XmlResourceParser xml, String key)
	{
		return getInt(xml, key, 0) * scaleY;
	}

	public static float getScreenYFloat(XmlResourceParser xml, String key)
	{
		return getFloat(xml, key, 0) * scaleY;
	}

	public static String getString(XmlResourceParser xml, String key)
	{
		return xml.getAttributeValue(null, key);
	}

	/**
	 * Centres a column 512 units wide, scaled by scaleY, across the screen. Example: width 1280
	 * and scaleY 1.875 give (1280-960)/2 = 160, so pos 10 becomes 170.
	 */
	public static float getXScaleByVFloat(float pos)
	{
		return (GraphicsManager.screenWidth() - 512 * scaleY) * 0.5f + pos;
	}

	/**
	 * The attribute is scaled by scaleY as well, so this horizontal value keeps the vertical
	 * scale.
	 */
	public static float getXScaleByVFloat(XmlResourceParser xml, String key)
	{
		return getXScaleByVFloat(getScreenYFloat(xml, key));
	}

	/**
	 * Always advances before testing, so a start tag already under the cursor is skipped. Returns
	 * false at the end of the document.
	 */
	public static boolean moveToStartTag(XmlResourceParser xml)
	        throws XmlPullParserException, IOException
	{
		int event = xml.getEventType();
		while (event != XmlPullParser.END_DOCUMENT)
		{
			event = xml.next();
			if (event == XmlPullParser.START_TAG)
				return true;
		}
		return false;
	}

	public static void xmlRequireEndTag(XmlResourceParser xml, String tag)
	        throws XmlPullParserException, IOException
	{
		xml.require(XmlPullParser.END_TAG, null, tag);
	}

	public static void xmlRequireStartTag(XmlResourceParser xml, String tag)
	        throws XmlPullParserException, IOException
	{
		xml.require(XmlPullParser.START_TAG, null, tag);
	}

	/**
	 * A later parser with the same node name replaces the earlier one.
	 */
	public void addParser(NodeParser parser)
	{
		parsers.put(parser.getNodeName(), parser);
	}

	protected NodeParser getNodeParser(String name)
	{
		return parsers.containsKey(name) ? parsers.get(name) : null;
	}

	public LevelScript read(XmlResourceParser xml)
	{
		TilesetManager.getInstance().clear();
		clear();
		
		LevelScript script = new LevelScript();
		try
		{
			// A tag with no parser, or one whose parser returns null, is passed over, but its
			// child tags still reach this loop. On an error the stack trace is printed and the
			// items read so far are returned, and the parser is closed in every case.
			while (moveToStartTag(xml))
			{
				NodeParser parser = getNodeParser(xml.getName());
				if (parser == null)
					continue;

				LevelScriptItem item = parser.parse(xml);
				if (item == null)
					continue;

				script.add(item);
			}
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			xml.close();
		}

		return script;
	}
}
