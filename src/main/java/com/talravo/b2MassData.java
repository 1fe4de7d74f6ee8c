/*
 * Holds a native mass record by handle, with its mass, center and I, and serves as the output
 * buffer that b2Fixture.GetMassData fills. The public constructor allocates a native record this
 * object owns, and delete or finalization frees it once. Instances made with ownership false only
 * drop their handle.
 */
package com.talravo;

public class b2MassData {
  protected boolean swigCMemOwn;
  private int swigCPtr;

  protected b2MassData(int cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null record maps to handle 0.
   */
  protected static int getCPtr(b2MassData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Box2DWrapJNI.delete_b2MassData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public b2MassData() {
    this(Box2DWrapJNI.new_b2MassData(), true);
  }

  public float getMass() {
    return Box2DWrapJNI.b2MassData_mass_get(swigCPtr);
  }

  public void setMass(float value) {
    Box2DWrapJNI.b2MassData_mass_set(swigCPtr, value);
  }

  public b2Vec2 getCenter() {
    // The center comes back as a non-owning wrapper, so deleting it leaves this record untouched,
    // and a native result of 0 gives null.
    int cPtr = Box2DWrapJNI.b2MassData_center_get(swigCPtr);
    return (cPtr == 0) ? null : new b2Vec2(cPtr, false);
  }

  public void setCenter(b2Vec2 value) {
    // Passes the vector's handle, and the caller's b2Vec2 keeps its own ownership.
    Box2DWrapJNI.b2MassData_center_set(swigCPtr, b2Vec2.getCPtr(value));
  }

  public float getI() {
    return Box2DWrapJNI.b2MassData_I_get(swigCPtr);
  }

  public void setI(float value) {
    Box2DWrapJNI.b2MassData_I_set(swigCPtr, value);
  }

}
