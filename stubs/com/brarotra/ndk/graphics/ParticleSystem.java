// Stand-in for the native renderer's particle system (com.brarotra.ndk.graphics, not in the
// repository). It draws no particles; it keeps their timing, so update() tells when the system
// has finished.
package com.brarotra.ndk.graphics;

public class ParticleSystem
{
	public static final float DurationInfinity = -1;
	public static final float StartSizeEqualToEndSize = -1;

	private float duration = DurationInfinity;
	private float emissionRate;
	private float life, lifeVar;
	private float elapsed;
	private float emitCounter;
	/**
	 * Time at which the last emitted particle has died.
	 */
	private float particlesEnd;

	public ParticleSystem(int maxParticles)
	{
	}

	public void addTexture(int resId)
	{
	}

	public void setDuration(float duration)
	{
		this.duration = duration;
	}

	public void setEmissionRate(float emissionRate)
	{
		this.emissionRate = emissionRate;
	}

	public void setLife(float life, float lifeVar)
	{
		this.life = life;
		this.lifeVar = lifeVar;
	}

	public void setGravity(float gravityX, float gravityY)
	{
	}

	public void setSize(float startSize, float startSizeVar, float endSize, float endSizeVar)
	{
	}

	public void setSpin(float startSpin, float startSpinVar, float endSpin, float endSpinVar)
	{
	}

	public void setRotation(float direction, float directionVar)
	{
	}

	public void setLinarSpeed(float speed, float speedVar)
	{
	}

	public void setPosition(float x, float y, float varX, float varY)
	{
	}

	public void setEndColor(float r, float g, float b, float a)
	{
	}

	/**
	 * 16 values: start RGBA, start variance RGBA, end RGBA, end variance RGBA.
	 */
	public void setColor(FloatArray colors)
	{
	}

	public void reset()
	{
		elapsed = 0;
		emitCounter = 0;
		particlesEnd = 0;
	}

	/**
	 * Particles are emitted until the duration is over; false once it is over and the last
	 * particle's life has run out.
	 */
	public boolean update(float timeDelta)
	{
		elapsed += timeDelta;
		boolean isEmitting = duration == DurationInfinity || elapsed < duration;
		if (isEmitting)
		{
			emitCounter += emissionRate * timeDelta;
			if (emitCounter >= 1)
			{
				emitCounter -= (int)emitCounter;
				particlesEnd = elapsed + life + lifeVar;
			}
		}
		return isEmitting || elapsed < particlesEnd;
	}
}
