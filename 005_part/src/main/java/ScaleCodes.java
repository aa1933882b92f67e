/*
 * Shared constants for the scaling display: sizes, fonts, colors, starting vector values and help
 * strings. Classes reach them by implementing the interface, as Scale does to use BACKCOLOR
 * unqualified. Interface fields are implicitly static and final, so each value is fixed once the
 * interface loads.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

public interface ScaleCodes
{
	//panel dimension
	public static final Dimension HELPFIELD_DIM = new Dimension(110, 150);
			
	//text field
	public static final Font HELPFIELD_FONT = new Font("Serif", 
										   		Font.PLAIN, 12);

	//help field
	public static final Color HELP_BACK_COLOR = new Color(200, 200, 200);
	
	/**
	 * Five pixels of padding on each of the four sides of the help text.
	 */
	public static final Insets HELPFIELD_MARGINS = new Insets(5, 5, 5, 5);
	
	 //default font
	public static final Font DEFAULT_FONT = new Font("SansSerif", 
												 Font.BOLD, 12);
	//text
	public static final Color COLOR_TEXT = new Color(255, 255, 0);

	//tips button
	public static final Dimension TIPSBUTTON_DIM = new Dimension(110, 65);
	public static final Color TIP_BORDER_COLOR = new Color(139, 126, 102);
	
	//vector properties
	public static final int START_X1 = 0;  
	public static final int START_Y1 = 2;
	public static final int START_X2 = 2;
	public static final int START_Y2 = 0;
	public static final int START_SCALEX = 1;
	public static final int START_SCALEY = 0;
	public static final double PI = 3.141592653589793;
	/**
	 * Derived from PI: 2 × 3.141592653589793 = 6.283185307179586.
	 */
	public static final double TWO_PI = 2 * PI;
	/**
	 * Red and green here match the red and green vectors named in GRAPH_HELPTEXT.
	 */
	public static final Color COLOR_ONE = new Color(255, 0, 0);
	public static final Color COLOR_TWO = new Color(0, 255, 0); 
	/**
	 * Each highlight color halves its base color's one nonzero channel, from 255 to 127.
	 */
	public static final Color HIGHLIGHTCOLOR_ONE = new Color(127, 0, 0);
	public static final Color HIGHLIGHTCOLOR_TWO = new Color(0, 127, 0);
	/**
	 * Orange (255, 127, 0), the color GRAPH_HELPTEXT gives the normals.
	 */
	public static final Color NORM_COLOR = new Color(255, 127, 0);
	public static final Color NORM_HIGHLIGHT = new Color(0, 255, 255);
	
	public static final Color OVAL_COLOR = new Color(255, 0, 255);
	
	//color of the background
	public static final Color BACKCOLOR = new Color(72, 61, 139);
	
	public static final Color GRAPH_LINE_COLOR = new Color(100, 100, 100);
	public static final Color GRAPH_AXIS_COLOR = new Color(255, 255, 255);
	public static final Color GRAPH_BACK_COLOR = new Color(132, 112, 255);
	public static final Color GRAPH_BOUND_COLOR = new Color(36, 30, 69);
	
	public static final String GRAPH_HELPTEXT = new String("Drag the red or green vector to stretch the ellipse. Click on one of the orange normals to highlight it.");
	
	public static final String FIELD_HELPTEXT 
	= new String("The coordinates of the red and green vectors are displayed here, along with the coordinates of the currently selected normal.");
	
	public static final String DEFAULT_HELPTEXT
	= new String("Manipulate the ellipse to see how it's normals are affected.");
	
	/**
	 * Matches the three strings in TIP_HELPTEXT; keep the two in step when adding or removing a
	 * tip.
	 */
	public static final int NUM_TIP_HELPTEXT = 3;
	public static final String [] TIP_HELPTEXT ={
		
		new String("Notice that the normals pointing north, south, east, and west stay constant when the oval is manipulated."),
		
		new String("Notice that the coordinates of the rest of the normals change when the oval is manipulated."),
		
		new String("Notice that the spacing of the normals changes through a non-uniform scale.")
	};
};
