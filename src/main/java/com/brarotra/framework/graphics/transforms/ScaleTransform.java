/*
 * Applies x and y scaling, with z kept at 1, to the fixed-function GL matrix or to a given float
 * matrix. The default constructor leaves both factors at zero, not one.
 */
package com.brarotra.framework.graphics.transforms;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

public class ScaleTransform implements Transform
{
	private float scaleX;
	private float scaleY;
	
	public ScaleTransform()
	{
		
	}
	
	public ScaleTransform(float scaleX, float scaleY)
	{
		setScale(scaleX, scaleY);
	}
	
	public void setScale(float scaleX, float scaleY)
	{
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}
	
	@Override
	public void transform(GL10 gl)
	{
		gl.glScalef(scaleX, scaleY, 1);
	}

	@Override
	public void transform(float[] matrix)
	{
		Matrix.scaleM(matrix, 0, scaleX, scaleY, 1);
	}
}
