import java.awt.Color;

/**
 * Graphs call through this holder, so setEquation changes the mapping for every graph that shares
 * it.
 */
public class EquationHolder implements TRANSFORMCODES
{
	
	//A class that serves as a central holder of an equation (whichever one it is)
	//so that if we decide to change it, then everything else can stay the same and keep
	//the same reference.
	private Equation _eq;
	
	public EquationHolder(Equation ineq)
	{
		_eq = ineq;
	}
	
	public float getX(float x, float y)
	{
		return _eq.getX(x, y);
	}
	
	public Color getXColor()
	{
		return _eq.getXColor();
	}

	public float getXInv(float x, float y)
	{
		return _eq.getXInv(x, y);
	}
	
	public float getY(float x, float y)
	{
		return _eq.getY(x, y);
	}

	public Color getYColor()
	{
		return _eq.getYColor();
	}

	public float getYInv(float x, float y)
	{
		return _eq.getYInv(x, y);
	}
	
	/**
	 * This only swaps the reference. Graphs keep their back images until resetBack runs.
	 */
	public void setEquation(Equation eq)
	{
		_eq = eq;
	}

	public boolean shouldBeUpdated()
	{
		return _eq.shouldBeUpdated();
	}
	
	public String xString()
	{
		return _eq.xString();
	}
	
	public String yString()
	{
		return _eq.yString();
	}
	
}
