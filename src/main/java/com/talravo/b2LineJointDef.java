/*
 * Wraps a native line-joint definition: two local anchors, a local axis, the limit flag and
 * translation range, the motor flag, maximum motor force and motor speed. Each field is read and
 * written through Box2DWrapJNI. Initialize sets fields from two bodies, an anchor and an axis in
 * one native call, while each setter changes a single field. Like b2DistanceJointDef, it keeps its
 * own handle, gives b2JointDef an upcast one and shares the ownership flag.
 */
package com.talravo;

public class b2LineJointDef extends b2JointDef {
  private int swigCPtr;

  protected b2LineJointDef(int cPtr, boolean cMemoryOwn) {
    // The base needs the upcast handle for its bodyA, bodyB and collideConnected natives, and the
    // line-joint natives use cPtr.
    super(Box2DWrapJNI.SWIGb2LineJointDefUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static int getCPtr(b2LineJointDef obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The flag is cleared before the native free, so super.delete and later calls never free the
      // memory a second time.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Box2DWrapJNI.delete_b2LineJointDef(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public b2LineJointDef() {
    this(Box2DWrapJNI.new_b2LineJointDef(), true);
  }

  /**
   * All four arguments are passed as native handles in one call, which sets several fields at once
   * rather than one at a time.
   */
  public void Initialize(b2Body bA, b2Body bB, b2Vec2 anchor, b2Vec2 axis1) {
    Box2DWrapJNI.b2LineJointDef_Initialize(swigCPtr, b2Body.getCPtr(bA), b2Body.getCPtr(bB), b2Vec2.getCPtr(anchor), b2Vec2.getCPtr(axis1));
  }

  public b2Vec2 getLocalAnchorA() {
    int cPtr = Box2DWrapJNI.b2LineJointDef_localAnchorA_get(swigCPtr);
    // Vector getters return wrappers with ownership false, so deleting them frees nothing, and a
    // native result of 0 gives null.
    return (cPtr == 0) ? null : new b2Vec2(cPtr, false);
  }

  public b2Vec2 getLocalAnchorB() {
    int cPtr = Box2DWrapJNI.b2LineJointDef_localAnchorB_get(swigCPtr);
    return (cPtr == 0) ? null : new b2Vec2(cPtr, false);
  }

  public b2Vec2 getLocalAxisA() {
    int cPtr = Box2DWrapJNI.b2LineJointDef_localAxisA_get(swigCPtr);
    return (cPtr == 0) ? null : new b2Vec2(cPtr, false);
  }

  public boolean getEnableLimit() {
    return Box2DWrapJNI.b2LineJointDef_enableLimit_get(swigCPtr);
  }

  public float getLowerTranslation() {
    return Box2DWrapJNI.b2LineJointDef_lowerTranslation_get(swigCPtr);
  }

  public float getUpperTranslation() {
    return Box2DWrapJNI.b2LineJointDef_upperTranslation_get(swigCPtr);
  }

  public boolean getEnableMotor() {
    return Box2DWrapJNI.b2LineJointDef_enableMotor_get(swigCPtr);
  }

  public float getMaxMotorForce() {
    return Box2DWrapJNI.b2LineJointDef_maxMotorForce_get(swigCPtr);
  }

  public float getMotorSpeed() {
    return Box2DWrapJNI.b2LineJointDef_motorSpeed_get(swigCPtr);
  }

  public void setLocalAnchorA(b2Vec2 value) {
    // Only the vector's handle is passed, and the Java wrapper stays owned by the caller.
    Box2DWrapJNI.b2LineJointDef_localAnchorA_set(swigCPtr, b2Vec2.getCPtr(value));
  }

  public void setLocalAnchorB(b2Vec2 value) {
    Box2DWrapJNI.b2LineJointDef_localAnchorB_set(swigCPtr, b2Vec2.getCPtr(value));
  }

  public void setLocalAxisA(b2Vec2 value) {
    Box2DWrapJNI.b2LineJointDef_localAxisA_set(swigCPtr, b2Vec2.getCPtr(value));
  }

  public void setEnableLimit(boolean value) {
    Box2DWrapJNI.b2LineJointDef_enableLimit_set(swigCPtr, value);
  }

  /**
   * Lower and upper translation are set in separate calls, and nothing here keeps the lower value
   * at or below the upper value.
   */
  public void setLowerTranslation(float value) {
    Box2DWrapJNI.b2LineJointDef_lowerTranslation_set(swigCPtr, value);
  }

  public void setUpperTranslation(float value) {
    Box2DWrapJNI.b2LineJointDef_upperTranslation_set(swigCPtr, value);
  }

  public void setEnableMotor(boolean value) {
    Box2DWrapJNI.b2LineJointDef_enableMotor_set(swigCPtr, value);
  }

  public void setMaxMotorForce(float value) {
    Box2DWrapJNI.b2LineJointDef_maxMotorForce_set(swigCPtr, value);
  }

  public void setMotorSpeed(float value) {
    Box2DWrapJNI.b2LineJointDef_motorSpeed_set(swigCPtr, value);
  }

}
