package svg;

import javax.media.j3d.PickRay;
import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class DelegateCone extends DelegatePrimitive{
	public static final int DEFAULT_CONE_RADIUS = 1;
	public static final int DEFAULT_CONE_HEIGHT = 2;
	
	protected DelegateCone(){
		super();
		super.setDelegate(new com.sun.j3d.utils.geometry.Cone(DEFAULT_CONE_RADIUS, 
				DEFAULT_CONE_HEIGHT, 97, null));
	}
	
	@Override
	public final boolean intersect(final SceneGraphPath path, final PickRay pickRay) {
		return intersect(path, pickRay, new double[1]);
	}

	@Override
	public final boolean intersect(final SceneGraphPath path, final PickRay pickRay,
            final double[] distance) {
		
		Transform3D worldToObject = new Transform3D();
		Transform3D objectToWorld = path.getTransform();
		
		if(objectToWorld == null) throw new Error("Null transform associated with path");
		
		worldToObject.invert(objectToWorld);
		
		distance[0] = calcIntersection(worldToObject, pickRay);
		
		return distance[0] >= 0f;
		
	}
	

	@Override
	public final double intersect(final PickRay pickRay) {
		Transform3D objToWorld = new Transform3D();
		Transform3D worldToObj = new Transform3D();
		
		this.getLocalToVworld(objToWorld);
		worldToObj.invert(objToWorld);
		return calcIntersection(worldToObj, pickRay);
		
	}
	
	/**
	 * Ray test against the cone in its own coordinates. Both the ray origin and the direction go
	 * through worldToObjBase, and then the origin is shifted so that the apex, at y = 1, becomes
	 * the origin.
	 */
	public static final double calcIntersection(Transform3D worldToObjBase, PickRay pickRay){
		Point3d eye = new Point3d();
		Vector3d dir = new Vector3d();
		
		pickRay.get(eye, dir);
		
		worldToObjBase.transform(eye);
		// Transforming a Vector3d applies rotation and scale but not translation.
		worldToObjBase.transform(dir);
		
		final Vector3d oNegTop = new Vector3d(0f, 1f, 0f);
		
		//gets ray origin normalized to the cone's vertex
		eye.sub(oNegTop);
		
		//sets up quadratic equation for solving of intersection t
		double a = dir.x * dir.x + dir.z * dir.z - .25f * dir.y * dir.y;
		// The surface is x*x + z*z = 0.25*y*y relative to the apex, so the radius is half the
		// depth below the apex; at y = -2 it is 1. b is half the usual linear coefficient, hence
		// disc = b*b - a*c and t = (-b ± sqrt(disc)) / a.
		double b = eye.x * dir.x + eye.z * dir.z - .25f * eye.y * dir.y;
	    double c = eye.x * eye.x + eye.z * eye.z - .25f * eye.y * eye.y;
	    
	    //ray origin is outside of the cone surface and the ray points away from it
	    if ((c > 0) && (b >= 0) && (a >= 0)) {
	      return -1;
	    }
	    
	    //discriminant
	    double disc = b * b - a * c;
	    //no real solutions meaning no intersection
	    if (disc < 0) {
	      return -1;
	    }
	    
	    //tNormal store the lowest value of t
	    double tNormal = -1f;
	    
	    // a is 0 when the ray runs parallel to a side line of the cone. The equation is then
	    // linear, 2*b*t + c = 0, and its single root is tested instead.
	    if (a != 0) {
	      double temp = Math.sqrt (disc);
	      double t1 = (-b + temp) / a;
	      
	      if (t1 > 0) {
	        //update lowest t value
	        double y = eye.y + t1 * dir.y;
	        // Only hits between the apex (y = 0) and the base (y = -2) count. This rejects the
	        // mirrored upper cone and any points past the base.
	        if (y < 0 && y > -2) { //test whether y is less than 0 and greater than -2
	          tNormal = t1;
	        }
	      }
	      
	      double t2 = (-b - temp) / a;
	      
	      // t2 replaces t1 only when t2 is positive and nearer.
	      if (t2 > 0 && ((tNormal < 0) || (t2 < tNormal))) {
	        double y = eye.y + t2 * dir.y;
	         
	        if (y < 0 && y > -2) {
	          tNormal = t2;
	          
	        }
	        
	      }
	      
	    } else if (b != 0) {
	      double t1 = -c / (2 * b);
	      double y = eye.y + t1 * dir.y;
	      if (t1 > 0 && y < 0 && y > -2) {
	        tNormal = t1;
	      }
	    }
	    
	    //intersection with the base cap
	    if (dir.y != 0) {
	      // The base disc lies in the plane y = -2. A ray with dir.y of 0 is parallel to it.
	      double t = (-2 - eye.y) / dir.y;
	      
	      if (t > 0 && ((tNormal < 0) || (t < tNormal))) {
	        double xx = eye.x + t * dir.x;
	        double yy = eye.z + t * dir.z;
	        
	        // The hit must be strictly inside the unit circle, so a hit exactly on the rim is not
	        // counted.
	        if ((xx * xx + yy * yy) < 1) {
	          tNormal = t;
	        }
	        
	      }
	      
	    }
	    
	    // Both eye and dir went through the same transform, so t also parametrizes the world ray.
	    // It equals the world distance when the pick ray direction has unit length, and -1 means
	    // no hit.
	    return tNormal;
		
	}

}
