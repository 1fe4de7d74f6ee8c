// Stand-in for the native helper library that shared the Box2D world with the native side; here it
// is Java over the JBox2D objects that Box2DWrapJNI keeps behind its handles.
package com.talravo;

import org.jbox2d.dynamics.Body;

public class JNILibrary
{
	private static int myHelper;

	/** Registers the game's b2MyHelper (and so its world); nothing else reads it here. */
	public static void setMyHelper(int helperPtr)
	{
		myHelper = helperPtr;
	}

	/**
	 * Writes awake (1 or 0), position x, y and angle (physics units, radians) into out. A body that
	 * is 0, destroyed or unknown leaves out untouched.
	 */
	public static void syncData(int bodyPtr, float[] out)
	{
		Body body = Box2DWrapJNI.body(bodyPtr);
		if (body == null)
			return;
		out[0] = body.isAwake() ? 1 : 0;
		out[1] = body.getPosition().x;
		out[2] = body.getPosition().y;
		out[3] = body.getAngle();
	}
}
