package com.brarotra.framework.surfaceview;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * An EGL config chooser that allows subclasses to specify a key/value
 * configuration spec.
 * <p>
 * The key/value configuration spec is an array of key/value int pairs that encodes the attributes
 * that you want to choose a config on. It is terminated with an EGL_NONE key.
 * </p>
 * 
 */
abstract class BaseConfigChooser implements EGLConfigChooser {
    protected final int[] mConfigSpec;

    /**
     * The spec is a flat array of attribute/value pairs ending with EGL_NONE; it is kept by
     * reference, not copied.
     */
    public BaseConfigChooser(int[] configSpec) {
        mConfigSpec = configSpec;
    }

    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] configCount = new int[1];
        // A first call with a null array only counts the matching configs, so the second call can
        // size the array exactly.
        egl.eglChooseConfig(display, mConfigSpec, null, 0, configCount);

        int numConfigs = configCount[0];
        if (numConfigs <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }

        EGLConfig[] configs = new EGLConfig[numConfigs];
        egl.eglChooseConfig(display, mConfigSpec, configs, numConfigs, configCount);
        EGLConfig config = chooseConfig(egl, display, configs);
        if (config == null) {
            throw new IllegalArgumentException("No config chosen");
        }
        return config;
    }

    /**
     * Picks one of the matches; returning null makes the caller throw.
     */
    abstract EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs);
}
