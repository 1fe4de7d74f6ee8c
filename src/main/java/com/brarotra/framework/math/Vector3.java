/*
 * Mutable 3D float vector with static operations that write into a caller-supplied result vector,
 * plus instance methods that change this vector in place. The static forms allocate nothing, so
 * one scratch Vector3 can be reused across calls. Matrix4 is read in row-vector form, with M30,
 * M31 and M32 as the translation row. Interpolation methods (Lerp, SmoothStep, Barycentric,
 * CatmullRom, Hermite) work on each component the same way.
 */
package com.brarotra.framework.math;

public class Vector3 {
	public float X;
	public float Y;
	public float Z;

	public Vector3() {
	}

	public Vector3(float value) {
		Z = value;
		Y = value;
		X = value;
	}

	public Vector3(float x, float y, float z) {
		X = x;
		Y = y;
		Z = z;
	}

	public Vector3(Vector2 value, float z) {
		X = value.X;
		Y = value.Y;
		Z = z;
	}

	public Vector3(Vector3 value) {
		X = value.X;
		Y = value.Y;
		Z = value.Z;
	}

	public static void Add(Vector3 value1, Vector3 value2, Vector3 result) {
		result.X = value1.X + value2.X;
		result.Y = value1.Y + value2.Y;
		result.Z = value1.Z + value2.Z;
	}

	/**
	 * value1 gets weight 1 - amount1 - amount2, value2 gets amount1 and value3 gets amount2;
	 * amounts 0.25 and 0.5 put the result a quarter of the way toward value2 and half toward
	 * value3.
	 */
	public static void Barycentric(Vector3 value1, Vector3 value2, Vector3 value3, float amount1, float amount2, Vector3 result) {
		result.X = value1.X + (value2.X - value1.X) * amount1 + (value3.X - value1.X) * amount2;
		result.Y = value1.Y + (value2.Y - value1.Y) * amount1 + (value3.Y - value1.Y) * amount2;
		result.Z = value1.Z + (value2.Z - value1.Z) * amount1 + (value3.Z - value1.Z) * amount2;
	}

	/**
	 * The cubic passes through value2 at amount 0 and value3 at amount 1, with value1 and value4
	 * shaping the tangents; at amount 1 the value1, value2 and value4 terms sum to zero and 0.5 *
	 * 2 * value3 remains.
	 */
	public static void CatmullRom(Vector3 value1, Vector3 value2, Vector3 value3, Vector3 value4, float amount, Vector3 result) {
		float squared = amount * amount;
		float cubed = amount * squared;
		result.X = 0.5f * (2.0f * value2.X + (-value1.X + value3.X) * amount + (2.0f * value1.X - 5.0f * value2.X + 4.0f * value3.X - value4.X) * squared + (-value1.X + 3.0f * value2.X - 3.0f * value3.X + value4.X) * cubed);
		result.Y = 0.5f * (2.0f * value2.Y + (-value1.Y + value3.Y) * amount + (2.0f * value1.Y - 5.0f * value2.Y + 4.0f * value3.Y - value4.Y) * squared + (-value1.Y + 3.0f * value2.Y - 3.0f * value3.Y + value4.Y) * cubed);
		result.Z = 0.5f * (2.0f * value2.Z + (-value1.Z + value3.Z) * amount + (2.0f * value1.Z - 5.0f * value2.Z + 4.0f * value3.Z - value4.Z) * squared + (-value1.Z + 3.0f * value2.Z - 3.0f * value3.Z + value4.Z) * cubed);
	}

	/**
	 * max is applied before min, so where min exceeds max the min bound wins; x 5 with min 3 and
	 * max 1 ends as 3.
	 */
	public static void Clamp(Vector3 value1, Vector3 min, Vector3 max, Vector3 result) {
		float x = value1.X;
		x = x > max.X ? max.X : x;
		x = x < min.X ? min.X : x;
		float y = value1.Y;
		y = y > max.Y ? max.Y : y;
		y = y < min.Y ? min.Y : y;
		float z = value1.Z;
		z = z > max.Z ? max.Z : z;
		z = z < min.Z ? min.Z : z;

		result.X = x;
		result.Y = y;
		result.Z = z;
	}

	/**
	 * Each component reads two other components of both inputs, so all three are held in locals
	 * before writing, which lets result be the same object as vector1 or vector2.
	 */
	public static void Cross(Vector3 vector1, Vector3 vector2, Vector3 result) {
		float x = vector1.Y * vector2.Z - vector1.Z * vector2.Y;
		float y = vector1.Z * vector2.X - vector1.X * vector2.Z;
		float z = vector1.X * vector2.Y - vector1.Y * vector2.X;

		result.X = x;
		result.Y = y;
		result.Z = z;
	}

	/**
	 * Gives the length of (x, y, z) from the origin; pass a difference of points to get a
	 * distance.
	 */
	public static float Distance(float x, float y, float z) {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	public static float Distance(Vector3 value1, Vector3 value2) {
		float dx = value1.X - value2.X;
		float dy = value1.Y - value2.Y;
		float dz = value1.Z - value2.Z;
		return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	/**
	 * Skips the square root, so it orders distances the same way as Distance at lower cost.
	 */
	public static float DistanceSquared(float x, float y, float z) {
		return x * x + y * y + z * z;
	}

	public static float DistanceSquared(Vector3 value1, Vector3 value2) {
		float dx = value1.X - value2.X;
		float dy = value1.Y - value2.Y;
		float dz = value1.Z - value2.Z;
		return dx * dx + dy * dy + dz * dz;
	}

	/**
	 * Multiplies by one reciprocal instead of dividing three times; a zero divisor makes the
	 * factor infinite, so nonzero components become infinite and zero components NaN.
	 */
	public static void Divide(Vector3 value1, float value2, Vector3 result) {
		float factor = 1.0f / value2;
		result.X = value1.X * factor;
		result.Y = value1.Y * factor;
		result.Z = value1.Z * factor;
	}

	public static void Divide(Vector3 value1, Vector3 value2, Vector3 result) {
		result.X = value1.X / value2.X;
		result.Y = value1.Y / value2.Y;
		result.Z = value1.Z / value2.Z;
	}

	public static float Dot(Vector3 vector1, Vector3 vector2) {
		return vector1.X * vector2.X + vector1.Y * vector2.Y + vector1.Z * vector2.Z;
	}

	/**
	 * At amount 0 weight1 is 1 and the rest are 0, giving value1; at amount 1 weight2 is 1 and
	 * both tangent weights are 0, giving value2.
	 */
	public static void Hermite(Vector3 value1, Vector3 tangent1, Vector3 value2, Vector3 tangent2, float amount, Vector3 result) {
		float squared = amount * amount;
		float cubed = amount * squared;
		float weight1 = 2.0f * cubed - 3.0f * squared + 1.0f;
		float weight2 = -2.0f * cubed + 3.0f * squared;
		float tangentWeight1 = cubed - 2.0f * squared + amount;
		float tangentWeight2 = cubed - squared;
		result.X = value1.X * weight1 + value2.X * weight2 + tangent1.X * tangentWeight1 + tangent2.X * tangentWeight2;
		result.Y = value1.Y * weight1 + value2.Y * weight2 + tangent1.Y * tangentWeight1 + tangent2.Y * tangentWeight2;
		result.Z = value1.Z * weight1 + value2.Z * weight2 + tangent1.Z * tangentWeight1 + tangent2.Z * tangentWeight2;
	}

	/**
	 * Removes the translation row, then multiplies by the transpose of the upper 3x3; this
	 * reverses Transform only when that 3x3 is orthonormal. All three inputs are read into v0 to
	 * v2 before v is written, so v may be vector.
	 */
	public static void InverseTransformShortcut(Vector3 vector, Matrix4 matrix, Vector3 v) {
		float v0 = vector.X - matrix.M30;
		float v1 = vector.Y - matrix.M31;
		float v2 = vector.Z - matrix.M32;
		v.X = matrix.M00 * v0 + matrix.M01 * v1 + matrix.M02 * v2;
		v.Y = matrix.M10 * v0 + matrix.M11 * v1 + matrix.M12 * v2;
		v.Z = matrix.M20 * v0 + matrix.M21 * v1 + matrix.M22 * v2;
	}

	public static void Lerp(Vector3 value1, Vector3 value2, float amount, Vector3 result) {
		result.X = value1.X + (value2.X - value1.X) * amount;
		result.Y = value1.Y + (value2.Y - value1.Y) * amount;
		result.Z = value1.Z + (value2.Z - value1.Z) * amount;
	}

	public static void Multiply(Vector3 value1, float scaleFactor, Vector3 result) {
		result.X = value1.X * scaleFactor;
		result.Y = value1.Y * scaleFactor;
		result.Z = value1.Z * scaleFactor;
	}

	public static void Multiply(Vector3 value1, Vector3 value2, Vector3 result) {
		result.X = value1.X * value2.X;
		result.Y = value1.Y * value2.Y;
		result.Z = value1.Z * value2.Z;
	}

	public static void Negate(Vector3 value, Vector3 result) {
		result.X = -value.X;
		result.Y = -value.Y;
		result.Z = -value.Z;
	}

	/**
	 * A zero vector makes the factor infinite and every component NaN.
	 */
	public static void Normalize(Vector3 vector, Vector3 result) {
		float factor = 1.0f / (float) Math.sqrt(vector.X * vector.X + vector.Y * vector.Y + vector.Z * vector.Z);

		result.X = vector.X * factor;
		result.Y = vector.Y * factor;
		result.Z = vector.Z * factor;
	}

	/**
	 * Subtracts twice the projection onto normal; this mirrors across the plane only when normal
	 * has unit length.
	 */
	public static void Reflect(Vector3 vector, Vector3 normal, Vector3 result) {
		float dot = vector.X * normal.X + vector.Y * normal.Y + vector.Z * normal.Z;

		result.X = vector.X - 2.0f * dot * normal.X;
		result.Y = vector.Y - 2.0f * dot * normal.Y;
		result.Z = vector.Z - 2.0f * dot * normal.Z;
	}

	public static void SmoothStep(Vector3 value1, Vector3 value2, float amount, Vector3 result) {
		// amount is clamped to [0, 1] and eased with 3t² - 2t³; 0.25 becomes 0.0625 * 2.5 =
		// 0.15625.
		amount = (amount > 1.0f) ? 1.0f : ((amount < 0.0f) ? 0.0f : amount);
		amount = amount * amount * (3.0f - (2.0f * amount));

		result.X = value1.X + (value2.X - value1.X) * amount;
		result.Y = value1.Y + (value2.Y - value1.Y) * amount;
		result.Z = value1.Z + (value2.Z - value1.Z) * amount;
	}

	public static void Subtract(Vector3 value1, Vector3 value2, Vector3 result) {
		result.X = value1.X - value2.X;
		result.Y = value1.Y - value2.Y;
		result.Z = value1.Z - value2.Z;
	}

	/**
	 * Treats vector as a point (w of 1), so the translation row is added; results go to locals
	 * first so v may be vector.
	 */
	public static void Transform(Vector3 vector, Matrix4 matrix, Vector3 v) {
		float x = vector.X * matrix.M00 + vector.Y * matrix.M10 + vector.Z * matrix.M20 + matrix.M30;
		float y = vector.X * matrix.M01 + vector.Y * matrix.M11 + vector.Z * matrix.M21 + matrix.M31;
		float z = vector.X * matrix.M02 + vector.Y * matrix.M12 + vector.Z * matrix.M22 + matrix.M32;

		v.X = x;
		v.Y = y;
		v.Z = z;

	}

	/**
	 * Builds the rotation matrix terms from the quaternion's doubled components; the 1 - yy - zz
	 * style diagonal assumes a unit quaternion, and any other length also scales and skews the
	 * result.
	 */
	public static void Transform(Vector3 vector, Quaternion quaternion, Vector3 result) {
		float x, y, z, x2, y2, z2;

		x2 = quaternion.X + quaternion.X;
		y2 = quaternion.Y + quaternion.Y;
		z2 = quaternion.Z + quaternion.Z;

		float wx = quaternion.W * x2;
		float wy = quaternion.W * y2;
		float wz = quaternion.W * z2;
		float xx = quaternion.X * x2;
		float xy = quaternion.X * y2;
		float xz = quaternion.X * z2;
		float yy = quaternion.Y * y2;
		float yz = quaternion.Y * z2;
		float zz = quaternion.Z * z2;

		x = (vector.X * ((1.0f - yy) - zz)) + (vector.Y * (xy - wz)) + (vector.Z * (xz + wy));
		y = (vector.X * (xy + wz)) + (vector.Y * ((1.0f - xx) - zz)) + (vector.Z * (yz - wx));
		z = (vector.X * (xz - wy)) + (vector.Y * (yz + wx)) + (vector.Z * ((1.0f - xx) - yy));

		result.X = x;
		result.Y = y;
		result.Z = z;
	}

	public void Add(Vector3 value) {
		X += value.X;
		Y += value.Y;
		Z += value.Z;
	}

	/**
	 * Exact float comparison: 0 and -0 are equal and any NaN component makes the vectors unequal.
	 */
	public boolean Equals(Vector3 other) {
		return this.X == other.X && this.Y == other.Y && this.Z == other.Z;
	}

	public float Length() {
		return (float) Math.sqrt(X * X + Y * Y + Z * Z);
	}

	public float LengthSquared() {
		return X * X + Y * Y + Z * Z;
	}

	public void Multiply(float scaleFactor) {
		X *= scaleFactor;
		Y *= scaleFactor;
		Z *= scaleFactor;
	}

	public void Multiply(Vector3 scaleVector) {
		X *= scaleVector.X;
		Y *= scaleVector.Y;
		Z *= scaleVector.Z;
	}

	public void Set(float value) {
		X = value;
		Y = value;
		Z = value;
	}

	public void Set(float x, float y, float z) {
		X = x;
		Y = y;
		Z = z;
	}

	public void Set(Vector2 value, float z) {
		X = value.X;
		Y = value.Y;
		Z = z;
	}

	public void Set(Vector3 other) {
		X = other.X;
		Y = other.Y;
		Z = other.Z;
	}

	public void Subtract(Vector3 value) {
		X -= value.X;
		Y -= value.Y;
		Z -= value.Z;
	}
}
