/*
 * Leaves x unchanged and adds e raised to x divided by ten times e to y. getYInv subtracts that
 * same term, undoing getY up to float rounding.
 */
import java.awt.Color;

//
//logEquation
//-----------
//
//Shifts y by an exponential of x
public class logEquation extends Equation implements TRANSFORMCODES
{
	public float getX (float x, float y)
	{
		return x;
	}

	public Color getXColor()
	{
		return STANDARDXCOLOR;
	}

	public float getXInv (float x, float y)
	{
		return x;
	}

	public float getY (float x, float y)
	{
		// At x = 0 the exponential is 1, so (0, 5) maps to (0, 6).
		return (float) (Math.exp (x / 27.18281828459045) + y);
	}

	public Color getYColor()
	{
		return STANDARDYCOLOR;
	}

	public float getYInv (float x, float y)
	{
		return y - (float) Math.exp (x / 27.18281828459045);
	}

	public boolean shouldBeUpdated()
	{
		return true;
	}

	public String xString()
	{
		return "x";
	}

	public String yString()
	{
		return "-e^(x / (10 * e)) + y";
	}
}
