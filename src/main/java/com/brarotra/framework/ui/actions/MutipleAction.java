/*
 * Runs a sequence of timed steps; step i lasts times[i], and prepareStep sets its start values.
 */
package com.brarotra.framework.ui.actions;

import com.brarotra.framework.ui.UI;

public abstract class MutipleAction extends AtomAction
{
	public interface StepFinishedCallback
	{
		public void onStepFinished(UI ui, int stepIndex);
	}
	
	protected float[] times;
	protected int step;	
	protected StepFinishedCallback onStepFinished;
	
	@Override
	protected void action()
	{
		// When a step ends, prepareStep resets usedTime to 0, so AtomAction.update sees no finish
		// and keeps running. After the last step nothing is prepared, usedTime still equals
		// wholeActionTime, and the whole action finishes. Time beyond a step's end is dropped by
		// the clamp.
		if (usedTime >= wholeActionTime)
		{
			if (onStepFinished != null)
				onStepFinished.onStepFinished(bindingUI, step);
			
			step++;
			if (step < times.length)
				prepareStep(step);
		}
	}
	
	public int getStep()
	{
		return step;
	}
	
	public void initiate(float[] times, StepFinishedCallback stepFinishedCallback)
	{
		this.times = times;
		onStepFinished = stepFinishedCallback;
	}
	
	public void prepareStep(int stepIndex)
	{
		step = stepIndex;
		usedTime = 0f;
		wholeActionTime = times[stepIndex];
	}
	
	@Override
	public void start()
	{
		prepareStep(0);
		super.start();
	}

}
