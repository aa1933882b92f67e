/*
 * A linear map that mixes both inputs: x' = 1.3x + 0.2y and y' = 0.4x + 1.5y, computed in double
 * and narrowed to float.
 */
import java.awt.Color;

public class LinearEquationThree extends Equation implements TRANSFORMCODES
{
	
	/**
	 * For input (10, 10), getX gives 13 + 2 = 15, and getY gives 4 + 15 = 19.
	 */
	public float getX(float x, float y)
	{
		double xIn = 1.3 * x;
		double yIn = .2 * y;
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
	
	public float getY(float x, float y)
	{
		double xIn = .4 * x;
		double yIn = 1.5 * y;
		return (float)(xIn + yIn);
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
		return "(1.3 * x) + (0.2 * y)";
	}
	
	public String yString()
	{
		return "(0.4 * x) + (1.5 * y)";
	}


}
