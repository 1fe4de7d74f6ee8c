/*
 * Defines three body-type constants, each pairing a name with the int the native layer uses, and
 * maps ints back to constants.
 */
package com.talravo;

public final class b2BodyType {
  /**
   * Static fields initialize in textual order. This constant takes its value from native code and
   * sets swigNext one higher, so the next two number on from it: 5 gives 6 and 7. The swigNext = 0
   * initializer below runs only after all three exist.
   */
  public final static b2BodyType b2_staticBody = new b2BodyType("b2_staticBody", Box2DWrapJNI.b2_staticBody_get());
  public final static b2BodyType b2_kinematicBody = new b2BodyType("b2_kinematicBody");
  public final static b2BodyType b2_dynamicBody = new b2BodyType("b2_dynamicBody");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the array slot equal to the value first, then scans. With values 5, 6 and 7, an input of
   * 6 is past the length of 3, so the scan finds it at index 1.
   */
  public static b2BodyType swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + b2BodyType.class + " with value " + swigValue);
  }

  private b2BodyType(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private b2BodyType(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private b2BodyType(String swigName, b2BodyType swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static b2BodyType[] swigValues = { b2_staticBody, b2_kinematicBody, b2_dynamicBody };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
