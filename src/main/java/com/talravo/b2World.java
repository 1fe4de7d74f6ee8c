/*
 * Drives a native physics world through its handle, forwarding body and joint creation,
 * destruction, settings and stepping to Box2DWrapJNI. Bodies and joints come back as wrappers with
 * the ownership flag set false. Gravity is read back as a new owning vector, and delete frees the
 * world only when this wrapper created it.
 */
package com.talravo;

public class b2World {
  private int swigCPtr;
  protected boolean swigCMemOwn;

  protected b2World(int cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public b2World(b2Vec2 gravity, boolean doSleep) {
    // A null gravity vector is sent as handle 0. The true flag makes this object own the new
    // world.
    this(Box2DWrapJNI.new_b2World(b2Vec2.getCPtr(gravity), doSleep), true);
  }

  protected static int getCPtr(b2World obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void ClearForces() {
    Box2DWrapJNI.b2World_ClearForces(swigCPtr);
  }

  public b2Body CreateBody(b2BodyDef def) {
    int cPtr = Box2DWrapJNI.b2World_CreateBody(swigCPtr, b2BodyDef.getCPtr(def));
    // A 0 handle from native code becomes null. The false flag leaves the returned body unowned by
    // its wrapper.
    return (cPtr == 0) ? null : new b2Body(cPtr, false);
  }

  public b2Joint CreateJoint(b2JointDef def) {
    int cPtr = Box2DWrapJNI.b2World_CreateJoint(swigCPtr, b2JointDef.getCPtr(def));
    // The result is always typed as the base joint wrapper, whatever kind of joint the definition
    // describes, and it is not owned.
    return (cPtr == 0) ? null : new b2Joint(cPtr, false);
  }

  public void DestroyBody(b2Body b) {
    Box2DWrapJNI.b2World_DestroyBody(swigCPtr, b2Body.getCPtr(b));
  }

  public void DestroyJoint(b2Joint j) {
    Box2DWrapJNI.b2World_DestroyJoint(swigCPtr, b2Joint.getCPtr(j));
  }

  public boolean GetAutoClearForces() {
    return Box2DWrapJNI.b2World_GetAutoClearForces(swigCPtr);
  }

  public int GetBodyCount() {
    return Box2DWrapJNI.b2World_GetBodyCount(swigCPtr);
  }

  public int GetContactCount() {
    return Box2DWrapJNI.b2World_GetContactCount(swigCPtr);
  }

  public b2Vec2 GetGravity() {
    // The returned wrapper owns its vector, so deleting it frees that vector and not the world's
    // setting.
    return new b2Vec2(Box2DWrapJNI.b2World_GetGravity(swigCPtr), true);
  }

  public int GetJointCount() {
    return Box2DWrapJNI.b2World_GetJointCount(swigCPtr);
  }

  public int GetProxyCount() {
    return Box2DWrapJNI.b2World_GetProxyCount(swigCPtr);
  }

  public boolean IsLocked() {
    return Box2DWrapJNI.b2World_IsLocked(swigCPtr);
  }

  public void SetAutoClearForces(boolean flag) {
    Box2DWrapJNI.b2World_SetAutoClearForces(swigCPtr, flag);
  }

  public void SetContinuousPhysics(boolean flag) {
    Box2DWrapJNI.b2World_SetContinuousPhysics(swigCPtr, flag);
  }

  public void SetGravity(b2Vec2 gravity) {
    Box2DWrapJNI.b2World_SetGravity(swigCPtr, b2Vec2.getCPtr(gravity));
  }

  public void SetWarmStarting(boolean flag) {
    Box2DWrapJNI.b2World_SetWarmStarting(swigCPtr, flag);
  }

  public void Step(float dt, int velocityIterations, int positionIterations) {
    Box2DWrapJNI.b2World_Step(swigCPtr, dt, velocityIterations, positionIterations);
  }

  public synchronized void delete() {
    // The ownership check and the zeroed handle keep a repeated delete, or a finalize after
    // delete, from freeing the world twice.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Box2DWrapJNI.delete_b2World(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

}
