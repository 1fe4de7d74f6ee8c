/*
 * Screen transition entity that reveals a full-height texture from the left edge as process runs
 * from 0 to 1, or hides it again when run backward. update first uses up the delay, then advances
 * process by speed times delta, clamps it, and calls the callback when the end is reached. render
 * draws a strip whose screen width and texture crop width both scale with process.
 */
package com.brarotra.framework.entities.transitions;

import com.brarotra.framework.Skeleton.RenderableListenerEntity;
import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.utilities.Excute;
import com.brarotra.ndk.JNILibrary;

import javax.microedition.khronos.opengles.GL10;

public class FlatTransition extends RenderableListenerEntity
{
    private float delayTime;
    private Excute finishedCallback; 
    
    private final Integer resourceId;
    private boolean isBackward;
    
    protected float process;
    private float speed;
    
    private int[] texCoordsEOS = new int[4];
    private int screenTexWidth;
    
    public FlatTransition(Integer resourceId, float speed, boolean isFlippedY)
    {
        this.resourceId = resourceId;
        this.speed = speed;
		// render rewrites element 2, so the coordinates are copied into this object's own array
		// and the full width is kept in screenTexWidth.
		System.arraycopy(GraphicsManager.getInstance().getScreenTexCoordsOES(isFlippedY), 0, texCoordsEOS, 0, 4);
        screenTexWidth = texCoordsEOS[2];
    }
    
    @Override
    public void HandleEvent(AbstractEvent _event)
    {
    }

    public float getDelayTime()
    {
        return delayTime;
    }

    public boolean isFinished()
    {
        // Exact comparison works because update clamps process, so it lands on exactly 0 or 1.
        return isBackward ? process == 0f : process == 1f;
    }

    @Override
    public void render(GL10 gl, float deltaTime)
    {
        if(process == 0f)
            return;

    	gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glColor4f(1f, 1f, 1f, 1f);
    	
    	texCoordsEOS[2] = (int)(screenTexWidth * process);
        JNILibrary.bindTexture(resourceId);
		GraphicsManager.getInstance().drawTexiOES(texCoordsEOS, 0, 0, (int)(GraphicsManager.screenWidth() * process), GraphicsManager.screenHeight());
    }

    /**
     * Call this before the transition runs: it starts full at 1 and moves toward 0.
     */
    public void setBackward()
    {
        isBackward = true;
        process = 1f;
        speed = -speed;
    }

    public void setCallback(Excute _finishedCallback)
    {
        finishedCallback = _finishedCallback;
    }

    public void setDelayTime(float _delayTime)
    {
        delayTime = _delayTime;
    }

    @Override
    public void update(float deltaTime)
    {
        if(isFinished())
            return;
        
        if (delayTime > 0f)
            delayTime -= deltaTime;
        else
        {
            // With speed 2 and deltas of 0.1, process gains 0.2 per update and reaches 1 on the
            // fifth; after that update returns early. The update that uses up the delay does not
            // move process.
            process += speed * deltaTime;
            process = Math.max(0f, Math.min(1f, process));
            
            if(finishedCallback != null && isFinished())
                finishedCallback.excute();
        }
    }
}
