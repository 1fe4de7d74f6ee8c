package com.brarotra.framework.graphics.tiles;

import java.util.HashMap;

/**
 * A Tiled layer as read by TiledParser: its name, its properties (null when it has none) and the
 * global tile ids indexed [row][col], 0 meaning empty.
 */
public class TileLayerData
{
	public String name;
	public HashMap<String, String> properties;
	public int[][] data;
}
