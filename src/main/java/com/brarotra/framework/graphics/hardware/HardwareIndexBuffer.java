/*
 * Holds 16-bit triangle indices in a GL element array buffer. It keeps the client ShortBuffer and
 * the usage hint so the data can be uploaded again after the context is recreated: deviceLost
 * forgets the buffer name, and deviceReset refills the buffer, which generates a fresh name.
 * drawElements draws triangles straight from the buffer.
 */
package com.brarotra.framework.graphics.hardware;

import com.brarotra.framework.graphics.GraphicsManager;

import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL11;

public class HardwareIndexBuffer extends HardwareBuffer
{
    private int VBOId;
    private ShortBuffer indexBuffer;
    private int usage;
    
    public HardwareIndexBuffer()
    {
        usage = GL11.GL_STATIC_DRAW;
    }
    
    public void bindBuffer(GL11 gl)
    {
        gl.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, VBOId);
    }
    
    
    @Override
    public void deviceLost(GL11 gl)
    {
        // The old name belongs to the lost context, so only the field is cleared and no delete is
        // issued.
        VBOId = 0;
    }
    
    @Override
    public void deviceReset(GL11 gl)
    {
        fillBufferData(gl, indexBuffer, usage);
    }
    
    @Override
    protected void disposeInternal()
    {
        // Disposal receives no context, so the one held by GraphicsManager is used.
        releaseVBO(GraphicsManager.getInstance().getGL11(), VBOId);
        VBOId = 0;
        indexBuffer = null;
        
        super.disposeInternal();
    }
    
    public void drawElements(GL11 gl, int length, int offset)
    {
        gl.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, VBOId);
        // offset counts indices, and each unsigned short is 2 bytes, so an offset of 6 starts
        // reading at byte 12. length is the number of indices to draw, 3 per triangle.
        gl.glDrawElements(GL11.GL_TRIANGLES, length, GL11.GL_UNSIGNED_SHORT, offset * 2);
        gl.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, 0);
    }
    
    public void fillBufferData(GL11 gl, ShortBuffer indexBuffer, int usage)
    {
        if (indexBuffer != null)
        {
            // A name is generated only when none is held, so refilling reuses the existing buffer.
            if (VBOId <= 0)
            {
                VBOId = createVBO(gl);
            }
            
            this.indexBuffer = indexBuffer;
            this.usage = usage; 
            // The byte size is capacity times 2, whatever the buffer's position or limit.
            fillBufferData(gl, VBOId, indexBuffer, indexBuffer.capacity() * 2, usage);
        } 
    }

    public ShortBuffer getBuffer()
    {
        return indexBuffer;
    }
}
