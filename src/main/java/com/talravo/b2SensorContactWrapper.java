/*
 * Holds one record in native memory with two int body ids, a begin flag, and touch and normal
 * points split into x and y floats. Each getter and setter forwards to Box2DWrapJNI through the
 * stored handle. A record made by the public constructor is owned by this object. The protected
 * constructor can wrap a record without ownership, and in that case delete only drops the handle.
 */
package com.talravo;

public class b2SensorContactWrapper {
  private int swigCPtr;
  /**
   * When true, delete frees the native record. The first delete clears it.
   */
  protected boolean swigCMemOwn;

  protected b2SensorContactWrapper(int cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static int getCPtr(b2SensorContactWrapper obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized so that a caller and the finalizer cannot both pass the ownership check. Once the
   * handle is 0, later calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Box2DWrapJNI.delete_b2SensorContactWrapper(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void setBodyId1(int value) {
    Box2DWrapJNI.b2SensorContactWrapper_bodyId1_set(swigCPtr, value);
  }

  public int getBodyId1() {
    return Box2DWrapJNI.b2SensorContactWrapper_bodyId1_get(swigCPtr);
  }

  public void setBodyId2(int value) {
    Box2DWrapJNI.b2SensorContactWrapper_bodyId2_set(swigCPtr, value);
  }

  public int getBodyId2() {
    return Box2DWrapJNI.b2SensorContactWrapper_bodyId2_get(swigCPtr);
  }

  public void setIsBegin(boolean value) {
    Box2DWrapJNI.b2SensorContactWrapper_isBegin_set(swigCPtr, value);
  }

  public boolean getIsBegin() {
    return Box2DWrapJNI.b2SensorContactWrapper_isBegin_get(swigCPtr);
  }

  public void setTouchX(float value) {
    Box2DWrapJNI.b2SensorContactWrapper_touchX_set(swigCPtr, value);
  }

  public float getTouchX() {
    return Box2DWrapJNI.b2SensorContactWrapper_touchX_get(swigCPtr);
  }

  public void setTouchY(float value) {
    Box2DWrapJNI.b2SensorContactWrapper_touchY_set(swigCPtr, value);
  }

  public float getTouchY() {
    return Box2DWrapJNI.b2SensorContactWrapper_touchY_get(swigCPtr);
  }

  public void setNormalX(float value) {
    Box2DWrapJNI.b2SensorContactWrapper_normalX_set(swigCPtr, value);
  }

  public float getNormalX() {
    return Box2DWrapJNI.b2SensorContactWrapper_normalX_get(swigCPtr);
  }

  public void setNormalY(float value) {
    Box2DWrapJNI.b2SensorContactWrapper_normalY_set(swigCPtr, value);
  }

  public float getNormalY() {
    return Box2DWrapJNI.b2SensorContactWrapper_normalY_get(swigCPtr);
  }

  public b2SensorContactWrapper() {
    // The true flag ties the life of the newly created native record to this wrapper's delete or
    // finalize.
    this(Box2DWrapJNI.new_b2SensorContactWrapper(), true);
  }

}
