/*
 * Builds and edits a revolute joint settings record held in native memory, where each property
 * pair reads or writes one field through Box2DWrapJNI using the stored handle. The public
 * no-argument constructor creates the record and owns it. Initialize fills the record from two
 * bodies and an anchor point. The anchor getters return non-owning wrappers, and a 0 handle comes
 * back as null.
 */
package com.talravo;

public class b2RevoluteJointDef extends b2JointDef {
  /**
   * Raw handle for this record, used by every accessor. The parent keeps its own converted handle
   * from SWIGb2RevoluteJointDefUpcast.
   */
  private int swigCPtr;

  protected b2RevoluteJointDef(int cPtr, boolean cMemoryOwn) {
    super(Box2DWrapJNI.SWIGb2RevoluteJointDefUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static int getCPtr(b2RevoluteJointDef obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void Initialize(b2Body bA, b2Body bB, b2Vec2 anchor) {
    // Each getCPtr maps null to 0, so a missing body or anchor reaches native code as handle 0
    // instead of throwing in Java.
    Box2DWrapJNI.b2RevoluteJointDef_Initialize(swigCPtr, b2Body.getCPtr(bA), b2Body.getCPtr(bB), b2Vec2.getCPtr(anchor));
  }

  public b2RevoluteJointDef() {
    // The true flag makes this object responsible for freeing the new record when delete or
    // finalize runs.
    this(Box2DWrapJNI.new_b2RevoluteJointDef(), true);
  }

  /**
   * The ownership flag is cleared before the native free so a repeated delete, or a finalize after
   * an explicit delete, frees the record only once. The handle is then zeroed and the parent's
   * delete follows.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Box2DWrapJNI.delete_b2RevoluteJointDef(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  protected void finalize() {
    delete();
  }

  public void setLocalAnchorA(b2Vec2 value) {
    // The vector is passed by its handle, so a null value is sent as 0.
    Box2DWrapJNI.b2RevoluteJointDef_localAnchorA_set(swigCPtr, b2Vec2.getCPtr(value));
  }

  public b2Vec2 getLocalAnchorA() {
    int cPtr = Box2DWrapJNI.b2RevoluteJointDef_localAnchorA_get(swigCPtr);
    // The false flag means deleting the returned wrapper never frees the native vector. For
    // example, a native result of 0 yields null here rather than a wrapper around handle 0.
    return (cPtr == 0) ? null : new b2Vec2(cPtr, false);
  }

  public void setLocalAnchorB(b2Vec2 value) {
    Box2DWrapJNI.b2RevoluteJointDef_localAnchorB_set(swigCPtr, b2Vec2.getCPtr(value));
  }

  public b2Vec2 getLocalAnchorB() {
    int cPtr = Box2DWrapJNI.b2RevoluteJointDef_localAnchorB_get(swigCPtr);
    return (cPtr == 0) ? null : new b2Vec2(cPtr, false);
  }

  public void setReferenceAngle(float value) {
    Box2DWrapJNI.b2RevoluteJointDef_referenceAngle_set(swigCPtr, value);
  }

  public float getReferenceAngle() {
    return Box2DWrapJNI.b2RevoluteJointDef_referenceAngle_get(swigCPtr);
  }

  public void setEnableLimit(boolean value) {
    Box2DWrapJNI.b2RevoluteJointDef_enableLimit_set(swigCPtr, value);
  }

  public boolean getEnableLimit() {
    return Box2DWrapJNI.b2RevoluteJointDef_enableLimit_get(swigCPtr);
  }

  public void setLowerAngle(float value) {
    Box2DWrapJNI.b2RevoluteJointDef_lowerAngle_set(swigCPtr, value);
  }

  public float getLowerAngle() {
    return Box2DWrapJNI.b2RevoluteJointDef_lowerAngle_get(swigCPtr);
  }

  public void setUpperAngle(float value) {
    Box2DWrapJNI.b2RevoluteJointDef_upperAngle_set(swigCPtr, value);
  }

  public float getUpperAngle() {
    return Box2DWrapJNI.b2RevoluteJointDef_upperAngle_get(swigCPtr);
  }

  public void setEnableMotor(boolean value) {
    Box2DWrapJNI.b2RevoluteJointDef_enableMotor_set(swigCPtr, value);
  }

  public boolean getEnableMotor() {
    return Box2DWrapJNI.b2RevoluteJointDef_enableMotor_get(swigCPtr);
  }

  public void setMotorSpeed(float value) {
    Box2DWrapJNI.b2RevoluteJointDef_motorSpeed_set(swigCPtr, value);
  }

  public float getMotorSpeed() {
    return Box2DWrapJNI.b2RevoluteJointDef_motorSpeed_get(swigCPtr);
  }

  public void setMaxMotorTorque(float value) {
    Box2DWrapJNI.b2RevoluteJointDef_maxMotorTorque_set(swigCPtr, value);
  }

  public float getMaxMotorTorque() {
    return Box2DWrapJNI.b2RevoluteJointDef_maxMotorTorque_get(swigCPtr);
  }

}
