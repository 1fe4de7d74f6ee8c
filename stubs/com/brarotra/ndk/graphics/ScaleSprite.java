// Stand-in for the native renderer's pulsing sprite (com.brarotra.ndk.graphics, not in the
// repository). It steps the inner sprite's scale; the inner sprite draws nothing.
package com.brarotra.ndk.graphics;

public class ScaleSprite
{
	private final Sprite2D sprite;
	private float changeTime;
	private float maxScale, minScale, scaleStep;
	private float currentScale;
	private boolean isFold, isLoop, isStopped;
	private float elapsed;
	private float direction = 1;

	public ScaleSprite(Sprite2D sprite)
	{
		this.sprite = sprite;
	}

	public void setChangeTime(float changeTime)
	{
		this.changeTime = changeTime;
	}

	/**
	 * The scale runs between min and max by step every changeTime.
	 */
	public void setScaleInfo(float maxScale, float minScale, float scaleStep)
	{
		this.maxScale = maxScale;
		this.minScale = minScale;
		this.scaleStep = scaleStep;
	}

	public void setCurrentScale(float currentScale)
	{
		this.currentScale = currentScale;
	}

	/**
	 * A folding run turns back at each end instead of starting over from the other end.
	 */
	public void setFold(boolean isFold)
	{
		this.isFold = isFold;
	}

	public void setLoop(boolean isLoop)
	{
		this.isLoop = isLoop;
	}

	public void setStop(boolean isStopped)
	{
		this.isStopped = isStopped;
	}

	public void render(float timeDelta)
	{
		if (!isStopped)
		{
			elapsed += timeDelta;
			while (elapsed >= changeTime && !isStopped)
			{
				elapsed -= changeTime;
				currentScale += direction * scaleStep;
				if (currentScale >= maxScale || currentScale <= minScale)
				{
					currentScale = Math.max(minScale, Math.min(maxScale, currentScale));
					if (!isLoop)
						isStopped = true;
					else if (isFold)
						direction = -direction;
					else
						currentScale = (direction > 0) ? minScale : maxScale;
				}
			}
			sprite.setScale(currentScale);
		}
		sprite.render(timeDelta);
	}
}
