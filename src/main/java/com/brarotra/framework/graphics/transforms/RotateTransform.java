/*
 * Applies a rotation in degrees about the z axis, either to the fixed-function GL matrix or to a
 * given float matrix; the default constructor leaves zero rotation.
 */
package com.brarotra.framework.graphics.transforms;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

public class RotateTransform implements Transform
{
	private float rotation;
	
	public RotateTransform()
	{
		
	}
	
	public RotateTransform(float rotation)
	{
		setRotation(rotation);
	}
	
	public void setRotation(float rotation)
	{
		this.rotation = rotation;
	}
	
	@Override
	public void transform(GL10 gl)
	{
		gl.glRotatef(rotation, 0, 0, 1);
	}

	@Override
	public void transform(float[] matrix)
	{
		Matrix.rotateM(matrix, 0, rotation, 0, 0, 1);
	}
}
