/*
 * Reads each child item of a BalloonMItem node and turns it into a Balloon layout item through the
 * shared parser loop.
 */
package com.brarotra.bomb.levels;

import com.brarotra.bomb.levels.layout.LayoutItem;

public class BalloonItem extends PieceNodeParser
{
	private final static String nodeName = "BalloonMItem";

	@Override
	public String getNodeName()
	{
		return nodeName;
	}

	@Override
	protected LayoutItem getLayoutItem(ItemNode node)
	{
		return node.createLayoutItem(LayoutItem.Type.Balloon);
	}
}
