/*
 * Singleton that caches one AltasResource per sub-resource id and maps each sub-resource to its
 * atlas texture through the resource name. initiate must run first because it stores the array
 * class used for every name and id lookup. Its first call builds resources for all ids named with
 * the "altas" prefix, and later calls only retry atlas ids on the cached ones. pushAltasInfos
 * packs the cache into a flat int array for the native library.
 */
package com.brarotra.framework.graphics.altas;

import com.brarotra.framework.graphics.textures.TextureUtility;
import com.brarotra.framework.utilities.IOUtility;
import com.brarotra.ndk.JNILibrary;

import java.util.HashMap;

public class AltasTextureManager
{
	private static final AltasTextureManager instance = new AltasTextureManager();
	
	/**
	 * Keyed by sub-resource id; entries are created lazily and never removed.
	 */
	private HashMap<Integer, AltasResource> subTextures = new HashMap<Integer, AltasResource>();
	private Class arrayClass;
	private boolean isInitiated;
	
	public static AltasTextureManager getInstance()
	{
		return instance;
	}
	
	private AltasTextureManager()
	{

	}
	
	public Integer getAltasIdFromSubId(Integer subResourceId)
	{
		// The resource name must contain '_': the atlas texture name is the text before the first
		// one, so "ui_button" resolves the drawable "ui". With no '_', indexOf gives -1 and
		// substring throws.
		final String str = IOUtility.getResourceNameById(arrayClass, subResourceId);
		final int index = str.indexOf('_');
		final String name = str.substring(0, index);
		return TextureUtility.getInstance().getDrawableResourceId(name);
	}
	
	/**
	 * Creating the resource also tries to resolve its atlas id at that moment.
	 */
	public AltasResource getAltasResource(Integer subResourceId)
	{
		if (!subTextures.containsKey(subResourceId))
		{
			subTextures.put(subResourceId, new AltasResource(subResourceId));
		}
		return subTextures.get(subResourceId);
	}
	
	public AltasResource getAltasResource(String subResourceName)
	{
		return getAltasResource(IOUtility.getResourceIdByName(arrayClass, subResourceName));
	}
	
	/**
	 * Later calls ignore the argument and keep the class stored by the first call.
	 */
	public void initiate(Class arrayClass)
	{
		// Load resource if a class is provided
		if (!isInitiated)
		{
			this.arrayClass = arrayClass;
			if (arrayClass != null)
			{
				// Load id of altas rectangles, those have prefix of "altas"
				int[] altasRectangleIds = IOUtility.getResourceIdsByPrefix(arrayClass, "altas", null);
				for (int i = 0; i < altasRectangleIds.length; i++)
					getAltasResource(altasRectangleIds[i]);
			}
			isInitiated = true;
		}
		else
		{
			// Refresh the reference of all altas rectangles
			for (AltasResource altasRectangle : subTextures.values())
				altasRectangle.reloadAltasResourceId();
		}
	}
	
	public boolean isIdInside(Integer id) { return subTextures.containsKey(id); }
	
	public void pushAltasInfos()
	{
		// Six ints per resource (sub id, atlas id, left, top, width, height) plus one trailing 0
		// as terminator; a 2-entry cache gives 13 ints.
		final int[] data = new int[6 * subTextures.size() + 1];
		int index = 0;
		for (AltasResource altasRectangle : subTextures.values())
		{
			data[index++] = altasRectangle.getSubResourceId();
			Integer altasId = altasRectangle.getAltasResourceId();
			if (altasId == null)
				altasId = -1;
			
			data[index++] = altasId;
			data[index++] = altasRectangle.getLeft();
			data[index++] = altasRectangle.getTop();
			data[index++] = altasRectangle.getWidth();
			data[index++] = altasRectangle.getHeight();
		}
		data[index++] = 0;
		
		JNILibrary.setTextureData(data);
	}
}
