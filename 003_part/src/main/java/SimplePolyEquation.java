/*
 * Vertical parabolic shear: x is kept and y gains x squared over 160, with exact inverses; at x =
 * 40, y rises by 1600 / 160 = 10.
 */
import java.awt.Color;

public class SimplePolyEquation extends Equation implements TRANSFORMCODES {
 public SimplePolyEquation() { super(); }
 public float getX( float x, float y ) { return x; }
 public Color getXColor() { return STANDARDXCOLOR; }
 public float getXInv( float x, float y ) { return x; }
 public float getY( float x, float y ) { return y + x * x / (160); }
 public Color getYColor() { return STANDARDYCOLOR; }
 public float getYInv( float x, float y ) { return y - x * x / (160); }
 public boolean shouldBeUpdated() { return true; }
 public String xString() { return "x"; }
 public String yString() { return " -((x^2) / 160) + y"; }
}
