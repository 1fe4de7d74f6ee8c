/*
 * Describes a tile sheet. On load it resolves its texture, the region and the grid of tiles it
 * covers, then registers itself with TilesetManager. tileWidth, tileHeight and tileSpacing must be
 * set before load, because the grid counts divide by them.
 */
package com.brarotra.framework.graphics.tiles;

import com.brarotra.framework.graphics.altas.AltasResource;
import com.brarotra.framework.graphics.altas.AltasTextureManager;
import com.brarotra.framework.graphics.textures.TextureUtility;
import com.brarotra.framework.math.Vector2;
import com.brarotra.ndk.JNILibrary;

public class TileSet
{
	public Integer resourceId;
	public String imageStr;
	public int firstGid;
	
	public int tileWidth;
	public int tileHeight;
	
	public int tileSpacing;
	public int tileMargin;
	public int tileColumns;
	public int tileRows;
	
	public int textureLeft;
	public int textureTop;
	public int textureWidth;
	public int textureHeight;
	public int textureWidthWhole;
	public int textureHeightWhole;
	
	private void setAltasResource(AltasResource altasResource)
	{
		// setResourceId first sets whole-texture values, and the lines after override them with
		// the atlas region, so this order matters.
		setResourceId(altasResource.getAltasResourceId());
		
		Vector2 texSize = TextureUtility.getInstance().getTextureSize(resourceId);
		textureWidthWhole = (int)texSize.X;
		textureHeightWhole = (int)texSize.Y;
		textureLeft = altasResource.getLeft();
		textureTop = altasResource.getTop();
		textureWidth = altasResource.getWidth();
		textureHeight = altasResource.getHeight();
		
		// Example: a region 256 wide with spacing 0 and tileWidth 16 gives 16 columns, and integer
		// division drops any partial tile.
		tileColumns = (altasResource.getWidth() - tileSpacing) / tileWidth;
		tileRows = (altasResource.getHeight() - tileSpacing) / tileHeight;
	}
	
	private void setResourceId(Integer id)
	{
		resourceId = id;
		
		Vector2 texSize = TextureUtility.getInstance().getTextureSize(resourceId);
		textureLeft = 0;
		textureTop = 0;
		textureWidthWhole = textureWidth = (int)texSize.X;
		textureHeightWhole = textureHeight = (int)texSize.Y;
		
		tileColumns = (textureWidth - tileSpacing) / tileWidth;
		tileRows = (textureHeight - tileSpacing) / tileHeight;
	}

	public void bindTexture()
	{
		JNILibrary.bindTexture(resourceId);
	}

	public void load()
	{
		int dotIndex = imageStr.indexOf('.');
		// A dot after the first character marks a drawable file, named by the part before the dot;
		// anything else is looked up as an atlas entry.
		if(dotIndex > 0)
		{
			setResourceId(TextureUtility.getInstance().getDrawableResourceId(imageStr.substring(0, dotIndex)));
		}
		else
		{
			setAltasResource(AltasTextureManager.getInstance().getAltasResource(imageStr));
		}

		TilesetManager.getInstance().add(this);
	}
}
