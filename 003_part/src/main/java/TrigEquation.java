/*
 * Maps a point by adding the same term, 20 times the cosine of x*y divided by 160π, to both
 * coordinates. The strings give those formulas for display.
 */
import java.awt.Color;

//
//TrigEquation
//------------     
//
//Shifts both coordinates by a cosine of their product
public class TrigEquation extends Equation implements TRANSFORMCODES
{
    //160 * PI
    private final double PI160 = 502.6548245743669;
    
    public float getX (float x, float y)
    {
        // With x or y at 0 the cosine is 1, so (0, 50) maps to (20, 70); the shift stays within
        // plus or minus 20 on each axis.
        return (float) Math.cos( (x * y) / (PI160) ) * 20.0F + x;
    }
    
    public Color getXColor()
    {
        return STANDARDXCOLOR;
    }
        
    public float getXInv (float x, float y)
    {
        return -100000;
    }
    
    public float getY (float x, float y)
    {
        return (float) Math.cos( (x * y) / (PI160) ) * 20.0F + y;
    }
    
    public Color getYColor()
    {
        return STANDARDYCOLOR;
    }
    
    public float getYInv (float x, float y)
    {
        return -100000;
    }
  
    public boolean shouldBeUpdated()
    {
        return true;
    }
    
    public String xString()
    {
        return "20 * cos((x * y) / (160 * PI)) + x";
    }
    
    public String yString()
    {
        return "20 * cos((x * y) / (160 * PI)) + y";
    }
}
