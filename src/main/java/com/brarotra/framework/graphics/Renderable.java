package com.brarotra.framework.graphics;

import javax.microedition.khronos.opengles.GL10;

/**
 * Anything the render queue draws. The queue keeps one list per priority and draws them in
 * ordinal order, so LOWEST is drawn first and HIGHEST on top.
 */
public interface Renderable
{
	public enum PRIORITY
	{
		LOWEST,
		LOW,
		MIDDLE,
		HIGH,
		HIGHEST,
	}
	
	public PRIORITY getPriority();
	public void render(GL10 gl, float deltaTime);
}
