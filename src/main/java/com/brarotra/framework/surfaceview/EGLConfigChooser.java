package com.brarotra.framework.surfaceview;

/**
 * Android's chooser interface under this package's name, so the choosers here can be passed to
 * GLSurfaceView.setEGLConfigChooser.
 */
public interface EGLConfigChooser extends android.opengl.GLSurfaceView.EGLConfigChooser
{
}
