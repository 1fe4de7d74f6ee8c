/*
 * Shows flower particles falling from above the top of the camera view, as one shared renderable
 * at the highest priority. The static block configures the particle system once. start places and
 * resets the emitter, and stop cuts emission to almost nothing so that live flowers can finish.
 * render advances the system and hides the renderable once the system stops running.
 */
package com.brarotra.bomb.entities;

import com.brarotra.bomb.manipulation.RagdollManipulator;
import com.brarotra.framework.Skeleton.AbstractRenderable;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.graphics.Renderable;
import com.brarotra.framework.physics.PhysicsManager;
import com.brarotra.ndk.graphics.ParticleSystem;
import com.sk.bomber.R;

import javax.microedition.khronos.opengles.GL10;

public class Flowers extends AbstractRenderable
{
    public static final float psLife = 2.5f;
    public static final ParticleSystem dustPS = new ParticleSystem(32);
    private static final float flowerSize = GraphicsManager.screenWidth(0.1f);

    public static Flowers instance;

    static
    {
        dustPS.addTexture(R.drawable.flower);
        
        dustPS.setLife(psLife, 0);
        // Flowers fall at a fifth of world gravity, converted into screen units.
        dustPS.setGravity(0, 0.2f * PhysicsManager.physicsToScreen(PhysicsManager.instance.getGravityY()));
        dustPS.setSize(flowerSize, flowerSize * 0.4f, ParticleSystem.StartSizeEqualToEndSize, 0);
        dustPS.setEmissionRate(1e-6f);
        dustPS.setRotation((float)Math.PI / 2, (float)Math.PI / 8);
        dustPS.setLinarSpeed(GraphicsManager.screenWidth(0.5f), GraphicsManager.screenWidth(0.5f));
        dustPS.setSpin(0, (float)Math.PI * 3, 0, (float)Math.PI * 3);
        dustPS.setEmissionRate(8);

        instance = new Flowers();
    }

    private Flowers()
    {
        setPriority(Renderable.PRIORITY.HIGHEST);
    }

    @Override
    public void render(GL10 gl, float timeDetal)
    {
        // The system is only advanced here. Once it reports that it has stopped, this renderable
        // hides itself, and start does not make it visible again.
        boolean running = dustPS.update(timeDetal);
        if (!running)
            setVisible(false);
    }

    public void start(float duration)
    {
        dustPS.setEmissionRate(8);
        dustPS.setDuration(duration);
        // The emitter sits one flower size above the camera top, at the camera's x; 47% of screen
        // width is passed as the third argument.
        dustPS.setPosition(RagdollManipulator.camera.getCameraX(), RagdollManipulator.camera.getCameraTop() - flowerSize, GraphicsManager.screenWidth(0.47f), 0);
        dustPS.reset();
    }
    
    public void stop()
    {
        // A tiny rate instead of zero stops new flowers, and live ones run out their life.
        dustPS.setEmissionRate(1e-6f);
    }
}
