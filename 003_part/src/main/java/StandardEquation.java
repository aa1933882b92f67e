/*
 * Identity mapping with matching inverses; shouldBeUpdated returns false, so MagnifyArea rebuilds
 * its grid on a center or scale change only after something was drawn.
 */
import java.awt.Color;

public class StandardEquation extends Equation implements TRANSFORMCODES {
 public StandardEquation() { super(); }
 public float getX( float x, float y ) { return x; }
 public Color getXColor() { return STANDARDXCOLOR; }
 public float getXInv( float x, float y ) { return x; }
 public float getY( float x, float y ) { return y; }
 public Color getYColor() { return STANDARDYCOLOR; }
 public float getYInv( float x, float y ) { return y; }
 public boolean shouldBeUpdated() { return false; }
 public String xString() { return "x"; }
 public String yString() { return "y"; }
}
