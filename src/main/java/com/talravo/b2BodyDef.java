/*
 * Holds a native body definition that the public constructor allocates and marks as owned. Each
 * property accessor reads or writes one native field through the handle, and delete() or the
 * finalizer frees the definition once. Vector properties come back as wrappers built with
 * ownership false, so releasing them never frees native memory.
 */
package com.talravo;

public class b2BodyDef {
  private int swigCPtr;

  protected boolean swigCMemOwn;

  protected b2BodyDef(int cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static int getCPtr(b2BodyDef obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees native memory only when this wrapper owns it. The flag is cleared before the native
   * delete and the handle is zeroed after, so a repeat call from user code or from the finalizer
   * does nothing. synchronized serializes an explicit call against the finalizer thread.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Box2DWrapJNI.delete_b2BodyDef(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Releases an owned definition when the wrapper is collected, if delete() was not called first.
   */
  @Override
  protected void finalize() {
    delete();
  }

  public void setType(b2BodyType value) {
    Box2DWrapJNI.b2BodyDef_type_set(swigCPtr, value.swigValue());
  }

  public b2BodyType getType() {
    return b2BodyType.swigToEnum(Box2DWrapJNI.b2BodyDef_type_get(swigCPtr));
  }

  public void setPosition(b2Vec2 value) {
    Box2DWrapJNI.b2BodyDef_position_set(swigCPtr, b2Vec2.getCPtr(value));
  }

  /**
   * Wraps the returned address without taking ownership; an address of 0 yields null.
   */
  public b2Vec2 getPosition() {
    int cPtr = Box2DWrapJNI.b2BodyDef_position_get(swigCPtr);
    return (cPtr == 0) ? null : new b2Vec2(cPtr, false);
  }

  public void setAngle(float value) {
    Box2DWrapJNI.b2BodyDef_angle_set(swigCPtr, value);
  }

  public float getAngle() {
    return Box2DWrapJNI.b2BodyDef_angle_get(swigCPtr);
  }

  public void setLinearVelocity(b2Vec2 value) {
    Box2DWrapJNI.b2BodyDef_linearVelocity_set(swigCPtr, b2Vec2.getCPtr(value));
  }

  public b2Vec2 getLinearVelocity() {
    int cPtr = Box2DWrapJNI.b2BodyDef_linearVelocity_get(swigCPtr);
    return (cPtr == 0) ? null : new b2Vec2(cPtr, false);
  }

  public void setAngularVelocity(float value) {
    Box2DWrapJNI.b2BodyDef_angularVelocity_set(swigCPtr, value);
  }

  public float getAngularVelocity() {
    return Box2DWrapJNI.b2BodyDef_angularVelocity_get(swigCPtr);
  }

  public void setLinearDamping(float value) {
    Box2DWrapJNI.b2BodyDef_linearDamping_set(swigCPtr, value);
  }

  public float getLinearDamping() {
    return Box2DWrapJNI.b2BodyDef_linearDamping_get(swigCPtr);
  }

  public void setAngularDamping(float value) {
    Box2DWrapJNI.b2BodyDef_angularDamping_set(swigCPtr, value);
  }

  public float getAngularDamping() {
    return Box2DWrapJNI.b2BodyDef_angularDamping_get(swigCPtr);
  }

  public void setAllowSleep(boolean value) {
    Box2DWrapJNI.b2BodyDef_allowSleep_set(swigCPtr, value);
  }

  public boolean getAllowSleep() {
    return Box2DWrapJNI.b2BodyDef_allowSleep_get(swigCPtr);
  }

  public void setAwake(boolean value) {
    Box2DWrapJNI.b2BodyDef_awake_set(swigCPtr, value);
  }

  public boolean getAwake() {
    return Box2DWrapJNI.b2BodyDef_awake_get(swigCPtr);
  }

  public void setFixedRotation(boolean value) {
    Box2DWrapJNI.b2BodyDef_fixedRotation_set(swigCPtr, value);
  }

  public boolean getFixedRotation() {
    return Box2DWrapJNI.b2BodyDef_fixedRotation_get(swigCPtr);
  }

  public void setBullet(boolean value) {
    Box2DWrapJNI.b2BodyDef_bullet_set(swigCPtr, value);
  }

  public boolean getBullet() {
    return Box2DWrapJNI.b2BodyDef_bullet_get(swigCPtr);
  }

  public void setActive(boolean value) {
    Box2DWrapJNI.b2BodyDef_active_set(swigCPtr, value);
  }

  public boolean getActive() {
    return Box2DWrapJNI.b2BodyDef_active_get(swigCPtr);
  }

  public void setInertiaScale(float value) {
    Box2DWrapJNI.b2BodyDef_inertiaScale_set(swigCPtr, value);
  }

  public float getInertiaScale() {
    return Box2DWrapJNI.b2BodyDef_inertiaScale_get(swigCPtr);
  }

  /**
   * Sets the position from two floats without needing a b2Vec2, unlike setPosition(b2Vec2), which
   * passes a vector handle.
   */
  public void setPosition(float x, float y) {
    Box2DWrapJNI.b2BodyDef_setPosition(swigCPtr, x, y);
  }

  /**
   * Allocates a new native definition and marks this wrapper as its owner, so delete() or the
   * finalizer will release it.
   */
  public b2BodyDef() {
    this(Box2DWrapJNI.new_b2BodyDef(), true);
  }

}
