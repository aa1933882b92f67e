/*
 * Extends LineAxes with a text label for each axis. After the base axes are built with the given
 * length, the constructor attaches a LabelAxis reading X, Y or Z, in the matching default color,
 * to that axis's transform group taken from LineAxes. The no-argument constructor passes a length
 * of 1.0.
 */
package edu.brown.cs.exploratories.components.java3d.axes;

import edu.brown.cs.exploratories.components.test.TestFrame3D;

import javax.media.j3d.BranchGroup;

public class LabeledLineAxes extends LineAxes
{
	private Axis xLabel;
	private Axis yLabel;
	private Axis zLabel;
	
	protected LabeledLineAxes()
	{
		this(1.0);
	}
	
	protected LabeledLineAxes(double length)
	{
		super(length);
		// The labels sit at a fixed 2.8 along each label's local x, not derived from the length
		// argument.
		setXLabel(new LabelAxis(2.8, "X", DEFAULT_X_COLOR));
		setYLabel(new LabelAxis(2.8, "Y", DEFAULT_Y_COLOR));
		setZLabel(new LabelAxis(2.8, "Z", DEFAULT_Z_COLOR));
	}
	
	public Axis getXLabel() 
	{
		return xLabel;
	}

	private void setXLabel(Axis val) throws IllegalArgumentException
	{
		if (val == null)
			throw new IllegalArgumentException("Null reference passed to param val in LabeledLineAxes.setXLabel()");
		
		this.xLabel = val;
		// Placing the label under the axis's transform group makes it share whatever transform
		// LineAxes gives that axis.
		getXTransformGroup().addChild(val);
	}

	public Axis getYLabel() 
	{
		return yLabel;
	}

	private void setYLabel(Axis val) throws IllegalArgumentException
	{
		if (val == null)
			throw new IllegalArgumentException("Null reference passed to param val in LabeledLineAxes.setYLabel()");
		
		this.yLabel = val;
		getYTransformGroup().addChild(val);
	}

	public Axis getZLabel() 
	{
		return zLabel;
	}

	private void setZLabel(Axis val) throws IllegalArgumentException
	{
		if (val == null)
			throw new IllegalArgumentException("Null reference passed to param val in LabeledLineAxes.setZLabel()");
		
		this.zLabel = val;
		getZTransformGroup().addChild(val);
	}
	
	public static void test()
	{
		BranchGroup bg = new BranchGroup();
		bg.addChild(new LabeledLineAxes());
		new TestFrame3D(bg).pack();
	}
	
	public static void main(String[] args)
	{
		test();
	}
}
