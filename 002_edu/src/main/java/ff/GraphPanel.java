package ff;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * An AWT panel that plots data points stored in graph coordinates, with optional grid, axes,
 * labels and title, scaled into the area inside four pixel borders. Each repaint renders into an
 * offscreen image, which is then copied to the screen in one step.
 */
public class GraphPanel extends Panel {


    // variables to set the various GraphPanel colors
    Color m_clr_background, m_clr_border, m_clr_grid,
	    m_clr_drawing, m_clr_axes, m_clr_labels;

    // range and domain settings for the graph
    double m_lower_range, m_upper_range, m_lower_domain,
	    m_upper_domain;

    // grid and label spacing for the predefined labels
    double m_dbl_gridspacingx, m_dbl_gridspacingy, m_dbl_labelspacingx,
	    m_dbl_labelspacingy;

    // on-screen axes position values
    double m_xaxis_pos, m_yaxis_pos;

    // on/off toggles
    boolean m_b_axesonoff, m_b_gridonoff, m_b_labelsonoff;
    // vector to store the graph points
    Vector m_vec_data_points;

    // Hashtables to store the labels
    Hashtable m_xlabels, m_ylabels;

    // window borders
    int m_left_border, m_right_border, m_top_border, m_bottom_border;

    // Graph title
    String m_graph_title;

    // constructor
    GraphPanel() {
	super();

	// initialize the color storage variables
	m_clr_background = Color.white;
	m_clr_border = new Color(.7f, .7f, .7f);
	m_clr_grid = Color.lightGray;
	m_clr_drawing = Color.red;
	m_clr_axes = Color.blue;
	m_clr_labels = Color.black;

	m_lower_range = -1.0;
	m_upper_range = 1.0;
	m_lower_domain = -1.0;
	m_upper_domain = 1.0;

	// initialize grid spacing and default drawing parameters
	m_dbl_gridspacingx = .1;
	m_dbl_gridspacingy = .1;
	m_dbl_labelspacingx = .1;
	m_dbl_labelspacingy = .1;

	// axes cross at the origin
	m_xaxis_pos = 0.0;
	m_yaxis_pos = 0.0;

	m_b_axesonoff = true;
	m_b_gridonoff = true;
	m_b_labelsonoff = true;

	// initialize the vector to store the data points
	m_vec_data_points = new Vector(100, 25);

	// initialize the Hashtables to store the labels
	m_xlabels = new Hashtable();
	m_ylabels = new Hashtable();

	// set default borders of 25 pixels
	setBorder(25, 25, 25, 25);

	// set an empty title string
	m_graph_title = "";

    }

    // access functions
    public void setTitle(String title) {

	m_graph_title = title;

    }

    /**
     * Borders are in pixels. draw() may enlarge the left and bottom borders itself when labels do
     * not fit.
     */
    public void setBorder(int left, int right, int top, int bottom) {

	m_left_border = left;
	m_right_border = right;
	m_top_border = top;
	m_bottom_border = bottom;
    }

    public void setLabels(boolean b_labelsonoff) {

	m_b_labelsonoff = b_labelsonoff;
    }

    public void addXLabel(Double pos, String label) {
	m_xlabels.put(pos, label);
    }

    public void addYLabel(Double pos, String label) {
	m_ylabels.put(pos, label);
    }

    public void clearXLabels() {
	m_xlabels.clear();
    }

    public void clearYLabels() {
	m_ylabels.clear();
    }

    public void setRange(double lower_range, double upper_range) {

	m_lower_range = lower_range;
	m_upper_range = upper_range;
    }

    public void setDomain(double lower_domain, double upper_domain) {

	m_lower_domain = lower_domain;
	m_upper_domain = upper_domain;
    }

    public double getLowerRange() {
	return m_lower_range;
    }

    public double getUpperRange() {
	return m_upper_range;
    }

    public double getLowerDomain() {
	return m_lower_domain;
    }

    public double getUpperDomain() {
	return m_upper_domain;
    }

    /**
     * This and the other three spacing values must be positive. The grid and label loops step from
     * zero by them until they pass the bounds, so zero or a negative value never ends the loop.
     */
    public void setGridSpacingX(double gridspacingx) {
	m_dbl_gridspacingx = gridspacingx;
    }

    public void setGridSpacingY(double gridspacingy) {
	m_dbl_gridspacingy = gridspacingy;
    }

    public double getGridSpacingX() {
	return m_dbl_gridspacingx;
    }

    public double getGridSpacingY() {
	return m_dbl_gridspacingy;
    }

    public void setLabelSpacingX(double labelspacingx) {
	m_dbl_labelspacingx = labelspacingx;
    }

    public void setLabelSpacingY(double labelspacingy) {
	m_dbl_labelspacingy = labelspacingy;
    }

    public double getLabelSpacingX() {
	return m_dbl_labelspacingx;
    }

    public double getLabelSpacingY() {
	return m_dbl_labelspacingy;
    }

    public void setXAxisPos(double xaxis_pos) {
	m_xaxis_pos = xaxis_pos;
    }

    public void setYAxisPos(double yaxis_pos) {
	m_yaxis_pos = yaxis_pos;
    }

    /**
     * The pixel point is converted with the panel size, borders and range in effect now. Later
     * changes to those do not move points already stored.
     */
    public void addDataPoint(Point pt) {

	// copy the point pt and convert it to graph space
	Point2D.Double temp = pointToGraphSpace(pt);

	// add the converted point to the vector
	m_vec_data_points.addElement(temp);

    }

    // same routine to change user supplied points
    public void addDataPoint(Point2D.Double pt) {

	// copy the point
	Point2D.Double temp = pt;
	// The caller's object itself is stored, not a copy, so changing it afterwards moves the
	// plotted point.
	m_vec_data_points.addElement(temp);
    }

    public void clearData() {
	m_vec_data_points.clear();
    }

    // paint routine
    public void paint(Graphics g) {

	// if you prefer you may redirect to pass the
	// graphics of this panel to draw()
	draw(g);
    }

    // replacement for update() that draws directly
    // without clearing the background first
    public void update(Graphics g) {
	// The buffered image covers every pixel of the panel, so clearing the background first would
	// only add flicker.
	draw(g);
    }

    public void draw(Graphics g) {

	// create an image in which to draw things first
	Image offscreen = createImage(getWidth(), getHeight());
	// createImage returns null while the panel is not displayable or has zero size, so draw()
	// needs the panel shown on screen.
	Graphics drawBuffer = offscreen.getGraphics();

	// set the size of the graphics area to the panel
	int mysize_x = getWidth();
	int mysize_y = getHeight();

	// set a clipping rectangle so that all drawing done by other routines
	// will
	// not be drawn outside of the GraphPanel
	drawBuffer.clipRect(0, 0, mysize_x, mysize_y);

	// draw the border with color m_clr_border
	drawBuffer.setColor(m_clr_border);
	drawBuffer.fillRect(0, 0, mysize_x, mysize_y);

	// get the true drawing width and height
	int graph_width = mysize_x - m_left_border - m_right_border;
	int graph_height = mysize_y - m_top_border - m_bottom_border;

	// now fill the plotting area with the background color m_clr_background
	drawBuffer.setColor(m_clr_background);
	drawBuffer.fillRect(m_left_border, m_top_border, graph_width,
		graph_height);

	// if the grid is on then draw it with color m_clr_grid
	if (m_b_gridonoff) {

	    drawBuffer.setColor(m_clr_grid);

	    // Grid lines start at zero and step outwards in both directions, so they line up with the
	    // origin rather than with the lower bound.
	    for (double my_x = 0; my_x < m_upper_domain; my_x += m_dbl_gridspacingx) {

		Point temp = pointToWindowSpace(new Point2D.Double(my_x, 0.0));
		drawBuffer.drawLine(temp.x, m_top_border, temp.x,
			graph_height + m_top_border);

	    }

	    for (double my_x = 0; my_x > m_lower_domain; my_x -= m_dbl_gridspacingx) {

		Point temp = pointToWindowSpace(new Point2D.Double(my_x, 0.0));
		drawBuffer.drawLine(temp.x, m_top_border, temp.x,
			graph_height + m_top_border);

	    }

	    for (double my_y = 0; my_y < m_upper_range; my_y += m_dbl_gridspacingy) {

		Point temp = pointToWindowSpace(new Point2D.Double(0.0, my_y));
		drawBuffer.drawLine(m_left_border, temp.y, graph_width
			+ m_left_border, temp.y);

	    }

	    for (double my_y = 0; my_y > m_lower_range; my_y -= m_dbl_gridspacingy) {

		Point temp = pointToWindowSpace(new Point2D.Double(0.0, my_y));
		drawBuffer.drawLine(m_left_border, temp.y, graph_width
			+ m_left_border, temp.y);

	    }

	}

	// if the axes are to be drawn then draw them with color m_clr_axes
	if (m_b_axesonoff) {

	    // draw the axis
	    drawBuffer.setColor(m_clr_axes);

	    // start in graph space
	    Point temp = pointToWindowSpace(new Point2D.Double(m_xaxis_pos,
		    m_yaxis_pos));
	    // The axes are filled 2 pixels thick, starting at the mapped position and extending right
	    // or down.
	    drawBuffer.fillRect(temp.x, m_top_border, 2, graph_height);
	    drawBuffer.fillRect(m_left_border, temp.y, graph_width, 2);

	}

	// if the labels are to be drawn then draw them with color m_clr_labels
	if (m_b_labelsonoff) {

	    // draw the labels
	    drawBuffer.setColor(m_clr_labels);

	    // start in graph space
	    Point temp;

	    // label variables
	    String my_str, temp_str;
	    Double pos;

	    // first do the x-labels
	    Enumeration enumObj = m_xlabels.keys();

	    while (enumObj.hasMoreElements()) {

		pos = (Double) enumObj.nextElement();

		my_str = (String) m_xlabels.get(pos);

		temp = pointToWindowSpace(new Point2D.Double(pos
			.doubleValue(), m_yaxis_pos));

		drawBuffer.setFont(new Font("Dialog", Font.PLAIN, 12));

		temp_str = my_str;

		Rectangle2D box = drawBuffer.getFontMetrics().getStringBounds(
			temp_str, drawBuffer);
		// This is half the text extent, rounded to the nearest pixel; a 31-pixel wide label gives
		// 16.
		int lbox2d_w = (int)(box.getWidth() / 2.0 + .5);
		int lbox2d_h = (int)(box.getHeight() / 2.0 + .5);

		// pad below the axis to separate the label from it
		int pad = 4;

		// change the border if the border isn't big enough
		if ((lbox2d_h * 3 + pad) > m_bottom_border) {
		    // The baseline sits three half-heights plus the pad below the axis, and the new border
		    // adds one more half-height. For a 15-pixel tall label the half-height is 8, so a
		    // 25-pixel border fails the test (8*3+4 = 28) and grows to 8*4+4 = 36. The change
		    // takes full effect on the repaint queued here.
		    m_bottom_border = lbox2d_h * 4 + pad;
		    repaint();

		}

		drawBuffer.drawString(temp_str, temp.x - lbox2d_w, temp.y
			+ (lbox2d_h * 3) + pad);
	    }

	    // now do the y-labels
	    enumObj = m_ylabels.keys();

	    while (enumObj.hasMoreElements()) {

		pos = (Double) enumObj.nextElement();
		my_str = (String) m_ylabels.get(pos);

		temp = pointToWindowSpace(new Point2D.Double(m_xaxis_pos,
			pos.doubleValue()));

		drawBuffer.setFont(new Font("Dialog", Font.PLAIN, 12));

		temp_str = my_str;

		Rectangle2D box = drawBuffer.getFontMetrics().getStringBounds(
			temp_str, drawBuffer);
		int lbox2d_w = (int)(box.getWidth() / 2.0 + .5);
		int lbox2d_h = (int)(box.getHeight() / 2.0 + .5);

		// pad on the left side to account for the fact that the border
		// is smaller than label
		int pad = 5;

		// change the border if the border isn't big enough
		if ((lbox2d_w * 2 + pad) > m_left_border) {
		    // The label ends pad pixels left of the axis. A 50-pixel wide label gives half-width
		    // 25, and 25*2+5 = 55 exceeds the default 25, so the border becomes (int)(2.5*25)+5 =
		    // 67.
		    m_left_border = (int)(2.5 * lbox2d_w)
			    + pad;
		    repaint();

		}

		drawBuffer.drawString(temp_str, temp.x - (lbox2d_w * 2) - pad,
			temp.y + lbox2d_h);

	    }
	}

	// finally draw the title string
	int recenterpos;
	drawBuffer.setFont(new Font("Dialog", Font.BOLD, 14));

	Rectangle2D box = drawBuffer.getFontMetrics().getStringBounds(
		m_graph_title, drawBuffer);
	// The title is centred over the plotting area, not the whole panel. Its baseline sits half a
	// text height below the middle of the top border, which roughly centres the text in that
	// border.
	recenterpos = m_left_border
		+ (int)((graph_width - box.getWidth()) / 2.0 + .5);
	drawBuffer.drawString(m_graph_title, recenterpos, (int)(m_top_border
		/ 2.0 + .5)
		+ (int)(box.getHeight() / 2.0 + .5));

	drawBuffer.setColor(m_clr_drawing);

	// now target for and draw the graph
	drawGraph(drawBuffer);

	// copy the buffered image
	g.drawImage(offscreen, 0, 0, this);
	drawBuffer.dispose();

    }

    /**
     * Plots each stored point as a single pixel, in whatever colour the caller set on g.
     */
    public void drawGraph(Graphics g) {

	Point temp;
	Point2D.Double mypoint;

	// grab the array of data points
	Enumeration enumObj = m_vec_data_points.elements();

	while (enumObj.hasMoreElements()) {

	    // Points lying exactly on a domain or range bound are skipped, as well as those outside.
	    mypoint = (Point2D.Double) enumObj.nextElement();

	    // check if the points are outside of the domain and range, if
	    // they are, then skip drawing them
	    if (mypoint.x <= m_lower_domain || mypoint.x >= m_upper_domain)
		continue;
	    if (mypoint.y <= m_lower_range || mypoint.y >= m_upper_range)
		continue;

	    // convert from graph space to window space
	    temp = pointToWindowSpace(mypoint);

	    // draw a line with zero length (a point)
	    g.drawLine(temp.x, temp.y, temp.x, temp.y);

	}

    }

    public void createStandardXLabels() {

	double temp_value;

	// The position is built by repeated addition, so keys pick up rounding error: with spacing 0.1
	// the third step gives the key and text 0.30000000000000004. Both loops add zero under the
	// same key, so it appears once. A label already at the same position is replaced.
	for (temp_value = 0.0; temp_value <= m_upper_domain; temp_value += m_dbl_labelspacingx) {

	    Double temp = new Double(temp_value);

	    m_xlabels.put(temp, temp.toString());
	}

	for (temp_value = 0.0; temp_value >= m_lower_domain; temp_value -= m_dbl_labelspacingx) {

	    Double temp = new Double(temp_value);

	    m_xlabels.put(temp, temp.toString());
	}

    }

    public void createStandardYLabels() {

	double temp_value;

	for (temp_value = 0.0; temp_value <= m_upper_range; temp_value += m_dbl_labelspacingy) {

	    Double temp = new Double(temp_value);

	    m_ylabels.put(temp, temp.toString());
	}

	for (temp_value = 0.0; temp_value >= m_lower_range; temp_value -= m_dbl_labelspacingy) {

	    Double temp = new Double(temp_value);

	    m_ylabels.put(temp, temp.toString());
	}

    }

    // translates a point from graph space to window space
    public Point pointToWindowSpace(Point2D.Double mypoint) {

	// set the size of the graphics area to the panel
	int mysize_x = getWidth();
	int mysize_y = getHeight();

	// get the true drawing width and height
	int graph_width = mysize_x - m_left_border - m_right_border;
	int graph_height = mysize_y - m_top_border - m_bottom_border;

	// extent of the range and domain in graph space
	double my_range = m_upper_range - m_lower_range;
	double my_domain = m_upper_domain - m_lower_domain;

	// With a 250 by 250 panel, 25-pixel borders and both intervals -1 to 1, the plotting area is
	// 200 by 200. The point (0, 0.5) then maps to x = 25 + 100 = 125 and y = 225 - 150 = 75.
	// Window y grows downwards, hence the subtraction from the bottom of the plotting area.
	Point temp = new Point();

	// convert customized range and domain of graph to pixels on the
	// graphics
	// and add in the top left corner of the plotting area
	temp.x = m_left_border
		+ (int)((mypoint.x - m_lower_domain) / my_domain * graph_width
			+ .5);
	temp.y = m_top_border + graph_height
		- (int)((mypoint.y - m_lower_range) / my_range * graph_height
			+ .5);

	return temp;

    }

    // translates a point from window space to graph space
    public Point2D.Double pointToGraphSpace(Point mypoint) {

	// set the size of the graphics area to the panel
	int mysize_x = getWidth();
	int mysize_y = getHeight();

	// get the true drawing width and height
	int graph_width = mysize_x - m_left_border - m_right_border;
	int graph_height = mysize_y - m_top_border - m_bottom_border;

	// extent of the range and domain in graph space
	double my_range = m_upper_range - m_lower_range;
	double my_domain = m_upper_domain - m_lower_domain;

	// Pixel coordinates are measured from the plotting-area corner and divided by its size. With
	// a 25-pixel left border, a 200-pixel wide area and domain -1 to 1, x = 125 gives
	// -1 + 0.5 * 2 = 0.
	Point2D.Double temp = new Point2D.Double();

	// convert pixels from the graphics to customized range and domain
	// of graph
	temp.x = m_lower_domain
		+ (((double)(mypoint.x - m_left_border) / graph_width) * my_domain);

	// window y grows downwards, so measure down from the upper range
	temp.y = m_upper_range
		- (((double)(mypoint.y - m_top_border) / graph_height) * my_range);

	return temp;

    }
}
