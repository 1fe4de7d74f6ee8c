/*
 * Turns Tiled map XML, read through an Android XmlResourceParser, into TileSet and TileLayerData
 * objects. Each public method expects the parser to sit on the element it parses, and moves
 * through that element's children with LevelScriptReader helpers. A layer is read in a fixed
 * order: its attributes, then an optional properties block, then the data element with the tile
 * ids. That order matters because readProperties leaves the parser on the first tag that is not a
 * property, and readData requires that tag to be data.
 */
package com.brarotra.framework.levels.parsers;

import android.content.res.XmlResourceParser;

import com.brarotra.framework.graphics.tiles.TileLayerData;
import com.brarotra.framework.graphics.tiles.TileSet;
import com.brarotra.framework.levels.LevelScriptReader;
import com.brarotra.framework.utilities.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

import org.xmlpull.v1.XmlPullParserException;

public class TiledParser {
	/**
	 * Reads the attributes from the tileset tag the parser is on, passing 0 as each default. It
	 * then steps to the next start tag, which must be image, and calls load() only after imageStr
	 * holds its source.
	 */
	public static TileSet parseTileSet(XmlResourceParser parser) throws XmlPullParserException, IOException
	{
		TileSet tileSet = new TileSet();

		// firstgid, tile width, tile height, tile spacing (Optional),
		// margin (optional)
		tileSet.firstGid = LevelScriptReader.getInt(parser, "firstgid", 0);
		tileSet.tileWidth = LevelScriptReader.getInt(parser, "tilewidth", 0);
		tileSet.tileHeight = LevelScriptReader.getInt(parser, "tileheight", 0);
		tileSet.tileSpacing = LevelScriptReader.getInt(parser, "spacing", 0);
		tileSet.tileMargin = LevelScriptReader.getInt(parser, "margin", 0);

		// Read in the image element of the tileset
		LevelScriptReader.moveToStartTag(parser);
		LevelScriptReader.xmlRequireStartTag(parser, "image");
		tileSet.imageStr = LevelScriptReader.getString(parser, "source");
		tileSet.load();
		return tileSet;
	}
	
	public static TileLayerData parseTiledLayer(XmlResourceParser parser) throws XmlPullParserException, IOException
	{
		TileLayerData data = new TileLayerData();
		int width = LevelScriptReader.getInt(parser, "width", 0);
		int height = LevelScriptReader.getInt(parser, "height", 0);
		
		data.name = LevelScriptReader.getString(parser, "name");
		// Moves to the first child element, which readProperties then checks for an optional
		// properties block.
		LevelScriptReader.moveToStartTag(parser);

		data.properties = readProperties(parser);
		data.data = readData(parser, width, height);
		return data;
	}

	private static int[][] readData(XmlResourceParser parser, int width, int height) throws XmlPullParserException, IOException {
		int[][] result = new int[height][width];

		// Get the data encoding and compression attributes if any.
		LevelScriptReader.xmlRequireStartTag(parser, "data");
		String encoding = LevelScriptReader.getString(parser, "encoding");
		String compression = LevelScriptReader.getString(parser, "compression");

		// Decode the text and then decompress if necessary.
		String base64Str;
		// Any encoding other than base64 leaves the grid all zeros. With base64, the text is
		// decoded, wrapped in a GZIPInputStream only when compression is gzip, and read row by
		// row.
		if (encoding != null && "base64".equalsIgnoreCase(encoding)) {
			base64Str = parser.nextText();
			if (base64Str != null) {
				byte[] bytes = Base64.decode(base64Str.trim().toCharArray());
				InputStream bais = new ByteArrayInputStream(bytes);
				InputStream is;
				if (compression != null && "gzip".equalsIgnoreCase(compression)) {
					is = new GZIPInputStream(bais);
				} else {
					is = bais;
				}
				// Each tile id is stored as a little-endian 32-bit integer
				for (int row = 0; row < result.length; row++) {
					for (int col = 0; col < result[0].length; col++) {
						// Bytes are combined least significant first, so the bytes 05 01 00 00
						// give 5 | 1 << 8 = 261.
						int tile = is.read();
						tile |= is.read() << 8;
						tile |= is.read() << 16;
						tile |= is.read() << 24;
						result[row][col] = tile;
					}
				}
			}
		}

		return result;
	}

	private static HashMap<String, String> readProperties(XmlResourceParser parser) throws XmlPullParserException, IOException
	{
		// Returns null when the current tag is not properties, leaving the parser where it was.
		// Otherwise it collects name/value pairs from successive property tags; a repeated name
		// keeps its last value. It returns once another kind of tag or the end of input is
		// reached.
		if (parser.getName().equalsIgnoreCase("properties"))
		{
			HashMap<String, String> properties = new HashMap<String, String>();
			while (LevelScriptReader.moveToStartTag(parser))
			{
				if (parser.getName().equalsIgnoreCase("property"))
				{
					properties.put(LevelScriptReader.getString(parser, "name"), LevelScriptReader.getString(parser, "value"));
				}
				else// Break if we reach a tag that isn't a property type.
					return properties;
			}
			return properties;
		}
		else
			// There were no properties
			return null;
	}
}
