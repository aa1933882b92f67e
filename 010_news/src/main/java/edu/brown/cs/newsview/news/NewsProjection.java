package edu.brown.cs.newsview.news;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

/**
 * Maps longitude/latitude (degrees) to panel coordinates, fitted to the size set by setScale.
 * Each projection works in its own plane with the given extents.
 */
abstract class NewsProjection implements NewsConstants
{


/********************************************************************************/
/*										*/
/*	Private Storage 							*/
/*										*/
/********************************************************************************/

private String	proj_name;
private double	min_x,max_x,min_y,max_y;
private double	plane_scale;
private double	x_offset,y_offset;

private static final NewsProjection [] all_projections = {
   new Equirectangular(), new Mercator(), new Sinusoidal()
};



/********************************************************************************/
/*										*/
/*	Constructors								*/
/*										*/
/********************************************************************************/

protected NewsProjection(String nm,double x0,double x1,double y0,double y1)
{
   proj_name = nm;
   min_x = x0;
   max_x = x1;
   min_y = y0;
   max_y = y1;
   setScale(360,180);
}


static NewsProjection [] getAllProjections()		{ return all_projections; }



/********************************************************************************/
/*										*/
/*	Mapping 								*/
/*										*/
/********************************************************************************/

/**
 * Fits the plane's extents into width x height, keeping its proportions, centered.
 */
void setScale(int w,int h)
{
   plane_scale = Math.min(w / (max_x - min_x),h / (max_y - min_y));
   x_offset = (w - (max_x - min_x) * plane_scale) / 2;
   y_offset = (h - (max_y - min_y) * plane_scale) / 2;
}


Point2D project(double lon,double lat)
{
   Point2D p = toPlane(lon,lat);
   return new Point2D.Double(x_offset + (p.getX() - min_x) * plane_scale,
				y_offset + (max_y - p.getY()) * plane_scale);
}


/**
 * The outline of the mapped world, or null when it fills its rectangle.
 */
Shape getBoundary()					{ return null; }


protected abstract Point2D toPlane(double lon,double lat);


@Override public String toString()			{ return proj_name; }



/********************************************************************************/
/*										*/
/*	Projections								*/
/*										*/
/********************************************************************************/

private static class Equirectangular extends NewsProjection {

   Equirectangular()				{ super("Equirectangular",-180,180,-90,90); }

   @Override protected Point2D toPlane(double lon,double lat) {
      return new Point2D.Double(lon,lat);
    }

}	// end of inner class Equirectangular



private static class Mercator extends NewsProjection {

   private static final double MAX_LAT = 80;
   private static final double MAX_Y = mercatorY(MAX_LAT);

   Mercator()					{ super("Mercator",-180,180,-MAX_Y,MAX_Y); }

   @Override protected Point2D toPlane(double lon,double lat) {
      lat = Math.max(-MAX_LAT,Math.min(MAX_LAT,lat));
      return new Point2D.Double(lon,mercatorY(lat));
    }

   private static double mercatorY(double lat) {
      return Math.toDegrees(Math.log(Math.tan(Math.PI/4 + Math.toRadians(lat)/2)));
    }

}	// end of inner class Mercator



private static class Sinusoidal extends NewsProjection {

   Sinusoidal()					{ super("Sinusoidal",-180,180,-90,90); }

   @Override protected Point2D toPlane(double lon,double lat) {
      return new Point2D.Double(lon * Math.cos(Math.toRadians(lat)),lat);
    }

   @Override Shape getBoundary() {
      Path2D.Double path = new Path2D.Double();
      for (int lat = -90; lat <= 90; lat += 5) {
	 Point2D p = project(180,lat);
	 if (lat == -90) path.moveTo(p.getX(),p.getY());
	 else path.lineTo(p.getX(),p.getY());
       }
      for (int lat = 90; lat >= -90; lat -= 5) {
	 Point2D p = project(-180,lat);
	 path.lineTo(p.getX(),p.getY());
       }
      path.closePath();
      return path;
    }

}	// end of inner class Sinusoidal


}	// end of class NewsProjection


/* end of NewsProjection.java */
