/*
 * Perspective 3D camera on Camera's gl. It keeps eye, look-at and up vectors plus a field of view
 * and clip planes, and rebuilds the modelview with gluLookAt whenever the camera is set.
 * restoreCamera reapplies the projection, using the screen's aspect ratio, and then the modelview.
 */
package com.brarotra.framework.graphics;

import javax.microedition.khronos.opengles.GL10;

import android.opengl.GLU;

import com.brarotra.framework.math.Vector2;
import com.brarotra.framework.math.Vector3;

public class Camera3D extends Camera
{
	protected Vector3 eye = new Vector3();
	protected Vector3 lookAt = new Vector3();
	protected Vector3 up = new Vector3();
	protected float fovy;
	protected float zNear, zFar;
	
	/**
	 * Angle in degree
	 * @param fovy
	 * @param zNear
	 * @param zFar
	 */
	public Camera3D(float fovy, float zNear, float zFar)
	{
		this.fovy = fovy;
		this.zNear = zNear;
		this.zFar = zFar;
		// By default the eye sits at z = 1 looking at the origin, with +y as up.
		eye.Set(0, 0, 1);
		lookAt.Set(0, 0, 0);
		up.Set(0, 1, 0);
	}
	
	/**
	 * Returns the stored vector itself; edits made through it reach GL only on the next
	 * updateModelViewMatrix or restoreCamera.
	 */
	public Vector3 getEye()
	{
		return eye;
	}
	
	public Vector3 getLookAt()
	{
		return lookAt;
	}
	
	public Vector3 getUp()
	{
		return up;
	}
	
	@Override
	public void restoreCamera()
	{
		updateProjectionMatrix();
		updateModelViewMatrix();
	}
	
	@Override
	public void screenToWorld(Vector2 position)
	{
		
	}
	
	@Override
	public float screenToWorldX(float x)
	{
		return 0;
	}
	
	@Override
	public float screenToWorldY(float y)
	{
		return 0;
	}
	
	public void setCamera(float eyeX, float eyeY, float eyeZ)
	{
		// Moves only the eye and keeps the current look-at and up vectors.
		setCamera(eyeX, eyeY, eyeZ, lookAt.X, lookAt.Y, lookAt.Z, up.X, up.Y, up.Z);
	}
	
	public void setCamera(float eyeX, float eyeY, float eyeZ, float lookAtX, float lookAtY, float lookAtZ)
	{
		setCamera(eyeX, eyeY, eyeZ, lookAtX, lookAtY, lookAtZ, up.X, up.Y, up.Z);
	}
	
	public void setCamera(float eyeX, float eyeY, float eyeZ, float lookAtX, float lookAtY, float lookAtZ, float upX, float upY, float upZ)
	{
		eye.Set(eyeX, eyeY, eyeZ);
		lookAt.Set(lookAtX, lookAtY, lookAtZ);
		up.Set(upX, upY, upZ);
		updateModelViewMatrix();
	}
	
	/**
	 * Set up projection matrix
	 * @param fovy : angle in degree
	 * @param aspectRatio
	 * @param zNear
	 * @param zFar
	 */
	public void setupProjection(float fovy, float aspectRatio, float zNear, float zFar)
	{
		// The stored fovy and clip planes are reused by later restoreCamera calls, which compute
		// the aspect ratio from the screen instead of using the one passed here.
		this.fovy = fovy;
		this.zNear = zNear;
		this.zFar = zFar;
		// Make sure we are in projection mode
		gl.glMatrixMode(GL10.GL_PROJECTION);
		// Load the identity matrix
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, fovy, aspectRatio, zNear, zFar);
		// Make sure we go back to ModelView Matrix mode
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}
	
	public void updateModelViewMatrix()
	{
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// Overwrites the modelview with the look-at transform, discarding any transforms applied
		// to it earlier.
		GLU.gluLookAt(gl, eye.X, eye.Y, eye.Z, lookAt.X, lookAt.Y, lookAt.Z, up.X, up.Y, up.Z);
	}
	
	public void updateProjectionMatrix()
	{
		// The cast makes the division floating point; for example, 800 by 480 gives about 1.667.
		float aspectRatio = (float) screenWidth / screenHeight;
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Leaves PROJECTION as the current matrix mode; restoreCamera follows this with
		// updateModelViewMatrix, which switches back.
		GLU.gluPerspective(gl, fovy, aspectRatio, zNear, zFar);
	}
	
	@Override
	public float worldToScreenX(float x)
	{
		return 0;
	}
	
	@Override
	public float worldToScreenY(float y)
	{
		return 0;
	}
}
