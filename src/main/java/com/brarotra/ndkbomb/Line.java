/*
 * Wraps one native line object whose address is kept in swigCPtr. Each instance method forwards
 * that address to NDK_BombJNI, and the static methods set values that do not depend on a
 * particular line. delete frees the native object once; later calls then pass 0.
 */
package com.brarotra.ndkbomb;

public class Line {
  protected boolean swigCMemOwn;
  private int swigCPtr;

  protected Line(int cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static int getCPtr(Line obj) {
    // A null wrapper maps to address 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Ownership is cleared before the native free and the address is zeroed afterwards. That way a
   * repeated delete, or the one from finalize, frees nothing twice, and a wrapper that does not
   * own its object never frees it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NDK_BombJNI.delete_Line(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public Line() {
    this(NDK_BombJNI.new_Line(), true);
  }

  public static void initiate(int maxPoints, int texResId, float borderWidth, float radius) {
    NDK_BombJNI.Line_initiate(maxPoints, texResId, borderWidth, radius);
  }

  public static void setTextureResId(int resId) {
    NDK_BombJNI.Line_setTextureResId(resId);
  }

  public void addPoint(float x, float y, boolean aligned, int pointCount) {
    NDK_BombJNI.Line_addPoint(swigCPtr, x, y, aligned, pointCount);
  }

  public void finishLine() {
    NDK_BombJNI.Line_finishLine(swigCPtr);
  }

  public boolean isFinished() {
    return NDK_BombJNI.Line_isFinished(swigCPtr);
  }

  public void setColor(float r, float g, float b) {
    NDK_BombJNI.Line_setColor(swigCPtr, r, g, b);
  }

  public void setAlpha(float a) {
    NDK_BombJNI.Line_setAlpha(swigCPtr, a);
  }

  public void render(float timeDelta) {
    NDK_BombJNI.Line_render(swigCPtr, timeDelta);
  }

}
