package edu.brown.cs.exploratories.components.plane;

import edu.brown.cs.exploratories.components.awt.event.ActionListenerSupport;
import edu.brown.cs.exploratories.components.java3d.behaviors.interactors.FilmPlaneTranslateBehavior;
import edu.brown.cs.exploratories.components.java3d.behaviors.interactors.RotationActionEvent;
import edu.brown.cs.exploratories.components.java3d.behaviors.interactors.TrackballRotateBehavior;
import edu.brown.cs.exploratories.components.java3d.behaviors.interactors.TranslationActionEvent;
import edu.brown.cs.exploratories.components.java3d.behaviors.picking.PickObject;
import edu.brown.cs.exploratories.components.java3d.camera.Camera;
import edu.brown.cs.exploratories.components.test.TestFrame3D;
import edu.brown.cs.exploratories.components.vecmath.point.PointFactory;
import edu.brown.cs.exploratories.components.vecmath.point.PointSolidView;
import edu.brown.cs.exploratories.components.vecmath.point.PointSolidViewFilmPlaneTranslateBehavior;
import edu.brown.cs.exploratories.components.vecmath.vector.Vector3dSolidView;
import edu.brown.cs.exploratories.components.vecmath.vector.Vector3dSolidViewTrackballRotateBehavior;
import edu.brown.cs.exploratories.components.vecmath.vector.VectorFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Transform3D;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
  * A PlanePointNormalView <b>interaction behavior</b> that supports dragging
  * its reference point and
	* rotation of its normal, used to manipulate  
	*	a plane model.
	*/
public class PlanePointNormalViewDragRotateBehavior extends Behavior implements ActionListener {
	
	/** Type identifiers used for ActionEvents fired by this behavior. e.g.
	  * the mouse pressed event will fire an ActionEvent with ID
	  * TRANSLATION_MOUSE_PRESS_ID */
	public static final String POINT_NORMAL_TRANSLATION_COMMAND = "Point-Normal Translation";
	public static final String POINT_NORMAL_ROTATION_COMMAND = "Point-Normal Rotation";
	/**
	 * Outgoing IDs 0–2 are translation and 3–5 are rotation, so a listener can switch on the ID
	 * alone. The sub-behaviors' own IDs 0–2 are remapped in actionPerformed.
	 */
	public static final int TRANSLATION_MOUSE_PRESS_ID = 0;
	public static final int TRANSLATION_MOUSE_DRAG_ID = 1;
	public static final int TRANSLATION_MOUSE_RELEASE_ID = 2;
	public static final int ROTATION_MOUSE_PRESS_ID = 3;
	public static final int ROTATION_MOUSE_DRAG_ID = 4;
	public static final int ROTATION_MOUSE_RELEASE_ID = 5;
	
	//Private fields:
	
	/** The PlanePointNormalView which we're manipulating. */
	private PlanePointNormalView pointNormalView = null;	

	/** The behavior responsible for translating the reference point in the
	  * film plane when it's selected. */
	private PointSolidViewFilmPlaneTranslateBehavior refPointTranslator = null;
	
	/** The behavior responsible for rotating the normal when it's selected */
	private Vector3dSolidViewTrackballRotateBehavior normalRotator = null;
	
	/** Helper class manages ActionListener registrants. */
	private ActionListenerSupport actionSupport = new ActionListenerSupport(this);
	
	/** Constructs a PlanePointNormalViewDragRotateBehavior that will update the
	  * specified PlanePointNormalView appropriately when the underlying
		* referece point and/or normal of the PlanePointNormalView are dragged/rotated
		* by the user.
		* @param picker the PickObject used by the translate and rotate behaviors
		* @param pointNormalView the PlanePointNormalView which we're manipualting */
	public PlanePointNormalViewDragRotateBehavior(PickObject picker,
		PlanePointNormalView pointNormalView) 
		throws IllegalArgumentException {
		
		//Update fields:
		setPointNormalView(pointNormalView);
		// setPointNormalView has already rejected null and any normal view that is not a
		// Vector3dSolidView, so neither this call nor the cast below can fail.
		PointSolidView refPointView = pointNormalView.getRefPointView();
		Vector3dSolidView normalView = (Vector3dSolidView)pointNormalView.getNormalView();

	
		//Create and store translate and rotation behaviors
		setRefPointTranslator(new PointSolidViewFilmPlaneTranslateBehavior(picker, refPointView));
		setNormalRotator(new Vector3dSolidViewTrackballRotateBehavior(picker, normalView));
	
	}
	
	
	/*****************************/
	/** Protected Accessors and Mutators: */
	/*****************************/
	
	/** Gets the PlanePointNormalView referenced by this interactor. */
	public PlanePointNormalView getPointNormalView() {
		return pointNormalView;
	}
	
	/** Sets the given reference as the PlanePointNormalView to manipulate. */
	protected void setPointNormalView(PlanePointNormalView newPointNormalView) throws IllegalArgumentException {
	
		if (newPointNormalView == null) {
			throw new IllegalArgumentException("Null reference passed to param val in PlanePointNormalViewDragRotateBehavior.setPointNormalView()");
		}
		// This check is what lets the casts to Vector3dSolidView in the constructor and in
		// setNormalRotator succeed.
		if (!(newPointNormalView.getNormalView() instanceof Vector3dSolidView)) {
			throw new IllegalArgumentException("The PlanePointNormalView reference passed to param val in PlanePointNormalViewDragRotateBehavior.setPointNormalView() does not contain a normal view of type Vector3dSolidView");
		}
		
		pointNormalView = newPointNormalView;
	}
	
	/** Gets the PointSolidViewFilmPlaneTranslateBehavior referenced by
	  * this interactor. */
	protected PointSolidViewFilmPlaneTranslateBehavior getRefPointTranslator() {
		return refPointTranslator;
	}
	
	/** Sets the given reference as the PointSolidViewFilmPlaneTranslateBehavior
	  * referenced by this interactor. Additionally registers this class as an
		* ActionListener for the behavior and attaches the behavior to its
		* PointSolidView. */
	private void setRefPointTranslator(PointSolidViewFilmPlaneTranslateBehavior newTran) 
		throws IllegalArgumentException {
		if (newTran == null) {
			throw new IllegalArgumentException("Null reference passed to param val in PlanePointNormalViewDragRotateBehavior.setRefPointTranslator()");
		}
		// A default BoundingSphere is centred at the origin with radius 1. The behavior is
		// scheduled only while this region intersects the viewer's activation volume.
		newTran.setSchedulingBounds(new BoundingSphere());
		// Registered so the translator's press, drag and release events reach actionPerformed and
		// are forwarded.
		newTran.addActionListener(this);
		PointFactory.attachBehavior(newTran, getPointNormalView().getRefPointView());
		refPointTranslator = newTran;
	}
	
	/** Gets the Vector3dSolidViewTrackballRotateBehavior referenced by
	  * this interactor. */
	protected Vector3dSolidViewTrackballRotateBehavior getNormalRotator() {
		return normalRotator;
	}
	
	/** Sets the given reference as the Vector3dSolidViewTrackballRotateBehavior
	  * referenced by this interactor. Additionally registers this class as an
		* ActionListener for the behavior and attaches the behavior to its
		* Vector3dSolidView. */
	private void setNormalRotator(Vector3dSolidViewTrackballRotateBehavior newRot) 
		throws IllegalArgumentException {
		if (newRot == null) {
			throw new IllegalArgumentException("Null reference passed to param val in PlanePointNormalViewDragRotateBehavior.setNormalTranslator()");
		}
		newRot.setSchedulingBounds(new BoundingSphere());
		newRot.addActionListener(this);
		// The popup sphere is enabled here. actionPerformed switches it on at a rotation press and
		// off at release.
		newRot.getPopupSphere().setPopupActive(true);
		VectorFactory.attachBehavior(newRot, (Vector3dSolidView)getPointNormalView().getNormalView());
		normalRotator = newRot;
	}
	
	/** Gets the ActionListenerSupport class used to manage ActionListener
	  * registrations with this class. */
	protected ActionListenerSupport getActionSupport() {
		return actionSupport;
	}
	
	/** Registers ActionListener l to receive events from us. */
	public void addActionListener(ActionListener l) throws IllegalArgumentException {
		actionSupport.addActionListener(l);
	}
	
	/** Deregisters ActionListener l from receiving events from us. */
	public void removeActionListener(ActionListener l) throws IllegalArgumentException {
		actionSupport.removeActionListener(l);
	}
		
	/***********************/
	/** Other Methods: */
	/**********************/
	
	/** Invoked when this behavior is initially made active. */
	public void initialize() {
	}
	
	/** Responds to action events fired by our reference point translator and
	  * our normal rotator, passing them on to our registered action listeners
		* with this behavior as the source. */
	public void actionPerformed(ActionEvent e) throws IllegalArgumentException {
		if (e == null) {
			throw new IllegalArgumentException("Null reference passed to param event in PlanePointNormalViewDragRotateBehavior.actionPerformed()");
		}
		
		// Sub-behavior IDs 0, 1 and 2 mean press, drag and release. Translation keeps the same
		// numbers and rotation becomes 3, 4 and 5. Any other ID throws an Error, which a catch of
		// Exception will not intercept.
		int id = e.getID();
		String cmd = e.getActionCommand();
		Object source = e.getSource();
		
		ActionEvent cloneEvent = null;
		Vector3dSolidViewTrackballRotateBehavior rotator = null;
		
		
		rotator = getNormalRotator();
		
		
		// Incoming IDs: 0 = mouse press, 1 = mouse drag, 2 = mouse release
		if (source == refPointTranslator) {
			
			if (id == 0) {
				cloneEvent = new ActionEvent(this, 
					TRANSLATION_MOUSE_PRESS_ID, POINT_NORMAL_TRANSLATION_COMMAND);
	
			} else if (id == 1) {
				
				//Extract translation vector from source and create new event for delivery.
				Vector3d translation = ((TranslationActionEvent)e).getTranslationVector();
				// Only drag events from the translator need to be TranslationActionEvents. Press
				// and release are forwarded as plain ActionEvents.
				cloneEvent = new TranslationActionEvent(this, 
					TRANSLATION_MOUSE_DRAG_ID, POINT_NORMAL_TRANSLATION_COMMAND,
					translation);
										
			} else if (id == 2) {
			
				cloneEvent = new ActionEvent(this, 
					TRANSLATION_MOUSE_RELEASE_ID, POINT_NORMAL_TRANSLATION_COMMAND);
					
			} else {
				throw new Error("Unknown event received: " + e);
			}
		
		} else if (source == normalRotator) {
			if (id == 0) {
				// The popup sphere is shown for the length of a rotation drag and hidden again at
				// release.
				rotator.getPopupSphere().setPopupOn(true);		
				//Compose & deliver new event using this rotation.
				AxisAngle4d rot = ((RotationActionEvent)e).getRotation();
				// Unlike a translation press, a rotation press already carries a rotation, so the
				// rotator's press event must be a RotationActionEvent.
				cloneEvent = new RotationActionEvent(this, ROTATION_MOUSE_PRESS_ID,
					POINT_NORMAL_ROTATION_COMMAND, rot);	
	
			} else if (id == 1) {
				
				//Compose & deliver new event using this rotation.
				AxisAngle4d rot = ((RotationActionEvent)e).getRotation();
				cloneEvent = new RotationActionEvent(this, ROTATION_MOUSE_DRAG_ID,
											POINT_NORMAL_ROTATION_COMMAND, rot);
										
			} else if (id == 2) {
				rotator.getPopupSphere().setPopupOn(false);
				// A release carries no rotation, so a plain ActionEvent is sent.
				cloneEvent = new ActionEvent(this, ROTATION_MOUSE_RELEASE_ID,
											POINT_NORMAL_ROTATION_COMMAND);
			} else {
				throw new Error("Unknown event received: " + e);
			}
		}		
		//Deliver the event:
		getActionSupport().fireActionEvent(cloneEvent);
		
	
	}

	/** Abstract method declared by Behavior. This version does nothing */	
	public void processStimulus(Enumeration criteria) {
		
	}

	/** Sanity check method */
	
	public static void test() {
		// Field initializers run in declaration order. pickObject needs canvas and objRoot, and
		// viewManip needs pickObject and view, so these fields cannot be reordered.
		class TestClass implements ActionListener {
			
			/* ------------------------------------------ */
			/* DATAMEMBERS:																*/
			/* ------------------------------------------ */
			public Canvas3D canvas = new Canvas3D(null);
			public BranchGroup objRoot = new BranchGroup();
			private PlanePointNormalView view = new PlanePointNormalView();
			private PickObject pickObject = new PickObject(canvas, objRoot);
			
			private PlaneModel model = PlaneFactory.newPlaneModel();	
			
			private PlanePointNormalViewDragRotateBehavior viewManip = 
				new PlanePointNormalViewDragRotateBehavior(pickObject, view);
			
			
			private PlaneSolidView solidView;
			
			/* ---------------------------------------- */
			/* CONSTRUCTOR:															*/
			/* ---------------------------------------- */
			
			public TestClass() {
				
				canvas.setSize(200, 200);
				
				//Register ourselves as a listener to the PlanePointNormalViewDragRotateBehavior
				viewManip.addActionListener(this);
				
				//Set its translator/rotator to respond to the first mouse button
				FilmPlaneTranslateBehavior refPointTranslator =
					viewManip.getRefPointTranslator();
				TrackballRotateBehavior normalRotator =
					viewManip.getNormalRotator();
					
				// Both the translator and the rotator respond to the first mouse button.
				refPointTranslator.setEventModifierMask(InputEvent.BUTTON1_MASK);
				normalRotator.setEventModifierMask(InputEvent.BUTTON1_MASK);
				
				//Attach the behavior to the PlanePointNormalView
				PlaneFactory.attachBehavior(viewManip, view);
				
				//Register the PlanePointNormalView and a PlaneSolidView with the model.
				model.addPropertyChangeListener(view);
				solidView = new PlaneSolidView();
				model.addPropertyChangeListener(solidView);
				// The plane surface is excluded from picking, so picks do not land on it.
				solidView.setPickable(false);
				
				//Set the model's normal
				model.setNormal(new Vector3d(1.0,1.0,1.0));
				
				//Add the PlanePointNormalView to the scene graph:
				objRoot.addChild(view);
				objRoot.addChild(solidView);
			}
			
			
			/* ------------------------------------------------- */
			/* IMPLEMENTS INTERFACE ActionListener:							 */
			/* ------------------------------------------------- */
			public void actionPerformed(ActionEvent evt) {
				int id = evt.getID();
				Vector3d trans = null;
				Transform3D trTransform = null;
				AxisAngle4d rot = null;
				Transform3D rotTransform = null;
				Point3d refPointTemp = null;
				Vector3d normalTemp = null;
					
				

				switch (id) {
					// The rotation of each press or drag event is applied to a copy of the model's
					// current normal, so successive events accumulate. Setting it on the model
					// then notifies the view.
					case ROTATION_MOUSE_PRESS_ID:
					case ROTATION_MOUSE_DRAG_ID:
						rot = ((RotationActionEvent)evt).getRotation();
						rotTransform = new Transform3D();
						rotTransform.setRotation(rot);
						
						//Update our normal
						normalTemp = new Vector3d(model.getNormal());
						rotTransform.transform(normalTemp);
						model.setNormal(normalTemp);
						break;
							
					case ROTATION_MOUSE_RELEASE_ID:
						//Do nothing  
						break;
					
					case TRANSLATION_MOUSE_PRESS_ID:
						//Do nothing
						break;
					
					// Each drag translation is applied to a copy of the model's current reference
					// point, so successive drags accumulate. Press and release change nothing.
					case TRANSLATION_MOUSE_DRAG_ID:
						trans = ((TranslationActionEvent)evt).getTranslationVector();
						trTransform = new Transform3D();
						trTransform.setTranslation(trans);
						
						//Update our ref point:
						refPointTemp = new Point3d(model.getRefPoint());
						trTransform.transform(refPointTemp);
						model.setRefPoint(refPointTemp);
						break;
				
					case TRANSLATION_MOUSE_RELEASE_ID:
						//Do nothing
						break;

					default:
						// An ID outside 0–5 throws an Error.
						throw new Error("Unrecognized event received: " + evt);
				}	
			}
		}
		
		TestClass tc = new TestClass();
	
		TestFrame3D frame = new TestFrame3D(tc.canvas, tc.objRoot);
		frame.pack();
		Camera cam = frame.getUniverseBuilder().getCamera();
		
		cam.setPosition(new Point3d(0.0, 0.0, 5.0));
		cam.setOrientation(new Point3d(0.0, 0.0, 0.0), new Vector3d(0.0, 1.0, 0.0));
	}
	
	
	/** Sanity check method */
	public static void main(String[] args) {
		test();
	}	

}
