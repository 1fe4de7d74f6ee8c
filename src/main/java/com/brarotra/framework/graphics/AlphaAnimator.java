/*
 * Drives a blend alpha through an integer-frame Animator: the alpha is the frame number times
 * scaleStep, so scale limits become frame limits and come back as alpha. update advances frames
 * over time, and prepareRender sets additive blending with that alpha.
 */
package com.brarotra.framework.graphics;

import javax.microedition.khronos.opengles.GL10;

public class AlphaAnimator
{	
	private Animator animator = new Animator();
	private float scaleStep;
	
	public AlphaAnimator()
	{
		// With these defaults the frame range is 25 to 75, one frame per 0.02 of alpha.
		setScaleInfo(1.5f, 0.5f, 0.02f);
	}
	
	public float getCurrentScale()
	{
		return scaleStep * animator.getCurrentFrame();
	}
		
	public boolean isStoped()
	{
		return animator.isStoped();
	}
	
	public void prepareRender(GL10 gl, float r, float g, float b)
	{
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		gl.glColor4f(r, g, b, getCurrentScale());
	}
		
	public void setBackward(boolean isBackward)
	{
		animator.setBackward(isBackward);
	}
	
	public void setChangeTime(float changeTime)
	{
		animator.setChangeTime(changeTime);
	}
	
	public void setCurrentScale(float currentScale)
	{
		// The cast truncates, so a scale between two steps lands on the lower frame.
		animator.setCurrentFrame((int) (currentScale / scaleStep));
	}
	
	public void setFold(boolean isFold)
	{
		animator.setFold(isFold);
	}
	
	public void setLoop(boolean isLoop)
	{
		animator.setLoop(isLoop);
	}
	
	public void setPosition(float factor)
	{
		factor = Math.max(0, Math.min(1.0f, factor));
		// The clamped factor interpolates between the min and max frames; for example, 0.5 with
		// frames 25 to 75 gives frame 50.
		animator.setCurrentFrame((int) ((1 - factor) * animator.getMinFrame() + factor * animator.getMaxFrame()));
	}
	
	public void setScaleInfo(float scaleMax, float scaleMin, float scaleStep)
	{
		this.scaleStep = scaleStep;
		animator.setMaxFrame((int) (scaleMax / scaleStep));
		animator.setMinFrame((int) (scaleMin / scaleStep));
	}
	
	public void setStop(boolean isStoped)
	{
		animator.setStoped(isStoped);
	}
	
	public void update(float deltaTime)
	{
		if (!isStoped())
			animator.update(deltaTime);
	}
}
