package edu.brown.cs.exploratories.components.java3d.primitive;

import com.sun.j3d.utils.picking.PickTool;

import edu.brown.cs.exploratories.components.java3d.Component3DImpl;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.media.j3d.Appearance;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;

/**
 * Parts of a primitive built from j3dutils geometry primitives: the numbered part shapes, and the
 * j3dutils primitives that setAppearances reaches.
 */
abstract class PrimitiveSupport extends Component3DImpl implements Primitive {

    /**
     * Normals, texture coordinates, picking, appearance writes, and geometry of its own (shared
     * geometry could already be live in another graph when its capabilities are set).
     */
    static final int FLAGS = com.sun.j3d.utils.geometry.Primitive.GENERATE_NORMALS
            | com.sun.j3d.utils.geometry.Primitive.GENERATE_TEXTURE_COORDS
            | com.sun.j3d.utils.geometry.Primitive.ENABLE_GEOMETRY_PICKING
            | com.sun.j3d.utils.geometry.Primitive.ENABLE_APPEARANCE_MODIFY
            | com.sun.j3d.utils.geometry.Primitive.GEOMETRY_NOT_SHARED;

    private List shapes = Collections.EMPTY_LIST;

    private List delegates = Collections.EMPTY_LIST;

    /**
     * A lit appearance with the default Material; each caller gets its own.
     */
    static Appearance newAppearance() {
        Appearance appearance = new Appearance();
        appearance.setMaterial(new Material());
        return appearance;
    }

    /**
     * Makes every shape of the delegates pickable with intersection info, as the viewer picks.
     */
    void setParts(List shapes, List delegates) {
        this.shapes = shapes;
        this.delegates = delegates;
        for (Iterator it = delegates.iterator(); it.hasNext();) {
            com.sun.j3d.utils.geometry.Primitive p = (com.sun.j3d.utils.geometry.Primitive) it.next();
            for (int i = 0; i < p.numChildren(); i++) {
                Node child = p.getChild(i);
                if (child instanceof Shape3D) {
                    PickTool.setCapabilities(child, PickTool.INTERSECT_FULL);
                }
            }
        }
    }

    public Shape3D getShape(int partId) {
        if (partId < 0 || partId >= shapes.size()) {
            throw new IllegalArgumentException("Invalid partId specified in "
                    + getClass().getName() + ".getShape(): " + partId);
        }
        return (Shape3D) shapes.get(partId);
    }

    public Iterator getShapes() {
        return Collections.unmodifiableList(shapes).iterator();
    }

    public void setAppearances(Appearance appearance) {
        for (Iterator it = delegates.iterator(); it.hasNext();) {
            ((com.sun.j3d.utils.geometry.Primitive) it.next()).setAppearance(appearance);
        }
    }
}
