package com.brarotra.framework.levels;

import android.content.res.XmlResourceParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the level-file elements named getNodeName. The reader calls clear before each file and
 * parse on each matching start tag, adding a non-null result to the script.
 */
public interface NodeParser
{
	public void clear();
	public String getNodeName();
	public LevelScriptItem parse(XmlResourceParser xml) throws XmlPullParserException, IOException;
}
