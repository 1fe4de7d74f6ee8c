/*
 * Keeps one free list of reusable game pieces per LayoutItem.Type, indexed by the type's ordinal,
 * plus a list of pieces currently handed out. getPiece takes a piece from the matching free list
 * or builds one through create, then records it as active. recycle puts a piece back on the free
 * list chosen by its getType and drops it from the active list. preload deletes every pooled and
 * active piece, then refills the free lists with a fixed count of fresh pieces per type.
 */
package com.brarotra.bomb.entities;

import com.brarotra.bomb.entities.pieces.AbstractPiece;
import com.brarotra.bomb.entities.pieces.AutoFlyingPiece;
import com.brarotra.bomb.entities.pieces.BalloonPiece;
import com.brarotra.bomb.entities.pieces.BombPiece;
import com.brarotra.bomb.entities.pieces.BreakPiece;
import com.brarotra.bomb.entities.pieces.BrickPiece;
import com.brarotra.bomb.entities.pieces.ClimbPiece;
import com.brarotra.bomb.entities.pieces.LeverPiece;
import com.brarotra.bomb.entities.pieces.MonsterPiece;
import com.brarotra.bomb.entities.pieces.PoorGuyPiece;
import com.brarotra.bomb.entities.pieces.PowerupPiece;
import com.brarotra.bomb.entities.pieces.RocketPiece;
import com.brarotra.bomb.entities.pieces.RollingPiece;
import com.brarotra.bomb.entities.pieces.SlipPiece;
import com.brarotra.bomb.entities.pieces.SolidPiece;
import com.brarotra.bomb.entities.pieces.SoulPiece;
import com.brarotra.bomb.entities.pieces.SpringPiece;
import com.brarotra.bomb.entities.pieces.TargetPiece;
import com.brarotra.bomb.levels.layout.LayoutItem;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class PiecePool
{
	/**
	 * The constructor is private, so every caller shares this one pool and its lists.
	 */
	public final static PiecePool instance = new PiecePool();
	
	/**
	 * Index i holds idle pieces whose type ordinal is i.
	 */
	private LinkedList<AbstractPiece>[] itemPools;	
	private LinkedList<AbstractPiece> activeItems;
	
	private PiecePool()
	{
		itemPools = new LinkedList[LayoutItem.Type.values().length];
		for (int i = 0; i < itemPools.length; i++)
		{
			itemPools[i] = new LinkedList<AbstractPiece>();
		}
		
		activeItems = new LinkedList<AbstractPiece>();
	}
	
	/**
	 * Calls delete on each pooled and active piece before emptying the lists, so no piece stays
	 * reachable from the pool.
	 */
	private void clear()
	{
		for (LinkedList<AbstractPiece> itemPool : itemPools)
		{
			for (AbstractPiece piece : itemPool)
			{
				piece.delete();
			}
			
			itemPool.clear();
		}
		
		for (AbstractPiece piece : activeItems)
		{
			piece.delete();
		}
		activeItems.clear();
	}
	
	/**
	 * Passes the type's ordinal as the piece id, which is the index recycle later reads back
	 * through getType; a type with no case below yields null.
	 */
	private AbstractPiece create(LayoutItem.Type type)
	{
		int id = type.ordinal();
		AbstractPiece piece = null;
		
		switch (type)
		{
		case Bomb:
			piece = new BombPiece(id);
			break;
			
		case Powerup:
			piece = new PowerupPiece(id);
			break;
			
		case Soul:
			piece = new SoulPiece(id);
			break;
			
		case Brick:
			piece = new BrickPiece(id);
			break;
			
		case Solid:
			piece = new SolidPiece(id);
			break;
			
		case Balloon:
			piece = new BalloonPiece(id);
			break;
			
		case Rolling:
			piece = new RollingPiece(id);
			break;
			
		case Monster:
			piece = new MonsterPiece(id);
			break;
			
		case PoorGuy:
			piece = new PoorGuyPiece(id);
			break;
			
		case Climb:
			piece = new ClimbPiece(id);
			break;
			
		case Lever:
			piece = new LeverPiece(id);
			break;
			
		case BreakBrick:
			piece = new BreakPiece(id);
			break;
			
		case Slip:
			piece = new SlipPiece(id);
			break;
			
		case Spring:
			piece = new SpringPiece(id);
			break;
			
		case Rocket:
		    piece = new RocketPiece(id);
		    break;
		    
		case AutoFlying:
		    piece = new AutoFlyingPiece(id);
		    break;
		    
		case Target:
            piece = new TargetPiece(id);
            break;
		}
		
		return piece;
	}
	
	/**
	 * Returns null when the list is empty, which tells getPiece to create a piece instead.
	 */
	private AbstractPiece poll(int id)
	{
		LinkedList<AbstractPiece> list = itemPools[id];
		if (!list.isEmpty())
			return list.removeFirst();
		
		return null;
	}
	
	/**
	 * Returns the live list, not a copy, so later getPiece and recycle calls show through it.
	 */
	public LinkedList<AbstractPiece> getActiveItems()
	{
		return activeItems;
	}
	
	/**
	 * After preload the Bomb list holds 2 pieces, so the first two Bomb requests reuse them and
	 * the third builds a new one.
	 */
	public AbstractPiece getPiece(LayoutItem.Type type)
	{
		AbstractPiece piece = poll(type.ordinal());
		if (piece == null)
		{
			piece = create(type);
		}
		
		activeItems.add(piece);
		return piece;		
	}
	
	/**
	 * Any piece obtained before this call has been deleted afterwards. Target gets no entry, so
	 * its free list starts empty and its first requests create pieces.
	 */
	public void preload()
	{
		clear();
		
		HashMap<LayoutItem.Type, Integer> map = new HashMap<LayoutItem.Type, Integer>();
		
		map.put(LayoutItem.Type.Bomb, 2);
		map.put(LayoutItem.Type.Powerup, 4);
		map.put(LayoutItem.Type.Soul, 6);
		map.put(LayoutItem.Type.Brick, 5);
		map.put(LayoutItem.Type.Balloon, 3);
		map.put(LayoutItem.Type.Rolling, 7);
		map.put(LayoutItem.Type.Monster, 5);
		map.put(LayoutItem.Type.PoorGuy, 5);
		map.put(LayoutItem.Type.Climb, 3);
		map.put(LayoutItem.Type.Lever, 6);
		map.put(LayoutItem.Type.BreakBrick, 5);
		map.put(LayoutItem.Type.Slip, 5);
		map.put(LayoutItem.Type.Spring, 4);
		map.put(LayoutItem.Type.Rocket, 1);
		map.put(LayoutItem.Type.AutoFlying, 1);
		
		// create does not mark pieces active, so the removal inside recycle finds nothing here and
		// only the free-list add takes effect.
		for (Map.Entry<LayoutItem.Type, Integer> entry : map.entrySet())
		{
			LayoutItem.Type type = entry.getKey();
			int count = entry.getValue();
			
			for (int i = 0; i < count; i++)
			{
				recycle(create(type));
			}
		}
	}
	
	/**
	 * The removal scans the active list, so its cost grows with the number of active pieces.
	 */
	public void recycle(AbstractPiece piece)
	{
		itemPools[piece.getType()].add(piece);
		activeItems.remove(piece);
	}
}
