package com.brarotra.framework;

import android.view.MotionEvent;

import com.brarotra.framework.Skeleton.AbstractRenderable;
import com.brarotra.framework.touch.TouchManager;

/**
 * A renderable that steers the game from touches. Touch-downs go to touchDown and each update to
 * updateInternal, but only while it runs; it starts stopped.
 */
public abstract class Manipulator extends AbstractRenderable implements TouchManager.TouchProcessor
{
	private boolean isStoped = true;
	
	public void setStoped(boolean isStoped)
	{
		this.isStoped = isStoped;
	}
	
	/**
	 * Coordinates are screen pixels; action is the MotionEvent action.
	 */
	@Override
	public void touchAction(int x, int y, int action)
	{
		if (isStoped)
			return;
		if (action == MotionEvent.ACTION_DOWN)
			touchDown(x, y);
	}
	
	protected abstract void touchDown(int x, int y);
	
	public void update(float dt)
	{
		if (!isStoped)
			updateInternal(dt);
	}
	
	protected abstract void updateInternal(float dt);
}
