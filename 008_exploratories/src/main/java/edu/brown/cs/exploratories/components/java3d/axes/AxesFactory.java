/*
 * Static creation methods for sets of axes and for single line axes. The length overloads build
 * the default LineAxes or LabeledLineAxes and pass it to setLength, which gives all three axes the
 * same length and returns the same instance.
 */
package edu.brown.cs.exploratories.components.java3d.axes;

import javax.vecmath.Color3f;

public class AxesFactory
{
	public static Axes newLineAxes()
	{
		return new LineAxes();
	}
	
	public static Axes newLineAxes(double length)
	{
		return setLength(new LineAxes(), length);
	}
	
	public static Axes newLabeledLineAxes()
	{
		return new LabeledLineAxes();
	}
	
	public static Axes newLabeledLineAxes(double length)
	{
		return setLength(new LabeledLineAxes(), length);
	}
	
	/**
	 * The axes' constructors take a line thickness, so a length is set on each axis afterwards.
	 */
	private static Axes setLength(Axes axes, double length)
	{
		// Nothing is checked here, so each axis's own setLength decides what happens on a bad
		// length.
		axes.getX().setLength(length);
		axes.getY().setLength(length);
		axes.getZ().setLength(length);
		return axes;
	}
	
	public static Axis newLineAxis()
	{
		return new LineAxis();
	}
	
	public static Axis newLineAxis(double length, Color3f color)
	{
		return new LineAxis(length, color);
	}
	
	public static Axis newLineAxis(double length, Color3f color, double zOffset)
	{
		return new LineAxis(length, color, zOffset);
	}
}
