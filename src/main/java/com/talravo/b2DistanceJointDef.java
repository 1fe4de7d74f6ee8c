/*
 * Wraps a native distance-joint definition behind an int handle and exposes its two local anchors,
 * length, frequency and damping ratio as getter and setter pairs that each forward to
 * Box2DWrapJNI. Initialize fills the definition in one native call from two bodies and two
 * anchors, while the setters change one field each. The base b2JointDef gets an upcast handle and
 * this class keeps the derived one, so both layers point at the same native object and share the
 * swigCMemOwn flag.
 */
package com.talravo;

public class b2DistanceJointDef extends b2JointDef {
  private int swigCPtr;

  protected b2DistanceJointDef(int cPtr, boolean cMemoryOwn) {
    // The base receives the upcast handle because base-class native calls expect that pointer
    // type, while this class keeps cPtr for the distance-joint calls.
    super(Box2DWrapJNI.SWIGb2DistanceJointDefUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static int getCPtr(b2DistanceJointDef obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    // The flag is cleared before the native delete, so the memory is freed at most once; a second
    // call, or the finalizer after an explicit delete, only zeroes the handle.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Box2DWrapJNI.delete_b2DistanceJointDef(swigCPtr);
      }
      swigCPtr = 0;
    }
    // By now swigCMemOwn is false, so the base delete only zeroes its own handle and frees
    // nothing.
    super.delete();
  }

  public b2DistanceJointDef() {
    this(Box2DWrapJNI.new_b2DistanceJointDef(), true);
  }

  public void Initialize(b2Body b1, b2Body b2, b2Vec2 anchor1, b2Vec2 anchor2) {
    Box2DWrapJNI.b2DistanceJointDef_Initialize(swigCPtr, b2Body.getCPtr(b1), b2Body.getCPtr(b2), b2Vec2.getCPtr(anchor1), b2Vec2.getCPtr(anchor2));
  }

  public b2Vec2 getLocalAnchorA() {
    int cPtr = Box2DWrapJNI.b2DistanceJointDef_localAnchorA_get(swigCPtr);
    // The wrapper is created with ownership false, so deleting it does not free the native vector;
    // a native result of 0 gives null.
    return (cPtr == 0) ? null : new b2Vec2(cPtr, false);
  }

  public b2Vec2 getLocalAnchorB() {
    int cPtr = Box2DWrapJNI.b2DistanceJointDef_localAnchorB_get(swigCPtr);
    return (cPtr == 0) ? null : new b2Vec2(cPtr, false);
  }

  public void setLocalAnchorA(b2Vec2 value) {
    Box2DWrapJNI.b2DistanceJointDef_localAnchorA_set(swigCPtr, b2Vec2.getCPtr(value));
  }

  public void setLocalAnchorB(b2Vec2 value) {
    Box2DWrapJNI.b2DistanceJointDef_localAnchorB_set(swigCPtr, b2Vec2.getCPtr(value));
  }

  public float getLength() {
    return Box2DWrapJNI.b2DistanceJointDef_length_get(swigCPtr);
  }

  public void setLength(float value) {
    Box2DWrapJNI.b2DistanceJointDef_length_set(swigCPtr, value);
  }

  public float getFrequencyHz() {
    return Box2DWrapJNI.b2DistanceJointDef_frequencyHz_get(swigCPtr);
  }

  public void setFrequencyHz(float value) {
    Box2DWrapJNI.b2DistanceJointDef_frequencyHz_set(swigCPtr, value);
  }

  public float getDampingRatio() {
    return Box2DWrapJNI.b2DistanceJointDef_dampingRatio_get(swigCPtr);
  }

  public void setDampingRatio(float value) {
    Box2DWrapJNI.b2DistanceJointDef_dampingRatio_set(swigCPtr, value);
  }

}
