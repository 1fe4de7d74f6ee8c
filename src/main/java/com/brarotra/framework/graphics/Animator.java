/*
 * Steps an integer frame index through minFrame to maxFrame - 1 on a timer. update accumulates
 * elapsed time and calls nextFrame at most once per call. nextFrame handles reaching either end by
 * wrapping, by folding back in the other direction, or by stopping, depending on isLoop and
 * isFold.
 */
package com.brarotra.framework.graphics;

public class Animator
{
	private int currentFrame;
	private int minFrame, maxFrame;
	private float changeTime = 0.1f;
	private float accumulatedTime;
	
	private boolean isBackward;
	private boolean isStoped;
	private boolean isFold;
	private boolean isLoop;
		
	public float getChangeTime()
	{
		return changeTime;
	}

	public int getCurrentFrame()
	{
		return currentFrame;
	}
	
	public int getMaxFrame()
	{
		return maxFrame;
	}
	
	public int getMinFrame()
	{
		return minFrame;
	}
	
	public boolean isBackward()
	{
		return isBackward;
	}
	
	public boolean isFold()
	{
		return isFold;
	}
	
	public boolean isLoop()
	{
		return isLoop;
	}
	
	public boolean isStoped()
	{
		return isStoped;
	}
	
	/**
	 * Going forward past maxFrame - 1: a folding loop reverses at maxFrame - 1, a plain loop wraps
	 * to minFrame, and a non-loop clamps to maxFrame - 1 and stops. The backward branch mirrors
	 * this at minFrame.
	 */
	public void nextFrame()
	{
		accumulatedTime = 0;
		if (!isBackward)
		{
			currentFrame++;
			if (currentFrame >= maxFrame)
			{
				if (isLoop)
				{
					if (isFold)
					{
						currentFrame = maxFrame - 1;
						isBackward = true;
					}
					else
					{
						currentFrame = minFrame;
					}
				}
				else
				{
					currentFrame = maxFrame - 1;
					isStoped = true;
				}
			}
		}
		else
		{
			currentFrame--;
			if (currentFrame < minFrame)
			{
				if (isLoop)
				{
					if (isFold)
					{
						currentFrame = minFrame;
						isBackward = false;
					}
					else
					{
						currentFrame = maxFrame - 1;
					}
				}
				else
				{
					currentFrame = minFrame;
					isStoped = true;
				}
			}
		}
	}
			
	public void setBackward(boolean isBackward)
	{
		this.isBackward = isBackward;
	}
	
	public void setChangeTime(float changeTime)
	{
		this.changeTime = changeTime;
	}
	
	public void setCurrentFrame(int currentFrame)
	{
		this.currentFrame = currentFrame;
	}
	
	public void setFold(boolean isFold)
	{
		this.isFold = isFold;
	}
	
	public void setLoop(boolean isLoop)
	{
		this.isLoop = isLoop;
	}
	
	public void setMaxFrame(int maxFrame)
	{
		this.maxFrame = maxFrame;
	}
	
	public void setMinFrame(int minFrame)
	{
		this.minFrame = minFrame;
	}
	
	public void setStoped(boolean isStoped)
	{
		// Clearing the timer makes a resumed animation wait a full changeTime before its next
		// frame.
		accumulatedTime = 0;
		this.isStoped = isStoped;
	}
	
	/**
	 * Advances to the next frame once the accumulated time exceeds the change
	 * time. Does nothing while the animation is stopped.
	 * @return true if the frame changed
	 */
	public boolean update(float deltaTime)
	{
		boolean isChanged = false;
		if (!isStoped)
		{
			accumulatedTime += deltaTime;
			// The test is strict, so a delta exactly equal to changeTime does not advance yet.
			if (accumulatedTime > changeTime)
			{
				// All whole periods are dropped, so even a large delta advances one frame only;
				// nextFrame then sets the accumulated time back to zero.
				while (accumulatedTime > changeTime)
				{
					accumulatedTime -= changeTime;
				}
				nextFrame();
				isChanged = true;
			}
		}
		return isChanged;
	}
}
