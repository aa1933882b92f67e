/*
 * Estimates how many of a fixed number of cast rays reach the second patch, using the two plane
 * models and the second patch's solid view. Both cosines come from the unit vector joining the
 * planes' reference points, dotted with each plane's normal. The distance uses the same two
 * points, and the area treats the second view's width as a circle's diameter.
 */
package ff;

import edu.brown.cs.exploratories.components.plane.PlaneModel;
import edu.brown.cs.exploratories.components.plane.PlaneSolidView;

import javax.media.j3d.Shape3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class FFPatchManager {

	private PlaneModel p1_plane_model;
	private PlaneModel p2_plane_model;

	private PlaneSolidView p1_solid_view;
	private PlaneSolidView p2_solid_view;
	
	private javax.media.j3d.Shape3D line;

	private double theta_i = 0;
	private double theta_j = 0;

    private int num_rays_cast;

	public FFPatchManager(PlaneModel p1_model, PlaneModel p2_model,
			PlaneSolidView p1_solid_view, PlaneSolidView p2_solid_view, javax.media.j3d.Shape3D line) {
		p1_plane_model = p1_model;
		p2_plane_model = p2_model;

		this.p1_solid_view = p1_solid_view;
		this.p2_solid_view = p2_solid_view;
		
		this.line = line;

        // Fixed ray budget that scales the form factor into a ray count.
        num_rays_cast = 100000;
	}

	public PlaneModel getPlane1Model() {
		return p1_plane_model;
	}

	public PlaneModel getPlane2Model() {
		return p2_plane_model;
	}
	
	public int getNumRaysCast() {
		return num_rays_cast;
	}
	
	public PlaneSolidView getPlane1SolidView() {
		return p1_solid_view;
	}
	
	public PlaneSolidView getPlane2SolidView() {
		return p2_solid_view;
	}
	
	public Shape3D getLine() {
		return line;
	}

	/**
	 * Unit vector from plane 1's reference point toward plane 2's, dotted with plane 1's unit
	 * normal.
	 */
	public double getCosThetai() {
		Point3d ref_point1 = p1_plane_model.getRefPoint();
		
		Point3d ref_point2 = p2_plane_model.getRefPoint();

		Vector3d vect1 = new Vector3d();

		vect1.sub(ref_point2, ref_point1);
		vect1.normalize();

		Vector3d normal = p1_plane_model.getNormal();
		normal.normalize();

		return vect1.dot(normal);
	}
	
	public double getCosThetaj() {
		Point3d ref_point1 = p1_plane_model.getRefPoint();
		
		Point3d ref_point2 = p2_plane_model.getRefPoint();

		Vector3d vect2 = new Vector3d();

		vect2.sub(ref_point1, ref_point2);
		vect2.normalize();

		Vector3d normal2 = p2_plane_model.getNormal();
		normal2.normalize();

		return vect2.dot(normal2);
	}
	
	public double getDistance() {
		Point3d ref_point1 = p1_plane_model.getRefPoint();
		
		Point3d ref_point2 = p2_plane_model.getRefPoint();

		Vector3d dist = new Vector3d();
		
		dist.sub(ref_point1, ref_point2);
		
		return dist.length();
	}	
	
	/**
	 * A width of 2 gives radius 1 and area π.
	 */
	public double getPatch2Area() {
		// Circle area
		double radius = p2_solid_view.getWidth() / 2.0;
		return Math.PI * radius * radius;
	}

	public double calcFFRatio() {
		// With both cosines 1, area π and distance 10, this gives π / (100π) = 0.01.
		return (getCosThetai() * getCosThetaj() * getPatch2Area()) / (Math.PI * getDistance() * getDistance());
	}

	public int calcNumRaysReceived() {
		double ff_ratio = calcFFRatio();
		
		System.out.println("num rays: " + (int)(ff_ratio * num_rays_cast + 0.5));
		// Adding 0.5 before the int cast rounds positive values: 0.01 × 100000 + 0.5 = 1000.5
		// gives 1000.
		return (int)(ff_ratio * num_rays_cast + 0.5);
	}

}
