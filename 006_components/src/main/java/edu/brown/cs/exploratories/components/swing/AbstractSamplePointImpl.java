/*
 * Holds the position, size, colors and border visibility of a sample point as bound, vetoable bean
 * properties, and leaves only painting to subclasses. Every setter works in the same order: it
 * keeps the old value, fires a vetoable change, stores the new value, then fires a property change
 * with the old and new values. A listener that throws PropertyVetoException stops the setter
 * before the store, so the field keeps its old value and no change event goes out. The center
 * properties have no fields of their own; they are computed from x, y, width and height and are
 * written through setX and setY.
 */
package edu.brown.cs.exploratories.components.swing;

import edu.brown.cs.exploratories.components.util.BeanBase;
import edu.brown.cs.exploratories.components.util.BeanBaseImpl;
import edu.brown.cs.exploratories.components.util.Debug;

import java.awt.Color;
import java.awt.Graphics;
import java.beans.PropertyVetoException;

/**
 * Implements the property fields for sample points.
 *
 */
public abstract class AbstractSamplePointImpl extends BeanBaseImpl implements SamplePoint, Debug.Debugable, BeanBase {
    
    /**
     * The class name.
     */
    private static final String CLASSNAME = "edu.brown.cs.exploratories.components.awt.AbstractSamplePointImpl";
    /**
     * The debug mode.
     */
    private static final boolean DEBUG = Debug.getDebugMode(CLASSNAME);
    
    /* Property fields */

    //==============================================================================================================================
    /** The x coordinate of the shape.*/
    private int x = 100;

    public int getX(){
        return x;
    }
    
    public void setX(int x){
        int oldX = this.x;
        
        try {
            // The veto check runs before the field is written, so getX and paint never see a
            // rejected value.
            fireVetoableChange("x", oldX, x);
            this.x = x;
            firePropertyChange("x", oldX, this.x);
        }
        catch (PropertyVetoException e) {
        }
    }

    //==============================================================================================================================
    /** The y coordinate of the shape.*/
    private int y = 100;

    public int getY(){
        return y;
    }
    
    public void setY(int y){
        int oldY = this.y;
        
        try {
            fireVetoableChange("y", oldY, y);
            this.y = y;
            firePropertyChange("y", oldY, this.y);
        }
        catch (PropertyVetoException e) {
        }
    }
    
    //==============================================================================================================================
    /** The value for the centerX coordinate of the shape.*/
    public int getCenterX(){
        // Integer division drops the odd half pixel: with x 100 and width 31 the center is 100 +
        // 15 = 115, the same as with width 30.
        return getX() + getWidth()/2;
    }
    
    public void setCenterX(int centerX){
        // This uses the width at the time of the call, so the center stays put only until the
        // width changes. setCenterX(115) with width 30 sets x to 100; a later setWidth(50) leaves
        // x at 100 and moves the center to 125.
        setX(centerX - getWidth()/2);
    }
    
    //==============================================================================================================================
    /** The value for the centerY coordinate of the shape.*/
    public int getCenterY(){
        // Works like getCenterX: y 100 and height 30 give 115.
        return getY() + getHeight()/2;
    }
    
    public void setCenterY(int centerY){
        // No "centerY" event is fired, so listeners learn of the move only through the "y" change.
        // If that change is vetoed, the center stays where it was.
        setY(centerY - getHeight()/2);
    }
    
    //==============================================================================================================================
    /** The width of the shape.*/
    private int width = 30;

    public int getWidth(){
        return width;
    }
    
    public void setWidth(int width){
        // Any int is stored as given, including zero or a negative value, unless a listener vetoes
        // it. The centers then shift by half the new size.
        int oldWidth = this.width;
        
        try {
            fireVetoableChange("width", oldWidth, width);
            this.width = width;
            firePropertyChange("width", oldWidth, this.width);
        }
        catch (PropertyVetoException e) {
        }
    }
    
    //==============================================================================================================================
    /** The height of the shape.*/
    private int height = 30;

    public int getHeight(){
        return height;
    }
    
    public void setHeight(int height){
        int oldHeight = this.height;
        
        try {
            fireVetoableChange("height", oldHeight, height);
            this.height = height;
            firePropertyChange("height", oldHeight, this.height);
        }
        catch (PropertyVetoException e) {
        }
    }
    
    //==============================================================================================================================
    /** The fill color of the shape.*/
    private Color fillColor = DEFAULT_FILLCOLOR;
    public Color getFillColor(){
        return fillColor;
    }

    public void setFillColor(Color color){
        // A null color goes to the listeners and is stored like any other value unless vetoed.
        Color oldColor = fillColor;
        try {
            fireVetoableChange("fillColor", oldColor, color);
            fillColor = color;
            firePropertyChange("fillColor", oldColor, fillColor);
        }
        catch (PropertyVetoException e) {}
    }
    
    //==============================================================================================================================
    /** The inner border color of the shape.*/
    private Color innerBorderColor = DEFAULT_INNERBORDERCOLOR;
    public Color getInnerBorderColor(){
        return innerBorderColor;
    }

    public void setInnerBorderColor(Color color){
        Color oldColor = innerBorderColor;
        try {
            fireVetoableChange("innerBorderColor", oldColor, color);
            innerBorderColor = color;
            firePropertyChange("innerBorderColor", oldColor, innerBorderColor);
        }
        catch (PropertyVetoException e) {}
    }

    //==============================================================================================================================
    /** The outer border color of the shape.*/
    private Color outerBorderColor = DEFAULT_OUTERBORDERCOLOR;
    public Color getOuterBorderColor(){
        return outerBorderColor;
    }

    public void setOuterBorderColor(Color color){
        Color oldColor = outerBorderColor;
        try {
            fireVetoableChange("outerBorderColor", oldColor, color);
            outerBorderColor = color;
            firePropertyChange("outerBorderColor", oldColor, outerBorderColor);
        }
        catch (PropertyVetoException e) {}
    }
    
    //==============================================================================================================================
    /** Whether inner border should be visible. */
    private boolean innerBorderVisible = true;
    public boolean isInnerBorderVisible(){
        return innerBorderVisible;
    }
    
    /**
     * The inner and outer border flags are set separately. How they affect drawing is up to the
     * subclass's paint.
     */
    public void setInnerBorderVisible(boolean visible){
        boolean oldVisible = innerBorderVisible;
        try {
            fireVetoableChange("innerBorderVisible", oldVisible, visible);
            this.innerBorderVisible = visible;
            firePropertyChange("innerBorderVisible", oldVisible, innerBorderVisible);
        }
        catch (PropertyVetoException e) {}
    }
    
    //==============================================================================================================================
    /** Whether outer border should be visible. */
    private boolean outerBorderVisible = true;
    public boolean isOuterBorderVisible(){
        return outerBorderVisible;
    }
    
    public void setOuterBorderVisible(boolean visible){
        boolean oldVisible = outerBorderVisible;
        try {
            fireVetoableChange("outerBorderVisible", oldVisible, visible);
            this.outerBorderVisible = visible;
            firePropertyChange("outerBorderVisible", oldVisible, outerBorderVisible);
        }
        catch (PropertyVetoException e) {}
    }
    
       
    //==============================================================================================================================
    
    /**
     * Abstract method for painting the sample point
     */
    public abstract void paint(Graphics g);
    
}
