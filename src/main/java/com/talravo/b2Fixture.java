/*
 * Wraps a native fixture handle: it reads and sets density, friction, restitution and the sensor
 * flag, returns the owning body and the filter, fills a caller-supplied b2MassData and tests a
 * point. There is no public constructor, so instances come only from a native handle plus an
 * ownership flag. The body and filter it returns are created with ownership false and never free
 * native memory.
 */
package com.talravo;

public class b2Fixture {
  protected boolean swigCMemOwn;
  private int swigCPtr;

  protected b2Fixture(int cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static int getCPtr(b2Fixture obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Box2DWrapJNI.delete_b2Fixture(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public float GetDensity() {
    return Box2DWrapJNI.b2Fixture_GetDensity(swigCPtr);
  }

  public float GetRestitution() {
    return Box2DWrapJNI.b2Fixture_GetRestitution(swigCPtr);
  }

  public b2Body GetBody() {
    // A native result of 0 gives null; otherwise each call builds a new non-owning b2Body, so two
    // calls give distinct Java objects for one native body.
    int cPtr = Box2DWrapJNI.b2Fixture_GetBody__SWIG_0(swigCPtr);
    return (cPtr == 0) ? null : new b2Body(cPtr, false);
  }

  public b2Filter GetFilterData() {
    // Unlike GetBody, this wraps the returned handle with no zero check, always as a non-owning
    // filter.
    return new b2Filter(Box2DWrapJNI.b2Fixture_GetFilterData(swigCPtr), false);
  }

  public void SetFilterData(b2Filter filter) {
    Box2DWrapJNI.b2Fixture_SetFilterData(swigCPtr, b2Filter.getCPtr(filter));
  }

  public float GetFriction() {
    return Box2DWrapJNI.b2Fixture_GetFriction(swigCPtr);
  }

  public void GetMassData(b2MassData mass_data) {
    Box2DWrapJNI.b2Fixture_GetMassData(swigCPtr, b2MassData.getCPtr(mass_data));
  }

  public boolean IsSensor() {
    return Box2DWrapJNI.b2Fixture_IsSensor(swigCPtr);
  }

  public void SetDensity(float density) {
    Box2DWrapJNI.b2Fixture_SetDensity(swigCPtr, density);
  }

  public void SetFriction(float friction) {
    Box2DWrapJNI.b2Fixture_SetFriction(swigCPtr, friction);
  }

  public void SetRestitution(float restitution) {
    Box2DWrapJNI.b2Fixture_SetRestitution(swigCPtr, restitution);
  }

  public void SetSensor(boolean sensor) {
    Box2DWrapJNI.b2Fixture_SetSensor(swigCPtr, sensor);
  }

  public boolean TestPoint(b2Vec2 p) {
    return Box2DWrapJNI.b2Fixture_TestPoint(swigCPtr, b2Vec2.getCPtr(p));
  }

  /**
   * Sets all three filter fields in one native call without building a b2Filter; groupIndex is an
   * int here, though b2Filter stores a short.
   */
  public void setFilter(int categoryBits, int maskBits, int groupIndex) {
    Box2DWrapJNI.b2Fixture_setFilter(swigCPtr, categoryBits, maskBits, groupIndex);
  }

}
