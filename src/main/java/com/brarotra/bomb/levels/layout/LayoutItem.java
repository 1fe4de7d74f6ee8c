/*
 * Describes one piece to place in the level, in world coordinates. LayoutManager stores copies of
 * these sorted by bottom and calls create as the player reaches them. create takes a pooled piece
 * of the matching type and starts it with the stored box. Rectangular pieces receive their
 * top-left corner; round pieces receive their centre, worked out from half the width.
 */
package com.brarotra.bomb.levels.layout;

import com.brarotra.bomb.entities.PiecePool;
import com.brarotra.bomb.entities.pieces.AbstractPiece;
import com.brarotra.bomb.entities.pieces.BalloonPiece;
import com.brarotra.bomb.entities.pieces.BombPiece;
import com.brarotra.bomb.entities.pieces.BreakPiece;
import com.brarotra.bomb.entities.pieces.BrickPiece;
import com.brarotra.bomb.entities.pieces.ClimbPiece;
import com.brarotra.bomb.entities.pieces.LeverPiece;
import com.brarotra.bomb.entities.pieces.MonsterPiece;
import com.brarotra.bomb.entities.pieces.PoorGuyPiece;
import com.brarotra.bomb.entities.pieces.PowerupPiece;
import com.brarotra.bomb.entities.pieces.RollingPiece;
import com.brarotra.bomb.entities.pieces.SlipPiece;
import com.brarotra.bomb.entities.pieces.SolidPiece;
import com.brarotra.bomb.entities.pieces.SoulPiece;
import com.brarotra.bomb.entities.pieces.SpringPiece;
import com.brarotra.bomb.entities.pieces.TargetPiece;

import java.util.Comparator;

public class LayoutItem
{
	public static BottomComparator comparator = new BottomComparator();

	public float left;
	public float top;
	public float bottom;
	public float width;
	public float height;
	public float angle;

	public Type type;

	public void create()
	{
		// The cast in each case assumes the pool hands back the class that matches the type.
		// Rocket and AutoFlying fall to the default case and get no initiate call here.
		AbstractPiece piece = PiecePool.instance.getPiece(type);
		switch (type)
		{
		case Brick:
			BrickPiece brick = (BrickPiece)piece;
			// Bricks, like climb pieces, take their height.
			brick.initiate(left, top, height);
			break;

		case Climb:
			ClimbPiece climbPiece = (ClimbPiece)piece;
			climbPiece.initiate(left, top, height);
			break;

		case Lever:
			LeverPiece leverPiece = (LeverPiece)piece;
			// These five pieces take their width, unlike Brick and Climb.
			leverPiece.initiate(left, top, width);
			break;

		case BreakBrick:
			BreakPiece breakPiece = (BreakPiece)piece;
			breakPiece.initiate(left, top, width);
			break;

		case Solid:
			SolidPiece solidPiece = (SolidPiece)piece;
			solidPiece.initiate(left, top, width);
			break;

		case Slip:
			SlipPiece slipPiece = (SlipPiece)piece;
			slipPiece.initiate(left, top, width);
			break;

		case Spring:
			SpringPiece springPiece = (SpringPiece)piece;
			springPiece.initiate(left, top, width);
			break;

		case Rolling:
			RollingPiece ballPiece = (RollingPiece)piece;
			// The centre uses half the width on both axes, so the box is treated as square. For
			// example, left 10, top 20 and width 8 gives centre (14, 24) and radius 4.
			float radius = 0.5f * width;
			ballPiece.initiate(left + radius, top + radius, radius);
			break;

		case Target:
			TargetPiece targetPiece = (TargetPiece) piece;
			float size = 0.5f * width;
			targetPiece.initiate(left + size, top + size, size);
			break;

		case Balloon:
			BalloonPiece balloonPiece = (BalloonPiece)piece;
			float halfWidth = 0.5f * width;
			// These pieces receive only their centre, again offset by half the width on both axes.
			balloonPiece.initiate(left + halfWidth, top + halfWidth);
			break;

		case Monster:
			MonsterPiece monsterPiece = (MonsterPiece)piece;
			halfWidth = 0.5f * width;
			monsterPiece.initiate(left + halfWidth, top + halfWidth);
			break;

		case PoorGuy:
			PoorGuyPiece poorGuyPiece = (PoorGuyPiece)piece;
			halfWidth = 0.5f * width;
			poorGuyPiece.initiate(left + halfWidth, top + halfWidth);
			break;

		case Bomb:
			BombPiece bombPiece = (BombPiece)piece;
			halfWidth = 0.5f * width;
			bombPiece.initiate(left + halfWidth, top + halfWidth);
			break;

		case Powerup:
			PowerupPiece powerupPiece = (PowerupPiece)piece;
			halfWidth = 0.5f * width;
			powerupPiece.initiate(left + halfWidth, top + halfWidth);
			break;

		case Soul:
			SoulPiece soulPiece = (SoulPiece)piece;
			halfWidth = 0.5f * width;
			soulPiece.initiate(left + halfWidth, top + halfWidth);
			break;

		default:
			break;
		}
	}

	/**
	 * Copies every field. LayoutManager shifts the copy and leaves this item alone, which lets a
	 * fixed layout be placed again.
	 */
	public LayoutItem copy()
	{
		LayoutItem item = new LayoutItem();
		item.type = type;
		item.left = left;
		item.top = top;
		item.angle = angle;
		item.width = width;
		item.height = height;
		item.bottom = bottom;
		return item;
	}

	/**
	 * Orders items by bottom from largest to smallest; equal bottoms compare as 0.
	 * LayoutManager.refresh depends on this order when it walks the items as the passed y
	 * decreases.
	 */
	public static class BottomComparator implements Comparator<LayoutItem>
	{
		@Override
		public int compare(LayoutItem lhs, LayoutItem rhs)
		{
			return lhs.bottom > rhs.bottom ? -1 : lhs.bottom < rhs.bottom ? 1 : 0;
		}
	}

	public enum Type
	{
		Bomb,
		Powerup,
		Soul,

		Brick,
		Solid,
		Balloon,
		Rolling,

		Monster,
		PoorGuy,

		Climb,
		Lever,
		BreakBrick,
		Slip,
		Spring,
		Rocket,
		AutoFlying,
		Target
	}
}
