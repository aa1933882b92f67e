/*
 * Places a solid point marker in a Java 3D scene at a stored Point3d position. Each update stores
 * the point, then rewrites only the translation of the inherited point transform group, so the
 * scale set through the radius is kept. toPoint3d hands back the stored object itself, which is
 * why the drag handlers in this package copy it before changing it. test and main open a window
 * showing one point moved from (0, 5, 0) to (1, 3, 5).
 */
package edu.brown.cs.exploratories.components.vecmath.point;

import edu.brown.cs.exploratories.components.test.TestFrame3D;
import edu.brown.cs.exploratories.components.test.Testable;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class Point3dSolidView
    extends PointSolidView
    implements Testable{

    /**
     * Every view made with the no-arg constructor stores its own copy of this point.
     */
    protected static final Point3d DEFAULT_POINT_DATA = new Point3d(0.0,0.0,0.0);

    /**
     * Holds the exact object last passed in, not a copy; it is null only until the constructor's
     * fromPoint3d call.
     */
    private Point3d pointData = null;

    public Point3dSolidView()
    {
        this( new Point3d( DEFAULT_POINT_DATA ) );
    }

    public Point3dSolidView( Point3d data )
        throws IllegalArgumentException
    {
        super();
        fromPoint3d( data );
    }

    /**
     * Null is rejected before anything changes. Example: (1, 3, 5) becomes the group's
     * translation, and a scale of 2.0 set by setRadius stays.
     */
    public void fromPoint3d( Point3d data )
        throws IllegalArgumentException
    {
        if( data == null ){
            throw new IllegalArgumentException("Null reference passed to param val in Point3dSolidView.fromPoint3d()");
        }

        setPointData( data );

        Vector3d newPointPos = new Vector3d(data.x, data.y, data.z);

        TransformGroup pointTransformGroup = getPointTransformGroup();

        Transform3D pointCurrentTransform = new Transform3D();
        // Reading the current transform first keeps its scale; writing a fresh Transform3D would
        // drop the scale set by setRadius.
        pointTransformGroup.getTransform( pointCurrentTransform );
        pointCurrentTransform.setTranslation( newPointPos );
        pointTransformGroup.setTransform( pointCurrentTransform );
    }

    protected Point3d getPointData(){
        return this.pointData;
    }

    public static void main(String[] args){
        test();
    }

    protected void setPointData( Point3d pointData )
        throws IllegalArgumentException
    {
        if( pointData == null ){
            throw new IllegalArgumentException("Null reference passed to param val in Point3dSolidView.setPointData()");
        }

        this.pointData = pointData;
    }

    public static void test() 
    {
        Canvas3D canvas = new Canvas3D(null);
        canvas.setSize(200,200);

        BranchGroup scene = new BranchGroup();

        Point3d testPoint = new Point3d(0.0,5.0,0.0);
        Point3dSolidView testPointView = new Point3dSolidView(testPoint);
        testPointView.fromPoint3d( new Point3d(1.0,3.0,5.0) );

        scene.addChild( testPointView );

        TestFrame3D tframe = new TestFrame3D( canvas, scene );

        tframe.pack();
    }

    public Point3d toPoint3d(){
        return getPointData();
    }

}
