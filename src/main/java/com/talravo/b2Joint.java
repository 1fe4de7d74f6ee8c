/*
 * Base wrapper for native joints that returns the two bodies, the two anchors, the reaction force
 * and torque, and the active flag. Subclasses such as b2LineJoint keep their own handle and
 * override the anchor and reaction methods to call joint-specific natives.
 */
package com.talravo;

public class b2Joint {
  protected boolean swigCMemOwn;
  private int swigCPtr;

  protected b2Joint(int cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static int getCPtr(b2Joint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * An owning joint cannot be freed from Java: the flag is cleared and
   * UnsupportedOperationException is thrown before the handle is zeroed. A non-owning joint just
   * has its handle zeroed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public b2Body GetBodyA() {
    int cPtr = Box2DWrapJNI.b2Joint_GetBodyA(swigCPtr);
    // Bodies come back as non-owning wrappers, or null when the native side returns 0.
    return (cPtr == 0) ? null : new b2Body(cPtr, false);
  }

  public b2Body GetBodyB() {
    int cPtr = Box2DWrapJNI.b2Joint_GetBodyB(swigCPtr);
    return (cPtr == 0) ? null : new b2Body(cPtr, false);
  }

  public b2Vec2 GetAnchorA() {
    // Anchors and the reaction force come back as new native vectors, so each wrapper is created
    // owning (true) and frees its vector on delete or finalization.
    return new b2Vec2(Box2DWrapJNI.b2Joint_GetAnchorA(swigCPtr), true);
  }

  public b2Vec2 GetAnchorB() {
    return new b2Vec2(Box2DWrapJNI.b2Joint_GetAnchorB(swigCPtr), true);
  }

  public b2Vec2 GetReactionForce(float inv_dt) {
    return new b2Vec2(Box2DWrapJNI.b2Joint_GetReactionForce(swigCPtr, inv_dt), true);
  }

  public float GetReactionTorque(float inv_dt) {
    return Box2DWrapJNI.b2Joint_GetReactionTorque(swigCPtr, inv_dt);
  }

  public boolean IsActive() {
    return Box2DWrapJNI.b2Joint_IsActive(swigCPtr);
  }

}
