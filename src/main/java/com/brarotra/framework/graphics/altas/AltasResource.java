/*
 * Holds one rectangular region of an atlas texture, reading its pixel rectangle as an int array
 * resource (left, top, width, height) and turning it into normalized texture coordinates once the
 * owning atlas texture id is known. The atlas id is resolved through AltasTextureManager and
 * TextureUtility, so it can be retried later with reloadAltasResourceId.
 */
package com.brarotra.framework.graphics.altas;

import com.brarotra.framework.graphics.textures.TextureUtility;
import com.brarotra.framework.math.Vector2;
import com.brarotra.framework.ui.UIUtility;

public class AltasResource
{
	private Integer altasResourceId;
	private float[] texCoords;
	private Integer subResourceId;
	/**
	 * Pixel rectangle inside the atlas as left, top, width, height, which matches the getters
	 * below.
	 */
	private final int[] rectangle;
	
	public AltasResource(int subResourceId)
	{
		this.subResourceId = subResourceId;
		rectangle = UIUtility.getResources().getIntArray(subResourceId);
		reloadAltasResourceId();
	}
	
	public Integer getAltasResourceId()
	{
		return altasResourceId;
	}
	
	public Vector2 getAltasSize()
	{
		return TextureUtility.getInstance().getTextureSize(altasResourceId);
	}
	
	public int getHeight() { return rectangle[3]; }
	
	/**
	 * Float division, so a zero width gives infinity or NaN instead of throwing.
	 */
	public float getHeightWidthRate()
	{
		return (float)getHeight() / getWidth();
	}
	
	public int getLeft() { return rectangle[0]; }

	public Integer getSubResourceId()
	{
		return subResourceId;
	}
	
	public float[] getTexCoords()
	{
		return texCoords;
	}
	
	public float getTexCoordsBottom() { return texCoords[3]; }
	
	public float getTexCoordsLeft() { return texCoords[0]; }
	
	public float getTexCoordsRight() { return texCoords[4]; }
	
	public float getTexCoordsTop() { return texCoords[1]; }

	public int getTop() { return rectangle[1]; }

	public int getWidth() { return rectangle[2]; }

	/**
	 * Does nothing once a positive id is held. If the lookup gives null or a non-positive id,
	 * texCoords stays as it was (null on first load), so the texCoord getters must not be used
	 * before a successful reload.
	 */
	public void reloadAltasResourceId()
	{
		if (altasResourceId != null && altasResourceId > 0)
			return;
		
		altasResourceId = AltasTextureManager.getInstance().getAltasIdFromSubId(subResourceId);
		if (altasResourceId == null || altasResourceId <= 0)
			return;
		
		Vector2 altasSize = getAltasSize();
		// Coordinates are inset by half a texel so sampling stays inside the region; for left 0,
		// width 32 on a 256-wide atlas, left is 0.5/256 and right is 31.5/256.
		float left = (rectangle[0] + 0.5f) / altasSize.X;
		float top = (rectangle[1] + 0.5f) / altasSize.Y;
		float right = (rectangle[0] + rectangle[2] - 0.5f) / altasSize.X;
		float bottom = (rectangle[1] + rectangle[3] - 0.5f) / altasSize.Y;
		// Corner order is left-top, left-bottom, right-top, right-bottom, which is why bottom is
		// index 3 and right is index 4.
		texCoords = new float[] {left, top, left, bottom, right, top, right, bottom };
	}
}
