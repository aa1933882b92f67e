package edu.brown.cs.exploratories.components.plane;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * This class in a simple representation of a Plane within 3D space.  It is composed of two
 * attributes.  refPoint is a specific point within 3D space that the plane is known to interset
 * with.  normal defines the orientation that the plane is "facing" or "tilted" in respect to the
 * WorldSpace origin.
 */
public class PlaneModel {
    /**
     * These are shared static instances. A new model holds them by reference rather than as
     * copies.
     */
    private static final Point3d DEFAULT_REFPOINT = new Point3d(0,0,0);
    private static final Vector3d DEFAULT_NORMAL = new Vector3d(0,1,0);
    public static final String REF_POINT_PROPERTY_NAME = "refPoint";
    public static final String NORMAL_PROPERTY_NAME = "normal";
    private Point3d refPoint;
    private Vector3d normal;
    private PropertyChangeSupport changeSupport;
    
    /**
     * Default constructor.  Initializes a plane facing upwards and intersecting the WorldSpace
     * origin.
     */
    public PlaneModel() {
        refPoint = DEFAULT_REFPOINT;
        normal = DEFAULT_NORMAL;
        changeSupport = new PropertyChangeSupport(this);
    }
    
    /**
     * Method is used to set/change the value of the reference point.  The reference point is just
     * a point in 3D space that is known to lie on the plane.
     * @param newRefPoint the new reference point for the plane.
     */
    public void setRefPoint(Point3d newRefPoint) {
        // PropertyChangeSupport sends no event when the old and new values are equal, so setting
        // an equal point notifies no one.
        Point3d oldRefPoint = refPoint;
        // A copy of the caller's object is stored.
        refPoint = new Point3d(newRefPoint);
        changeSupport.firePropertyChange(REF_POINT_PROPERTY_NAME, oldRefPoint, refPoint);
    }
    
    /**
     * Method is used to retrieve the current value of the reference point.  The reference point is
     * just a point in 3D space that is known to lie on the plane.
     * @return the current reference point of the plane.
     */
    public Point3d getRefPoint() {
        // Returns a copy, so callers cannot change the stored point.
        return new Point3d(refPoint);
    }
    
    /**
     * Method is used to set/change the value of the plane's normal.  The normal is simply a
     * vector that defines the forward direction of the plane.
     * @param newNormal the new normal for the plane.
     */
    public void setNormal(Vector3d newNormal) {
        Vector3d oldNormal = normal;
        normal = new Vector3d(newNormal);
        // A copy of the caller's vector is normalized and held by the model, so later edits to the
        // caller's vector do not change the plane.
        normal.normalize();
        changeSupport.firePropertyChange(NORMAL_PROPERTY_NAME, oldNormal, normal);
    }
    
    /**
     * Method is used to retrieve the current value of the plane's normal.  The normal is simply a
     * vector that defines the forward direction of the plane.
     * @return the current normal of the plane.
     */
    public Vector3d getNormal() {
        return new Vector3d(normal);
    }
    
    /**
     * Method is used to retrieve a neatly formatted string describing this plane.
     * @return a formatted string describing this plane.
     */
    public String toString() {
        return new StringBuffer().append("Reference Point: ").append(this.refPoint.toString())
        .append(", Normal: ").append(this.normal.toString()).toString();
    }
    
    /**
     * Method for comparing PlaneModels.  Compares a single PlaneModel to another PlaneModel,
     * determines equality by comparing refPoints and Normals.
     * @param obj the object to compare against this PlaneModel
     * @return true if the object is a PlaneModel and shares equality with this PlaneModel, false
     * otherwise.
     */
    public boolean equals(Object obj) {
        // Components are compared exactly, with no tolerance.
        if (obj instanceof PlaneModel) {
            PlaneModel plane = (PlaneModel) obj;
            Point3d refPoint = plane.getRefPoint();
            Vector3d normal = plane.getNormal();
            return this.refPoint.equals(refPoint) && this.normal.equals(normal);
        }
        return false;
    }
    
    public int hashCode() {
        return 31 * refPoint.hashCode() + normal.hashCode();
    }
    
    /**
     * After registering, both current values are sent straight to this listener with the defaults
     * as old values. Listeners that work from deltas and start at the origin therefore reach the
     * current state. These events bypass the equality check, so they are sent even when the values
     * equal the defaults.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
        // When the PropertyChangeListener gets added, publish the current values
        listener.propertyChange(new PropertyChangeEvent(this, REF_POINT_PROPERTY_NAME,
                DEFAULT_REFPOINT, refPoint));
        listener.propertyChange(new PropertyChangeEvent(this, NORMAL_PROPERTY_NAME,
                DEFAULT_NORMAL, normal));
    }
    
    /**
     * Both properties are published at registration whatever propertyName is; later events are
     * filtered by propertyName.
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
        // When the PropertyChangeListener gets added, publish the current values
        listener.propertyChange(new PropertyChangeEvent(this, REF_POINT_PROPERTY_NAME,
                DEFAULT_REFPOINT, refPoint));
        listener.propertyChange(new PropertyChangeEvent(this, NORMAL_PROPERTY_NAME,
                DEFAULT_NORMAL, normal));
    }
    
    public boolean hasListeners(String propertyName) {
        return changeSupport.hasListeners(propertyName);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }
}
