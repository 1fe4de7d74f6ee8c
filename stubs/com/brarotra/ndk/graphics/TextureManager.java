// Stand-in for the native renderer's texture cache (com.brarotra.ndk.graphics, not in the
// repository). It binds nothing; it hands out one Texture per resource id.
package com.brarotra.ndk.graphics;

import java.util.HashMap;

public class TextureManager
{
	public static final TextureManager instance = new TextureManager();

	private final HashMap<Integer, Texture> textures = new HashMap<Integer, Texture>();

	public static TextureManager getInstance()
	{
		return instance;
	}

	public Texture getTexture(int resId)
	{
		Texture texture = textures.get(resId);
		if (texture == null)
		{
			texture = new Texture(resId);
			textures.put(resId, texture);
		}
		return texture;
	}

	/**
	 * 0 means no texture.
	 */
	public void bindTexture(int resId)
	{
	}

	public void removeTexture(Integer resId)
	{
		textures.remove(resId);
	}
}
