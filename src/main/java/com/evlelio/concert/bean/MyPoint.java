/*
 * Two public double coordinates, set by the constructor and writable afterward.
 */
package com.evlelio.concert.bean;

public class MyPoint {
	public double X;
	public double Y;

	public MyPoint(double x, double y) {
		X = x;
		Y = y;
	}
}
