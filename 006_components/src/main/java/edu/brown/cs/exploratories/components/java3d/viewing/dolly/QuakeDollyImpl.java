package edu.brown.cs.exploratories.components.java3d.viewing.dolly;

import edu.brown.cs.exploratories.components.java3d.Object3DImpl;
import edu.brown.cs.exploratories.components.java3d.viewing.viewingsubgraph.ViewingSubgraph;
import edu.brown.cs.exploratories.components.util.Debug;
import edu.brown.cs.exploratories.components.util.Verbose;

import java.beans.PropertyVetoException;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.RestrictedAccessException;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * A simple implementation of the QuakeDolly interface.
 */
public class QuakeDollyImpl extends Object3DImpl
	implements QuakeDolly, Debug.Debugable, Verbose.Verboseable
{
	/** This CLASSNAME constant is used for debugging purposes */
	private static final String CLASSNAME =
		"edu.brown.cs.exploratories.components.java3d.viewing.dolly.QuakeDollyImpl";

	/** This DEBUG constant is set by the Debug.getDebugMode() method */
	private static final boolean DEBUG = Debug.getDebugMode (CLASSNAME);

	/** This VERBOSE constant is set by the Verbose.getVerboseMode() method */
	private static final boolean VERBOSE = Verbose.getVerboseMode (CLASSNAME);

	/**
	 * This data member handles the translation transformation corresponding
	 * to the QuakeDolly's position parameter.
	 */
	private transient TransformGroup positionTransformGroup;
	/**
	 * This data member handles the rotation transformation corresponding
	 * to the QuakeDolly's horizontal angle parameter.
	 */
	private transient TransformGroup horizontalAngleTransformGroup;
	/**
	 * This data member handles the rotation transformation corresponding
	 * to the QuakeDolly's vertical angle parameter.
	 */
	private transient TransformGroup verticalAngleTransformGroup;
	/**
	 * This data member is a handle to the viewing subgraph attached
	 * to the dolly's vertical angle transformation group.
	 */
	private ViewingSubgraph viewingSubgraph;

	/**
	 * The position data member.
	 */
	private Point3d position;
	/**
	 * Horizontal angle data member.
	 */
	private double horizontalAngle;
	/**
	 * Vertical angle data member.
	 */
	private double verticalAngle;
	/**
	 * Scale value for motion vectors, if applicable.
	 */
	private double motionScaleFactor;

	/**
	 * DollyControls object associated with this Dolly.
	 */
	private QuakeDollyControls dollyControls;

	/**
	 * The constructor builds the constant branches and initializes
	 * parameters.
	 */
	public QuakeDollyImpl ()
	{
		// init must run before the setters, because they write into position and the transform
		// groups, which are null until init creates them.
		init ();

		// setPosition copies DEFAULT_POSITION into this dolly's own Point3d, so moving the dolly
		// never alters the shared constant.
		setPosition (DEFAULT_POSITION);
		setHorizontalAngle (DEFAULT_HORIZONTAL_ANGLE);
		setVerticalAngle (DEFAULT_VERTICAL_ANGLE);
		setMotionScaleFactor (DEFAULT_MOTION_SCALE_FACTOR);

		// The controls keep a back reference to this dolly. Attaching them to a canvas is left to
		// the caller.
		dollyControls = new QuakeDollyControls();
		dollyControls.setDolly (this);
	}

	/**
	 * Gets the position parameter. It is copied into point.
	 */
	public void getPosition (final Point3d point)
	{
		// Unlike setPosition, which defaults a null argument, this method rejects it.
		if (point == null) throw new IllegalArgumentException();

		point.set (position);
	}

	/**
	 * Sets the position parameter. It is copied from point.
	 */
	public void setPosition (Point3d point)
	{
		// A null point moves the dolly to the origin.
		if (point == null) point = new Point3d();
		
		// This copy is taken before position is changed in place below. Without it, the event's
		// old and new values would both show the new position.
		Point3d oldPosition = new Point3d();
		oldPosition.set (position);

		try
		{
			// A veto throws before any field or transform changes, and the exception is swallowed.
			// A rejected value therefore leaves the dolly as it was, and the caller is not told.
			// Every setter in this class follows the same order.
			fireVetoableChange (PROP_POSITION, oldPosition, point);

			position.set (point);

			// updating transformation group
			Transform3D xform = new Transform3D();
			xform.setTranslation (new Vector3d (position));
			positionTransformGroup.setTransform (xform);

			// firing event
			firePropertyChange (PROP_POSITION, oldPosition, point);
		}
		catch (PropertyVetoException exception)
		{
			// DO NOTHING
		}
	}

	/**
	 * Gets the horizontal angle parameter.
	 */
	public double getHorizontalAngle ()
	{
		return horizontalAngle;
	}

	/**
	 * Sets the horizontal angle parameter.
	 */
	public void setHorizontalAngle (final double angle)
	{
		double oldHorizontalAngle = horizontalAngle;
		
		try
		{
			fireVetoableChange (PROP_HORIZONTAL_ANGLE, oldHorizontalAngle, angle);

			this.horizontalAngle = angle;

			Transform3D xform = new Transform3D();
			// The horizontal angle is a rotation about the +Y axis.
			xform.setRotation (new AxisAngle4d (0.0, 1.0, 0.0, horizontalAngle));
			horizontalAngleTransformGroup.setTransform (xform);

			firePropertyChange (PROP_HORIZONTAL_ANGLE, oldHorizontalAngle, angle);
		}
		catch (PropertyVetoException pve)
		{
			// DO NOTHING
		}
	}

	/**
	 * Gets the vertical angle parameter.
	 */
	public double getVerticalAngle ()
	{
		return verticalAngle;
	}

	/**
	 * Sets the vertical angle parameter.
	 */
	public void setVerticalAngle (final double angle)
	{
		double oldVerticalAngle = verticalAngle;
		
		try
		{
			fireVetoableChange (PROP_VERTICAL_ANGLE, oldVerticalAngle, angle);

			this.verticalAngle = angle;

			Transform3D xform = new Transform3D();
			// The axis is -X, so a positive angle rotates about X by the negative of the angle.
			// This group is nested inside the horizontal group, so the tilt is applied in the
			// frame that has already been turned.
			xform.setRotation (new AxisAngle4d (-1.0, 0.0, 0.0, verticalAngle));
			verticalAngleTransformGroup.setTransform (xform);

			firePropertyChange (PROP_VERTICAL_ANGLE, oldVerticalAngle, angle);
		}
		catch (PropertyVetoException pve)
		{
			// DO NOTHING
		}
	}

	/**
	 * Gets the motion scale factor. The motion scale factor is a constant
	 * that is reflected along every axis on motion vectors.
	 */
	public double getMotionScaleFactor ()
	{
		return motionScaleFactor;
	}

	/**
	 * Sets the motion scale factor. The motion scale factor is a constant
	 * that is reflected along every axis on motion vectors.
	 */
	public void setMotionScaleFactor (final double factor)
	{
		double oldFactor = motionScaleFactor;
		
		try
		{
			fireVetoableChange (PROP_MOTION_SCALE_FACTOR, oldFactor, factor);

			motionScaleFactor = factor;

			firePropertyChange (PROP_MOTION_SCALE_FACTOR, oldFactor, factor);
		}
		catch (PropertyVetoException exception)
		{
			// DO NOTHING
		}
	}

	/**
	 * Gets the viewing subgraph that is currently attached to the dolly.
	 * The dolly uses a vertical angle transformation group as the entry
	 * point to the subgraph branch.
	 */
	public ViewingSubgraph getViewingSubgraph ()
	{
		return viewingSubgraph;
	}

	/**
	 * Sets the viewing subgraph that is currently attached to the dolly.
	 * The dolly uses a vertical angle transformation group as the entry
	 * point the subgraph branch.
	 */
	public void setViewingSubgraph (final ViewingSubgraph subgraph)
	{
		ViewingSubgraph newSubgraph = subgraph;
		ViewingSubgraph oldSubgraph = this.viewingSubgraph;

		try
		{
			fireVetoableChange (PROP_VIEWING_SUBGRAPH, oldSubgraph, newSubgraph);

			// removing existing child
			if (oldSubgraph != null)
			{
				// Detaching needs ALLOW_DETACH, which is set on every root when it is attached
				// below.
				oldSubgraph.getRoot().detach();
			}

			// adding new child
			if (newSubgraph != null)
			{
				try
				{
					// the subgraph root must be detachable so it can be
					// replaced later
					BranchGroup root = newSubgraph.getRoot();
					if (!root.getCapability
							(BranchGroup.ALLOW_DETACH))
					{
						root.setCapability
							(BranchGroup.ALLOW_DETACH);
					}

					// adding child
					verticalAngleTransformGroup.addChild (root);
				}
				catch (RestrictedAccessException exception)
				{
					// Java 3D throws RestrictedAccessException when a capability is set on a live
					// or compiled root. In that case the new subgraph is dropped. The old subgraph
					// has already been detached, so the dolly is left with none and the event
					// reports null.
					newSubgraph = null;
				}
			}

			this.viewingSubgraph = newSubgraph;

			firePropertyChange (PROP_VIEWING_SUBGRAPH, oldSubgraph, newSubgraph);
		}
		catch (PropertyVetoException exception)
		{
			// DO NOTHING
		}
	}

	/**
	 * Gets the dolly controls.
	 */
	public DollyControls getDollyControls ()
	{
		return dollyControls;
	}

	/**
	 * Applies a -z vector by scale factor and incorporating current
	 * transformation parameters.
	 */
	public void moveForward ()
	{
		applyMotionVector (new Vector3d (0.0, 0.0, -1.0));
	}

	/**
	 * Applies a +z vector by scale factor and incorporating current
	 * transformation parameters.
	 */
	public void moveBackward ()
	{
		applyMotionVector (new Vector3d (0.0, 0.0, 1.0));
	}

	/**
	 * Applies a -x vector by scale factor and incorporating current
	 * transformation parameters.
	 */
	public void strafeLeft ()
	{
		applyMotionVector (new Vector3d (-1.0, 0.0, 0.0));
	}

	/**
	 * Applies a +x vector by scale factor and incorporating current
	 * transformation parameters.
	 */
	public void strafeRight ()
	{
		applyMotionVector (new Vector3d (1.0, 0.0, 0.0));
	}

	/**
	 * Applies a motion vector by scale factor and incorporating current
	 * transformation parameters.
	 */
	public void applyMotionVector (Vector3d motionVector)
	{
		if (motionVector == null) motionVector = new Vector3d();
		
		// scaling motion vector
		double scaleFactor = getMotionScaleFactor ();
		// The vector is scaled and rotated in place, so the caller's vector is modified. A null
		// vector becomes zero, which leaves the position unchanged, although setPosition still
		// runs.
		motionVector.scale (scaleFactor);
		
		// extracting the transformation from the horizontal angle
		// transformation group
		Transform3D xform = new Transform3D();
		horizontalAngleTransformGroup.getTransform (xform);
		
		// transforming motion vector and adding it into the
		// current position
		xform.transform (motionVector);
		
		// Only the horizontal rotation is applied, so movement never leaves the plane of the
		// motion vector's Y value, whatever the vertical angle. For example, at a horizontal angle
		// of π/2 and a factor of 0.1, moveForward's (0,0,-1) becomes (0,0,-0.1) and then
		// (-0.1,0,0).
		Point3d currentPosition = new Point3d();
		getPosition (currentPosition);
		currentPosition.add (motionVector);
		setPosition (currentPosition);
	}

	/**
	 * Constructs the branch group.
	 */
	private void init ()
	{
		position = new Point3d();

		// Capabilities are set here, before the groups can become live, because Java 3D rejects
		// capability changes on live or compiled nodes. The READ capability is needed by the
		// getTransform call in applyMotionVector.
		positionTransformGroup = new TransformGroup();
		positionTransformGroup.setCapability
			(TransformGroup.ALLOW_TRANSFORM_READ);
		positionTransformGroup.setCapability
			(TransformGroup.ALLOW_TRANSFORM_WRITE);

		horizontalAngleTransformGroup = new TransformGroup();
		horizontalAngleTransformGroup.setCapability
			(TransformGroup.ALLOW_TRANSFORM_READ);
		horizontalAngleTransformGroup.setCapability
			(TransformGroup.ALLOW_TRANSFORM_WRITE);

		verticalAngleTransformGroup = new TransformGroup();
		verticalAngleTransformGroup.setCapability
			(TransformGroup.ALLOW_TRANSFORM_READ);
		verticalAngleTransformGroup.setCapability
			(TransformGroup.ALLOW_TRANSFORM_WRITE);
		verticalAngleTransformGroup.setCapability
			(7);
		verticalAngleTransformGroup.setCapability
			(TransformGroup.ALLOW_CHILDREN_WRITE);
		verticalAngleTransformGroup.setCapability
			(TransformGroup.ALLOW_CHILDREN_EXTEND);
		
		// The nesting is position, then horizontal angle, then vertical angle, then the viewing
		// subgraph. The translation is outermost, so the position's transform is set from position
		// alone.
		getRoot().addChild (positionTransformGroup);
		positionTransformGroup.addChild (horizontalAngleTransformGroup);
		horizontalAngleTransformGroup.addChild (verticalAngleTransformGroup);
	}
}
