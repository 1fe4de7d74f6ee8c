/*
 * Sets up a particle system for a rocket trail with one texture, fixed emission, life and size
 * settings, and a 16-value colour array whose head and tail groups can be changed later.
 */
package com.brarotra.bomb.entities;

import com.brarotra.ndk.graphics.FloatArray;
import com.brarotra.ndk.graphics.ParticleSystem;
import com.sk.bomber.R;

public class RocketParticleEffect extends ParticleSystem
{
    /**
     * Kept as a field so the setters can change four slots and resend the whole array.
     */
    private FloatArray colorData = new FloatArray(16);
    
    public RocketParticleEffect(int maxParticles, float particleSize, float duration)
    {
        super(maxParticles);
        
        addTexture(R.array.altas4_whoopsmall);
        
        setEmissionRate(40);
        setDuration(duration);
        setLinarSpeed(0, 0);
        setRotation(0, 0);
        setLife(0.5f, 0.05f);
        // Sizes scale with particleSize; for particleSize 10 the four values are 10, 3, 3 and 1.
        setSize(particleSize, 0.3f * particleSize, 0.3f * particleSize, 0.1f * particleSize);
        colorData.set(1, 0);
        colorData.set(1, 1);
        colorData.set(1, 2);
        colorData.set(1, 3);
        colorData.set(0.2f, 4);
        colorData.set(0.2f, 5);
        colorData.set(0.2f, 6);
        colorData.set(0f, 7);
        colorData.set(0f, 8);
        colorData.set(0f, 9);
        colorData.set(1, 10);
        colorData.set(1, 11);
        colorData.set(0.2f, 12);
        colorData.set(0.2f, 13);
        colorData.set(0.2f, 14);
        colorData.set(0.2f, 15);
        setColor(colorData);
    }
    
    /**
     * Overwrites slots 0 to 3 and calls setColor again so the system receives the new values.
     */
    public void setHeadColor(float r, float g, float b, float a)
    {
        colorData.set(r, 0);
        colorData.set(g, 1);
        colorData.set(b, 2);
        colorData.set(a, 3);
        
        setColor(colorData);
    }
    
    /**
     * Writes slots 8 to 11, leaving slots 4 to 7 and 12 to 15 as set in the constructor.
     */
    public void setTailColor(float r, float g, float b, float a)
    {
        colorData.set(r, 8);
        colorData.set(g, 9);
        colorData.set(b, 10);
        colorData.set(a, 11);
        
        setColor(colorData);
    }
}
