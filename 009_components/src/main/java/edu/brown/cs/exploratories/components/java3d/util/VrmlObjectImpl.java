/*
 * Loads a VRML97 scene from a URL and hangs it under a scalable TransformGroup attached to the
 * component's root group. init builds the loader and a TransformGroup whose capabilities allow its
 * transform to be rewritten and its children swapped. setURL detaches any previous scene group and
 * loads the new one beneath that group, and setScale replaces the group's transform with a uniform
 * scale. Both setters follow a veto, assign, fire order. Only the URL and scale are persisted, and
 * the scene is reloaded from the URL on read.
 */
package edu.brown.cs.exploratories.components.java3d.util;

import com.sun.j3d.loaders.Scene;
import com.sun.j3d.loaders.vrml97.VrmlLoader;

import edu.brown.cs.exploratories.components.java3d.Component3DImpl;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;

/**
 * VrmlObjectImpl is a <code>Component3DImpl</code> that
 * represents a Vrml file.  This class is basic a wrapper
 * around the VrmlLoader class.
 */
public class VrmlObjectImpl extends Component3DImpl implements VrmlObject {

        public final static String PROP_URL = "url";

        /**
         * No file by default; setURL(null) just clears the scene.
         */
        public static final URL DEFAULT_URL = null;

        public final static String PROP_SCALE = "scale";

        public static final double DEFAULT_SCALE = 1.0;

        private transient VrmlLoader loader;

        private transient Scene scene;

        /**
         * Parent of the loaded scene group and carrier of the scale transform. It persists across
         * URL changes, so the scale survives reloading.
         */
        private transient TransformGroup transformGroup;

        private URL url;

        private double scale;

        /**
         * default constructor
         */
        public VrmlObjectImpl() {
                super();
                // init must run before setScale, because setScale writes into transformGroup.
                init();
                setScale(DEFAULT_SCALE);
        }

        /**
         * return the URL of the underlying Vrml file
         *
         * @return value of URL
         */
        public URL getURL() {
                return url;
        }

        /**
         * set the underlying Vrml file's URL
         *
         * @param val
         *                new URL value to set
         */
        public void setURL(URL val) {
                // constrain transaction
                // allow veto fist
                if (val == null || !val.equals(url)) {
                        // A null argument always passes the guard above, so setURL(null) fires
                        // events even when url is already null. A non-null URL equal to the
                        // current one is ignored.
                        URL oldVal = url;
                        try {
                                // Listeners can veto before the field or the scene graph changes.
                                fireVetoableChange(PROP_URL, oldVal, val);
                                // commence transaction
                                url =
                                                val;
                                // no errors - rip old and load new
                                if (scene != null) {
                                        // The old scene is detached before loading, so at most one
                                        // scene group is a child of transformGroup; detaching
                                        // works because the group was given ALLOW_DETACH when it
                                        // was loaded.
                                        BranchGroup sceneGrp =
                                                        scene.getSceneGroup();
                                        sceneGrp.detach();
                                        scene =
                                                        null;
                                }
                                if (url != null) {
                                        try {
                                                // Any exception from loading or attaching is caught
                                                // below.
                                                scene =
                                                                loader
                                                                                .load(url);
                                                BranchGroup sceneBranch =
                                                                scene
                                                                                .getSceneGroup();
                                                // Set before addChild, while the group is not yet
                                                // live, so a later URL change can detach it.
                                                sceneBranch
                                                                .setCapability(BranchGroup.ALLOW_DETACH);
                                                transformGroup
                                                                .addChild(sceneBranch);
                                        } catch (Exception ex) {
                                                // On failure the URL is reset to null, so the
                                                // property change reports null and getURL() no
                                                // longer returns the address that failed.
                                                System.out
                                                                .println(
                                                                                "Error loading file: "
                                                                                                +
                                                                                url
                                                                                                +
                                                                                "; Exception: "
                                                                                                +
                                                                                ex);
                                                ex
                                                                .printStackTrace();
                                                scene =
                                                                null;
                                                url =
                                                                null;
                                        }
                                }
                                // Reports the old URL against the resulting one, which is null if
                                // loading failed.
                                firePropertyChange(PROP_URL, oldVal, url);
                        } catch (PropertyVetoException e) {
                                // vetoed - nothing to be changed
                        }
                }
        }

        /**
         * retrieves the currently set scale value
         *
         * @return value of scale
         */
        public double getScale() {
                return scale;
        }

        /**
         * set the scale of the underlying object
         *
         * @param val
         *                new scale factor
         */
        public void setScale(double val) {
                // A zero scale is replaced by 1.0, so setScale(0.0) stores 1.0. Negative values
                // pass through unchanged.
                if (val == 0.0) {
                        val =
                                        1.0;
                }
                double oldVal = scale;
                double newVal =
                                val;
                // allow veto first
                try {
                        // Veto listeners see the substituted value, for example 1.0 rather than
                        // 0.0. There is no early return for an unchanged scale, so the transform
                        // is rebuilt on every call.
                        fireVetoableChange(PROP_SCALE, oldVal, newVal);
                        // commmence transaction
                        scale =
                                        newVal;
                        // A fresh Transform3D replaces the whole transform, so scale is the only
                        // transformation this group applies; for example, 2.0 doubles every axis
                        // of the loaded scene.
                        Transform3D t = new Transform3D();
                        t.setScale(scale);
                        transformGroup.setTransform(t);
                        firePropertyChange(PROP_SCALE, oldVal, newVal);
                } catch (PropertyVetoException ex) {
                        // vetoedy - nothing has changed
                }
        }

        // ///////////
        // utility //
        // ///////////
        private void init() {
                loader =
                                new VrmlLoader();
                scene =
                                null;
                transformGroup =
                                new TransformGroup();
                // Capabilities are set before the group joins the root, since they cannot be
                // changed on a live node. Transform write serves setScale, and children extend,
                // read and write serve adding and detaching scene groups.
                transformGroup
                                .setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
                transformGroup
                                .setCapability(Group.ALLOW_CHILDREN_EXTEND);
                transformGroup
                                .setCapability(Group.ALLOW_CHILDREN_READ);
                transformGroup
                                .setCapability(Group.ALLOW_CHILDREN_WRITE);
                getRoot()
                                .addChild(transformGroup);

                // Assigned directly rather than through the setters, so no events fire while init
                // runs.
                url =
                                DEFAULT_URL;
                scale =
                                DEFAULT_SCALE;
        }

        // //////////////////
        // externalizable //
        // //////////////////
        public void writeExternal(ObjectOutputStream os) throws IOException {
                // Superclass state is written first, then url, then scale; readExternal mirrors
                // this order.
                super
                                .writeExternal(os);
                os
                                .writeObject(url);
                os
                                .writeDouble(scale);
        }

        public void readExternal(ObjectInputStream is) throws IOException,
                        ClassNotFoundException {
                super
                                .readExternal(is);
                // Going through setURL reloads the VRML file from the URL, and if it cannot be
                // loaded, url ends up null.
                setURL((URL) is
                                .readObject());
                setScale(is
                                .readDouble());
        }
}
