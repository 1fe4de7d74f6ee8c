/*
 * Scales the bound UI linearly from startScale to endScale (1 to 2 by default) over
 * wholeActionTime; the rate is fixed when start() runs.
 */
package com.brarotra.framework.ui.actions;

public class ScaleAction extends AtomAction
{
	private float scaleVelocity;
	private float startScale = 1;
	private float endScale = 2;
		
	@Override
	protected void action()
	{
		bindingUI.setScale(startScale + scaleVelocity* usedTime);
	}
	
	public void setScale(float start, float end)
	{
		startScale = start;
		endScale =  end;
	}
	
	@Override
	public void start()
	{	
		scaleVelocity = (endScale - startScale) / wholeActionTime;
		super.start();
	}
	
}
