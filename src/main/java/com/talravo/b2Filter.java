/*
 * Holds a native collision filter by handle and reads and writes its category bits, mask bits and
 * group index through Box2DWrapJNI. A filter built with the public constructor owns its native
 * memory and frees it in delete or on finalization. One built with ownership false, as
 * b2Fixture.GetFilterData does, only drops its handle.
 */
package com.talravo;

public class b2Filter {
  protected boolean swigCMemOwn;
  private int swigCPtr;

  protected b2Filter(int cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null filter maps to handle 0, so callers pass it to native code as a null pointer.
   */
  protected static int getCPtr(b2Filter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Box2DWrapJNI.delete_b2Filter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public b2Filter() {
    this(Box2DWrapJNI.new_b2Filter(), true);
  }

  public int getCategoryBits() {
    return Box2DWrapJNI.b2Filter_categoryBits_get(swigCPtr);
  }

  public void setCategoryBits(int value) {
    Box2DWrapJNI.b2Filter_categoryBits_set(swigCPtr, value);
  }

  public int getMaskBits() {
    return Box2DWrapJNI.b2Filter_maskBits_get(swigCPtr);
  }

  public void setMaskBits(int value) {
    Box2DWrapJNI.b2Filter_maskBits_set(swigCPtr, value);
  }

  /**
   * The group index is a short, while the two bit fields are ints.
   */
  public short getGroupIndex() {
    return Box2DWrapJNI.b2Filter_groupIndex_get(swigCPtr);
  }

  public void setGroupIndex(short value) {
    Box2DWrapJNI.b2Filter_groupIndex_set(swigCPtr, value);
  }

}
