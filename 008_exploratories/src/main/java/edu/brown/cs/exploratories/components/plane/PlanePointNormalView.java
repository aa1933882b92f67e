package edu.brown.cs.exploratories.components.plane;

import edu.brown.cs.exploratories.components.java3d.camera.Camera;
import edu.brown.cs.exploratories.components.test.TestFrame3D;
import edu.brown.cs.exploratories.components.vecmath.point.Point3dSolidView;
import edu.brown.cs.exploratories.components.vecmath.point.PointSolidView;
import edu.brown.cs.exploratories.components.vecmath.vector.Vector3dSolidView;
import edu.brown.cs.exploratories.components.vecmath.vector.VectorSolidView;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.media.j3d.Behavior;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * The normal arrow and the behavior group hang under a TransformGroup that is translated to the
 * reference point. The reference point solid is a direct child of this group and is placed through
 * its own fromPoint3d instead.
 */
public class PlanePointNormalView extends BranchGroup implements PropertyChangeListener {
	
	//Constants:
	
	/** The default reference point */
	public static final Point3d DEFAULT_REF_POINT = new Point3d(0.0,0.0,0.0);
	
	/** The default normal */
	public static final Vector3d DEFAULT_NORMAL = new Vector3d(0.0,1.0,0.0);
	
	//Private fields:
	
	/** Holds the normal vector in the our local coodinate system. */
	private TransformGroup normalTransformGroup = null;
	
	/** The solid representing the reference point */
	private PointSolidView refPointView = null;
	
	/** The util for drawing the normal orientation */
	private VectorSolidView normalView = null;
	
	/** The behavior group node that contains the behavior nodes */
	private Group behaviorGroup = null;
	
	
	/** Constructs a PlanePointNormalView, initiated at default values. */
	public PlanePointNormalView() {
		// Order matters here. The transform group must exist before the normal view and the
		// behavior group are added to it, and before setRefPoint writes its transform. Both solid
		// views must exist before setRefPoint and setNormal use them.
		setNormalTransformGroup(new TransformGroup());
		setRefPointView(new Point3dSolidView());
		setNormalView(new Vector3dSolidView());	
		
		setRefPoint(DEFAULT_REF_POINT);
		setNormal(DEFAULT_NORMAL);
		
		setBehaviorGroup(new Group());
	}
	
	
	//Protected accessors and mutators:
	
	/** Gets the TransformGroup containing our normal vector view and behavior group */
	protected TransformGroup getNormalTransformGroup() { 
		return normalTransformGroup; 
	}
	
	/**
	 * Capabilities are set before the group is attached, because Java 3D rejects capability
	 * changes on live or compiled nodes.
	 */
	private void setNormalTransformGroup(TransformGroup newTG) throws IllegalArgumentException {
		if (newTG == null) {
			throw new IllegalArgumentException("Null reference passed to param val in PlanePointNormalView.setNormalTransformGroup()");
		}
		// Set capabilities and append the group
		setTransformGroupCapabilities(newTG);
		normalTransformGroup = newTG;
		addChild(newTG);
	}
	
	/** Gets the Point3dSolidView representing the referece point */
	public PointSolidView getRefPointView() {
		return refPointView;
	}

	private void setRefPointView(PointSolidView newRefPt) throws IllegalArgumentException {
		if (newRefPt == null) {
			throw new IllegalArgumentException("Null reference passed to param val in PlanePointNormalView.setRefPointView()");
		}
		refPointView = newRefPt;
		addChild(newRefPt);
		
		newRefPt.setRadius(0.2);
		newRefPt.setColor(new Color3f(0.0f, 1.0f, 0.0f));
		
	}

	/** Gets the VectorSolidView representing the normal vector. */
	public VectorSolidView getNormalView() {
		return normalView;
	}
	
	private void setNormalView(VectorSolidView newNormalView) throws IllegalArgumentException {
		if (newNormalView == null) {
			throw new IllegalArgumentException("Null reference passed to param val in PlanePointNormalView.setNormalView()");
		}
		normalView = newNormalView;
		getNormalTransformGroup().addChild(newNormalView);
		
		newNormalView.setBaseStemRadius(0.1);
		newNormalView.setBaseHeadRadius(0.2);
		// The base stem and head lengths sum to 1.0 (2/3 + 1/3). Length scaling is on and radius
		// scaling is off, so only the lengths are set to follow the vector.
		newNormalView.setBaseStemLength(2.0/3.0);
		newNormalView.setBaseHeadLength(1.0/3.0);
		newNormalView.setScalingStemLength(true);
		newNormalView.setScalingHeadLength(true);
		newNormalView.setScalingRadii(false);
		newNormalView.setStemColor(new Color3f(1.0f, 0.0f, 0.0f));
		newNormalView.setHeadColor(new Color3f(0.0f, 0.0f, 1.0f));
		// Needed by the getLocalToVworld call in setRefPoint once this node is live.
		newNormalView.setCapability(Node.ALLOW_LOCAL_TO_VWORLD_READ);
	}
	
	/** Gets the Group containing the behavior nodes */
	protected Group getBehaviorGroup() {
		return behaviorGroup;
	}
	
	private void setBehaviorGroup(Group newGroup) throws IllegalArgumentException {
		if (newGroup == null) {
			throw new IllegalArgumentException("Null reference passed to param val in PlanPointNormalView.setBehaviorGroup()");
		}
		behaviorGroup = newGroup;
		setBehaviorGroupCapabilities(newGroup);
		
		getNormalTransformGroup().addChild(newGroup);
	}
	
	/** Responds to property changes from PlaneModel and updates ourselves
		*	appropriately. */
	public void propertyChange(PropertyChangeEvent e) {
		// Only "refPoint" and "normal" are handled and other names are ignored. The new value must
		// be a Point3d or a Vector3d respectively, or the cast throws ClassCastException.
		String propName = e.getPropertyName();
		
		if (propName.equals("refPoint")) {
			setRefPoint((Point3d)e.getNewValue());
		} else if (propName.equals("normal")) {
			setNormal((Vector3d)e.getNewValue());
		}
		
	}
	
	/** Adds the behavior to the behavior group. */
	protected void addBehavior(Behavior bh) throws IllegalArgumentException {
		if (bh == null) {
			throw new IllegalArgumentException("Null reference passed to param val in PlanePointNormalView.addBehavior()");
		}
		getBehaviorGroup().addChild(bh);
	}
	

	/** Sets the capabilities on the normal transform group of this view */
	protected void setTransformGroupCapabilities(TransformGroup tg) throws IllegalArgumentException {
		if (tg == null) {
			throw new IllegalArgumentException("Null reference passed to param val in PlanePointNormalView.setTransformGroupCapabilities()");
		}
		tg.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		tg.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
	}
	
	/**
	 * This only checks for null. A subclass override runs before the group is added under the
	 * transform group, so capabilities can still be set there.
	 */
	protected void setBehaviorGroupCapabilities(Group g) throws IllegalArgumentException {
		if (g == null) {
			throw new IllegalArgumentException("Null reference passed to param val in PlanePointNormalView.setBehaviorGroupCapabilities()");
		}
		
	}
	
	/** Sets the point on the plane that we're representing. */
	protected void setRefPoint(Point3d val) throws IllegalArgumentException {
		System.out.println("setRefPoint()");
		if (val == null) {
			throw new IllegalArgumentException("Null reference passed to param val in PlanePointNormalView.setRefPoint()");
		}
		TransformGroup rootTG = getNormalTransformGroup();
		Transform3D tf = new Transform3D();
		// Reads the current transform and replaces only its translation, so any rotation or scale
		// already in it is kept. Once live, this relies on the read and write capabilities set in
		// setTransformGroupCapabilities.
		rootTG.getTransform(tf);
		tf.setTranslation(new Vector3d(val.x, val.y, val.z));
		rootTG.setTransform(tf);
		System.out.println("transform:");
		System.out.println(tf);

		VectorSolidView normalView = getNormalView();
		// getLocalToVworld may only be called on a live node.
		if (normalView.isLive()) {
			Transform3D newTF = new Transform3D();
			normalView.getLocalToVworld(newTF);
			System.out.println("localToWorld");
			System.out.println(newTF);
		}

		// The cast holds because the constructor installs a Point3dSolidView and the setter is
		// private. The same applies to the Vector3dSolidView cast in setNormal.
		Point3dSolidView refPointView = (Point3dSolidView)getRefPointView();
		refPointView.fromPoint3d(val);
	}
	
	/** Sets the vector representing the normal of the plane that we
		*	represent. */
	protected void setNormal(Vector3d val) throws IllegalArgumentException {
		System.out.println("setNormal()");
		if (val == null) {
			throw new IllegalArgumentException("Null reference passed to param val in PlanePointNormalView.setNormal()");
		}
		Vector3dSolidView normalView = (Vector3dSolidView)getNormalView();
		normalView.fromVector3d(val);
	}
	
	public static void test() {
		PlaneModel model = new PlaneModel();
		PlanePointNormalView view = new PlanePointNormalView();
		model.addPropertyChangeListener(view);
		// Set after the listener is registered, so the view receives the "normal" change.
		model.setNormal(new Vector3d(1.0, 1.0, 1.0));
		
		TestFrame3D frame = new TestFrame3D(view);
		frame.pack();
		Camera cam = frame.getUniverseBuilder().getCamera();
		
		// Camera 5 units along +z, looking at the origin with +y up.
		cam.setPosition(new Point3d(0.0, 0.0, 5.0));
		cam.setOrientation(new Point3d(0.0, 0.0, 0.0), new Vector3d(0.0, 1.0, 0.0));
			
	}
	
	/** Sanity check method. */
	public static void main(String[] args) {
		test();
	}

}
