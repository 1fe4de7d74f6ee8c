/*
 * Moves the bound UI in a straight line from the start point to the end point over
 * wholeActionTime.
 */
package com.brarotra.framework.ui.actions;

public class MoveAction extends AtomAction
{		
	private float startX, startY;
	private float endX, endY;
	private float velocityX, velocityY;
	
	@Override
	protected void action()
	{
		bindingUI.setPosition(startX + velocityX * usedTime, startY + velocityY * usedTime);
	}
	
	public void moveToEnd()
	{
		bindingUI.setPosition(endX, endY);
	}
	
	public void moveToStart()
	{
		bindingUI.setPosition(startX, startY);
	}
	
	public void setEnd(float x, float y)
	{
		endX = x;
		endY = y;
	}
	
	public void setStart(float x, float y)
	{
		startX = x;
		startY = y;
	}

	@Override
	public void start()
	{
		// Velocity is fixed here, so later setStart, setEnd or setWholeActionTime calls apply only
		// from the next start; start (0,0), end (100,50), time 0.5 gives (200,100).
		velocityX = (endX - startX) / wholeActionTime;
		velocityY = (endY - startY) / wholeActionTime;
		super.start();
	}
}
