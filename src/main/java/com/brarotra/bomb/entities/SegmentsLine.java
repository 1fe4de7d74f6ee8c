/*
 * Draws a polyline as a textured triangle strip using the rope texture. updateLines turns a point
 * array into two vertices per point and copies them into a native buffer. render binds the shared
 * texture and draws that buffer with texture coordinates shared by all instances.
 */
package com.brarotra.bomb.entities;

import com.brarotra.framework.math.ArrayVectorUtils;
import com.brarotra.framework.utilities.IOUtility;
import com.brarotra.ndk.graphics.Texture;
import com.brarotra.ndk.graphics.TextureManager;
import com.sk.bomber.R;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class SegmentsLine 
{
    private static int POLYGON_COUNT = 16;
    private static FloatBuffer textureRectBuffer;
    public static final Texture texture;
    
    private float thick;
    private int pointCount;
    
    private float[] verticeRects;
    private FloatBuffer verticeRectsBuffer;
    
    /**
     * Builds coordinates for 16 point pairs (32 vertices): pair i gets u = i with v = 1 and v = 0.
     * Because u grows by one per segment and s wraps with repeat, the texture repeats once per
     * segment, while v is clamped across the width. These coordinates cover at most 16 points.
     */
    static
    {
        int length = POLYGON_COUNT * 2 * 2;
        float[] textureCoords = new float[length];
        for (int i = 0; i < POLYGON_COUNT; i++)
        {
            textureCoords[i * 4 + 0] = i;
            textureCoords[i * 4 + 1] = 1;
            
            textureCoords[i * 4 + 2] = i;
            textureCoords[i * 4 + 3] = 0;
        }
        
        textureRectBuffer = IOUtility.createFloatBuffer(textureCoords);
        texture = TextureManager.instance.getTexture(R.drawable.rope);
        texture.setGLPara(GL10.GL_LINEAR, GL10.GL_LINEAR, GL10.GL_REPEAT, GL10.GL_CLAMP_TO_EDGE);
    }
    
    /**
     * Allocates two 2-float vertices per point; for example, count 10 gives 40 floats.
     */
    public SegmentsLine(int count, float rectThick)
    {
        thick = rectThick;
        pointCount = count;
        verticeRects = new float[pointCount * 2 * 2];
        verticeRectsBuffer = IOUtility.createFloatBuffer(verticeRects);
    }
    
    public void render(GL10 g)
    {
        texture.bindTexture();
        g.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureRectBuffer);
        g.glVertexPointer(2, GL10.GL_FLOAT, 0, verticeRectsBuffer);
        // Draws pointCount * 2 vertices, matching the vertex pairs written by updateLines.
        g.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, pointCount * 2);
    }
    
    public void updateLines(float[] lines)
    {
        ArrayVectorUtils.lineToRectStrip(verticeRects, lines, 0, 0, pointCount, thick, true);
        ((Buffer) verticeRectsBuffer).position(0);
        // The buffer is rewound before the copy so writing starts at slot 0, and again after it so
        // drawing reads from the start.
        verticeRectsBuffer.put(verticeRects);
        ((Buffer) verticeRectsBuffer).position(0);
    }
}
