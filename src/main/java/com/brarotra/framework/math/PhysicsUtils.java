/*
 * Builds four-corner rectangle outlines as flat float arrays {x0, y0, ..., x3, y3} centred on the
 * origin. It then passes them through ArrayVectorUtils to rotate them or shift them toward a side
 * of an enclosing rectangle of size gliderLength by gliderHeight. Every result starts from
 * getCenterHorizonalBox and takes 4 as the point count.
 */
package com.brarotra.framework.math;

public class PhysicsUtils {
	public static float[] getInclineBox(float gliderLength, float gliderHeight, float boxHeight, float angle) {
		return ArrayVectorUtils.rotate(getCenterHorizonalBox(gliderLength, boxHeight), 4, angle);
	}
	
	public static float[] getBottomHorizonalBox(float gliderLength, float gliderHeight, float boxHeight) {
		// Offsets the box along y by half of (gliderHeight - boxHeight/2); the top variant uses
		// the negative offset.
		return ArrayVectorUtils.transformTo(getCenterHorizonalBox(gliderLength, boxHeight), 4, 0, 0.5f * (gliderHeight - 0.5f * boxHeight));
	}

	public static float[] getTopHorizonalBox(float gliderLength, float gliderHeight, float boxHeight) {
		return ArrayVectorUtils.transformTo(getCenterHorizonalBox(gliderLength, boxHeight), 4, 0, -0.5f * (gliderHeight - 0.5f * boxHeight));
	}

	public static float[] getLeftVerticalBox(float gliderLength, float gliderHeight, float boxHeight) {
		float[] vertical = getCenterVerticalBox(gliderLength, boxHeight);
		return ArrayVectorUtils.transformTo(vertical, 4, -0.5f * (gliderLength - 0.5f * boxHeight), 0);
	}

	public static float[] getRightVerticalBox(float gliderLength, float gliderHeight, float boxHeight) {
		float[] vertical = getCenterHorizonalBox(gliderLength, boxHeight);
		ArrayVectorUtils.rotate(vertical, 4, MathUtils.PIOver2);
		return ArrayVectorUtils.transformTo(vertical, 4, 0.5f * (gliderLength - 0.5f * boxHeight), 0);
	}

	public static float[] getCenterVerticalBox(float boxWidth, float boxHeight) {
		float[] horizonal = getCenterHorizonalBox(boxWidth, boxHeight);
		ArrayVectorUtils.rotate(horizonal, 4, -MathUtils.PIOver2);
		return horizonal;
	}

	/**
	 * Corners run around the rectangle starting at the (-x, -y) corner; width 4, height 2 gives
	 * (-2,-1), (2,-1), (2,1), (-2,1).
	 */
	public static float[] getCenterHorizonalBox(float boxWidth, float boxHeight) {
		float halfWidth = 0.5f * boxWidth;
		float halfHeight = 0.5f * boxHeight;
		return new float[] { -halfWidth, -halfHeight, halfWidth, -halfHeight, halfWidth, halfHeight, -halfWidth,
				halfHeight };
	}
}
