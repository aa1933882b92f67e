/*
 * Builds and holds the Java 3D scene: a root with one subgroup for the box's surfaces, six
 * directional lights and the pointer, and a second subgroup for patch highlights. Every surface is
 * built with the shared SVGPatchManager, and changeScene detaches the geometry subgroup, calls
 * resetLists on that manager and builds a new subgroup at another resolution. clearHighlights
 * likewise swaps the highlight subgroup for an empty one, so the groups are replaced rather than
 * edited. mSceneGeomRoot, mScenePHRoot and mPointer name the groups and pointer built by the
 * latest buildCornellBoxGraph and buildHighlighterRoot calls, so callers should fetch getPointer
 * again after changeScene.
 */
package svg;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Transform3D;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

public class SVGSceneManager
{

    private BranchGroup scene_graph_root  = new BranchGroup();
    private BranchGroup mScenePHRoot;
    private BranchGroup mSceneGeomRoot;
    private SVGPointer  mPointer;

    private SVGPatchManager mPatchManager;

    public SVGSceneManager(Canvas3D c, SVGPatchManager pm)
    {
        // Read, write and extend capabilities let changeScene and clearHighlights attach new
        // subgroups to this root after it is live.
        scene_graph_root.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
        scene_graph_root.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
        scene_graph_root.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);

        mPatchManager = pm;
        // The scene starts at resolution 2; changeScene rebuilds it at any other value.
        scene_graph_root.addChild(buildCornellBoxGraph(2));
        scene_graph_root.addChild(buildHighlighterRoot());
    }

    public BranchGroup getSceneGraph()
    {
        return scene_graph_root;
    }

    /**
     * Detaching needs the ALLOW_DETACH set in buildCornellBoxGraph; the manager's lists are reset
     * before the new surfaces, which each receive mPatchManager, are built.
     */
    public void changeScene(int resolution)
    {
        mSceneGeomRoot.detach();
        mPatchManager.resetLists();
        scene_graph_root.addChild(buildCornellBoxGraph(resolution));
    }

    /**
     * The highlight is wrapped in its own BranchGroup because Java 3D only accepts BranchGroup
     * children under a live group.
     */
    public void addPatchHighlight(SVGPatchHighlight p)
    {
        BranchGroup b = new BranchGroup();
        b.addChild(p);
        mScenePHRoot.addChild(b);
    }

    /**
     * Removes all highlights at once by detaching the whole subgroup and attaching a fresh empty
     * one instead of removing children one by one.
     */
    public void clearHighlights()
    {
        mScenePHRoot.detach();
        scene_graph_root.addChild(buildHighlighterRoot());
    }

    /**
     * Assigns mScenePHRoot as a side effect; the detach and child capabilities let clearHighlights
     * remove it and addPatchHighlight add to it while live.
     */
    private BranchGroup buildHighlighterRoot()
    {
        mScenePHRoot = new BranchGroup();
        mScenePHRoot.setCapability(BranchGroup.ALLOW_DETACH);
        mScenePHRoot.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
        mScenePHRoot.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
        mScenePHRoot.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
        return mScenePHRoot;
    }

    // %% Cornell box graph.
    private BranchGroup buildCornellBoxGraph(int res)
    {

        // Builds the box at resolution res: the emissive surface S0, surfaces S1 to S4, six lights
        // and a new SVGPointer, recording the group in mSceneGeomRoot and the pointer in mPointer
        // as side effects.
        BranchGroup geom_root = new BranchGroup();

        mSceneGeomRoot = geom_root;

        mSceneGeomRoot.setCapability(BranchGroup.ALLOW_DETACH);

        PolygonAttributes pa;

        // S0 is the only emissive surface and is built with 1, 1 where the other surfaces get res,
        // res, so it does not change with the resolution.
        SVGSurface S0 = new SVGSurface(1, 1, new Color3f(1.0f, 1.0f, 1.0f),
                mPatchManager);
        S0.setEmmisive(new Vector3f(7f, 7f, 7f));

        Transform3D t0 = new Transform3D();
        Transform3D s0 = new Transform3D();

        s0.setScale(0.35);
        // Setting from an axis-angle resets the matrix to that pure rotation, so setTranslation
        // must come after it; mul(s0) then gives rotation-and-translation × scale, which shrinks
        // S0 to 0.35, turns it half a turn about Z and lifts it to y = 0.90.
        t0.set(new AxisAngle4d(0.0, 0.0, 1.0, Math.PI));
        t0.setTranslation(new Vector3d(0.00, 0.90, 0.00));
        t0.mul(s0);
        S0.setTransform(t0);

        Appearance a = S0.getAppearance();
        // This one PolygonAttributes object is shared by the appearances of S0 through S4, so its
        // no-culling setting and its polygon offset apply to all five surfaces.
        pa = new PolygonAttributes();
        pa.setCullFace(PolygonAttributes.CULL_NONE);
        // the polyoffset reduces Z fighting on the light surface
        pa.setPolygonOffset(50.0f);
        a.setPolygonAttributes(pa);
        S0.setAppearance(a);

        SVGSurface S1 = new SVGSurface(res, res, new Color3f(1.0f, 1.0f, 1.0f),
                mPatchManager);
        Appearance a1 = S1.getAppearance();
        a1.setPolygonAttributes(pa);
        S1.setAppearance(a1);

        // Unit scale and zero translation leave S1 in its own untransformed frame.
        Transform3D g1 = new Transform3D();
        g1.setScale(new Vector3d(1, 1, 1));
        Transform3D f1 = new Transform3D();
        f1.setTranslation(new Vector3d(0.0, 0.0, 0.0));
        f1.mul(g1);
        S1.setTransform(f1);

        // S2 (green) and S3 (red) are turned +π/2 and −π/2 about X, raised to y = 0.5 and moved to
        // z = −0.5 and z = +0.5; S4 (light grey) is turned −π/2 about Z and moved to x = −0.5, y =
        // 0.5.
        SVGSurface S2 = new SVGSurface(res, res, new Color3f(0.0f, 1.0f, 0.f),
                mPatchManager);
        Transform3D t2 = new Transform3D();
        Transform3D s2 = new Transform3D();
        s2.setScale(new Vector3d(1, 1, 1));
        t2.set(new AxisAngle4d(1.0, 0.0, 0.0, Math.PI / 2));
        t2.setTranslation(new Vector3d(0.00, 0.50, -0.5));
        t2.mul(s2);
        S2.setTransform(t2);
        Appearance a2 = S2.getAppearance();
        a2.setPolygonAttributes(pa);
        S2.setAppearance(a2);

        SVGSurface S3 = new SVGSurface(res, res, new Color3f(1.0f, 0.0f, 0.f),
                mPatchManager);
        Transform3D t3 = new Transform3D();
        Transform3D s3 = new Transform3D();
        s3.setScale(new Vector3d(1, 1, 1));
        t3.set(new AxisAngle4d(1.0, 0.0, 0.0, -Math.PI / 2));
        t3.setTranslation(new Vector3d(0.00, 0.50, 0.5));
        t3.mul(s3);
        S3.setTransform(t3);
        Appearance a3 = S3.getAppearance();
        a3.setPolygonAttributes(pa);
        S3.setAppearance(a3);

        SVGSurface S4 = new SVGSurface(res, res, new Color3f(0.8f, 0.8f, 0.8f),
                mPatchManager);
        Transform3D t4 = new Transform3D();
        Transform3D s4 = new Transform3D();
        s4.setScale(new Vector3d(1, 1, 1));
        t4.set(new AxisAngle4d(0.0, 0.0, 1.0, -Math.PI / 2));
        t4.setTranslation(new Vector3d(-0.5, .50, 0.00));
        t4.mul(s4);
        S4.setTransform(t4);
        Appearance a4 = S4.getAppearance();
        a4.setPolygonAttributes(pa);
        S4.setAppearance(a4);

        // A new pointer is built on each rebuild, so the one from an earlier scene leaves the
        // graph when its group is detached.
        mPointer = new SVGPointer();

        // Two 0.6 grey lights point along +Y and −Y and four 0.1 grey lights along ±X and ±Z; each
        // gets a radius-15 sphere about the origin as influencing bounds, since Java 3D applies a
        // light with no bounds to nothing.
        Vector3f lightDirection1 = new Vector3f(0.00f, 1.00f, 0.00f);

        DirectionalLight light1 = new DirectionalLight(
                new Color3f(0.6f, 0.6f, 0.6f), lightDirection1);
        light1.setInfluencingBounds(new BoundingSphere(new Point3d(0.0, 0.0,
                0.0), 15.0));
        geom_root.addChild(light1);

        Vector3f lightDirection7 = new Vector3f(0.00f, -1.00f, 0.00f);

        DirectionalLight light7 = new DirectionalLight(
                new Color3f(0.6f, 0.6f, 0.6f), lightDirection7);
        light7.setInfluencingBounds(new BoundingSphere(new Point3d(0.0, 0.0,
                0.0), 15.0));
        geom_root.addChild(light7);

        Vector3f lightDirection2 = new Vector3f(1.00f, 0.00f, 0.00f);

        DirectionalLight light2 = new DirectionalLight(new Color3f(0.1f, 0.1f,
                0.1f), lightDirection2);
        light2.setInfluencingBounds(new BoundingSphere(new Point3d(0.0, 0.0,
                0.0), 15.0));
        geom_root.addChild(light2);

        Vector3f lightDirection3 = new Vector3f(-1.00f, 0.00f, 0.00f);

        DirectionalLight light3 = new DirectionalLight(new Color3f(0.1f, 0.1f,
                0.1f), lightDirection3);
        light3.setInfluencingBounds(new BoundingSphere(new Point3d(0.0, 0.0,
                0.0), 15.0));
        geom_root.addChild(light3);

        Vector3f lightDirection4 = new Vector3f(0.00f, 0.00f, 1.0f);

        DirectionalLight light4 = new DirectionalLight(new Color3f(0.1f, 0.1f,
                0.1f), lightDirection4);
        light4.setInfluencingBounds(new BoundingSphere(new Point3d(0.0, 0.0,
                0.0), 15.0));
        geom_root.addChild(light4);

        Vector3f lightDirection5 = new Vector3f(0.00f, 0.00f, -1.0f);

        DirectionalLight light5 = new DirectionalLight(new Color3f(0.1f, 0.1f,
                0.1f), lightDirection5);
        light5.setInfluencingBounds(new BoundingSphere(new Point3d(0.0, 0.0,
                0.0), 15.0));
        geom_root.addChild(light5);

        // The group only has ALLOW_DETACH, so its children are fixed once it is live and any
        // change goes through rebuilding it.
        geom_root.addChild(S0);
        geom_root.addChild(S1);
        geom_root.addChild(S4);
        geom_root.addChild(S3);
        geom_root.addChild(S2);

        geom_root.addChild(mPointer);

        return geom_root;
    }

    /**
     * Returns the pointer from the latest buildCornellBoxGraph call; a reference kept from before
     * changeScene names a pointer that was detached with the old group.
     */
    public SVGPointer getPointer()
    {
        return mPointer;
    }

    /**
     * Builds a longer variant with the same light surface S0 and six lights: S1 stretched 3× along
     * X and moved to x = 1, S2 and a 2× wide S3 at x = 1.5 on the z = −0.5 side, a 3× wide S4 on
     * the z = +0.5 side, and S5 at x = −0.5; it also replaces mPointer.
     */
    @SuppressWarnings("unused")
    private BranchGroup buildHallwayGraph(int res)
    {

        BranchGroup geom_root = new BranchGroup();
        geom_root.setCapability(BranchGroup.ALLOW_DETACH);

        PolygonAttributes pa;

        SVGSurface S0 = new SVGSurface(1, 1, new Color3f(1.0f, 1.0f, 1.0f),
                mPatchManager);
        S0.setEmmisive(new Vector3f(7f, 7f, 7f));

        Transform3D t0 = new Transform3D();
        Transform3D s0 = new Transform3D();

        s0.setScale(0.35);
        t0.set(new AxisAngle4d(0.0, 0.0, 1.0, Math.PI));
        t0.setTranslation(new Vector3d(0.00, 0.90, 0.00));
        t0.mul(s0);
        S0.setTransform(t0);

        Appearance a = S0.getAppearance();
        // Shared by all six surfaces as in the Cornell box, but with no polygon offset.
        pa = new PolygonAttributes();
        pa.setCullFace(PolygonAttributes.CULL_NONE);
        a.setPolygonAttributes(pa);
        S0.setAppearance(a);

        SVGSurface S1 = new SVGSurface(res, res, new Color3f(1.0f, 1.0f, 1.0f),
                mPatchManager);
        Appearance a1 = S1.getAppearance();
        a1.setPolygonAttributes(pa);
        S1.setAppearance(a1);

        Transform3D g1 = new Transform3D();
        g1.setScale(new Vector3d(3, 1, 1));
        Transform3D f1 = new Transform3D();
        f1.setTranslation(new Vector3d(1.0, 0.0, 0.0));
        f1.mul(g1);
        S1.setTransform(f1);

        SVGSurface S2 = new SVGSurface(res, res, new Color3f(1.0f, 1.0f, .25f),
                mPatchManager);
        Transform3D t2 = new Transform3D();
        Transform3D s2 = new Transform3D();
        s2.setScale(new Vector3d(1, 1, 1));
        t2.set(new AxisAngle4d(1.0, 0.0, 0.0, Math.PI / 2));
        t2.setTranslation(new Vector3d(0.00, 0.50, -0.5));
        t2.mul(s2);
        S2.setTransform(t2);
        Appearance a2 = S2.getAppearance();
        a2.setPolygonAttributes(pa);
        S2.setAppearance(a2);

        SVGSurface S3 = new SVGSurface(res, res, new Color3f(.10f, 1.0f, .25f),
                mPatchManager);
        Transform3D t3 = new Transform3D();
        Transform3D s3 = new Transform3D();
        s3.setScale(new Vector3d(2, 1, 1));
        t3.set(new AxisAngle4d(1.0, 0.0, 0.0, Math.PI / 2));
        t3.setTranslation(new Vector3d(1.50, 0.50, -0.5));
        t3.mul(s3);
        S3.setTransform(t3);
        Appearance a3 = S3.getAppearance();
        a3.setPolygonAttributes(pa);
        S3.setAppearance(a3);

        SVGSurface S4 = new SVGSurface(res, res, new Color3f(1.0f, 0.0f, 0.f),
                mPatchManager);
        Transform3D t4 = new Transform3D();
        Transform3D s4 = new Transform3D();
        s4.setScale(new Vector3d(3, 1, 1));
        t4.set(new AxisAngle4d(1.0, 0.0, 0.0, -Math.PI / 2));
        t4.setTranslation(new Vector3d(1.00, 0.50, 0.5));
        t4.mul(s4);
        S4.setTransform(t4);
        Appearance a4 = S4.getAppearance();
        a4.setPolygonAttributes(pa);
        S4.setAppearance(a4);

        SVGSurface S5 = new SVGSurface(res, res, new Color3f(0.80f, 0.80f,
                .90f), mPatchManager);
        Transform3D t5 = new Transform3D();
        Transform3D s5 = new Transform3D();
        s5.setScale(new Vector3d(1, 1, 1));
        t5.set(new AxisAngle4d(0.0, 0.0, 1.0, -Math.PI / 2));
        t5.setTranslation(new Vector3d(-0.5, .50, 0.00));
        t5.mul(s5);
        S5.setTransform(t5);
        Appearance a5 = S5.getAppearance();
        a5.setPolygonAttributes(pa);
        S5.setAppearance(a5);

        mPointer = new SVGPointer();

        Vector3f lightDirection1 = new Vector3f(0.00f, 1.00f, 0.00f);

        DirectionalLight light1 = new DirectionalLight(new Color3f(.6f, .6f,
                .6f), lightDirection1);
        light1.setInfluencingBounds(new BoundingSphere(
                new Point3d(0.0, 0.0, 0.0), 15.0));
        geom_root.addChild(light1);

        Vector3f lightDirection7 = new Vector3f(0.00f, -1.00f, 0.00f);

        DirectionalLight light7 = new DirectionalLight(new Color3f(.6f, .6f,
                .6f), lightDirection7);
        light7.setInfluencingBounds(new BoundingSphere(
                new Point3d(0.0, 0.0, 0.0), 15.0));
        geom_root.addChild(light7);

        Vector3f lightDirection2 = new Vector3f(1.00f, 0.00f, 0.00f);

        DirectionalLight light2 = new DirectionalLight(new Color3f(.1f, .1f,
                .1f), lightDirection2);
        light2.setInfluencingBounds(new BoundingSphere(
                new Point3d(0.0, 0.0, 0.0), 15.0));
        geom_root.addChild(light2);

        Vector3f lightDirection3 = new Vector3f(-1.00f, 0.00f, 0.00f);

        DirectionalLight light3 = new DirectionalLight(new Color3f(0.1f, 0.1f,
                .1f), lightDirection3);
        light3.setInfluencingBounds(new BoundingSphere(
                new Point3d(0.0, 0.0, 0.0), 15.0));
        geom_root.addChild(light3);

        Vector3f lightDirection4 = new Vector3f(0.00f, 0.00f, 1.0f);

        DirectionalLight light4 = new DirectionalLight(
                new Color3f(.1f, .1f, .1f), lightDirection4);
        light4.setInfluencingBounds(new BoundingSphere(
                new Point3d(0.0, 0.0, 0.0), 15.0));
        geom_root.addChild(light4);

        Vector3f lightDirection5 = new Vector3f(0.00f, 0.00f, -1.0f);

        DirectionalLight light5 = new DirectionalLight(new Color3f(.1f, .1f,
                .1f), lightDirection5);
        light5.setInfluencingBounds(new BoundingSphere(
                new Point3d(0.0, 0.0, 0.0), 15.0));
        geom_root.addChild(light5);

        geom_root.addChild(S0);
        geom_root.addChild(S1);
        geom_root.addChild(S5);
        geom_root.addChild(S4);
        geom_root.addChild(S3);
        geom_root.addChild(S2);

        geom_root.addChild(mPointer);

        return geom_root;
    }

}
