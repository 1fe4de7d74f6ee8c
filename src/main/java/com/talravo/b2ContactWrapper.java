/*
 * Holds one contact record in native memory. It stores the two body ids, the contact normal and
 * the touch point as separate x and y floats, and the normal and tangent impulses. Each getter and
 * setter reads or writes one native field through the handle. The public constructor allocates an
 * owned record, and delete() or the finalizer frees it once.
 */
package com.talravo;

public class b2ContactWrapper {
  private int swigCPtr;

  protected boolean swigCMemOwn;

  /**
   * With cMemoryOwn false the wrapper only views a record it does not own, and delete() then just
   * zeroes the handle without freeing anything.
   */
  protected b2ContactWrapper(int cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static int getCPtr(b2ContactWrapper obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The ownership flag is cleared before the native delete and the handle is zeroed after. A later
   * call from the finalizer therefore cannot free the record twice, and synchronized keeps the two
   * calls from overlapping.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Box2DWrapJNI.delete_b2ContactWrapper(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public void setBodyId1(int value) {
    Box2DWrapJNI.b2ContactWrapper_bodyId1_set(swigCPtr, value);
  }

  public int getBodyId1() {
    return Box2DWrapJNI.b2ContactWrapper_bodyId1_get(swigCPtr);
  }

  public void setBodyId2(int value) {
    Box2DWrapJNI.b2ContactWrapper_bodyId2_set(swigCPtr, value);
  }

  public int getBodyId2() {
    return Box2DWrapJNI.b2ContactWrapper_bodyId2_get(swigCPtr);
  }

  public void setNormalImpulse(float value) {
    Box2DWrapJNI.b2ContactWrapper_normalImpulse_set(swigCPtr, value);
  }

  public float getNormalImpulse() {
    return Box2DWrapJNI.b2ContactWrapper_normalImpulse_get(swigCPtr);
  }

  public void setNormalX(float value) {
    Box2DWrapJNI.b2ContactWrapper_normalX_set(swigCPtr, value);
  }

  public float getNormalX() {
    return Box2DWrapJNI.b2ContactWrapper_normalX_get(swigCPtr);
  }

  public void setNormalY(float value) {
    Box2DWrapJNI.b2ContactWrapper_normalY_set(swigCPtr, value);
  }

  public float getNormalY() {
    return Box2DWrapJNI.b2ContactWrapper_normalY_get(swigCPtr);
  }

  public void setTangentImpulse(float value) {
    Box2DWrapJNI.b2ContactWrapper_tangentImpulse_set(swigCPtr, value);
  }

  public float getTangentImpulse() {
    return Box2DWrapJNI.b2ContactWrapper_tangentImpulse_get(swigCPtr);
  }

  public void setTouchX(float value) {
    Box2DWrapJNI.b2ContactWrapper_touchX_set(swigCPtr, value);
  }

  public float getTouchX() {
    return Box2DWrapJNI.b2ContactWrapper_touchX_get(swigCPtr);
  }

  public void setTouchY(float value) {
    Box2DWrapJNI.b2ContactWrapper_touchY_set(swigCPtr, value);
  }

  public float getTouchY() {
    return Box2DWrapJNI.b2ContactWrapper_touchY_get(swigCPtr);
  }

  /**
   * Allocates a fresh native record owned by this wrapper; its fields hold whatever the native
   * constructor sets until the setters are called.
   */
  public b2ContactWrapper() {
    this(Box2DWrapJNI.new_b2ContactWrapper(), true);
  }

}
