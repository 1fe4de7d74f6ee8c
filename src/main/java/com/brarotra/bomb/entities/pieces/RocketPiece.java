/*
 * A rocket that launches the ragdoll it is attached to for a fixed boost time and then throws it
 * off. attach puts the piece at the ragdoll's body, starts a rocket pose and resets the flame
 * effect. Each updateInternal moves the piece by its velocity, drives the pose and keeps the flame
 * under it. fire only sets the sideways speed and roll used at release. The flame effect is
 * static, so every rocket piece shares one emitter and must reset it on attach.
 */
package com.brarotra.bomb.entities.pieces;

import com.brarotra.bomb.entities.RocketParticleEffect;
import com.brarotra.bomb.entities.ragdolls.Ragdoll;
import com.brarotra.bomb.entities.ragdolls.RagdollModel;
import com.brarotra.bomb.manipulation.RagdollManipulator;
import com.brarotra.bomb.sounds.SoundManager;
import com.brarotra.framework.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

/**
 * Once boostTime reaches duration, the ragdoll is fired with the stored velocity and roll and made
 * invincible for 1.5 seconds.
 */
public class RocketPiece extends AttachablePiece
{
	private static final float duration = 2.0f;
	private static final float textureWidth = RagdollManipulator.ragdollBodyWidth * 4.0f;
	private static final float fireOffset = textureWidth * 1.0f;
	private static final float fireVarX = RagdollManipulator.ragdollBodyWidth * 0.4f;
	private static final float fireVarY = fireVarX * 0.4f;

	/**
	 * Shared by all rocket pieces; the static block below sets its head and tail colours once.
	 */
	private static RocketParticleEffect fireJumpEffect = new RocketParticleEffect(64, textureWidth, 3);
	static
	{
		fireJumpEffect.setHeadColor(0.8f, 1.0f, 1.0f, 1.0f);
		fireJumpEffect.setTailColor(0.0f, 0.5f, 0.5f, 0.5f);
	}

	private RagdollModel.DeltaPose pose;

	private float boostTime;
	private float rollS;
	private float velocityX, velocityY;

	public RocketPiece(int index)
	{
		super(index);
		
		setSize(textureWidth, textureWidth);
	}

	/**
	 * Never grabbed by touch position; a rocket only joins a ragdoll through a direct attach call.
	 */
	@Override
	public boolean couldAttach(float x, float y, Vector2 projection)
	{
		return false;
	}

	@Override
	public void attach(Ragdoll ragdoll)
	{
		super.attach(ragdoll);
		super.initiate();

		setPosition(ragdoll.getBodyX(), ragdoll.getBodyY());
		pose = this.ragdoll.rocketPose(position.X, position.Y, 0);

		// Hold sound
		SoundManager.instance.beforeBoost();

		fireJumpEffect.reset();
		fireJumpEffect.setEmissionRate(40);

		velocityX = 0;
		velocityY = fireSpeedY * 1.0f;

		rollS = 0;

		// Starts below zero so render skips the flame until the timer passes zero, after one
		// second or when the intro animation ends and resets it to 0.
		boostTime = -1;
	}

	@Override
	public boolean couldAutoFlying()
	{
		return false;
	}

	@Override
	public void detach()
	{
		super.detach();
		RagdollManipulator.instance.setNormalState();

		pose = null;
	}

	@Override
	public void fire(float scaleX, float scaleY)
	{
		velocityX = fireSpeedX * scaleX;
		rollS = rollSpeed * scaleX;
	}

	@Override
	public boolean hitTest(float x, float y)
	{
		return false;
	}

	@Override
	public void render(GL10 gl, float timeDelta)
	{
		// After release the emitter stays nearly silent, so the piece recycles itself once the
		// effect's update returns false.
		if (boostTime >= 0)
			if (!fireJumpEffect.update(timeDelta))
				recycle();
	}

	@Override
	public void setPosition(float x, float y)
	{
		super.setPosition(x, y);
		// The top bound sits one piece height above the centre.
		topBound = position.Y - height;
	}

	@Override
	protected void updateInternal(float timeDelta)
	{
		super.updateInternal(timeDelta);

		if (ragdoll == null)
			return;

		setPosition(position.X + velocityX * timeDelta, position.Y + velocityY * timeDelta);

		boostTime += timeDelta;
		if (boostTime < duration)
		{
			pose.setTipPosition(position.X, position.Y, 0);
			pose.updatePosition();
			// A false return ends the current pose animation; switching to the loop animation and
			// zeroing boostTime makes the duration count from the start of the loop.
			if (!pose.update(timeDelta))
			{
				pose.animationTransform(ragdoll.getRagdollModel().rocketLoopAnim, position.X, position.Y, 0, 0.1f);
				boostTime = 0;
				
				// Hold sound
				SoundManager.instance.boost();
			}

			if (ragdoll.autoCrossScreen(velocityX))
				setPosition(ragdoll.getBodyX(), ragdoll.getBodyY());

			fireJumpEffect.setPosition(position.X, position.Y + fireOffset, fireVarX, fireVarY);
			// During the boost the top bound follows the camera rather than the piece.
			topBound = RagdollManipulator.camera.getCameraY();
		}
		else
		{
			// A tiny rate stops new particles in effect while the existing flame burns out.
			fireJumpEffect.setEmissionRate(0.000001f);
			fireRagdoll(velocityX, velocityY, rollS);
			RagdollManipulator.instance.invincible(1.5f);
		}
	}

}
