/*
 * Adds trigger handling to a UI: a hit test on a centred rectangle, and excute(), which fires only
 * while the UI is Ready, active, not yet triggered and has a function callback. Firing marks it
 * triggered, starts the subclass fade-out, runs the trigger callback and may post a button event.
 * The shown buttons run the function callback themselves when their fade-out animation ends.
 */
package com.brarotra.framework.ui.buttons;

import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.ui.AbstractUI;
import com.brarotra.framework.ui.Callback;

public abstract class TriggerableUI extends AbstractUI implements Triggerable
{
	protected enum Status
	{
		FadeIn, Ready, FadeOut, Unknown,
	}
	
	protected Status status = Status.Unknown;
	protected boolean isTriggered;
	protected boolean needTriggerSound = true;
	protected boolean isActive = true;
	protected boolean isEnabled = true;
	protected float hitTestScale = 1f;
	
	protected Callback triggeredCallback;
	protected Callback functionCallback;
	
	public void enableSound(boolean needTriggerSound)
	{
		this.needTriggerSound = needTriggerSound;
	}
	
	@Override
	public void excute()
	{
		if (isActive && !isTriggered && isReadyToTrigger())
		{
			// Set before fadeOut, so a subclass fadeOut sees it and takes the triggered path.
			isTriggered = true;
			fadeOut();
			excuteTriggerCallback();
			
			if (needTriggerSound)
				EventManager.getInstance().postEvent(EventType.Button);
		}
	}

	public void excuteFunctionCallback()
	{
		if (functionCallback != null)
			functionCallback.excute(this);
	}

	public void excuteTriggerCallback()
	{
		if (triggeredCallback != null)
			triggeredCallback.excute(this);
	}
	
	@Override
	public boolean hitTest(float x, float y)
	{
		boolean ret = false;
		if (isActive && isEnabled)
		{
			// actualX and actualY act as the centre: doubling the offset and comparing it with the
			// full size accepts points within half the size, widened by hitTestScale. Width 100 at
			// scale 1.5 accepts points up to 75 from the centre.
			float offsetX = (actualX - x) * 2 / hitTestScale;
			float offsetY =  (actualY - y) * 2 / hitTestScale;
			if (-width < offsetX && offsetX < width &&
					-height < offsetY && offsetY < height)
				ret = true;
		}
		
		return ret;
	}
	
	@Override
	public boolean isActive()
	{
		return isActive;
	}
	
	public boolean isEnabled()
	{
		return isEnabled;
	}
	
	public boolean isReadyToTrigger()
	{
		return functionCallback != null && status.equals(Status.Ready);
	}
	
	@Override
	public void setActive(boolean isActive)
	{
		this.isActive = isActive;
	}

	public void setEnabled(boolean isEnabled)
	{
		this.isEnabled = isEnabled;
	}
	
	@Override
	public void setFunctionCallback(Callback excute)
	{
		functionCallback = excute;
	}	
	
	public void setHitTestScale(float scale)
	{
		hitTestScale = scale;
	}

	public void setReady()
	{
		status = Status.Ready;
		isTriggered = false;
	}
	
	@Override
	public void setTriggeredCallback(Callback excute)
	{
		triggeredCallback = excute;
	}
	
	public void setUnknown()
	{
		status = Status.Unknown;
		isTriggered = false;
	}
}
