/*
 * Builds a tree of render nodes in which each node keeps its position relative to its parent and a
 * cached absolute position. setPosition and updateActualPosition recompute absolute positions from
 * the top down through the whole subtree. render draws children in the order they were added.
 * Parent links are set by addChild and cleared by removeChild and clearChildren. The child list is
 * created only when the first child is added.
 */
package com.brarotra.framework.ui;

import com.brarotra.framework.Skeleton.AbstractRenderable;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

@SuppressWarnings("serial")
public class RenderCompositableNode extends AbstractRenderable implements RenderCompositable
{
	protected RenderCompositable parent;
	protected ArrayList<RenderCompositable> children;
	
	protected float actualX, actualY;
	/**
	 * The parent's last absolute position is cached so that setPosition can recompute this subtree
	 * without asking the parent.
	 */
	protected float parentActualX, parentActualY;
	
	protected float relativeX, relativeY;

	@Override
	public void addChild(RenderCompositable child)
	{
		if(child == null)
			return;
		
		if(children == null)
			children = new ArrayList<RenderCompositable>();
		
		// Adding the same child twice does nothing. A newly added child gets its absolute position
		// from this node straight away.
		if(! children.contains(child))
		{
			children.add(child);
			
			child.setParent(this);
			child.updateActualPosition(actualX, actualY);
		}
	}

	@Override
	public void clearChildren()
	{
		if(children != null)
		{
			for(int i = 0; i < children.size(); i++)
			{
				children.get(i).setParent(null);
			}
			
			children.clear();
		}
	}

	@Override
	public void detachFromParent()
	{
		// Detaching goes through the parent's removeChild, so the parent's list and this node's
		// parent link are both cleared.
		if(parent != null)
			parent.removeChild(this);
	}
	
	public float getActualX()
	{
		return actualX;
	}
	
	public float getActualY()
	{
		return actualY;
	}

	@Override
	public RenderCompositable getParent()
	{
		return parent;
	}
	
	public float getRelativeX()
	{
		return relativeX;
	}
	
	public float getRelativeY()
	{
		return relativeY;
	}

	@Override
	public void removeChild(RenderCompositable child)
	{
		if(children == null || child == null)
			return;
		
		// The parent link is cleared even if the child was not in this list.
		child.setParent(null);
		children.remove(child);
	}

	@Override
	public void render(GL10 gl, float delta)
	{
		renderChildren(gl, delta);
	}
	
	public void renderChildren(GL10 gl, float delta)
	{
		if(children != null)
		{
			for(int i = 0; i < children.size(); i++)
			{
				children.get(i).render(gl, delta);
			}
		}
	}

	@Override
	public void setParent(RenderCompositable parent)
	{
		this.parent = parent;
	}

	@Override
	public void setPosition(float x, float y)
	{
		relativeX = x;
		relativeY = y;
		
		updateActualPosition(parentActualX, parentActualY);
	}

	@Override
	public void updateActualPosition(float px, float py)
	{
		parentActualX = px;
		parentActualY = py;
		
		// A parent at (100, 50) and a relative position of (10, -5) give an absolute position of
		// (110, 45), which becomes the origin for this node's children.
		actualX = px + relativeX;
		actualY = py + relativeY;
		
		if(children != null)
		{
			for(int i = 0; i < children.size(); i++)
			{
				children.get(i).updateActualPosition(actualX, actualY);
			}
		}
	}
}
