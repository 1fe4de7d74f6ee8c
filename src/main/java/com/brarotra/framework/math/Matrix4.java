/*
 * Holds a mutable 4x4 float matrix for 3D transforms as sixteen public fields, where a point is a
 * row vector multiplied on the left, so translation sits in the bottom row. Nearly every operation
 * is static and writes into a caller-supplied result matrix, which it also returns so calls can be
 * chained without allocating. Among the static methods, only createIndentity and
 * CreateFromYawPitchRoll allocate. Each static method reads its inputs before or while writing the
 * same element, so result may be one of the input matrices. The instance methods read and write
 * the fields directly, and Set(Quaternion) reuses CreateFromQuaternion with this matrix as the
 * result.
 */
package com.brarotra.framework.math;

public class Matrix4 {
    /**
     * Fields are named M<row><column>. Rows and columns 0-2 hold the linear part (rotation and
     * scale), M30..M32 hold the translation, and the builders below always leave column 3 as
     * 0,0,0,1.
     */
    public float M00, M01, M02, M03;
    public float M10, M11, M12, M13;
    public float M20, M21, M22, M23;
    public float M30, M31, M32, M33;

    /**
     * Java zero-initializes the fields, so this gives the zero matrix, not the identity; use
     * createIndentity when an identity is needed.
     */
    public Matrix4() {
    }

    /**
     * Arguments are in row-major order, so reading them as four lines of four shows the matrix as
     * laid out; v01 is row 0, column 1.
     */
    public Matrix4(float v00, float v01, float v02, float v03, float v10, float v11, float v12, float v13, float v20, float v21, float v22, float v23, float v30, float v31, float v32, float v33) {
        M00 = v00; M01 = v01; M02 = v02; M03 = v03;
        M10 = v10; M11 = v11; M12 = v12; M13 = v13;
        M20 = v20; M21 = v21; M22 = v22; M23 = v23;
        M30 = v30; M31 = v31; M32 = v32; M33 = v33;
    }

    /**
     * Element-wise sum; each output element depends only on the same element of the inputs, so
     * result may be left or right.
     */
    public static Matrix4 Add(Matrix4 left, Matrix4 right, Matrix4 result) {
        result.M00 = left.M00 + right.M00;
        result.M01 = left.M01 + right.M01;
        result.M02 = left.M02 + right.M02;
        result.M03 = left.M03 + right.M03;
        result.M10 = left.M10 + right.M10;
        result.M11 = left.M11 + right.M11;
        result.M12 = left.M12 + right.M12;
        result.M13 = left.M13 + right.M13;
        result.M20 = left.M20 + right.M20;
        result.M21 = left.M21 + right.M21;
        result.M22 = left.M22 + right.M22;
        result.M23 = left.M23 + right.M23;
        result.M30 = left.M30 + right.M30;
        result.M31 = left.M31 + right.M31;
        result.M32 = left.M32 + right.M32;
        result.M33 = left.M33 + right.M33;
        return result;
    }

    /**
     * Builds a rotation of angle radians about axis using the Rodrigues form c*I + (1-c)*a*aT plus
     * a sine term, transposed for row vectors. The formula assumes a unit-length axis; otherwise
     * the upper 3x3 is not a pure rotation. Example: axis (0,0,1) gives xx=yy=xy=xz=yz=0 and zz=1,
     * so M00=c, M01=s, M10=-s, M11=c and M22=1, the same matrix CreateRotationZ builds.
     */
    public static Matrix4 CreateFromAxisAngle(Vector3 axis, float angle, Matrix4 result) {
        float x = axis.X;
        float y = axis.Y;
        float z = axis.Z;
        float s = (float) Math.sin(angle);
        float c = (float) Math.cos(angle);
        float xx = x * x;
        float yy = y * y;
        float zz = z * z;
        float xy = x * y;
        float xz = x * z;
        float yz = y * z;

        // Diagonal entries expand to c + xx*(1-c); each off-diagonal pair shares the (1-c) product
        // term and differs only in the sign of the sine term.
        result.M00 = (1f - xx) * c + xx;
        result.M01 = xy - c * xy + s * z;
        result.M02 = xz - c * xz - s * y;
        result.M03 = 0f;

        result.M10 = xy - c * xy - s * z;
        result.M11 = (1f - yy) * c + yy;
        result.M12 = yz - c * yz + s * x;
        result.M13 = 0f;

        result.M20 = xz - c * xz + s * y;
        result.M21 = yz - c * yz - s * x;
        result.M22 = (1f - zz) * c + zz;
        result.M23 = 0f;

        result.M30 = 0f;
        result.M31 = 0f;
        result.M32 = 0f;
        result.M33 = 1f;

        return result;
    }

    /**
     * Converts a quaternion to a rotation matrix, assuming unit length; a non-unit quaternion also
     * scales. Example: (0,0,0,1) yields the identity. (0,0,sin(t/2),cos(t/2)) gives M00 = 1 -
     * 2sin^2(t/2) = cos t and M01 = 2*sin(t/2)*cos(t/2) = sin t, matching CreateRotationZ(t).
     */
    public static Matrix4 CreateFromQuaternion(Quaternion quaternion, Matrix4 result) {
        float xx = quaternion.X * quaternion.X;
        float yy = quaternion.Y * quaternion.Y;
        float zz = quaternion.Z * quaternion.Z;

        float xy = quaternion.X * quaternion.Y;
        float zw = quaternion.Z * quaternion.W;
        float zx = quaternion.Z * quaternion.X;
        float yw = quaternion.Y * quaternion.W;
        float yz = quaternion.Y * quaternion.Z;
        float xw = quaternion.X * quaternion.W;

        result.M00 = 1f - (yy + zz) * 2f;
        result.M01 = (xy + zw) * 2f;
        result.M02 = (zx - yw) * 2f;
        result.M03 = 0f;

        result.M10 = (xy - zw) * 2f;
        result.M11 = 1f - (zz + xx) * 2f;
        result.M12 = (yz + xw) * 2f;
        result.M13 = 0f;

        result.M20 = (zx + yw) * 2f;
        result.M21 = (yz - xw) * 2f;
        result.M22 = 1f - (yy + xx) * 2f;
        result.M23 = 0f;

        result.M30 = 0f;
        result.M31 = 0f;
        result.M32 = 0f;
        result.M33 = 1f;

        return result;
    }

    /**
     * Allocates a temporary Quaternion on every call, fills it from the vector with
     * Quaternion.CreateFromYawPitchRoll, then converts it, so the vector's component order is the
     * one that method reads.
     */
    public static Matrix4 CreateFromYawPitchRoll(Vector3 yawPitchRoll, Matrix4 result) {
        Quaternion quaternion = new Quaternion();
        Quaternion.CreateFromYawPitchRoll(yawPitchRoll, quaternion);
        return CreateFromQuaternion(quaternion, result);
    }

    /**
     * Returns a new instance on each call, so callers may mutate it freely.
     */
    public static Matrix4 createIndentity() {
        return new Matrix4(1, 0, 0, 0,
                            0, 1, 0, 0,
                            0, 0, 1, 0,
                            0, 0, 0, 1);
    }

    /**
     * For a row vector, (0,1,0) maps to (0,c,s), so a positive angle turns +Y toward +Z. Example:
     * angle pi/2 gives c=0, s=1, and (0,1,0) becomes (0,0,1).
     */
    public static Matrix4 CreateRotationX(float angle, Matrix4 result) {
        float c = (float) Math.cos(angle);
        float s = (float) Math.sin(angle);

        result.M00 = 1f;
        result.M01 = 0f;
        result.M02 = 0f;
        result.M03 = 0f;
        result.M10 = 0f;
        result.M11 = c;
        result.M12 = s;
        result.M13 = 0f;
        result.M20 = 0f;
        result.M21 = -s;
        result.M22 = c;
        result.M23 = 0f;
        result.M30 = 0f;
        result.M31 = 0f;
        result.M32 = 0f;
        result.M33 = 1f;
        return result;
    }

    /**
     * (1,0,0) maps to (c,0,-s), so angle pi/2 turns +X to -Z; the signs are mirrored compared with
     * the X and Z rotations.
     */
    public static Matrix4 CreateRotationY(float angle, Matrix4 result) {
        float c = (float) Math.cos(angle);
        float s = (float) Math.sin(angle);

        result.M00 = c;
        result.M01 = 0f;
        result.M02 = -s;
        result.M03 = 0f;
        result.M10 = 0f;
        result.M11 = 1f;
        result.M12 = 0f;
        result.M13 = 0f;
        result.M20 = s;
        result.M21 = 0f;
        result.M22 = c;
        result.M23 = 0f;
        result.M30 = 0f;
        result.M31 = 0f;
        result.M32 = 0f;
        result.M33 = 1f;
        return result;
    }

    /**
     * (1,0,0) maps to (c,s,0), so angle pi/2 turns +X to +Y.
     */
    public static Matrix4 CreateRotationZ(float angle, Matrix4 result) {
        float c = (float) Math.cos(angle);
        float s = (float) Math.sin(angle);

        result.M00 = c;
        result.M01 = s;
        result.M02 = 0f;
        result.M03 = 0f;
        result.M10 = -s;
        result.M11 = c;
        result.M12 = 0f;
        result.M13 = 0f;
        result.M20 = 0f;
        result.M21 = 0f;
        result.M22 = 1f;
        result.M23 = 0f;
        result.M30 = 0f;
        result.M31 = 0f;
        result.M32 = 0f;
        result.M33 = 1f;

        return result;
    }

    /**
     * Puts the factors on the diagonal; a zero factor makes the matrix singular, and Invert then
     * produces non-finite values.
     */
    public static Matrix4 CreateScale(float x, float y, float z, Matrix4 result) {
        result.M00 = x;
        result.M01 = 0f;
        result.M02 = 0f;
        result.M03 = 0f;
        result.M10 = 0f;
        result.M11 = y;
        result.M12 = 0f;
        result.M13 = 0f;
        result.M20 = 0f;
        result.M21 = 0f;
        result.M22 = z;
        result.M23 = 0f;
        result.M30 = 0f;
        result.M31 = 0f;
        result.M32 = 0f;
        result.M33 = 1f;
        return result;
    }

    /**
     * Same matrix as the float overload, with the factors read from the vector's X, Y and Z.
     */
    public static Matrix4 CreateScale(Vector3 scales, Matrix4 result) {
        float x = scales.X;
        float y = scales.Y;
        float z = scales.Z;
        result.M00 = x;
        result.M01 = 0f;
        result.M02 = 0f;
        result.M03 = 0f;
        result.M10 = 0f;
        result.M11 = y;
        result.M12 = 0f;
        result.M13 = 0f;
        result.M20 = 0f;
        result.M21 = 0f;
        result.M22 = z;
        result.M23 = 0f;
        result.M30 = 0f;
        result.M31 = 0f;
        result.M32 = 0f;
        result.M33 = 1f;
        return result;
    }

    /**
     * Translation goes in row 3, so a point (1,2,3,1) with x=10 maps to (11,2,3,1), while a
     * direction with w=0 is unchanged.
     */
    public static Matrix4 CreateTranslation(float x, float y, float z, Matrix4 result) {
        result.M00 = 1f;
        result.M01 = 0f;
        result.M02 = 0f;
        result.M03 = 0f;
        result.M10 = 0f;
        result.M11 = 1f;
        result.M12 = 0f;
        result.M13 = 0f;
        result.M20 = 0f;
        result.M21 = 0f;
        result.M22 = 1f;
        result.M23 = 0f;
        result.M30 = x;
        result.M31 = y;
        result.M32 = z;
        result.M33 = 1f;

        return result;
    }

    /**
     * Same matrix as the float overload, with the offsets taken from the vector.
     */
    public static Matrix4 CreateTranslation(Vector3 translation, Matrix4 result) {
        result.M00 = 1f;
        result.M01 = 0f;
        result.M02 = 0f;
        result.M03 = 0f;
        result.M10 = 0f;
        result.M11 = 1f;
        result.M12 = 0f;
        result.M13 = 0f;
        result.M20 = 0f;
        result.M21 = 0f;
        result.M22 = 1f;
        result.M23 = 0f;
        result.M30 = translation.X;
        result.M31 = translation.Y;
        result.M32 = translation.Z;
        result.M33 = 1f;

        return result;
    }

    /**
     * Multiplies by one reciprocal instead of doing sixteen divisions, so rounding can differ
     * slightly from true division. A zero divider makes inv Infinity: nonzero entries become
     * infinite and zero entries become NaN.
     */
    public static Matrix4 Divide(Matrix4 matrix, float divider, Matrix4 result) {
        float inv = 1f / divider;
        result.M00 = matrix.M00 * inv;
        result.M01 = matrix.M01 * inv;
        result.M02 = matrix.M02 * inv;
        result.M03 = matrix.M03 * inv;
        result.M10 = matrix.M10 * inv;
        result.M11 = matrix.M11 * inv;
        result.M12 = matrix.M12 * inv;
        result.M13 = matrix.M13 * inv;
        result.M20 = matrix.M20 * inv;
        result.M21 = matrix.M21 * inv;
        result.M22 = matrix.M22 * inv;
        result.M23 = matrix.M23 * inv;
        result.M30 = matrix.M30 * inv;
        result.M31 = matrix.M31 * inv;
        result.M32 = matrix.M32 * inv;
        result.M33 = matrix.M33 * inv;

        return result;
    }

    /**
     * Element-wise quotient, not a multiplication by the inverse. Any zero element in right gives
     * Infinity or NaN; dividing by the identity, for example, turns each zero off-diagonal entry
     * into 0/0 = NaN.
     */
    public static Matrix4 Divide(Matrix4 left, Matrix4 right, Matrix4 result) {
        result.M00 = left.M00 / right.M00;
        result.M01 = left.M01 / right.M01;
        result.M02 = left.M02 / right.M02;
        result.M03 = left.M03 / right.M03;
        result.M10 = left.M10 / right.M10;
        result.M11 = left.M11 / right.M11;
        result.M12 = left.M12 / right.M12;
        result.M13 = left.M13 / right.M13;
        result.M20 = left.M20 / right.M20;
        result.M21 = left.M21 / right.M21;
        result.M22 = left.M22 / right.M22;
        result.M23 = left.M23 / right.M23;
        result.M30 = left.M30 / right.M30;
        result.M31 = left.M31 / right.M31;
        result.M32 = left.M32 / right.M32;
        result.M33 = left.M33 / right.M33;
        return result;
    }


    /**
     * Computes the inverse as adjugate times 1/determinant by cofactor expansion. Copying the
     * inputs to locals first lets result be the same object as matrix.
     */
    public static Matrix4 Invert(Matrix4 matrix, Matrix4 result) {
        float m00 = matrix.M00;
        float m01 = matrix.M01;
        float m02 = matrix.M02;
        float m03 = matrix.M03;
        float m10 = matrix.M10;
        float m11 = matrix.M11;
        float m12 = matrix.M12;
        float m13 = matrix.M13;
        float m20 = matrix.M20;
        float m21 = matrix.M21;
        float m22 = matrix.M22;
        float m23 = matrix.M23;
        float m30 = matrix.M30;
        float m31 = matrix.M31;
        float m32 = matrix.M32;
        float m33 = matrix.M33;

        // a0..a5 are the six 2x2 minors of rows 2 and 3; they are reused for both the determinant
        // and the first two columns of the result.
        float a0 = m22 * m33 - m23 * m32;
        float a1 = m21 * m33 - m23 * m31;
        float a2 = m21 * m32 - m22 * m31;
        float a3 = m20 * m33 - m23 * m30;
        float a4 = m20 * m32 - m22 * m30;
        float a5 = m20 * m31 - m21 * m30;

        // b0..b3 are the signed cofactors of row 0. They become column 0 of the inverse and,
        // weighted by row 0, give the determinant.
        float b0 = m11 * a0 - m12 * a1 + m13 * a2;
        float b1 = -(m10 * a0 - m12 * a3 + m13 * a4);
        float b2 = m10 * a1 - m11 * a3 + m13 * a5;
        float b3 = -(m10 * a2 - m11 * a4 + m12 * a5);
        // det holds the reciprocal of the determinant. A singular input makes it Infinity, and the
        // result fills with Infinity or NaN without any exception. Example: CreateScale(2,4,8)
        // gives a0=8, b0=4*8=32 and det=1/(2*32)=1/64, so M00 = 32/64 = 0.5.
        float det = 1f / (m00 * b0 + m01 * b1 + m02 * b2 + m03 * b3);
        result.M00 = b0 * det;
        result.M10 = b1 * det;
        result.M20 = b2 * det;
        result.M30 = b3 * det;
        result.M01 = -(m01 * a0 - m02 * a1 + m03 * a2) * det;
        result.M11 = (m00 * a0 - m02 * a3 + m03 * a4) * det;
        result.M21 = -(m00 * a1 - m01 * a3 + m03 * a5) * det;
        result.M31 = (m00 * a2 - m01 * a4 + m02 * a5) * det;
        // Minors are rebuilt from rows 1 and 3 to produce column 2 of the inverse.
        a0 = m12 * m33 - m13 * m32;
        a1 = m11 * m33 - m13 * m31;
        a2 = m11 * m32 - m12 * m31;
        a3 = m10 * m33 - m13 * m30;
        a4 = m10 * m32 - m12 * m30;
        a5 = m10 * m31 - m11 * m30;
        result.M02 = (m01 * a0 - m02 * a1 + m03 * a2) * det;
        result.M12 = -(m00 * a0 - m02 * a3 + m03 * a4) * det;
        result.M22 = (m00 * a1 - m01 * a3 + m03 * a5) * det;
        result.M32 = -(m00 * a2 - m01 * a4 + m02 * a5) * det;
        // Finally minors from rows 1 and 2 yield column 3 of the inverse.
        a0 = m12 * m23 - m13 * m22;
        a1 = m11 * m23 - m13 * m21;
        a2 = m11 * m22 - m12 * m21;
        a3 = m10 * m23 - m13 * m20;
        a4 = m10 * m22 - m12 * m20;
        a5 = m10 * m21 - m11 * m20;
        result.M03 = -(m01 * a0 - m02 * a1 + m03 * a2) * det;
        result.M13 = (m00 * a0 - m02 * a3 + m03 * a4) * det;
        result.M23 = -(m00 * a1 - m01 * a3 + m03 * a5) * det;
        result.M33 = (m00 * a2 - m01 * a4 + m02 * a5) * det;

        return result;
    }

    /**
     * Element-wise blend: 0 returns from, 1 returns to, and the amount is not clamped, so values
     * outside 0..1 extrapolate. Blending two rotations this way need not produce a pure rotation.
     */
    public static Matrix4 Lerp(Matrix4 from, Matrix4 to, float amount, Matrix4 result) {
        result.M00 = from.M00 + (to.M00 - from.M00) * amount;
        result.M01 = from.M01 + (to.M01 - from.M01) * amount;
        result.M02 = from.M02 + (to.M02 - from.M02) * amount;
        result.M03 = from.M03 + (to.M03 - from.M03) * amount;
        result.M10 = from.M10 + (to.M10 - from.M10) * amount;
        result.M11 = from.M11 + (to.M11 - from.M11) * amount;
        result.M12 = from.M12 + (to.M12 - from.M12) * amount;
        result.M13 = from.M13 + (to.M13 - from.M13) * amount;
        result.M20 = from.M20 + (to.M20 - from.M20) * amount;
        result.M21 = from.M21 + (to.M21 - from.M21) * amount;
        result.M22 = from.M22 + (to.M22 - from.M22) * amount;
        result.M23 = from.M23 + (to.M23 - from.M23) * amount;
        result.M30 = from.M30 + (to.M30 - from.M30) * amount;
        result.M31 = from.M31 + (to.M31 - from.M31) * amount;
        result.M32 = from.M32 + (to.M32 - from.M32) * amount;
        result.M33 = from.M33 + (to.M33 - from.M33) * amount;
        return result;
    }

    /**
     * Scales all sixteen elements, including the translation row and M33.
     */
    public static Matrix4 Multiply(Matrix4 matrix, float factor, Matrix4 result) {
        result.M00 = matrix.M00 * factor;
        result.M01 = matrix.M01 * factor;
        result.M02 = matrix.M02 * factor;
        result.M03 = matrix.M03 * factor;
        result.M10 = matrix.M10 * factor;
        result.M11 = matrix.M11 * factor;
        result.M12 = matrix.M12 * factor;
        result.M13 = matrix.M13 * factor;
        result.M20 = matrix.M20 * factor;
        result.M21 = matrix.M21 * factor;
        result.M22 = matrix.M22 * factor;
        result.M23 = matrix.M23 * factor;
        result.M30 = matrix.M30 * factor;
        result.M31 = matrix.M31 * factor;
        result.M32 = matrix.M32 * factor;
        result.M33 = matrix.M33 * factor;
        return result;
    }

    /**
     * Standard product: result[i][j] is row i of left dotted with column j of right. With row
     * vectors, left's transform is applied first. Example: Multiply(scale 2, translation 10 on X)
     * sends (1,0,0) to 2 then 12; swapping the operands gives 11 then 22.
     */
    public static Matrix4 Multiply(Matrix4 left, Matrix4 right, Matrix4 result) {
        float v00 = left.M00 * right.M00 + left.M01 * right.M10 + left.M02 * right.M20 + left.M03 * right.M30;
        float v01 = left.M00 * right.M01 + left.M01 * right.M11 + left.M02 * right.M21 + left.M03 * right.M31;
        float v02 = left.M00 * right.M02 + left.M01 * right.M12 + left.M02 * right.M22 + left.M03 * right.M32;
        float v03 = left.M00 * right.M03 + left.M01 * right.M13 + left.M02 * right.M23 + left.M03 * right.M33;

        float v10 = left.M10 * right.M00 + left.M11 * right.M10 + left.M12 * right.M20 + left.M13 * right.M30;
        float v11 = left.M10 * right.M01 + left.M11 * right.M11 + left.M12 * right.M21 + left.M13 * right.M31;
        float v12 = left.M10 * right.M02 + left.M11 * right.M12 + left.M12 * right.M22 + left.M13 * right.M32;
        float v13 = left.M10 * right.M03 + left.M11 * right.M13 + left.M12 * right.M23 + left.M13 * right.M33;

        float v20 = left.M20 * right.M00 + left.M21 * right.M10 + left.M22 * right.M20 + left.M23 * right.M30;
        float v21 = left.M20 * right.M01 + left.M21 * right.M11 + left.M22 * right.M21 + left.M23 * right.M31;
        float v22 = left.M20 * right.M02 + left.M21 * right.M12 + left.M22 * right.M22 + left.M23 * right.M32;
        float v23 = left.M20 * right.M03 + left.M21 * right.M13 + left.M22 * right.M23 + left.M23 * right.M33;

        float v30 = left.M30 * right.M00 + left.M31 * right.M10 + left.M32 * right.M20 + left.M33 * right.M30;
        float v31 = left.M30 * right.M01 + left.M31 * right.M11 + left.M32 * right.M21 + left.M33 * right.M31;
        float v32 = left.M30 * right.M02 + left.M31 * right.M12 + left.M32 * right.M22 + left.M33 * right.M32;
        float v33 = left.M30 * right.M03 + left.M31 * right.M13 + left.M32 * right.M23 + left.M33 * right.M33;

        // All sixteen values are computed before any are written, so result may alias left or
        // right.
        result.M00 = v00; result.M01 = v01; result.M02 = v02; result.M03 = v03;
        result.M10 = v10; result.M11 = v11; result.M12 = v12; result.M13 = v13;
        result.M20 = v20; result.M21 = v21; result.M22 = v22; result.M23 = v23;
        result.M30 = v30; result.M31 = v31; result.M32 = v32; result.M33 = v33;
        return result;
    }

    public static Matrix4 Negate(Matrix4 matrix, Matrix4 result) {
        result.M00 = -matrix.M00;
        result.M01 = -matrix.M01;
        result.M02 = -matrix.M02;
        result.M03 = -matrix.M03;
        result.M10 = -matrix.M10;
        result.M11 = -matrix.M11;
        result.M12 = -matrix.M12;
        result.M13 = -matrix.M13;
        result.M20 = -matrix.M20;
        result.M21 = -matrix.M21;
        result.M22 = -matrix.M22;
        result.M23 = -matrix.M23;
        result.M30 = -matrix.M30;
        result.M31 = -matrix.M31;
        result.M32 = -matrix.M32;
        result.M33 = -matrix.M33;
        return result;
    }

    public static Matrix4 Subtract(Matrix4 left, Matrix4 right, Matrix4 result) {
        result.M00 = left.M00 - right.M00;
        result.M01 = left.M01 - right.M01;
        result.M02 = left.M02 - right.M02;
        result.M03 = left.M03 - right.M03;
        result.M10 = left.M10 - right.M10;
        result.M11 = left.M11 - right.M11;
        result.M12 = left.M12 - right.M12;
        result.M13 = left.M13 - right.M13;
        result.M20 = left.M20 - right.M20;
        result.M21 = left.M21 - right.M21;
        result.M22 = left.M22 - right.M22;
        result.M23 = left.M23 - right.M23;
        result.M30 = left.M30 - right.M30;
        result.M31 = left.M31 - right.M31;
        result.M32 = left.M32 - right.M32;
        result.M33 = left.M33 - right.M33;
        return result;
    }

    /**
     * Right-multiplies matrix by the rotation of a unit quaternion, giving the same values as
     * Multiply(matrix, CreateFromQuaternion(quaternion)) without allocating. a11..a33 are that
     * rotation in column-vector form, and each row is dotted with their rows to apply the
     * transpose.
     */
    public static Matrix4 Transform(Matrix4 matrix, Quaternion quaternion, Matrix4 result) {
        // Doubled components make each product below already carry the factor 2 the rotation
        // formula needs.
        float x2 = quaternion.X + quaternion.X;
        float y2 = quaternion.Y + quaternion.Y;
        float z2 = quaternion.Z + quaternion.Z;
        float wx = quaternion.W * x2;
        float wy = quaternion.W * y2;
        float wz = quaternion.W * z2;
        float xx = quaternion.X * x2;
        float xy = quaternion.X * y2;
        float xz = quaternion.X * z2;
        float yy = quaternion.Y * y2;
        float yz = quaternion.Y * z2;
        float zz = quaternion.Z * z2;
        float a11 = 1f - yy - zz;
        float a12 = xy - wz;
        float a13 = xz + wy;
        float a21 = xy + wz;
        float a22 = 1f - xx - zz;
        float a23 = yz - wx;
        float a31 = xz - wy;
        float a32 = yz + wx;
        float a33 = 1f - xx - yy;

        float v00 = matrix.M00 * a11 + matrix.M01 * a12 + matrix.M02 * a13;
        float v01 = matrix.M00 * a21 + matrix.M01 * a22 + matrix.M02 * a23;
        float v02 = matrix.M00 * a31 + matrix.M01 * a32 + matrix.M02 * a33;
        // Column 3 is copied unchanged because the rotation's column 3 is (0,0,0,1).
        float v03 = matrix.M03;

        float v10 = matrix.M10 * a11 + matrix.M11 * a12 + matrix.M12 * a13;
        float v11 = matrix.M10 * a21 + matrix.M11 * a22 + matrix.M12 * a23;
        float v12 = matrix.M10 * a31 + matrix.M11 * a32 + matrix.M12 * a33;
        float v13 = matrix.M13;

        float v20 = matrix.M20 * a11 + matrix.M21 * a12 + matrix.M22 * a13;
        float v21 = matrix.M20 * a21 + matrix.M21 * a22 + matrix.M22 * a23;
        float v22 = matrix.M20 * a31 + matrix.M21 * a32 + matrix.M22 * a33;
        float v23 = matrix.M23;

        // The translation row is rotated as well, so the rotation applies after any translation
        // already in matrix.
        float v30 = matrix.M30 * a11 + matrix.M31 * a12 + matrix.M32 * a13;
        float v31 = matrix.M30 * a21 + matrix.M31 * a22 + matrix.M32 * a23;
        float v32 = matrix.M30 * a31 + matrix.M31 * a32 + matrix.M32 * a33;
        float v33 = matrix.M33;

        result.M00 = v00; result.M01 = v01; result.M02 = v02; result.M03 = v03;
        result.M10 = v10; result.M11 = v11; result.M12 = v12; result.M13 = v13;
        result.M20 = v20; result.M21 = v21; result.M22 = v22; result.M23 = v23;
        result.M30 = v30; result.M31 = v31; result.M32 = v32; result.M33 = v33;
        return result;
    }

    /**
     * Uses the same row 2-3 minors as Invert, expanding along row 0. Example: CreateScale(2,4,8)
     * gives 2*4*8 = 64.
     */
    public float Determinant() {
        float a00 = M00, a01 = M01, a02 = M02, a03 = M03;
        float a10 = M10, a11 = M11, a12 = M12, a13 = M13;
        float a20 = M20, a21 = M21, a22 = M22, a23 = M23;
        float a30 = M30, a31 = M31, a32 = M32, a33 = M33;

        float a0 = a22 * a33 - a23 * a32;
        float a1 = a21 * a33 - a23 * a31;
        float a2 = a21 * a32 - a22 * a31;
        float a3 = a20 * a33 - a23 * a30;
        float a4 = a20 * a32 - a22 * a30;
        float a5 = a20 * a31 - a21 * a30;

        float b0 = a11 * a0 - a12 * a1 + a13 * a2;
        // Unlike in Invert, b1 and b3 are left unsigned here, and the alternating signs in the
        // return apply the cofactor signs.
        float b1 = a10 * a0 - a12 * a3 + a13 * a4;
        float b2 = a10 * a1 - a11 * a3 + a13 * a5;
        float b3 = a10 * a2 - a11 * a4 + a12 * a5;

        return a00 * b0 - a01 * b1 + a02 * b2 - a03 * b3;
    }

    /**
     * Exact float comparison of all sixteen elements, diagonal first. NaN never compares equal, so
     * a matrix containing NaN is unequal even to itself, while 0f and -0f compare equal.
     */
    public boolean Equals(Matrix4 other) {
        return M00 == other.M00 && M11 == other.M11 && M22 == other.M22 && M33 == other.M33 &&
                M01 == other.M01 && M02 == other.M02 && M03 == other.M03 &&
                M10 == other.M10 && M12 == other.M12 && M13 == other.M13 &&
                M20 == other.M20 && M21 == other.M21 && M23 == other.M23 &&
                M30 == other.M30 && M31 == other.M31 && M32 == other.M32;
    }

    /**
     * Copies every element, so this matrix keeps no link to other afterwards.
     */
    public void Set(Matrix4 other) {
        M00 = other.M00;
        M01 = other.M01;
        M02 = other.M02;
        M03 = other.M03;
        M10 = other.M10;
        M11 = other.M11;
        M12 = other.M12;
        M13 = other.M13;
        M20 = other.M20;
        M21 = other.M21;
        M22 = other.M22;
        M23 = other.M23;
        M30 = other.M30;
        M31 = other.M31;
        M32 = other.M32;
        M33 = other.M33;
    }

    /**
     * Overwrites all sixteen elements, so any translation or scale already in this matrix is lost.
     */
    public void Set(Quaternion quaternion) {
        CreateFromQuaternion(quaternion, this);
    }

    /**
     * Writes row 3 into the caller's vector, reading M30..M32 as the translation, in line with
     * CreateTranslation.
     */
    public void getTranslation(Vector3 translation) {
        translation.X = M30;
        translation.Y = M31;
        translation.Z = M32;
    }

    /**
     * Changes only M30..M32; the rotation, scale and M33 are left as they were.
     */
    public void setTransltation(Vector3 translaton) {
        M30 = translaton.X;
        M31 = translaton.Y;
        M32 = translaton.Z;
    }
}
