/*
 * Java handle for a native vertex buffer sized at construction. Set writes a point at an index.
 * Get wraps one entry and GetVertices wraps the buffer start, both as non-owning b2Vec2 handles.
 * b2MyHelper's edge, loop, polygon and profile methods read the buffer by pointer.
 */
package com.talravo;

public class b2MyVertices {
	protected boolean swigCMemOwn;
	private int swigCPtr;

	public b2MyVertices(int _count) {
		// _count is passed unchanged to the native allocation, and this handle owns the result.
		this(Box2DWrapJNI.new_b2MyVertices(_count), true);
	}

	protected b2MyVertices(int cPtr, boolean cMemoryOwn) {
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}

	protected static int getCPtr(b2MyVertices obj) {
		return obj == null ? 0 : obj.swigCPtr;
	}

	public b2Vec2 Get(int idx) {
		// A 0 result becomes null; otherwise the vector points into the buffer and does not own
		// that memory.
		int cPtr = Box2DWrapJNI.b2MyVertices_Get(this.swigCPtr, idx);
		return cPtr == 0 ? null : new b2Vec2(cPtr, false);
	}

	public int GetCount() {
		return Box2DWrapJNI.b2MyVertices_GetCount(this.swigCPtr);
	}

	public b2Vec2 GetVertices() {
		int cPtr = Box2DWrapJNI.b2MyVertices_GetVertices(this.swigCPtr);
		return cPtr == 0 ? null : new b2Vec2(cPtr, false);
	}

	public void Set(float x, float y, int idx) {
		// The coordinates come first and the index last, the reverse of Get's single index
		// argument.
		Box2DWrapJNI.b2MyVertices_Set(this.swigCPtr, x, y, idx);
	}

	public synchronized void delete() {
		if (this.swigCPtr != 0) {
			if (this.swigCMemOwn) {
				this.swigCMemOwn = false;
				Box2DWrapJNI.delete_b2MyVertices(this.swigCPtr);
			}
			this.swigCPtr = 0;
		}
	}

	protected void finalize() {
		delete();
	}
}
