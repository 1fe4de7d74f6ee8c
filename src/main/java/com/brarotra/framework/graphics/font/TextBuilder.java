/*
 * Draws bitmap-font text from a texture laid out as a 16x16 grid of baseSize-pixel cells, using
 * GraphicsManager.drawTexiOES with a crop rectangle per character. It keeps a list of OESText
 * objects; render sets the blend function and asks each one to draw, and each calls back into
 * drawString. drawFpsString draws a three-digit counter in its own colour.
 */
package com.brarotra.framework.graphics.font;

import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.ndk.graphics.Texture;
import com.brarotra.ndk.graphics.TextureManager;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class TextBuilder
{
	private static final char[] numbers = {'0','1','2','3','4','5','6','7','8','9'};
	private Texture texture;
	/**
	 * One crop rectangle that getImageFontRec overwrites for every character, so its result must
	 * be used before the next call.
	 */
	private int[] imageFontRec;

	private float r = 1;
	private float g = 1;
	private float b = 1;
	private float a = 1;
	
	private ArrayList<OESText> texts = new ArrayList<OESText>();
	private int baseSize;
	private int offset;
	public TextBuilder(Integer resourceId, int baseSize)
	{
		this(resourceId, baseSize, 0);
	}
	public TextBuilder(Integer resourceId, int baseSize, int offset)
	{
		setResourceId(resourceId);
		this.baseSize = baseSize;
		this.offset = offset;
		// Width and height stay fixed; the negative height makes the crop run upward from the y
		// set per character.
		imageFontRec = new int[] { 0, 0, baseSize-1, -baseSize+1 };
	}
	
	private int[] getImageFontRec(char c)
	{
		// Example: baseSize 32, offset 0, '0' (48) gives column 0 and y 4, so the rectangle is [1,
		// 127, 31, -31], inset one pixel inside the cell.
		int x = (offset+c) % 16;
		int y = (offset+c) / 16 + 1;
		imageFontRec[0] = baseSize * x + 1;
		imageFontRec[1] = baseSize * y - 1;
		return imageFontRec;
	}
	
	/**
	 * Duplicates are checked with contains, so the same text is never drawn twice per render.
	 */
	public void add(OESText text) { if (!texts.contains(text)) texts.add(text); }
	
	public void clear() { texts.clear(); }
	
	public void drawFpsString(GL10 gl, int fps, int left, int top, int fontSize, int spacing)
	{
		gl.glColor4f(r, g, b, a);
		texture.bindTexture();
		// Negative values become 0 and only the last three digits are kept, so 60 is drawn as
		// "060".
		fps = Math.max(0, fps) % 1000;
		GraphicsManager.getInstance().drawTexiOES(getImageFontRec(numbers[fps / 100]), left, top, fontSize, fontSize);
		left += spacing;
		GraphicsManager.getInstance().drawTexiOES(getImageFontRec(numbers[(fps / 10) % 10]), left, top, fontSize, fontSize);
		left += spacing;
		GraphicsManager.getInstance().drawTexiOES(getImageFontRec(numbers[fps % 10]), left, top, fontSize, fontSize);
		left += spacing;
	}
	
	public void drawString(String str, int left, int top, int fontSize)
	{
		drawString(str, left, top, fontSize, (int)(0.6f * fontSize));
	}
	
	public void drawString(String str, int left, int top, int fontSize, int margin)
	{
		// The texture is bound even when the string is null.
		texture.bindTexture();
		if (str == null)
			return;
		int row = 0;
		int column = 0; 
		for (int i = 0; i < str.length(); ++i)
		{
			// A newline starts a new row fontSize lower and resets the column; other characters
			// advance by margin.
			if (str.charAt(i) == '\n')
			{
				column = 0;
				++row;
			}
			else
			{
				GraphicsManager.getInstance().drawTexiOES(getImageFontRec(str.charAt(i)), left + column * margin, top + row * fontSize, fontSize, fontSize);
				++column;
			}
		}
	}
	
	public int getBaseSize() { return baseSize; }
	
	public int getOffset() { return offset; }
	
	public int getStringWidth(StringBuffer sb, int fontSize, float scale)
	{
		// Example: 5 characters at fontSize 20 and scale 0.5 give 50 + 10 = 60.
		return (int)(sb.length() * fontSize * scale) + fontSize / 2;
	}
	
	public void remove(OESText text) { texts.remove(text); }
	
	public void render(GL10 gl, float dt)
	{
		// Source colour is added unscaled, which suits a font texture with premultiplied alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		for (int i = 0; i < texts.size(); ++i)
		{
			texts.get(i).draw(gl, this);
		}
	}
	
	public void setFPSColor(float r, float g, float b, float a)
	{
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}
	
	public void setOffset(int offset) { this.offset = offset; }
	
	public void setResourceId(int imageFontId)
	{
		texture = TextureManager.getInstance().getTexture(imageFontId);
	}
}
