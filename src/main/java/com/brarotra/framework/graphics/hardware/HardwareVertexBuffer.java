/*
 * Follows the same lifecycle as the index buffer but holds floats in an array buffer. The client
 * FloatBuffer and the usage hint are kept so deviceReset can upload them again after deviceLost
 * clears the name. The same buffer can feed vertex positions or texture coordinates, and both are
 * read as tightly packed pairs from its start. updateData sends part of the client data again
 * after that data has changed.
 */
package com.brarotra.framework.graphics.hardware;

import com.brarotra.framework.graphics.GraphicsManager;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

public class HardwareVertexBuffer extends HardwareBuffer
{
    private int VBOId;
    private FloatBuffer verticesBuffer;

    private int usage;
    
    public HardwareVertexBuffer()
    {
        usage = GL11.GL_STATIC_DRAW;
    }
    
    @Override
    public void deviceLost(GL11 gl)
    {
        // The name belongs to the lost context, so it is dropped, not deleted.
        VBOId = 0;
    }
    
    @Override
    public void deviceReset(GL11 gl)
    {
        fillBufferData(gl, verticesBuffer, usage);
    }
    
    @Override
    protected void disposeInternal()
    {
        releaseVBO(GraphicsManager.getInstance().getGL11(), VBOId);
        VBOId = 0;
        verticesBuffer = null;
        
        super.disposeInternal();
    }
    
    public void fillBufferData(GL11 gl, FloatBuffer verticesBuffer, int usage)
    {
        if (verticesBuffer != null)
        {
            // A new name is made only when none is held, so a later fill overwrites the same
            // buffer.
            if (VBOId <= 0)
            {
                VBOId = createVBO(gl);
            }
            
            this.verticesBuffer = verticesBuffer;
            this.usage = usage; 
            // Four bytes per float: 8 floats, which is four 2D vertices, upload 32 bytes.
            fillBufferData(gl, VBOId, verticesBuffer, verticesBuffer.capacity() * 4, usage);
        } 
    }

    public FloatBuffer getBuffer()
    {
        return verticesBuffer;
    }
    
    public void prepareTexCoordPointer(GL11 gl)
    {
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, VBOId);      
        // While an array buffer is bound, the last argument is a byte offset into it rather than a
        // client pointer. The pointer keeps referring to this buffer after it is unbound.
        gl.glTexCoordPointer(2, GL11.GL_FLOAT, 0, 0);
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
    }
    
    public void prepareVertexPointer(GL11 gl)
    {
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, VBOId);
        // Two floats per vertex, and a stride of 0 means the pairs are packed with no gaps.
        gl.glVertexPointer(2, GL11.GL_FLOAT, 0, 0);
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
    }
    
    public void updateData(GL11 gl, int offset, int length)
    {
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, VBOId);
        // offset and length count floats. Offset 8 and length 4 rewrite bytes 32 to 47, read from
        // the same place in the buffer; the buffer's own position is left alone.
        gl.glBufferSubData(GL11.GL_ARRAY_BUFFER, offset * 4, length * 4, ((Buffer) verticesBuffer.duplicate()).position(offset));
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
    }
}
