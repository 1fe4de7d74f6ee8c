package com.brarotra.framework.surfaceview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The game's GL view. Android's GLSurfaceView runs the GL thread and recreates the EGL context
 * after a pause; its Renderer is inherited as GLSurfaceView.Renderer.
 */
public class GLSurfaceView extends android.opengl.GLSurfaceView
{
	public GLSurfaceView(Context context)
	{
		super(context);
	}
	
	public GLSurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
