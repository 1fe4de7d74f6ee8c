/*
 * Runs child actions one after another on a shared UI and fires its own callback once the last
 * child stops. Children are bound without callbacks, and update() only steps the current one.
 */
package com.brarotra.framework.ui.actions;

import com.brarotra.framework.ui.Callback;
import com.brarotra.framework.ui.UI;

import java.util.ArrayList;

public class SequentialAction extends AbstractAction
{
	private int currentActionIndex;
	private ArrayList<Action> actions = new ArrayList<Action>();
	
	public void add(Action action)
	{
		if (!actions.contains(action))
		{		
			action.bind(bindingUI, null);
			actions.add(action);
		}
	}
	
	public void addFirst(Action action)
	{
		if (!actions.contains(action))
		{		
			action.bind(bindingUI, null);
			actions.add(0, action);
		}
	}
	
	@Override
	public void bindCallback(Callback excute)
	{
		onFinished = excute;
		for (int i = 0; i < actions.size(); i++)
			actions.get(i).bindCallback(null);
	}
	
	@Override
	public void bindUI(UI ui)
	{
		bindingUI = ui;
		for (int i = 0; i < actions.size(); i++)
			actions.get(i).bindUI(ui);
	}

	public void remove(Action action)
	{
		actions.remove(action);
	}
	
	@Override
	public void start()
	{
		currentActionIndex = 0;
		// Every child starts here rather than when its turn comes, so a starting AtomAction child
		// applies its time-zero effect now, in list order, and then waits in Running with usedTime
		// 0.
		for (int i = 0; i < actions.size(); i++)
			actions.get(i).start();
		super.start();
	}
	
	@Override
	public void stop()
	{
		currentActionIndex = 0;
		for (int i = 0; i < actions.size(); i++)
			actions.get(i).stop();
		super.stop();
	}
	
	@Override
	public void update(float timeStep)
	{
		if (status.equals(Status.Running))
		{
			usedTime += timeStep;
			
			Action action = actions.get(currentActionIndex);
			action.update(timeStep);
			// A stopped child only moves the index on; the next child is first stepped on the next
			// update, with the full time step of that frame.
			if (action.isStopped())
			{
				currentActionIndex++;
				if (currentActionIndex >= actions.size())
				{
					if (onFinished != null)
						onFinished.excute(bindingUI);
					stop();
				}
			}
		}
	}
}
