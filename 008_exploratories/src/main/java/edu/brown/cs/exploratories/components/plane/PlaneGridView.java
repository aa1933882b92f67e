/*
 * Draws a plane as a grid of line segments in a Java 3D scene graph: this group holds a transform
 * group, and under it two branch groups each hold one Shape3D of lines. The lines are built in the
 * local y=0 plane, centered on the origin. Changing the size or spacing rebuilds the LineArrays,
 * and the generators store the spacing they used. PlaneModel events move the transform: a
 * reference-point change adds a translation delta, and a normal change sets the rotation away from
 * +Y. The X and Y line sets are shown or hidden by attaching or removing their branch groups.
 */
package edu.brown.cs.exploratories.components.plane;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.LineArray;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.RenderingAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

public class PlaneGridView extends BranchGroup implements PropertyChangeListener {
    
    /**
     * The local geometry faces +Y, so normalChange measures its rotation from this vector.
     */
    private final Vector3d INITIAL_NORMAL = new Vector3d(0,1,0);
    private final Point3d INITIAL_REFPOINT = new Point3d(0,0,0);
    private BranchGroup xBranchGroup;
    private BranchGroup yBranchGroup;
    private TransformGroup gridTransformGroup;
    private Shape3D xLines;
    private Shape3D yLines;
    /**
     * Grid extent in local units: the width spans x and the height spans z, each centered on the
     * origin.
     */
    private double gridHeight, gridWidth;
    /**
     * The generate methods overwrite these fields, so they always hold the spacing of the geometry
     * last built.
     */
    private double xSpacing, ySpacing;
    /**
     * These flags record whether each branch group is a child of gridTransformGroup, so the
     * toggles only add or remove a group when the state really changes.
     */
    private boolean xOn, yOn;
    
    public PlaneGridView() {
        // Initialize class variables
        xBranchGroup = new BranchGroup();
        yBranchGroup = new BranchGroup();
        gridTransformGroup = new TransformGroup();
        xLines = new Shape3D();
        yLines = new Shape3D();
        gridHeight = 1;
        gridWidth = 1;
        xSpacing  = .1;
        ySpacing  = .1;   
        xOn = true;
        yOn = true;
        
        // Set up Shape3D's properly
        yLines.setGeometry(generateYGeometry(ySpacing));
        yLines.setAppearance(generateYAppearance());
        setYLinesCapabilities();
        
        xLines.setGeometry(generateXGeometry(xSpacing));
        xLines.setAppearance(generateXAppearance());
        setXLinesCapabilities();
        
        // Java 3D forbids capability changes on live or compiled nodes, so the capabilities for
        // later geometry, appearance and detach updates are set here, before the graph is attached
        // anywhere.
        setBranchGroupsCapabilities();
        
        // Build scene graph for the plane grid view
        gridTransformGroup.setTransform(new Transform3D());
        // Transform read and write serve the model-driven translation and rotation; the children
        // bits let setXOn and setYOn add and remove branch groups once the view is live.
        gridTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        gridTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        gridTransformGroup.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
        gridTransformGroup.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
        gridTransformGroup.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
        this.addChild(gridTransformGroup);
        // Each line set sits in its own BranchGroup, so it can be detached and re-added on its
        // own.
        gridTransformGroup.addChild(xBranchGroup);
        gridTransformGroup.addChild(yBranchGroup);
        xBranchGroup.addChild(xLines);
        yBranchGroup.addChild(yLines);
    }
    
    /********************************************************************************
     * Protected getter methods
     ********************************************************************************/
    protected Transform3D getGridTransform() {
        Transform3D trans = new Transform3D();
        gridTransformGroup.getTransform(trans);
        return trans;
    }
    
    protected void setGridTransform(Transform3D transform) {
        gridTransformGroup.setTransform(transform);
    }
    
    protected TransformGroup getGridTransformGroup() {
        return gridTransformGroup;
    }
    
    protected BranchGroup getXBranchGroup() {
        return xBranchGroup;
    }
    
    protected BranchGroup getYBranchGroup() {
        return yBranchGroup;
    }
    
    protected Shape3D getXLines() {
        return xLines;
    }
    
    protected Shape3D getYLines() {
        return yLines;
    }
    
    protected void setGridWidthValue(double gridWidth) {
        this.gridWidth = gridWidth;
    }
    
    protected void setGridHeightValue(double gridHeight) {
        this.gridHeight = gridHeight;
    }
    
    /********************************************************************************
     * Appearance specific getters/setters
     ********************************************************************************/
    public void setXAppearance(Appearance newApp) {
        xLines.setAppearance(newApp);
    }
    
    public Appearance getXAppearance() {
        // Returns a clone, so edits to the result do not change the rendered lines until they are
        // passed back through setXAppearance.
        return (Appearance) xLines.getAppearance().cloneNodeComponent();
    }
    
    public void setYAppearance(Appearance newApp) {
        yLines.setAppearance(newApp);
    }
    
    public Appearance getYAppearance() {
        return (Appearance) yLines.getAppearance().cloneNodeComponent();
    }
    
    /********************************************************************************
     * Grid-line specific getters/setters
     ********************************************************************************/
    public void setXSpacing(double newXSpacing) {
        // generateXGeometry stores the new spacing in xSpacing as a side effect, and that stored
        // value is what getXSpacing reports.
        xLines.setGeometry(generateXGeometry(newXSpacing));
    }
    
    public double getXSpacing() {
        return xSpacing;
    }
    
    public void setYSpacing(double newYSpacing) {
        yLines.setGeometry(generateYGeometry(newYSpacing));
    }
    
    public double getYSpacing() {
        return ySpacing;
    }
    
    public void setXColor(Color3f c) {
        // Edits the shared ColoringAttributes in place. This works only with the read and
        // color-write capabilities set in generateXAppearance, and only while the current
        // appearance has ColoringAttributes.
        xLines.getAppearance().getColoringAttributes().setColor(c);
    }
    
    public Color3f getXColor() {
        Color3f c = new Color3f();
        xLines.getAppearance().getColoringAttributes().getColor(c);
        return c;
    }
    
    public void setYColor(Color3f c) {
        yLines.getAppearance().getColoringAttributes().setColor(c);
    }
    
    public Color3f getYColor() {
        Color3f c = new Color3f();
        yLines.getAppearance().getColoringAttributes().getColor(c);
        return c;
    }
    
    public void setXOn(boolean on) {
        Enumeration en;
        int i;
        
        // Check if transition is really occurring
        if (on != isXOn()) {
            // Re-adding appends the group at the end of the child list, so the order of the two
            // line groups can change after toggling.
            if (on)
                gridTransformGroup.addChild(xBranchGroup);
            else {
                // Get index of X branch-group
                en = gridTransformGroup.getAllChildren();
                // removeChild takes an index, so the children are walked and compared by identity
                // to find where xBranchGroup sits; i counts the elements seen.
                i = -1;
                boolean found = false;
                while (en.hasMoreElements() && !found) {
                    i++;
                    if (en.nextElement() == xBranchGroup)
                        found = true;
                }
                if (i > -1)
                    gridTransformGroup.removeChild(i);
            }
            xOn = on;
        }
    }
    
    public boolean isXOn() {
        return xOn;
    }
    
    public void setYOn(boolean on) {
        Enumeration en;
        int i;
        
        // Check if transition is really occurring
        if (on != isYOn()) {
            if (on)
                gridTransformGroup.addChild(yBranchGroup);
            else {
                // Get index of Y branch-group
                en = gridTransformGroup.getAllChildren();
                // Same identity search as in setXOn, here locating yBranchGroup.
                i = -1;
                boolean found = false;
                while (en.hasMoreElements() && !found) {
                    i++;
                    if (en.nextElement() == yBranchGroup)
                        found = true;
                }
                if (i > -1)
                    gridTransformGroup.removeChild(i);
            }
            yOn = on;
        }
    }
    
    public boolean isYOn() {
        return yOn;
    }
    
    /********************************************************************************
     * Plane-specific getters/setters
     ********************************************************************************/
    public void setWidth(double newWidth) {
        // Width sets both the number of X lines and the length of each Y line, so both geometries
        // are rebuilt with the current spacings.
        setGridWidthValue(newWidth);
        xLines.setGeometry(generateXGeometry(xSpacing));
        yLines.setGeometry(generateYGeometry(ySpacing));
    }
    
    public double getWidth() {
        return gridWidth;
    }
    
    public void setHeight(double newHeight) {
        // Height sets the number of Y lines and the length of each X line, so both sets are
        // rebuilt.
        setGridHeightValue(newHeight);
        xLines.setGeometry(generateXGeometry(xSpacing));
        yLines.setGeometry(generateYGeometry(ySpacing));
    }
    
    public double getHeight() {
        return gridHeight;
    }
    
    /********************************************************************************
     * Private utility methods to set up node capabilities for Shape3D and BranchGroup objects
     ********************************************************************************/
    private void setXLinesCapabilities() {
        xLines.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
        xLines.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
        xLines.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
        xLines.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
    }
    
    private void setYLinesCapabilities() {
        yLines.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
        yLines.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
        yLines.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
        yLines.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
    }
    
    private void setBranchGroupsCapabilities() {
        // ALLOW_DETACH on this view lets the whole grid be detached from a live scene; on the two
        // sub-groups it allows their removal in setXOn and setYOn.
        this.setCapability(BranchGroup.ALLOW_DETACH);
        xBranchGroup.setCapability(BranchGroup.ALLOW_DETACH);
        yBranchGroup.setCapability(BranchGroup.ALLOW_DETACH);
    }
    
    /**
     * Builds lines parallel to z at y=0, spaced along x, each running from z=-gridHeight/2 to
     * +gridHeight/2. The count is one center line plus floor((gridWidth/2)/spacing) lines on each
     * side. Example: width 1, height 1 and spacing 0.25 give 5 lines at x = 0, 0.25, -0.25, 0.5,
     * -0.5, which is 10 vertices.
     */
    protected LineArray generateXGeometry(double spacing) {
        xSpacing = spacing;
        int signCoef = 1, numLines = 1, j = 0;
        numLines += 2 * (int) ((gridWidth / 2) / xSpacing);
        LineArray xGeometry = new LineArray(numLines * 2, LineArray.COORDINATES | LineArray.NORMALS );
        Point3d[] coordinates = new Point3d[numLines * 2];
        Vector3f[] normals = new Vector3f[numLines * 2];
        double negZ = 0-(gridHeight / 2);
        double posZ = gridHeight / 2;
        double posX = xSpacing;
        
        // Generate first dimension
        coordinates[0] = new Point3d(0, 0, negZ);
        coordinates[1] = new Point3d(0, 0, posZ);
        
        // Lines alternate sides of the center line, moving outward every second line
        for (int i = 1; i < numLines; i++) {
            coordinates[2*i] = new Point3d(signCoef*posX, 0, negZ);
            coordinates[2*i+1] = new Point3d((double) signCoef*posX, 0, posZ);
            signCoef *= -1;
            if (i % 2 == 0)
                posX += xSpacing;
        }
        
        // Every normal is +Y, matching INITIAL_NORMAL, the local facing of the grid.
        for (int i = 0; i < numLines*2; i++) { normals[i] =  new Vector3f(0,1,0); }
        xGeometry.setCoordinates(0, coordinates);
        xGeometry.setNormals(0, normals);
        return xGeometry;
    }
    
    /**
     * Mirrors generateXGeometry for lines parallel to x. The count comes from gridHeight and the
     * spacing, the offsets run along z, and each line spans x from -gridWidth/2 to +gridWidth/2.
     */
    protected LineArray generateYGeometry(double spacing) {
        ySpacing = spacing;
        int signCoef = 1, numLines = 1, j = 0;
        numLines += 2 * (int) ((gridHeight / 2) / ySpacing);
        LineArray yGeometry = new LineArray(numLines * 2, LineArray.COORDINATES | LineArray.NORMALS );
        Point3d[] coordinates = new Point3d[numLines * 2];
        Vector3f[] normals = new Vector3f[numLines * 2];
        double posX = 0-gridWidth / 2;
        double negX = gridWidth / 2;
        double posY = ySpacing;
        
        // Generate first dimension
        coordinates[0] = new Point3d(posX, 0,0);
        coordinates[1] = new Point3d(negX, 0,0);
        
        // Lines alternate sides of the center line, moving outward every second line
        for (int i = 1; i < numLines; i++) {
            coordinates[2*i]   = new Point3d(posX, 0, signCoef*posY);
            coordinates[2*i+1] = new Point3d(negX, 0, signCoef*posY);
            signCoef *= -1;
            if (i % 2 == 0)
                posY += ySpacing;
         }
        
        for (int i = 0; i < numLines*2; i++) { normals[i] =  new Vector3f(0,1,0); }
        yGeometry.setCoordinates(0, coordinates);
        yGeometry.setNormals(0, normals);
        return yGeometry;
    }
    
    private Appearance generateXAppearance() {
        Appearance xApp = new Appearance();
        // The coloring read capability lets setXColor and getXColor reach the ColoringAttributes
        // after the shape is live.
        xApp.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
        ColoringAttributes coloringAttributes = new ColoringAttributes();
        coloringAttributes.setColor(new Color3f(0,0,0));
        coloringAttributes.setCapability(ColoringAttributes.ALLOW_COLOR_READ);
        coloringAttributes.setCapability(ColoringAttributes.ALLOW_COLOR_WRITE);
        PolygonAttributes polygonAttributes = new PolygonAttributes();
        // Both faces are drawn and depth testing is on, so nearer geometry hides the lines.
        polygonAttributes.setCullFace(PolygonAttributes.CULL_NONE);
        RenderingAttributes renderingAttributes = new RenderingAttributes();
        renderingAttributes.setDepthBufferEnable(true);
        xApp.setColoringAttributes(coloringAttributes);
        xApp.setPolygonAttributes(polygonAttributes);
        xApp.setRenderingAttributes(renderingAttributes);
        return xApp;
    }
    
    private Appearance generateYAppearance() {
        // Uses the same settings as generateXAppearance but builds a separate object, so the two
        // line colors can be changed independently.
        Appearance yApp = new Appearance();
        yApp.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
        ColoringAttributes coloringAttributes = new ColoringAttributes();
        coloringAttributes.setColor(new Color3f(0,0,0));
        coloringAttributes.setCapability(ColoringAttributes.ALLOW_COLOR_READ);
        coloringAttributes.setCapability(ColoringAttributes.ALLOW_COLOR_WRITE);
        PolygonAttributes polygonAttributes = new PolygonAttributes();
        polygonAttributes.setCullFace(PolygonAttributes.CULL_NONE);
        RenderingAttributes renderingAttributes = new RenderingAttributes();
        renderingAttributes.setDepthBufferEnable(true);
        yApp.setColoringAttributes(coloringAttributes);
        yApp.setPolygonAttributes(polygonAttributes);
        yApp.setRenderingAttributes(renderingAttributes);
        return yApp;
    }
    
    /********************************************************************************
     * PropertyChange Handling Code
     ********************************************************************************/
    public void propertyChange(PropertyChangeEvent event) {
        String propertyName = event.getPropertyName();
        
        // Names are compared by reference, so only events carrying PlaneModel's constant strings
        // are handled; any other event is ignored.
        if (propertyName == PlaneModel.REF_POINT_PROPERTY_NAME)
            refPointChange(event);
        else if (propertyName == PlaneModel.NORMAL_PROPERTY_NAME)
            normalChange(event);
    }
    
    /**
     * Applies the change as a delta: the new translation is the current translation plus (new -
     * old). Example: a translation of (1,0,0), an old point of (0,0,0) and a new point of (0,2,0)
     * give (1,2,0). On attach, the model publishes its default origin as the old value, which
     * moves a fresh grid to the model's point.
     */
    private void refPointChange(PropertyChangeEvent event) {
        Point3d oldPoint, newPoint;
        Vector3d translation = new Vector3d();
        Vector3d newTranslation = new Vector3d();
        Transform3D trans = getGridTransform();
        trans.get(translation);
        oldPoint = (Point3d) event.getOldValue();
        newPoint = (Point3d) event.getNewValue();
        newTranslation.sub(newPoint, oldPoint);
        newTranslation.add(translation);
        trans.setTranslation(newTranslation);
        gridTransformGroup.setTransform(trans);
    }
    
    /**
     * The rotation is absolute rather than cumulative. The axis is +Y crossed with the new normal,
     * and the angle is the angle between them; the result replaces the rotation and keeps the
     * translation. Example: a normal of (0,0,1) gives axis (1,0,0) and angle π/2. A normal equal
     * to +Y gives angle 0, so the grid is left unrotated.
     */
    private void normalChange(PropertyChangeEvent event) {
        Vector3d rotOrigin = INITIAL_NORMAL, rotAxis = new Vector3d(), normal;
        double rotAngle;
        AxisAngle4d axisAngle;
        // Compute the axis/angle of rotation
        normal = (Vector3d) event.getNewValue();
        // rotOrigin refers to the INITIAL_NORMAL field itself, so this call normalizes the field,
        // which already has length one.
        rotOrigin.normalize();
        normal.normalize();
        rotAxis.cross(rotOrigin, normal);
        rotAngle = rotOrigin.angle(normal);
        
        // Apply the axis/angle to this plane
        axisAngle = new AxisAngle4d(rotAxis.x, rotAxis.y,
                rotAxis.z, rotAngle);
        
        Transform3D trans = getGridTransform();
        trans.setRotation(axisAngle);
        setGridTransform(trans);
    }
}
