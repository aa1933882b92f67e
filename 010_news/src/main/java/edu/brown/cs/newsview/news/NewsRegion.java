package edu.brown.cs.newsview.news;

import edu.brown.cs.ivy.xml.IvyXml;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * A country or state: its name and its outline as longitude/latitude points, from a COUNTRY or
 * STATE element, e.g. <COUNTRY NAME="France"><POINT LON="2.5" LAT="51.1" /> ... </COUNTRY>.
 * COLOR="false" keeps the region out of the news coloring.
 */
class NewsRegion implements NewsConstants
{


/********************************************************************************/
/*										*/
/*	Private Storage 							*/
/*										*/
/********************************************************************************/

private String		region_name;
private boolean 	is_state;
private boolean 	do_color;
private List<Point2D>	outline_points;



/********************************************************************************/
/*										*/
/*	Constructors								*/
/*										*/
/********************************************************************************/

NewsRegion(Element e)
{
   region_name = e.getAttribute("NAME");
   is_state = e.getTagName().equals("STATE");
   do_color = !e.getAttribute("COLOR").equals("false");

   outline_points = new ArrayList<Point2D>();
   for (Element p : IvyXml.elementsByTag(e,"POINT")) {
      outline_points.add(new Point2D.Double(Double.parseDouble(p.getAttribute("LON")),
						  Double.parseDouble(p.getAttribute("LAT"))));
    }
}



/********************************************************************************/
/*										*/
/*	Access methods								*/
/*										*/
/********************************************************************************/

String getName()				{ return region_name; }

boolean getIsState()				{ return is_state; }

boolean getDoColor()				{ return do_color; }


/**
 * The outline in panel coordinates of the projection, or null for a region without points.
 */
Shape getShape(NewsProjection proj)
{
   if (outline_points.isEmpty()) return null;

   Path2D.Double path = new Path2D.Double();
   for (Point2D ll : outline_points) {
      Point2D p = proj.project(ll.getX(),ll.getY());
      if (path.getCurrentPoint() == null) path.moveTo(p.getX(),p.getY());
      else path.lineTo(p.getX(),p.getY());
    }
   path.closePath();

   return path;
}


}	// end of class NewsRegion


/* end of NewsRegion.java */
