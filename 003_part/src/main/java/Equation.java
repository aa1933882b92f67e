/*
 * Abstract map from an input point (x, y) to plotted coordinates, giving separate x and y outputs,
 * inverse methods, grid-line colours and text forms that Graph reaches through EquationHolder.
 */
import java.awt.Color;

public abstract class Equation implements TRANSFORMCODES
{
	
	public abstract float getX(float x, float y);
	
	/**
	 * The point overloads unpack its x and y and defer to the abstract float versions.
	 */
	public float getX(floatPoint input)
	{
		return getX(input.x, input.y);
	}
	public abstract Color getXColor();
	
	public abstract float getXInv(float x, float y);

	
	public abstract float getY(float x, float y);
	
	public float getY(floatPoint input)
	{
		return getY(input.x, input.y);
	}

	public abstract Color getYColor();
	
	public abstract float getYInv(float x, float y);
	
	public abstract boolean shouldBeUpdated();
	
	public abstract String xString();
	
	public abstract String yString();
	
}
