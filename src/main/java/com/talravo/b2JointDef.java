/*
 * Base wrapper for native joint definitions, holding body A, body B and the collide-connected
 * flag. The no-argument constructor allocates a native definition that this object owns.
 * Subclasses such as b2DistanceJointDef and b2LineJointDef pass an upcast handle to the protected
 * constructor and share swigCMemOwn. Their own delete frees the memory and clears the flag before
 * this delete runs.
 */
package com.talravo;

public class b2JointDef {
  protected boolean swigCMemOwn;
  private int swigCPtr;

  protected b2JointDef(int cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null definition maps to handle 0.
   */
  protected static int getCPtr(b2JointDef obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * When called from a subclass delete, swigCMemOwn is already false, so this step only zeroes the
   * base handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Box2DWrapJNI.delete_b2JointDef(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public b2JointDef() {
    this(Box2DWrapJNI.new_b2JointDef(), true);
  }

  public b2Body getBodyA() {
    int cPtr = Box2DWrapJNI.b2JointDef_bodyA_get(swigCPtr);
    // Returns a non-owning b2Body, or null when no body is set and the native side returns 0.
    return (cPtr == 0) ? null : new b2Body(cPtr, false);
  }

  public b2Body getBodyB() {
    int cPtr = Box2DWrapJNI.b2JointDef_bodyB_get(swigCPtr);
    return (cPtr == 0) ? null : new b2Body(cPtr, false);
  }

  public boolean getCollideConnected() {
    return Box2DWrapJNI.b2JointDef_collideConnected_get(swigCPtr);
  }

  public void setBodyA(b2Body value) {
    Box2DWrapJNI.b2JointDef_bodyA_set(swigCPtr, b2Body.getCPtr(value));
  }

  public void setBodyB(b2Body value) {
    Box2DWrapJNI.b2JointDef_bodyB_set(swigCPtr, b2Body.getCPtr(value));
  }

  public void setCollideConnected(boolean value) {
    Box2DWrapJNI.b2JointDef_collideConnected_set(swigCPtr, value);
  }

}
