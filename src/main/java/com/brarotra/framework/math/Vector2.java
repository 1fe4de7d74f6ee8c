/*
 * Mutable 2D vector. Instance methods change the vector in place, and multiply returns this so
 * calls can be chained. Static helpers either allocate a new vector or write into a
 * caller-supplied one. Its text form is "x,y": toString writes it, and set(String) and create read
 * it back.
 */
package com.brarotra.framework.math;

public final class Vector2
{
	public float X;
	public float Y;

	public Vector2()
	{
	}

	public Vector2(float x, float y)
	{
		X = x;
		Y = y;
	}

	public Vector2(Vector2 source)
	{
		X = source.X;
		Y = source.Y;
	}

	public static void RotateVector(Vector2 source, Vector2 result, float radians)
	{
		// The source is copied into result before rotating, so result may be the same object as
		// source.
		result.set(source);
		result.RotateVector(radians);
	}

	public static void RotateVector(Vector2 source, Vector2 result, float cos, float sin)
	{
		result.set(source);
		float _x = result.X * cos + result.Y * (-sin);
		float _y = result.X * sin + result.Y * cos;
		result.X = _x;
		result.Y = _y;
	}

	/**
	 * The array holds interleaved x,y pairs starting at startIndex, and length counts pairs, not
	 * floats. Each point is multiplied as a row vector, with M30/M31 as the translation, and
	 * overwritten in place. The same array is returned.
	 */
	public static float[] Transform(float[] sourceArray, Matrix4 matrix, int startIndex, int length)
	{
		for (int i = 0; i < length; ++i)
		{
			float x = sourceArray[i * 2 + startIndex];
			float y = sourceArray[i * 2 + startIndex + 1];
			sourceArray[i * 2 + startIndex] = x * matrix.M00 + y * matrix.M10 + matrix.M30;
			sourceArray[i * 2 + startIndex + 1] = x * matrix.M01 + y * matrix.M11 + matrix.M31;
		}

		return sourceArray;
	}

	public static Vector2 add(Vector2 v1, Vector2 v2)
	{
		return new Vector2(v1.X + v2.X, v1.Y + v2.Y);
	}
	
	public static Vector2 create(String s)
	{
		Vector2 vector2 = new Vector2();
		vector2.set(s);
		
		return vector2;
	}

	public static Vector2 getCenter(Vector2 v1, Vector2 v2)
	{
		return new Vector2(0.5f * (v1.X + v2.X), 0.5f * (v1.Y + v2.Y));
	}

	public static void getCenter(Vector2 v1, Vector2 v2, Vector2 out)
	{
		out.set(0.5f * (v1.X + v2.X), 0.5f * (v1.Y + v2.Y));
	}

	public static Vector2 multiply(Vector2 v1, float mult)
	{
		Vector2 v = new Vector2();
		v.set(v1);
		v.multiply(mult);
		return v;
	}

	public static Vector2 substract(Vector2 v1, Vector2 v2)
	{
		return new Vector2(v1.X - v2.X, v1.Y - v2.Y);
	}

	public void add(float x, float y)
	{
		X += x;
		Y += y;
	}

	public void add(Vector2 v2)
	{
		X += v2.X;
		Y += v2.Y;
	}

	public float dot(Vector2 v2)
	{
		return X * v2.X + Y * v2.Y;
	}

	public float getAngle()
	{
		return (float)Math.atan2(Y, X);
	}

	public float getAngleInDegree()
	{
		return MathUtils.radToDeg(getAngle());
	}

	public float getLength()
	{
		return (float)Math.sqrt(X * X + Y * Y);
	}

	public boolean isZero()
	{
		return X == 0f && Y == 0f;
	}

	public Vector2 multiply(float mult)
	{
		X *= mult;
		Y *= mult;

		return this;
	}

	/**
	 * Vectors of length 0.0001 or less are left unchanged, so the code never divides by zero. The
	 * length from before the call is returned either way.
	 */
	public float normalize()
	{
		float length = getLength();
		if (length > 0.0001f)
		{
			float invLength = 1.0f / length;
			X *= invLength;
			Y *= invLength;
		}

		return length;
	}

	public void revert()
	{
		X = -X;
		Y = -Y;
	}

	public void RotateVector(float radians)
	{
		RotateVector((float)Math.cos(radians), (float)Math.sin(radians));
	}

	/**
	 * This applies the standard counter-clockwise rotation matrix using a precomputed cos/sin. For
	 * example, (1,0) with cos 0 and sin 1 becomes (0,1). Temporaries are used so the new X does
	 * not feed into the new Y.
	 */
	public void RotateVector(float cos, float sin)
	{
		float _x = X * cos + Y * (-sin);
		float _y = X * sin + Y * cos;
		X = _x;
		Y = _y;
	}

	public void set(float x, float y)
	{
		X = x;
		Y = y;
	}

	public void set(Vector2 v2)
	{
		X = v2.X;
		Y = v2.Y;
	}
	
	public void set(String s)
	{
		// The string is split at the first comma. Without a comma, index is -1 and substring
		// throws. Text that does not parse as a float makes parseFloat throw.
		int index = s.indexOf(',');
		X = Float.parseFloat(s.substring(0, index));
		Y = Float.parseFloat(s.substring(index + 1, s.length()));
	}

	public void setZero()
	{
		X = Y = 0f;
	}

	public void substract(float x, float y)
	{
		X -= x;
		Y -= y;
	}

	public void substract(Vector2 v2)
	{
		X -= v2.X;
		Y -= v2.Y;
	}

	@Override
	public String toString()
	{
		return X + "," + Y;
	}
}
