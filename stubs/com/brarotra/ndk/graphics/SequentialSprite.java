// Stand-in for the native renderer's frame animation over an atlas sub-image
// (com.brarotra.ndk.graphics, not in the repository). It draws nothing; it times the frames so
// isStopped() turns true when a run that does not loop ends.
package com.brarotra.ndk.graphics;

import java.util.HashMap;

public class SequentialSprite extends Sprite2D
{
	/**
	 * Frame count per atlas sub-image id, as handed to JNILibrary.setAnimationData.
	 */
	private static final HashMap<Integer, Integer> frameCounts = new HashMap<Integer, Integer>();

	private int resId;
	private float changeTime;
	private boolean isLoop;
	private boolean isStopped;
	private float elapsed;

	/**
	 * Called by the native stand-in's setAnimationData with pairs {subResId, frameCount}, ended by
	 * 0.
	 */
	static void setAnimationData(int[] data)
	{
		for (int i = 0; data[i] != 0; i += 2)
			frameCounts.put(data[i], data[i + 1]);
	}

	/**
	 * An id without animation data is a single frame.
	 */
	private int getFrameCount()
	{
		Integer count = frameCounts.get(resId);
		return (count != null) ? count : 1;
	}

	@Override
	public void setTexId(int resId)
	{
		super.setTexId(resId);
		this.resId = resId;
	}

	/**
	 * The frames lie side by side, so one frame is a part of the width.
	 */
	@Override
	protected float getPixelWidth()
	{
		return super.getPixelWidth() / getFrameCount();
	}

	public void setChangeTime(float changeTime)
	{
		this.changeTime = changeTime;
	}

	public void setLoop(boolean isLoop)
	{
		this.isLoop = isLoop;
	}

	/**
	 * true pauses; false starts again from the first frame.
	 */
	public void setStop(boolean isStopped)
	{
		this.isStopped = isStopped;
		if (!isStopped)
			elapsed = 0;
	}

	public boolean isStopped()
	{
		return isStopped;
	}

	public void setOffset(float x, float y)
	{
	}

	/**
	 * Each frame shows for changeTime. After the last one a loop starts over and any other run
	 * stops.
	 */
	@Override
	public void render(float timeDelta)
	{
		if (isStopped)
			return;
		elapsed += timeDelta;
		float runTime = getFrameCount() * changeTime;
		if (elapsed >= runTime)
		{
			if (isLoop)
				elapsed %= runTime;
			else
				isStopped = true;
		}
	}
}
