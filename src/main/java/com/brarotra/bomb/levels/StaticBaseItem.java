/*
 * Turns each child item of a BaseMItem node into a Solid layout item, keeping the scripted
 * position and size.
 */
package com.brarotra.bomb.levels;

import com.brarotra.bomb.levels.layout.LayoutItem;

public class StaticBaseItem extends PieceNodeParser
{
	private final static String nodeName = "BaseMItem";

	@Override
	public String getNodeName()
	{
		return nodeName;
	}

	@Override
	protected LayoutItem getLayoutItem(ItemNode node)
	{
		return node.createLayoutItem(LayoutItem.Type.Solid);
	}
}
