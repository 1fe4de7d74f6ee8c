// Stand-in for the native renderer's right-aligned number text (com.brarotra.ndk.graphics, not
// in the repository). It draws nothing.
package com.brarotra.ndk.graphics;

public class RightAlignedNumberText
{
	public RightAlignedNumberText(int maxDigits)
	{
	}

	public void initiate(TextBuilder textBuilder, int fontWidth, int fontHeight, int margin)
	{
	}

	public void setNumber(int number)
	{
	}

	public void setPosition(float x, float y)
	{
	}

	public void render()
	{
	}
}
