/*
 * Builds a SpriteRects batch holding one textured quad per character, lined up along x and centred
 * on the origin, with glyph coordinates taken from a 16x16 grid on the font texture. The vertex
 * and texture arrays are first filled as plain floats and then copied into FloatArray objects.
 */
package com.brarotra.framework.graphics.font;

import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.math.ArrayVectorUtils;
import com.brarotra.ndk.graphics.FloatArray;
import com.brarotra.ndk.graphics.SpriteRects;

public class StaticText
{
	public static SpriteRects create(int texId, int offset, String text, float charSize, float spacing)
	{
		return create(texId, offset, text, charSize, spacing, 0f, 0f);
	}
	
	public static SpriteRects create(int texId, int offset, String text, float charSize, float spacing, float offsetX, float offsetY)
	{
		float[] vertices = new float[text.length() * 8];
		float[] texCoords = new float[text.length() * 8];
		
		float[] quad = new float[8];
		// Distance from the first quad's centre to the last; subtracting half of it below centres
		// the row on x = 0.
		float range = (text.length()-1) * charSize * spacing;
		for(int i = 0; i<text.length(); ++i)
		{
			// Characters are taken from the end of the string, so quad i holds character
			// length-1-i.
			setTexCoords(texCoords, text.charAt(text.length()-i-1), i, offset);
			System.arraycopy(GraphicsManager.defaultVertices, 0, quad, 0, 8);
			
			ArrayVectorUtils.scale(quad, 4, charSize, charSize);
			// Example: "AB" with charSize 10 and spacing 1 gives range 10, so quad 0 ('B') sits at
			// x = -5 and quad 1 ('A') at x = 5.
			ArrayVectorUtils.transformTo(quad, 4, i*charSize*spacing - 0.5f*range, 0);
			System.arraycopy(quad, 0, vertices, i * 8, 8);
		}
		// The extra shift is applied to all quads at once, and skipped when both offsets are zero.
		if (offsetX != 0 || offsetY != 0)
			ArrayVectorUtils.transformTo(vertices, vertices.length / 2, offsetX, offsetY);
		
		FloatArray vertexArray = new FloatArray(vertices.length);
		for (int i = 0; i < vertices.length; i++) vertexArray.set(vertices[i], i);
		
		FloatArray texCoordArray = new FloatArray(texCoords.length);
		for (int i = 0; i < texCoords.length; i++) texCoordArray.set(texCoords[i], i);
		
		// The character count tells SpriteRects how many quads the arrays hold.
		SpriteRects rect = new SpriteRects(vertexArray, texCoordArray, text.length());
		rect.setTexId(texId);
		return rect;
	}
	
	private static void setTexCoords(float[] texCoords, char c, int i, int offset)
	{
		// Glyphs are laid out in a 16x16 grid on the font texture
		int position = (int)c + offset;
		float left = (position % 16) / 16f;
		float top = (position / 16) / 16f;
		float right = left + 0.0625f;
		float bottom = top + 0.0625f;
		
		final int offset0 = i*8;
		
		// Corners are written as left-top, left-bottom, right-top, right-bottom, eight floats per
		// character starting at i*8.
		int offset1 = 0*2 + offset0;
		texCoords[offset1] = left;
		texCoords[offset1+1] = top;
		int offset2 = 1*2 + offset0;
		texCoords[offset2] = left;
		texCoords[offset2+1] = bottom;
		int offset3 = 2*2 + offset0;
		texCoords[offset3] = right;
		texCoords[offset3+1] = top;
		int offset4 = 3*2 + offset0;
		texCoords[offset4] = right;
		texCoords[offset4+1] = bottom;
	}
}
