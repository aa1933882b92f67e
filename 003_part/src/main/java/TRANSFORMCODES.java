/*
 * Shared constants pulled in by implementing the interface: the color scheme, PI, the marker
 * equations return when they lack an inverse, and three lines of warning text.
 */
import java.awt.Color;

public interface TRANSFORMCODES {
 public final static Color
 BACKCOLOR = new Color(51,40,119),
 CONTROLLER_COLOR = new Color(200,200,255),
 APPLET_COLOR = new Color(200,200,255),
 STANDARDXCOLOR= new Color(195,120,195),
 STANDARDYCOLOR= new Color(205,205,0),
 AXIS_COLOR = new Color(255,200,255),
 ACTIVE_COLOR = new Color(243,74,114),
 HIGHLIGHT_COLOR = new Color(255,100,150),
 TEXT_COLOR = new Color(200,75,75),
 LINE_COLOR = new Color(0,255,255);

 public final static double
 PI = Math.PI;

 /**
  * Returned by getXInv and getYInv where no inverse exists.
  */
 public final static float
 DOESNT_EXIST = -100000.0F;

 public final static String
 LINE1 = new String("The current point"),
 LINE2 = new String("is outside the"),
 LINE3 = new String("transformed graph");
}
