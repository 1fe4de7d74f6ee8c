package com.brarotra.framework.graphics.transforms;

import javax.microedition.khronos.opengles.GL10;

/**
 * One step of a model transform, applied either to the GL matrix stack or to a 16-float matrix.
 */
public interface Transform
{
	public void transform(GL10 gl);
	public void transform(float[] matrix);
}
