/*
 * Base class for objects that own an OpenGL ES 1.1 buffer object. Each instance registers itself
 * with the shared HardwareBufferManager when it is built and unregisters when it is disposed, so
 * the manager can call deviceLost and deviceReset on every live buffer. Subclasses use the static
 * helpers to generate, fill and delete buffer names.
 */
package com.brarotra.framework.graphics.hardware;

import com.brarotra.framework.resources.AbstractDisposable;

import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL11;

public abstract class HardwareBuffer extends AbstractDisposable
{
    /**
     * One-element scratch array that createVBO and releaseVBO share, because the GL name calls
     * take an array.
     */
    private static int[] ids = new int[1];
    
    public HardwareBuffer()
    {
        HardwareBufferManager.getInstance().add(this);
    }
    
    public static int createVBO(GL11 gl)
    {
        // glGenBuffers writes the new name into ids[0], which is then returned.
        gl.glGenBuffers(1, ids, 0);
        return ids[0];
    }

    public static void fillBufferData(GL11 gl, int VBOId, Buffer data, int size, int usage)
    {
        // size is in bytes. The buffer is unbound afterwards so later client-side array calls are
        // not redirected into it.
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, VBOId);
        gl.glBufferData(GL11.GL_ARRAY_BUFFER, size, data, usage);
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
    }
    
    public abstract void deviceLost(GL11 gl);
    public abstract void deviceReset(GL11 gl);
    
    public static void releaseVBO(GL11 gl, int VBOId)
    {
        // Names of zero or below are skipped, because subclasses store 0 when they hold no buffer.
        if (VBOId > 0)
        {
            ids[0] = VBOId;
            gl.glDeleteBuffers(1, ids, 0);
        }
    }
    
    @Override
    protected void disposeInternal()
    {
        HardwareBufferManager.getInstance().remove(this);
    }
}
