/*
 * Resolves a mouse event to the Component3D under the cursor by casting a pick ray through a Java
 * 3D PickCanvas and reading the user data of the hit BranchGroup. setPickCanvas moves two helper
 * engines, registered as mouse and mouse-motion listeners, from the old canvas's AWT canvas to the
 * new one. Each engine receives this manager at construction. pickComponent and the cached getters
 * are protected, so they serve this package and subclasses. The last event, pick result and
 * component are cached, so a repeated call with the same event object does no new picking.
 * Property and vetoable change support back the pickCanvas property.
 */
package edu.brown.cs.exploratories.components.java3d.util.picking;

import com.sun.j3d.utils.picking.PickCanvas;
import com.sun.j3d.utils.picking.PickResult;

import edu.brown.cs.exploratories.components.java3d.Component3D;
import edu.brown.cs.exploratories.components.util.Debug;

import java.awt.Canvas;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.CapabilityNotSetException;

/**
 * MousePickManagerImpl tells you which Component3D resides at the current
 * on-screen mouse location.
 * 
 */
public class MousePickManagerImpl implements Debug.Debugable {

        /**
         * Null until a canvas is set; pickComponent does nothing while it is null.
         */
        private PickCanvas pickCanvas;

        /**
         * Identity of the last event that pickComponent handled; a second call with the same event
         * object returns early and keeps the cached results.
         */
        private MouseEvent cachedMouseEvent;

        /**
         * Closest hit for cachedMouseEvent, or null if nothing was hit or the pick threw.
         */
        private PickResult cachedPickResult;

        /**
         * Component3D found as user data on the hit BranchGroup, or null when the group carries
         * none.
         */
        private Component3D cachedComponent3D;

        /**
         * Backs the public listener methods and fires events with this manager as their source.
         */
        private PropertyChangeSupport changeSupport =
                        new PropertyChangeSupport(this);

        /**
         * Backs the vetoable listener methods; setPickCanvas consults it before changing anything.
         */
        private VetoableChangeSupport vetoableSupport =
                        new VetoableChangeSupport(this);

        private transient static final String CLASSNAME =
                        "edu.brown.cs.exploratories.components.java3d.util.picking.MousePickManagerImpl";

        private transient static final boolean DEBUG = Debug
                        .getDebugMode(CLASSNAME);

        /**
         * Registered as both mouse and mouse-motion listener on the pick canvas's AWT canvas.
         */
        private DragEngine dragEngine;

        private MouseoverEngine mouseoverEngine;

        public final static String PROP_PICK_CANVAS = "pickCanvas";

        public MousePickManagerImpl() {
                super();
                this
                                .pickCanvas =
                                null;
                this
                                .cachedMouseEvent =
                                null;
                this
                                .cachedPickResult =
                                null;
                this
                                .cachedComponent3D =
                                null;
                // Both engines are created once and reused across canvas changes, which lets
                // setPickCanvas remove exactly the listener instances it added.
                dragEngine =
                                new DragEngine(this);
                mouseoverEngine =
                                new MouseoverEngine(this);
        }

        public PickCanvas getPickCanvas() {
                if (DEBUG) {
                        Debug
                                        .println(
                                                        CLASSNAME,
                                                        "getPickCanvas()",
                                                        "Entering");
                }

                if (DEBUG) {
                        Debug
                                        .println(
                                                        CLASSNAME,
                                                        "getPickCanvas()",
                                                        "Exiting with pickCanvas: " +
                                                        pickCanvas);
                }
                return pickCanvas;
        }

        public void setPickCanvas(PickCanvas val) {

                if (DEBUG) {
                        Debug
                                        .println(
                                                        CLASSNAME,
                                                        "setPickCanvas()",
                                                        "Entering with val: " +
                                                        val);
                }
                PickCanvas oldVal =
                                this
                                                .pickCanvas;
                PickCanvas newVal =
                                val;
                // There is no equality check, so setting the same canvas removes and re-adds the
                // listeners, which still leaves a single registration of each.
                try {
                        // allow vetoes first
                        fireVetoableChange(PROP_PICK_CANVAS, oldVal, newVal);
                        // commence with transaction
                        // remove all listeners from old pick canvas canvas
                        if (oldVal != null) {
                                // Detaching from the old AWT canvas first keeps both canvases from
                                // feeding the engines.
                                Canvas canvas =
                                                oldVal
                                                                .getCanvas();
                                canvas
                                                .removeMouseListener(dragEngine);
                                canvas
                                                .removeMouseMotionListener(dragEngine);
                                canvas
                                                .removeMouseListener(mouseoverEngine);
                                canvas
                                                .removeMouseMotionListener(mouseoverEngine);
                        }
                        // assign
                        pickCanvas =
                                        val;
                        // attach all listeners to the new pick canvas' canvas
                        if (pickCanvas != null) {
                                // Each engine is added as a mouse listener and a motion listener,
                                // four registrations in all, mirrored by the four removals above.
                                Canvas canvas =
                                                pickCanvas
                                                                .getCanvas();
                                canvas
                                                .addMouseListener(dragEngine);
                                canvas
                                                .addMouseMotionListener(dragEngine);
                                canvas
                                                .addMouseListener(mouseoverEngine);
                                canvas
                                                .addMouseMotionListener(mouseoverEngine);
                        }

                        // Fired after the listeners have moved, so observers see a fully wired
                        // canvas.
                        firePropertyChange(PROP_PICK_CANVAS, oldVal,
                                        pickCanvas);
                } catch (PropertyVetoException propertyVetoEx) {
                        // if vetoed, nothing has changed
                }

                if (DEBUG) {
                        Debug
                                        .println(
                                                        CLASSNAME,
                                                        "setPickCanvas()",
                                                        "Exiting");
                }
        }

        /**
         * Performs the pick for one event and fills the three caches, which callers then read
         * through the getters.
         */
        protected void pickComponent(MouseEvent event) {
                if (DEBUG) {
                        Debug
                                        .println(
                                                        CLASSNAME,
                                                        "pickComponent()",
                                                        "Entering with event: " +
                                                        event);
                }

                // Skips the work for a null event, when no canvas is set, or when the same event
                // object was already picked. Identity is compared, not equality, so two distinct
                // events with equal coordinates are each picked.
                if (event != this
                                .cachedMouseEvent && event != null &&
                                pickCanvas != null) {
                        PickResult pickResult =
                                        null;
                        // All caches are cleared before picking, so a failed or empty pick never
                        // leaves results from an earlier event.
                        cachedMouseEvent =
                                        event;
                        cachedPickResult =
                                        null;
                        cachedComponent3D =
                                        null;
                        // Places the pick shape at the event's canvas coordinates; the canvas's
                        // mode, set by its owner, decides what the result contains.
                        pickCanvas
                                        .setShapeLocation(event);
                        try {
                                // pickClosest returns the result for the nearest intersection, or
                                // null when the ray hits nothing.
                                pickResult =
                                                pickCanvas
                                                                .pickClosest();
                                cachedPickResult =
                                                pickResult;
                                if (DEBUG) {
                                        Debug
                                                        .println(pickResult);
                                }
                                if (DEBUG) {
                                        Debug
                                                        .println(
                                                                        CLASSNAME,
                                                                        "pickComponent()",
                                                                        "pickCanvas pickResult: " +
                                                                        pickResult);
                                }
                        } catch (CapabilityNotSetException cnsEx) {
                                // A node lacking the needed pick capability makes pickClosest
                                // throw CapabilityNotSetException, which is treated here as no
                                // hit.
                                pickResult =
                                                null;
                                cachedPickResult =
                                                null;
                                // caught and thrown away
                                if (DEBUG) {
                                        Debug
                                                        .println(
                                                                        CLASSNAME,
                                                                        "pickComponent()",
                                                                        "pick operation threw exception");
                                }
                        }
                        if (pickResult != null) {
                                // getNode(BRANCH_GROUP) returns a BranchGroup from the hit's scene
                                // graph path, or null if there is none.
                                BranchGroup bg =
                                                (BranchGroup)
                                                pickResult
                                                                .getNode(PickResult.BRANCH_GROUP);
                                if (DEBUG) {
                                        Debug
                                                        .println(
                                                                        CLASSNAME,
                                                                        "pickComponent()",
                                                                        "pickResult returned branchGroup: " +
                                                                        bg);
                                }
                                if (bg != null) {
                                        Object userData =
                                                        bg
                                                                        .getUserData();
                                        // Only user data that is a Component3D is accepted; any
                                        // other object leaves cachedComponent3D null.
                                        if (userData != null &&
                                                        userData instanceof Component3D) {
                                                cachedComponent3D =
                                                                (Component3D) userData;
                                                if (DEBUG) {
                                                        Debug
                                                                        .println(
                                                                                        CLASSNAME,
                                                                                        "pickComponent()",
                                                                                        "branchGroup userData pointed to Component3D: " +
                                                                                        cachedComponent3D);
                                                }
                                        }
                                }
                        }
                }
                if (DEBUG) {
                        Debug
                                        .println(CLASSNAME, "pickComponent()",
                                                        "Exiting");
                }
        }

        /**
         * Returns the event last picked, which is not necessarily the latest event the engines
         * received.
         */
        protected MouseEvent getCachedMouseEvent() {
                return cachedMouseEvent;
        }

        protected PickResult getCachedPickResult() {
                return cachedPickResult;
        }

        /**
         * Null when the last pick hit nothing, hit a path without a Component3D on its
         * BranchGroup, or threw.
         */
        protected Component3D getCachedComponent3D() {
                return cachedComponent3D;
        }

        // ////////////////////////////////////
        // Property Change support
        // ////////////////////////////////////
        public void addPropertyChangeListener(PropertyChangeListener listener) {
                // Listeners registered here receive every property change this manager fires,
                // currently only pickCanvas.
                changeSupport
                                .addPropertyChangeListener(listener);
        }

        public void removePropertyChangeListener(PropertyChangeListener listener) {
                changeSupport
                                .removePropertyChangeListener(listener);
        }

        public void addPropertyChangeListener(String propertyName,
                        PropertyChangeListener listener) {
                changeSupport
                                .addPropertyChangeListener(propertyName, listener);
        }

        public void removePropertyChangeListener(String propertyName,
                        PropertyChangeListener listener) {
                changeSupport
                                .removePropertyChangeListener(propertyName, listener);
        }

        protected void firePropertyChange(PropertyChangeEvent event) {
                changeSupport
                                .firePropertyChange(event);
        }

        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
                changeSupport
                                .firePropertyChange(propertyName, oldValue, newValue);
        }

        /**
         * True if either change or veto listeners exist for the name, including listeners
         * registered for all properties.
         */
        public boolean hasListeners(String propertyName) {
                return changeSupport
                                .hasListeners(propertyName) ||
                                vetoableSupport
                                                .hasListeners(propertyName);
        }

        // ///////////////////////////////////
        // Vetoable Change support //
        // ///////////////////////////////////
        public void addVetoableChangeListener(VetoableChangeListener listener) {
                // Veto listeners can reject a new pick canvas before any mouse listeners move.
                vetoableSupport
                                .addVetoableChangeListener(listener);
        }

        public void removeVetoableChangeListener(VetoableChangeListener listener) {
                vetoableSupport
                                .removeVetoableChangeListener(listener);
        }

        public void addVetoableChangeListener(String propertyName,
                        VetoableChangeListener listener) {
                vetoableSupport
                                .addVetoableChangeListener(propertyName, listener);
        }

        public void removeVetoableChangeListener(String propertyName,
                        VetoableChangeListener listener) {
                vetoableSupport
                                .removeVetoableChangeListener(propertyName, listener);
        }

        protected void fireVetoableChange(PropertyChangeEvent event)
                        throws PropertyVetoException {
                vetoableSupport
                                .fireVetoableChange(event);
        }

        /**
         * Throws PropertyVetoException when a listener vetoes, and setPickCanvas relies on this to
         * abort before touching the canvases.
         */
        protected void fireVetoableChange(String propertyName, Object oldValue, Object newValue)
                        throws PropertyVetoException {
                vetoableSupport
                                .fireVetoableChange(propertyName, oldValue, newValue);
        }
}
