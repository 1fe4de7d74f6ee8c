/*
 * Global list of actions stepped once per frame: add() starts an action and keeps it unless
 * already held, and update() drops each action that ends up stopped.
 */
package com.brarotra.framework.ui.actions;

import java.util.ArrayList;

public class ActionManager
{
	public static final ActionManager instance = new ActionManager();
	
	private ArrayList<Action> actions = new ArrayList<Action>();
	
	private ActionManager()
	{}
	
	public void add(Action action)
	{
		if (!actions.contains(action))
		{
			action.start();
			actions.add(action);			
		}
	}
	
	public void clear()
	{
		actions.clear();
	}
	
	public void remove(Action action)
	{
		actions.remove(action);
	}
	
	public void update(float timeStep)
	{
		// The index only advances when nothing was removed, so removing during the loop skips no
		// action.
		for (int i = 0; i < actions.size(); )
		{
			Action action = actions.get(i);
			action.update(timeStep);
			if (action.isStopped())
				actions.remove(i);
			else
				i++;
		}
	}
}
