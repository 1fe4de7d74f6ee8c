/*
 * Base OpenGL view that acts as its own renderer and drives the game loop on the render thread.
 * Construction picks a depth-buffered config, sets clear bits and focus, and registers the hosting
 * activity and game folder. onSurfaceCreated initializes graphics, textures and atlases;
 * onSurfaceChanged resizes, loads one-time atlas and animation data, then calls the subclass
 * hooks. Each later frame runs input, events and actions, updates entities unless paused, and
 * renders with a clamped time step. Touch and key events reach TouchManager only while isStoped is
 * false, which holds from the end of surface setup onward.
 */
package com.brarotra.framework;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brarotra.framework.entities.EntityManager;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.graphics.altas.AltasTextureManager;
import com.brarotra.framework.graphics.font.TextBuilder;
import com.brarotra.framework.graphics.textures.TextureUtility;
import com.brarotra.framework.surfaceview.EGLConfigChooser;
import com.brarotra.framework.surfaceview.GLSurfaceView;
import com.brarotra.framework.touch.TouchManager;
import com.brarotra.framework.ui.UIUtility;
import com.brarotra.framework.ui.actions.ActionManager;
import com.brarotra.framework.utilities.SDUtility;
import com.brarotra.ndk.JNILibrary;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public abstract class GLScreenViewBase extends GLSurfaceView implements GLSurfaceView.Renderer
{
    /**
     * Static so atlas and animation info are pushed once per process even when the view or surface
     * is recreated.
     */
    protected static boolean isInitialized = false;
    protected boolean isStoped = true;
    private long previousTime = 0;
    /**
     * Milliseconds the UI thread sleeps after each touch; zero or less disables it.
     */
    private int touchSleepTime;

    private boolean drawFPS;
    private TextBuilder textBuilder;

    private int fps;
    private float frameAverage;
    private long lastFrame;
    private int target;
    /**
     * Upper bound in seconds for one frame's time step.
     */
    private float fixedTimeFrame = 0.05f;

    public GLScreenViewBase(Context context)
    {
        super(context);
        construct();
    }

    public GLScreenViewBase(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs);
        construct();
    }

    public GLScreenViewBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        construct();
    }

    protected void setFixedTimeFrame(float timeFrame)
    {
        fixedTimeFrame = timeFrame;
    }

    protected void setTouchSleepTime(int ms)
    {
        touchSleepTime = ms;
    }

    private void construct()
    {
        // Starting the average at 16 ms makes the FPS readout begin near 62 instead of from an
        // empty history.
        target = 16;
        frameAverage = target;
        lastFrame = System.currentTimeMillis();
        clearBits = GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT;
        initiateEGLConfig();
        setRenderer(this);
        requestFocus();
        setFocusableInTouchMode(true);

        // The context has to be an Activity or this cast throws.
        UIUtility.setMainActivity((Activity) getContext());
        SDUtility.setGameName(getGameFolderName());
    }

    protected abstract Class<?> getDrawableClass();

    protected abstract Class<?> getArrayClass();

    protected abstract String getGameFolderName();

    protected void initiateInternal(int width, int height)
    {

    }

    protected boolean isPaused()
    {
        return false;
    }

    @Override
    public void onDrawFrame(GL10 gl)
    {
        long curTime = SystemClock.elapsedRealtime();
        // The first frame only records the time, so nothing is updated or rendered until a second
        // frame gives a real delta.
        if (previousTime == 0)
            previousTime = curTime;
        else
        {
            // Converts milliseconds to seconds and clamps long gaps: a 120 ms stall becomes 0.05
            // with the default bound, so one frame never advances the game further than that.
            float frameTime = 0.001f * (curTime - previousTime);
            if (frameTime > fixedTimeFrame)
                frameTime = fixedTimeFrame;
            previousTime = curTime;
            // Input, events and actions run even while paused; only the subclass update and entity
            // updates stop.
            preUpdate(frameTime);
            if (!isPaused())
            {
                onUpdateInternal(frameTime);
                EntityManager.getInstance().update(frameTime);
            }
            else
                frameTime = 0.0f;
            preRender(gl);

            GraphicsManager.getInstance().render(gl, frameTime);
            JNILibrary.step(frameTime);

            if (drawFPS)
                drawFPS(gl);
        }
    }

    protected void onUpdateInternal(float frameTime)
    {

    }

    protected void preUpdate(float frameTime)
    {
        TouchManager.getInstace().flushInputs();
        EventManager.getInstance().sendAll();
        ActionManager.instance.update(frameTime);
    }

    public boolean onKeyUp(int keyCode, KeyEvent msg)
    {
        // Returning false before the surface is ready leaves the key to default handling.
        if (isStoped)
            return false;
        TouchManager.getInstace().addKey(keyCode);
        return true;
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        if (isStoped)
            return false;
        TouchManager.getInstace().addTouch((int) event.getX(),
                (int) event.getY(), event.getAction());
        // Sleeping here blocks the UI thread for the set time after each event, limiting how fast
        // touches arrive.
        if (touchSleepTime > 0)
        {
            try
            {
                Thread.sleep(touchSleepTime);
            }
            catch (InterruptedException e)
            {
            }
        }
        return true;
    }

    public void setDrawFPS(TextBuilder textBuilder, boolean drawFPS)
    {
        this.textBuilder = textBuilder;
        this.drawFPS = drawFPS;
    }

    public void drawFPS(GL10 gl)
    {
        long now = System.currentTimeMillis();
        // Moving average weighting the old value ten to one: from 16 ms, a 27 ms frame gives (160
        // + 27) / 11 = 17, shown as 58 fps.
        frameAverage = (frameAverage * 10 + (now - lastFrame)) / 11;
        lastFrame = now;
        fps = (int) (1000 / frameAverage);
        textBuilder.drawFpsString(gl, fps, 16, 40, 16, 10);
    }

    protected void preRender(GL10 gl)
    {
        gl.glClear(clearBits);
    }

    protected int clearBits;

    protected void initiateEGLConfig()
    {
        this.setEGLConfigChooser(new EGLConfigChooser()
        {
            @Override
            public EGLConfig chooseConfig(EGL10 eGL, EGLDisplay display)
            {
                // Asks EGL for one config with at least a 16-bit depth buffer and returns it.
                EGLConfig[] configs = new EGLConfig[1];
                int[] config = new int[]
                { EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE };
                eGL.eglChooseConfig(display, config, configs, 1, new int[1]);
                return configs[0];
            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        // Keeps input out while the size-dependent state is rebuilt.
        isStoped = true;
        GraphicsManager.getInstance().clearColor(gl);
        GraphicsManager.getInstance().changeSize(width, height);
        EntityManager.getInstance().initiate();
        JNILibrary.gl = GraphicsManager.getInstance().getGL();
        JNILibrary.screenWidth = width;
        JNILibrary.screenHeight = height;
        JNILibrary.deviceReset(width, height);
        if (!isInitialized)
        {
            // Entity Info
            AltasTextureManager.getInstance().pushAltasInfos();

            // Animation Info;
            pushAnimationInfos();

            isInitialized = true;
        }
        // Unlike the guarded block above, files are pushed on every surface change.
        pushFiles();
        initiateInternal(GraphicsManager.screenWidth(),
                GraphicsManager.screenHeight());

        // Resets the clock so setup time is not counted as the next frame's delta.
        previousTime = SystemClock.elapsedRealtime();
        isStoped = false;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        // Runs for each new GL context, so textures and atlases are set up against it.
        GraphicsManager.getInstance().initiate(gl);
        TextureUtility.getInstance().initiated(getDrawableClass(), 0x1f000000);
        AltasTextureManager.getInstance().initiate(getArrayClass());
        createdInternal(gl);
    }

    protected void createdInternal(GL10 gl)
    {

    }

    protected void pushAnimationInfos()
    {

    }

    protected void pushFiles()
    {

    }
}
