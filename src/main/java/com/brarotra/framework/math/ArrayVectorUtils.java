/*
 * Geometry helpers for 2D points stored as flat float arrays of x, y pairs, plus Vector2 lists for
 * curves. They cover Bezier evaluation and adaptive subdivision, arcs through two points, cutting
 * a polygon with a segment, hit tests against polylines, offsetting a polyline into pairs of side
 * points, and in-place translate, rotate and scale. Several methods share the static scratch
 * arrays and currentVector, so each call overwrites what the previous one left there. Count
 * arguments are numbers of points, not floats.
 */
package com.brarotra.framework.math;

import java.util.ArrayList;
import java.util.List;

public final class ArrayVectorUtils {
	/**
	 * Floats per point; some methods index with a literal 2 instead, so the two must stay equal.
	 */
	public static final int dimention = 2;
	
	/**
	 * Scratch buffers for lineToRectStrip and cut: a line is x1, y1, x2, y2 and a point is x, y.
	 */
	private static float[] positiveLine1 = new float[4];
	private static float[] negativeLine1 = new float[4];
	private static float[] positiveLine2 = new float[4];
	private static float[] negativeLine2 = new float[4];
	private static float[] intersect = new float[2];
	private static float[] currentLine = new float[4];
	
	private static float[] intersect1 = new float[2];
	private static float[] intersect2 = new float[2];
	
	private static Vector2 currentVector = new Vector2();

	/**
	 * Quadratic Bezier by nested linear interpolation; for f1 = 0, f2 = 1, f3 = 0 at s = 0.5 it
	 * gives 0.25 + 0.25 = 0.5.
	 */
	public static float bezierCurve2(float f1, float f2, float f3, float s)
	{
		return (1.0f - s) * ((1.0f - s) * f1 + f2 * s) + ((1.0f - s) * f2 + f3 * s) * s;
	}

	/**
	 * Cubic Bezier by de Casteljau, with the middle interpolation mid shared by both halves; s = 0
	 * returns f1 and s = 1 returns f4.
	 */
	public static float bezierCurve3(float f1, float f2, float f3, float f4, float s) {
		float mid = (1.0f - s) * f2 + f3 * s;
		return (1.0f - s) * ((1.0f - s) * ((1.0f - s) * f1 + f2 * s) + mid * s)
				+ ((1.0f - s) * mid + ((1.0f - s) * f3 + f4 * s) * s) * s;
	}

	/**
	 * Stops when both control points lie within d of the line through f1 and f4. Otherwise it
	 * splits at s = 0.5, inserts the curve midpoint at index, recurses on each half, and returns
	 * how many points were inserted. The left half inserts at the same index, pushing the midpoint
	 * right, so left counts those points plus the midpoint. The right half then inserts just after
	 * the midpoint, keeping the list ordered from f1 to f4.
	 */
	public static int bezierCurve3(Vector2 f1, Vector2 f2, Vector2 f3, Vector2 f4, float d, List<Vector2> list, int index)
	{
		float p2 = MathUtils.DistanceBetweenPointLine(f1.X, f1.Y, f4.X, f4.Y, f2.X, f2.Y);
		float p3 = MathUtils.DistanceBetweenPointLine(f1.X, f1.Y, f4.X, f4.Y, f3.X, f3.Y);
		if (p2 < d && p3 < d)
		{
			return 0;
		}
		Vector2[][] values = new Vector2[4][4];
		for (int i = 0; i < 4; i++)
		{
			for (int j = 0; j < 4; j++)
			{
				values[i][j] = new Vector2();
			}
		}
		values[0][0].set(f1);
		values[1][0].set(f2);
		values[2][0].set(f3);
		values[3][0].set(f4);
		bezierCurve3(values, 0.5f);
		list.add(index, values[3][3]);
		// The table's diagonal holds the left half's control points, and its last row read
		// backwards holds the right half's.
		int left = 1 + bezierCurve3(values[0][0], values[1][1], values[2][2], values[3][3], d, list, index);
		int right = bezierCurve3(values[3][3], values[3][2], values[3][1], values[3][0], d, list, index + left);
		return left + right;
	}

	public static Vector2 bezierCurve3(Vector2 f1, Vector2 f2, Vector2 f3, Vector2 f4, float s) {
		return new Vector2(bezierCurve3(f1.X, f2.X, f3.X, f4.X, s), bezierCurve3(f1.Y, f2.Y, f3.Y, f4.Y, s));
	}

	/**
	 * Fills list with f1, the subdivision points and f4 in curve order; earlier contents are
	 * discarded and the endpoints are added as new copies.
	 */
	public static void bezierCurve3(Vector2 f1, Vector2 f2, Vector2 f3, Vector2 f4, float d, List<Vector2> list)
	{
		list.clear();
		list.add(new Vector2(f1));
		list.add(new Vector2(f4));
		bezierCurve3(f1, f2, f3, f4, d, list, 1);
	}

	/**
	 * One de Casteljau step: column 0 of rows 0 to 3 holds the control points, and each later
	 * column interpolates neighbours of the previous column, so values[3][3] is the point at s.
	 * Every entry used must be non-null, because set is called on it.
	 */
	public static void bezierCurve3(Vector2[][] values, float s) {
		values[1][1].set(
				values[0][0].X * (1.0f - s) + values[1][0].X * s,
				values[0][0].Y * (1.0f - s) + values[1][0].Y * s
				);
		values[2][1].set(
				values[1][0].X * (1.0f - s) + values[2][0].X * s,
				values[1][0].Y * (1.0f - s) + values[2][0].Y * s
				);
		values[3][1].set(
				values[2][0].X * (1.0f - s) + values[3][0].X * s,
				values[2][0].Y * (1.0f - s) + values[3][0].Y * s
				);
		
		values[2][2].set(
				values[1][1].X * (1.0f - s) + values[2][1].X * s,
				values[1][1].Y * (1.0f - s) + values[2][1].Y * s
				);
		values[3][2].set(
				values[2][1].X * (1.0f - s) + values[3][1].X * s,
				values[2][1].Y * (1.0f - s) + values[3][1].Y * s
				);
		
		values[3][3].set(
				values[2][2].X * (1.0f - s) + values[3][2].X * s,
				values[2][2].Y * (1.0f - s) + values[3][2].Y * s
				);
	}

	/**
	 * Writes count points on a circle around the origin with a step of 2π/(count - 1), so the last
	 * point repeats the first. For count = 5 the angles are 0, π/2, π, 3π/2 and 2π; values needs 2
	 * * count floats.
	 */
	public static void changeToCirlce(float[] values, int count, float radius)
	{
		final float partition = (float) (Math.PI * 2.0) / (count - 1);
		for (int i = 0; i < count; i++)
		{
			values[i * dimention] = (float) (radius * Math.cos(i * partition));
			values[i * dimention + 1] = (float) (radius * Math.sin(i * partition));
		}
	}

	/**
	 * Moves center onto the intersection of the perpendicular bisector of p0p1 with the line
	 * through center parallel to p0p1, so the circle around it passes through both points. It also
	 * moves control onto that circle. Only interior arc points are appended, not p0 or p1.
	 */
	public static void circleCurve(Vector2 p0, Vector2 p1, Vector2 center, Vector2 control, float maxAngle, List<Vector2> vectors)
	{
		final float halfPi = (float) (Math.PI * 0.5);
		final float twoPi = (float) (Math.PI * 2.0);
		float mx = 0.5f * (p1.X + p0.X);
		float my = 0.5f * (p1.Y + p0.Y);
		float slope = (float) Math.atan2(p1.Y - p0.Y, p1.X - p0.X);
		float[] axis1 = {mx, my, mx + (float) Math.cos(halfPi + slope), my + (float) Math.sin(halfPi + slope) };
		float[] axis2 = { center.X, center.Y, center.X + (float) Math.cos(slope), center.Y + (float) Math.sin(slope) };
		float[] intersect = new float[2];
		MathUtils.intersectOfLines(axis1, axis2, intersect);
		center.set(intersect[0], intersect[1]);
		Vector2 O = new Vector2(center);
		float radius = MathUtils.length(O.X - p0.X, O.Y - p0.Y);
		Vector2 tmp = Vector2.substract(control, O);
		// A control point this close to the centre gives no usable direction, so the direction of
		// the chord midpoint is used.
		if (tmp.getLength() < 0.1f)
		{
			tmp.set(mx - O.X, my - O.Y);
		}
		tmp.normalize();
		control.set(O.X + radius * tmp.X, O.Y + radius * tmp.Y);
		
		float sa = (float) Math.atan2(p0.Y - O.Y , p0.X - O.X);
		float ea = (float) Math.atan2(p1.Y - O.Y , p1.X - O.X);
		float ca = (float) Math.atan2(control.Y - O.Y , control.X - O.X);
		// Angles are taken relative to p0, so the sweep starts at 0 and ends at ea; the branches
		// pick whichever direction, positive or negative, makes the sweep from 0 to ea pass the
		// control angle.
		ca = MathUtils.constrainPi(ca - sa);
		ea = MathUtils.constrainPi(ea - sa);
		boolean controlInSweep = false;
		if (ca >= 0)
		{
			if (ea < 0)
				ea += twoPi;
			if (ea >= ca)
				controlInSweep = true;
		}
		else
		{
			if (ea >= 0)
				ea -= twoPi;
			if (ea <= ca)
				controlInSweep = true;
		}
		// When the control is outside the sweep, shifting ca by 2π flips its sign and ea is moved
		// to that same sign, so the arc goes the other way round.
		if (!controlInSweep)
		{
			if (ca >= 0)
				ca -= twoPi;
			else
				ca += twoPi;
			if (ca >= 0)
			{
				if (ea < 0)
					ea += twoPi;
			}
			else
			{
				if (ea >= 0)
					ea -= twoPi;
			}
		}
		
		// Whole segments of about maxAngle at most; for |ea| = π and maxAngle = π/4, count is 4
		// and three points are added at π/4, π/2 and 3π/4 past sa.
		int count = (int) Math.max(1, Math.abs(ea) / maxAngle);
		float partition = ea / count;
		for (int i = 1; i < count; i++)
		{
			vectors.add(new Vector2(O.X + radius * (float) Math.cos(partition * i + sa), O.Y + radius * (float) Math.sin(partition * i + sa)));
		}
	}

	/**
	 * Works like hitTest, but the point is first taken relative to (x, y), so the polyline's
	 * points act as offsets from that origin. The polyline is open: no segment joins the last
	 * point to the first.
	 */
	public static boolean couldJoint(float[] values, int count, float x, float y, float pX, float pY, float maxDistance)
	{
		for (int i = 0; i < count - 1; i++)
		{
			if (MathUtils.DistanceBetweenPointSegment(values[2 * i], values[2 * i + 1], values[2 * (i + 1)], values[2 * (i + 1) + 1], pX - x, pY - y, null) < maxDistance)
				return true;
		}
		return false;
	}
	
	/**
	 * Splits a closed polygon of endIndex points along segement. Edge i runs from point i to i +
	 * 1, and the last edge runs back to point 0; only the first two crossings are used. Both
	 * pieces start and end at the crossings and are appended to left and right without clearing
	 * them. For a square 0..3 crossed on edges 0 and 2, left is I1, p1, p2, I2 and right is I2,
	 * p3, p0, I1. With fewer than two crossings it returns false and adds nothing.
	 */
	public static boolean cut(float[] polygon, int endIndex, float[] segement, ArrayList<Float> left, ArrayList<Float> right)
	{
		int intersectIndex = 0;
		int crossIndex1 = 0;
		int crossIndex2 = 0;
		
		for (int i = 0; i < endIndex; i++)
		{
			if (i < endIndex - 1)
			{
				System.arraycopy(polygon, i * dimention, currentLine, 0, dimention * 2);
			}
			else
			{
				System.arraycopy(polygon, i * dimention, currentLine, 0, dimention);
				System.arraycopy(polygon, 0, currentLine, dimention, dimention);
			}
			if (MathUtils.intersectOfLineSegment(currentLine, segement, intersect))
			{
				intersectIndex++;
				if (intersectIndex == 1)
				{
					System.arraycopy(intersect, 0, intersect1, 0, 2);
					crossIndex1 = i;
				}
				else if (intersectIndex == 2)
				{
					System.arraycopy(intersect, 0, intersect2, 0, 2);
					crossIndex2 = i;
					break;
				}
			}
		}
		
		if (intersectIndex == 2)
		{
			left.add(intersect1[0]);
			left.add(intersect1[1]);
			int i = (crossIndex1 + 1) % endIndex;
			while (i != crossIndex2)
			{
				left.add(polygon[i * dimention]);
				left.add(polygon[i * dimention + 1]);
				i = (i + 1) % endIndex;
			}
			left.add(polygon[crossIndex2 * dimention]);
			left.add(polygon[crossIndex2 * dimention + 1]);
			left.add(intersect2[0]);
			left.add(intersect2[1]);
			
			right.add(intersect2[0]);
			right.add(intersect2[1]);
			i = (crossIndex2 + 1) % endIndex;
			while (i != crossIndex1)
			{
				right.add(polygon[i * dimention]);
				right.add(polygon[i * dimention + 1]);
				i = (i + 1) % endIndex;
			}
			right.add(polygon[crossIndex1 * dimention]);
			right.add(polygon[crossIndex1 * dimention + 1]);
			right.add(intersect1[0]);
			right.add(intersect1[1]);
			return true;
		}
		return false;
	}

	/**
	 * Returns the smallest distance from (x, y) to any segment of the open polyline formed by
	 * every point in values. transform receives the vector MathUtils.DistanceBetweenPointSegment
	 * wrote for the closest segment. With fewer than two points the result is Float.MAX_VALUE and
	 * transform is left untouched.
	 */
	public static float distanceBetweenpointSegments(float[] values, float x, float y, Vector2 transform)
	{
		int count = values.length / 2;
		float min = Float.MAX_VALUE;
		for (int i = 0; i < count - 1; i++)
		{
			float distance = MathUtils.DistanceBetweenPointSegment(values[2 * i], values[2 * i + 1], values[2 * (i + 1)], values[2 * (i + 1) + 1], x, y, currentVector);
			if (distance < min)
			{
				min = distance;
				if (transform != null)
				{
					transform.set(currentVector);
				}
			}
		}
		return min;
	}

	/**
	 * Mean of the first count points; count must be above zero for a finite result.
	 */
	public static Vector2 getCenter(float[] values, int count)
	{
		float cX = 0.0f;
		float cY = 0.0f;
		for (int i = 0; i < count; i++)
		{
			cX += values[i * 2];
			cY += values[i * 2 + 1];
		}
		return new Vector2(cX / count, cY / count);
	}

	/**
	 * Largest distance of any point from the origin, or 0 when count is 0.
	 */
	public static float getMaxVectorLength(float[] values, int count)
	{
		float max = 0.0f;
		for (int i = 0; i < count; i++)
		{
			max = Math.max(max, MathUtils.length(values[i * dimention], values[i * dimention + 1]));
		}
		return max;
	}

	/**
	 * Smallest distance of any point from the origin, or 0 when count is 0.
	 */
	public static float getMinVectorLength(float[] values, int count)
	{
		float min = count > 0 ? MathUtils.length(values[0], values[1]) : 0.0f;
		for (int i = 0; i < count; i++)
		{
			min = Math.min(min, MathUtils.length(values[i * dimention], values[i * dimention + 1]));
		}
		return min;
	}
	
	// Offsets the segment by width on both sides along its normal.
	private static void getPNLines(float[] original, float[] pLine, float[] nLine, float width)
	{
		float mX = 0, mY = 0;
		float sX = original[0], sY = original[1];
		float eX = original[2], eY = original[3];
		// The normal is the segment direction turned a quarter turn counter-clockwise, so for
		// (0,0)-(1,0) with width 2, pLine is about (0,2)-(1,2) and nLine about (0,-2)-(1,-2).
		float slope = (float) Math.atan2(eY - sY, eX - sX);
		mX = (float) Math.cos(slope + (float) (Math.PI * 0.5)) * width;
		mY = (float) Math.sin(slope + (float) (Math.PI * 0.5)) * width;
		
		pLine[0] = sX + mX; pLine[1] = sY + mY;
		pLine[2] = eX + mX; pLine[3] = eY + mY;
		
		nLine[0] = sX - mX; nLine[1] = sY - mY;
		nLine[2] = eX - mX; nLine[3] = eY - mY;
	}

	/**
	 * Mean distance of the points from the origin.
	 */
	public static float getTransformedRadius(float[] values, int count)
	{
		float sum = 0.0f;
		for (int i = 0; i < count; i++)
		{
			float x = values[i * 2];
			float y = values[i * 2 + 1];
			sum += MathUtils.length(x, y);
		}
		return sum / count;
	}

	/**
	 * True as soon as any segment of the open polyline lies closer than maxDistance to (x, y).
	 */
	public static boolean hitTest(float[] values, int count, float x, float y, float maxDistance)
	{
		for (int i = 0; i < count - 1; i++)
		{
			if (MathUtils.DistanceBetweenPointSegment(values[2 * i], values[2 * i + 1], values[2 * (i + 1)], values[2 * (i + 1) + 1], x, y, null) < maxDistance)
				return true;
		}
		return false;
	}

	/**
	 * Turns the polyline from point offsetOriginal to count - 1 into one pair of side points per
	 * point, positive side then negative, written from float index offsetTarget * 2. The first
	 * pair is the start of the first offset lines, interior pairs are where consecutive offset
	 * lines meet, and the last pair is the end of the last offset lines. With withStart false, the
	 * first four floats are skipped rather than written.
	 */
	public static void lineToRectStrip(float[] target, float[] original, int offsetTarget, int offsetOriginal, int count, float width, boolean withStart)
	{
		if (offsetOriginal >= count)
		{
			return;
		}
		
		float[] pLine, nLine;
		// pLine and nLine start as aliases of positiveLine2 and negativeLine2. After a sharp-turn
		// swap they point at the opposite arrays, so later segments keep writing their sides
		// crossed until another swap.
		pLine = positiveLine2;
		nLine = negativeLine2;
		
		int index = offsetTarget * 2;
		
		prepareLines(original, offsetOriginal, count, pLine, nLine, currentLine, offsetOriginal, width);

		if (withStart)
		{
			target[index++] = positiveLine2[0];
			target[index++] = positiveLine2[1];
			target[index++] = negativeLine2[0];
			target[index++] = negativeLine2[1];
		}
		else
		{
			index += 4;
		}
		
		System.arraycopy(positiveLine2, 0, positiveLine1, 0, 4);
		System.arraycopy(negativeLine2, 0, negativeLine1, 0, 4);
		
		for (int i = offsetOriginal + 1; i < count - 1; i++)
		{
			prepareLines(original, i, count, pLine, nLine, currentLine, i, width);
			float angle = MathUtils.anglesBetween(positiveLine1[2] - positiveLine1[0], positiveLine1[3] - positiveLine1[1],
					currentLine[2] - currentLine[0], currentLine[3] - currentLine[1]);
			
			// Preloads the pair with the start points of the current offsets before the
			// intersections are computed into the same arrays.
			intersect1[0] = positiveLine2[0]; intersect1[1] = positiveLine2[1];
			intersect2[0] = negativeLine2[0]; intersect2[1] = negativeLine2[1];
			// A sharp turn flips the sides, so exchange the offset lines
			if (Math.abs(angle) > (float) (Math.PI * 2.0 / 3.0))
			{
				float[] temp = pLine;
				pLine = nLine;
				nLine = temp;
				swap(positiveLine2, negativeLine2);
			}
			
			MathUtils.intersectOfLines(positiveLine1, positiveLine2, intersect1);
			MathUtils.intersectOfLines(negativeLine1, negativeLine2, intersect2);
			
			target[index++] = intersect1[0];
			target[index++] = intersect1[1];
			target[index++] = intersect2[0];
			target[index++] = intersect2[1];
			
			System.arraycopy(positiveLine2, 0, positiveLine1, 0, 4);
			System.arraycopy(negativeLine2, 0, negativeLine1, 0, 4);
		}
		target[index++] = positiveLine2[2];
		target[index++] = positiveLine2[3];
		target[index++] = negativeLine2[2];
		target[index++] = negativeLine2[3];
	}

	/**
	 * Builds the segment from point index to the next point into tmp and offsets it. The last
	 * point has no successor, so its end is mirrored past the previous point: (0,0) followed by
	 * (1,0) gives (2,0).
	 */
	private static void prepareLines(float[] original, int offsetOriginal, int count, float[] pLine, float[] nLine, float[] tmp, int index, float width) 
	{
		tmp[0] = original[index * 2];
		tmp[1] = original[index * 2 + 1];
		if (index == count - 1)
		{
			tmp[2] = original[index * 2] * 2 - original[(index - 1) * 2];
			tmp[3] = original[index * 2 + 1] * 2 - original[(index - 1) * 2 + 1];
		}
		else
		{
			tmp[2] = original[(index + 1) * 2];
			tmp[3] = original[(index + 1) * 2 + 1];
		}
		getPNLines(tmp, pLine, nLine, width);
	}
	
	/**
	 * Rotates each point in place with MathUtils.RotateVector and returns the same array.
	 */
	public static float[] rotate(float[] values, int count, float angle)
	{
		float[] currentVector = new float[dimention];
		
		for (int i = 0; i < count; i++)
		{
			currentVector[0] = values[i * 2];
			currentVector[1] = values[i * 2 + 1];
			
			MathUtils.RotateVector(currentVector, angle);
			
			values[i * 2] = currentVector[0];
			values[i * 2 + 1] = currentVector[1];
		}
		
		return values;
	}
	
	public static void scale(float[] values, int count, float scaleX, float scaleY)
	{
		for (int i = 0; i < count; i++)
		{
			values[i * 2] *= scaleX;
			values[i * 2 + 1] *= scaleY;
		}
	}
	
	/**
	 * The segment count is the endpoint distance divided by precision, at least 2, plus one; a
	 * distance of 10 with precision 2 gives 6 segments and 7 points.
	 */
	public static int smoothLine(float[] original1, float[] original2, float[] target, float precision, float[] control)
	{
		currentVector.set(original2[0] - original1[0], original2[1] - original1[1]);
		return smoothLine(original1, original2, target, control, Math.max(2, (int)(currentVector.getLength() / precision)) + 1);
	}

	public static int smoothLine(float[] original1, float[] original2, float[] target, float precision, float[] control1, float[] control2)
	{
		currentVector.set(original2[0] - original1[0], original2[1] - original1[1]);
		return smoothLine(original1, original2, target, control1, control2, Math.max(2, (int)(currentVector.getLength() / precision)) + 1);
	}
	
	/**
	 * Samples count + 1 points at t = i / count, both ends included, into target1, which needs 2 *
	 * (count + 1) floats; returns the number of points.
	 */
	public static int smoothLine(float[] original1, float[] original2, float[] target1, float[] control, int count)
	{
		float partition = 1.0f / count;
		for (int i = 0; i < count + 1; i++)
		{
			float timeX = partition * i;
			target1[i * 2] = bezierCurve2(original1[0], control[0], original2[0], timeX);
			target1[i * 2 + 1] = bezierCurve2(original1[1], control[1], original2[1], timeX);
		}
		return count + 1;
	}

	/**
	 * Same sampling, but along a cubic curve through two control points.
	 */
	public static int smoothLine(float[] original1, float[] original2, float[] target1, float[] control1, float[] control2, int count)
	{
		float partition = 1.0f / count;
		for (int i = 0; i < count + 1; i++)
		{
			float timeX = partition * i;
			target1[i * 2] = bezierCurve3(original1[0], control1[0], control2[0], original2[0], timeX);
			target1[i * 2 + 1] = bezierCurve3(original1[1], control1[1], control2[1], original2[1], timeX);
		}
		return count + 1;
	}
	
	/**
	 * Exchanges contents element by element over the length of values1, so each array keeps its
	 * identity.
	 */
	private static void swap(float[] values1, float[] values2)
	{
		for (int i = 0; i < values1.length; i++)
		{
			float tmp = values1[i];
			values1[i] = values2[i];
			values2[i] = tmp;
		}
	}
	
	/**
	 * Subtracts (x, y) from each point in place, making the points relative to it, and returns the
	 * same array.
	 */
	public static float[] transformTo(float[] values, int count, float x, float y)
	{
		for (int i = 0; i < count; i++)
		{
			values[i * 2] -= x;
			values[i * 2 + 1] -= y;
		}
		return values;
	}
}
