/*
 * Orthographic 2D camera built on Camera's gl and screen size. The projection spans the screen
 * size times zoom around the origin, and the modelview translates by the camera position, which is
 * the world point shown at the screen centre. The screen/world conversions use that centre and
 * zoom. When updateBounds is on, setCamera recomputes the visible world rectangle that the
 * isInScreen tests read.
 */
package com.brarotra.framework.graphics;

import javax.microedition.khronos.opengles.GL10;

import android.opengl.GLU;

import com.brarotra.framework.math.Vector2;

public class Camera2D extends Camera
{	
	private float cameraX;
	private float cameraY;
	private float zoom = 1;
	private boolean isRestored;
	
	private float leftBound, rightBound;
	private float topBound, bottomBound;
	private boolean updateBounds;
	
	private void setGluOrtho2D()
	{
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// flips the y axis so that y grows downwards
		float left = -0.5f * getScreenViewWidth();
		float right = 0.5f * getScreenViewWidth();
		float top = 0.5f * getScreenViewHeight();
		float bottom = -0.5f * getScreenViewHeight();		
				
		// Passing the positive half-height as GLU's bottom argument is what inverts the y axis.
		GLU.gluOrtho2D(gl, left, right, top, bottom);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}
	
	private void translateCamera()
	{
		// Reloading the identity stops translations from piling up; this method does not select a
		// matrix mode and relies on MODELVIEW being current.
		gl.glLoadIdentity();
		// use the currently set camera coordinates and translate
		gl.glTranslatef(-cameraX, -cameraY, 0);
	}
	
	/**
	 * Move camera to target point gradually.
	 * @param targetX
	 * @param targetY
	 * @param constant
	 */
	public void follow(float targetX, float targetY, float constant)
	{
		// Each call closes the fraction constant of the remaining gap; for example, from 0 toward
		// 100 with 0.1 the camera goes to 10, then 19.
		cameraX += constant * (targetX - cameraX);
		cameraY += constant * (targetY - cameraY);
		setCamera(cameraX, cameraY);
	}
	
	/**
	 * Move camera horizontally to target point gradually.
	 * @param targetX
	 * @param constantX
	 */
	public void followX(float targetX, float constantX)
	{
		cameraX += constantX * (targetX - cameraX);
		setCamera(cameraX, cameraY);
	}
	
	/**
	 * Move camera vertically to target point gradually.
	 * @param targetY
	 * @param constantY
	 */
	public void followY(float targetY, float constantY)
	{
		cameraY += constantY * (targetY - cameraY);
		setCamera(cameraX, cameraY);
	}
	
	public float getCameraX()
	{
		return cameraX;
	}
	
	public float getCameraY()
	{
		return cameraY;
	}
	
	public float getCameraTop()
	{
		return topBound;
	}
	
	public float getCameraBottom()
	{
		return bottomBound;
	}
	
	/**
	 * Scales the offset from the screen centre by (1 - zoom); for example, width 800, zoom 0.5 and
	 * X 600 give 500.
	 */
	public void getMappedCamera(Vector2 position)
	{
		// moves the position towards the middle of the screen by the zoom factor
		position.set(position.X - (position.X - 0.5f * screenWidth) * zoom, position.Y
				- (position.Y - 0.5f * screenHeight) * zoom);
	}
	
	public float getScreenViewHeight()
	{
		return zoom * screenHeight;
	}
	
	public float getScreenViewWidth()
	{
		return zoom * screenWidth;
	}
	
	public float getZoom()
	{
		return zoom;
	}
	
	public void getZoomAnchor(Vector2 position)
	{
		// Solves screenToWorldX(x) == x, the point that zoom leaves fixed; zoom 1 divides by zero
		// and yields an infinite or NaN float.
		position.X = (cameraX - 0.5f * screenWidth * zoom) / (1 - zoom);
		position.Y = (cameraY - 0.5f * screenHeight * zoom) / (1 - zoom);
	}
	
	public boolean isInScreen(float left, float top, float right, float bottom)
	{
		// Strict overlap test against the cached bounds, so a rectangle that only touches an edge
		// counts as off screen.
		return left < rightBound && leftBound < right && top < bottomBound && topBound < bottom;
	}
	
	public boolean isInScreen(float x, float y, float margin)
	{
		return leftBound - margin < x && x < rightBound + margin && topBound - margin < y
				&& y < bottomBound + margin;
	}
	
	public boolean isUpdateBounds()
	{
		return updateBounds;
	}
	
	public boolean isXInScreen(float x, float margin)
	{
		return leftBound - margin < x && x < rightBound + margin;
	}
	
	/**
	 * Because y grows downward, bottomBound is the larger y value.
	 */
	public boolean isYAboveBottom(float y)
	{
		return y < bottomBound;
	}
	
	public boolean isYBelowTop(float y)
	{
		return y > topBound;
	}
	
	public boolean isYInScreen(float y, float margin)
	{
		return topBound - margin < y && y < bottomBound + margin;
	}
	
	public void moveCamera(float dx, float dy)
	{
		setCamera(cameraX + dx, cameraY + dy);
	}
	
	@Override
	public void restoreCamera()
	{
		setGluOrtho2D();
		if (!isRestored)
		{
			// On the first call the camera centres on half the screen, so world coordinates equal
			// screen pixels at zoom 1; later calls keep the stored position.
			setCamera(screenWidth / 2, screenHeight / 2);
			isRestored = true;
		}
		else
		{
			translateCamera();
		}
	}
	
	@Override
	public void screenToWorld(Vector2 position)
	{
		position.set(screenToWorldX(position.X), screenToWorldY(position.Y));
	}
	
	@Override
	public float screenToWorldX(float x)
	{
		return (x - 0.5f * screenWidth) * zoom + cameraX;
	}
	
	@Override
	public float screenToWorldY(float y)
	{
		return (y - 0.5f * screenHeight) * zoom + cameraY;
	}
	
	public void setCamera(float x, float y)
	{
		this.cameraX = x;
		this.cameraY = y;
		translateCamera();
		// Without updateBounds the cached bounds keep their old values and the isInScreen tests
		// use them unchanged.
		if (updateBounds)
		{
			leftBound = screenToWorldX(0);
			rightBound = screenToWorldX(screenWidth);
			topBound = screenToWorldY(0);
			bottomBound = screenToWorldY(screenHeight);
		}
	}
	
	public void setCameraBottom(float y)
	{
		// Puts the camera centre half the zoomed view height above y, so bottomBound becomes
		// exactly y.
		setCamera(cameraX, y - 0.5f * getScreenViewHeight());
	}
	
	public void setCameraTop(float y)
	{
		setCamera(cameraX, y + 0.5f * getScreenViewHeight());
	}
	
	public void setCameraX(float x)
	{
		setCamera(x, cameraY);
	}
	
	public void setCameraY(float y)
	{
		setCamera(cameraX, y);
	}
	
	public void setUpdateBounds(boolean updateBounds)
	{
		this.updateBounds = updateBounds;
		if (updateBounds)
		{
			leftBound = screenToWorldX(0);
			rightBound = screenToWorldX(screenWidth);
			topBound = screenToWorldY(0);
			bottomBound = screenToWorldY(screenHeight);
		}
	}
	
	public void setZoom(float zoom)
	{
		this.zoom = zoom;
		// Only the projection is rebuilt; the bounds wait for the next setCamera or
		// setUpdateBounds(true).
		setGluOrtho2D();
	}
	
	@Override
	public float worldToScreenX(float x)
	{
		return 0.5f * screenWidth + (x - cameraX) / zoom;
	}
	
	@Override
	public float worldToScreenY(float y)
	{
		return 0.5f * screenHeight + (y - cameraY) / zoom;
	}
	
	/**
	 * 
	 * @param constant : change added to the zoom factor, negative or positive
	 * @param limit
	 * @return true : bounded, false: free
	 */
	public boolean zoom(float constant, float limit)
	{
		float finalZoom = zoom + constant;
		boolean bounded = false;
		// limit acts as a floor when shrinking and a ceiling otherwise; for example, zoom 1,
		// constant -0.3 and limit 0.8 give 0.8 and true.
		if (constant < 0)
		{
			if (finalZoom <= limit)
			{
				finalZoom = limit;
				bounded = true;
			}
		}
		else
		{
			if (finalZoom >= limit)
			{
				finalZoom = limit;
				bounded = true;
			}
		}
		setZoom(finalZoom);
		return bounded;
	}
}
