/*
 * Draws a small square filled with one color, or a cross when the color is null, and exposes that
 * color as a bound, vetoable property. The component's minimum, preferred and maximum sizes are
 * all fixed at 15 by 15.
 */
package edu.brown.cs.exploratories.components.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;

import javax.swing.JComponent;

public class ColorSwatch extends JComponent {
	
    public static final String PROP_SWATCH_COLOR = "swatchColor";
    
    public static final Color DEFAULT_SWATCH_COLOR = Color.white;

    /* Property fields */
    private Color swatchColor = DEFAULT_SWATCH_COLOR;
	
    public ColorSwatch() {
        super();

        // All three sizes are set, so a layout manager that uses any one of them keeps the swatch
        // at 15 pixels square.
        Dimension d = new Dimension(15, 15);
        setMaximumSize(d);
        setMinimumSize(d);
        setPreferredSize(d);
    }

    public ColorSwatch(Color swatchColor) {
        this();
        setSwatchColor(swatchColor);
    }

    public ColorSwatch(Color swatchColor, Color color) {
        this();
        setSwatchColor(swatchColor);
    }

    /**
     * @return Returns the swatchColor.
     */
    public Color getSwatchColor() {
        return swatchColor;
    }

    /**
     * @param swatchColor The swatchColor to set.
     */
    public void setSwatchColor(Color swatchColor){
        Color oldSwatch = this.swatchColor;

        try {
            // A PropertyVetoException skips the store, the change event and the repaint, so the
            // old color stays on screen.
            fireVetoableChange(PROP_SWATCH_COLOR, oldSwatch, swatchColor);
            this.swatchColor = swatchColor;
            firePropertyChange(PROP_SWATCH_COLOR, oldSwatch, this.swatchColor);
            repaint();
        }
        catch (PropertyVetoException e){

        }
    }
    
    /**
     * Paints the component. Does not paint the background (see super class).
     */
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        // paint the swatch within the insets
        Insets insets = getInsets();
        // Example: a 15 by 15 swatch with a 2-pixel inset on every side paints into an 11 by 11
        // area at (2, 2).
        int w = getWidth() - insets.left - insets.right;
        int h = getHeight() - insets.top - insets.bottom;
        paintValue(g, new Rectangle(insets.left, insets.top, w, h));
    }

    /**
     * Actual painting of the component.
     * 
     * @param g
     * @param bounds
     */
    private void paintValue(Graphics g, Rectangle bounds) {
        Color o = g.getColor();
        // The outline uses the foreground color when enabled and a darkened background color when
        // disabled.
        Color c = isEnabled() ? getForeground() : getBackground().darker();
        Color v = getSwatchColor();

        g.setColor(c);
                
        // draw a color rect of the specified color
        g.drawRect(bounds.x, bounds.y + (bounds.height / 2 - 5), 10, 10);
            
        if (v != null) {
            g.setColor(v);
            // The outline covers pixels x to x+10, and the fill covers x+1 to x+9, starting one
            // row below the outline's top, so the border stays visible around the color. With a
            // height of 15, the outline top is at y + 2 and the fill top is at y + 3.
            g.fillRect(bounds.x + 1, bounds.y + (bounds.height / 2 - 4),
                9, 9);
            g.setColor(c);
        }
        else {
            // slash through the swatch
            g.drawLine(bounds.x + 1, bounds.y + bounds.height / 2 - 4,
                bounds.x + 9, bounds.y + bounds.height / 2 + 4);
            g.drawLine(bounds.x + 1, bounds.y + bounds.height / 2 + 4,
                bounds.x + 9, bounds.y + bounds.height / 2 - 4);
        }

        // Putting back the caller's color means later drawing on the same Graphics is not
        // affected.
        g.setColor(o);
    }
}
