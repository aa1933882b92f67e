/**
 * Two static helpers: fixAngle negates negative angles and replaces any other angle with 2π minus
 * it; length returns the Euclidean length of (x, y).
 */
public class AngleFunctions implements RefCodes {
   
   public static double fixAngle( double in_angle ) {
      
      double new_angle;
      
      if ( in_angle < 0 )
         new_angle = -1 * in_angle;
      
      else
         new_angle = 2 * Math.PI - in_angle;
      
      return new_angle;
   }
   
   public static double length( int x, int y ) {
      
      return Math.sqrt( x*x + y*y );
   }
}
