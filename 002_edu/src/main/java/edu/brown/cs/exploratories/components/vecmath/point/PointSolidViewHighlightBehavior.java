/*
 * Highlights a point view while the mouse pointer is over it. On each mouse move a pick ray is
 * tested against the view. The first move that hits it saves the view's current color and
 * transparency as the normal values and applies the highlight values. The first move that misses
 * after that restores the saved values. The highlighting flag makes these swaps happen only on
 * transitions, so repeated hits never save the highlight color as the normal one. When the
 * appearance has a material, its diffuse color is switched the same way.
 */
package edu.brown.cs.exploratories.components.vecmath.point;

import edu.brown.cs.exploratories.components.java3d.axes.AxesFactory;
import edu.brown.cs.exploratories.components.java3d.behaviors.interactors.HighlightBehavior;
import edu.brown.cs.exploratories.components.test.TestFrame3D;

import java.awt.event.MouseEvent;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Material;
import javax.media.j3d.PickRay;
import javax.media.j3d.SceneGraphPath;
import javax.vecmath.Color3f;

public class PointSolidViewHighlightBehavior extends HighlightBehavior {

    /**
     * Defaults: black highlight at 0.7 transparency and white, opaque normal values. setPointView
     * replaces the normal values with the view's own.
     */
    protected static final Color3f DEFAULT_HIGHLIGHT_COLOR = new Color3f(0f, 0f, 0f);

    protected static final float DEFAULT_HIGHLIGHT_TRANSPARENCY = .7f;

    protected static final Color3f DEFAULT_NORMAL_COLOR = new Color3f(1f, 1f, 1f);

    protected static final float DEFAULT_NORMAL_TRANSPARENCY = 0f;

    private PointSolidView pointView = null;

    private Color3f highlightColor = DEFAULT_HIGHLIGHT_COLOR;

    private float highlightTransparency = DEFAULT_HIGHLIGHT_TRANSPARENCY;

    private Color3f normalColor = DEFAULT_NORMAL_COLOR;

    private float normalTransparency = DEFAULT_NORMAL_TRANSPARENCY;

    /**
     * True between a move that hit the view and the next move that misses it.
     */
    private boolean highlighting = false;

    /**
     * Leaves the point view null; processMouseMove dereferences it, so setPointView must be called
     * before mouse events arrive.
     */
    public PointSolidViewHighlightBehavior() {
    }

    public PointSolidViewHighlightBehavior(Canvas3D canvas, PointSolidView pointView) throws IllegalArgumentException {
        super(canvas);
        setPointView(pointView);
    }

    public PointSolidView getPointView() {
        return pointView;
    }

    public void setPointView(PointSolidView pointView) throws IllegalArgumentException {
        if (pointView == null)
            throw new IllegalArgumentException(
                    "Null reference passed to param val in PointSolidViewHighlightBehavior.setPointView()");
        this.pointView = pointView;
        // Seeds the normal values from the view, so a restore before any highlight keeps the
        // view's look.
        setNormalColor(this.pointView.getColor());
        setNormalTransparency(this.pointView.getTransparency());
    }

    public Color3f getHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(Color3f highlightColor) throws IllegalArgumentException {
        if (highlightColor == null)
            throw new IllegalArgumentException(
                    "Null reference passed to param val in PointSolidViewHighlightBehavior.setHighlightColor()");
        this.highlightColor = highlightColor;
    }

    public float getHighlightTransparency() {
        return highlightTransparency;
    }

    public void setHighlightTransparency(float highlightTransparency) throws IllegalArgumentException {
        // Transparency must lie in [0, 1] inclusive; 0 is opaque, as the normal default shows.
        if (highlightTransparency < 0 || highlightTransparency > 1)
            throw new IllegalArgumentException("Invalid value: " + highlightTransparency
                    + " passed to param val in PointSolidViewHighlightBehavior.setHighlightTransparency()");
        this.highlightTransparency = highlightTransparency;
    }

    protected Color3f getNormalColor() {
        return normalColor;
    }

    protected void setNormalColor(Color3f normalColor) throws IllegalArgumentException {
        if (normalColor == null)
            throw new IllegalArgumentException(
                    "Null reference passed to param val in PointSolidViewBehavior.setNormalColor()");
        this.normalColor = normalColor;
    }

    protected float getNormalTransparency() {
        return normalTransparency;
    }

    protected void setNormalTransparency(float normalTransparency) throws IllegalArgumentException {
        if (normalTransparency < 0 || normalTransparency > 1)
            throw new IllegalArgumentException("Invalid value: " + normalTransparency
                    + " passed to param val in PointSolidViewHighlightBehavior.setNormalTransparency()");
        this.normalTransparency = normalTransparency;
    }

    public boolean isHighlighting() {
        return highlighting;
    }

    protected void setHighlighting(boolean highlighting) {
        this.highlighting = highlighting;
    }

    protected void processMouseMove(MouseEvent me) {
        PickRay pickRay = getPickRay(me);
        PointSolidView pointView = getPointView();
        SceneGraphPath sgPath = pointView.pickAny(pickRay);
        // Entering: a hit while not yet highlighting. A hit while already highlighting changes
        // nothing.
        if (sgPath != null && !isHighlighting()) {
            Appearance appearance = pointView.getAppearance();
            Material material = appearance.getMaterial();
            setHighlighting(true);
            // The normal values are captured again just before highlighting, so color changes made
            // after setPointView survive the restore.
            setNormalColor(pointView.getColor());
            setNormalTransparency(pointView.getTransparency());
            pointView.setColor(getHighlightColor());
            pointView.setTransparency(getHighlightTransparency());
            // Without a material the appearance still changes through setColor and
            // setTransparency; the material branch only keeps its diffuse color in step.
            if (material != null) {
                material.setDiffuseColor(getHighlightColor());
            }
        }
        else if (sgPath == null && isHighlighting()) {
            Appearance appearance = pointView.getAppearance();
            Material material = appearance.getMaterial();
            setHighlighting(false);
            pointView.setColor(getNormalColor());
            pointView.setTransparency(getNormalTransparency());
            if (material != null) {
                material.setDiffuseColor(getNormalColor());
            }
        }
    }

    public static void test() {
        Canvas3D canvas3D = new Canvas3D(null);
        canvas3D.setSize(200, 200);
        BranchGroup objRoot = new BranchGroup();
        // Axes give the test scene a visual reference around the default point.
        objRoot.addChild(AxesFactory.newLabeledLineAxes());
        Point3dSolidView pointView = new Point3dSolidView();
        PointSolidViewHighlightBehavior highlightBehavior = new PointSolidViewHighlightBehavior(canvas3D, pointView);
        highlightBehavior.setSchedulingBounds(new BoundingSphere());
        PointFactory.attachBehavior(highlightBehavior, pointView);
        objRoot.addChild(pointView);
        TestFrame3D testFrame = new TestFrame3D(canvas3D, objRoot);
        testFrame.pack();
    }

    public static void main(String[] args) {
        test();
    }
}
