/*
 * Paints a color sample as a filled oval and offers a matching oval two-color border for high
 * contrast. paintComponent fills the whole component area. OvalLineBorder draws its outline as
 * nested ovals, one per pixel of thickness.
 */
package edu.brown.cs.exploratories.components.swing;

import edu.brown.cs.exploratories.components.util.Debug;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.border.AbstractBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

public class OvalColorSample
        extends AbstractColorSample
        implements Debug.Debugable
{
//class name for debugging purposes
  private final static String CLASSNAME =
          "edu.brown.cs.exploratories.components.swing.OvalColorSample";
  //do we print debugging info
  private final static boolean DEBUG =
          Debug.getDebugMode(CLASSNAME);
  
  public javax.swing.border.AbstractBorder createHighContrastBorder(){
    // The compound border puts the black outline outside and the white one inside, so the edge
    // shows against both light and dark backgrounds.
    OvalLineBorder blackBorder = new OvalLineBorder(Color.black);
    OvalLineBorder whiteBorder = new OvalLineBorder(Color.white);
    CompoundBorder bdr = new CompoundBorder(blackBorder, whiteBorder);
    return bdr;
  }
  
  public void paintComponent(Graphics g){
    Color currColor = g.getColor();
    
    // The fill covers the full component bounds, ignoring any border insets. A null sample color
    // falls back to TRANSPARENT_SAMPLECOLOR.
    Rectangle bounds = new Rectangle(0,0,getWidth(),getHeight());
    Color sampleColor = getSampleColor();
    if(sampleColor == null){
      sampleColor = TRANSPARENT_SAMPLECOLOR;
    }
    
    g.setColor(sampleColor);
    g.fillOval(bounds.x,bounds.y,bounds.width,bounds.height);
    
    g.setColor(currColor);
  }
  
  public static class OvalLineBorder
          extends LineBorder
  {
    public OvalLineBorder(Color c){
      super(c);
    }
    
    public OvalLineBorder(Color c, int thickness){
      super(c, thickness);
    }
    
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height){
      Color currColor = g.getColor();
      
      g.setColor(super.getLineColor());
      for(int i = 0; i < thickness; i++){
        // Each pass insets the oval by i on every side. The extra -1 is needed because drawOval
        // spans width + 1 pixels, and without it the outer ring would be clipped.
        g.drawOval(x + i, y + i, width - i - i - 1, height - i - i - 1);
      }
      
      g.setColor(currColor);
    }
  }
}
