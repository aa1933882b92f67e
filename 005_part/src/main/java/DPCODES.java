/*
 * Holds constants shared by any class that implements this interface. They cover the component
 * keys, the starting vectors, the graph's pixel geometry, the thermometer size, the colours, and
 * the tooltip and help strings.
 */
import java.awt.Color;
import java.awt.Dimension;

public interface DPCODES{

	/**
	 * These strings name the four editable values: the x and y of each vector.
	 */
	public static final String X1 = "X1";
	public static final String X2 = "X2";
	public static final String Y1 = "Y1";
	public static final String Y2 = "Y2";
	/**
	 * The starting vectors are (5, 5) and (-5, 5), so their dot product is 5*-5 + 5*5 = 0, and
	 * they start perpendicular.
	 */
	public static final int START_X1 = 5;
	public static final int START_Y1 = 5;
	public static final int START_X2 = -5;
	public static final int START_Y2 = 5;
	/**
	 * The origin at 160 is the midpoint of the 0 to 320 pixel range on both axes.
	 */
	public static final int X_ORIGIN = 160;
	public static final int Y_ORIGIN = 160;
	/**
	 * At 16 pixels per unit, the 160 pixels from the origin to an edge cover 10 units.
	 */
	public static final float X_PIXEL_SPACING = 16;
	public static final float Y_PIXEL_SPACING = 16;
	public static final int X_MAX = 320;
	public static final int X_MIN = 0;
	public static final int Y_MAX = 320;
	public static final int Y_MIN = 0;
	/**
	 * Both sizes work out to 320 - 0 = 320 pixels, which is also the height given to the
	 * thermometer.
	 */
	public static final int GRAPH_SIZEX = X_MAX - X_MIN;
	public static final int GRAPH_SIZEY = Y_MAX - Y_MIN;
	/**
	 * 160 equals the pixel distance from X_ORIGIN to X_MAX.
	 */
	public static final int MAX_LENGTH = 160;
	public static final int THERMO_MAXIMUM = 200;
	public static final int THERMO_MINIMUM = -200;
	public static final int THERMO_WIDTH = 62;
	public static final int TEXT_HEIGHT = 155;
	public static final double PI = Math.PI;
	public static final Color COLOR_TWO = new Color(255, 50, 50);
	public static final Color COLOR_ONE = new Color(255, 255, 0);
	public static final Color HIGHLIGHTCOLOR_TWO = new Color(100, 0, 0);
	public static final Color HIGHLIGHTCOLOR_ONE = new Color(100, 100, 0);
	public static final Color TEXT_COLOR = new Color(25, 25, 150);
	public static final Color ARC_COLOR = new Color(225, 50, 225);
	public static final Color ARC_HIGHLIGHT_COLOR = new Color(255, 150, 255);
	public static final Color BACKCOLOR = new Color(155,155,255);
	public static final Color TOPCOLOR = new Color(0,200,200);
	public static final Color BOTTOMCOLOR = new Color(0, 160, 150);
	public static final Color RING_COLOR = new Color(71,60,139);
	public static final Color CIRCLE_COLOR = new Color(20, 20, 20);
	public static final Color GRAPH_BACKCOLOR = new Color(71, 60, 139);
	public static final Color OUTSIDE_COLOR = new Color(30, 40, 100);
	public static final Color GRAPH_LINE_COLOR = new Color(100, 100, 100);
	public static final Color AXIS_COLOR = new Color(255,200,255);
	public static final Dimension HELP_DIMENSION = new Dimension(110, 127);


	public static final String VECTORONE_TIPTEXT = new String("X and Y values of Yellow Vector");
	public static final String VECTORTWO_TIPTEXT = new String("X and Y values of Red Vector");
	public static final String GRAPH_TIPTEXT = new String("Click and Drag the Vectors or Arc");
	public static final String THERMO_TIPTEXT = new String("Current Dot Product");
	/**
	 * Embedded newlines break the help text into short lines for the narrow help area.
	 */
	public static final String GRAPH_HELPTEXT = new String("Drag the head of a\nvector along the line\nto scale, perpendicular\nto the line to rotate\nand at 45 deg. for\nfree movement. Drag\nthe arc to rotate\nboth vectors");
	public static final String THERMO_HELPTEXT = new String("The current value of\nthe Dot Product is\ndisplayed on this\nmeter.");
	/**
	 * The product this text describes is x1*x2 + y1*y2. For the starting vectors that is -25 + 25
	 * = 0.
	 */
	public static final String FIELD_HELPTEXT = new String("The X and Y values of\nboth vectors can be\nedited in these text\nfields. Press return\nafter each value. The\nDot Product is found\nby adding the products\nof the X and Y values.");
	public static final String OUT_OF_BOUNDS_TEXT = new String("Please enter a value\nwhich keeps the\nvector inside the\ncircle.");
}
