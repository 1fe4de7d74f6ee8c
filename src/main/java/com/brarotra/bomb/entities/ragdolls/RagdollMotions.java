/*
 * Draws a short trail of fading afterimages of the ragdoll. startRecord snapshots every piece into
 * the first of four slots. While recording, render adds another snapshot about every 0.07 seconds,
 * then draws each filled slot with its own alpha. When all slots have faded, they are reused.
 */
package com.brarotra.bomb.entities.ragdolls;

import com.brarotra.ndk.graphics.Sprite2D;

import javax.microedition.khronos.opengles.GL10;

public class RagdollMotions
{
	private static class Motion
	{
		public float alpha;
		// x, y and angle for each of the 11 pieces
		public float[] info = new float[33];

		public boolean render(float deltaTime)
		{
			// alpha drops by one per second of deltaTime, and a snapshot stops drawing once its
			// alpha is at or below 0.1.
			if (alpha > 0.1f)
			{
				alpha -= deltaTime;
				for (int i = 0; i < Ragdoll.pieceCount; i++)
				{
					int j = i * 3;
					// The shared piece sprites are repositioned and redrawn with this snapshot's
					// values; info must hold pieceCount * 3 entries.
					Sprite2D sprite = Ragdoll.sprites[i];
					sprite.setAlpha(alpha);
					sprite.setPosition(info[j], info[j + 1], info[j + 2]);
					sprite.render(0);
				}
				return true;
			}
			return false;
		}

		public void recordPieces(Piece[] pieces, float alpha)
		{
			this.alpha = alpha;
			for (int i = 0; i < Ragdoll.pieceCount; i++)
			{
				int j = i * 3;
				Piece piece = pieces[i];
				info[j] = piece.getX();
				info[j + 1] = piece.getY();
				info[j + 2] = piece.getAngle();
			}
		}
	}

	private Motion[] motions;
	private float accumulatedTime;
	private int recordedIndex;
	private boolean isRecording;
	private Ragdoll ragdoll;

	public RagdollMotions(Ragdoll ragdoll)
	{
		motions = new Motion[4];
		this.ragdoll = ragdoll;
		for (int i = 0; i < motions.length; i++)
			motions[i] = new Motion();
	}

	public void render(GL10 gl, float deltaTime)
	{
		if (recordedIndex > 0)
		{
			// Example: after startRecord fills slot 0 at 0.9, slots 1 and 2 get 0.75 and 0.6.
			// Recording then stops with recordedIndex at 3, so slot 3 is filled only by a direct
			// shoot call.
			if (isRecording && recordedIndex < motions.length - 1)
			{
				accumulatedTime += deltaTime;
				if (accumulatedTime > 0.07f)
				{
					shoot(0.9f - recordedIndex * 0.15f);
					if (recordedIndex == motions.length - 1)
						isRecording = false;
				}
			}

			boolean allDisappear = true;
			for (int i = 0; i < recordedIndex; i++)
			{
				if (motions[i].render(deltaTime))
					allDisappear = false;
			}
			// Resetting to zero stops all drawing until the next startRecord or shoot.
			if (allDisappear)
				recordedIndex = 0;
		}	
	}

	public void shoot(float alpha)
	{
		// Calls made after all four slots are filled are ignored.
		if (recordedIndex < motions.length)
		{
			accumulatedTime = 0;
			motions[recordedIndex++].recordPieces(ragdoll.getPieces(), alpha);
		}
	}

	public void startRecord()
	{
		isRecording = true;
		recordedIndex = 0;
		shoot(0.9f);
	}
}
