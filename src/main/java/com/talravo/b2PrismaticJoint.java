/*
 * Java handle for a native prismatic joint. Limit, motor and translation queries and settings each
 * forward swigCPtr to one Box2DWrapJNI call. The constructor gives b2Joint the upcast pointer
 * while keeping cPtr here, so each level holds its own view of the same native joint. Vector
 * results come back as owning b2Vec2 handles. delete frees this level and then the base, and
 * finalize calls delete, so a second delete does nothing.
 */
package com.talravo;

public class b2PrismaticJoint extends b2Joint {
	private int swigCPtr;

	/**
	 * Public, so callers that already have a native joint pointer can wrap it directly; cMemoryOwn
	 * decides whether delete frees it.
	 */
	public b2PrismaticJoint(int cPtr, boolean cMemoryOwn) {
		super(Box2DWrapJNI.SWIGb2PrismaticJointUpcast(cPtr), cMemoryOwn);
		this.swigCPtr = cPtr;
	}

	protected static int getCPtr(b2PrismaticJoint obj) {
		return obj == null ? 0 : obj.swigCPtr;
	}

	public void EnableLimit(boolean flag) {
		Box2DWrapJNI.b2PrismaticJoint_EnableLimit(this.swigCPtr, flag);
	}

	public void EnableMotor(boolean flag) {
		Box2DWrapJNI.b2PrismaticJoint_EnableMotor(this.swigCPtr, flag);
	}

	public b2Vec2 GetAnchorA() {
		// true marks the returned vector as owner of its native memory.
		return new b2Vec2(
				Box2DWrapJNI.b2PrismaticJoint_GetAnchorA(this.swigCPtr), true);
	}

	public b2Vec2 GetAnchorB() {
		return new b2Vec2(
				Box2DWrapJNI.b2PrismaticJoint_GetAnchorB(this.swigCPtr), true);
	}

	public float GetJointSpeed() {
		return Box2DWrapJNI.b2PrismaticJoint_GetJointSpeed(this.swigCPtr);
	}

	public float GetJointTranslation() {
		return Box2DWrapJNI.b2PrismaticJoint_GetJointTranslation(this.swigCPtr);
	}

	public float GetLowerLimit() {
		return Box2DWrapJNI.b2PrismaticJoint_GetLowerLimit(this.swigCPtr);
	}

	public float GetMotorForce(float inv_dt) {
		// inv_dt is passed to native code unchanged and the float comes straight back.
		return Box2DWrapJNI.b2PrismaticJoint_GetMotorForce(this.swigCPtr,
				inv_dt);
	}

	public float GetMotorSpeed() {
		return Box2DWrapJNI.b2PrismaticJoint_GetMotorSpeed(this.swigCPtr);
	}

	public b2Vec2 GetReactionForce(float inv_dt) {
		// An owning b2Vec2 handle, built like the anchor results.
		return new b2Vec2(Box2DWrapJNI.b2PrismaticJoint_GetReactionForce(
				this.swigCPtr, inv_dt), true);
	}

	public float GetReactionTorque(float inv_dt) {
		return Box2DWrapJNI.b2PrismaticJoint_GetReactionTorque(this.swigCPtr,
				inv_dt);
	}

	public float GetUpperLimit() {
		return Box2DWrapJNI.b2PrismaticJoint_GetUpperLimit(this.swigCPtr);
	}

	public boolean IsLimitEnabled() {
		return Box2DWrapJNI.b2PrismaticJoint_IsLimitEnabled(this.swigCPtr);
	}

	public boolean IsMotorEnabled() {
		return Box2DWrapJNI.b2PrismaticJoint_IsMotorEnabled(this.swigCPtr);
	}

	public void SetLimits(float lower, float upper) {
		// Both bounds go over in one call, so they are never sent to native code one at a time.
		Box2DWrapJNI.b2PrismaticJoint_SetLimits(this.swigCPtr, lower, upper);
	}

	public void SetMaxMotorForce(float force) {
		Box2DWrapJNI.b2PrismaticJoint_SetMaxMotorForce(this.swigCPtr, force);
	}

	public void SetMotorSpeed(float speed) {
		Box2DWrapJNI.b2PrismaticJoint_SetMotorSpeed(this.swigCPtr, speed);
	}

	public synchronized void delete() {
		// After the first run swigCPtr is 0, so repeated or finalizer calls skip the native
		// delete.
		if (this.swigCPtr != 0) {
			if (this.swigCMemOwn) {
				this.swigCMemOwn = false;
				Box2DWrapJNI.delete_b2PrismaticJoint(this.swigCPtr);
			}
			this.swigCPtr = 0;
		}
		// The base part releases its own pointer after this level.
		super.delete();
	}

	protected void finalize() {
		delete();
	}
}
