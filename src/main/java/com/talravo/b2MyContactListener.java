/*
 * Java handle for a native contact listener. initiate passes a contact capacity and a sensor
 * capacity, and put stores a contact wrapper or a sensor contact wrapper at an index. clear, the
 * two count getters and setImpulseThreshold each forward directly to one native call. Handles from
 * b2MyHelper.getContactListener are built with ownership false, so deleting them leaves the native
 * listener in place.
 */
package com.talravo;

public class b2MyContactListener {
	/**
	 * Only when this is true does delete call delete_b2MyContactListener.
	 */
	protected boolean swigCMemOwn;
	private int swigCPtr;

	public b2MyContactListener() {
		this(Box2DWrapJNI.new_b2MyContactListener(), true);
	}

	protected b2MyContactListener(int cPtr, boolean cMemoryOwn) {
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}

	protected static int getCPtr(b2MyContactListener obj) {
		return obj == null ? 0 : obj.swigCPtr;
	}

	public void clear() {
		Box2DWrapJNI.b2MyContactListener_clear(this.swigCPtr);
	}

	public synchronized void delete() {
		// A pointer of 0 means already deleted, so repeated calls, including the one from
		// finalize, do nothing.
		if (this.swigCPtr != 0) {
			if (this.swigCMemOwn) {
				this.swigCMemOwn = false;
				Box2DWrapJNI.delete_b2MyContactListener(this.swigCPtr);
			}
			this.swigCPtr = 0;
		}
	}

	protected void finalize() {
		delete();
	}

	public int getContactCount() {
		return Box2DWrapJNI.b2MyContactListener_getContactCount(this.swigCPtr);
	}

	public int getSensorContactCount() {
		return Box2DWrapJNI
				.b2MyContactListener_getSensorContactCount(this.swigCPtr);
	}

	public void initiate(int contactCapacity, int sensorCapacity) {
		Box2DWrapJNI.b2MyContactListener_initiate(this.swigCPtr, contactCapacity, sensorCapacity);
	}

	public void put(int capacityIndex, b2ContactWrapper wrapper) {
		// The two put overloads go to different native entry points, chosen by the wrapper's Java
		// type; a null wrapper is sent as 0.
		Box2DWrapJNI.b2MyContactListener_put__SWIG_0(this.swigCPtr,
				capacityIndex, b2ContactWrapper.getCPtr(wrapper));
	}

	public void put(int capacityIndex, b2SensorContactWrapper sensorWrapper) {
		Box2DWrapJNI.b2MyContactListener_put__SWIG_1(this.swigCPtr,
				capacityIndex,
				b2SensorContactWrapper.getCPtr(sensorWrapper));
	}

	public void setImpulseThreshold(float impulseThreshold) {
		Box2DWrapJNI.b2MyContactListener_setImpulseThreshold(this.swigCPtr, impulseThreshold);
	}
}
