/*
 * Scales the bound UI through a chain of scale values, one segment per entry of times.
 */
package com.brarotra.framework.ui.actions;

public class MultipleScaleAction extends MutipleAction
{
	private float startScale;
	private float scaleVelocity;
	
	private float[] scales;
	
	@Override
	protected void action()
	{
		bindingUI.setScale(startScale + scaleVelocity* usedTime);
		super.action();
	}
	
	public void initiate(float[] scales, float[] times)
	{
		initiate(scales, times, null);
	}
	
	public void initiate(float[] scales, float[] times, StepFinishedCallback stepFinishedCallback)
	{
		this.scales = scales;
		super.initiate(times, stepFinishedCallback);
	}
	
	@Override
	public void prepareStep(int stepIndex)
	{		
		super.prepareStep(stepIndex);
		// scales needs times.length+1 entries; segment i goes from scales[i] to scales[i+1] over
		// times[i], which super.prepareStep stored in wholeActionTime.
		startScale = scales[stepIndex];
		scaleVelocity = (scales[stepIndex + 1] - startScale) / wholeActionTime;
	}
	
}
