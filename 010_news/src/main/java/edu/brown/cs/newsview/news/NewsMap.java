/*
 * Paints the regions supplied by NewsMain as filled shapes under the current projection, and
 * reports what lies under the mouse. Each paint rescales the projection to the panel size, fills
 * the projection outline (or the whole panel if there is none), then draws countries before states
 * so states end up on top. findRegion prefers states for the same reason. Mouse moves send a text
 * summary of the regions under the pointer to NewsMain; a click selects a region and redraws, and
 * a double click asks NewsMain to browse it. Tool tips are an alternative path controlled by
 * use_tooltips, which starts false.
 */
package edu.brown.cs.newsview.news;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

class NewsMap extends JPanel implements NewsConstants
{



/********************************************************************************/
/*										*/
/*	Private storage 							*/
/*										*/
/********************************************************************************/

private NewsMain	news_main;
private Color		base_color;
private Color		edge_color;
private Color		boundary_color;
private Stroke		edge_pen;
private Stroke		boundary_pen;
private Stroke		select_pen;

private static final long serialVersionUID = 1L;
/**
 * When true, region text goes to tool tips and mouse moves no longer send information to NewsMain.
 */
private boolean use_tooltips = false;

/********************************************************************************/
/*										*/
/*	Constructors								*/
/*										*/
/********************************************************************************/

NewsMap(NewsMain nm)
{
   news_main = nm;

   base_color = Color.WHITE;
   edge_color = Color.BLACK;
   boundary_color = Color.GRAY;
   edge_pen = new BasicStroke(2.0f);
   // A zero-width BasicStroke draws the thinnest line the device supports, which keeps region
   // borders thin.
   boundary_pen = new BasicStroke(0.0f);
   select_pen = new BasicStroke(2.0f);

   setPreferredSize(new Dimension(400,300));
   if (use_tooltips) setToolTipText("News Map");
   setOpaque(true);

   Mouser m = new Mouser();
   addMouseListener(m);
   addMouseMotionListener(m);
}



/********************************************************************************/
/*										*/
/*	Update the display							*/
/*										*/
/********************************************************************************/

void updateDisplay()
{
   Rectangle r = getBounds();
   // getBounds is in the parent's coordinates, so the origin is zeroed to repaint the whole panel
   // in its own coordinates.
   r.x = 0;
   r.y = 0;
   repaint(r);
}



/********************************************************************************/
/*										*/
/*	Drawing entry point							*/
/*										*/
/********************************************************************************/

@Override protected void paintComponent(Graphics g)
{
   handleDraw((Graphics2D) g);
}



private void handleDraw(Graphics2D g)
{
   NewsProjection proj = news_main.getProjection();
   NewsColorModel cm = news_main.getColorModel();

   Rectangle r = getBounds();
   // The scale is taken from the current size before the boundary and any region shape are
   // requested.
   proj.setScale(r.width,r.height);

   r.x = 0;
   r.y = 0;
   Shape bs = proj.getBoundary();
   // With an outline, the area outside it gets the base color and the outline a 2-pixel black
   // edge; without one, the whole panel serves as the map area.
   if (bs != null) {
      g.setColor(base_color);
      g.fill(r);
      g.setStroke(edge_pen);
      g.setColor(edge_color);
      g.draw(bs);
    }
   else bs = r;

   g.setColor(cm.getBackgroundColor());
   g.fill(bs);
   g.setStroke(boundary_pen);

   Iterable<NewsRegion> rgns = news_main.getRegions();

   // Two passes: countries first, then states, so states paint over the countries containing them.
   for (NewsRegion nr : rgns) {
      if (!nr.getIsState()) {
	 drawRegion(nr,g);
       }
    }

   for (NewsRegion nr : rgns) {
      if (nr.getIsState()) {
	 drawRegion(nr,g);
       }
    }
}


private void drawRegion(NewsRegion nr,Graphics2D g)
{
   NewsProjection proj = news_main.getProjection();
   NewsColorModel cm = news_main.getColorModel();
   @SuppressWarnings("unused") String nm = nr.getName();

   Color c;
   // Regions not flagged for coloring get the model's ignore color instead of a value-based color.
   if (nr.getDoColor())
      c = news_main.getColorValue(nr);
   else
      c = cm.getIgnoreColor();
   Shape s = nr.getShape(proj);
   if (s != null) {
      g.setColor(c);
      g.fill(s);
      if (boundary_color != null) {
	 g.setColor(boundary_color);
	 // A selected region is outlined with the wider pen, then the thin pen is restored so later
	 // regions keep thin borders.
	 if (news_main.isSelected(nr)) {
	    g.setStroke(select_pen);
	    g.draw(s);
	    g.setStroke(boundary_pen);
	  }
	 else g.draw(s);
       }
    }
}



/********************************************************************************/
/*										*/
/*	Implement tool tips							*/
/*										*/
/********************************************************************************/

@Override public String getToolTipText(MouseEvent evt)
{
   if (use_tooltips) {
      String txt = getRegionInfo(evt.getPoint(),true);
      return txt;
    }

   return null;
}




/********************************************************************************/
/*										*/
/*	Find region associated with mouse						*/
/*										*/
/********************************************************************************/

private NewsRegion findRegion(Point p)
{
   NewsProjection proj = news_main.getProjection();
   NewsRegion rr = null;

   for (NewsRegion nr : news_main.getRegions()) {
      Shape s = nr.getShape(proj);
      if (s != null && s.contains(p)) {
	 // The first containing region is kept unless a later one is a state, so the result is a state
	 // under the point if there is one, else a country, else null.
	 if (rr == null || nr.getIsState())
	    rr = nr;
       }
    }

   return rr;
}



private String getRegionInfo(Point p,boolean html)
{
   NewsProjection proj = news_main.getProjection();
   NewsRegion cr = null;
   NewsRegion sr = null;
   NumberFormat nfmt = new DecimalFormat("0.000");

   // If several regions of one kind contain the point, the last one iterated wins.
   for (NewsRegion nr : news_main.getRegions()) {
      Shape s = nr.getShape(proj);
      if (s != null && s.contains(p)) {
	 if (nr.getIsState())
	    sr = nr;
	 else
	    cr = nr;
       }
    }

   if (cr == null && sr == null) return null;

   StringBuffer buf = new StringBuffer();

   if (cr != null) {
      buf.append(cr.getName());
      buf.append(" (");
      // Each region reads as name (report/accumulated) with three decimals, for example "France
      // (0.120/1.500)"; a country comes first, then the state after a comma.
      buf.append(nfmt.format(news_main.getReportValue(cr)));
      buf.append("/");
      buf.append(nfmt.format(news_main.getAccumulatedValue(cr)));
      buf.append(")");
    }

   if (sr != null) {
      if (cr != null) buf.append(", ");
      buf.append(sr.getName());
      buf.append(" (");
      buf.append(nfmt.format(news_main.getReportValue(sr)));
      buf.append("/");
      buf.append(nfmt.format(news_main.getAccumulatedValue(sr)));
      buf.append(")");
    }

   return buf.toString();
}



/********************************************************************************/
/*										*/
/*	Mouse handler for selection						*/
/*										*/
/********************************************************************************/

private class Mouser extends MouseInputAdapter {

   private String last_text;

   Mouser() 		{ last_text = null; }

   @Override public void mouseClicked(MouseEvent evt) {
      NewsRegion nr = findRegion(evt.getPoint());
      // Uses the region under the click, which may be null, for both the browse and the selection
      // paths.
      if (evt.getClickCount() > 1) {
	 news_main.browseRegion(nr);
       }
      else {
	 news_main.setSelection(nr);
	 updateDisplay();
       }
    }

   @Override public void mouseMoved(MouseEvent evt) {
      if (use_tooltips) return;

      String txt = getRegionInfo(evt.getPoint(),false);
      // Sends text only when it differs from the last text sent, including a change to null, so
      // repeated moves within one region cause no updates.
      if ((txt == null && last_text != null) ||
	    (txt != null && !txt.equals(last_text))) {
	 news_main.setInformation(txt);
	 last_text = txt;
       }
    }

}	// end of inner class Mouser




}	// end of class NewsMap




/* end of NewsMap.java */
