/*
 * Axis-aligned rectangle given by its top-left corner and its size. It answers center and hit
 * tests that include the edges.
 */
package com.brarotra.framework.math;

public class Rect {
	public float left;
	public float top;
	public float width;
	public float height;
	
	public Rect() {
		
	}
	
	public Rect(float l, float t, float w, float h) {
		left = l;
		top = t;
		width = w;
		height = h;
	}

	public float getX() {
		return left + width * 0.5f;
	}
	
	public float getY() {
		return top + height * 0.5f;
	}
	
	public boolean isInside(float cx, float cy) {
		return left <= cx && cx <= left + width && top <= cy && cy <= top + height;
	}
	
	/**
	 * Only the distances from (cx, cy) to the four corners are tested, so a circle that overlaps
	 * just an edge midpoint is not reported.
	 */
	public boolean isInside(float cx, float cy, float radius) {
		return MathUtils.length(cx - left, cy - top) <= radius 
				|| MathUtils.length(cx - left, cy - top - height) <= radius 
				|| MathUtils.length(cx - left - width, cy - top) <= radius
				|| MathUtils.length(cx - left - width, cy - top - height) <= radius;
	}
}
