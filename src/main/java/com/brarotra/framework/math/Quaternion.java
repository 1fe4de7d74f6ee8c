/*
 * Quaternion arithmetic for rotations, kept as four public float components with W as the scalar
 * part. Nearly every operation is static and writes into a caller-supplied result instead of
 * allocating, so one instance can be reused; createIndentity is the only method that returns a new
 * object. The builders turn an axis-angle, a rotation matrix or yaw/pitch/roll angles into a
 * quaternion, and Multiply, Divide, Inverse, Lerp and Slerp combine them. In every method that
 * takes quaternion operands, result may be one of those operands, because each output component
 * only uses input values read before they are overwritten.
 */
package com.brarotra.framework.math;

public class Quaternion
{
	public float X;
	
	public float Y;
	
	public float Z;

	public float W;

	public Quaternion()
	{
	}

	public Quaternion(float x, float y, float z, float w)
	{
		this.X = x;
		this.Y = y;
		this.Z = z;
		this.W = w;
	}

	public Quaternion(Vector3 value, float w)
	{
		this.X = value.X;
		this.Y = value.Y;
		this.Z = value.Z;
		this.W = w;
	}

	public static void Add(Quaternion q1, Quaternion q2, Quaternion result)
	{
		result.X = q1.X + q2.X;
		result.Y = q1.Y + q2.Y;
		result.Z = q1.Z + q2.Z;
		result.W = q1.W + q2.W;
	}

	public static void Conjugate(Quaternion value, Quaternion result)
	{
		result.X = -value.X;
		result.Y = -value.Y;
		result.Z = -value.Z;
		result.W = value.W;
	}

	/**
	 * The quaternion holds half the angle, so the angle is halved first. The axis is not
	 * normalized here, so it must be unit length to get a unit quaternion. For example, axis
	 * (0,0,1) with angle PI gives sin 1 and cos about 0, which is (0,0,1,~0).
	 */
	public static void CreateFromAxisAngle(Vector3 axis, float angle, Quaternion result)
	{
		angle *= 0.5F;
		float sin = (float)Math.sin(angle);
		float cos = (float)Math.cos(angle);

		result.X = axis.X * sin;
		result.Y = axis.Y * sin;
		result.Z = axis.Z * sin;
		result.W = cos;
	}

	/**
	 * The trace branch is tried first, then the branch for the largest diagonal entry, so the
	 * square root is taken of a large value and the later division by it stays stable. For
	 * example, the identity matrix has trace 3, so sqrt(4)=2 and W=1, and the off-diagonal
	 * differences are 0, which gives (0,0,0,1).
	 */
	public static void CreateFromRotationMatrix(Matrix4 matrix, Quaternion result)
	{
		float sqrt = 0.0f;
		float half = 0.0f;
		float trace = matrix.M00 + matrix.M11 + matrix.M22;

		if (trace > 0.0f)
		{
			sqrt = (float)Math.sqrt(trace + 1.0f);
			result.W = sqrt * 0.5f;
			// The value is reused as 0.25/W-scale reciprocal, so each off-diagonal difference
			// needs one multiply.
			sqrt = 0.5f / sqrt;

			result.X = (matrix.M12 - matrix.M21) * sqrt;
			result.Y = (matrix.M20 - matrix.M02) * sqrt;
			result.Z = (matrix.M01 - matrix.M10) * sqrt;

			return;
		}

		if ((matrix.M00 >= matrix.M11) && (matrix.M00 >= matrix.M22))
		{
			sqrt = (float)Math.sqrt(1.0f + matrix.M00 - matrix.M11 - matrix.M22);
			half = 0.5f / sqrt;

			result.X = 0.5f * sqrt;
			result.Y = (matrix.M01 + matrix.M10) * half;
			result.Z = (matrix.M02 + matrix.M20) * half;
			result.W = (matrix.M12 - matrix.M21) * half;

			return;
		}

		if (matrix.M11 > matrix.M22)
		{
			sqrt = (float)Math.sqrt(1.0f + matrix.M11 - matrix.M00 - matrix.M22);
			half = 0.5f / sqrt;

			result.X = (matrix.M10 + matrix.M01) * half;
			result.Y = 0.5f * sqrt;
			result.Z = (matrix.M21 + matrix.M12) * half;
			result.W = (matrix.M20 - matrix.M02) * half;

			return;
		}

		sqrt = (float)Math.sqrt(1.0f + matrix.M22 - matrix.M00 - matrix.M11);
		half = 0.5f / sqrt;

		result.X = (matrix.M20 + matrix.M02) * half;
		result.Y = (matrix.M21 + matrix.M12) * half;
		result.Z = 0.5f * sqrt;
		result.W = (matrix.M01 - matrix.M10) * half;
	}

	/**
	 * Each angle is halved before sin/cos, as the half-angle form of a quaternion requires. The
	 * product is normalized in place to remove float drift.
	 */
	public static void CreateFromYawPitchRoll(float yaw, float pitch, float roll, Quaternion result)
	{
		float sroll = (float)Math.sin(roll * 0.5f);
		float croll = (float)Math.cos(roll * 0.5f);

		float spitch = (float)Math.sin(pitch * 0.5f);
		float cpitch = (float)Math.cos(pitch * 0.5f);

		float syaw = (float)Math.sin(yaw * 0.5f);
		float cyaw = (float)Math.cos(yaw * 0.5f);

		result.X = (cyaw * cpitch * sroll) - (syaw * spitch * croll);
		result.Y = (cyaw * spitch * croll) + (syaw * cpitch * sroll);
		result.Z = (syaw * cpitch * croll) - (cyaw * spitch * sroll);
		result.W = (cyaw * cpitch * croll) + (syaw * spitch * sroll);

		Quaternion.Normalize(result, result);
	}

	public static void CreateFromYawPitchRoll(Vector3 angles, Quaternion result)
	{
		// The vector is read as X=roll, Y=pitch, Z=yaw.
		CreateFromYawPitchRoll(angles.Z, angles.Y, angles.X, result);
	}

	public static Quaternion createIndentity()
	{
		return new Quaternion(0, 0, 0, 1f);
	}

	/**
	 * q1 is multiplied by the inverse of q2, worked out inline as the conjugate of q2 scaled by
	 * 1/|q2|². A zero q2 makes s infinite and the result non-finite. Every operand is copied into
	 * a local before result is written, which lets result alias either input.
	 */
	public static void Divide(Quaternion q1, Quaternion q2, Quaternion result)
	{
		float x = q1.X;
		float y = q1.Y;
		float z = q1.Z;
		float w = q1.W;

		float s = 1.0f / ((q2.X * q2.X) + (q2.Y * q2.Y) + (q2.Z * q2.Z) + (q2.W * q2.W));
		float _x = -q2.X * s;
		float _y = -q2.Y * s;
		float _z = -q2.Z * s;
		float _w = q2.W * s;

		result.X = (x * _w + _x * w + (y * _z - z * _y));
		result.Y = (y * _w + _y * w + (z * _x - x * _z));
		result.Z = (z * _w + _z * w + (x * _y - y * _x));
		result.W = (w * _w - (x * _x + y * _y + z * _z));
	}

	public static float Dot(Quaternion q1, Quaternion q2)
	{
		return (q1.X * q2.X) + (q1.Y * q2.Y) + (q1.Z * q2.Z) + (q1.W * q2.W);
	}

	/**
	 * Components are compared exactly with ==, so values that differ only by rounding are unequal
	 * and a NaN component never matches.
	 */
	public boolean Equals(Quaternion q)
	{
		return X == q.X && Y == q.Y && Z == q.Z && W == q.W;
	}

	public static void Inverse(Quaternion value, Quaternion result)
	{
		// The inverse is the conjugate divided by the squared length, so for a unit quaternion it
		// equals Conjugate.
		float s = 1.0f / ((value.X * value.X) + (value.Y * value.Y) + (value.Z * value.Z) + (value.W * value.W));
		result.X = -value.X * s;
		result.Y = -value.Y * s;
		result.Z = -value.Z * s;
		result.W = value.W * s;
	}

	public float Length()
	{
		return (float)Math.sqrt((X * X) + (Y * Y) + (Z * Z) + (W * W));
	}

	public float LengthSquared()
	{
		return (X * X) + (Y * Y) + (Z * Z) + (W * W);
	}

	public static void Lerp(Quaternion quaternion1, Quaternion quaternion2, float amount, Quaternion result)
	{
		float inv = 1.0f - amount;
		// q and -q stand for the same rotation. When the dot product is negative, q2 is subtracted
		// so the blend takes the shorter way round.
		if (Quaternion.Dot(quaternion1, quaternion2) >= 0.0f)
		{
			result.X = (inv * quaternion1.X) + (amount * quaternion2.X);
			result.Y = (inv * quaternion1.Y) + (amount * quaternion2.Y);
			result.Z = (inv * quaternion1.Z) + (amount * quaternion2.Z);
			result.W = (inv * quaternion1.W) + (amount * quaternion2.W);
		}
		else
		{
			result.X = (inv * quaternion1.X) - (amount * quaternion2.X);
			result.Y = (inv * quaternion1.Y) - (amount * quaternion2.Y);
			result.Z = (inv * quaternion1.Z) - (amount * quaternion2.Z);
			result.W = (inv * quaternion1.W) - (amount * quaternion2.W);
		}
		// The blended value is shorter than unit length, so it is renormalized. When amount is 0
		// the result is quaternion1 made unit length.
		float length = 1.0f / (float)Math.sqrt((result.X * result.X) + (result.Y * result.Y) + (result.Z * result.Z) + (result.W * result.W));

		result.X *= length;
		result.Y *= length;
		result.Z *= length;
		result.W *= length;
	}

	public static void Multiply(Quaternion quaternion1, float scaleFactor, Quaternion result)
	{
		result.X = quaternion1.X * scaleFactor;
		result.Y = quaternion1.Y * scaleFactor;
		result.Z = quaternion1.Z * scaleFactor;
		result.W = quaternion1.W * scaleFactor;
	}

	/**
	 * This is the Hamilton product q1*q2. It does not commute, so swapping the operands gives a
	 * different rotation.
	 */
	public static void Multiply(Quaternion q1, Quaternion q2, Quaternion result)
	{
		float x = q1.X;
		float y = q1.Y;
		float z = q1.Z;
		float w = q1.W;

		float _x = q2.X;
		float _y = q2.Y;
		float _z = q2.Z;
		float _w = q2.W;

		result.X = (x * _w + _x * w + (y * _z - z * _y));
		result.Y = (y * _w + _y * w + (z * _x - x * _z));
		result.Z = (z * _w + _z * w + (x * _y - y * _x));
		result.W = (w * _w - (x * _x + y * _y + z * _z));
	}

	public static void Negate(Quaternion value, Quaternion result)
	{
		result.X = -value.X;
		result.Y = -value.Y;
		result.Z = -value.Z;
		result.W = -value.W;
	}

	public static void Normalize(Quaternion value, Quaternion result)
	{
		// A zero-length input makes this reciprocal infinite, and every component becomes NaN or
		// infinite.
		float sqrt = 1.0f / (float)Math.sqrt((value.X * value.X) + (value.Y * value.Y) + (value.Z * value.Z) + (value.W * value.W));

		result.X = value.X * sqrt;
		result.Y = value.Y * sqrt;
		result.Z = value.Z * sqrt;
		result.W = value.W * sqrt;
	}

	public void set(Quaternion quaternion)
	{
		this.X = quaternion.X;
		this.Y = quaternion.Y;
		this.Z = quaternion.Z;
		this.W = quaternion.W;
	}

	public static void Slerp(Quaternion quaternion1, Quaternion quaternion2, float amount, Quaternion result)
	{
		float opposite;
		float inverse;
		float dot = Quaternion.Dot(quaternion1, quaternion2);

		boolean negate = false;
		if (dot < 0.0f)
		{
			negate = true;
			dot = -dot;
		}

		// When the inputs are almost parallel, sin(angle) is close to zero. Plain linear weights
		// are used there so the code never divides by it.
		if (dot > 0.999999f)
		{
			inverse = 1.0f - amount;
			opposite = negate ? -amount : amount;
		}
		else
		{
			// angle is acos(dot), and invSin is 1 over its sine.
			float angle = (float)Math.acos(dot);
			float invSin = (float)(1.0 / Math.sin(angle));

			// The weights are sin((1-t)θ)/sinθ and sin(tθ)/sinθ. For example, dot 0 gives θ=PI/2,
			// and with t=0.5 both weights are sin(PI/4), about 0.707. The sign of the second
			// weight is flipped when the dot product was negated, which keeps the shorter path.
			inverse = (float)Math.sin((1.0f - amount) * angle) * invSin;
			opposite = negate ? (float)-Math.sin(amount * angle) * invSin : (float)Math.sin(amount * angle) * invSin;
		}

		result.X = (inverse * quaternion1.X) + (opposite * quaternion2.X);
		result.Y = (inverse * quaternion1.Y) + (opposite * quaternion2.Y);
		result.Z = (inverse * quaternion1.Z) + (opposite * quaternion2.Z);
		result.W = (inverse * quaternion1.W) + (opposite * quaternion2.W);
	}

	public static void Subtract(Quaternion quaternion1, Quaternion quaternion2, Quaternion result)
	{
		result.X = quaternion1.X - quaternion2.X;
		result.Y = quaternion1.Y - quaternion2.Y;
		result.Z = quaternion1.Z - quaternion2.Z;
		result.W = quaternion1.W - quaternion2.W;
	}
}
