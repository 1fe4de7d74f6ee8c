/*
 * Button that is Ready from construction. When triggered, it plays a short scale pulse (1 to 1.2
 * over 0.12 by default), then runs its function callback and becomes Ready again; an untriggered
 * fade-out only marks it Unknown.
 */
package com.brarotra.framework.ui.buttons;

import com.brarotra.framework.ui.Callback;
import com.brarotra.framework.ui.UI;
import com.brarotra.framework.ui.actions.ActionManager;
import com.brarotra.framework.ui.actions.ScaleAction;

public class ScaleButton extends Button
{
	public static final Callback onScaleFinished = new Callback()
	{
		@Override
		public void excute(UI ui)
		{
			((ScaleButton)ui).onScaleFinished();
		}
	};
	
	private ScaleAction scaleAction = new ScaleAction();
	
	public ScaleButton()
	{
		scaleAction.setScale(1f, 1.2f);
		scaleAction.setWholeActionTime(0.12f);
		scaleAction.bind(this, onScaleFinished);
		status = Status.Ready;
	}
	
	@Override
	public void fadeIn() 
	{
		setReady();
	}
	
	@Override
	public void fadeOut() 
	{
		if (isTriggered)
		{
			status = Status.FadeOut;
			ActionManager.instance.add(scaleAction);
		}
		else 
			status = Status.Unknown;
	}
	
	protected void onScaleFinished()
	{
		if (isTriggered)
			excuteFunctionCallback();
		// setReady clears isTriggered and resets the scale to 1, so the button can fire again.
		setReady();
	}
	
	public void setTriggerScale(float scale)
	{
		scaleAction.setScale(1, scale);
	}
	
	public void setTriggerTime(float time)
	{
		scaleAction.setWholeActionTime(time);
	}
}
