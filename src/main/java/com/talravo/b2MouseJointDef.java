/*
 * Java handle for a native mouse joint definition. The no-argument constructor allocates a native
 * object and owns it, and each get/set pair reads or writes one of its fields through
 * Box2DWrapJNI. delete frees this level and then the b2JointDef part, and finalize calls delete.
 */
package com.talravo;

public class b2MouseJointDef extends b2JointDef {
	private int swigCPtr;

	public b2MouseJointDef() {
		// Allocates a fresh native definition and marks this handle as its owner, so delete will
		// free it.
		this(Box2DWrapJNI.new_b2MouseJointDef(), true);
	}

	protected b2MouseJointDef(int cPtr, boolean cMemoryOwn) {
		super(Box2DWrapJNI.SWIGb2MouseJointDefUpcast(cPtr), cMemoryOwn);
		this.swigCPtr = cPtr;
	}

	protected static int getCPtr(b2MouseJointDef obj) {
		return obj == null ? 0 : obj.swigCPtr;
	}

	public synchronized void delete() {
		if (this.swigCPtr != 0) {
			if (this.swigCMemOwn) {
				this.swigCMemOwn = false;
				Box2DWrapJNI.delete_b2MouseJointDef(this.swigCPtr);
			}
			this.swigCPtr = 0;
		}
		super.delete();
	}

	protected void finalize() {
		delete();
	}

	public float getDampingRatio() {
		return Box2DWrapJNI.b2MouseJointDef_dampingRatio_get(this.swigCPtr);
	}

	public float getFrequencyHz() {
		return Box2DWrapJNI.b2MouseJointDef_frequencyHz_get(this.swigCPtr);
	}

	public float getMaxForce() {
		return Box2DWrapJNI.b2MouseJointDef_maxForce_get(this.swigCPtr);
	}

	public b2Vec2 getTarget() {
		int cPtr = Box2DWrapJNI.b2MouseJointDef_target_get(this.swigCPtr);
		// A native result of 0 becomes null; otherwise the vector wraps the field's pointer
		// without owning it.
		return cPtr == 0 ? null : new b2Vec2(cPtr, false);
	}

	public void setDampingRatio(float value) {
		Box2DWrapJNI.b2MouseJointDef_dampingRatio_set(this.swigCPtr, value);
	}

	public void setFrequencyHz(float value) {
		Box2DWrapJNI.b2MouseJointDef_frequencyHz_set(this.swigCPtr, value);
	}

	public void setMaxForce(float value) {
		Box2DWrapJNI.b2MouseJointDef_maxForce_set(this.swigCPtr, value);
	}

	public void setTarget(b2Vec2 value) {
		// Sends the vector's pointer, or 0 when value is null.
		Box2DWrapJNI.b2MouseJointDef_target_set(this.swigCPtr,
				b2Vec2.getCPtr(value));
	}
}
