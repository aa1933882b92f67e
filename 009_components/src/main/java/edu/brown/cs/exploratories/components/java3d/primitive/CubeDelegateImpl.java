package edu.brown.cs.exploratories.components.java3d.primitive;

import com.sun.j3d.utils.geometry.Box;

import java.util.ArrayList;
import java.util.List;

/**
 * A cube of side 2 centred on the origin, drawn by a j3dutils Box; its six faces are the parts
 * (Box.FRONT .. Box.BOTTOM) and share one appearance.
 */
public class CubeDelegateImpl extends PrimitiveSupport {

    public CubeDelegateImpl() {
        Box box = new Box(1f, 1f, 1f, FLAGS, newAppearance());
        List faces = new ArrayList();
        for (int face = Box.FRONT; face <= Box.BOTTOM; face++) {
            faces.add(box.getShape(face));
        }
        getRoot().addChild(box);
        setParts(faces);
    }
}
