/*
 * Builds plane models and their grid or solid views, and links a view to a model by registering
 * the view as the model's property listener so that model changes drive the view. Each preset
 * model goes through the point-and-normal builder. That builder relies on PlaneModel's setters,
 * which copy their inputs and normalize the normal.
 */
package edu.brown.cs.exploratories.components.plane;

import javax.media.j3d.Behavior;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class PlaneFactory {
    
    /**
     * The private constructor keeps the class from being instantiated, so every builder is used
     * statically.
     */
    private PlaneFactory() {
    }
    
    public static PlaneSolidView newPlaneSolidView() {
        return new PlaneSolidView();
    }
    
    /**
     * Registering the view makes the model at once push its current reference point and normal to
     * it, so the new view starts matched to the model.
     */
    public static PlaneSolidView newPlaneSolidView(PlaneModel model) {
        PlaneSolidView view = newPlaneSolidView();
        model.addPropertyChangeListener(view);
        return view;
    }
    
    public static PlaneGridView newPlaneGridView() {
        return new PlaneGridView();
    }
    
    public static PlaneGridView newPlaneGridView(PlaneModel model) {
        PlaneGridView view = newPlaneGridView();
        model.addPropertyChangeListener(view);
        return view;
    }
    
    public static PlaneModel newPlaneModel() {
        return new PlaneModel();
    }
    
    public static PlaneModel newPlaneModel(Point3d refPoint, Vector3d normal) {
        PlaneModel model = newPlaneModel();
        model.setRefPoint(refPoint);
        model.setNormal(normal);
        return model;
    }
    
    /**
     * A normal of (0,0,1) through the origin gives the plane z = 0; the XZ and YZ builders use
     * (0,1,0) and (1,0,0) in the same way.
     */
    public static PlaneModel newXYPlaneModel() {
        return newPlaneModel(new Point3d(0,0,0), new Vector3d(0,0,1));
    }
    
    public static PlaneModel newXZPlaneModel() {
        return newPlaneModel(new Point3d(0,0,0), new Vector3d(0,1,0));
    }
    
    public static PlaneModel newYZPlaneModel() {
        return newPlaneModel(new Point3d(0,0,0), new Vector3d(1,0,0));
    }
    
    /**
     * Both arguments are checked before linking, so a null fails with IllegalArgumentException and
     * the view is left unchanged.
     */
    public static Behavior attachBehavior(PlanePointNormalViewDragRotateBehavior behavior, PlanePointNormalView view) 
      throws IllegalArgumentException {
        if (behavior == null)
            throw new IllegalArgumentException("Null reference passed to param behavior in " +
                    "PlaneFactory.attachBehavior()");
        if (view == null) 
            throw new IllegalArgumentException("Null reference passed to param view in " +
                    "PlaneFactory.attachBehavior()");
        view.addBehavior(behavior);
        return behavior;
    }
}
