/*
 * A linear map with x' = cos(80)·x + sin(80)·y and y' = cos(80)·y − sin(80)·x, where Math.cos and
 * Math.sin read 80 as radians.
 */
import java.awt.Color;

public class LinearEquationTwo extends Equation implements TRANSFORMCODES
{
	
	public float getX(float x, float y)
	{
		double xIn = Math.cos(80) * x;
		double yIn = Math.sin(80) * y;
		return (float)(xIn + yIn);
	}
	
	public Color getXColor()
	{
		return STANDARDXCOLOR;
	}
	
	public float getXInv(float x, float y)
	{
		return x;
	}
	
	/**
	 * The minus sign here, paired with getX, forms a rotation matrix, so every point keeps its
	 * distance from the origin.
	 */
	public float getY(float x, float y)
	{
		double yIn = Math.cos(80) * y;
		double xIn = Math.sin(80) * x;
		return (float)(yIn - xIn);
	}

	public Color getYColor()
	{
		return STANDARDYCOLOR;
	}
	
	public float getYInv(float x, float y)
	{
		return y;
	}
	
	public boolean shouldBeUpdated()
	{
		return false;
	}
	
	public String xString()
	{
		return "(cos(80) * x) + (sin(80) * y)";
	}
	
	public String yString()
	{
		return "(cos(80) * y) - (sin(80) * x)";
	}


}
