/*
 * Mutable integer point that parses from and formats to the text "x,y".
 */
package com.brarotra.framework.math;

public class Point2 {
	public int X;
	public int Y;

	public static Point2 create(String infor) {
		Point2 point = new Point2();
		point.set(infor);
		return point;
	}
	
	public Point2() {
		
	}
	
	public Point2(Point2 point) {
		this.X = point.X;
		this.Y = point.Y;
	}
	
	/**
	 * Null leaves the point unchanged. Text without a comma makes the substring call fail, and
	 * non-integer parts make parseInt throw.
	 */
	public void set(String infor) {
		if (infor != null) {
			int indexOfSeprater = infor.indexOf(',');
			X = Integer.parseInt(infor.substring(0, indexOfSeprater));
			Y = Integer.parseInt(infor.substring(indexOfSeprater + 1, infor.length()));
		}
	}
	
	@Override
	public String toString() {
		return new StringBuilder().append(X).append(",").append(Y).toString();
	}
}
