/*
 * Keeps x and shifts y by a cosine wave of amplitude 40 whose period in x is 20 PI squared, about
 * 197 units; getYInv subtracts the same wave, undoing getY.
 */
import java.awt.Color;

public class SimpleTrigEquation extends Equation implements TRANSFORMCODES {
 public SimpleTrigEquation() { super(); }
 public float getX( float x, float y ) { return x; }
 public Color getXColor() { return STANDARDXCOLOR; }
 public float getXInv( float x, float y ) { return x; }
 public float getY( float x, float y ) { return (float) (40 * Math.cos(x / (10 * PI) + PI / 2) + y); }
 public Color getYColor() { return STANDARDYCOLOR; }
 public float getYInv( float x, float y ) { return y - (float) (40 * Math.cos( x / ( 10.0 * PI) + PI / 2 )); }
 public boolean shouldBeUpdated() { return true; }
 public String xString() { return "x"; }
 public String yString() { return "40 * (cos(x / (10 * PI))) + y"; }
}
