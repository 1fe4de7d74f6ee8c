/*
 * Wraps a native revolute joint behind an int handle and forwards every call to Box2DWrapJNI with
 * that handle. The constructor gives the parent a converted form of the handle from
 * SWIGb2RevoluteJointUpcast and keeps the raw handle here for the joint-specific calls. Getters
 * that return vectors build wrappers that own their result. delete frees the native joint only
 * when this wrapper owns it, and then continues into the parent's delete.
 */
package com.talravo;

public class b2RevoluteJoint extends b2Joint {
  /**
   * Raw handle used by every call in this class, kept apart from the converted handle held by the
   * parent; it is set to 0 by delete.
   */
  private int swigCPtr;

  public b2RevoluteJoint(int cPtr, boolean cMemoryOwn) {
    super(Box2DWrapJNI.SWIGb2RevoluteJointUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static int getCPtr(b2RevoluteJoint obj) {
    // Mapping null to 0 lets callers pass an absent joint to native code as handle 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void EnableLimit(boolean flag) {
    Box2DWrapJNI.b2RevoluteJoint_EnableLimit(swigCPtr, flag);
  }

  public void EnableMotor(boolean flag) {
    Box2DWrapJNI.b2RevoluteJoint_EnableMotor(swigCPtr, flag);
  }

  public b2Vec2 GetAnchorA() {
    // The true flag makes the new vector wrapper responsible for freeing its native value when
    // delete or finalize runs on it, and the same holds for GetAnchorB and GetReactionForce.
    return new b2Vec2(Box2DWrapJNI.b2RevoluteJoint_GetAnchorA(swigCPtr), true);
  }

  public b2Vec2 GetAnchorB() {
    return new b2Vec2(Box2DWrapJNI.b2RevoluteJoint_GetAnchorB(swigCPtr), true);
  }

  public float GetJointAngle() {
    return Box2DWrapJNI.b2RevoluteJoint_GetJointAngle(swigCPtr);
  }

  public float GetJointSpeed() {
    return Box2DWrapJNI.b2RevoluteJoint_GetJointSpeed(swigCPtr);
  }

  public float GetLowerLimit() {
    return Box2DWrapJNI.b2RevoluteJoint_GetLowerLimit(swigCPtr);
  }

  public float GetMotorSpeed() {
    return Box2DWrapJNI.b2RevoluteJoint_GetMotorSpeed(swigCPtr);
  }

  public float GetMotorTorque(float inv_dt) {
    return Box2DWrapJNI.b2RevoluteJoint_GetMotorTorque(swigCPtr, inv_dt);
  }

  public b2Vec2 GetReactionForce(float inv_dt) {
    return new b2Vec2(Box2DWrapJNI.b2RevoluteJoint_GetReactionForce(swigCPtr, inv_dt), true);
  }

  public float GetReactionTorque(float inv_dt) {
    return Box2DWrapJNI.b2RevoluteJoint_GetReactionTorque(swigCPtr, inv_dt);
  }

  public float GetUpperLimit() {
    return Box2DWrapJNI.b2RevoluteJoint_GetUpperLimit(swigCPtr);
  }

  public boolean IsLimitEnabled() {
    return Box2DWrapJNI.b2RevoluteJoint_IsLimitEnabled(swigCPtr);
  }

  public boolean IsMotorEnabled() {
    return Box2DWrapJNI.b2RevoluteJoint_IsMotorEnabled(swigCPtr);
  }

  public void SetLimits(float lower, float upper) {
    Box2DWrapJNI.b2RevoluteJoint_SetLimits(swigCPtr, lower, upper);
  }

  public void SetMaxMotorTorque(float torque) {
    Box2DWrapJNI.b2RevoluteJoint_SetMaxMotorTorque(swigCPtr, torque);
  }

  public void SetMotorSpeed(float speed) {
    Box2DWrapJNI.b2RevoluteJoint_SetMotorSpeed(swigCPtr, speed);
  }

  /**
   * The shared ownership flag is cleared before the native free, so a second call or a later
   * finalize cannot free the joint twice, and the parent's delete then runs with that flag already
   * false.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Box2DWrapJNI.delete_b2RevoluteJoint(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  protected void finalize() {
    delete();
  }

}
