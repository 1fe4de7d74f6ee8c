/*
 * Wraps a native line joint, which adds a translation limit and a motor to the base joint.
 * EnableLimit and SetLimits control the limit; EnableMotor, SetMotorSpeed and SetMaxMotorForce
 * control the motor. GetJointTranslation, GetJointSpeed and GetMotorForce read the current state.
 * The public constructor lets code wrap an existing handle as this type; the base keeps the upcast
 * handle while this class keeps the derived one.
 */
package com.talravo;

public class b2LineJoint extends b2Joint {
  private int swigCPtr;

  public b2LineJoint(int cPtr, boolean cMemoryOwn) {
    // b2Joint gets the upcast pointer for its base natives, while swigCPtr keeps the line-joint
    // pointer that this class's natives need.
    super(Box2DWrapJNI.SWIGb2LineJointUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static int getCPtr(b2LineJoint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      // An owning line joint is freed here and its flag cleared, so the base delete that follows,
      // which would throw for an owner, only zeroes its handle.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Box2DWrapJNI.delete_b2LineJoint(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  @Override
  public b2Vec2 GetAnchorA() {
    // The override routes through the line-joint native using the derived handle rather than the
    // base one, and the new owning vector is freed on delete.
    return new b2Vec2(Box2DWrapJNI.b2LineJoint_GetAnchorA(swigCPtr), true);
  }

  @Override
  public b2Vec2 GetAnchorB() {
    return new b2Vec2(Box2DWrapJNI.b2LineJoint_GetAnchorB(swigCPtr), true);
  }

  @Override
  public b2Vec2 GetReactionForce(float inv_dt) {
    return new b2Vec2(Box2DWrapJNI.b2LineJoint_GetReactionForce(swigCPtr, inv_dt), true);
  }

  public boolean IsLimitEnabled() {
    return Box2DWrapJNI.b2LineJoint_IsLimitEnabled(swigCPtr);
  }

  public void EnableLimit(boolean flag) {
    Box2DWrapJNI.b2LineJoint_EnableLimit(swigCPtr, flag);
  }

  public float GetLowerLimit() {
    return Box2DWrapJNI.b2LineJoint_GetLowerLimit(swigCPtr);
  }

  public float GetUpperLimit() {
    return Box2DWrapJNI.b2LineJoint_GetUpperLimit(swigCPtr);
  }

  /**
   * Both bounds are sent in one call, and nothing here checks that lower is at most upper.
   */
  public void SetLimits(float lower, float upper) {
    Box2DWrapJNI.b2LineJoint_SetLimits(swigCPtr, lower, upper);
  }

  public boolean IsMotorEnabled() {
    return Box2DWrapJNI.b2LineJoint_IsMotorEnabled(swigCPtr);
  }

  public void EnableMotor(boolean flag) {
    Box2DWrapJNI.b2LineJoint_EnableMotor(swigCPtr, flag);
  }

  public void SetMotorSpeed(float speed) {
    Box2DWrapJNI.b2LineJoint_SetMotorSpeed(swigCPtr, speed);
  }

  public float GetMotorSpeed() {
    return Box2DWrapJNI.b2LineJoint_GetMotorSpeed(swigCPtr);
  }

  public void SetMaxMotorForce(float force) {
    Box2DWrapJNI.b2LineJoint_SetMaxMotorForce(swigCPtr, force);
  }

  public float GetMaxMotorForce() {
    return Box2DWrapJNI.b2LineJoint_GetMaxMotorForce(swigCPtr);
  }

  /**
   * Takes inv_dt in the same way as GetReactionForce and returns the native result unchanged.
   */
  public float GetMotorForce(float inv_dt) {
    return Box2DWrapJNI.b2LineJoint_GetMotorForce(swigCPtr, inv_dt);
  }

  public float GetJointTranslation() {
    return Box2DWrapJNI.b2LineJoint_GetJointTranslation(swigCPtr);
  }

  public float GetJointSpeed() {
    return Box2DWrapJNI.b2LineJoint_GetJointSpeed(swigCPtr);
  }

  @Override
  public float GetReactionTorque(float inv_dt) {
    return Box2DWrapJNI.b2LineJoint_GetReactionTorque(swigCPtr, inv_dt);
  }

}
