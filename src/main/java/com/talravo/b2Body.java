/*
 * Wraps one native physics body behind an int handle, and every method except getCPtr and delete
 * forwards to a static native method in Box2DWrapJNI with that handle as its first argument.
 * Vector arguments travel as the handles of b2Vec2 wrappers taken through b2Vec2.getCPtr. Body
 * types cross as ints through swigValue and swigToEnum, and most coordinates are passed or
 * returned as separate x and y floats. The class defines no finalizer, so collecting a wrapper
 * never releases native memory.
 */
package com.talravo;

public class b2Body {
  /**
   * Native address of the wrapped body, passed unchanged to every forwarded call; delete() sets it
   * to zero only on the non-owning path.
   */
  private int swigCPtr;

  protected boolean swigCMemOwn;

  /**
   * Protected, so only this package or subclasses build wrappers, from a handle obtained
   * elsewhere; cMemoryOwn records whether this wrapper is responsible for the native object.
   */
  protected b2Body(int cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Unwraps a body for native calls that take a body handle; a null argument maps to 0 instead of
   * throwing.
   */
  public static int getCPtr(b2Body obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * On a non-owning wrapper this just zeroes the handle. On an owning one it clears the ownership
   * flag and throws before zeroing, so the handle stays set; a second call then takes the
   * non-owning path and zeroes it. synchronized keeps concurrent calls from interleaving these
   * steps.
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

  public void ApplyAngularImpulse(float impulse) {
    Box2DWrapJNI.b2Body_ApplyAngularImpulse(swigCPtr, impulse);
  }

  public void ApplyForce(float forceX, float forceY, float pointX, float pointY) {
    Box2DWrapJNI.b2Body_ApplyForce(swigCPtr, forceX, forceY, pointX, pointY);
  }

  public void ApplyLinearImpulse(float impulseX, float impulseY, float pointX, float pointY) {
    Box2DWrapJNI.b2Body_ApplyLinearImpulse(swigCPtr, impulseX, impulseY, pointX, pointY);
  }

  public void ApplyTorque(float torque) {
    Box2DWrapJNI.b2Body_ApplyTorque(swigCPtr, torque);
  }

  public void DestroyAllFixture() {
    Box2DWrapJNI.b2Body_DestroyAllFixture(swigCPtr);
  }

  public void DestroyFixture(b2Fixture fixture) {
    Box2DWrapJNI.b2Body_DestroyFixture(swigCPtr, b2Fixture.getCPtr(fixture));
  }

  public float GetAngle() {
    return Box2DWrapJNI.b2Body_GetAngle(swigCPtr);
  }

  public float GetAngularDamping() {
    return Box2DWrapJNI.b2Body_GetAngularDamping(swigCPtr);
  }

  public float GetAngularVelocity() {
    return Box2DWrapJNI.b2Body_GetAngularVelocity(swigCPtr);
  }

  public boolean GetCollisionCallback() {
    return Box2DWrapJNI.b2Body_GetCollisionCallback(swigCPtr);
  }

  public int GetCollisionCallback2() {
    return Box2DWrapJNI.b2Body_GetCollisionCallback2(swigCPtr);
  }

  public int GetId() {
    return Box2DWrapJNI.b2Body_GetId(swigCPtr);
  }

  public float GetInertia() {
    return Box2DWrapJNI.b2Body_GetInertia(swigCPtr);
  }

  public float GetLinearDamping() {
    return Box2DWrapJNI.b2Body_GetLinearDamping(swigCPtr);
  }

  /**
   * Returns a new b2Vec2 built with ownership true, so the returned wrapper is responsible for
   * releasing its native storage.
   */
  public b2Vec2 GetLinearVelocityFromLocalPoint(b2Vec2 localPoint) {
    return new b2Vec2(Box2DWrapJNI.b2Body_GetLinearVelocityFromLocalPoint(swigCPtr, b2Vec2.getCPtr(localPoint)), true);
  }

  public b2Vec2 GetLinearVelocityFromWorldPoint(b2Vec2 worldPoint) {
    return new b2Vec2(Box2DWrapJNI.b2Body_GetLinearVelocityFromWorldPoint(swigCPtr, b2Vec2.getCPtr(worldPoint)), true);
  }

  public float GetLinearVelocityX() {
    return Box2DWrapJNI.b2Body_GetLinearVelocityX(swigCPtr);
  }

  public float GetLinearVelocityY() {
    return Box2DWrapJNI.b2Body_GetLinearVelocityY(swigCPtr);
  }

  public float GetLocalCenterX() {
    return Box2DWrapJNI.b2Body_GetLocalCenterX(swigCPtr);
  }

  public float GetLocalCenterY() {
    return Box2DWrapJNI.b2Body_GetLocalCenterY(swigCPtr);
  }

  /**
   * Unlike GetLocalVector, which wraps a fresh owned b2Vec2, this has native code write into
   * resultVector, so a caller can reuse one result wrapper across calls instead of creating a new
   * one each time.
   */
  public void GetLocalPoint(b2Vec2 worldPoint, b2Vec2 resultVector) {
    Box2DWrapJNI.b2Body_GetLocalPoint(swigCPtr, b2Vec2.getCPtr(worldPoint), b2Vec2.getCPtr(resultVector));
  }

  public b2Vec2 GetLocalVector(b2Vec2 worldVector) {
    return new b2Vec2(Box2DWrapJNI.b2Body_GetLocalVector(swigCPtr, b2Vec2.getCPtr(worldVector)), true);
  }

  public float GetMass() {
    return Box2DWrapJNI.b2Body_GetMass(swigCPtr);
  }

  public void GetMassData(b2MassData data) {
    Box2DWrapJNI.b2Body_GetMassData(swigCPtr, b2MassData.getCPtr(data));
  }

  /**
   * The native int is mapped back through b2BodyType.swigToEnum, which throws
   * IllegalArgumentException if it matches none of the three constants.
   */
  public b2BodyType GetType() {
    return b2BodyType.swigToEnum(Box2DWrapJNI.b2Body_GetType(swigCPtr));
  }

  public float GetWorldCenterX() {
    return Box2DWrapJNI.b2Body_GetWorldCenterX(swigCPtr);
  }

  public float GetWorldCenterY() {
    return Box2DWrapJNI.b2Body_GetWorldCenterY(swigCPtr);
  }

  public void GetWorldPoint(b2Vec2 localPoint, b2Vec2 resultVector) {
    Box2DWrapJNI.b2Body_GetWorldPoint(swigCPtr, b2Vec2.getCPtr(localPoint), b2Vec2.getCPtr(resultVector));
  }

  public void GetWorldVector(b2Vec2 localVector, b2Vec2 resultVector) {
    Box2DWrapJNI.b2Body_GetWorldVector(swigCPtr, b2Vec2.getCPtr(localVector), b2Vec2.getCPtr(resultVector));
  }

  public boolean IsActive() {
    return Box2DWrapJNI.b2Body_IsActive(swigCPtr);
  }

  public boolean IsAwake() {
    return Box2DWrapJNI.b2Body_IsAwake(swigCPtr);
  }

  public boolean IsBullet() {
    return Box2DWrapJNI.b2Body_IsBullet(swigCPtr);
  }

  public boolean IsFixedRotation() {
    return Box2DWrapJNI.b2Body_IsFixedRotation(swigCPtr);
  }

  public boolean IsSleepingAllowed() {
    return Box2DWrapJNI.b2Body_IsSleepingAllowed(swigCPtr);
  }

  public void ResetMassData() {
    Box2DWrapJNI.b2Body_ResetMassData(swigCPtr);
  }

  public void SetActive(boolean flag) {
    Box2DWrapJNI.b2Body_SetActive(swigCPtr, flag);
  }

  public void SetAngle(float angle) {
    Box2DWrapJNI.b2Body_SetAngle(swigCPtr, angle);
  }

  public void SetAngularDamping(float angularDamping) {
    Box2DWrapJNI.b2Body_SetAngularDamping(swigCPtr, angularDamping);
  }

  public void SetAngularVelocity(float angularVelocity) {
    Box2DWrapJNI.b2Body_SetAngularVelocity(swigCPtr, angularVelocity);
  }

  public void SetAwake(boolean flag) {
    Box2DWrapJNI.b2Body_SetAwake(swigCPtr, flag);
  }

  public void SetBullet(boolean flag) {
    Box2DWrapJNI.b2Body_SetBullet(swigCPtr, flag);
  }

  public void SetCollisionCallback(boolean flag) {
    Box2DWrapJNI.b2Body_SetCollisionCallback(swigCPtr, flag);
  }

  public void SetCollisionCallback2(int flag) {
    Box2DWrapJNI.b2Body_SetCollisionCallback2(swigCPtr, flag);
  }

  public void SetFixedRotation(boolean flag) {
    Box2DWrapJNI.b2Body_SetFixedRotation(swigCPtr, flag);
  }

  public void SetId(int id) {
    Box2DWrapJNI.b2Body_SetId(swigCPtr, id);
  }

  public void SetLinearDamping(float linearDamping) {
    Box2DWrapJNI.b2Body_SetLinearDamping(swigCPtr, linearDamping);
  }

  /**
   * Velocity is set from two floats in one call, while reads come back one axis at a time through
   * GetLinearVelocityX and GetLinearVelocityY.
   */
  public void SetLinearVelocity(float vx, float vy) {
    Box2DWrapJNI.b2Body_SetLinearVelocity(swigCPtr, vx, vy);
  }

  public void SetMassCenter(float localCenterX, float localCenterY) {
    Box2DWrapJNI.b2Body_SetMassCenter(swigCPtr, localCenterX, localCenterY);
  }

  public void SetMassData(b2MassData data) {
    Box2DWrapJNI.b2Body_SetMassData(swigCPtr, b2MassData.getCPtr(data));
  }

  public void SetPosition(float x, float y) {
    Box2DWrapJNI.b2Body_SetPosition(swigCPtr, x, y);
  }

  public void SetSleepingAllowed(boolean flag) {
    Box2DWrapJNI.b2Body_SetSleepingAllowed(swigCPtr, flag);
  }

  /**
   * Passes the constant's int value; a null type throws NullPointerException here, before any
   * native call.
   */
  public void SetType(b2BodyType type) {
    Box2DWrapJNI.b2Body_SetType(swigCPtr, type.swigValue());
  }

  public float getPositionX() {
    return Box2DWrapJNI.b2Body_getPositionX(swigCPtr);
  }

  public float getPositionY() {
    return Box2DWrapJNI.b2Body_getPositionY(swigCPtr);
  }

  public void setDensity(float density) {
    Box2DWrapJNI.b2Body_setDensity(swigCPtr, density);
  }

  /**
   * The three filter values go to native code as separate ints in this order. This setter and the
   * density, friction and restitution setters take no fixture argument, only the body handle.
   */
  public void setFilter(int categoryBits, int maskBits, int groupIndex) {
    Box2DWrapJNI.b2Body_setFilter(swigCPtr, categoryBits, maskBits, groupIndex);
  }

  public void setFriction(float friction) {
    Box2DWrapJNI.b2Body_setFriction(swigCPtr, friction);
  }

  public void setRestitution(float restitution) {
    Box2DWrapJNI.b2Body_setRestitution(swigCPtr, restitution);
  }

}
