/*
 * Single timed action whose subclass applies its effect in action(), called once at start and then
 * on each running update with usedTime clamped to wholeActionTime.
 */
package com.brarotra.framework.ui.actions;

public abstract class AtomAction extends AbstractAction
{
	protected float wholeActionTime = 1f;
	protected abstract void action();	
	
	public float getWholeActionTime()
	{
		return wholeActionTime;
	}
	
	public void setWholeActionTime(float t)
	{
		wholeActionTime = t;
	}
	
	@Override
	public void start()
	{
		super.start();
		action();
	}
	
	@Override
	public void update(float timeStep)
	{
		if (status.equals(Status.Running))
		{
			usedTime += timeStep;
			// Clamping makes the last call land exactly on the end value: time 1, usedTime 0.95,
			// step 0.1 gives 1, not 1.05.
			if (usedTime >= wholeActionTime)
				usedTime = wholeActionTime;
			
			action();
			
			if (usedTime >= wholeActionTime)
			{
				if (onFinished != null)
					onFinished.excute(bindingUI);
				stop();
			}
		}
	}


}
