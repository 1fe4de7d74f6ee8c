/*
 * Picks, from the EGL configs that already matched the requested spec, the one whose red, green,
 * blue, alpha, depth and stencil sizes differ least in total from the request. The base class
 * builds the spec from the same six sizes, fetches the matching configs and passes them here; a
 * null result from this chooser becomes an exception there.
 */
package com.brarotra.framework.surfaceview;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Choose the configuration whose r,g,b,a, depth and stencil sizes are
 * closest in total to the requested sizes.
 * 
 */
public class ComponentSizeChooser extends BaseConfigChooser {
	protected int mRedSize;
	protected int mGreenSize;
	protected int mBlueSize;
	protected int mAlphaSize;
	protected int mDepthSize;
	protected int mStencilSize;
	/**
	 * One-element scratch array that every findConfigAttrib call reuses to receive the queried
	 * value.
	 */
	private final int[] mValue;

	public ComponentSizeChooser(int redSize, int greenSize, int blueSize,
			int alphaSize, int depthSize, int stencilSize) {
		super(new int[] { EGL10.EGL_RED_SIZE, redSize, EGL10.EGL_GREEN_SIZE,
				greenSize, EGL10.EGL_BLUE_SIZE, blueSize, EGL10.EGL_ALPHA_SIZE,
				alphaSize, EGL10.EGL_DEPTH_SIZE, depthSize,
				EGL10.EGL_STENCIL_SIZE, stencilSize, EGL10.EGL_NONE });
		mValue = new int[1];
		mRedSize = redSize;
		mGreenSize = greenSize;
		mBlueSize = blueSize;
		mAlphaSize = alphaSize;
		mDepthSize = depthSize;
		mStencilSize = stencilSize;
	}

	private int findConfigAttrib(EGL10 egl, EGLDisplay display,
			EGLConfig config, int attribute, int defaultValue) {
		// A failed query yields defaultValue, which is 0 at every call here, so an unreadable
		// attribute counts as size zero.
		if (egl.eglGetConfigAttrib(display, config, attribute, mValue)) {
			return mValue[0];
		}
		return defaultValue;
	}

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display,
			EGLConfig[] configs) {
		EGLConfig closestConfig = null;
		// A config is taken only if its distance is below 1000, so if every config is that far
		// off, null is returned.
		int closestDistance = 1000;
		for (EGLConfig config : configs) {
			int redSize = findConfigAttrib(egl, display, config,
					EGL10.EGL_RED_SIZE, 0);
			int greenSize = findConfigAttrib(egl, display, config,
					EGL10.EGL_GREEN_SIZE, 0);
			int blueSize = findConfigAttrib(egl, display, config,
					EGL10.EGL_BLUE_SIZE, 0);
			int alphaSize = findConfigAttrib(egl, display, config,
					EGL10.EGL_ALPHA_SIZE, 0);
			int depthSize = findConfigAttrib(egl, display, config,
					EGL10.EGL_DEPTH_SIZE, 0);
			int stencilSize = findConfigAttrib(egl, display, config,
					EGL10.EGL_STENCIL_SIZE, 0);
			// For a request of 8,8,8,8,16,0 and a config of 8,8,8,0,24,8 the distance is
			// 0+0+0+8+8+8 = 24.
			int distance = Math.abs(redSize - mRedSize)
					+ Math.abs(greenSize - mGreenSize)
					+ Math.abs(blueSize - mBlueSize)
					+ Math.abs(alphaSize - mAlphaSize)
					+ Math.abs(depthSize - mDepthSize)
					+ Math.abs(stencilSize - mStencilSize);
			// Strict less-than keeps the earliest config when two tie.
			if (distance < closestDistance) {
				closestDistance = distance;
				closestConfig = config;
			}
		}
		return closestConfig;
	}
}
