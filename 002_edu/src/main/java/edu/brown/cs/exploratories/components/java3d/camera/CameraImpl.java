package edu.brown.cs.exploratories.components.java3d.camera;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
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
 * Basic implementation of the ExploratorieS <code>Camera</code> interface,
 * which specifies the behaviors of the view platform in the scene graph.
 * Translation is relative to the world space axes.
 * 
 * @see Camera
 * @see javax.media.j3d.ViewPlatform
 */
public class CameraImpl implements Camera {
    /**
     * The current position of the camera 
     */
    private Point3d position = DEFAULT_CAMERA_POSITION;
    /**
     * The current orientation of the camera 
     */
    private AxisAngle4d orientation = DEFAULT_CAMERA_ORIENTATION;
    /**
     * The change support of this object
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * The BranchGroup containing this camera 
     */
    private BranchGroup viewPlatformRoot = new BranchGroup();
    /**
     * The transform group that positions the view platform 
     */
    private TransformGroup viewPlatformTransformGroup = new TransformGroup();
    /**
     * The view platform object 
     */
    private ViewPlatform viewPlatform = new ViewPlatform();
    /**
     * The view object 
     */
    private View view = new View();
    /**
     * The up vector 
     */
    private Vector3d upVector = Camera.DEFAULT_CAMERA_UP_VECTOR;
    /**
     * The look vector 
     */
    private Vector3d lookVector = Camera.DEFAULT_CAMERA_LOOK_VECTOR;
    /**
     * The FOV width 
     */
    private double fovWidth = 2.0;
    /**
     * The FOV height 
     */
    private double fovHeight = 2.0;
    
    /**
     * Constructs a new camera with the given parameter canvas 
     * @param canvas the Canvas3D to which this camera is tied
     * @throws IllegalArgumentException if canvas is null
     */
    protected CameraImpl(Canvas3D canvas) throws IllegalArgumentException {
        super();
        if (canvas == null) {
            throw new IllegalArgumentException("Null reference passed " +
                    "to param canvas in CameraImpl.CameraImpl()");
        }
        // Capabilities have to be set while the branch is not yet live or compiled. Here nothing
        // has attached the root yet.
        viewPlatformTransformGroup.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
        viewPlatformTransformGroup.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
        viewPlatformTransformGroup.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
        viewPlatformRoot.addChild(viewPlatformTransformGroup);
        viewPlatformTransformGroup.addChild(viewPlatform);
        viewPlatformTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        viewPlatformTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        view.addCanvas3D(canvas);
        view.setPhysicalBody(new PhysicalBody());
        view.setPhysicalEnvironment(new PhysicalEnvironment());
        // The transform group keeps an identity transform until a setter calls
        // updateCameraTransform. The default position and orientation are not pushed to it here.
        view.attachViewPlatform(viewPlatform);
        view.setFrontClipPolicy(View.VIRTUAL_EYE);
        view.setBackClipPolicy(View.VIRTUAL_EYE);
        // The View is given atan(fovWidth / 2) in radians. The default width of 2.0 gives about
        // 0.785 rad.
        view.setFieldOfView(Math.atan(fovWidth/2.0));
    }
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        getChangeSupport().addPropertyChangeListener(listener);
    }
    
    /**
     * The property names fired by this class are position, orientation, lookVector, upVector,
     * fovWidth, fovHeight, nearClippingDistance and farClippingDistance.
     */
    public void addPropertyChangeListener(String s, PropertyChangeListener listener) {
        getChangeSupport().addPropertyChangeListener(s, listener);
    }

    /**
     * Clears the transform of the camera
     */
    protected void clearCameraTransform() {
        // Only the scene graph is reset. The position and orientation fields keep their values,
        // and the next updateCameraTransform restores them.
        getViewPlatformTransformGroup().setTransform(new Transform3D());        
    }
    
    /**
     * Returns this object's PropertyChangeSupport object
     */
    protected PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#getFOVHeight()
     */
    public double getFOVHeight() {
        return fovHeight;
    }
    
    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#getFOVWidth()
     */
    public double getFOVWidth() {
        return fovWidth;
    }
    
    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#getFarClippingDistance()
     */
    public double getFarClippingDistance() {
        // The value is read from the View each time, so this class keeps no separate copy of it.
        return getView().getBackClipDistance();
    }
    
    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#getLookVector()
     */
    public Vector3d getLookVector() {
        return lookVector;
    }

    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#getNearClippingDistance()
     */
    public double getNearClippingDistance() {
        return getView().getFrontClipDistance();
    }
    
    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#getOrientation()
     */
    public AxisAngle4d getOrientation() {
        // The stored object is returned as is, and starts as the shared default constant, so
        // callers should not mutate it.
        return orientation;
    }    

    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#getPosition()
     */
    public Point3d getPosition() {
        // The stored object is returned as is. It is the shared default constant until setPosition
        // first replaces it, so callers should not mutate it.
        return position;
    }

    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#getUpVector()
     */
    public Vector3d getUpVector() {
        return upVector;
    }

    /**
     * Gets this camera's View object
     * 
     * @return this camera's View object
     */
    public View getView() {
        return view;
    }

    /**
     * Gets this camera's ViewPlatform object
     * 
     * @return this camera's ViewPlatform object
     */
    public ViewPlatform getViewPlatform() {
        return viewPlatform;
    }

    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#getViewPlatformRoot()
     */
    public BranchGroup getViewPlatformRoot() {
        return viewPlatformRoot;
    }

    /**
     * Returns the transform group containing this camera's view platform
     * 
     * @return this camera's transform group
     */
    public TransformGroup getViewPlatformTransformGroup() {
        return viewPlatformTransformGroup;
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        getChangeSupport().removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String s, PropertyChangeListener listener) {
        getChangeSupport().removePropertyChangeListener(s, listener);
    }
    
    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#rotate(javax.vecmath.AxisAngle4d)
     */
    public void rotate(AxisAngle4d val) throws IllegalArgumentException {
        if (val == null) {
            throw new IllegalArgumentException("Null reference passed to " +
            		"param val in CameraImpl.rotate()");
        }
        //apply the relative rotation on top of the current orientation
        AxisAngle4d currentOrientation = getOrientation();
        Transform3D currentTransform = new Transform3D();
        currentTransform.setRotation(currentOrientation);
        Transform3D relativeTransform = new Transform3D();
        relativeTransform.setRotation(val);
        Transform3D newTransform = new Transform3D();
        // The relative rotation is multiplied on the left, so it is applied after the current one
        // and turns the camera about the world axes, not its own.
        newTransform.mul(relativeTransform, currentTransform);
        Matrix4d newMatrix = new Matrix4d();
        newTransform.get(newMatrix);
        AxisAngle4d newAxisAngle = new AxisAngle4d();
        newAxisAngle.set(newMatrix);
        setOrientation(newAxisAngle);
    }
    
    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#rotate(javax.vecmath.Matrix3d)
     */
    public void rotate(Matrix3d val) throws IllegalArgumentException {
        if (val == null) {
            throw new IllegalArgumentException("Null reference passed to " +
                    "param val in CameraImpl.rotate()");
        }
        AxisAngle4d axis = new AxisAngle4d();
        // The matrix should be a pure rotation, since only a rotation converts to a meaningful
        // axis-angle.
        axis.set(val);
        rotate(axis);
    }
    
    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#rotate(javax.vecmath.Quat4d)
     */
    public void rotate(Quat4d val) throws IllegalArgumentException {
        if (val == null) {
            throw new IllegalArgumentException("Null reference passed to " +
                    "param val in CameraImpl.rotate()");
        }
        AxisAngle4d axis = new AxisAngle4d();
        axis.set(val);
        rotate(axis);        
    }       

    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#rotateX(double)
     */
    public void rotateX(double val) throws IllegalArgumentException {
        // The angle is in radians about the world x axis, as rotate applies it after the current
        // orientation.
        rotate(new AxisAngle4d(1.0, 0.0, 0.0, val));
    }
    
    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#rotateY(double)
     */
    public void rotateY(double val) throws IllegalArgumentException {
        rotate(new AxisAngle4d(0.0, 1.0, 0.0, val));
    }

    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#rotateZ(double)
     */
    public void rotateZ(double val) throws IllegalArgumentException {
        rotate(new AxisAngle4d(0.0, 0.0, 1.0, val));
    }

    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#setFOVHeight(double)
     */
    public void setFOVHeight(double val) throws IllegalArgumentException {
        // Zero is accepted. NaN also passes, because NaN < 0 is false.
        if (val < 0) {
            throw new IllegalArgumentException("Invalid value: " + val + 
                    " passed to param val in CameraImpl.setFOVHeight()");
        }
        double oldVal = getFOVHeight();
        fovHeight = val;
        // Unlike setFOVWidth, this only stores the value and notifies listeners. The View is left
        // unchanged.
        PropertyChangeEvent event = new PropertyChangeEvent(this, "fovHeight", new Double(oldVal), new Double(val));
        getChangeSupport().firePropertyChange(event);
    }
    
    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#setFOVWidth(double)
     */
    public void setFOVWidth(double val) throws IllegalArgumentException {
        if (val < 0) {
            throw new IllegalArgumentException("Invalid value: " + val + 
                    " passed to param val in CameraImpl.setFOVWidth()");
        }
        double oldVal = getFOVWidth();
        fovWidth = val;
        // A width of 2.0 gives atan(1.0), about 0.785 rad. Zero is accepted and gives a field of
        // view of 0.
        getView().setFieldOfView(Math.atan(fovWidth/2.0));
        PropertyChangeEvent event = new PropertyChangeEvent(this, "fovWidth", new Double(oldVal), new Double(val));
        getChangeSupport().firePropertyChange(event);
    }
    
    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#setFarClippingDistance(double)
     */
    public void setFarClippingDistance(double val) throws IllegalArgumentException {
        // Far may equal near but not be less than it. To lower both distances, lower near first,
        // or this check rejects the new far.
        if (val < getNearClippingDistance()) {
            throw new IllegalArgumentException("Invalid value: " + val + 
                    " passed to param val in CameraImpl.setFarClippingDistance()");
        }
        double oldVal = getFarClippingDistance();
        getView().setBackClipDistance(val);
        PropertyChangeEvent event = new PropertyChangeEvent(this, "farClippingDistance", new Double(oldVal), new Double(val));
        getChangeSupport().firePropertyChange(event);
    }
    
    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#setLookVector(javax.vecmath.Vector3d)
     */
    public void setLookVector(Vector3d val) throws IllegalArgumentException {
        if (val == null) {
            throw new IllegalArgumentException("Null reference passed to " +
            		"param val in CameraImpl.setLookVector()");
        }
        Vector3d oldVal = getLookVector();
        // The caller's vector is stored by reference. The field and the event are updated even
        // when setOrientation ignores a zero look vector.
        lookVector = val;
        setOrientation(val, getUpVector());
        PropertyChangeEvent event = new PropertyChangeEvent(this, "lookVector", oldVal, val);
        getChangeSupport().firePropertyChange(event);
    }

    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#setNearClippingDistance(double)
     */
    public void setNearClippingDistance(double val) throws IllegalArgumentException {
        // Zero is accepted. Nothing here compares near against the current far distance.
        if (val < 0) {
            throw new IllegalArgumentException("Invalid value: " + val + 
                    " passed to param val in CameraImpl.setNearClippingDistance()");
        }
        double oldVal = getNearClippingDistance();
        getView().setFrontClipDistance(val);
        PropertyChangeEvent event = new PropertyChangeEvent(this, "nearClippingDistance", new Double(oldVal), new Double(val));
        getChangeSupport().firePropertyChange(event);

    }
    
    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#setOrientation(javax.vecmath.AxisAngle4d)
     */
    public void setOrientation(AxisAngle4d val) throws IllegalArgumentException {
        if (val == null) {
            throw new IllegalArgumentException("Null reference passed to " +
            		"param val in CameraImple.setOrientation()");
        }
        AxisAngle4d oldVal = getOrientation();
        // The field must be stored before updateCameraTransform runs, because that method reads
        // getOrientation and getPosition.
        orientation = val;
        updateCameraTransform();
        PropertyChangeEvent event = new PropertyChangeEvent(this, "orientation", oldVal, val);
        getChangeSupport().firePropertyChange(event);        
    }
    
    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#setOrientation(javax.vecmath.Matrix3d)
     */
    public void setOrientation(Matrix3d val) throws IllegalArgumentException {
        if (val == null) {
            throw new IllegalArgumentException("Null reference passed to " +
                    "param val in CameraImpl.setOrientation()");
        }
        AxisAngle4d asAxis = new AxisAngle4d();
        asAxis.set(val);
        setOrientation(asAxis);
    }
    
    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#setOrientation(javax.vecmath.Matrix4d)
     */
    public void setOrientation(Matrix4d val) throws IllegalArgumentException {
        if (val == null) {
            throw new IllegalArgumentException("Null reference passed to " +
                    "param val in CameraImpl.setOrientation()");
        }
        AxisAngle4d asAxis = new AxisAngle4d();
        asAxis.set(val);
        setOrientation(asAxis);        
    }
    
    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#setOrientation(javax.vecmath.Point3d, Vector3d)
     */
    public void setOrientation(Point3d lookPoint, Vector3d up) throws IllegalArgumentException {
        Vector3d lookVector = new Vector3d();
        // The direction is taken from the current position, so when both change, set the position
        // first. A look point equal to the position gives a zero vector, and nothing changes. A
        // non-zero direction is also stored in the lookVector field.
        lookVector.sub(lookPoint, getPosition());
        if (lookVector.x != 0 || lookVector.y != 0 || lookVector.z != 0) {
            this.lookVector = lookVector;
        }
        setOrientation(lookVector, up);
    }
    
    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#setOrientation(javax.vecmath.Quat4d)
     */
    public void setOrientation(Quat4d val) throws IllegalArgumentException {
        if (val == null) {
            throw new IllegalArgumentException("Null reference passed to " +
                    "param val in CameraImpl.setOrientation()");
        }
        AxisAngle4d asAxis = new AxisAngle4d();
        asAxis.set(val);
        setOrientation(asAxis);              
    }
    
    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#setOrientation(javax.vecmath.Vector3d, Vector3d)
     */
    public void setOrientation(Vector3d look, Vector3d up) throws IllegalArgumentException {
        if (look == null) {
            throw new IllegalArgumentException("Null reference passed to " +
            		"param look in CameraImpl.setOrientation()");
        }
        if (up == null) {
            throw new IllegalArgumentException("Null reference passed to " +
                    "param up in CameraImpl.setOrientation()");
        }
        // Either vector being zero returns silently, so the orientation, its event and the
        // transform all stay unchanged.
        if ((look.x == 0 && look.y == 0 && look.z == 0) ||
                (up.x == 0 && up.y == 0 && up.z == 0)) {
            //at least one of the vectors is the zero vector
            return; //don't compute or set anything
        }
        //the negated, normalized look vector is the z-axis of the new frame
        Vector3d normalizedLook = new Vector3d(look);
        // The view platform looks down its local -Z axis, so the frame's z axis is the negated
        // look direction.
        normalizedLook.negate();
        normalizedLook.normalize();
        //get the projection of up onto the look axis
        double normalizedUpDotNormalizedLook = up.dot(normalizedLook);
        Vector3d componentOfUpAlongLookAxis = new Vector3d(normalizedLook);
        componentOfUpAlongLookAxis.scale(normalizedUpDotNormalizedLook);
        Vector3d normalizedUpOrthoLookAxis = new Vector3d();
        // This removes the part of up that lies along z, leaving the part perpendicular to it. Up
        // need not be unit length, because only the unit z is used in the projection. Example: up
        // (0,2,2) with z (0,0,1) gives a dot of 2 and a remainder of (0,2,0), which normalizes to
        // (0,1,0). When up is parallel to look the remainder is zero, which gives no usable axis,
        // so nothing is set.
        normalizedUpOrthoLookAxis.sub(up, componentOfUpAlongLookAxis);
        if (normalizedUpOrthoLookAxis.lengthSquared() == 0) {
            return; //don't compute or set anything
        }
        normalizedUpOrthoLookAxis.normalize();
        //cross product gives right
        Vector3d normalizedRight = new Vector3d();
        // Up × z gives the x axis, so right, up and the negated look form a right-handed frame.
        // Example: look (0,0,-1), up (0,1,0) gives z (0,0,1), up (0,1,0) and right (1,0,0), the
        // identity matrix.
        normalizedRight.cross(normalizedUpOrthoLookAxis, normalizedLook);
        normalizedRight.normalize();
        //the new axes form the columns of the rotation matrix
        Matrix4d newTransformMatrix = new Matrix4d(
                normalizedRight.x, normalizedUpOrthoLookAxis.x, normalizedLook.x, 0,
                normalizedRight.y, normalizedUpOrthoLookAxis.y, normalizedLook.y, 0,
                normalizedRight.z, normalizedUpOrthoLookAxis.z, normalizedLook.z, 0,
                 0,                           0,                          0,           1
        );
        //check if the new orientation is the identity orientation
        //zero rotation about the y axis is used for the identity
        AxisAngle4d axisAngle = new AxisAngle4d(0, 1, 0, 0);
        Matrix4d identity = new Matrix4d();
        identity.setIdentity();
        // Matrix4d.equals compares exactly, so only an exact identity skips the conversion. An
        // identity matrix has no well-defined rotation axis, so the preset zero rotation about y
        // is kept instead.
        if (!newTransformMatrix.equals(identity)) {
            //set the axis angle
            axisAngle.set(newTransformMatrix);
        }
        setOrientation(axisAngle);
    }
    
    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#setPosition(javax.vecmath.Point3d)
     */
    public void setPosition(Point3d val) throws IllegalArgumentException {
        if (val == null) {
            throw new IllegalArgumentException("Null reference passed to " +
            		"param val in CameraImpl.setPosition()");
        }
        Point3d oldVal = getPosition();
        position = val;
        updateCameraTransform();
        PropertyChangeEvent event = new PropertyChangeEvent(this, "position", oldVal, val);
        // PropertyChangeSupport drops events whose old and new values are equal and non-null. A
        // translation by zero therefore notifies no one.
        getChangeSupport().firePropertyChange(event);
    }

    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#setUpVector(javax.vecmath.Vector3d)
     */
    public void setUpVector(Vector3d val) throws IllegalArgumentException {
        if (val == null) {
            throw new IllegalArgumentException("Null reference passed to " +
            		"param val in CameraImpl.setUpVector()");
        }
        Vector3d oldVal = getUpVector();
        // The caller's vector is stored by reference. A zero up vector is stored and reported but
        // leaves the orientation as it was.
        upVector = val;
        setOrientation(getLookVector(), val);
        PropertyChangeEvent event = new PropertyChangeEvent(this, "upVector", oldVal, val);
        getChangeSupport().firePropertyChange(event);        
    }
    
    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#translate(double, double, double)
     */
    public void translate(double x, double y, double z) {
        // A copy is changed instead of the current point, so the old point reported in the event
        // keeps its previous value.
        Point3d newPosition = new Point3d(getPosition());
        newPosition.x += x;
        newPosition.y += y;
        newPosition.z += z;
        setPosition(newPosition);        
    }
    
    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#translate(javax.vecmath.Vector3d)
     */
    public void translate(Vector3d val) throws IllegalArgumentException {
        if (val == null) {
            throw new IllegalArgumentException("Null reference passed to " +
                    "param val in CameraImpl.translate()");
        }
        Point3d newPosition = new Point3d(getPosition());
        newPosition.x += val.x;
        newPosition.y += val.y;
        newPosition.z += val.z;
        setPosition(newPosition);
    }
    
    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#translateX(double)
     */
    public void translateX(double val) {
        Point3d newPosition = new Point3d(getPosition());
        newPosition.x += val;
        setPosition(newPosition);
    }
    
    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#translateY(double)
     */
    public void translateY(double val) {
        Point3d newPosition = new Point3d(getPosition());
        newPosition.y += val;
        setPosition(newPosition);
    }
    
    /* (non-Javadoc)
     * @see edu.brown.cs.exploratories.components.java3d.camera.Camera#translateZ(double)
     */
    public void translateZ(double val) {
        Point3d newPosition = new Point3d(getPosition());
        newPosition.z += val;
        setPosition(newPosition);        
    }
    
    /**
     * Updates the TransformGroup of the View Platform with the current (cached) orientation
     * and position
     */
    protected void updateCameraTransform() {
        TransformGroup viewPlatformTG = getViewPlatformTransformGroup();
        Transform3D newOrientationTransform = new Transform3D();
        newOrientationTransform.setRotation(getOrientation());
        Transform3D newTranslationTransform = new Transform3D();
        Tuple3d cameraPosition = getPosition();
        Vector3d cameraOffset = new Vector3d(cameraPosition.x, cameraPosition.y, cameraPosition.z);
        newTranslationTransform.setTranslation(cameraOffset);
        Transform3D fullTransform = new Transform3D();
        // The rotation is applied first, about the platform's own origin, and the result is then
        // moved to the position. Reversing the product would swing the position around the world
        // origin.
        fullTransform.mul(newTranslationTransform, newOrientationTransform);
        viewPlatformTG.setTransform(fullTransform);
    }
}
