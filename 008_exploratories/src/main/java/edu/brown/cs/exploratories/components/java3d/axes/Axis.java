/*
 * Abstract Java 3D group for a single axis with a length, a color and an Appearance that
 * subclasses implement; the defaults are a length of 3 units and pure red.
 */
package edu.brown.cs.exploratories.components.java3d.axes;

import javax.media.j3d.Appearance;
import javax.media.j3d.Group;
import javax.vecmath.Color3f;

public abstract class Axis extends Group
{
	public static final double  DEFAULT_LENGTH	= 3;
	public static final Color3f DEFAULT_COLOR	= new Color3f(1,0,0); //RED
	
	public abstract double getLength();
	public abstract void setLength(double val);
	
	public abstract Color3f getColor();
	public abstract void setColor(Color3f val);
	
	public abstract Appearance getAppearance();
	public abstract void setAppearance(Appearance val);
}
