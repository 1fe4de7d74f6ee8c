/*
 * Extends b2Joint for distance joints, keeping its own derived-type handle beside the base-type
 * handle held by the superclass. Accessors forward to derived-type natives, and the anchor and
 * reaction-force vectors come back as new b2Vec2 wrappers that own their native memory.
 */
package com.talravo;

public class b2DistanceJoint extends b2Joint {
  private int swigCPtr;

  /**
   * The superclass gets the address converted by the native upcast while this class keeps the
   * original, so each class calls native code with the pointer type it expects.
   */
  public b2DistanceJoint(int cPtr, boolean cMemoryOwn) {
    super(Box2DWrapJNI.SWIGb2DistanceJointUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static int getCPtr(b2DistanceJoint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * When owning, this frees through the derived-type delete and clears the inherited ownership
   * flag first, so the flag is already false when super.delete() runs.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Box2DWrapJNI.delete_b2DistanceJoint(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  @Override
  protected void finalize() {
    delete();
  }

  @Override
  public b2Vec2 GetAnchorA() {
    return new b2Vec2(Box2DWrapJNI.b2DistanceJoint_GetAnchorA(swigCPtr), true);
  }

  @Override
  public b2Vec2 GetAnchorB() {
    return new b2Vec2(Box2DWrapJNI.b2DistanceJoint_GetAnchorB(swigCPtr), true);
  }

  public float GetDampingRatio() {
    return Box2DWrapJNI.b2DistanceJoint_GetDampingRatio(swigCPtr);
  }

  public float GetFrequency() {
    return Box2DWrapJNI.b2DistanceJoint_GetFrequency(swigCPtr);
  }

  public float GetLength() {
    return Box2DWrapJNI.b2DistanceJoint_GetLength(swigCPtr);
  }

  /**
   * inv_dt is passed through because the native side uses it to derive the reaction.
   */
  @Override
  public b2Vec2 GetReactionForce(float inv_dt) {
    return new b2Vec2(Box2DWrapJNI.b2DistanceJoint_GetReactionForce(swigCPtr, inv_dt), true);
  }

  /**
   * Unlike the reaction force, the torque comes back as a plain float, so no wrapper is created.
   */
  @Override
  public float GetReactionTorque(float inv_dt) {
    return Box2DWrapJNI.b2DistanceJoint_GetReactionTorque(swigCPtr, inv_dt);
  }

  public void SetDampingRatio(float ratio) {
    Box2DWrapJNI.b2DistanceJoint_SetDampingRatio(swigCPtr, ratio);
  }

  public void SetFrequency(float hz) {
    Box2DWrapJNI.b2DistanceJoint_SetFrequency(swigCPtr, hz);
  }

  public void SetLength(float length) {
    Box2DWrapJNI.b2DistanceJoint_SetLength(swigCPtr, length);
  }

}
