/*
 * Scales the plane by 2 horizontally and 3 vertically, so input (10, 5) plots at (20, 15).
 */
import java.awt.Color;

public class LinearEquationOne extends Equation implements TRANSFORMCODES
{
	
	public float getX(float x, float y)
	{
		return 2 * x;
	}
	
	public Color getXColor()
	{
		return STANDARDXCOLOR;
	}
	
	public float getXInv(float x, float y)
	{
		return x;
	}
	
	public float getY(float x, float y)
	{
		return 3 * y;
	}

	public Color getYColor()
	{
		return STANDARDYCOLOR;
	}
	
	public float getYInv(float x, float y)
	{
		return y;
	}
	
	/**
	 * Always returns false for this mapping.
	 */
	public boolean shouldBeUpdated()
	{
		return false;
	}
	
	/**
	 * The text forms spell out the formulas used in getX and getY.
	 */
	public String xString()
	{
		return "2 * x";
	}
	
	public String yString()
	{
		return "3 * y";
	}

}
