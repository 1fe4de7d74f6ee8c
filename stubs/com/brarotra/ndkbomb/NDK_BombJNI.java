// Stand-in for the native trail line's JNI class (libbomb's soul-line code, not in the
// repository). The trail is drawn natively, so nothing is drawn; only whether a line is finished
// is kept.
package com.brarotra.ndkbomb;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class NDK_BombJNI
{
	private static int lastLine;
	/**
	 * delete_Line also arrives from the finalizer thread.
	 */
	private static final Set<Integer> finishedLines = Collections.synchronizedSet(new HashSet<Integer>());

	public static synchronized int new_Line()
	{
		return ++lastLine;
	}

	public static void delete_Line(int line)
	{
		finishedLines.remove(line);
	}

	public static void Line_initiate(int maxPoints, int texResId, float borderWidth, float radius)
	{
	}

	public static void Line_setTextureResId(int resId)
	{
	}

	/**
	 * A new point starts the line again after finishLine.
	 */
	public static void Line_addPoint(int line, float x, float y, boolean aligned, int pointCount)
	{
		finishedLines.remove(line);
	}

	public static void Line_finishLine(int line)
	{
		finishedLines.add(line);
	}

	public static boolean Line_isFinished(int line)
	{
		return finishedLines.contains(line);
	}

	public static void Line_setColor(int line, float r, float g, float b)
	{
	}

	public static void Line_setAlpha(int line, float alpha)
	{
	}

	public static void Line_render(int line, float timeDelta)
	{
	}
}
