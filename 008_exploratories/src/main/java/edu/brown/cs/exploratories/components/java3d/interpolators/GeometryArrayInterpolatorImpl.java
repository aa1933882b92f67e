package edu.brown.cs.exploratories.components.java3d.interpolators;

import com.sun.j3d.utils.geometry.ColorCube;

import edu.brown.cs.exploratories.components.test.TestFrame;
import edu.brown.cs.exploratories.components.test.TestFrame3D;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Shape3D;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.vecmath.Matrix3d;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;

/*
 *  An concrete implementation of <code>GeometryArrayInterpolator</code> that
 *  can be used to interpolate between two <code>GeometryArray</code> objects
 *  or to apply a Matrix transformation to a <code>GeometryArray</code> object.
 *  <P>
 *
 *  The <code>GeometryArray</code>s used by this class should have all the
 *  capability bits associated with their underlying elements set.  That is,
 *  all the "allow" capability bits used by the interpolation methods of
 *  this class should be set. Failure to do so may generate a
 *  <code>CapabilityNotSetException</code>.
 */

public class GeometryArrayInterpolatorImpl implements GeometryArrayInterpolator {

    /**
     * Coordinate arrays hold three doubles per vertex in x, y, z order. The counts and the three
     * coordinate arrays are fixed by the constructor and never resized, so every later call must
     * match that vertex count.
     */
    private int vertexCount = -1;
    private int vertexFormat = -1;
    private int numCoordinates = -1;
    private double[] startCoordinates = null;
    private double[] interpolatedCoordinates = null;
    private double[] endCoordinates = null;

    /**
     * The normal, color and texture fields stay false, -1 and null unless the constructor's format
     * has the matching bit. Every method tests the format bits again before touching these arrays.
     */
    private boolean usingNormals = false;
    private int numNormals = -1;
    private float[] startNormals = null;
    private float[] interpolatedNormals = null;
    private float[] endNormals = null;

    private boolean usingColors = false;
    private int numColors = -1;
    private float[] startColors = null;
    private float[] interpolatedColors = null;
    private float[] endColors = null;

    private boolean usingTextureCoordinates = false;
    private int numTextureCoordinates = -1;
    private float[] startTextureCoordinates = null;
    private float[] interpolatedTextureCoordinates = null;
    private float[] endTextureCoordinates = null;

    /*
     *  The constructor.
     *
     *  @param val a valid <code>GeometryArray</code> that determines the
     *  value of the following properties for objects of this class:
     *  vertexCount and vertexFormat.
     *
     *  @exception IllegalArgumentException if a null reference is passed
     *  as a parameter.
     */

    public GeometryArrayInterpolatorImpl(GeometryArray val)
                                              throws IllegalArgumentException {
        // Only the vertex count and format of val are kept. The array itself is not stored, so
        // later changes to it do not reach this object.
        if (val == null)
            throw new IllegalArgumentException("Null reference passed to param "
                                               + "val in GeometryArrayInterpolatorImpl."
                                               + "GeometryArrayInterpolatorImpl()");

        vertexCount = val.getVertexCount();
        vertexFormat = val.getVertexFormat();
        // Example: 24 vertices give 72 coordinate slots.
        numCoordinates = vertexCount * 3;

        startCoordinates = new double[numCoordinates];
        interpolatedCoordinates = new double[numCoordinates];
        endCoordinates = new double[numCoordinates];

        // Normals are always three floats per vertex, so numNormals equals numCoordinates.
        if ((vertexFormat & GeometryArray.NORMALS) != 0) {
            usingNormals = true;
            numNormals = vertexCount * 3;

            startNormals = new float[numNormals];
            interpolatedNormals = new float[numNormals];
            endNormals = new float[numNormals];
        }

        // Either color bit turns colors on. The per-vertex size comes from the COLOR_4 format,
        // which holds the alpha bit.
        if (
        	((vertexFormat & GeometryArray.COLOR_3) != 0) ||
            ((vertexFormat & GeometryArray.COLOR_4) !=0)
        	) {
            usingColors = true;
            // Example: 8 vertices give 24 floats with COLOR_3 and 32 with COLOR_4.
            numColors = ((vertexFormat & GeometryArray.COLOR_4) != GeometryArray.COLOR_4) ?
                        // is true if using color 3
                        (vertexCount * 3) :
                        // is the value if using color 4
                        (vertexCount * 4);

            startColors = new float[numColors];
            interpolatedColors = new float[numColors];
            endColors = new float[numColors];
        }

        // TEXTURE_COORDINATE_2 is tested first, so if both texture bits were set, two components
        // per vertex would be used.
        if (
        	((vertexFormat & GeometryArray.TEXTURE_COORDINATE_2) != 0) ||
            ((vertexFormat & GeometryArray.TEXTURE_COORDINATE_3) != 0)
        	) {
            usingTextureCoordinates = true;
            numTextureCoordinates = ((vertexFormat & GeometryArray.TEXTURE_COORDINATE_2) != 0) ?
                                    (vertexCount * 2) :
                                     // is set and equals the value for texture coord 2
                                    (vertexCount * 3) ;
                                     // not set so using texture coord 3

            startTextureCoordinates = new float[numTextureCoordinates];
            interpolatedTextureCoordinates = new float[numTextureCoordinates];
            endTextureCoordinates = new float[numTextureCoordinates];
        }
    }

    /*
     *  Returns the vertex count property of this interpolator object.
     *
     *  @return the vertex count property of this interpolator object as
     *  an int.
     */

    public int getVertexCount() {
        return (vertexCount);
    }

    /*
     *  Returns the vertex format property of this interpolator object.
     *
     *  @return the vertex format property of this interpolator object as
     *  an int.
     */

    public int getVertexFormat() {
        return (vertexFormat);
    }

    /*
     *  The <code>GeometryArray</code> object passed as a parameter of this
     *  method is typically the starting frame of a key frame animation. The
     *  geometry array object passed to this method should be the same
     *  type as the one passed to the constructor.
     *
     *  @param val a valid geometry array to receive the starting geometry
     *  properties of this class.
     *
     *  @exception IllegalArgumentException if a null reference is passed to
     *  the "val" parameter; if the vertex count property of val does not
     *  equal the value returned by getVertexCount(); if the vertex format
     *  property of val does not equal the value returned by getVertexFormat().
     */

    public void getStartGeometryArray(GeometryArray val)
                                      throws IllegalArgumentException {
        // Every check runs before any write, so a rejected call leaves val unchanged. Both count
        // and format must equal the constructor's values, because the arrays are sized from them.
        if (val == null)
            throw new IllegalArgumentException("Null reference passed to param "
                                               + "val in GeometryArrayInterpolatorImpl."
                                               + "getStartGeometryArray()");
        if (val.getVertexCount() != vertexCount)
            throw new IllegalArgumentException("Wrong value for property vertexCount "
                                               + "in reference passed to param "
                                               + "val in GeometryArrayInterpolatorImpl."
                                               + "getStartGeometryArray()");
        if (val.getVertexFormat() != vertexFormat)
            throw new IllegalArgumentException("Wrong value for property vertexFormat "
                                               + "in reference passed to param "
                                               + "val in GeometryArrayInterpolatorImpl."
                                               + "getStartGeometryArray()");

        // This copies the stored start data into val, starting at vertex 0. Until
        // setStartGeometryArray has run, the arrays are zero-filled and val receives zeros.
        val.setCoordinates(0, startCoordinates);

        if ((vertexFormat & GeometryArray.NORMALS) != 0) {
            val.setNormals(0, startNormals);
        }

        if (
        	((vertexFormat & GeometryArray.COLOR_3) != 0) ||
            ((vertexFormat & GeometryArray.COLOR_4) !=0)
        	) {
            val.setColors(0, startColors);
        }

        if (
        	((vertexFormat & GeometryArray.TEXTURE_COORDINATE_2) != 0) ||
            ((vertexFormat & GeometryArray.TEXTURE_COORDINATE_3) != 0)
        	) {
            val.setTextureCoordinates(0, startTextureCoordinates);
        }
    }

    /*
     *  The "val" parameter specifies the starting geometry array of a
     *  key frame animation.
     *
     *  @param val a valid geometry array specifying the starting geometry
     *  properties of this class.
     *
     *  @exception IllegalArgumentException if a null reference is passed to
     *  the "val" parameter; if the vertex count property of val does not
     *  equal the value returned by getVertexCount(); if the vertex format
     *  property of val does not equal the value returned by getVertexFormat().
     *
     */

    public void setStartGeometryArray(GeometryArray val)
                                      throws IllegalArgumentException {
        // The direction here is the reverse of getStartGeometryArray: data is read from val into
        // the internal start arrays. Both matrix forms of setEndGeometryArray transform whatever
        // these arrays hold, so call this first.
        if (val == null)
            throw new IllegalArgumentException("Null reference passed to param "
                                               + "val in GeometryArrayInterpolatorImpl."
                                               + "setStartGeometryArray()");
        if (val.getVertexCount() != vertexCount)
            throw new IllegalArgumentException("Wrong value for property vertexCount "
                                               + "in reference passed to param "
                                               + "val in GeometryArrayInterpolatorImpl."
                                               + "setStartGeometryArray()");
        if (val.getVertexFormat() != vertexFormat)
            throw new IllegalArgumentException("Wrong value for property vertexFormat "
                                               + "in reference passed to param "
                                               + "val in GeometryArrayInterpolatorImpl."
                                               + "setStartGeometryArray()");

        // Each array is already sized to vertexCount times its component count, so this fills it
        // completely.
        val.getCoordinates(0, startCoordinates);

        if ((vertexFormat & GeometryArray.NORMALS) != 0) {
            val.getNormals(0, startNormals);
        }

        if (
        	((vertexFormat & GeometryArray.COLOR_3) != 0) ||
            ((vertexFormat & GeometryArray.COLOR_4) !=0)
        ){
            val.getColors(0, startColors);
        }

        if (
        	((vertexFormat & GeometryArray.TEXTURE_COORDINATE_2) != 0) ||
            ((vertexFormat & GeometryArray.TEXTURE_COORDINATE_3) != 0)
        ){
            val.getTextureCoordinates(0, startTextureCoordinates);
        }
    }

    /*
     *  The "val" parameter receives the ending geometry array of a
     *  key frame animation.
     *
     *  @param val a valid geometry array to receive the ending geometry
     *  properties of this class.
     *
     *  @exception IllegalArgumentException if a null reference is passed to
     *  the "val" parameter; if the vertex count property of val does not
     *  equal the value returned by getVertexCount(); if the vertex format
     *  property of val does not equal the value returned by getVertexFormat().
     */

    public void getEndGeometryArray(GeometryArray val)
                                      throws IllegalArgumentException {
        // Same checks and direction as getStartGeometryArray, but for the end arrays.
        if (val == null)
            throw new IllegalArgumentException("Null reference passed to param "
                                               + "val in GeometryArrayInterpolatorImpl."
                                               + "getEndGeometryArray()");
        if (val.getVertexCount() != vertexCount)
            throw new IllegalArgumentException("Wrong value for property vertexCount "
                                               + "in reference passed to param "
                                               + "val in GeometryArrayInterpolatorImpl."
                                               + "getEndGeometryArray()");
        if (val.getVertexFormat() != vertexFormat)
            throw new IllegalArgumentException("Wrong value for property vertexFormat "
                                               + "in reference passed to param "
                                               + "val in GeometryArrayInterpolatorImpl."
                                               + "getEndGeometryArray()");

        val.setCoordinates(0, endCoordinates);

        if ((vertexFormat & GeometryArray.NORMALS) != 0) {
            val.setNormals(0, endNormals);
        }

        if (
        	((vertexFormat & GeometryArray.COLOR_3) != 0) ||
            ((vertexFormat & GeometryArray.COLOR_4) !=0)
        ){
            val.setColors(0, endColors);
        }

        if (
        	((vertexFormat & GeometryArray.TEXTURE_COORDINATE_2) != 0) ||
            ((vertexFormat & GeometryArray.TEXTURE_COORDINATE_3) != 0)
        ){
            val.setTextureCoordinates(0, endTextureCoordinates);
        }
    }

    /*
     *  The "val" parameter specifies the ending geometry array of a
     *  key frame animation.
     *
     *  @param val a valid geometry array specifying the ending geometry
     *  properties of this class.
     *
     *  @exception IllegalArgumentException if a null reference is passed to
     *  the "val" parameter; if the vertex count property of val does not
     *  equal the value returned by getVertexCount(); if the vertex format
     *  property of val does not equal the value returned by getVertexFormat().
     */

    public void setEndGeometryArray(GeometryArray val)
                                      throws IllegalArgumentException {
        // Reads val into the end arrays. A later setEndGeometryArray(Matrix3d or Matrix4d) call
        // overwrites all of them.
        if (val == null)
            throw new IllegalArgumentException("Null reference passed to param "
                                               + "val in GeometryArrayInterpolatorImpl."
                                               + "setEndGeometryArray()");
        if (val.getVertexCount() != vertexCount)
            throw new IllegalArgumentException("Wrong value for property vertexCount "
                                               + "in reference passed to param "
                                               + "val in GeometryArrayInterpolatorImpl."
                                               + "setEndGeometryArray()");
        if (val.getVertexFormat() != vertexFormat)
            throw new IllegalArgumentException("Wrong value for property vertexFormat "
                                               + "in reference passed to param "
                                               + "val in GeometryArrayInterpolatorImpl."
                                               + "setEndGeometryArray()");

        val.getCoordinates(0, endCoordinates);

        if ((vertexFormat & GeometryArray.NORMALS) != 0) {
            val.getNormals(0, endNormals);
        }

        if (
        	((vertexFormat & GeometryArray.COLOR_3) != 0) ||
            ((vertexFormat & GeometryArray.COLOR_4) !=0)
        ){
            val.getColors(0, endColors);
        }

        if (
        	((vertexFormat & GeometryArray.TEXTURE_COORDINATE_2) != 0) ||
            ((vertexFormat & GeometryArray.TEXTURE_COORDINATE_3) != 0)
        	){
            val.getTextureCoordinates(0, endTextureCoordinates);
        }
    }

    /*
     *  Sets the endGeometryArray based
     *  on the rotation and scale factors represented by the "val"
     *  matrix. The startCoordinates internal data are transformed by the "val"
     *  matrix and stored in endCoordinates. This allows us to support the
     *  interpolation of coordinates data only.
     *
     *  @param val a rotation and a scale matrix or a non-singular
     *  normalized matrix.
     *
     *  @exception IllegalArgumentException if the matrix "val" is null.
     */

    public void setEndGeometryArray(Matrix3d val)
                                      throws IllegalArgumentException {
        // The end state is derived entirely from the current start arrays. Calling this before
        // setStartGeometryArray transforms zeros.
        if (val == null)
            throw new IllegalArgumentException("Null reference passed to param "
                                               + "val in GeometryArrayInterpolatorImpl."
                                               + "setEndGeometryArray()");

        // One Point3d is reused for every vertex, so the loop allocates nothing per vertex.
        Point3d point = new Point3d();

        // The index steps by three so each pass handles one x, y, z triple.
        for (int n = 0; n < numCoordinates; n += 3) {
            point.x = startCoordinates[n];
            point.y = startCoordinates[n+1];
            point.z = startCoordinates[n+2];
            // A 3x3 matrix has no translation column, so only rotation, scale and shear reach the
            // points.
            transform(val, point);
            endCoordinates[n] = point.x;
            endCoordinates[n+1] = point.y;
            endCoordinates[n+2] = point.z;
        }
        
        // Normals, colors and texture coordinates are copied unchanged, not transformed. Only
        // positions differ between start and end, so interpolation moves vertices without changing
        // these attributes.
        if ((vertexFormat & GeometryArray.NORMALS) != 0) {
            for (int n = 0; n < numNormals; n += 1) {
            	endNormals[n] = startNormals[n];
            }
        }
        
        if (
        	((vertexFormat & GeometryArray.COLOR_3) != 0) ||
            ((vertexFormat & GeometryArray.COLOR_4) !=0)
        ){
            for (int n = 0; n < numColors; n += 1) {
            	endColors[n] = startColors[n];
            }
        }
        
        if (
        	((vertexFormat & GeometryArray.TEXTURE_COORDINATE_2) != 0) ||
            ((vertexFormat & GeometryArray.TEXTURE_COORDINATE_3) != 0)
        ){
            for (int n = 0; n < numTextureCoordinates; n += 1) {
            	endTextureCoordinates[n] = startTextureCoordinates[n];
            }
        }
    }

    /*
     *  Sets the endCoordinates based
     *  on the rotation, scale and translation factors represented by the "val"
     *  affine transformation matrix. The startCoordinates internal data are
     *  transformed by the "val" matrix and stored in endCoordinates. This allows
     *  us to support the interpolation of coordinates data only.
     *
     *  @param val is an affine transformation matrix which means it is non-singular
     *  and may represent any arbitrary rotation, scale and translation or a
     *  non-singular matrix consisting of an orthogonal matrix containing a rotation
     *  and reflection, scales along each of the coordinate axes and
     *  a translation--these are six degrees of freedom.
     *
     *  @exception IllegalArgumentException if the matrix "val" is null.
     */

    public void setEndGeometryArray(Matrix4d val) throws IllegalArgumentException {
        // Same rule as the Matrix3d form: the end state is computed from the current start arrays.
        if (val == null)
            throw new IllegalArgumentException("Null reference passed to param "
                                               + "val in GeometryArrayInterpolatorImpl."
                                               + "setEndGeometryArray()");

        Point3d point = new Point3d();

        for (int n = 0; n < numCoordinates; n += 3) {
            point.x = startCoordinates[n];
            point.y = startCoordinates[n+1];
            point.z = startCoordinates[n+2];
            // The fourth column adds translation. The bottom row can make w differ from 1, which
            // triggers the division inside transform.
            transform(val, point);
            endCoordinates[n] = point.x;
            endCoordinates[n+1] = point.y;
            endCoordinates[n+2] = point.z;
        }
        
        // As in the Matrix3d form, every attribute except position is copied unchanged from start
        // to end.
        if ((vertexFormat & GeometryArray.NORMALS) != 0) {
            for (int n = 0; n < numNormals; n += 1) {
            	endNormals[n] = startNormals[n];
            }
        }
        
        if (
        	((vertexFormat & GeometryArray.COLOR_3) != 0) ||
            ((vertexFormat & GeometryArray.COLOR_4) !=0)
        ){
            for (int n = 0; n < numColors; n += 1) {
            	endColors[n] = startColors[n];
            }
        }
        
        if (
        	((vertexFormat & GeometryArray.TEXTURE_COORDINATE_2) != 0) ||
            ((vertexFormat & GeometryArray.TEXTURE_COORDINATE_3) != 0)
        ){
            for (int n = 0; n < numTextureCoordinates; n += 1) {
            	endTextureCoordinates[n] = startTextureCoordinates[n];
            }
        }
    }

    /*
     *  Sets the values of the "val" <code>GeometryArray</code> based on the
     *  start and end values and the value of the alpha parameter which is
     *  a double in the range [0, 1]. Alpha == 0 sets the "val" property to
     *  the value of the starting properties. Similarly, an alpha value of 1
     *  assigns the ending properties to the "val" parameter. Any aplha value
     *  in the range (0, 1) will compute appropriate intermediate values and be
     *  assigned to the "val" parameter.
     *  <P>
     *
     *  @param alpha a double in the range [0, 1].
     *
     *  @param val a valid geometry array.
     *
     *  @exception IllegalArgumentException if a null reference is passed to
     *  the "val" parameter or if the value of alpha is not in the range
     *  [0, 1]; if the vertex count property of val does not
     *  equal the value returned by getVertexCount(); if the vertex format
     *  property of val does not equal the value returned by getVertexFormat().
     */

    public void interpolate(double alpha, GeometryArray val)
                                      throws IllegalArgumentException {
        // All checks happen before any write, so an invalid alpha or a mismatched array leaves val
        // as it was.
        if (val == null)
            throw new IllegalArgumentException("Null reference passed to param "
                                               + "interpolation in GeometryArrayInterpolatorImpl"
                                               + ".interpolate()");
        // NaN fails both comparisons and is not rejected here.
        if ((alpha < 0.0) || (1.0 < alpha))
            throw new IllegalArgumentException("Invalid value: "
                                               + alpha
                                               + " passed to param alpha in "
                                               + "GeometryArrayInterpolatorImpl"
                                               + ".interpolate()");
        if (val.getVertexCount() != vertexCount)
            throw new IllegalArgumentException("Wrong value for property vertexCount "
                                               + "in reference passed to param "
                                               + "interpolation in GeometryArrayInterpolatorImpl."
                                               + "getStartGeometryArray()");
        if (val.getVertexFormat() != vertexFormat)
            throw new IllegalArgumentException("Wrong value for property vertexFormat "
                                               + "in reference passed to param "
                                               + "interpolation in GeometryArrayInterpolatorImpl."
                                               + "getStartGeometryArray()");

        // At exactly 0 or 1 the stored arrays are copied directly, so the endpoints come out exact
        // instead of going through the blend arithmetic.
        if (alpha == 0) {
            val.setCoordinates(0, startCoordinates);

            if ((vertexFormat & GeometryArray.NORMALS) != 0) {
                val.setNormals(0, startNormals);
            }

            if (
            	((vertexFormat & GeometryArray.COLOR_3) != 0) ||
                ((vertexFormat & GeometryArray.COLOR_4) !=0)
            ){
                val.setColors(0, startColors);
            }

            if (
            	((vertexFormat & GeometryArray.TEXTURE_COORDINATE_2) != 0) ||
                ((vertexFormat & GeometryArray.TEXTURE_COORDINATE_3) != 0)
            ){
                val.setTextureCoordinates(0, startTextureCoordinates);
            }
        } else if (alpha == 1) {
            val.setCoordinates(0, endCoordinates);

            if ((vertexFormat & GeometryArray.NORMALS) != 0) {
                val.setNormals(0, endNormals);
            }

            if (
            	((vertexFormat & GeometryArray.COLOR_3) != 0) ||
                ((vertexFormat & GeometryArray.COLOR_4) !=0)
            ){
                val.setColors(0, endColors);
            }

            if (
            	((vertexFormat & GeometryArray.TEXTURE_COORDINATE_2) != 0) ||
                ((vertexFormat & GeometryArray.TEXTURE_COORDINATE_3) != 0)
            ){
                val.setTextureCoordinates(0, endTextureCoordinates);
            }
        } else {
            // Every component is blended linearly, start + alpha * (end - start). Example: start
            // 1.0, end 3.0 and alpha 0.25 give 1.5.
            for (int n = 0; n < numCoordinates; n++) {
                // The interpolated arrays were allocated once in the constructor and are reused on
                // every call, so no per-frame allocation occurs.
                interpolatedCoordinates[n] = startCoordinates[n]
                                             + (alpha *
                                                (endCoordinates[n] - startCoordinates[n]));
            }

            val.setCoordinates(0, interpolatedCoordinates);

            if ((vertexFormat & GeometryArray.NORMALS) != 0) {
                for (int n = 0; n < numCoordinates; n++) {
                    // The blend is computed in double and then narrowed to float, because alpha is
                    // a double.
                    interpolatedNormals[n] = (float)(startNormals[n]
                                                     + (alpha *
                                                        (endNormals[n] - startNormals[n])));
                }

                val.setNormals(0, interpolatedNormals);
            }

            if (
            	((vertexFormat & GeometryArray.COLOR_3) != 0) ||
                ((vertexFormat & GeometryArray.COLOR_4) !=0)
            ){
                // Blended normals are written without renormalizing, so between endpoints they can
                // be shorter than unit length.
                for (int n = 0; n < numColors; n++) {
                    interpolatedColors[n] = (float)(startColors[n]
                                                    + (alpha *
                                                       (endColors[n] - startColors[n])));
                }

                val.setColors(0, interpolatedColors);
            }

            if (
            	((vertexFormat & GeometryArray.TEXTURE_COORDINATE_2) != 0) ||
                ((vertexFormat & GeometryArray.TEXTURE_COORDINATE_3) != 0)
            ){
                for (int n = 0; n < numTextureCoordinates; n++) {
                    interpolatedTextureCoordinates[n] = (float)(startTextureCoordinates[n]
                                                                + (alpha *
                                                                   (endTextureCoordinates[n] - startTextureCoordinates[n])));
                }

                val.setTextureCoordinates(0, interpolatedTextureCoordinates);
            }
        }
    }

    /*
     *  Transforms the point parameter with this Matrix; the result
     *  is placed back into the point parameter.
     */

    private void transform(Matrix3d matrix, Point3d pt) throws IllegalArgumentException {
        // The right-hand side reads the old x, y and z before set writes any of them, so the point
        // can be updated in place.
        pt.set(matrix.m00*pt.x + matrix.m01*pt.y + matrix.m02*pt.z,
          matrix.m10*pt.x + matrix.m11*pt.y + matrix.m12*pt.z,
          matrix.m20*pt.x + matrix.m21*pt.y + matrix.m22*pt.z);
    }

    /*
     *  Transforms the point parameter with this Matrix; the result
     *  is placed back into the point parameter.
     */

    private void transform(Matrix4d matrix, Point3d pt) throws IllegalArgumentException {
    	// All four sums use the original x, y, z. pt is written only after w is known.
    	double x = matrix.m00*pt.x + matrix.m01*pt.y + matrix.m02*pt.z + matrix.m03;
        double y = matrix.m10*pt.x + matrix.m11*pt.y + matrix.m12*pt.z + matrix.m13;
        double z = matrix.m20*pt.x + matrix.m21*pt.y + matrix.m22*pt.z + matrix.m23;
        // The bottom row gives the homogeneous w. For an affine matrix it is 0, 0, 0, 1, so w is
        // 1.
        double w = matrix.m30*pt.x + matrix.m31*pt.y + matrix.m32*pt.z + matrix.m33;
        // If w is not 1, the result is divided by w. A w of 0 gives infinite or NaN coordinates.
        if (w != 1.0)
        	pt.set(x/w,y/w,z/w); else
        	pt.set(x,y,z);
    }
    
    /*
     *  A test harness for this class. Tweening between fixed geometry
     *  values defined here. The ColorCube is scaled through its tween.
     */

    public static void test() {

        class TestClass implements ChangeListener {

            Shape3D cube = new ColorCube();
            /**
             * This matrix doubles x and z, leaves y unchanged, and has an affine bottom row, so w
             * is 1 and no division happens.
             */
            Matrix4d mat = new Matrix4d(2.0, 0.0, 0.0, 0.0,
                                        0.0, 1.0, 0.0, 0.0,
                                        0.0, 0.0, 2.0, 0.0,
                                        0.0, 0.0, 0.0, 1.0);
            GeometryArray geom = (GeometryArray)cube.getGeometry();
            GeometryArrayInterpolator interpolator =
                new GeometryArrayInterpolatorImpl(geom);
            JSlider slider = new JSlider(JSlider.HORIZONTAL,
                                         0, 100, 0);

            /**
             * The capability bits must be set before the geometry is read or rewritten by the
             * interpolator calls below.
             */
            public TestClass() {
                // capability bits for the cube and its geometry
                cube.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
                cube.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);

                geom.setCapability(GeometryArray.ALLOW_COORDINATE_WRITE);
                geom.setCapability(GeometryArray.ALLOW_COLOR_WRITE);
                geom.setCapability(GeometryArray.ALLOW_COUNT_READ);
                geom.setCapability(GeometryArray.ALLOW_FORMAT_READ);
                // The start must be loaded before the matrix call, because the end is computed
                // from the start coordinates.
                interpolator.setStartGeometryArray(geom);
                interpolator.setEndGeometryArray(mat);

                slider.addChangeListener(this);
                BranchGroup root = new BranchGroup();
                root.addChild(cube);
                new TestFrame(slider);
                new TestFrame3D(root);
            }

            public void stateChanged(ChangeEvent e) {
                JSlider slider = (JSlider)e.getSource();
                // The slider range 0 to 100 divided by 100 gives alpha in [0, 1]. Example: 37
                // gives 0.37.
                double r = (double)slider.getValue()/100.0;
                interpolator.interpolate(r, geom);
                // The same array is both the interpolation target and the cube's geometry, updated
                // in place on each slider change.
                cube.setGeometry(geom);
            }
        }

        /** Interpolate between coordinate arrays for a cube. */
        TestClass test = new TestClass();
    }

    /*
     *  Run the test harness.
     */

    public static void main(String args[]) {
        test();
    }
}
