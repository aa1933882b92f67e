/*
 * Declares the bean-style contract for a plot data point: integer position and size, a fill color,
 * two border colors each with a visibility flag, and a paint method that draws the point onto a
 * Graphics. The PROP_ constants name the properties and the DEFAULT_ constants give their starting
 * values.
 */
package edu.brown.cs.exploratories.components.swing;

import edu.brown.cs.exploratories.components.util.BeanBase;

import java.awt.Color;
import java.awt.Graphics;

/**
 * 	The SamplePoint interface defines the contract
 * 		for all classes representing data points
 * 		in plots.  The most fundamental interface
 * 		which defines bean-like data points.
 */

public interface SamplePoint extends BeanBase {
	
	/**
	 * Names of the properties below, one per setter pair except the centre coordinates, which have
	 * no constant.
	 */
	public static final String PROP_X = "x";
	public static final String PROP_Y = "y";
	public static final String PROP_WIDTH = "width";
	public static final String PROP_HEIGHT = "height";
	public static final String PROP_FILLCOLOR = "fillColor";
	public static final String PROP_INNERBORDERCOLOR = "innerBorderColor";
	public static final String PROP_OUTERBORDERCOLOR = "outerBorderColor";
	public static final String PROP_INNERBORDERVISIBLE = "innerBorderVisible";
	public static final String PROP_OUTERBORDERVISIBLE = "outerBorderVisible";
	
	/**
	 * Defaults describe a 30 by 30 point at (100, 100) with a white fill, a black inner border and
	 * a white outer border, both shown.
	 */
	public static final int DEFAULT_X = 100;
	public static final int DEFAULT_Y = 100;
	public static final int DEFAULT_WIDTH = 30;
	public static final int DEFAULT_HEIGHT = 30;
	public static final Color DEFAULT_FILLCOLOR = Color.white;
	public static final Color DEFAULT_INNERBORDERCOLOR = Color.black;
	public static final Color DEFAULT_OUTERBORDERCOLOR = Color.white;
	public static final boolean DEFAULT_INNERBORDERVISIBLE = true;
	public static final boolean DEFAULT_OUTERBORDERVISIBLE = true;
	
	/**
	 * In the oval and rectangle implementations, x and y are the top-left corner of the bounding
	 * box that paint fills.
	 */
	public int getX();
	
	public void setX(int x);
	
	public int getY();
	
	public void setY(int y);
	
	/**
	 * Centre accessors give a second way to read and place the point alongside the corner
	 * coordinates.
	 */
	public int getCenterX();
	
	public void setCenterX(int x);
	
	public int getCenterY();
	
	public void setCenterY(int y);
	
	public int getWidth();
	
	public void setWidth(int width);
	
	public int getHeight();
	
	public void setHeight(int height);
	
	public Color getFillColor();
	
	public void setFillColor(Color fillColor);
	
	public Color getInnerBorderColor();
	
	public void setInnerBorderColor(Color color);
	
	public Color getOuterBorderColor();
	
	public void setOuterBorderColor(Color color);
	
	public boolean isInnerBorderVisible();
	
	public void setInnerBorderVisible(boolean innerBorderVisible);
	
	public boolean isOuterBorderVisible();
	
	public void setOuterBorderVisible(boolean outerBorderVisible);
		

	/**
	 * Draws the point with the Graphics it is given; the oval and rectangle implementations change
	 * its color without restoring it.
	 */
	public void paint(Graphics g);
	
}
