package edu.brown.cs.exploratories.components.java3d.primitive;

import java.util.Collections;

import javax.media.j3d.Appearance;
import javax.media.j3d.LineArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Point3d;

/**
 * The unit line segment from (0,0,0) to (1,0,0), one part; users scale and turn it into place.
 */
public class LineImpl extends PrimitiveSupport {

    public LineImpl() {
        LineArray line = new LineArray(2, LineArray.COORDINATES);
        line.setCoordinate(0, new Point3d(0, 0, 0));
        line.setCoordinate(1, new Point3d(1, 0, 0));
        Shape3D shape = new Shape3D(line, new Appearance());
        getRoot().addChild(shape);
        setParts(Collections.singletonList(shape));
    }
}
