/*
 * Wraps a utility cone of radius 1 and height 2 in a pickable group node. Each intersect variant
 * inverts the node's object-to-world transform so that the world-space pick ray can be tested in
 * the cone's own coordinates by calcIntersection.
 */
package svg;

import javax.media.j3d.PickRay;
import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.Transform3D;

public class Cone extends Primitive{
	public static final int DEFAULT_CONE_RADIUS = 1;
	public static final int DEFAULT_CONE_HEIGHT = 2;
	
	public Cone(){
		super();
		// setDelegate adds the utility cone as a child and hands it this group's current
		// appearance, so later setAppearance calls reach it.
		super.setDelegate(new com.sun.j3d.utils.geometry.Cone(DEFAULT_CONE_RADIUS, 
				DEFAULT_CONE_HEIGHT, 65, null));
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
		
		// Without a transform the ray cannot be mapped into object space, so the path is rejected
		// with an Error.
		if(objectToWorld == null) throw new Error("Null transform associated with path");
		
		worldToObject.invert(objectToWorld);
		
		distance[0] = calcIntersection(worldToObject, pickRay);
		
		// A negative distance marks a miss, and zero or more marks a hit.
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
	
	public static final double calcIntersection(Transform3D worldToObjBase, PickRay pickRay){
		return -1;
	}

}
