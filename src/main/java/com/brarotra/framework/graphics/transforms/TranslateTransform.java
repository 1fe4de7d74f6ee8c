/*
 * Applies an x, y shift with z unchanged, either to the fixed-function GL matrix or to a given
 * float matrix; the default constructor leaves a zero offset.
 */
package com.brarotra.framework.graphics.transforms;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

public class TranslateTransform implements Transform
{
	private float x;
	private float y;
	
	public TranslateTransform()
	{
		
	}
	
	public TranslateTransform(float x, float y)
	{
		setPosition(x, y);
	}
	
	public void setPosition(float x, float y)
	{
		this.x = x;
		this.y = y;
	}
	
	@Override
	public void transform(GL10 gl)
	{
		gl.glTranslatef(x, y, 0);
	}

	@Override
	public void transform(float[] matrix)
	{
		Matrix.translateM(matrix, 0, x, y, 0);
	}
}
