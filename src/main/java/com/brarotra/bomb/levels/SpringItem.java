/*
 * Maps each child item of a SpringMItem node to a one-unit-thick stick whose type depends on its
 * angle and Character.
 */
package com.brarotra.bomb.levels;

import com.brarotra.bomb.levels.layout.LayoutItem;

public class SpringItem extends PieceNodeParser
{
	private final static String nodeName = "SpringMItem";

	@Override
	public String getNodeName()
	{
		return nodeName;
	}

	@Override
	protected LayoutItem getLayoutItem(ItemNode node)
	{
		LayoutItem object = null;
		// Angle unit 0 is horizontal: Character 3, 4 and 5 select Slip, Lever and BreakBrick, and
		// anything else selects Spring. Each is forced to one unit high.
		if (node.AngleUnit == 0)
		{
			switch(node.Character)
			{
			case 3:
				node.HeightUnit = 1f;
				object = node.createLayoutItem(LayoutItem.Type.Slip);
				break;
			case 4:
				node.HeightUnit = 1f;
				object = node.createLayoutItem(LayoutItem.Type.Lever);
				break;
			case 5:
				node.HeightUnit = 1f;
				object = node.createLayoutItem(LayoutItem.Type.BreakBrick);
				break;
			default:
				node.HeightUnit = 1f;
				object = node.createLayoutItem(LayoutItem.Type.Spring);
				break;
			}
		}
		else if (node.AngleUnit == 2)
		{
			// Angle unit 2, a quarter turn, becomes an upright Climb: the scripted width becomes
			// the height and the width is set to one unit. Any other angle yields null, so the
			// item is dropped.
			node.HeightUnit = node.WidthUnit;
			node.WidthUnit = 1f;
			object = node.createLayoutItem(LayoutItem.Type.Climb);
		}
		return object;
	}
}
