// Stand-in for the native renderer's bitmap font (com.brarotra.ndk.graphics, not in the
// repository). It draws nothing.
package com.brarotra.ndk.graphics;

public class TextBuilder
{
	/**
	 * Glyph cells of cellWidth x cellHeight pixels in the texture; the last two arguments are
	 * offsets whose meaning the callers do not show.
	 */
	public TextBuilder(int texResId, int cellWidth, int cellHeight, int offsetX, int offsetY)
	{
	}
}
