/*
 * Static float helpers for 2D geometry (distances, projections, line and segment intersections, a
 * point-in-polygon test), for wrapping angles into fixed ranges, and for random numbers, plus a
 * selection routine over double arrays. Points are passed either as separate x/y floats or as
 * float arrays laid out {x1, y1, x2, y2}. The intersection helpers build on intersectOfLines and
 * filter its result with testRange. insideConvex writes into the three static scratch arrays, so
 * overlapping calls from different threads overwrite each other's data.
 */
package com.brarotra.framework.math;

import java.math.BigDecimal;

public final class MathUtils {
	public static final float PI = 3.1415927F;
	public static final float PIOver2 = 1.5707964F;
	public static final float TwoPI = 6.2831855F;
	public static final float ThreePI = 9.424778F;
	public static final float DEG_TO_RAD = 0.017453292F;
	public static final float RAD_TO_DEG = 57.295776F;
	public static final float PIOver3 = 1.0471975F;
	public static final float PIOver4 = 0.7853982F;
	public static final float PIOver5 = 0.62831855F;
	public static final float PIOver6 = 0.5235989F;
	public static final float PIOver8 = 0.3926991F;
	public static final float PIOver1d25 = 2.5132742F;
	public static final float PIOver1d5 = 2.0943952F;
	public static final float PIOver2d5 = 1.2566371F;

	/**
	 * Scratch buffers for insideConvex: the test ray as {x1, y1, x2, y2}, the current polygon edge
	 * in the same layout, and the crossing point.
	 */
	private static float[] line = new float[4];
	private static float[] segment = new float[4];
	private static float[] intersect = new float[2];

	public static float lengthSquare(float i, float j) {
		return i * i + j * j;
	}

	public static float lengthSquare(Vector2 a, Vector2 b) {
		float i = a.X - b.X;
		float j = a.Y - b.Y;
		return i * i + j * j;
	}

	public static float length(float i, float j) {
		return (float) Math.sqrt(lengthSquare(i, j));
	}

	public static float length(Vector2 a, Vector2 b) {
		return (float) Math.sqrt(lengthSquare(a, b));
	}

	public static float dot(float ax, float ay, float bx, float by) {
		return ax * bx + ay * by;
	}

	/**
	 * Projects b onto the infinite line through a1 and a2 using the parameter n = dot(u, b - a1) /
	 * |u|^2 and returns the distance from b to that foot; e.g. a1=(0,0), a2=(2,0), b=(1,3) gives
	 * n=0.5, foot (1,0), distance 3. Equal a1 and a2 make d zero, so the result is NaN.
	 */
	public static float DistanceBetweenPointLine(float a1x, float a1y, float a2x, float a2y, float bx, float by) {
		float ui = a2x - a1x;
		float uj = a2y - a1y;
		float n = dot(ui, uj, bx - a1x, by - a1y);
		float d = lengthSquare(ui, uj);
		n = n / d;
		float px = a1x + n * ui;
		float py = a1y + n * uj;
		return length(bx - px, by - py);
	}

	public static float DistanceBetweenPointSegment(float a1x, float a1y, float a2x, float a2y, float bx, float by, Vector2 point) {
		float ui = a2x - a1x;
		float uj = a2y - a1y;
		float n = dot(ui, uj, bx - a1x, by - a1y);
		// Comparing the raw dot product with 0 and with |u|^2 clamps to an endpoint before
		// dividing, so the division only runs when the foot lies on the segment.
		if (n < 0) {
			if (point != null) {
				point.set(a1x, a1y);
			}
			return length(bx - a1x, by - a1y);
		}
		float d = lengthSquare(ui, uj);
		if (n > d) {
			if (point != null) {
				point.set(a2x, a2y);
			}
			return length(bx - a2x, by - a2y);
		}
		n = n / d;
		float px = a1x + n * ui;
		float py = a1y + n * uj;
		if (point != null) {
			point.set(px, py);
		}
		return length(bx - px, by - py);
	}

	/**
	 * Same projection as DistanceBetweenPointLine but it stores the foot point, so outPutPoint
	 * must be non-null.
	 */
	public static void PointLineProjection(float a1x, float a1y, float a2x, float a2y, float bx, float by, Vector2 outPutPoint) {
		float ui = a2x - a1x;
		float uj = a2y - a1y;
		float n = dot(ui, uj, bx - a1x, by - a1y);
		float d = lengthSquare(ui, uj);
		n = n / d;
		outPutPoint.X = a1x + n * ui;
		outPutPoint.Y = a1y + n * uj;
	}

	/**
	 * Returns true only when the foot of b lies on the segment, endpoints included; otherwise it
	 * writes the nearer endpoint and returns false.
	 */
	public static boolean PointSegmentProjection(float a1x, float a1y, float a2x, float a2y, float bx, float by, Vector2 outPutPoint) {
		float ui = a2x - a1x;
		float uj = a2y - a1y;
		float n = dot(ui, uj, bx - a1x, by - a1y);
		if (n < 0) {
			if (outPutPoint != null) {
				outPutPoint.set(a1x, a1y);
			}
			return false;
		}
		float d = lengthSquare(ui, uj);
		if (n > d) {
			if (outPutPoint != null) {
				outPutPoint.set(a2x, a2y);
			}
			return false;
		}
		n = n / d;
		float px = a1x + n * ui;
		float py = a1y + n * uj;
		if (outPutPoint != null) {
			outPutPoint.set(px, py);
		}
		return true;

	}

	public static void swap(double[] list, int a, int b) {
		double x = list[a];
		list[a] = list[b];
		list[b] = x;
	}

	/**
	 * Quickselect: reorders list[0..length-1] so that list[n] holds the value that sorting would
	 * put there, with no larger value before it and no smaller value after it. The asserts only
	 * run with assertions enabled.
	 */
	public static double nth_element(double[] list, int length, int n) {
		int l, r, ll, rr;
		double pivot;

		l = 0;
		r = length - 1;
		assert list != null;
		assert r >= 0;
		assert n >= 0;
		assert n <= r;

		while (true) {
			if (r <= l + 1) {
				// 2. trivial case, return
				if (r == l + 1 && list[r] < list[l]) {
					swap(list, l, r);
				}
				break;
			}
			// sort l, l+1, r
			ll = l + 1;
			rr = r;
			// Median-of-three: the middle element moves to l+1 and l, l+1, r are sorted, so
			// list[l] <= pivot <= list[r]. These act as sentinels that stop the inner scans from
			// leaving the range.
			swap(list, (l + r) >> 1, ll);
			if (list[l] > list[r]) {
				swap(list, l, r);
			}
			if (list[ll] > list[r]) {
				swap(list, ll, r);
			}
			if (list[l] > list[ll]) {
				swap(list, l, ll);
			}
			// now pivot
			pivot = list[ll];
			while (true) {
				do {
					ll++;
				} while (list[ll] < pivot);
				do {
					rr--;
				} while (list[rr] > pivot);
				if (rr < ll) {
					break;
				}
				swap(list, ll, rr);
			}
			// Puts the pivot at rr, its final sorted position. The range then narrows to the side
			// holding n; when rr == n both branches run, l passes r, and the loop exits.
			list[l + 1] = list[rr];
			list[rr] = pivot;
			// keep only the side that contains position n
			if (rr >= n) {
				r = rr - 1;
			}
			if (rr <= n) {
				l = ll;
			}

		}
		return (list[n]);
	}

	public static float random(float begin, float end) {
		return (float) Math.random() * (end - begin) + begin;
	}

	public static float random(float max) {
		return (float) Math.random() * max;
	}

	/**
	 * For chance >= 1 this is true with probability about 1/chance; chance <= 1 makes it always
	 * true.
	 */
	public static boolean randomBoolean(int chance) {
		return (float) Math.random() * chance < 1;
	}

	public static boolean randomBoolean() {
		return Math.random() >= 0.5;
	}

	/**
	 * Uniform in [begin, end) when end > begin; the cast truncates toward zero.
	 */
	public static int randomInt(int begin, int end) {
		return begin + (int) (Math.random() * (end - begin));
	}

	public static int randomInt(int max) {
		return randomInt(0, max);
	}

	/**
	 * With k = a - b, tmp falls in [-k, k). Non-negative tmp maps to [b, a), negative tmp to [-a,
	 * -b-1]. Example a=5, b=2: tmp 0 gives 2, tmp -3 gives -5.
	 */
	public static int randomAbs(int a, int b) {
		int tmp = randomInt(2 * (a - b)) - (a - b);
		return tmp >= 0 ? b + tmp : tmp - b;
	}

	/**
	 * Counterclockwise angle from the first vector to the second, in [0, 2π). From (1,0) to (0,1)
	 * gives π/2; the reverse gives -π/2, which wraps to 3π/2.
	 */
	public static float angleFromTo(float from_x, float from_y,
			float to_x, float to_y) {
		float ang = (float) (Math.atan2(to_y, to_x) - Math.atan2(from_y,
				from_x));
		ang = constrain2Pi(ang);
		return ang;
	}

	public static float anglesBetween(float from_x, float from_y,
			float to_x, float to_y) {
		float ang = angleFromTo(from_x, from_y, to_x, to_y);
		// Re-wrapping into [-π, π) and taking the absolute value yields the unsigned smaller
		// angle, in [0, π].
		return Math.abs(constrainPi(ang));
	}

	/**
	 * Wraps by repeated steps of one full turn, so the time taken grows with the input's distance
	 * from the target range.
	 */
	public static float constrainDegree180(float ang) {
		while (ang < -180.0f) {
			ang += 360.0f;
		}
		while (ang >= 180.0f) {
			ang -= 360.0f;
		}
		return ang;
	}

	public static float constrainPi(float ang) {
		while (ang < -PI) {
			ang += TwoPI;
		}
		while (ang >= PI) {
			ang -= TwoPI;
		}
		return ang;
	}

	public static float constranDegree360(float ang) {
		while (ang >= 360) {
			ang -= 360;
		}
		while (ang < 0) {
			ang += 360;
		}
		return ang;
	}

	public static float constrain2Pi(float ang) {
		while (ang < 0) {
			ang += TwoPI;
		}
		while (ang >= TwoPI) {
			ang -= TwoPI;
		}
		return ang;
	}

	public static float radToDeg(float angle) {
		return angle * RAD_TO_DEG;
	}

	public static float degToRad(float angle) {
		return angle * DEG_TO_RAD;
	}

	/**
	 * Applies the 2x2 rotation matrix in place to v[0], v[1]; a positive angle turns x toward y.
	 */
	public static void RotateVector(float[] v, float angle) {
		float cosa = (float) Math.cos(angle);
		float sina = (float) Math.sin(angle);
		float r1 = v[0] * cosa + v[1] * -sina;
		float r2 = v[0] * sina + v[1] * cosa;
		v[0] = r1;
		v[1] = r2;
	}

	/**
	 * A zero vector gives an infinite scale factor and NaN components.
	 */
	public static void normalize(float[] v) {
		float d = (float) (1.0f / Math.sqrt(lengthSquare(v[0], v[1])));
		v[0] *= d;
		v[1] *= d;
	}

	public static float constrainAbs(float v, float max) {
		if (Math.abs(v) > max) {
			if (v > 0) {
				return max;
			}
			return -max;
		}
		return v;
	}

	/**
	 * Euclid's algorithm after ordering the arguments; e.g. (12, 18) swaps to (18, 12), then 18 %
	 * 12 = 6 and 12 % 6 = 0, returning 6. A zero argument leads to a modulo by zero.
	 */
	public static int largestCommonDivisor(int max, int min) {
		if (max < min) {
			int k = max;
			max = min;
			min = k;
		}
		int r = max % min;
		while (r != 0) {
			max = min;
			min = r;
			r = max % min;
		}
		return min;
	}

	public static float reflectAngle(float angle, float normal) {
		// Mirrors the reversed direction about the normal: angle 0 against normal π gives 2π + π,
		// which wraps to π.
		angle = 2.0f * normal - angle + MathUtils.PI;
		return constrain2Pi(angle);
	}

	/**
	 * Integer division truncates toward zero, so negatives count their digits too (-123 gives 3),
	 * and 0 gives 1.
	 */
	public static int getDigitCount(int n) {
		int res = 1;
		n = n / 10;
		while (n != 0) {
			n = n / 10;
			res++;
		}
		return res;
	}

	public static float toRoundHalfUp(float d, int newScale) {
		// The BigDecimal takes the exact binary value of the float, so rounding acts on that value
		// rather than on the shortest decimal form.
		BigDecimal b = new BigDecimal(d);
		try {
			return b.setScale(newScale,
					BigDecimal.ROUND_HALF_UP).floatValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static boolean intersectOfLines(float[] a, float[] b,
			float[] outPoint) {
		// dem is the cross product of the two direction vectors; near zero means parallel or
		// degenerate lines, and outPoint is left untouched. r is the parameter of the crossing
		// along line a.
		double dem = (b[3] - b[1]) * (a[2] - a[0]) - (b[2] - b[0])
				* (a[3] - a[1]);
		double up2 = (b[2] - b[0]) * (a[1] - b[1]) - (b[3] - b[1])
				* (a[0] - b[0]);
		if (Math.abs(dem) < 0.0001F) {
			return false;
		}
		double r = up2 / dem;
		outPoint[0] = (float) (a[0] + r * (a[2] - a[0]));
		outPoint[1] = (float) (a[1] + r * (a[3] - a[1]));
		return true;
	}

	public static boolean intersectOfLineSegment(float[] a, float[] b,
			float[] outPoint) {
		// Treats a as a bounded segment and b as an infinite line.
		if (intersectOfLines(a, b, outPoint)) {
			if (testRange(a[0], a[2], outPoint[0])
					&& testRange(a[1], a[3], outPoint[1])) {
				return true;
			}
		}
		return false;
	}

	public static boolean intersectOfSegments(float[] a, float[] b,
			float[] outPoint) {
		if (intersectOfLines(a, b, outPoint)) {
			if (testRange(a[0], a[2], outPoint[0])
					&& testRange(a[1], a[3], outPoint[1])
					&& testRange(b[0], b[2], outPoint[0])
					&& testRange(b[1], b[3], outPoint[1])) {
				return true;
			}
		}
		return false;
	}

	public static boolean testRange(float s, float t, float v) {
		// The product is non-negative exactly when v lies between s and t in either order; the
		// -0.1 margin also accepts values slightly outside.
		return (v - s) * (t - v) >= -0.1F;
	}

	public static boolean testRange(Vector2 s, Vector2 t, Vector2 v) {
		return testRange(s.X, t.X, v.X) && testRange(s.Y, t.Y, v.Y);
	}

	/**
	 * Casts a ray 10000 units in +x from (x, y) and counts crossed edges; an odd count means
	 * inside. Edges join consecutive vertices of A, so the closing edge is tested only if A ends
	 * with a copy of the first vertex.
	 */
	public static boolean insideConvex(float[] A, float x, float y) {
		line[0] = x;
		line[1] = y;
		line[2] = x + 10000;
		line[3] = y;

		int count = 0;
		for (int i = 0; i < A.length / 2 - 1; i++) {
			segment[0] = A[i * 2];
			segment[1] = A[i * 2 + 1];
			segment[2] = A[i * 2 + 2];
			segment[3] = A[i * 2 + 3];
			if (intersectOfSegments(segment, line, intersect)) {
				count++;
			}
		}
		return count % 2 == 1;
	}
}
