/*
 * Paints a color sample as a rectangle filling the whole component, with a plain black-and-white
 * line border for high contrast.
 */
package edu.brown.cs.exploratories.components.swing;

import edu.brown.cs.exploratories.components.util.Debug;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.border.AbstractBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

public class RectangleColorSample 
  extends AbstractColorSample
  implements Debug.Debugable
{
  //class name for debugging purposes
  private final static String CLASSNAME = 
    "edu.brown.cs.exploratories.components.swing.RectangleColorSample";
  //do we print debugging info
  private final static boolean DEBUG = 
    Debug.getDebugMode(CLASSNAME);  
  
  public AbstractBorder createHighContrastBorder(){
    // Black is outside and white is inside, so the edge stays visible on any background.
    LineBorder blackBorder = new LineBorder(Color.black);
    LineBorder whiteBorder = new LineBorder(Color.white);
    CompoundBorder bdr = new CompoundBorder(blackBorder, whiteBorder);
    return bdr;
  }
  
  public void paintComponent(Graphics g){
    Color currColor = g.getColor();
    
    // The rectangle ignores insets, so the border draws over the fill. A null color falls back to
    // TRANSPARENT_SAMPLECOLOR.
    Rectangle bounds = new Rectangle(0,0,getWidth(),getHeight());
    Color sampleColor = getSampleColor();
    if(sampleColor == null){
      sampleColor = TRANSPARENT_SAMPLECOLOR;
    }
    
    g.setColor(sampleColor);
    g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
    
    g.setColor(currColor);
  }
}
