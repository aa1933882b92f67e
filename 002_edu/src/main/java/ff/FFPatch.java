package ff;

import edu.brown.cs.exploratories.components.java3d.geometry.Primitive;
import edu.brown.cs.exploratories.components.java3d.geometry.Square;
import edu.brown.cs.exploratories.components.plane.PlaneSolidView;

import javax.media.j3d.Geometry;
import javax.media.j3d.TriangleArray;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

/**
 * A plane view shown as a disc of radius 1 around the local origin, lying in the y = 0 plane.
 */
public class FFPatch extends PlaneSolidView {

	protected Primitive generatePrimitive() {
		Primitive planeprimitive = new CircularPatch(this);
		planeprimitive.setPickable(false);
		return planeprimitive;
	}


	/**
	 * pt is the ray origin and dir its direction. Returns true only if the ray's line meets the y
	 * = 0 plane inside the unit disc.
	 */
	public boolean intersected(Point3d pt, Vector3d dir) {
		// first calculate the dist to the intersection with the plane
		// then determine it's in the circle
		Vector3d normal = new Vector3d(0, 1, 0);
		double distance = Double.MAX_VALUE;
		
		// Solves pt.y + t * dir.y = 0 for t. With normal (0, 1, 0), the dot product is just dir.y.
		distance = -pt.y / (normal.dot(dir));
		Point3d intersection = new Point3d(pt);
		// Scales the caller's dir vector in place.
		dir.scale(distance);
		intersection.add(dir);
		// Strict comparison, so hits exactly on the rim count as misses.
		if (Math.sqrt( intersection.x*intersection.x + intersection.z*intersection.z) < 1) {
			//In circle
		} else {
			distance = Double.MAX_VALUE;
		}
		
		
		if (distance != Double.MAX_VALUE) {
			return true;
		} else {
			return false;
		}
	}
	

	/**
	 * A Square whose geometry is replaced by a disc. It is two-sided so it shows from above and
	 * below.
	 */
	static class CircularPatch extends Square {
		
		private final FFPatch patch;
		/**
		 * Constructor
		 * @param patch the patch view owning this primitive
		 */
		public CircularPatch(FFPatch patch) {
			this.patch = patch;
			this.setTwoSided(true);
		}

	
		/**
		 * Returns the geometry used to render the primitive
		 * @return the triangle array geometry representing the primitive
		 * @see edu.brown.cs.exploratories.components.java3d.geometry.Primitive#generateGeometry()
		 */
		protected Geometry generateGeometry() {
			
			// 30 fan triangles, each spanning 2π/30, which is 12 degrees.
			int NUM_SIDES = 30;
			double r = 1;
		
			// Three vertices per triangle, so 90 vertices.
			TriangleArray patch = new TriangleArray(NUM_SIDES * 3, 
				      TriangleArray.COORDINATES | TriangleArray.NORMALS);
				  
				  /*
				   * Approximate the circle with a fan of triangles around the center
				   */
				  
				  // Theta in radians per side
				  double theta_per_side = ((Math.PI * 2) / NUM_SIDES);
				  
				  Vector3f normal = new Vector3f(0, 1, 0);

				  double theta = 0.0;
				  for (int i = 0; i < NUM_SIDES; i++) {
				    double new_theta = ( (theta_per_side * (i+1)) );
				    				    
				    Point3f p1 = new Point3f((float) (0), 
				                             (float)			(0),
				                             (float)					 (0));
				    Point3f p2 = new Point3f((float) (r * Math.cos(theta)), 
								             (float)			0,
								             (float) -	(r * Math.sin(theta)));
				    Point3f p3 = new Point3f((float) (r * Math.cos(new_theta)), 
									         (float)			0,
									         (float) -	(r * Math.sin(new_theta)));
				    				    				    
				    patch.setCoordinate(3 * i, p1);
				    patch.setCoordinate(3 * i + 1, p2);
				    patch.setCoordinate(3 * i + 2, p3);
				    
				    patch.setNormal(3 * i, normal);
				    patch.setNormal(3 * i + 1, normal);
				    patch.setNormal(3 * i + 2, normal);
				    
				    theta = new_theta;
				  }
				  
				  return patch;


		}
	}

}
