/*
 * Plain mutable particle state. update advances it with simple Euler steps, and render draws it as
 * a colored square sprite; both do nothing while the particle is inactive.
 */
package com.brarotra.framework.graphics.particles;

import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.ndk.graphics.OESSprite;

import javax.microedition.khronos.opengles.GL10;

public class Particle
{
    public boolean active;
    public float xSpeed;
    public float ySpeed;
    public float xGravity;
    public float yGravity;
    public float x;
    public float y;
    public float life;
    public float fade;
    
    public float r;
    public float g;
    public float b;
    
    public float size;
    
    public void render(GL10 gl, OESSprite texture)
    {
        if (active)
        {
            // Color and alpha both scale with the remaining life, so the particle dims and turns
            // transparent as life falls from 1 toward 0.
            gl.glColor4f(r * life, g * life, b * life, life);
            // World coordinates are converted to screen coordinates and truncated to whole pixels.
            texture.setPosition((int)GraphicsManager.worldToScreenX(x), (int)GraphicsManager.worldToScreenY(y));
            texture.setSize((int)size, (int)size);
            texture.drawOES();
        }
    }
    
    public void update(float delta)
    {
        if (active)
        {
            // Position moves by the current velocity before gravity is added. Gravity is added
            // once per call, regardless of delta.
            x += xSpeed * delta;
            y += ySpeed * delta;
            xSpeed += xGravity;
            ySpeed += yGravity;

            // With a fade of 0.5 and a delta of 0.1, each step removes 0.05, so a life of 1 lasts
            // about 20 steps.
            life -= fade * delta;
            if(life <= 0f)
            {
                active = false;
            }
        }
    }
}
