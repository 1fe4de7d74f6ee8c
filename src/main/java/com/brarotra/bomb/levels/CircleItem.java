/*
 * Maps each child item of a CircleMItem node to a round layout item, choosing the item's type from
 * its Character value.
 */
package com.brarotra.bomb.levels;

import com.brarotra.bomb.levels.layout.LayoutItem;

public class CircleItem extends PieceNodeParser
{
	private final static String nodeName = "CircleMItem";

	@Override
	public String getNodeName()
	{
		return nodeName;
	}

	@Override
	protected LayoutItem getLayoutItem(ItemNode node)
	{
		LayoutItem object = null;
		// Character values 1 to 4 select Soul, Bomb, Monster and PoorGuy. Any other value, such as
		// 0, yields Rolling.
		switch(node.Character)
		{
		case 1:
			object = node.createLayoutItem(LayoutItem.Type.Soul);
			break;
		case 2:
			object = node.createLayoutItem(LayoutItem.Type.Bomb);
			break;
		case 3:
			object = node.createLayoutItem(LayoutItem.Type.Monster);
			break;
		case 4:
			object = node.createLayoutItem(LayoutItem.Type.PoorGuy);
			break;
		default:
			object = node.createLayoutItem(LayoutItem.Type.Rolling);
			break;
		}
		return object;
	}
}
