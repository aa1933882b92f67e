package ff;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.TreeMap;

/**
 * Given a set of data, FFLineGraph will graph the data by connecting 
 * all the data points.  FFLineGraph can display only one set of data.
 */
public class FFLineGraph extends GraphPanel {

    
	/**
	 * Keyed by x, so points come back sorted by x and the line is drawn left to right. Adding a
	 * point whose x is already present replaces its y.
	 */
	private TreeMap sorted_data; // treemap containing the data points in graph space (x is the key)
	Point2D.Double current_point = null;
	
    /**
     * Basic constructor
     */
    public FFLineGraph() {
        super();
        sorted_data = new TreeMap();
    }
    

    
    /**
     * Adds a data point in the form of window space coordinates to be graphed
     * @param point the data point in window space
     */
    public void addDataPoint(Point point) {
        Point2D.Double graphPoint = pointToGraphSpace(point);
        sorted_data.put(new Double(graphPoint.x), new Double(graphPoint.y));
    }
    
    /**
     * Adds a data point in the form of graph space coordinates to be graphed
     * @param graphPoint the data point in graph space
     */    
    public void addDataPoint(Point2D.Double graphPoint) {
        sorted_data.put(new Double(graphPoint.x), new Double(graphPoint.y));
    } 
    
    /**
     * Empties the data in the line graph
     */
    public void clearData() {
        sorted_data.clear();
    }
    
    /**
     * Sets the location of the current point on the line.  The point is assumed to be in graph space.
     * @param p the current point
     */
    public void setCurrentPoint(Point2D.Double p) {
    	current_point = p;
    }
    
    /**
     * Draws the line graph from the saved data in the window
     * @param window the specified window to draw the data
     */    
    public void drawGraph(Graphics window){
        
        // Both loops below remove entries as they consume them. They work on a copy so the stored
        // data survives for the next repaint.
        TreeMap tm = (TreeMap)sorted_data.clone();     
        
        Double dc, dc2;
        Point2D.Double p, pTemp = new Point2D.Double();
        
        // figure out start point
        while (tm.size() != 0) {
            // Skips leading points outside the visible domain and range. The bounds are strict, so
            // points on an edge are skipped too. The first visible point becomes the start of the
            // line; if none is visible, nothing is drawn.
            dc  = (Double)tm.firstKey();
            dc2 = (Double)tm.remove(dc);            
            p = new Point2D.Double(dc.doubleValue(), dc2.doubleValue());
            
            if (p.x > m_lower_domain && p.x < m_upper_domain && p.y > m_lower_range && p.y < m_upper_range) {
                pTemp.setLocation(p);
                break;
            }
        }
        
        // draw the line
        while (tm.size() != 0) {
        	dc = (Double)tm.firstKey();
        	dc2 = (Double)tm.remove(dc);
        	p = new Point2D.Double(dc.doubleValue(), dc2.doubleValue());
        	
        	// A segment is drawn only when its end point is visible. Its start is the previous
        	// point, visible or not.
        	if (p.x > m_lower_domain && p.x < m_upper_domain && p.y > m_lower_range && p.y < m_upper_range) {       	
	        	Point p1 = pointToWindowSpace(p);
	        	Point p2 = pointToWindowSpace(pTemp);
	        	window.drawLine(p2.x, p2.y, p1.x, p1.y);
        	}
        	// Advances even for hidden points, so the next visible point connects back to the
        	// point just before it.
        	pTemp = p;
        }

        // draw current point
        if (current_point != null) {
        	Point p_temp = pointToWindowSpace(current_point);
        	// A 6x6 dot centered on the current point.
        	window.fillOval(p_temp.x-3, p_temp.y-3, 6, 6);
        }


    }

}
