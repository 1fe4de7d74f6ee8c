/*
 * Turns each child item of a BrickMItem node into a Brick layout item, which createLayoutItem
 * stands upright at the brick thickness.
 */
package com.brarotra.bomb.levels;

import com.brarotra.bomb.levels.layout.LayoutItem;

public class RectItem extends PieceNodeParser 
{
	private final static String nodeName = "BrickMItem";

	@Override
	public String getNodeName()
	{
		return nodeName;
	}

	@Override
	protected LayoutItem getLayoutItem(ItemNode node) 
	{
		return node.createLayoutItem(LayoutItem.Type.Brick);
	}
}
