/*
 * Holds one level-script item in grid units and converts it into screen-space layout items. parse
 * fills the public unit fields from an Item tag, and callers may adjust those fields afterwards.
 * createLayoutItem then scales them by unitLength, shifts the left edge by leftMargin, and
 * reshapes the bounds for the item's type. The static get methods and toUnit do the same
 * conversions for plain numbers.
 */
package com.brarotra.bomb.levels;

import android.content.res.XmlResourceParser;

import com.brarotra.bomb.entities.pieces.BalloonPiece;
import com.brarotra.bomb.entities.pieces.BombPiece;
import com.brarotra.bomb.entities.pieces.BrickPiece;
import com.brarotra.bomb.entities.pieces.MonsterPiece;
import com.brarotra.bomb.entities.pieces.PoorGuyPiece;
import com.brarotra.bomb.entities.pieces.PowerupPiece;
import com.brarotra.bomb.entities.pieces.SoulPiece;
import com.brarotra.bomb.levels.layout.LayoutItem;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.levels.LevelScriptReader;
import com.brarotra.framework.math.MathUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class ItemNode
{
	public final static int GridCount = 30;

	public final static float screenWidthScale = 0.95f;
	/**
	 * Screen pixels per unit of a 512-wide design space, so a 1024-pixel-wide screen gives 2.
	 */
	public final static float scale = GraphicsManager.screenWidth() / 512f;
	public final static float leftMargin = GraphicsManager.screenWidth(0.025000006f);
	public final static float righMargin = GraphicsManager.screenWidth() - leftMargin;
	// 512 / GridCount, scaled to the screen
	public final static float unitLength = 17.06667f * scale * screenWidthScale;

	public final static int minGap = 10;
	public final static int maxGap = 16;

	public int Character = 0;
	public float LeftUnit = 0;
	public float TopUnit = 0;
	public float WidthUnit = 0;
	public float HeightUnit = 0;
	public int AngleUnit = 0;

	/**
	 * Inverts the width and height conversion, truncating toward zero: with a unitLength of 16, a
	 * length of 40 gives 2. leftMargin is not subtracted, so this fits sizes rather than left
	 * positions.
	 */
	public static int toUnit(float length)
	{
		return (int) (length / unitLength);
	}

	/**
	 * The instance getters apply the static conversions to this node's own unit fields.
	 */
	public float getLeft()
	{
		return getLeft(LeftUnit);
	}

	public float getTop()
	{
		return getTop(TopUnit);
	}

	public float getWidth()
	{
		return getWidth(WidthUnit);
	}

	public float getHeight()
	{
		return getHeight(HeightUnit);
	}

	public float getAngle()
	{
		return getAngle(AngleUnit);
	}

	/**
	 * Replaces the box with a square of side 2*radius that keeps the old center. For example, a
	 * box at left 10 with width 20 and radius 5 becomes left 15 with width 10. bottom is
	 * recomputed because the caller set it from the old height.
	 */
	private void setRadius(LayoutItem item, float radius)
	{
		float centerX = item.left + item.width * 0.5f;
		float centerY = item.top + item.height * 0.5f;
		float diameter = radius * 2;
		item.width = item.height = diameter;
		item.left = centerX - radius;
		item.top = centerY - radius;
		item.bottom = item.top + item.height;
	}

	public LayoutItem createLayoutItem(LayoutItem.Type type)
	{
		LayoutItem item = new LayoutItem();
		item.type = type;
		item.left = getLeft();
		item.top = getTop();
		item.angle = getAngle();
		item.width = getWidth();
		item.height = getHeight();
		// bottom starts as top plus height. Any case below that changes the height or extends the
		// item sets it again.
		item.bottom = item.top + item.height;

		// adjust the bounds by type
		switch (type)
		{
		// Round pieces take their size from the piece class's radius, so the scripted width and
		// height only fix the center.
		case Bomb:
			setRadius(item, BombPiece.radius);
			break;
		case Powerup:
			setRadius(item, PowerupPiece.radius);
			break;
		case Soul:
			setRadius(item, SoulPiece.radius);
			break;
		case PoorGuy:
			setRadius(item, PoorGuyPiece.radius);
			break;
		case Monster:
			setRadius(item, MonsterPiece.radius);
			break;
		case Brick:
			// Brick always has a vertical alignment
			float centerX = item.left + 0.5f * item.width;
			float centerY = item.top + 0.5f * item.height;
			// The longer side becomes the brick's length, so a box of 6 by 1 units stands upright
			// as thickness by 6 units around the same center.
			float length = Math.max(item.width, item.height);
			item.left = centerX - 0.5f * BrickPiece.thick;
			item.top = centerY - length * 0.5f;
			item.width = BrickPiece.thick;
			item.height = length;
			item.bottom = item.top + length;
			break;
		case Balloon:
			// Only the bottom is extended, by the line length below the body. Width and height
			// stay as scripted.
			item.bottom = item.top + item.height + BalloonPiece.lineLength;
			break;
		}

		return item;
	}

	public void parse(XmlResourceParser xpp) throws XmlPullParserException, IOException
	{
		// Reads the attributes from the current Item start tag. Any value not supplied comes back
		// as the fallback passed here.
		LevelScriptReader.xmlRequireStartTag(xpp, "Item");
		Character = LevelScriptReader.getInt(xpp, "Character", 0);

		LeftUnit = LevelScriptReader.getFloat(xpp, "LeftUnit", 0);
		TopUnit = LevelScriptReader.getFloat(xpp, "TopUnit", 0);
		WidthUnit = LevelScriptReader.getFloat(xpp, "WidthUnit", 0);
		HeightUnit = LevelScriptReader.getFloat(xpp, "HeightUnit", 0);
		AngleUnit = LevelScriptReader.getInt(xpp, "AngleUnit", 0);
		// Moves to the Item's end tag, which assumes Item has no child elements. The caller's next
		// nextTag then reaches the following sibling or the parent's end tag.
		xpp.nextTag();
	}

	public static float getLeft(float unit)
	{
		// Only horizontal positions are offset by leftMargin. Vertical positions start at 0.
		return leftMargin + unitLength * unit;
	}

	public static float getTop(float unit)
	{
		return unitLength * unit;
	}

	public static float getWidth(float unit)
	{
		return unitLength * unit;
	}

	public static float getHeight(float unit)
	{
		return unitLength * unit;
	}

	public static float getAngle(float unit)
	{
		// Each angle unit is 45 degrees, so 2 gives a quarter turn, about 1.571 radians.
		return MathUtils.degToRad(45f * unit);
	}
}
