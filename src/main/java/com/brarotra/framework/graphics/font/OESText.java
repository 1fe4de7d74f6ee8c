/*
 * A positioned, coloured line of text drawn through a shared TextBuilder, which calls draw for
 * every added OESText during its render pass. Font size drives the per-character advance
 * (fontMargin) and a horizontal correction (offsetX), and width-based placement helpers use the
 * same advance.
 */
package com.brarotra.framework.graphics.font;

import com.brarotra.framework.ui.UIUtility;

import javax.microedition.khronos.opengles.GL10;

public class OESText
{
	private boolean isVisible = true;
	private float r = 1;
	private float g = 1;
	private float b = 1;
	private float alpha = 1;
	private String text;
	private int left, top;
	
	private int fontMargin;
	private int fontSize;
	/**
	 * Shifts drawing left so each fontSize-wide glyph is centred in its narrower advance cell.
	 */
	private int offsetX;

	public OESText()
	{
		setFontSize(UIUtility.getDisplayWidthPlusHeight(0.03f));
	}
	
	public void draw(GL10 gl, TextBuilder textBuilder)
	{
		// Hidden or empty text sets no colour and draws nothing.
		if (!isVisible || text == null)
			return;
		prepareColor(gl);
		textBuilder.drawString(text, left + offsetX, top, fontSize, fontMargin);
	}
	
	public float getFontMargin() { return fontMargin; }
	
	public int getFontSize() { return fontSize; }

	public int getLeft() { return left; }
	
	public String getText() { return text; }
	
	/**
	 * Counts one extra advance beyond the characters: "abc" with margin 20 is 80 wide.
	 */
	public int getTextWidth() { return text != null ? (text.length()+1) *fontMargin : 0; }

	public int getTop() { return top; }

	public boolean isVisible() { return isVisible; }
	
	public void prepareColor(GL10 gl)
	{
		// Sets the current GL colour, which stays in effect for the following drawString call.
		gl.glColor4f(r, g, b, alpha);
	}
	
	public void setAlpha(float alpha)
	{
		this.alpha = alpha;
	}
	
	public void setCenter(int x, int y)
	{
		setLeftTop(x - getTextWidth() / 2, y - fontSize / 2);
	}
	
	public void setCenterTop(int x, int y)
	{
		setLeftTop(x - getTextWidth() / 2, y);
	}
	
	public void setColor(float r, float g, float b)
	{
		this.r = r;
		this.g = g;
		this.b = b;
	}
	
	public void setFontMargin(int margin)
	{
		fontMargin = margin;
		// For fontSize 40 and margin 20, offsetX is -(40-20)/2 = -10.
		offsetX = -(fontSize - fontMargin) / 2;
	}
	
	/**
	 * Resets the margin to half the size, so a custom margin has to be set after this call.
	 */
	public void setFontSize(int fontSize)
	{
		this.fontSize = fontSize;
		setFontMargin((int)(0.5f * fontSize));
	}
	
	public void setLeftTop(int left, int top)
	{
		this.left = left;
		this.top = top;
	}
	
	public void setRightTop(int x, int y)
	{
		setLeftTop(x - getTextWidth(), y);
	}
	
	public void setText(String msg)
	{
		text = msg;
	}

	public void setVisible(boolean isVisible)
	{
		this.isVisible = isVisible;
	}

}
