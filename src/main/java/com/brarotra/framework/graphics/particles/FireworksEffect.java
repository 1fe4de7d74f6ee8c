/*
 * Runs one firework using a fixed pool of particles plus a single shell particle. startRising
 * launches the shell and sets the pool up as a trail; whenever a trail particle dies, it respawns
 * at the shell's current position. When the shell's life runs out, update switches to the burst
 * and fires the pool outward, spaced evenly around a circle. prepareExplode skips the rise and
 * bursts at a given point. Callers step update with the elapsed time and then call render;
 * isFinished reports when no pool particle is still active.
 */
package com.brarotra.framework.graphics.particles;

import com.brarotra.framework.math.MathUtils;
import com.brarotra.ndk.graphics.OESSprite;

import javax.microedition.khronos.opengles.GL10;

public class FireworksEffect
{
    private static enum Status
    {
        Rising,
        Explode,
        Finished
    }
    
    /**
     * RGB triples in the 0 to 1 range. One entry is picked at random per launch or burst and
     * colors the whole effect.
     */
    private static float[][] colors = new float[][]
       {          
         { 0.53333336f, 0.90588236f,0.98431373f},
         { 0.98431373f, 0.9411765f, 0.7294118f },
         { 1f, 0.9764706f, 0.7372549f },
         { 0.5921569f, 1f, 0.34509805f },
         { 1f, 0.22745098f ,0.21176471f},
         { 1f, 0.70980394f ,0.89411765f},
         { 0.6313726f, 1f, 0.26666668f },
         { 0.972549f, 0.5019608f, 1f },
         { 0.6784314f, 0.99215686f, 0.99607843f },
         { 1f, 0.8745098f, 0.7372549f },
         { 0.7372549f, 1f, 0.8039216f },
         { 0.9647059f, 1f, 0.7372549f },
         };
    
    private final OESSprite particleTexture;
    private Status status = Status.Rising;
    /**
     * Vertical launch speed saved by startRising; the burst uses half of it as its outward speed.
     */
    private float speed;
    
    private final Particle shell;
    private final Particle []particles;

    public FireworksEffect(OESSprite particleTexture, int particleCount)
    {
        this.particleTexture = particleTexture;
        
        shell = new Particle();
        particles = new Particle[particleCount];
        for (int i = 0; i < particleCount; i++)
        {
            particles[i] = new Particle();
        }    
    }

    /**
     * Each burst particle starts from its current trail position, not the shell's, and keeps the
     * color and size it already has.
     */
    private void explode(float speed, float size)
    {
        status = Status.Explode;
        
        // spread the particles evenly over a full circle (2 * PI)
        final float step = MathUtils.TwoPI / particles.length;
        float angle = 0f;
        for (Particle particle : particles)
        {
            // Life is reset to 1, and a fade between 0.2 and 0.8 lets it last between 1.25 and 5
            // time units.
            initiateParticle(particle, particle.x, particle.y, speed * (float)Math.cos(angle), speed * (float)Math.sin(angle), MathUtils.random(0.2f, 0.8f));
            angle += step;
        }
    }
    
    private void initiateForRising(float x, float y,float xSpeed, float ySpeed, final Particle particle)
    {
        // A higher fade shortens life and widens the speed spread. For example, a fade of 0.6
        // scales each speed component by a random factor from 0.7 to 1, so sparks that fade faster
        // lag behind the shell.
        float fade = MathUtils.random(0.1f, 0.9f);
        initiateParticle(particle, x, y, xSpeed * MathUtils.random(1 - fade / 2, 1), ySpeed * MathUtils.random(1 - fade / 2, 1), fade);
        // Overwrites the life of 1 set just before, so respawns are staggered rather than all
        // dying together.
        particle.life = MathUtils.random(0.5f, 1f);
    }
    
    private void initiateParticle(final Particle particle, float x, float y,float xSpeed, float ySpeed, float fade)
    {
        particle.life = 1f;
        particle.active = true;
        particle.fade = fade;
        particle.x = x;
        particle.y = y;
        particle.xSpeed = xSpeed;
        particle.ySpeed = ySpeed;
        // Gravity is cleared, so particles travel in straight lines at constant speed.
        particle.xGravity = 0f;
        particle.yGravity = 0f;
    }
    
    private void initiateParticle(final Particle particle, float x, float y,float xSpeed, float ySpeed, float fade, int colorIndex, float size)
    {
        // The fade is drawn at random between 0.3 and 0.7, so a particle starting at life 1 lasts
        // roughly 1.4 to 3.3 time units.
        initiateParticle(particle, x, y, xSpeed, ySpeed, MathUtils.random(0.3f, 0.7f));
        particle.r = colors[colorIndex][0];
        particle.g = colors[colorIndex][1];
        particle.b = colors[colorIndex][2];
        particle.size = size;
    }
    
    public boolean isFinished()
    {
        // Stops at the first active particle. The shell is not checked, and an empty pool counts
        // as finished.
        boolean finished = true;
        for(Particle particle : particles)
        {
            if (particle.active)
            {
                finished = false;
                break;
            }
        }
        
        return finished;
    }
    
    public void prepareExplode(float x, float y, float speed, float size)
    {
        status = Status.Explode;
        int colorIndex = MathUtils.randomInt(colors.length);
        final float step = MathUtils.TwoPI / particles.length;
        float angle = 0f;
        for (Particle particle : particles)
        {
            initiateParticle(particle, x, y, speed * (float)Math.cos(angle), speed * (float)Math.sin(angle), angle, colorIndex, size);
            angle += step;
        }
    }
    
    public void render(GL10 gl, float delta)
    {        
        // Additive blending adds each sprite's color, weighted by its alpha, to what is already
        // drawn, so overlapping sparks brighten. This blend setting stays in effect after render
        // returns.
        gl.glBlendFunc (GL10.GL_SRC_ALPHA, GL10.GL_ONE); 
        for(Particle particle : particles)
        {
            particle.render(gl, particleTexture);
        }
    }
    
    public void startRising(float x, float y,float xSpeed, float ySpeed, float size)
    {
        status = Status.Rising;
        speed = ySpeed;
        int colorIndex = MathUtils.randomInt(colors.length);
        // The shell's lifetime decides when update triggers the burst.
        initiateParticle(shell, x, y, xSpeed, ySpeed, MathUtils.random(0.5f, 0.6f), colorIndex, size);
        
        for (Particle particle : particles)
        {
            // Color and size are set here because initiateForRising does not touch them; they
            // carry over into the burst.
            particle.r = colors[colorIndex][0];
            particle.g = colors[colorIndex][1];
            particle.b = colors[colorIndex][2];
            particle.size = size;
            initiateForRising(x, y, xSpeed, ySpeed, particle);
        }    
    }
    
    public void update(float delta)
    {
        switch(status)
        {
        case Rising:
            shell.update(delta);
            for(Particle particle : particles)
            {
                particle.update(delta);
                if (!particle.active)
                {
                    // Dead trail particles respawn at the shell's current position and velocity,
                    // so the trail follows the shell until it bursts.
                    initiateForRising(shell.x, shell.y, shell.xSpeed, shell.ySpeed, particle);
                }
            }
            
            if (!shell.active)
            {
                // This runs only once, because status becomes Explode and the shell is no longer
                // updated after that.
                explode(speed * 0.5f, shell.size);
            }
            
            break;
            
        case Explode:
            for(Particle particle : particles)
            {
                // In the burst, dead particles are not respawned, so the effect ends as each one
                // burns out.
                particle.update(delta);
            }
            break;
        }
    }
}
