/*
 * Turns each child item of a PowerupMItem node into a Powerup layout item, sized from the powerup
 * piece radius.
 */
package com.brarotra.bomb.levels;

import com.brarotra.bomb.levels.layout.LayoutItem;

public class PowerupItem extends PieceNodeParser
{
	private final static String nodeName = "PowerupMItem";

	@Override
	public String getNodeName()
	{
		return nodeName;
	}

	@Override
	protected LayoutItem getLayoutItem(ItemNode node)
	{
		return node.createLayoutItem(LayoutItem.Type.Powerup);
	}
}
