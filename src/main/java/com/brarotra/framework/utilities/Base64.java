package com.brarotra.framework.utilities;

/**
 * Base64 decoding for the Tiled reader's layer data.
 */
public class Base64
{
	/**
	 * Standard alphabet with padding; bad input throws IllegalArgumentException.
	 */
	public static byte[] decode(char[] in)
	{
		return android.util.Base64.decode(new String(in), android.util.Base64.DEFAULT);
	}
}
