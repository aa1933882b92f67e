/*
 * Builds a fixed open cylinder band as one Java3D Shape3D and attaches it to the component root
 * during construction. generateGeometry makes 32 side quads of radius 1 around the y axis, from y
 * = -0.1 to y = 0.1, with outward normals. init gives the shape a gray material and turns off face
 * culling. The Primitive methods expose that single shape as part 0, directly and through a
 * one-shot iterator, and setAppearances swaps its appearance.
 */
package edu.brown.cs.exploratories.components.java3d.draggers.visuals;

import edu.brown.cs.exploratories.components.java3d.Component3DImpl;
import edu.brown.cs.exploratories.components.java3d.primitive.Primitive;
import edu.brown.cs.exploratories.components.util.Debug;
import edu.brown.cs.exploratories.components.util.Verbose;

import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.media.j3d.Appearance;
import javax.media.j3d.Geometry;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

/**
 * This is the default implementation of visual of the cylindrical rotate dragger.
 * The origin of the OpenGL coordinate system is the center point of the cylinder part's
 * volume.
 */
public class DefaultRotateCylindricalDraggerVisual extends Component3DImpl
    implements Debug.Debugable, Verbose.Verboseable, Primitive {

    private static final String CLASSNAME = "edu.brown.cs.exploratories.components.java3d.draggers.visuals.DefaultRotateCylindricalDraggerVisual";
    private static final boolean DEBUG = Debug.getDebugMode(CLASSNAME);
    private static final boolean VERBOSE = Verbose.getVerboseMode(CLASSNAME);

    /** This is the partId of the body's shape. */
    public static final int PART_ID_BODY = 0;


    /**
     * Number of quads around the circumference. Each quad uses 4 unshared vertices, so 32 gives a
     * 128-vertex QuadArray and an angular step of 2π/32 ≈ 0.196 radians.
     */
    private static final int NUM_RADIAL_DIVISIONS = 32;

    /**
     * Transient, so Java serialization skips it; setAppearances checks it for null before use.
     */
    private transient Shape3D shape;


    /** Constructor */
    public DefaultRotateCylindricalDraggerVisual() {
        init();
    }

    /**
     * Capabilities are set before the shape enters the scene graph, because Java3D rejects
     * capability changes once a node is live or compiled. The read bits and appearance write let
     * callers inspect the geometry and call setAppearances later.
     */
    private void init() {
        shape = new Shape3D();
        shape.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
        shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
        shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);

        Geometry geometry = generateGeometry();
        geometry.setCapability(QuadArray.ALLOW_COUNT_READ);
        geometry.setCapability(QuadArray.ALLOW_FORMAT_READ);
        geometry.setCapability(QuadArray.ALLOW_COORDINATE_READ);
        shape.setGeometry(geometry);

        Appearance appearance = new Appearance();

        // Arguments are ambient, emissive, diffuse and specular colors, then shininess: mid-gray
        // ambient and diffuse, no emission, a lighter specular highlight and shininess 32.
        Material material = new Material(new Color3f(0.4f,0.4f,0.4f),new Color3f(0,0,0),new Color3f(0.4f,0.4f,0.4f),new Color3f(0.5f,0.5f,0.5f),32);
        appearance.setMaterial(material);

        PolygonAttributes polygonAttributes = new PolygonAttributes();
        // The band is open at both ends, so without CULL_NONE its inner faces would be dropped
        // when seen through an end.
        polygonAttributes.setCullFace(PolygonAttributes.CULL_NONE);
        appearance.setPolygonAttributes(polygonAttributes);

        shape.setAppearance(appearance);

        getRoot().addChild(shape);
    }


    /**
     * This method generates the body cylinder part of the visual.
     */
    protected Geometry generateGeometry() {
        final double cylinderHalfLength = 0.1d;

        // Only coordinates and normals are stored; each consecutive group of 4 vertices forms one
        // quad.
        QuadArray cylinderBody = new QuadArray(NUM_RADIAL_DIVISIONS*4, QuadArray.COORDINATES|QuadArray.NORMALS);
        Point3d[] coordinates = new Point3d[NUM_RADIAL_DIVISIONS*4];
        Vector3f[] normals = new Vector3f[NUM_RADIAL_DIVISIONS*4];

        double curTheta = 0.0d;
        double deltaTheta = Math.PI*2.0d/NUM_RADIAL_DIVISIONS;
        double bottom = -cylinderHalfLength;
        double top = cylinderHalfLength;
        // Normals get no y component because the side of a cylinder faces straight out from its
        // axis.
        float y = 0f;

        // i steps by 4 so each pass fills exactly one quad. First pass: (1,-0.1,0) and (1,0.1,0)
        // at theta 0, then top and bottom at theta ≈ 0.196, i.e. (0.981,±0.1,0.195). The order
        // bottom, top, top, bottom keeps the winding consistent around the loop.
        for (int i = 0; i < NUM_RADIAL_DIVISIONS*4; i+=4) {
            // set the two points on the front of the cylinder edge
            double curCos = Math.cos(curTheta);
            double curSin = Math.sin(curTheta);
            coordinates[i]      = new Point3d(curCos, bottom, curSin);
            coordinates[i+1]    = new Point3d(curCos, top, curSin);
            normals[i]          = new Vector3f((float)curCos, y, (float)curSin);
            normals[i+1]        = new Vector3f((float)curCos, y, (float)curSin);

            // The angle accumulates across passes, so after 32 passes the last quad ends back at
            // 2π and the ring closes.
            curTheta += deltaTheta;
            curCos = Math.cos(curTheta);
            curSin = Math.sin(curTheta);

            // set the two points on the back of the cylinder edge
            coordinates[i+2]    = new Point3d(curCos, top, curSin);
            coordinates[i+3]    = new Point3d(curCos, bottom, curSin);
            normals[i+2]        = new Vector3f((float)curCos, y, (float)curSin);
            normals[i+3]        = new Vector3f((float)curCos, y, (float)curSin);
        }

        cylinderBody.setCoordinates(0, coordinates);
        cylinderBody.setNormals(0, normals);
        return cylinderBody;
    }

    // Primitive implementation
    public Shape3D getShape(int partId) {
        Shape3D primitiveShape = null;
        // PART_ID_BODY is the only valid id; any other value throws IllegalArgumentException
        // rather than returning null.
        switch (partId) {
            case PART_ID_BODY:
                primitiveShape = shape;
                break;
            default:
                throw new IllegalArgumentException("Invalid partId specified in DefaultRotateCylindricalDraggerVisual.getShape()");
        }
        return primitiveShape;
    }

    /**
     * Each call returns a fresh iterator that yields the body shape exactly once.
     */
    public Iterator getShapes() {
        return new PartIterator();
    }

    public void setAppearances(Appearance appearance) {
        if (shape != null) {
            shape.setAppearance(appearance);
        }
    }


    // inner class
    private class PartIterator implements Iterator {
        /**
         * Becomes true on the first next(); after that hasNext is false and next throws
         * NoSuchElementException.
         */
        private boolean bodySeen = false;

        public PartIterator() {
        }

        public boolean hasNext() {
            return !bodySeen;
        }

        public Object next() {
            Object part = null;
            if (!bodySeen) {
                part = getShape(PART_ID_BODY);
                bodySeen = true;
            } else {
                throw new NoSuchElementException();
            }
            return part;
        }

        /**
         * Removal is unsupported because the part list is fixed.
         */
        public void remove() {
            throw new UnsupportedOperationException();
        }
    } // inner class PartIterator
} // class DefaultRotateCylindricalDraggerVisual
