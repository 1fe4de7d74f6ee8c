package com.brarotra.framework.ui.buttons;

import com.brarotra.framework.ui.Callback;

/**
 * A UI that can be hit and triggered. fadeIn makes it ready to trigger; fadeOut takes it out,
 * after its trigger animation when it was triggered.
 */
public interface Triggerable
{
	public void excute();
	public void fadeIn();
	public void fadeOut();
	public boolean hitTest(float x, float y);
	public boolean isActive();
	public void setActive(boolean isActive);
	public void setFunctionCallback(Callback callback);
	public void setTriggeredCallback(Callback callback);
}
