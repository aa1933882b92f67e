/*
 * Builds a Swing panel that hosts a Java 3D canvas and wires a camera dolly, a stage of scene
 * content and a mouse pick manager into one private universe and locale. The constructor runs init
 * first, which creates the universe, locale and canvas. It then installs a default orbiting dolly
 * and a basic stage through the setters, which is why those setters can rely on locale and
 * viewingSubgraph existing. Each setter fires a vetoable change, detaches the old branch graph
 * from the locale, attaches the new one and fires a property change. Only the dolly and stage are
 * externalized, and readExternal reinstalls them through the same setters.
 */
package edu.brown.cs.exploratories.components.java3d.tools;

import com.sun.j3d.utils.picking.PickCanvas;

import edu.brown.cs.exploratories.components.java3d.Object3D;
import edu.brown.cs.exploratories.components.java3d.stage.BasicStageImpl;
import edu.brown.cs.exploratories.components.java3d.stage.Stage;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickManagerImpl;
import edu.brown.cs.exploratories.components.java3d.viewing.dolly.Dolly;
import edu.brown.cs.exploratories.components.java3d.viewing.dolly.DollyCanvasControls;
import edu.brown.cs.exploratories.components.java3d.viewing.dolly.ZoomableOrbitDollyImpl;
import edu.brown.cs.exploratories.components.java3d.viewing.viewingsubgraph.SimpleViewingSubgraphImpl;
import edu.brown.cs.exploratories.components.java3d.viewing.viewingsubgraph.ViewingSubgraph;
import edu.brown.cs.exploratories.components.util.Debug;

import java.awt.BorderLayout;
import java.awt.event.InputEvent;
import java.beans.PropertyVetoException;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Locale;
import javax.media.j3d.RestrictedAccessException;
import javax.media.j3d.VirtualUniverse;
import javax.swing.JPanel;

/**
 * Viewer is an object (a subtype of JPanel) that contains the following
 * subcomponents: <ul> <li><b>viewingSubgraph</b> - the 3D Canvas</li>
 * <li><b>dolly</b> - the control of the camera (TransformGroup)</li>
 * <li><b>stage</b> - where the shape objects are populated</li>
 * <li><b>pickManager</b> - map mouse events to Component3D objects</li>
 * <li><b>
 * (native to Java3D) virtualUniverse</b> - the root of the scene graph</li>
 * <li><b>(native to Java3D) locale</b> - in man-made jargon, a "Viewer" object
 * is attached to a Java3D Locale </li>
 * </ul>
 * <p>
 * Viewer is not a subtype of Component3D, although it shares a somewhat similar
 * stucture: <ul> <li>The Viewer JPanel contains the ViewingSubgraph UI object
 * </li> <li>The Dolly contains and controls a ViewPlatform</li> <li>Likewise,
 * the Stage has a subgraph and a transform</li> <li>Each Component3D has a
 * subgraph and a transform</li> </ul>
 * 
 */
public class ViewerImpl extends JPanel implements Externalizable,
                Debug.Debugable, Viewer {

        /**
         * Created in init. The constructor gives it a PickCanvas over the primary canvas and this
         * locale, so mouse events can be resolved to scene objects. It is not written by
         * writeExternal; the no-arg constructor recreates it.
         */
        private transient MousePickManagerImpl pickManager;

        private transient ViewingSubgraph viewingSubgraph;

        private transient VirtualUniverse virtualUniverse;

        /**
         * Current camera dolly; while it is set, its root branch group is live under locale. It is
         * written by writeExternal.
         */
        private Dolly dolly;

        /**
         * Current stage; while it is set, its root branch group is live under locale. It is
         * written after the dolly.
         */
        private Stage stage;

        /**
         * The single Locale under virtualUniverse to which the dolly, the stage and any added
         * branch graphs are attached; both setters and every add call go through it.
         */
        private transient Locale locale;

        private transient static final String CLASSNAME =
                        "edu.brown.cs.exploratories.components.java3d.tools.Viewer";

        /**
         * Read once at class load from the debug settings keyed by CLASSNAME; it gates the trace
         * prints in the constructor.
         */
        private transient static final boolean DEBUG = Debug
                        .getDebugMode(CLASSNAME);

        public static final String PROP_DOLLY = "dolly";

        public static final String PROP_STAGE = "stage";

        /**
         * Mouse modifier mask given to the default dolly's canvas controls, so camera dragging
         * responds to the third mouse button.
         */
        public static final int DEFAULT_DOLLY_CONTROLS_MODIFIERS =
                        InputEvent.BUTTON3_MASK;

        public ViewerImpl() {
                super();
                // init must run before setDolly and setStage, because both call
                // locale.addBranchGraph and setDolly hands the dolly getViewingSubgraph(); without
                // it both fields would still be null.
                init();
                ZoomableOrbitDollyImpl dolly =
                                new ZoomableOrbitDollyImpl();
                // Default view: horizontal orbit angle PI/3 (60 degrees), vertical angle -PI/6
                // (-30 degrees), at distance 6.
                dolly.setHorizontalAngle(Math.PI / 3);
                dolly.setVerticalAngle(-Math.PI / 6);
                dolly.setDistance(6);
                setDolly(dolly);

                // The cast assumes the orbit dolly's controls are DollyCanvasControls; any other
                // controls type would throw ClassCastException here.
                DollyCanvasControls
                                dollyControls =
                                (DollyCanvasControls)
                                dolly.getDollyControls();
                dollyControls
                                .setModifiers(DEFAULT_DOLLY_CONTROLS_MODIFIERS);
                // Binding the controls to the primary canvas lets mouse drags on that canvas move
                // the camera.
                dollyControls
                                .setCanvas(viewingSubgraph.getPrimaryCanvas());

                Stage stage = new BasicStageImpl();
                setStage(stage);

                if (DEBUG) {
                        Debug
                                        .println(
                                                        CLASSNAME,
                                                        "Viewer()",
                                                        "primary canvas: " +
                                                        viewingSubgraph
                                                                        .getPrimaryCanvas());
                        Debug
                                        .println(
                                                        CLASSNAME,
                                                        "Viewer()",
                                                        "stage root: " +
                                                        stage
                                                                        .getRoot());
                }

                // The PickCanvas casts pick rays from the primary canvas into this locale, so only
                // graphs attached here can be picked. GEOMETRY_INTERSECT_INFO asks for geometry
                // intersection details rather than bounds-only hits.
                PickCanvas pickCanvas =
                                new PickCanvas(viewingSubgraph
                                                .getPrimaryCanvas(), locale);
                pickCanvas
                                .setMode(PickCanvas.GEOMETRY_INTERSECT_INFO);
                // Handing the canvas to the pick manager registers its drag and mouseover
                // listeners on the AWT canvas.
                pickManager.setPickCanvas(pickCanvas);
        }

        public ViewingSubgraph getViewingSubgraph() {
                return viewingSubgraph;
        }

        public Dolly getDolly() {
                return dolly;
        }

        public void setDolly(Dolly val) {
                // This is a reference comparison, so setting the same dolly again does nothing and
                // fires no events.
                if (dolly != val) {
                        Dolly oldVal = dolly;
                        try {
                                // Listeners may veto here before anything is touched; a
                                // PropertyVetoException skips all detaching and attaching.
                                fireVetoableChange(PROP_DOLLY, oldVal, val);
                                if (oldVal != null) {
                                        // yank chain
                                        BranchGroup bg = oldVal.getRoot();
                                        // The old dolly's root leaves the locale and its viewing
                                        // subgraph is cleared before the new one is linked.
                                        locale.removeBranchGraph(bg);
                                        oldVal.setViewingSubgraph(null);
                                }
                                if (val != null) {
                                        try {
                                                BranchGroup bg = val.getRoot();
                                                // removeBranchGraph needs ALLOW_DETACH on a live
                                                // graph, so the capability is set before the graph
                                                // goes live to keep a later replacement possible.
                                                // setCapability throws RestrictedAccessException on
                                                // a live or compiled node, which the catch below
                                                // handles.
                                                if (!bg
                                                                .getCapability(BranchGroup.ALLOW_DETACH)) {
                                                        bg
                                                                        .setCapability(BranchGroup.ALLOW_DETACH);
                                                }
                                                locale
                                                                .addBranchGraph(bg);
                                                val
                                                                .setViewingSubgraph(getViewingSubgraph());
                                        } catch (RestrictedAccessException raEx) {
                                                System.err
                                                                .println(raEx);
                                                // On that failure the new dolly is not installed:
                                                // the field becomes null and the property change
                                                // reports null, while the old dolly has already been
                                                // removed.
                                                val =
                                                                null;
                                        }
                                }
                                dolly = val;
                                // Fired after the field is updated, so listeners that call
                                // getDolly() see the new value.
                                firePropertyChange(PROP_DOLLY, oldVal, dolly);
                        } catch (PropertyVetoException propertyVetoEx) {
                                // if vetoed, nothing has changed
                        }
                }
        }

        public Stage getStage() {
                return stage;
        }

        public void setStage(Stage val) {
                // This is a reference comparison, as in setDolly, so setting the same stage again
                // fires nothing.
                if (stage != val) {
                        Stage oldVal = stage;
                        try {
                                fireVetoableChange(PROP_STAGE, oldVal, val);
                                if (oldVal != null) {
                                        // yank chain
                                        BranchGroup bg = oldVal.getRoot();
                                        // Unlike setDolly, the stage has no viewing subgraph link,
                                        // so only its branch graph is detached.
                                        locale.removeBranchGraph(bg);
                                }
                                if (val != null) {
                                        try {
                                                BranchGroup bg = val.getRoot();
                                                if (!bg
                                                                .getCapability(BranchGroup.ALLOW_DETACH)) {
                                                        bg
                                                                        .setCapability(BranchGroup.ALLOW_DETACH);
                                                }
                                                locale
                                                                .addBranchGraph(bg);
                                        } catch (RestrictedAccessException raEx) {
                                                System.err
                                                                .println(raEx);
                                                // This failure leaves the viewer with no stage,
                                                // because the old stage is already detached at this
                                                // point.
                                                val =
                                                                null;
                                        }
                                }
                                stage = val;
                                firePropertyChange(PROP_STAGE, oldVal, stage);
                        } catch (PropertyVetoException propertyVetoEx) {
                                // if vetoed, nothing has changed
                        }
                }
        }

        /**
         * Null is ignored. The group goes live at once under the shared locale. No ALLOW_DETACH is
         * set here, unlike in the setters, so capabilities must be set by the caller beforehand.
         */
        public void add(BranchGroup branchGroup) {
                if (branchGroup != null) {
                        locale
                                        .addBranchGraph(branchGroup);
                }
        }

        public void add(Object3D Object3D) {
                if (Object3D != null) {
                        // Only the object's root branch group is attached.
                        add(Object3D.getRoot());
                }
        }

        /**
         * Alias for add(BranchGroup).
         */
        public void addBranchGraph(BranchGroup bg) {
                add(bg);
        }

        /**
         * Alias for add(Object3D).
         */
        public void addObject3D(Object3D Object3D) {
                add(Object3D);
        }

        /**
         * Order matters here: the locale needs the universe, and the canvas must exist before it
         * is placed in the BorderLayout center. The pick manager has no canvas until the
         * constructor supplies one.
         */
        private void init() {
                pickManager =
                                new MousePickManagerImpl();
                virtualUniverse =
                                new VirtualUniverse();
                locale =
                                new Locale(virtualUniverse);
                setLayout(new BorderLayout());
                viewingSubgraph =
                                new SimpleViewingSubgraphImpl();
                add(viewingSubgraph
                                .getPrimaryCanvas(), BorderLayout.CENTER);
        }

        /**
         * Only the dolly and the stage are written, in that order, and readExternal reads them in
         * the same order. Branch groups added through add are not persisted.
         */
        public void writeExternal(ObjectOutput os) throws IOException {
                os.writeObject(dolly);
                os.writeObject(stage);
        }

        public void readExternal(ObjectInput is) throws IOException,
                        ClassNotFoundException {
                // The constructor has already built the universe, canvas and pick manager; the
                // setters below swap the read dolly and stage into its locale.
                setDolly((Dolly) is
                                .readObject());
                // The restored dolly is bound to this instance's new canvas because canvases are
                // not written. A dolly whose controls are not DollyCanvasControls is left unbound.
                if (dolly != null
                                && dolly.getDollyControls() instanceof DollyCanvasControls) {
                        ((DollyCanvasControls) dolly.getDollyControls())
                                        .setCanvas(viewingSubgraph.getPrimaryCanvas());
                }
                // Read second to match the write order.
                setStage((Stage) is
                                .readObject());
        }
}
