/*
 * Button that slides in with one move action. On fade-out it slides out directly, or, if
 * triggered, first plays a scale pulse and then slides out, running its function callback only
 * when that slide-out ends. The three actions run through the shared ActionManager, and their
 * default callbacks cast the UI back to MovingButton and call the matching on...Finished method.
 */
package com.brarotra.framework.ui.buttons;

import com.brarotra.framework.ui.Callback;
import com.brarotra.framework.ui.UI;
import com.brarotra.framework.ui.actions.ActionManager;
import com.brarotra.framework.ui.actions.MoveAction;
import com.brarotra.framework.ui.actions.ScaleAction;

public class MovingButton extends Button
{	
	public static final Callback defualtOnSlipOutFinished = new Callback()
	{
		@Override
		public void excute(UI ui)
		{
			((MovingButton)ui).onSlipOutFinished();
		}
	};
	
	public static final Callback defaultOnScaleFinished = new Callback()
	{
		@Override
		public void excute(UI ui)
		{
			((MovingButton)ui).onScaleFinished();
		}
	};
	
	public static final Callback defaultOnSlipInFinished = new Callback()
	{
		@Override
		public void excute(UI ui)
		{
			((MovingButton)ui).onSlipInFinished();
		}
	};
	
	
	private MoveAction slipInAction = new MoveAction();
	private MoveAction slipOutAction = new MoveAction();
	private ScaleAction scaleAction = new ScaleAction();
	
	private Callback onScaleFinished = defaultOnScaleFinished;
	private Callback onSlipInFinished = defaultOnSlipInFinished;
	private Callback onSlipOutFinished = defualtOnSlipOutFinished;
	
	public MovingButton()
	{
		scaleAction.setScale(1f, 1.1f);
		scaleAction.setWholeActionTime(0.12f);
		// The default callbacks cast their argument to MovingButton, so they work only while bound
		// to one, as here.
		scaleAction.bind(this, onScaleFinished);
	}
	
	@Override
	public void fadeIn() 
	{
		setReady();
		status = Status.FadeIn;
		ActionManager.instance.add(slipInAction);
	}
	
	@Override
	public void fadeOut() 
	{
		if (isTriggered)
			ActionManager.instance.add(scaleAction);
		else 
			ActionManager.instance.add(slipOutAction);
		status = Status.FadeOut;
	}
	
	protected void onScaleFinished()
	{
		ActionManager.instance.add(slipOutAction);
	}
	
	protected void onSlipInFinished()
	{
		status = Status.Ready;
	}
	
	protected void onSlipOutFinished()
	{
		// Unknown makes isReadyToTrigger refuse new triggers until fadeIn calls setReady again.
		status = Status.Unknown;
		if (isTriggered)
			excuteFunctionCallback();
	}
	
	public void setMovingInfo(float startX, float startY, float endX, float endY)
	{
		// With four values the slide-out returns to the start point: start (0,0) and end (100,0)
		// slide in to (100,0) and back out to (0,0).
		setMovingInfo(startX, startY, endX, endY, startX, startY);
	}
	public void setMovingInfo(float startX, float startY, float middleX, float middleY, float endX, float endY)
	{
		slipInAction.setStart(startX, startY);
		slipInAction.setEnd(middleX, middleY);
		// bind re-applies the stored callback field, so a custom one set earlier with
		// setOnSlipInFinished is kept.
		slipInAction.bind(this, onSlipInFinished);
		
		slipOutAction.setStart(middleX, middleY);
		slipOutAction.setEnd(endX, endY);
		slipOutAction.bind(this, onSlipOutFinished);
	}
	
	public void setMovingTime(float time)
	{
		slipInAction.setWholeActionTime(time);
		slipOutAction.setWholeActionTime(time);
	}
	
	public void setOnScaleFinished(Callback onScaleFinished)
	{
		this.onScaleFinished = onScaleFinished;
		scaleAction.bindCallback(onScaleFinished);
	}
	
	public void setOnSlipInFinished(Callback onSlipInFinished)
	{
		this.onSlipInFinished = onSlipInFinished;
		slipInAction.bindCallback(onSlipInFinished);
	}
	
	public void setOnSlipOutFinished(Callback onSlipOutFinished)
	{
		this.onSlipOutFinished = onSlipOutFinished;
		slipOutAction.bindCallback(onSlipOutFinished);
	}
	
	public void setTriggerScale(float scale)
	{
		scaleAction.setScale(1f, scale);
	}
	
	
	public void setTriggerTime(float time)
	{
		scaleAction.setWholeActionTime(time);
	}
	
	@Override
	public void setUnknown()
	{
		super.setUnknown();
		slipInAction.moveToStart();
	}
}
