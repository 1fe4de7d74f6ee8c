/*
 * Draws the scrolling backdrop and a strip of spikes along the bottom of the screen as one
 * renderable at the lowest priority. The backdrop is a texHeight-tall window cut from a
 * columnHeight-tall texture column, and render raises that window as the camera moves from its
 * starting height toward its minimum. Both sprites are static and shared, so next() changes the
 * backdrop texture for every instance, and resize events only move the spike strip.
 */
package com.brarotra.bomb.entities;

import com.brarotra.bomb.manipulation.RagdollManipulator;
import com.brarotra.framework.Skeleton.RenderableListenerEntity;
import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.graphics.Renderable;
import com.brarotra.ndk.graphics.OESSprite;
import com.sk.bomber.R;

import javax.microedition.khronos.opengles.GL10;

public class Background extends RenderableListenerEntity
{
    private static final int texWidth = 479;
    /**
     * The window height follows the screen aspect ratio, so the 479-wide slice fills the screen
     * without distortion.
     */
    private static final int texHeight = (int)(texWidth / GraphicsManager.aspect());
    private static final int columnHeight = 1024;

    private static final OESSprite backgroundSprite = new OESSprite();
    private static final OESSprite spikeSprite = new OESSprite();

    public static int[] ids = new int[]
    {
            R.drawable.background,
            R.drawable.background1, 
            R.drawable.background2, 
            R.drawable.background3
    };

    private static int resIndex = 0;
    
    private int screenWidth = GraphicsManager.screenWidth();
    private int screenHeight = GraphicsManager.screenHeight();
    private final float initialCameraY = RagdollManipulator.camera.getCameraY();
    /**
     * Texels scrolled per unit of camera travel; the 1.2 factor makes the window reach the top of
     * the column before the camera reaches its minimum, and render clamps the overshoot. E.g.
     * texHeight 800 and a camera range of 100 give 1.2 * 224 / 100 = 2.688.
     */
    private final float backgroundScale = 1.2f * (columnHeight - texHeight) / (initialCameraY - RagdollManipulator.instance.getMinCameraY());
    
    public Background()
    {
        backgroundSprite.setTexId(ids[resIndex]);
        
        // The strip is 8% of screen width tall; e.g. 480 wide gives 38 pixels.
        int spikerWidth = (int)(screenWidth * 0.08f);
        spikeSprite.setTexId(R.drawable.spiker);
        spikeSprite.getTexture().setGLPara(GL10.GL_LINEAR, GL10.GL_LINEAR, GL10.GL_REPEAT, GL10.GL_CLAMP_TO_EDGE);
        // The texture repeats across the strip in 32-texel tiles, one for each whole strip height;
        // e.g. 480 / 38 = 12 tiles, a u range of 384.
        spikeSprite.setAltasTexCoords(0, 0, screenWidth / spikerWidth * 32, 32);
        spikeSprite.setSize(screenWidth, spikerWidth);
        // Anchors the strip to the bottom edge; HandleEvent repeats this when the screen size
        // changes.
        spikeSprite.setLeftTop(0, screenHeight - spikeSprite.getHeight());

        addEventType(EventType.GraphicsResized);
        addListener();
        setPriority(Renderable.PRIORITY.LOWEST);
        setVisible(true);
    }
    
    public static void next()
    {
        ++resIndex;
        if (resIndex >= ids.length)
            resIndex = 0;
        
        backgroundSprite.setTexId(ids[resIndex]);
    }

    @Override
    public void HandleEvent(AbstractEvent event)
    {
        switch (event.getType())
        {
        case GraphicsResized:
            screenWidth = GraphicsManager.screenWidth();
            screenHeight = GraphicsManager.screenHeight();

            // The strip width and tile count keep the values set at construction; only the
            // vertical position follows the new height.
            spikeSprite.setLeftTop(0, screenHeight - spikeSprite.getHeight());
            break;
        }
    }

    @Override
    public void render(GL10 gl, float timeDelta)
    {
        float cameraY = RagdollManipulator.camera.getCameraY();
        // With the camera at its start, top is columnHeight - texHeight - 1, the bottom of the
        // column; with the numbers above it rises 2.688 texels per unit of travel and reaches 0
        // after about 83 units.
        int top = columnHeight - (int)((initialCameraY - cameraY) * backgroundScale + texHeight) - 1;
        if (top < 0)
            top = 0;

        backgroundSprite.setAltasTexCoords(0, top, texWidth, texHeight);
        backgroundSprite.setRect(0, 0, screenWidth, screenHeight);
        backgroundSprite.drawOES();
        
        spikeSprite.drawOES();
    }

    @Override
    public void update(float timeDetal)
    {
        
    }
}
