/*
 * Runs a sprite through fade-in, hold and fade-out phases after start is called, advancing once
 * per render call by the frame delta. setSprite must be called before start, because render
 * touches the sprite in every unfinished phase. Both fade phases advance 1.6 times faster than
 * delta, while the hold phase advances by delta itself.
 */
package com.brarotra.framework.ui;

import com.brarotra.ndk.graphics.Sprite2D;

public class InfoAnimationSprite
{
	private enum Phase
	{
		FadeIn, Stay, FadeOut, Finished,
	};

	private Phase phase = Phase.Finished;

	private float accumulatedTime;
	private Sprite2D sprite;
	private float fadeIn = 1f;
	private float stay = 2f;
	private float fadeOut = 1f;
	private float maxScale = 1.2f;

	public boolean isFinished()
	{
		return phase.equals(Phase.Finished);
	}

	public void render(float delta)
	{
		switch (phase)
		{
		case FadeIn:
			// With fadeIn 1 and delta 0.1, this adds 0.16 per frame. Halfway through, the scale is
			// 1.2 - 0.2 * 0.5 = 1.1 and the alpha is 0.5.
			accumulatedTime += 1.6f * delta;
			if (accumulatedTime >= fadeIn)
			{
				phase = Phase.Stay;
				// Subtracting rather than zeroing carries the overshoot into the hold phase.
				accumulatedTime -= fadeIn;
				sprite.setScale(1);
				sprite.setColor(1);
			}
			else
			{
				float percent = accumulatedTime / fadeIn;
				sprite.setScale(maxScale - (maxScale - 1) * percent);
				sprite.setColor(percent);
			}
			break;
		case Stay:
			accumulatedTime += delta;
			if (accumulatedTime >= stay)
			{
				phase = Phase.FadeOut;
				accumulatedTime -= stay;
			}
			break;
		case FadeOut:
			accumulatedTime += 1.6f * delta;
			if (accumulatedTime >= fadeOut)
			{
				phase = Phase.Finished;
				accumulatedTime = 0;
			}
			else
			{
				float percent = 1 - accumulatedTime / fadeOut;
				// Scale grows from 1 back toward maxScale while the alpha falls to 0.
				sprite.setScale(1 + (maxScale - 1) * (1 - percent));
				sprite.setColor(percent);
			}
			break;
		default:
			break;
		}
		// The frame on which FadeOut completes is not drawn.
		if (!isFinished())
			sprite.render(delta);
	}

	public void setMaxScale(float value)
	{
		maxScale = value;
	}

	public void setPhaseTime(float fadeIn, float stay, float fadeOut)
	{
		this.fadeIn = fadeIn;
		this.stay = stay;
		this.fadeOut = fadeOut;
	}

	public void setSprite(Sprite2D sprite)
	{
		this.sprite = sprite;
	}

	public void start()
	{
		accumulatedTime = 0;
		phase = Phase.FadeIn;
	}
}
