/*
 * Wraps one action and restarts it each time it stops, finishing after totalRepeatCount runs, or
 * never when that count is -1. The inner action is bound to the same UI without a callback, so
 * only this wrapper reports completion.
 */
package com.brarotra.framework.ui.actions;

import com.brarotra.framework.ui.Callback;
import com.brarotra.framework.ui.UI;

public class RepeatAction extends AbstractAction
{
	private int repeatedCount;
	private int totalRepeatCount;
	
	private Action action;
	
	@Override
	public void bindCallback(Callback excute)
	{
		onFinished = excute;
		action.bindCallback(null);
	}
	
	@Override
	public void bindUI(UI ui)
	{
		bindingUI = ui;
		action.bindUI(ui);
	}
	
	public void initiate(Action action, int repeatCount)
	{
		setAction(action);
		setRepeatCount(repeatCount);
	}
	
	public void setAction(Action action)
	{
		this.action= action;
		action.bind(bindingUI, null);
	}
	
	public void setRepeatCount(int repeatCount)
	{
		totalRepeatCount = repeatCount;
	}
	
	@Override
	public void start()
	{
		repeatedCount = 0;
		action.start();
		super.start();
	}
	
	@Override
	public void stop()
	{
		repeatedCount = 0;
		action.stop();
		super.stop();
	}
	
	@Override
	public void update(float timeStep)
	{
		if (status.equals(Status.Running))
		{
			usedTime += timeStep;
			action.update(timeStep);
			if (action.isStopped())
			{
				repeatedCount++;
				// A count of 3 restarts after the first and second stops and finishes on the
				// third; a count of 0 finishes after the first run.
				if (totalRepeatCount == -1)
					action.start();
				else if (repeatedCount >= totalRepeatCount)
				{
					if (onFinished != null)
						onFinished.excute(bindingUI);
					stop();
				}
				else
					action.start();
			}
		}
		
	}
}
