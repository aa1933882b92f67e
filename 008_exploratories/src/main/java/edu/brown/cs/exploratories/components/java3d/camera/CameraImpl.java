package edu.brown.cs.exploratories.components.java3d.camera;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Group;
import javax.media.j3d.PhysicalBody;
import javax.media.j3d.PhysicalEnvironment;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.media.j3d.ViewPlatform;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Matrix3d;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Quat4d;
import javax.vecmath.Tuple3d;
import javax.vecmath.Vector3d;

/**
 * The camera's state is kept in fields. The view platform transform is rebuilt from position and
 * orientation on every change.
 */
public class CameraImpl
implements Camera
{
	private Point3d position;
	private AxisAngle4d orientation;
	private PropertyChangeSupport changeSupport;
	private BranchGroup viewPlatformRoot;
	private TransformGroup viewPlatformTransformGroup;
	private ViewPlatform viewPlatform;
	private View view;
	private Vector3d upVector;
	private Vector3d lookVector;
	private double fovWidth;
	private double fovHeight;
	
	protected CameraImpl(Canvas3D canvas3D)
	throws IllegalArgumentException
	{
		// Holds the shared Camera default object itself. The getters return stored references, so
		// the translate methods build a new Point3d instead of editing getPosition().
		this.position = Camera.DEFAULT_CAMERA_POSITION;
		this.orientation = Camera.DEFAULT_CAMERA_ORIENTATION;
		this.changeSupport = new PropertyChangeSupport(this);
		this.viewPlatformRoot = new BranchGroup();
		this.viewPlatformTransformGroup = new TransformGroup();
		this.viewPlatform = new ViewPlatform();
		this.view = new View();
		this.upVector = Camera.DEFAULT_CAMERA_UP_VECTOR;
		this.lookVector = Camera.DEFAULT_CAMERA_LOOK_VECTOR;
		this.fovWidth = 2.0;
		this.fovHeight = 2.0;
		
		if (canvas3D == null)
		{
			throw new java.lang.IllegalArgumentException("Null reference passed to param canvas in CameraImpl.CameraImpl()");
		}
		
		//
		// build scene graph rooted at viewPlatformRoot
		// viewPlatform is attached to scene graph through viewPlatformTransformGroup
		//
		
		// set viewPlatformTransformGroup caps
		// to modify children at runtime
		viewPlatformTransformGroup.setCapability(Group.ALLOW_CHILDREN_EXTEND);
		// In Java 3D, capabilities must be set before the branch goes live or is compiled, or
		// runtime access throws.
		viewPlatformTransformGroup.setCapability(Group.ALLOW_CHILDREN_READ);
		viewPlatformTransformGroup.setCapability(Group.ALLOW_CHILDREN_WRITE);
	
		// create group hierarchy
		viewPlatformRoot.addChild(viewPlatformTransformGroup);
		viewPlatformTransformGroup.addChild(viewPlatform);
		
		// set caps for runtime transform changes
		viewPlatformTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		// setTransform is called from updateCameraTransform after the graph may be live, which
		// requires write access.
		viewPlatformTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		
		//
		// configure view
		//
		view.addCanvas3D(canvas3D);
		view.setPhysicalBody(new PhysicalBody());
		view.setPhysicalEnvironment(new PhysicalEnvironment());
		// The constructor never calls updateCameraTransform, so the platform stays at identity
		// until the first position or orientation change.
		view.attachViewPlatform(viewPlatform);
		view.setFrontClipPolicy(View.VIRTUAL_EYE);
		view.setBackClipPolicy(View.VIRTUAL_EYE);
		// The default width of 2.0 gives atan(1), which is about 0.785 radians.
		view.setFieldOfView(Math.atan(fovWidth / 2.0));
		
	}
	
	public Point3d getPosition()
	{
		return position;
	}
	
	public void setPosition(Point3d val)
	throws IllegalArgumentException
	{
		if (val == null)
		{
			throw new java.lang.IllegalArgumentException("Null reference passed to param val in CameraImpl.setPosition()");
		}
		
		Point3d oldPosition = getPosition();
		position = val;
		updateCameraTransform();
		
		PropertyChangeEvent pcEvent = new PropertyChangeEvent(this, "position", oldPosition, val);
		getChangeSupport().firePropertyChange(pcEvent);
	}
	
	public AxisAngle4d getOrientation()
	{
		return orientation;
	}
	
	public void setOrientation(AxisAngle4d val)
	throws IllegalArgumentException
	{
		if (val == null)
		{
			throw new java.lang.IllegalArgumentException("Null reference passed to param val in CameraImple.setOrientation()");
		}
		
		AxisAngle4d oldOrientation = getOrientation();
		orientation = val;
		updateCameraTransform();
		
		PropertyChangeEvent pcEvent = new PropertyChangeEvent(this, "orientation", oldOrientation, val);
		getChangeSupport().firePropertyChange(pcEvent);
	}
	
	public void setOrientation(Matrix3d val)
	throws IllegalArgumentException
	{
		if (val == null)
		{
			throw new java.lang.IllegalArgumentException("Null reference passed to param val in CameraImpl.setOrientation()");
		}
		
		AxisAngle4d val2 = new AxisAngle4d();
		// Only the rotational part of the matrix is kept.
		val2.set(val);
		setOrientation(val2);
	}
	
	public void setOrientation(Matrix4d val)
	throws IllegalArgumentException
	{
		if (val == null)
		{
			throw new java.lang.IllegalArgumentException("Null reference passed to param val in CameraImpl.setOrientation()");
		}
		
		AxisAngle4d val2 = new AxisAngle4d();
		// Any translation in the 4x4 matrix is dropped. Position is set separately.
		val2.set(val);
		setOrientation(val2);
	}
	
	public void setOrientation(Quat4d val)
	throws IllegalArgumentException
	{
		if (val == null)
		{
			throw new java.lang.IllegalArgumentException("Null reference passed to param val in CameraImpl.setOrientation()");
		}
		
		AxisAngle4d val2 = new AxisAngle4d();
		val2.set(val);
		setOrientation(val2);
	}
	
	public void setOrientation(Vector3d look, Vector3d up)
	throws IllegalArgumentException
	{
		if (look == null)
		{
			throw new java.lang.IllegalArgumentException("Null reference passed to param look in CameraImpl.setOrientation()");
		}
		else if (up == null)
		{
			throw new java.lang.IllegalArgumentException("Null reference passed to param up in CameraImpl.setOrientation()");
		}
		
		// if the look or up vectors are zero-vectors, then just ignore
		// these parameters and don't perform any intensive calculations
		//
		if ((look.x == 0.0 && look.y == 0.0 && look.z == 0.0) ||
				(up.x == 0.0 && up.y == 0.0 && up.z == 0.0))
		{
			// Returns without storing anything or firing any event.
			return;
		}
		
		// Java 3D views look down the platform's local -Z, so the platform's +Z column must point
		// opposite to look.
		Vector3d viewVec = new Vector3d(look);
		viewVec.negate();
		viewVec.normalize();
		
		// Removes the part of up that lies along viewVec, so up, right and view form an
		// orthonormal frame. For example, up (0,1,1) with viewVec (0,0,1) gives upPlaneVec
		// (0,1,0).
		double up_dot_viewVec = up.dot(viewVec);
		Vector3d tmp = new Vector3d(viewVec);
		tmp.scale(up_dot_viewVec);
		Vector3d upPlaneVec = new Vector3d();
		upPlaneVec.sub(up, tmp);
		// An up vector parallel to look leaves no usable up direction, so it is ignored as well.
		if (upPlaneVec.lengthSquared() == 0.0)
		{
			return;
		}
		upPlaneVec.normalize();
		
		Vector3d rightVec = new Vector3d();
		// up x view yields +X, so the three columns form a right-handed rotation.
		rightVec.cross(upPlaneVec, viewVec);
		rightVec.normalize();
		
		// The columns are the platform's local X, Y and Z axes in world space, so this matrix
		// rotates platform coordinates into the world.
		Matrix4d m = new Matrix4d(
				rightVec.x, upPlaneVec.x, viewVec.x, 0.0,
				rightVec.y, upPlaneVec.y, viewVec.y, 0.0,
				rightVec.z, upPlaneVec.z, viewVec.z, 0.0,
				0.0, 0.0, 0.0, 1.0);
		
		// Used unchanged when m is the identity, so a zero rotation is still stored with a unit
		// axis.
		AxisAngle4d aa = new AxisAngle4d(0.0, 1.0, 0.0, 0.0);	
		Matrix4d identity = new Matrix4d();
		identity.setIdentity();
		
		if (!m.equals(identity))
		{
			aa.set(m);
		}
		
		
		Vector3d oldUpVector = getUpVector();
		upVector = up;
		
		// The up and look events fire before the orientation event, so orientation listeners can
		// read the new vectors.
		PropertyChangeEvent pcEvent = new PropertyChangeEvent(this, "upVector", oldUpVector, up);
		getChangeSupport().firePropertyChange(pcEvent);
		
		Vector3d oldLookVector = getLookVector();
		lookVector = look;
		pcEvent = new PropertyChangeEvent(this, "lookVector", oldLookVector, look);
		getChangeSupport().firePropertyChange(pcEvent);
		
		setOrientation(aa);
	}
	
	public void setOrientation(Point3d target, Vector3d up)
	throws IllegalArgumentException
	{
		Vector3d dir = new Vector3d();
		// If target equals the current position, dir is zero and the orientation is left
		// unchanged.
		dir.sub(target, getPosition());
		setOrientation(dir, up);
	}
	
	public Vector3d getUpVector()
	{
		return upVector;
	}
	
	public void setUpVector(Vector3d val)
	throws IllegalArgumentException
	{
		if (val == null)
		{
			throw new IllegalArgumentException("Null reference passed to param val in CameraImpl.setUpVector()");
		}
		
		Vector3d oldUpVector = getUpVector();
		upVector = val;
		// upVector already holds val here, so the event raised inside setOrientation has equal old
		// and new values, and PropertyChangeSupport skips it; the event below carries the real old
		// value. The same happens if the vectors are zero and setOrientation returns early.
		setOrientation(getLookVector(), val);
		
		PropertyChangeEvent pcEvent = new PropertyChangeEvent(this, "upVector", oldUpVector, val);
		getChangeSupport().firePropertyChange(pcEvent);
	}
	
	public Vector3d getLookVector()
	{
		return lookVector;
	}
	
	public void setLookVector(Vector3d val)
	throws IllegalArgumentException
	{
		if (val == null)
		{
			throw new java.lang.IllegalArgumentException("Null reference passed to param val in CameraImpl.setLookVector()");
		}
		
		Vector3d oldLookVector = getLookVector();
		lookVector = val;
		// lookVector already holds val here, so the inner "lookVector" event has equal old and new
		// values and is not delivered; the one below reports the real change.
		setOrientation(val, getUpVector());
		
		PropertyChangeEvent pcEvent = new PropertyChangeEvent(this, "lookVector", oldLookVector, val);
		getChangeSupport().firePropertyChange(pcEvent);
		
	}
	
	public double getFOVWidth()
	{
		return fovWidth;
	}
	
	public void setFOVWidth(double val)
	throws IllegalArgumentException
	{
		// Zero is accepted. Only negative values are rejected.
		if (val < 0.0)
		{
			throw new java.lang.IllegalArgumentException("Invalid value: " + val +
					" passed to param val in CameraImpl.setFOVWidth()");
		}
		double oldFOVWidth = getFOVWidth();
		fovWidth = val;
		// Only the width reaches the View. For example, a width of 2.0 gives atan(1.0), which is
		// about 0.785 radians.
		getView().setFieldOfView(Math.atan(val/2.0));
		
		PropertyChangeEvent pcEvent = new PropertyChangeEvent(
				this, "fovWidth", new Double(oldFOVWidth), new Double(val));
		getChangeSupport().firePropertyChange(pcEvent);
	}
	
	public double getFOVHeight()
	{
		return fovHeight;
	}
	
	public void setFOVHeight(double val)
	throws IllegalArgumentException
	{
		if (val < 0.0)
		{
			throw new java.lang.IllegalArgumentException("Invalid value: " + val +
					" passed to param val in CameraImpl.setFOVHeight()");
		}

		double oldFOVHeight = getFOVHeight();
		// Only stored and reported. The View is not changed.
		fovHeight = val;
		
		PropertyChangeEvent pcEvent = new PropertyChangeEvent(
				this, "fovHeight", new Double(oldFOVHeight), new Double(val));
		getChangeSupport().firePropertyChange(pcEvent);
	}
	
	public double getNearClippingDistance()
	{
		return getView().getFrontClipDistance();
	}
	
	public void setNearClippingDistance(double val)
	throws IllegalArgumentException
	{
		if (val < 0.0)
		{
			throw new java.lang.IllegalArgumentException("Invalid value: " + val +
					" passed to param val in CameraImpl.setNearClippingDistance()");
		}
		
		double oldVal = getNearClippingDistance();
		getView().setFrontClipDistance(val);
		
		PropertyChangeEvent pcEvent = new PropertyChangeEvent(
				this, "nearClippingDistance", new Double(oldVal), new Double(val));
		getChangeSupport().firePropertyChange(pcEvent);
	}
	
	public double getFarClippingDistance()
	{
		return getView().getBackClipDistance();
	}
	
	public void setFarClippingDistance(double val)
	throws IllegalArgumentException
	{
		// Far must be at least the current near distance, so when moving both closer, set near
		// first.
		if (val < getNearClippingDistance())
		{
			throw new java.lang.IllegalArgumentException("Invalid value: " + val +
					" passed to param val in CameraImpl.setFarClippingDistance()");
		}
		
		double oldVal = getFarClippingDistance();
		getView().setBackClipDistance(val);
		
		PropertyChangeEvent pcEvent = new PropertyChangeEvent(
				this, "farClippingDistance", new Double(oldVal), new Double(val));
		getChangeSupport().firePropertyChange(pcEvent);
	}
	
	protected PropertyChangeSupport getChangeSupport()
	{
		return changeSupport;
	}
	
	public BranchGroup getViewPlatformRoot()
	{
		return viewPlatformRoot;
	}
	
	public TransformGroup getViewPlatformTransformGroup()
	{
		return viewPlatformTransformGroup;
	}
	
	public ViewPlatform getViewPlatform()
	{
		return this.viewPlatform;
	}
	
	public View getView()
	{
		return view;
	}
	
	
	/**
	 * Translates this camera by val.
	 * @param val the vector to translate this camera by
	 * @throws IllegalArgumentException if val is null
	 */
	public void translate(Vector3d val)
	throws IllegalArgumentException
	{
		if (val == null)
		{
			throw new IllegalArgumentException("Null reference passed to param val in CameraImpl.translate()");
		}
		
		// This is a copy, so neither the caller's val nor a shared default position is modified.
		Point3d newPosition = new Point3d(getPosition());
		newPosition.x += val.x;
		newPosition.y += val.y;
		newPosition.z += val.z;
		setPosition(newPosition);
	}
	
	
	/**
	 * Translates this camera by [dx, dy, dz]
	 * @param dx the x parameter
	 * @param dy the y parameter
	 * @param dz the z parameter
	 */
	public void translate(double dx, double dy, double dz)
	{
		Point3d newPosition = new Point3d(getPosition());
		newPosition.x += dx;
		newPosition.y += dy;
		newPosition.z += dz;
		setPosition(newPosition);
	}
	
	/**
	 * Translates this camera by dx in the x direction
	 * @param dx the distance to translate this camera in the x direction
	 */
	public void translateX(double dx)
	{
		Point3d newPosition = new Point3d(getPosition());
		newPosition.x += dx;
		setPosition(newPosition);
	}
	
	/**
	 * Translates this camera by dy in the y direction
	 * @param dy the distance to translate this camera in the y direction
	 */
	public void translateY(double dy)
	{
		Point3d newPosition = new Point3d(getPosition());
		newPosition.y += dy;
		setPosition(newPosition);
	}
	
	/**
	 * Translates this camera by dz in the z direction
	 * @param dz the distance to translate this camera in the z direction
	 */
	public void translateZ(double dz)
	{
		Point3d newPosition = new Point3d(getPosition());
		newPosition.z += dz;
		setPosition(newPosition);
	}
	
	
	/**
	 * Rotates the orientation of this camera by val.
	 * @param val The amount to rotate the orientation of this camera by
	 * @throws IllegalArgumentException if val is null
	 */
	public void rotate(AxisAngle4d val)
	throws IllegalArgumentException
	{
		if (val == null)
		{
			throw new IllegalArgumentException("Null reference passed to param val in CameraImpl.rotate()");
		}
		
		AxisAngle4d oldValue = getOrientation();
		
		// convert orientation to Transform3D
		Transform3D t1 = new Transform3D();
		t1.setRotation(oldValue);
		
		// convert val to Transform3D
		Transform3D t2 = new Transform3D();
		t2.setRotation(val);
		
		// multiply old matrix by new matrix to perform rotation
		Transform3D t3 = new Transform3D();
		// val is applied after the current orientation, so rotations are about world axes rather
		// than the camera's own axes.
		t3.mul(t2, t1);
		
		// convert back to AxisAngle4d
		Matrix4d m = new Matrix4d();
		t3.get(m);
		AxisAngle4d newValue = new AxisAngle4d();
		newValue.set(m);
		setOrientation(newValue);
	}
	
	
	/**
	 * Rotates the orientation of this camera by the rotation specified by the matrix val.
	 * @param val specifies how much to rotate this cameras orientation by
	 * @throws IllegalArgumentException if val is null
	 */
	public void rotate(Matrix3d val)
	throws IllegalArgumentException
	{
		if (val == null)
		{
			throw new IllegalArgumentException("Null reference passed to param val in CameraImpl.rotate()");
		}
		
		AxisAngle4d tmp = new AxisAngle4d();
		tmp.set(val);
		rotate(tmp);
	}
	
	
	/**
	 * Rotates the orientation of this camera by the rotation specified by the quaternion val.
	 * @param val specifies how much to rotate the orientation of the camera by.
	 * @throws IllegalArgumentException if val is null
	 */
	public void rotate(Quat4d val)
	throws IllegalArgumentException
	{
		if (val == null)
		{
			throw new IllegalArgumentException("Null reference passed to param val in CameraImpl.rotate()");
		}
		
		AxisAngle4d tmp = new AxisAngle4d();
		tmp.set(val);
		rotate(tmp);
	}
	
	
	/**
	 * Rotates this camera's orientation about the x-axis.
	 * @param val the amount to rotate this camera's orientation
	 */
	public void rotateX(double val)
	throws IllegalArgumentException
	{
		// The angle is in radians, about the world X axis.
		rotate(new AxisAngle4d(1.0, 0.0, 0.0, val));
	}
	
	/**
	 * Rotates this camera's orientation about the y-axis.
	 * @param val the amount to rotate this camera's orientation
	 */
	public void rotateY(double val)
	throws IllegalArgumentException
	{
		rotate(new AxisAngle4d(0.0, 1.0, 0.0, val));
	}
	
	/**
	 * Rotates this camera's orientation about the z-axis.
	 * @param val the amount to rotate this camera's orientation.
	 */
	public void rotateZ(double val)
	throws IllegalArgumentException
	{
		rotate(new AxisAngle4d(0.0, 0.0, 1.0, val));
	}
	
	
	/**
	 * Registers listener with this camera as a property change listener.
	 * @param listener the listener to add to this camera.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		getChangeSupport().addPropertyChangeListener(listener);
	}
	
	
	/**
	 * Registers listener with camera listening for property named propName.
	 * @param propName the name of the property to listen to.
	 * @param listener the listener to add to this camera.
	 */
	public void addPropertyChangeListener(String propName, PropertyChangeListener listener)
	{
		getChangeSupport().addPropertyChangeListener(propName, listener);
	}

	/**
	 * Removes listener as a property change listener.
	 * @param listener the listener to remove from this camera's property change listeners.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		getChangeSupport().removePropertyChangeListener(listener);
	}
	
	/**
	 * Removes listener from this camera's property change listeners where the listener is listening to
	 * property events indicated by propName.
	 * @param propName the name of the property to remove listeners from camera for.
	 * @param listener the listener to remove from this camera's property change listeners.
	 */
	public void removePropertyChangeListener(String propName, PropertyChangeListener listener)
	{
		getChangeSupport().removePropertyChangeListener(propName, listener);
	}
	
	/**
	 * Resets the platform to identity, but leaves position and orientation as they were. The next
	 * update restores them.
	 */
	protected void clearCameraTransform()
	{
		getViewPlatformTransformGroup().setTransform(new Transform3D());
	}
	
	protected void updateCameraTransform()
	{
		TransformGroup tg = getViewPlatformTransformGroup();
		
		Transform3D rot = new Transform3D();
		rot.setRotation(getOrientation());
		
		Transform3D trans = new Transform3D();
		Tuple3d pos = getPosition();
		trans.setTranslation(new Vector3d(pos.x, pos.y, pos.z));
		
		Transform3D totalTrans = new Transform3D();
		// Rotation is applied before translation, so the camera turns about its own position
		// rather than the world origin.
		totalTrans.mul(trans, rot);
		tg.setTransform(totalTrans);
	}
}
