/*
 * Singleton registry of live HardwareBuffer objects. Buffers add themselves when they are built
 * and remove themselves when they are disposed. deviceLost and deviceReset pass the GL context to
 * each registered buffer in the order it was added.
 */
package com.brarotra.framework.graphics.hardware;

import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL11;

public class HardwareBufferManager
{
    private static HardwareBufferManager instance = new HardwareBufferManager();
    private LinkedList<HardwareBuffer> buffers = new LinkedList<HardwareBuffer>();
    
    private HardwareBufferManager()
    {        
    }
    
    public static HardwareBufferManager getInstance()
    {
        return instance;
    }
    
    public void add(HardwareBuffer buffer)
    {
        // Null and duplicate registrations are ignored, so each buffer gets only one callback per
        // broadcast.
        if (buffer != null && !buffers.contains(buffer))
        {
            buffers.add(buffer);
        }
    }
    
    public void deviceLost(GL11 gl)
    {
        for (HardwareBuffer buffer : buffers)
        {
            buffer.deviceLost(gl);
        }
    }
    
    public void deviceReset(GL11 gl)
    {
        for (HardwareBuffer buffer : buffers)
        {
            buffer.deviceReset(gl);
        }
    }
    
    public void remove(HardwareBuffer buffer)
    {
        buffers.remove(buffer);
    }
}
