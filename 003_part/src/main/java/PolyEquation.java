/*
 * Bends each axis by the square of the other: x gains y squared over 320 and y gains x squared
 * over 320. No inverse is given, so both inverse methods return DOESNT_EXIST.
 */
import java.awt.Color;

public class PolyEquation extends Equation implements TRANSFORMCODES {
    public PolyEquation() {
        super();
    }

    @Override
    public float getX(float x, float y) {
        // At y = 160, x shifts by 25600 / 320 = 80.
        return x + y * y / (2 * 160);
    }

    @Override
    public Color getXColor() {
        return STANDARDXCOLOR;
    }

    @Override
    public float getXInv(float x, float y) {
        return DOESNT_EXIST;
    }

    @Override
    public float getY(float x, float y) {
        return y + x * x / (2 * 160);
    }

    @Override
    public Color getYColor() {
        return STANDARDYCOLOR;
    }

    @Override
    public float getYInv(float x, float y) {
        return DOESNT_EXIST;
    }

    @Override
    public boolean shouldBeUpdated() {
        return true;
    }

    @Override
    public String xString() {
        return " (y^2 / 320) + x";
    }

    @Override
    public String yString() {
        return "-((x^2) / 320) + y";
    }
}
