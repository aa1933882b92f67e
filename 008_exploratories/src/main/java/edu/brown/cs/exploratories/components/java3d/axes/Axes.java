/*
 * Abstract Java 3D group for a set of three axes, each an Axis reached through getX, getY and
 * getZ, with an on/off flag and a color per axis that concrete subclasses implement. By default
 * all three are on and colored by RGB component: X red, Y green, Z blue.
 */
package edu.brown.cs.exploratories.components.java3d.axes;

import javax.media.j3d.Group;
import javax.vecmath.Color3f;

public abstract class Axes extends Group
{
	public static final Color3f	DEFAULT_X_COLOR	= new Color3f(1,0,0);
	public static final Color3f	DEFAULT_Y_COLOR	= new Color3f(0,1,0);
	public static final Color3f	DEFAULT_Z_COLOR	= new Color3f(0,0,1);

	public static final boolean DEFAULT_X_ON	= true;
	public static final boolean DEFAULT_Y_ON	= true;
	public static final boolean DEFAULT_Z_ON	= true;
	
	public abstract Axis getX();
	public abstract Axis getY();
	public abstract Axis getZ();
	
	public abstract boolean isXOn();
	public abstract void setXOn(boolean val);
	public abstract boolean isYOn();
	public abstract void setYOn(boolean val);
	public abstract boolean isZOn();
	public abstract void setZOn(boolean val);

	public abstract Color3f getXColor();
	public abstract void setXColor(Color3f val);
	public abstract Color3f getYColor();
	public abstract void setYColor(Color3f val);
	public abstract Color3f getZColor();
	public abstract void setZColor(Color3f val);
}
