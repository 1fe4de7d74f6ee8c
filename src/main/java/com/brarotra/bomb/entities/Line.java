/*
 * Draws a bent spring as two sprites that share one tiled texture: one from point 0 to point 1,
 * one from point 1 to point 2. update must run before render to size and place them. Each sprite
 * is centred on the midpoint of its segment, rotated to the segment's angle, stretched to its
 * length and given the shared thickness. The static block makes the texture repeat horizontally
 * and creates the scratch vector used by every Line.
 */
package com.brarotra.bomb.entities;

import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.math.Vector2;
import com.brarotra.ndk.graphics.Sprite2D;
import com.brarotra.ndk.graphics.Texture;
import com.brarotra.ndk.graphics.TextureManager;
import com.sk.bomber.R;

import javax.microedition.khronos.opengles.GL10;

public class Line
{
    private final Sprite2D spriteLeft = new Sprite2D();
    private final Sprite2D spriteRight;
    
    public final static float thick = GraphicsManager.screenWidth(0.05f);
    
    /**
     * Shared by all instances; each update call overwrites it.
     */
    private static Vector2 vector;    

    public Line()
    {
        spriteLeft.setTexId(R.drawable.spring);
        spriteRight = new Sprite2D();
        spriteRight.setTexId(R.drawable.spring);
    }

    public void render(GL10 gl, float timeDetal)
    {
        spriteLeft.render(timeDetal);
        spriteRight.render(timeDetal);
    }

    public void update(float x0, float y0, float x1, float y1, float x2, float y2, boolean tileTexture)
    {
        vector.set(x1 - x0, y1 - y0);
        float length = vector.getLength();
        float angle = vector.getAngle();
        
        spriteLeft.setSize(length, thick);
        spriteLeft.setPosition(0.5f * (x0 + x1), 0.5f * (y0 + y1), angle);


        vector.set(x2 - x1, y2 - y1);
        length = vector.getLength();
        angle = vector.getAngle();

        spriteRight.setSize(length, thick);
        spriteRight.setPosition(0.5f * (x2 + x1), 0.5f * (y2 + y1), angle);
        
        if (tileTexture)
        {
            // Each texture repeat spans twice the thickness. The right segment's u starts where
            // the left one ended, so the coils run on across the joint; e.g. thick 24 with lengths
            // 96 and 48 gives u 0–2, then 2–3.
            float leftU1 = spriteLeft.getWidth() / (thick * 2);
            spriteLeft.setTexCoords(0, 0, leftU1, 1);
            
            float rightU0 = leftU1;
            float rightU1 = spriteRight.getWidth() / (thick * 2) + rightU0;
            spriteRight.setTexCoords(rightU0, 0, rightU1, 1);
        }
    }    

    
    static
    {
        Texture texture = TextureManager.getInstance().getTexture(R.drawable.spring);
        texture.setGLPara(GL10.GL_LINEAR, GL10.GL_LINEAR, GL10.GL_REPEAT, GL10.GL_CLAMP_TO_EDGE);
        // Samples a 32 by 32 region; GL_REPEAT on the horizontal axis wraps u values above 1, so
        // the region tiles.
        texture.setAltasTexCoords(0, 0, 32, 32);
        vector = new Vector2();
    }    
}
