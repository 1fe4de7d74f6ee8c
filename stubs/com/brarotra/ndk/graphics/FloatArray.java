// Stand-in for the native renderer's float array (com.brarotra.ndk.graphics, not in the
// repository).
package com.brarotra.ndk.graphics;

public class FloatArray
{
	private final float[] values;

	public FloatArray(int size)
	{
		values = new float[size];
	}

	public void set(float value, int index)
	{
		values[index] = value;
	}
}
