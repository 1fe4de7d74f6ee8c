/*
 * Java handle for a native mouse joint. Every method passes swigCPtr to one Box2DWrapJNI call, and
 * vector results come back as new b2Vec2 handles. The constructor gives b2Joint an upcast pointer,
 * so this class and its base each hold their own pointer to the same native joint. delete releases
 * this level and then the base, and finalize goes through delete, so after delete every method
 * passes 0 as the pointer.
 */
package com.talravo;

public class b2MouseJoint extends b2Joint {
	/**
	 * Address of the native mouse joint as seen by this subclass; it becomes 0 once delete has
	 * run.
	 */
	private int swigCPtr;

	public b2MouseJoint(int cPtr, boolean cMemoryOwn) {
		// The base is given what SWIGb2MouseJointUpcast returns for cPtr rather than cPtr itself,
		// so base-class calls use that converted pointer while this field keeps the original.
		super(Box2DWrapJNI.SWIGb2MouseJointUpcast(cPtr), cMemoryOwn);
		this.swigCPtr = cPtr;
	}

	protected static int getCPtr(b2MouseJoint obj) {
		// A null joint maps to 0, so callers can pass a missing joint to native code without their
		// own null check.
		return obj == null ? 0 : obj.swigCPtr;
	}

	public b2Vec2 GetAnchorA() {
		// true marks the returned vector as owner of its native memory, unlike GetTarget, which
		// passes false.
		return new b2Vec2(Box2DWrapJNI.b2MouseJoint_GetAnchorA(this.swigCPtr),
				true);
	}

	public b2Vec2 GetAnchorB() {
		return new b2Vec2(Box2DWrapJNI.b2MouseJoint_GetAnchorB(this.swigCPtr),
				true);
	}

	public float GetDampingRatio() {
		return Box2DWrapJNI.b2MouseJoint_GetDampingRatio(this.swigCPtr);
	}

	public float GetFrequency() {
		return Box2DWrapJNI.b2MouseJoint_GetFrequency(this.swigCPtr);
	}

	public float GetMaxForce() {
		return Box2DWrapJNI.b2MouseJoint_GetMaxForce(this.swigCPtr);
	}

	public b2Vec2 GetReactionForce(float inv_dt) {
		return new b2Vec2(Box2DWrapJNI.b2MouseJoint_GetReactionForce(
				this.swigCPtr, inv_dt), true);
	}

	public float GetReactionTorque(float inv_dt) {
		return Box2DWrapJNI.b2MouseJoint_GetReactionTorque(this.swigCPtr,
				inv_dt);
	}

	public b2Vec2 GetTarget() {
		// Unlike the anchor and reaction getters, this passes false, so the returned vector is not
		// marked as owner of the native memory behind the pointer.
		return new b2Vec2(Box2DWrapJNI.b2MouseJoint_GetTarget(this.swigCPtr),
				false);
	}

	public void SetDampingRatio(float ratio) {
		Box2DWrapJNI.b2MouseJoint_SetDampingRatio(this.swigCPtr, ratio);
	}

	public void SetFrequency(float hz) {
		Box2DWrapJNI.b2MouseJoint_SetFrequency(this.swigCPtr, hz);
	}

	public void SetMaxForce(float force) {
		Box2DWrapJNI.b2MouseJoint_SetMaxForce(this.swigCPtr, force);
	}

	public void SetTarget(float x, float y) {
		// The two SetTarget overloads reach different native entry points: this one sends raw
		// coordinates, and the other sends a vector pointer, which is 0 for null.
		Box2DWrapJNI.b2MouseJoint_SetTarget__SWIG_1(this.swigCPtr, x, y);
	}

	public void SetTarget(b2Vec2 target) {
		Box2DWrapJNI.b2MouseJoint_SetTarget__SWIG_0(this.swigCPtr,
				b2Vec2.getCPtr(target));
	}

	public synchronized void delete() {
		// The zero check makes a second delete, such as the one from finalize after an explicit
		// delete, do nothing at this level.
		if (this.swigCPtr != 0) {
			if (this.swigCMemOwn) {
				// The flag is cleared before the native delete, so a repeated call cannot free the
				// same object twice.
				this.swigCMemOwn = false;
				Box2DWrapJNI.delete_b2MouseJoint(this.swigCPtr);
			}
			this.swigCPtr = 0;
		}
		// The base part releases its own pointer only after this level is done.
		super.delete();
	}

	protected void finalize() {
		delete();
	}
}
