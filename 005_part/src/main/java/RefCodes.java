/*
 * Holds the constants shared by the classes that implement this interface, as Ref and TipsButton
 * do: layout sizes and fonts, starting graph values, the color scheme and help strings. The colors
 * tie the picture to the text: L is red, N green, S cyan, R yellow and Ncos θ orange, matching the
 * labels Ref builds and DEFAULT_HELPTEXT. COLOR_SURFACE holds nine shades, index 0 to 8, rising
 * from black to (189,183,107). COLOR_R and COLOR_TEXT are the same yellow.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

/**
 * Fields of an interface are always public, static and final, so NUM_TIP_HELPTEXT is public too,
 * even though it is declared without the keyword.
 */
public interface RefCodes {
   //Layout and Font Constants
   public final static Dimension HELPFIELD_DIM = new Dimension(120, 170);
   public final static Font HELPFIELD_FONT = new Font("Serif", Font.PLAIN, 12);
   public final static Insets HELPFIELD_MARGINS = new Insets(5, 5, 5, 5);
   /**
    * Ref gives every equation label this font and then switches the prose pieces to the italic
    * version.
    */
   public final static Font DEFAULT_FONT = new Font("SansSerif", Font.BOLD, 12);
   public final static Font DEFAULT_FONT_ITALIC = new Font("SansSerif", Font.BOLD | Font.ITALIC, 12);
   /**
    * TipsButton sets its minimum, preferred and maximum size to this value, so a BoxLayout parent
    * cannot stretch or shrink it.
    */
   public final static Dimension TIPSBUTTON_DIM = new Dimension(110, 65); 

	//Graph Constants
	public final static int START_X1 = 1, 
									START_Y1 = 0, 
									START_X2 = 0,
									START_Y2 = 1,
									START_REF_X = 1,
									START_REF_Y = 0;
	/**
	 * TWO_PI is one full turn in radians, about 6.283.
	 */
	public final static double PI = Math.PI, 
                              TWO_PI = (2.0 * Math.PI);
	
	//Colors
   public final static Color 	COLOR_L = new Color(255, 0, 0),
                              COLOR_N = new Color(0, 255, 0),
                              COLOR_TEXT = new Color(255, 255, 0),
                              COLOR_S = new Color(0, 255, 255),
                              COLOR_R = new Color(255, 255, 0),
                              COLOR_N_COS_THETA = new Color(255, 127, 0),
                              GRAPH_LINE_COLOR = new Color(100, 100, 100),
			                     GRAPH_AXIS_COLOR = new Color(255,255,255),
			                     GRAPH_BACK_COLOR = new Color(132,112,255),
			                     GRAPH_BOUND_COLOR = new Color(36,30,69),
			                     HELP_BACK_COLOR = new Color(200,200,200),
                              TIP_BORDER_COLOR = new Color(139, 126, 102),
                              COLOR_SURFACE[] = {
			                     new Color(0,0,0),
				                  new Color(24,23,13),
				                  new Color(48,46,26),
				                  new Color(72,69,39), 
				                  new Color(96,92,52), 
				                  new Color(120,115,65),
				                  new Color(144,138,78),
				                  new Color(168,161,91),
				                  new Color(189,183,107)},
                              HIGHLIGHTCOLOR_ONE = new Color(127,0,0),  
			                     HIGHLIGHTCOLOR_TWO = new Color(0,127,0),
                              ARC_COLOR = new Color(255,0,255),
                              ARC_HIGHLIGHT_COLOR = new Color(100,0,100),
                              BACKCOLOR = new Color(72,61,139),
                              TOPCOLOR = new Color(200, 0, 200),
                              BOTTOMCOLOR = new Color(0, 200, 200),
                              RING_COLOR = new Color(59,59,59);

	//HelpField Constants
	public final static Dimension HELP_DIMENSION = new Dimension(110, 127);
		
   //Help Text
   public final static String VECTORONE_TIPTEXT = new String("X and Y values of Yellow Vector");
   public final static String VECTORTWO_TIPTEXT = new String("X and Y values of Red Vector");
	public final static String GRAPH_TIPTEXT = new String("Click and Drag the Vectors or Arc");
	
	public final static String  GRAPH_HELPTEXT = new String("Click on the red or green " + 
                                                "vector to rotate them. Click on the magenta arc to rotate the " +
                                                "entire scene.");
		
	public final static String FIELD_HELPTEXT = new String("The X and Y values of the vectors " +
                                                "are displayed here in the final equation.");
	
	public final static String DEFAULT_HELPTEXT = new String("The red vector is the normalized" +
															" direction to the lightsource. The green vector is the surface normal. The" +
															" yellow vector is the normalized reflection around the surface normal.");
	
	/**
	 * This must equal TIP_HELPTEXT.length. TipsButton wraps its index at this count (right after 2
	 * goes to 0, left before 0 goes to 2) and reads TIP_HELPTEXT with it, so a larger value would
	 * index past the array.
	 */
	final static int NUM_TIP_HELPTEXT = 3;
	
	/**
	 * The array order sets the tip numbers 0, 1 and 2 that TipsButton shows beside its arrows.
	 */
	public final static String [] TIP_HELPTEXT = { 
		new String("Notice that if the angle between L and N is greater than 90 degrees, light can not have a " +
				"clear path to the point on the surface."),
		new String("Notice that when the angle is zero, light is reflected directly back to the lightsource."),
		new String("Notice that the orange projection vector is Ncos(theta) only when L and N are normalized.")};
}
