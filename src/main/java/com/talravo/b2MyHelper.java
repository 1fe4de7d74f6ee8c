/*
 * Adds shapes to bodies of a native world through one native helper object. The public constructor
 * creates that helper from a b2World pointer. Each Create method sends the helper pointer, a body
 * pointer and material values (density, friction, restitution) to one Box2DWrapJNI call. The
 * methods that return b2Fixture wrap the result without ownership and give null when the native
 * call returns 0; CreateEdges, CreateLoop and CreateProfileBoxes return nothing. getWorld and
 * getContactListener also hand back non-owning handles.
 */
package com.talravo;

public class b2MyHelper {
	protected boolean swigCMemOwn;
	private int swigCPtr;

	protected b2MyHelper(int cPtr, boolean cMemoryOwn) {
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}

	public b2MyHelper(b2World world) {
		// The helper owns its native object; a null world is sent as pointer 0.
		this(Box2DWrapJNI.new_b2MyHelper(b2World.getCPtr(world)), true);
	}

	/**
	 * Unlike the other getCPtr methods, this one is public, so code outside the package can read
	 * the helper pointer.
	 */
	public static int getCPtr(b2MyHelper obj) {
		return obj == null ? 0 : obj.swigCPtr;
	}

	public b2Fixture CreateCircle(b2Body body, float radius, float density,
			float friction, float restitution) {
		int cPtr = Box2DWrapJNI.b2MyHelper_CreateCircle__SWIG_0(this.swigCPtr,
				b2Body.getCPtr(body), radius, density, friction, restitution);
		// false: the returned fixture handle does not own the native fixture, and a 0 result
		// becomes null.
		return cPtr == 0 ? null : new b2Fixture(cPtr, false);
	}

	public b2Fixture CreateCircle(b2Body body, float x, float y, float radius,
			float density, float friction, float restitution) {
		// Same as the shorter overload, but also takes the circle's centre.
		int cPtr = Box2DWrapJNI
				.b2MyHelper_CreateCircle__SWIG_1(this.swigCPtr,
						b2Body.getCPtr(body), x, y, radius, density, friction,
						restitution);
		return cPtr == 0 ? null : new b2Fixture(cPtr, false);
	}

	public void CreateEdges(b2Body body, b2MyVertices vertices, float density,
			float friction, float restitution) {
		// The vertex buffer goes over as a pointer, so its points must be written with
		// b2MyVertices.Set before this call to take effect.
		Box2DWrapJNI.b2MyHelper_CreateEdges(this.swigCPtr,
				b2Body.getCPtr(body), b2MyVertices.getCPtr(vertices), density,
				friction, restitution);
	}

	public void CreateLoop(b2Body body, b2MyVertices vertices, float density,
			float friction, float restitution) {
		Box2DWrapJNI.b2MyHelper_CreateLoop(this.swigCPtr,
				b2Body.getCPtr(body), b2MyVertices.getCPtr(vertices), density,
				friction, restitution);
	}

	public b2Fixture CreatePolygon(b2Body body, b2MyVertices vertices,
			float density, float friction, float restitution) {
		int cPtr = Box2DWrapJNI.b2MyHelper_CreatePolygon(this.swigCPtr,
				b2Body.getCPtr(body), b2MyVertices.getCPtr(vertices), density,
				friction, restitution);
		return cPtr == 0 ? null : new b2Fixture(cPtr, false);
	}

	public void CreateProfileBoxes(b2Body body, b2MyVertices vertices,
			float density, float friction, float restitution, float thickness) {
		// Only this shape method takes a thickness, passed after the material values.
		Box2DWrapJNI.b2MyHelper_CreateProfileBoxes(this.swigCPtr,
				b2Body.getCPtr(body), b2MyVertices.getCPtr(vertices), density,
				friction, restitution, thickness);
	}

	public b2Fixture CreateRect(b2Body body, float width, float height,
			float density, float friction, float restitution) {
		int cPtr = Box2DWrapJNI.b2MyHelper_CreateRect__SWIG_0(this.swigCPtr,
				b2Body.getCPtr(body), width, height, density, friction,
				restitution);
		return cPtr == 0 ? null : new b2Fixture(cPtr, false);
	}

	public b2Fixture CreateRect(b2Body body, float width, float height,
			float centerX, float centerY, float angle, float density,
			float friction, float restitution) {
		// Only this overload takes a centre and an angle.
		int cPtr = Box2DWrapJNI.b2MyHelper_CreateRect__SWIG_1(this.swigCPtr,
				b2Body.getCPtr(body), width, height, centerX, centerY, angle,
				density, friction, restitution);
		return cPtr == 0 ? null : new b2Fixture(cPtr, false);
	}

	public synchronized void delete() {
		if (this.swigCPtr != 0) {
			if (this.swigCMemOwn) {
				this.swigCMemOwn = false;
				Box2DWrapJNI.delete_b2MyHelper(this.swigCPtr);
			}
			this.swigCPtr = 0;
		}
	}

	protected void finalize() {
		delete();
	}

	public b2MyContactListener getContactListener() {
		int cPtr = Box2DWrapJNI.b2MyHelper_getContactListener(this.swigCPtr);
		// Built with ownership false, so calling delete on the returned listener never frees the
		// helper's native listener.
		return cPtr == 0 ? null : new b2MyContactListener(cPtr, false);
	}

	public b2World getWorld() {
		int cPtr = Box2DWrapJNI.b2MyHelper_getWorld(this.swigCPtr);
		// A non-owning b2World handle on the helper's world, or null when the native call returns
		// 0.
		return cPtr == 0 ? null : new b2World(cPtr, false);
	}
}
