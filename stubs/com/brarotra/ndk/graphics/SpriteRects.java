// Stand-in for the native renderer's batch of textured quads (com.brarotra.ndk.graphics, not in
// the repository). It draws nothing.
package com.brarotra.ndk.graphics;

public class SpriteRects extends Sprite
{
	/**
	 * 8 floats per quad in each array, corners left-top, left-bottom, right-top, right-bottom.
	 */
	public SpriteRects(FloatArray vertices, FloatArray texCoords, int quadCount)
	{
	}
}
