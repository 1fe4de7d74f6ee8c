/*
 * Base for timed UI animations: keeps a Stopped/Running/Paused status, the bound UI, a finish
 * callback and the elapsed time. Subclasses supply update(). start() and stop() both reset the
 * elapsed time to zero, while pause() and resume() only change the status, so resuming carries on
 * from the stored time.
 */
package com.brarotra.framework.ui.actions;

import com.brarotra.framework.ui.Callback;
import com.brarotra.framework.ui.UI;

public abstract class AbstractAction implements Action
{
	protected enum Status
	{
		Stopped,
		Running,
		Paused,
	}
	
	protected Status status;
	protected UI bindingUI;
	protected Callback onFinished;
	
	/**
	 * Elapsed time, in the units passed to update(); subclasses add each time step to it and
	 * interpolate from it.
	 */
	protected float usedTime;
	
	public AbstractAction ()
	{
		status = Status.Stopped;
	}
	
	@Override
	public void bind(UI ui, Callback callback)
	{
		bindUI(ui);
		bindCallback(callback);
	}

	@Override
	public void bindCallback(Callback excute)
	{
		onFinished = excute;
	}

	@Override
	public void bindUI(UI ui)
	{
		bindingUI = ui;
	}
	
	@Override
	public UI getBinding()
	{
		return bindingUI;
	}
	
	public float getTimeUsed()
	{
		return usedTime;
	}

	@Override
	public boolean isPaused()
	{
		return status.equals(Status.Paused);
	}

	@Override
	public boolean isRunning()
	{
		return status.equals(Status.Running);
	}

	@Override
	public boolean isStopped()
	{
		return status.equals(Status.Stopped);
	}

	@Override
	public void pause()
	{
		status = Status.Paused;
	}

	@Override
	public void resume()
	{
		status = Status.Running;
	}
	
	
	@Override
	public void setUsedTime(float t)
	{
		usedTime = t;
	}

	@Override
	public void start()
	{
		usedTime = 0;
		status = Status.Running;
	}

	@Override
	public void stop()
	{
		usedTime = 0;
		status = Status.Stopped;
	}
}
