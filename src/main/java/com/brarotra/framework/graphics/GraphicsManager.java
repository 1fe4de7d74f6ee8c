/*
 * Holds the single OpenGL ES 1.x rendering state: screen size and the scales derived from it, the
 * active camera, the default quad buffers and the render queue. initiate(gl) must run before any
 * drawing. It stores the GL10 and casts it to GL11 and GL11Ext, sets blend and client-array state,
 * builds the shared hardware buffers and posts GraphicsCreated. changeSize then stores the size,
 * sets up the camera and viewport and posts GraphicsResized. Static helpers forward to the one
 * instance, so callers can query the screen or convert coordinates without holding a reference.
 */
package com.brarotra.framework.graphics;

import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.graphics.hardware.HardwareBufferManager;
import com.brarotra.framework.graphics.hardware.HardwareIndexBuffer;
import com.brarotra.framework.graphics.hardware.HardwareVertexBuffer;
import com.brarotra.framework.math.Vector2;
import com.brarotra.framework.utilities.IOUtility;
import com.brarotra.ndk.JNILibrary;
import com.brarotra.ndk.graphics.TextureManager;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public final class GraphicsManager
{
    /**
     * Unit quad centred on the origin as four (x, y) pairs in triangle-strip order;
     * setupWorldMatrix scales it to the size wanted.
     */
    public static final float[] defaultVertices = { -0.5f, -0.5f, -0.5f, 0.5f, 0.5f, -0.5f, 0.5f, 0.5f };
    /**
     * Texture coordinates matching each vertex of defaultVertices in the same order, covering the
     * whole 0..1 texture.
     */
    public static final float[] defaultTexture = { 0, 0, 0, 1, 1, 0, 1, 1 };
	
	/**
	 * Built eagerly at class load; with the private constructor this is the only instance.
	 */
	private static GraphicsManager instance = new GraphicsManager();

	/**
	 * The cast comes before the division so the ratio is not truncated, e.g. 800x480 gives about
	 * 1.667 rather than 1.
	 */
	public static float aspect()
	{
		return (float)screenWidth() / screenHeight();
	}

	/**
	 * Returns a fresh array, so callers can edit it without changing the shared public
	 * defaultTexture.
	 */
	public static float[] getCopyOfDefaultTexture()
	{
		float[] copyTex = new float[defaultTexture.length];
		System.arraycopy(defaultTexture, 0, copyTex, 0, defaultTexture.length);
		return copyTex;
	}
	
	public static GraphicsManager getInstance()
	{
		return instance;
	}
	
	public static int maxScreenSize()
	{
		return Math.max(screenWidth(), screenHeight());
	}
	
	public static int screenHeight()
	{
		return instance.getScreenHeight();
	}

	/**
	 * Truncates toward zero, e.g. height 480 and scale 0.5 give 240.
	 */
	public static int screenHeight(float scale)
	{
		return (int) (instance.screenHeight * scale);
	}

	/**
	 * Square root of the scaled height, e.g. 400 * 0.25 = 100 gives 10.
	 */
	public static float screenHeightSqt(float scale)
	{
		return (float)Math.sqrt(instance.screenHeight * scale);
	}
	
	/**
	 * Reads the camera field directly rather than getCamera(), so a camera must already exist
	 * (changeSize or getCamera creates one).
	 */
	public static void screenToWorld(Vector2 v)
	{
		instance.camera.screenToWorld(v);
	}
	
	public static float screenToWorldX(float x)
	{
		return instance.camera.screenToWorldX(x);
	}
	
	public static float screenToWorldY(float y)
	{
		return instance.camera.screenToWorldY(y);
	}
	
	public static int screenWidth()
	{
		return instance.getScreenWidth();
	}
	
	public static int screenWidth(float scale)
	{
		return (int)(instance.screenWidth * scale);
	}
	
	public static int screenWidthPlusHeight()
	{
		return screenWidth() + screenHeight();
	}
	
	public static float screenWidthSqt(float scale)
	{
		return (float)Math.sqrt(instance.screenWidth * scale);
	}

	public static float worldToScreenX(float x)
	{
		return instance.camera.worldToScreenX(x);
	}
	
	public static float worldToScreenY(float y)
	{
		return instance.camera.worldToScreenY(y);
	}
	
	private int screenWidth;
	public int getScreenWidth()
	{
		return screenWidth;
	}

	private int screenHeight;
	public int getScreenHeight()
	{
		return screenHeight;
	}

	/**
	 * Cached 1 / screenWidth, kept in step by setScreenWidth.
	 */
	private float screenWidthReciprocal;
	public float getScreenWidthReciprocal()
	{
		return screenWidthReciprocal;
	}

	private float screenHeightReciprocal;
	public float getScreenHeightReciprocal()
	{
		return screenHeightReciprocal;
	}
	
	/**
	 * Created lazily as a Camera2D on the first getCamera call.
	 */
	private Camera camera;
	public Camera getCamera()
	{
		if (camera == null)
			camera = new Camera2D();
		return camera;
	}

	/**
	 * Sets up the camera only when a GL context already exists; otherwise changeSize does it
	 * later. Passing null makes the next getCamera create a new Camera2D.
	 */
	public void setCamera(Camera value)
	{
		camera = value;
		if (camera != null && gl != null)
			camera.initiate(screenWidth, screenHeight, gl);
	}
	
	/**
	 * Set by initiate; gl11 and gl11Ext below are the same object cast to the wider interfaces.
	 */
	private GL10 gl;
	public GL10 getGL()
	{
		return gl;
	}

	private GL11 gl11;
	public GL11 getGL11()
	{
		return gl11;
	}

	private GL11Ext gl11Ext;
	public GL11Ext getGL11Ext()
	{
		return gl11Ext;
	}

	private float[] landscapeScreenTexture = null;
	private float[] portraitScreenTexture = null;

	/**
	 * Crop rectangles for glDrawTexiOES as (u, v, width, height); starting at the top row with a
	 * negative height flips the image vertically.
	 */
	private int[] landscapeScreenCoordsOES;
	private int[] portraitScreenCoordsOES;

	private RenderQueue renderQueue = new RenderQueue();

	/**
	 * Fills the screen texture arrays and buffers with the non-WVGA layout, so they are never null
	 * before first use.
	 */
	private GraphicsManager()
	{
		setBkInWVGA(false);
	}

	private float[] backgroundColor = new float[] { 0f, 0f, 0f, 1f };
	public float[] getBackgroundColor()
	{
		return backgroundColor;
	}
	
	public void setBackgroundColor(float[] bk)
	{
		backgroundColor = bk;
	}
	
	public void AddToRenderQueue(Renderable renderable)
	{
		renderQueue.Add(renderable);
	}
	
	public void RemoveFromQueue(Renderable renderable)
	{
		renderQueue.Remove(renderable);
	}

	/**
	 * Texture 0 is bound and 2D texturing is off, so the full-screen rectangle takes the current
	 * colour: black at the given alpha. Under the ONE, ONE_MINUS_SRC_ALPHA blend this scales the
	 * existing pixels by (1 - alpha). Texturing is re-enabled afterwards for later draws.
	 */
	public void blureScreen(float alpha, boolean portrait)
	{
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glColor4f(0, 0, 0, alpha);
		TextureManager.getInstance().bindTexture(0);
		
		if (portrait)
			drawTexiOES(portraitScreenCoordsOES, 0, 0, screenWidth, screenHeight);
		else
			drawTexiOES(landscapeScreenCoordsOES, 0, 0, screenWidth, screenHeight);
			
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}
	
	/**
	 * Stores the size first, then sets up the camera (created on demand) and the viewport, so
	 * GraphicsResized handlers see the new dimensions. gl must already be set by initiate.
	 */
	public void changeSize(int width, int height)
	{
		setScreenWidth(width);
		setScreenHeight(height);
		getCamera().initiate(width, height, gl);
		gl.glViewport(0, 0, screenWidth, screenHeight);
		EventManager.getInstance().postEvent(EventType.GraphicsResized);
	}
	
	public void clear()
	{
		renderQueue.clear();
	}
	
	/**
	 * Copies backgroundColor into GL; a later setBackgroundColor takes effect only when this runs
	 * again.
	 */
	public void clearColor(GL10 gl)
	{
		gl.glClearColor(backgroundColor[0], backgroundColor[1], backgroundColor[2], backgroundColor[3]);
	}
	
	/**
	 * Checks only the active lists, so an item added since the last render still reports false.
	 */
	public boolean contains(Renderable renderable)
	{
		return renderQueue.contains(renderable);
	}

	private HardwareVertexBuffer defaultHardwareVertexBuffer;
	private HardwareVertexBuffer defaultHardwareTextureBuffer;
	private final FloatBuffer defaultVertexBuffer = IOUtility.createFloatBuffer(defaultVertices);
	private final FloatBuffer defaultTextureBuffer = IOUtility.createFloatBuffer(defaultTexture);

	private HardwareIndexBuffer defaultHardwareIndexRectBuffer;
	/**
	 * Rectangles covered by the shared index buffer: 512 gives 3072 indices over vertices 0..2047.
	 */
	private int indexBufferRectCount = 512;

	public int getIndexBufferRectCount()
	{
		return indexBufferRectCount;
	}

	/**
	 * Each rectangle uses six indices, so startRect 2 with rectCount 3 draws indices 12 to 29.
	 * startRect + rectCount must stay within indexBufferRectCount.
	 */
	public void defualtHardwareIndexRectDraw(int startRect, int rectCount)
	{
		defaultHardwareIndexRectBuffer.drawElements(gl11, startRect * 6, rectCount * 6);
	}

	private FloatBuffer landscapeTextureBuffer;
	private FloatBuffer portraitTextureBuffer;

	public void drawScreenTexiOES(Integer texId, boolean portrait)
	{
		JNILibrary.bindTexture(texId);
		if (portrait)
			drawTexiOES(portraitScreenCoordsOES, 0, 0, screenWidth, screenHeight);
		else
			drawTexiOES(landscapeScreenCoordsOES, 0, 0, screenWidth, screenHeight);
	}

	public void drawScreenTexiOES(Integer texId, int[] screenCoordsOES)
	{
		JNILibrary.bindTexture(texId);
		drawTexiOES(screenCoordsOES, 0, 0, screenWidth, screenHeight);
	}

	public void drawScreenTexiOES(boolean portrait)
	{
		if (portrait)
			drawTexiOES(portraitScreenCoordsOES, 0, 0, screenWidth, screenHeight);
		else
			drawTexiOES(landscapeScreenCoordsOES, 0, 0, screenWidth, screenHeight);
	}
	
	/**
	 * The push/pop keeps the transform local. With an integer centre, an 800x480 screen translates
	 * to (400, 240) and scales the unit quad to 800x480.
	 */
	public void drawScreenTexture(Integer texId, boolean portrait)
	{
		gl.glPushMatrix();

		setupWorldMatrix(screenWidth / 2, screenHeight / 2, screenWidth, screenHeight, 0);
		JNILibrary.bindTexture(texId);
		if (portrait)
			drawTexture(getDefaultVertexBuffer(), getPortraitTextureBuffer());
		else
			drawTexture(getDefaultVertexBuffer(), getLandscapeTextureBuffer());

		gl.glPopMatrix();
	}
	
	/**
	 * The crop rectangle applies to the currently bound texture. glDrawTexiOES measures y from the
	 * bottom, so a top-based y is converted: y 10 and height 50 on a 480-high screen give 420.
	 */
	public void drawTexiOES(int[] screenCoordsOES, int x, int y, int width, int height)
	{
		gl11.glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, screenCoordsOES, 0);
		gl11Ext.glDrawTexiOES(x, screenHeight - (y + height), 0, width, height);
	}

	/**
	 * Each buffer holds two floats per vertex, and four vertices are drawn as a strip, so each
	 * buffer needs at least eight floats.
	 */
	public void drawTexture(FloatBuffer vertexBuffer, FloatBuffer textureBuffer)
	{
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);

		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
	
	/**
	 * Draws with whatever pointers are current, such as those set by prepareDefaultRender.
	 */
	public void drawTextureStraight()
	{
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
	
	public HardwareIndexBuffer getDefaultHardwareIndexRectBuffer()
	{
		return defaultHardwareIndexRectBuffer;
	}

	public HardwareVertexBuffer getDefaultHardwareTextureBuffer()
	{
		return defaultHardwareTextureBuffer;
	}

	public HardwareVertexBuffer getDefaultHardwareVertexBuffer()
	{
		return defaultHardwareVertexBuffer;
	}
	
	public FloatBuffer getDefaultTextureBuffer()
	{
		return defaultTextureBuffer;
	}

	public FloatBuffer getDefaultVertexBuffer()
	{
		return defaultVertexBuffer;
	}

	public FloatBuffer getLandscapeTextureBuffer()
	{
		return landscapeTextureBuffer;
	}

	public int[] getScreenTexCoordsOES(boolean portrait)
	{
		return portrait ? portraitScreenCoordsOES : landscapeScreenCoordsOES;
	}

	public float[] getScreenTextureCoords(boolean portrait)
	{
		return portrait ? portraitScreenTexture : landscapeScreenTexture;
	}

	/**
	 * Ratio of the screen width to a 480-pixel base; yScale uses a 320-pixel base.
	 */
	private float xScale;

	public float getXScale()
	{
		return xScale;
	}

	private float yScale;

	public float getYScale()
	{
		return yScale;
	}
	
	public FloatBuffer getPortraitTextureBuffer()
	{
		return portraitTextureBuffer;
	}

	/**
	 * The casts throw ClassCastException unless the context implements both GL11 and GL11Ext.
	 */
	public void initiate(GL10 gl)
	{
		this.gl = gl;
		gl11 = (GL11) gl;
		gl11Ext = (GL11Ext) gl;
	
		gl.glShadeModel(GL10.GL_SMOOTH);
    	gl.glDisable(GL10.GL_ALPHA_TEST);
    	gl.glDisable(GL10.GL_LIGHTING);
    	gl.glDisable(GL10.GL_DEPTH_TEST);
    	gl.glDisable(GL10.GL_DITHER);
    	gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// Source colour is added unscaled, so textures and colours must be premultiplied by alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
    	
    	gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
    	gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

    	clearColor(gl);
    	
    	HardwareBufferManager.getInstance().deviceLost(gl11);
    	HardwareBufferManager.getInstance().deviceReset(gl11);
    	
    	// Null checks mean a repeated initiate reuses the existing buffer objects instead of
    	// allocating new ones.
    	if (defaultHardwareIndexRectBuffer == null)
			initiateIndexBuffer(indexBufferRectCount);
		
		if (defaultHardwareVertexBuffer == null)
		{
			defaultHardwareVertexBuffer = new HardwareVertexBuffer();
			defaultHardwareVertexBuffer.fillBufferData(gl11, getDefaultVertexBuffer(), GL11.GL_STATIC_DRAW);
		}
		
		if (defaultHardwareTextureBuffer == null)
		{
			defaultHardwareTextureBuffer = new HardwareVertexBuffer();
			defaultHardwareTextureBuffer.fillBufferData(gl11, getDefaultTextureBuffer(), GL11.GL_STATIC_DRAW);
		}
		
		EventManager.getInstance().postEvent(EventType.GraphicsCreated);
	}

	/**
	 * Rectangle i owns vertices 4i to 4i+3 in strip order, drawn as triangles (0,1,2) and (1,3,2).
	 * For example, i = 1 gives 4,5,6,5,7,6. Indices are shorts, so 4 * rectCount - 1 must fit in a
	 * short.
	 */
	public void initiateIndexBuffer(int rectCount)
	{
		indexBufferRectCount = rectCount;
		short[] indices = new short[rectCount * 6];

		// two triangles per rectangle, four vertices each
		for (int i = 0; i < rectCount; i++)
		{
			indices[i * 6] = (short) (i * 4 + 0);
			indices[i * 6 + 1] = (short) (i * 4 + 1);
			indices[i * 6 + 2] = (short) (i * 4 + 2);
			indices[i * 6 + 3] = (short) (i * 4 + 1);
			indices[i * 6 + 4] = (short) (i * 4 + 3);
			indices[i * 6 + 5] = (short) (i * 4 + 2);
		}

		if (defaultHardwareIndexRectBuffer == null)
		{
			defaultHardwareIndexRectBuffer = new HardwareIndexBuffer();
		}

		defaultHardwareIndexRectBuffer.fillBufferData(gl11, ShortBuffer.wrap(indices), GL11.GL_STATIC_DRAW);
	}
	
	/**
	 * Restores the blend function and white colour and points both arrays at the default quad, so
	 * drawTextureStraight then draws it.
	 */
	public void prepareDefaultRender()
	{
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glColor4f(1, 1, 1, 1);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, getDefaultTextureBuffer());
	    gl.glVertexPointer(2, GL10.GL_FLOAT, 0, getDefaultVertexBuffer());
	}

	public void render(GL10 gl, float dt)
	{
		renderQueue.render(gl, dt);
	}

	/**
	 * Replaces both orientation arrays and builds new buffers from them. Portrait values swap the
	 * axes of the landscape ones. Arrays or buffers fetched earlier are not updated.
	 */
	public void setBkInWVGA(boolean bkInWVGA)
	{
		if (bkInWVGA)
		{
			landscapeScreenTexture = new float[] { 0, 0, 0, 15f / 16f, 25f / 32f, 0f, 25f / 32f, 15f / 16f };
			portraitScreenTexture = new float[] { 0, 0, 0, 25f / 32f, 15f / 16f, 0f, 15f / 16f, 25f / 32f };

			landscapeScreenCoordsOES = new int[] { 0, 480, 800, -480 };
			portraitScreenCoordsOES = new int[] { 0, 800, 480, -800 };
		}
		else
		{
			landscapeScreenTexture = new float[] { 0, 0, 0, 0.666f, 1, 0, 1, 0.666f };
			portraitScreenTexture = new float[] { 0, 0, 0, 1, 0.666f, 0, 0.666f, 1 };
			
			landscapeScreenCoordsOES = new int[] { 0, 341, 512, -341 };
			portraitScreenCoordsOES = new int[] { 0, 512, 341, -512 };
		}
		landscapeTextureBuffer = IOUtility.createFloatBuffer(landscapeScreenTexture);
		portraitTextureBuffer = IOUtility.createFloatBuffer(portraitScreenTexture);
	}
	
	/**
	 * Clamping to at least 1 keeps the reciprocal finite: 0 becomes 1, giving a reciprocal of 1.0.
	 * Height 640 gives a yScale of 2.
	 */
	public void setScreenHeight(int height)
	{
		if (height < 1)
			height = 1;

		screenHeight = height;
		screenHeightReciprocal = 1 / (float)screenHeight;
		yScale = screenHeight / 320f;
	}
	
	/**
	 * Same clamp as the height; width 960 gives an xScale of 2.
	 */
	public void setScreenWidth(int width)
	{
		if (width < 1)
			width = 1;

		screenWidth = width;
		screenWidthReciprocal = 1 / (float)screenWidth;
		xScale = screenWidth / 480f;
	}
	
	/**
	 * Because of the call order, each vertex is scaled first, then rotated about z by angle
	 * degrees, then moved to (x, y).
	 */
	public void setupWorldMatrix(float x, float y, float sx, float sy, float angle)
	{
		gl.glTranslatef(x, y, 0);
		gl.glRotatef(angle, 0, 0, 1);
		gl.glScalef(sx, sy, 1);
	}
}
