package edu.brown.cs.exploratories.components.java3d.camera;

import java.beans.PropertyChangeListener;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.media.j3d.ViewPlatform;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Matrix3d;
import javax.vecmath.Point3d;
import javax.vecmath.Quat4d;
import javax.vecmath.Vector3d;

public interface Camera {
    
    /**
     * Origin (0,0,0). These defaults are shared mutable vecmath objects, so copy one before
     * changing it or every reader sees the change.
     */
    public static final Point3d DEFAULT_CAMERA_POSITION = new Point3d();
    
    /**
     * Axis +Y with angle 0 is the identity rotation; the axis has no effect while the angle is
     * zero.
     */
    public static final AxisAngle4d DEFAULT_CAMERA_ORIENTATION = new AxisAngle4d(0,1,0,0);
    
    /**
     * With the identity orientation, the camera's up direction is world +Y.
     */
    public static final Vector3d DEFAULT_CAMERA_UP_VECTOR = new Vector3d(0,1,0);
    
    /**
     * Looks down -Z, the default Java 3D viewing direction, so it agrees with the identity
     * orientation and the +Y up vector.
     */
    public static final Vector3d DEFAULT_CAMERA_LOOK_VECTOR = new Vector3d(0,0,-1);
    
    /**
     * In radians, so 2 is about 114.6 degrees across; the same value is used for the height.
     */
    public static final double DEFAULT_CAMERA_FOV_WIDTH = 2D;
    
    public static final double DEFAULT_CAMERA_FOV_HEIGHT = 2D;
    
    /**
     * Property names for the change events. Listeners registered for a single property must pass
     * exactly these strings.
     */
    public static final String POSITION_PROPERTY_NAME = "position";
    
    public static final String ORIENTATION_PROPERTY_NAME = "orientation";
    
    public static final String NEAR_CLIPPING_DISTANCE_PROPERTY_NAME = "nearClippingDistance";
    
    public static final String FAR_CLIPPING_DISTANCE_PROPERTY_NAME = "farClippingDistance";
    
    public static final String UP_VECTOR_PROPERTY_NAME = "upVector";
    
    public static final String LOOK_VECTOR_PROPERTY_NAME = "lookVector";
    
    public static final String FOV_WIDTH_PROPERTY_NAME = "fovWidth";
    
    public static final String FOV_HEIGHT_PROPERTY_NAME = "fovHeight";
    
    /**
     * Gets the current world-space position of the camera.
     * @return the position
     */
    public Point3d getPosition();

    /**
     * Sets the current world-space position of the camera.
     * @param position the position to set
     * @throws IllegalArgumentException if position is null
     */
    public void setPosition(Point3d position) throws IllegalArgumentException;

    /**
     * Gets the current orientation of the camera as an axis/angle representation
     * @return the orientation
     */
    public AxisAngle4d getOrientation();

    /**
     * Sets the orientation of the camera.
     * @param orientation the orientation to set
     * @throws IllegalArgumentException if orientation is null
     */
    public void setOrientation(AxisAngle4d orientation) throws IllegalArgumentException;
    
    /**
     * Sets the orientation of the camera.
     * @param orientation the orientation to set, as a rotation matrix
     * @throws IllegalArgumentException if orientation is null
     */
    public void setOrientation(Matrix3d orientation) throws IllegalArgumentException;
    
    /**
     * Sets the orientation of the camera.
     * @param orientation the orientation to set, as a quaternion
     * @throws IllegalArgumentException if orientation is null
     */
    public void setOrientation(Quat4d orientation) throws IllegalArgumentException;
    
    /**
     * Sets the orientation of the camera, based on look and up vectors.
     * @param upVector the local up vector for the camera
     * @param lookVector the local look vector for the camera
     * @throws IllegalArgumentException if up or look vectors are null
     */
    public void setOrientation(Vector3d upVector, Vector3d lookVector) throws IllegalArgumentException;
    
    /**
     * Java picks this overload over the (up, look) form only from the static type of the first
     * argument. A Point3d lands here and a Vector3d lands there.
     */
    public void setOrientation(Point3d position, Vector3d lookVector) throws IllegalArgumentException;
    
    public Vector3d getUpVector();
    
    public void setUpVector(Vector3d upVector) throws IllegalArgumentException;
    
    public Vector3d getLookVector();
    
    public void setLookVector(Vector3d lookVector) throws IllegalArgumentException;

    /**
     * Gets the camera's field of view width.
     * @return the field of view width, in radians
     */
    public double getFOVWidth();

    /**
     * Sets the camera's field of view width.
     * @param fovWidth the fovWidth to set, in radians, > 0
     * @throws IllegalArgumentException if fovWidth is <= 0
     */
    public void setFOVWidth(double fovWidth) throws IllegalArgumentException;

    /**
     * Gets the camera's field of view height
     * @return the field of view height, in radians
     */
    public double getFOVHeight();

    /**
     * Sets the camera's field of view height.
     * @param fovHeight the field of view height to set, in radians, > 0
     * @throws IllegalArgumentException if fovHeight is <= 0
     */
    public void setFOVHeight(double fovHeight) throws IllegalArgumentException;

    /**
     * 
     * @return the distance at which the near clipping plane lies, in meters
     */
    public double getNearClippingDistance();

    /**
     * 
     * @param nearClipDistance the distance at which the near clipping plane
     * lies, in meters
     * @throws IllegalArgumentException if nearClipDistance is <= 0
     */
    public void setNearClippingDistance(double nearClipDistance) throws IllegalArgumentException;

    /**
     * 
     * @return the distance at which the far clipping plane lies, in meters
     */
    public double getFarClippingDistance();

    /**
     * 
     * @param farClipDistance the distance at which the far clipping plane
     * lies, in meters
     * @throws IllegalArgumentException if farClipDistance is <= 0
     */
    public void setFarClippingDistance(double farClipDistance) throws IllegalArgumentException;
    
    public BranchGroup getViewPlatformRoot();
    
    public TransformGroup getViewPlatformTransformGroup();
    
    public ViewPlatform getViewPlatform();
    
    public View getView();
    
    public void translate(Vector3d translation)  throws IllegalArgumentException;
    
    public void translate(double x, double y, double z);
    
    public void translateX(double distance);
    
    public void translateY(double distance);
    
    public void translateZ(double distance);
    
    public void rotate(AxisAngle4d axisAngle) throws IllegalArgumentException;
    
    public void rotate(Matrix3d rotation) throws IllegalArgumentException; 
    
    public void rotate(Quat4d quaternion) throws IllegalArgumentException;
    
    public void rotateX(double xAngle) throws IllegalArgumentException;
    
    public void rotateY(double yAngle) throws IllegalArgumentException;
    
    public void rotateZ(double zAngle) throws IllegalArgumentException;
    
    
    public void addPropertyChangeListener(PropertyChangeListener listener);
    
    /**
     * The name should be one of the property name constants above; any other string matches none
     * of them.
     */
    public void addPropertyChangeListener(String property, PropertyChangeListener listener);
    
    public void removePropertyChangeListener(PropertyChangeListener listener);
    
    /**
     * Removes only a registration made for the same property name.
     */
    public void removePropertyChangeListener(String property, PropertyChangeListener listener);
}
