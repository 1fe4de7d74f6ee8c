package com.brarotra.framework.graphics;

import com.brarotra.framework.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

/**
 * Maps between screen pixels and world units and sets up the GL matrices for them.
 */
public abstract class Camera
{
	protected GL10 gl;
	protected int screenWidth, screenHeight;
	
	/**
	 * Called for each new GL context and each size change; the matrices are restored at once.
	 */
	public void initiate(int width, int height, GL10 gl)
	{
		this.gl = gl;
		screenWidth = width;
		screenHeight = height;
		restoreCamera();
	}
	
	public abstract void restoreCamera();
	public abstract void screenToWorld(Vector2 position);
	public abstract float screenToWorldX(float x);
	public abstract float screenToWorldY(float y);
	public abstract float worldToScreenX(float x);
	public abstract float worldToScreenY(float y);
}
