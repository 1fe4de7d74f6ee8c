/*
 * Java handle for a native prismatic joint definition. The no-argument constructor allocates and
 * owns it. Initialize passes two bodies, an anchor and an axis to native code. The get/set pairs
 * read or write the definition's fields: limit and motor flags, translation range, motor speed and
 * force, reference angle, local anchors and local axis. Vector getters return non-owning b2Vec2
 * handles, or null on a 0 pointer. Vector setters send the argument's pointer. delete frees this
 * level and then b2JointDef.
 */
package com.talravo;

public class b2PrismaticJointDef extends b2JointDef {
	private int swigCPtr;

	public b2PrismaticJointDef() {
		// Allocates a native definition owned by this handle.
		this(Box2DWrapJNI.new_b2PrismaticJointDef(), true);
	}

	protected b2PrismaticJointDef(int cPtr, boolean cMemoryOwn) {
		// The b2JointDef base receives the upcast pointer, while swigCPtr keeps cPtr for this
		// class's own native calls.
		super(Box2DWrapJNI.SWIGb2PrismaticJointDefUpcast(cPtr), cMemoryOwn);
		this.swigCPtr = cPtr;
	}

	protected static int getCPtr(b2PrismaticJointDef obj) {
		return obj == null ? 0 : obj.swigCPtr;
	}

	public void Initialize(b2Body b1, b2Body b2, b2Vec2 anchor, b2Vec2 axis) {
		// Every argument goes over as a pointer, and a null body or vector is sent as 0; what
		// Initialize writes into the definition is decided on the native side.
		Box2DWrapJNI.b2PrismaticJointDef_Initialize(this.swigCPtr,
				b2Body.getCPtr(b1), b2Body.getCPtr(b2), b2Vec2.getCPtr(anchor),
				b2Vec2.getCPtr(axis));
	}

	public synchronized void delete() {
		// After the first call swigCPtr is 0, so repeated and finalizer calls do nothing here
		// before reaching the base.
		if (this.swigCPtr != 0) {
			if (this.swigCMemOwn) {
				this.swigCMemOwn = false;
				Box2DWrapJNI.delete_b2PrismaticJointDef(this.swigCPtr);
			}
			this.swigCPtr = 0;
		}
		super.delete();
	}

	protected void finalize() {
		delete();
	}

	public boolean getEnableLimit() {
		return Box2DWrapJNI.b2PrismaticJointDef_enableLimit_get(this.swigCPtr);
	}

	public boolean getEnableMotor() {
		return Box2DWrapJNI.b2PrismaticJointDef_enableMotor_get(this.swigCPtr);
	}

	public b2Vec2 getLocalAnchorA() {
		// The returned vector wraps the field's pointer without owning it, so it can become
		// invalid once this definition is deleted; a 0 pointer gives null.
		int cPtr = Box2DWrapJNI.b2PrismaticJointDef_localAnchorA_get(this.swigCPtr);
		return cPtr == 0 ? null : new b2Vec2(cPtr, false);
	}

	public b2Vec2 getLocalAnchorB() {
		int cPtr = Box2DWrapJNI.b2PrismaticJointDef_localAnchorB_get(this.swigCPtr);
		return cPtr == 0 ? null : new b2Vec2(cPtr, false);
	}

	public b2Vec2 getLocalAxis1() {
		// Same non-owning wrapping as the anchor getters, applied to the localAxis1 field.
		int cPtr = Box2DWrapJNI.b2PrismaticJointDef_localAxis1_get(this.swigCPtr);
		return cPtr == 0 ? null : new b2Vec2(cPtr, false);
	}

	public float getLowerTranslation() {
		return Box2DWrapJNI.b2PrismaticJointDef_lowerTranslation_get(this.swigCPtr);
	}

	public float getMaxMotorForce() {
		return Box2DWrapJNI.b2PrismaticJointDef_maxMotorForce_get(this.swigCPtr);
	}

	public float getMotorSpeed() {
		return Box2DWrapJNI.b2PrismaticJointDef_motorSpeed_get(this.swigCPtr);
	}

	public float getReferenceAngle() {
		return Box2DWrapJNI.b2PrismaticJointDef_referenceAngle_get(this.swigCPtr);
	}

	public float getUpperTranslation() {
		return Box2DWrapJNI.b2PrismaticJointDef_upperTranslation_get(this.swigCPtr);
	}

	public void setEnableLimit(boolean value) {
		Box2DWrapJNI.b2PrismaticJointDef_enableLimit_set(this.swigCPtr, value);
	}

	public void setEnableMotor(boolean value) {
		Box2DWrapJNI.b2PrismaticJointDef_enableMotor_set(this.swigCPtr, value);
	}

	public void setLocalAnchorA(b2Vec2 value) {
		// The native setter receives the vector's pointer, not separate coordinates; a null value
		// is sent as 0.
		Box2DWrapJNI.b2PrismaticJointDef_localAnchorA_set(this.swigCPtr, b2Vec2.getCPtr(value));
	}

	public void setLocalAnchorB(b2Vec2 value) {
		Box2DWrapJNI.b2PrismaticJointDef_localAnchorB_set(this.swigCPtr, b2Vec2.getCPtr(value));
	}

	public void setLocalAxis1(b2Vec2 value) {
		// Like the anchor setters, this sends the vector's pointer, or 0 for null.
		Box2DWrapJNI.b2PrismaticJointDef_localAxis1_set(this.swigCPtr, b2Vec2.getCPtr(value));
	}

	public void setLowerTranslation(float value) {
		// The lower and upper translation are set by separate calls, unlike
		// b2PrismaticJoint.SetLimits, which sends both at once.
		Box2DWrapJNI.b2PrismaticJointDef_lowerTranslation_set(this.swigCPtr, value);
	}

	public void setMaxMotorForce(float value) {
		Box2DWrapJNI.b2PrismaticJointDef_maxMotorForce_set(this.swigCPtr, value);
	}

	public void setMotorSpeed(float value) {
		Box2DWrapJNI.b2PrismaticJointDef_motorSpeed_set(this.swigCPtr, value);
	}

	public void setReferenceAngle(float value) {
		Box2DWrapJNI.b2PrismaticJointDef_referenceAngle_set(this.swigCPtr, value);
	}

	public void setUpperTranslation(float value) {
		Box2DWrapJNI.b2PrismaticJointDef_upperTranslation_set(this.swigCPtr, value);
	}
}
