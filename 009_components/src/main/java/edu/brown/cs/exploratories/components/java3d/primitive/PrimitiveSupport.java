package edu.brown.cs.exploratories.components.java3d.primitive;

import com.sun.j3d.utils.picking.PickTool;

import edu.brown.cs.exploratories.components.java3d.Component3DImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.media.j3d.Appearance;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;

/**
 * Parts of a primitive: the numbered part shapes, and every Shape3D under the root (with the parts,
 * shapes such as the arrow's caps), which setAppearances reaches.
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

    private final List allShapes = new ArrayList();

    /**
     * A lit appearance with the default Material; each caller gets its own.
     */
    static Appearance newAppearance() {
        Appearance appearance = new Appearance();
        appearance.setMaterial(new Material());
        return appearance;
    }

    /**
     * Called once the subgraph is built under the root. Makes every Shape3D under the root pickable
     * with intersection info, as the viewer picks, and its appearance writable.
     */
    void setParts(List shapes) {
        this.shapes = shapes;
        addShapes(getRoot());
    }

    private void addShapes(Node node) {
        if (node instanceof Shape3D) {
            PickTool.setCapabilities(node, PickTool.INTERSECT_FULL);
            node.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
            node.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
            allShapes.add(node);
        } else if (node instanceof Group) {
            for (int i = 0; i < ((Group) node).numChildren(); i++) {
                addShapes(((Group) node).getChild(i));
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
        for (Iterator it = allShapes.iterator(); it.hasNext();) {
            ((Shape3D) it.next()).setAppearance(appearance);
        }
    }
}
