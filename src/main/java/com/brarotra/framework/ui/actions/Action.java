package com.brarotra.framework.ui.actions;

import com.brarotra.framework.ui.Callback;
import com.brarotra.framework.ui.UI;

/**
 * A timed change of a bound UI, run by the action manager; the callback fires when it finishes.
 */
public interface Action
{
	public void bind(UI ui, Callback callback);
	public void bindCallback(Callback callback);
	public void bindUI(UI ui);
	public UI getBinding();
	public boolean isPaused();
	public boolean isRunning();
	public boolean isStopped();
	public void pause();
	public void resume();
	public void setUsedTime(float t);
	public void start();
	public void stop();
	public void update(float deltaTime);
}
