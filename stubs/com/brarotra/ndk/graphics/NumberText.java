// Stand-in for the native renderer's number text (com.brarotra.ndk.graphics, not in the
// repository). It draws nothing.
package com.brarotra.ndk.graphics;

public class NumberText
{
	public void setNumber(float number)
	{
	}

	public void setPosition(float x, float y)
	{
	}

	public void setScale(float scale)
	{
	}

	public void render()
	{
	}
}
