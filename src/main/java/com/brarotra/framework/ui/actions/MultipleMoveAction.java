/*
 * Moves the bound UI along a chain of points, one leg per entry of times, with targets holding
 * flattened x,y pairs.
 */
package com.brarotra.framework.ui.actions;

public class MultipleMoveAction extends MutipleAction
{
	private float startX, startY;
	private float velocityX, velocityY;
	
	private float[] targets;
	
	@Override
	protected void action()
	{
		bindingUI.setPosition(startX + velocityX * usedTime, startY + velocityY * usedTime);
		super.action();
	}
	
	public void initiate(float[] targets, float[] times)
	{
		initiate(targets, times, null);
	}
	
	public void initiate(float[] targets, float[] times, StepFinishedCallback stepFinishedCallback)
	{
		this.targets = targets;
		super.initiate(times, stepFinishedCallback);
	}
	
	@Override
	public void prepareStep(int stepIndex)
	{
		super.prepareStep(stepIndex);
		// targets needs 2*(times.length+1) values: leg i runs from pair i to pair i+1, so leg 1
		// reads indices 2,3 as its start and 4,5 as its end.
		startX = targets[stepIndex * 2];
		startY = targets[stepIndex * 2 + 1];
		
		velocityX = (targets[stepIndex *2 + 2] - startX) / wholeActionTime;
		velocityY = (targets[stepIndex *2 + 3] - startY) / wholeActionTime;
	}	
}
