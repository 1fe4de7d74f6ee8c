/*
 * Wraps a two-float vector held natively, so the length math and the x and y accessors all run on
 * the native value through the handle. Wrappers built with a false flag never free that value,
 * while those from the two public constructors own it.
 */
package com.talravo;

public class b2Vec2 {
  private int swigCPtr;
  protected boolean swigCMemOwn;

  protected b2Vec2(int cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static int getCPtr(b2Vec2 obj) {
    // Lets other wrappers pass a vector as an argument, and a null vector becomes handle 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public boolean IsValid() {
    return Box2DWrapJNI.b2Vec2_IsValid(swigCPtr);
  }

  public float Length() {
    return Box2DWrapJNI.b2Vec2_Length(swigCPtr);
  }

  public float LengthSquared() {
    return Box2DWrapJNI.b2Vec2_LengthSquared(swigCPtr);
  }

  public float Normalize() {
    // In Box2D this scales the vector to unit length in place and returns the length it had
    // before. For example, (3, 4) becomes (0.6, 0.8) and the call returns 5.
    return Box2DWrapJNI.b2Vec2_Normalize(swigCPtr);
  }

  public void Set(float x_, float y_) {
    Box2DWrapJNI.b2Vec2_Set(swigCPtr, x_, y_);
  }

  public void SetZero() {
    Box2DWrapJNI.b2Vec2_SetZero(swigCPtr);
  }

  public synchronized void delete() {
    // The flag is cleared before the native free, so a second call or finalize cannot free the
    // vector twice.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Box2DWrapJNI.delete_b2Vec2(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void setX(float value) {
    Box2DWrapJNI.b2Vec2_x_set(swigCPtr, value);
  }

  public float getX() {
    return Box2DWrapJNI.b2Vec2_x_get(swigCPtr);
  }

  public void setY(float value) {
    Box2DWrapJNI.b2Vec2_y_set(swigCPtr, value);
  }

  public float getY() {
    return Box2DWrapJNI.b2Vec2_y_get(swigCPtr);
  }

  public b2Vec2() {
    this(Box2DWrapJNI.new_b2Vec2__SWIG_0(), true);
  }

  public b2Vec2(float x, float y) {
    this(Box2DWrapJNI.new_b2Vec2__SWIG_1(x, y), true);
  }

}
