/*
 * Gives a render node a width, height, scale and an optional action, treating the node's position
 * as its centre. The edge getters and setters convert between that centre and the edges using half
 * the width or height. Every move and edge setter ends in setPosition, so the absolute positions
 * of this node and all its children are recomputed. startAction binds the action to this UI and
 * registers it with the shared ActionManager, and stopAction removes it.
 */
package com.brarotra.framework.ui;

import com.brarotra.framework.ui.actions.Action;
import com.brarotra.framework.ui.actions.ActionManager;

public abstract class AbstractUI extends RenderCompositableNode implements
		UI
{
	protected float width, height;
	protected float scale = 1;
	
	protected Action action;
	
	public Action getAction()
	{
		return action;
	}
	
	/**
	 * Y grows downward, so the bottom edge is the centre plus half the height: actualY 100 and
	 * height 40 give bottom 120 and top 80.
	 */
	public float getActualBottom()
	{
		return actualY + 0.5f * height;
	}
	
	public float getActualLeft()
	{
		return actualX - 0.5f * width;
	}
	
	public float getActualRight()
	{
		return actualX + 0.5f * width;
	}
	
	public float getActualTop()
	{
		return actualY - 0.5f * height;
	}
	
	public float getHeight()
	{
		return height;
	}
	
	public float getScale()
	{
		return scale;
	}
	
	public float getWidth()
	{
		return width;
	}

	public void move(float dx, float dy)
	{
		setPosition(relativeX + dx, relativeY + dy);
	}

	public void moveX(float dx)
	{
		setX(relativeX + dx);
	}

	public void moveY(float dy)
	{
		setY(relativeY + dy);
	}

	public void setAction(Action action)
	{
		this.action = action;
		this.action.bindUI(this);
	}

	/**
	 * Converts a left edge into a centre x: left 10 with width 30 puts the centre at 25.
	 */
	public void setLeft(float left)
	{
		setX(0.5f * width + left);
	}

	public void setLeftTop(float left, float top)
	{
		setPosition(width * 0.5f + left, height * 0.5f + top);
	}

	public void setScale(float scale)
	{
		this.scale = scale;
	}

	public void setSize(float width, float height)
	{
		this.width = width;
		this.height = height;
	}

	public void setTop(float top)
	{
		setY(0.5f * height + top);
	}

	public void setX(float x)
	{
		setPosition(x, relativeY);
	}

	public void setY(float y)
	{
		setPosition(relativeX, y);
	}
	
	/**
	 * The action is bound again before it is registered, so it targets this UI even if it was last
	 * bound elsewhere.
	 */
	public void startAction()
	{
		if(action != null)
		{
			action.bindUI(this);
			ActionManager.instance.add(action);
		}
	}
	
	public void stopAction()
	{
		ActionManager.instance.remove(action);
	}

}
