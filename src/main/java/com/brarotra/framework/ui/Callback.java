package com.brarotra.framework.ui;

public interface Callback
{
	/**
	 * ui is the UI the callback fired for.
	 */
	public void excute(UI ui);
}
