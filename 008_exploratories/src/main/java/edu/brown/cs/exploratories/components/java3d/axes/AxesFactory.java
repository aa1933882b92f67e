package edu.brown.cs.exploratories.components.java3d.axes;

import javax.vecmath.Color3f;

/**
 * Single entry point for axes, including labeled ones whose constructors are protected.
 */
public class AxesFactory
{
	public static Axes newLineAxes()
	{
		return new LineAxes();
	}
	
	public static Axes newLineAxes(double length)
	{
		return new LineAxes(length);
	}
	
	/**
	 * The no-argument form uses a length of 1.0, not Axis.DEFAULT_LENGTH.
	 */
	public static Axes newLabeledLineAxes()
	{
		return new LabeledLineAxes();
	}
	
	public static Axes newLabeledLineAxes(double length)
	{
		return new LabeledLineAxes(length);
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
