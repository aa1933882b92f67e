package svg;

import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.ListIterator;

import javax.media.j3d.Transform3D;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class SVGHemicube
{
    // Inner class to represent triangles
    class Triangle
    {
	// triangles have an edge list: mE1, mE2, mE3
	// -- these are used to align for the scan-conversion
	
	private Point3d mV1, mV2, mV3;
	private Edge mE1, mE2, mE3;

	public Triangle(Point3d v1, Point3d v2, Point3d v3)
	{
	    mV1 = v1;
	    mV2 = v2;
	    mV3 = v3;
	    mE1 = new Edge(mV1, mV2);
	    mE2 = new Edge(mV1, mV3);
	    mE3 = new Edge(mV2, mV3);
	}

	public Point3d getVertex(int whichVertex)
	{
	    if (whichVertex == 1)
		return mV1;
	    else if (whichVertex == 2)
		return mV2;

	    return mV3;
	}

	public Edge getEdge(int whichEdge)
	{
	    if (whichEdge == 1)
		return mE1;
	    else if (whichEdge == 2)
		return mE2;

	    return mE3;
	}

	public void print()
	{
	    System.out.println("triangle vertices: ");
	    System.out.println("  " + mV1.toString());
	    System.out.println("  " + mV2.toString());
	    System.out.println("  " + mV3.toString());
	}
    }

    // Inner class to represent an edge
    class Edge
    {
	// line with endpoints mEnd1 and mEnd2
	// need to store b for the y=mx+b line equation
	
	private Point3d mEnd1;
	private Point3d mEnd2;
	private double mB;
	private double mInverseSlope;

	public Edge(Point3d end1, Point3d end2)
	{
	    mEnd1 = end1;
	    mEnd2 = end2;
	    // A vertical edge makes m infinite and a zero-length edge makes it NaN. mB is then not
	    // used, because getXIntercept returns mEnd1.x in both cases.
	    double m = (mEnd2.y - mEnd1.y) / (mEnd2.x - mEnd1.x);
	    mB = mEnd2.y - m * mEnd2.x;
	    
	    // Stored negated, and getXIntercept negates it again, so x = (y - b) * dx / dy. A vertical
	    // edge gives plus or minus zero here.
	    mInverseSlope =
		((mEnd2.x - mEnd1.x) / (mEnd2.y - mEnd1.y)) * -1;
	    
	    // Slopes within EPS of zero also count as horizontal. Infinity makes getXIntercept return
	    // mEnd1.x and makes getSlope return 0.
	    if (m < SVGHemicube.EPS & m > -SVGHemicube.EPS)
	    {
		// special case -- zero slope
		mInverseSlope = Double.POSITIVE_INFINITY;
		double z = 0;
	    }
	}

	public Edge()
	{
	    // default constructor uses default Point3d constructors
	    
	    mEnd1 = new Point3d();
	    mEnd2 = new Point3d();
	    // These are placeholders; scanConvertTriangle replaces all three default edges before
	    // using them.
	    mInverseSlope = 1.0;	
	}

	public float getInverseSlope()
	{
	    return (float) mInverseSlope;
	}

	public float getSlope()
	{
	    // Equals -dy/dx. The shown code only tests whether it is near zero.
	    return (float) (1/mInverseSlope);
	}

	public Point3d getEnd1()
	{
	    return mEnd1;
	}

	public Point3d getEnd2()
	{
	    return mEnd2;
	}

	public double getMinY()
	{
	    // returns the minimum y value of the two edge endpoints

	    if (mEnd1.y < mEnd2.y)
		return mEnd1.y;
	    else
		return mEnd2.y;
	}

	public double getMaxY()
	{
	    // returns the maximum y value of the two edge endpoints

	    if (mEnd1.y > mEnd2.y)
		return mEnd1.y;
	    else
		return mEnd2.y;
	}

	public double getXIntercept(double scanLineY)
	{
	    // returns the x-intercept on the edge for the given y "scanLineY"
	    
	    double x = 0;

	    // special cases: 
	    //  -- vertical edge
	    //  -- NaN (degenerate edge)
	    //  -- Negative Infinity (slope is negative zero)
	    //  -- Positive Infinity (slope is positive zero)
	    
	    if ((mInverseSlope < EPS) & (mInverseSlope > -EPS))
	    {
		x = mEnd1.x;
	    }
	    else if ((Double.isNaN(mInverseSlope) ||
		      (mInverseSlope == Double.NEGATIVE_INFINITY) ||
		      (mInverseSlope == Double.POSITIVE_INFINITY)))
	    {
		x = mEnd1.x;
	    }
	    else
	    {
		x = (scanLineY - mB) * -mInverseSlope;
	    }

	    // numerical precision can cause the x-intercept to go
	    // out of range -- so clip it
	    
	    if (x < -1.0)
	    {
		x = -1.0;
	    }
	    else if (x > 1.0)
	    {
		x = 1.0;
	    }
	    
	    return x;
	}
    }

    // inner class used to represent clip planes
    // 6 special-case clip planes are used for view-frustum clipping:
    //  -- left   (x = -1)
    //  -- right  (x = 1)
    //  -- top    (y = 1)
    //  -- bottom (y = -1)
    //  -- near   (z = 0)
    //  -- far    (z = 1)
    // it's easy to avoid a full 3D Sutherland-Hodgeman polygon clipping
    // algorithm for the view frustum exploiting this constrained choice of plane

    class ClipPlane
    {
	private double A;
	private double B;
	private double C;
	private double D;

	public ClipPlane(double A, double B, double C, double D)
	{
	    this.A = A;
	    this.B = B;
	    this.C = C;
	    this.D = D;
	}

	public Point3d Intersect(Point3d p1, Point3d p2)
	{
	    // intersect edge p1p2 with clip plane
	    
	    double x1 = p1.x;
	    double x2 = p2.x - p1.x;
	    double y1 = p1.y;
	    double y2 = p2.y - p1.y;
	    double z1 = p1.z;
	    double z2 = p2.z - p1.z;
	    double constantN = this.A * x1 + this.B * y1 + this.C * z1;
	    double constantD = this.A * x2 + this.B * y2 + this.C * z2;
	    // The plane is A x + B y + C z = D; for example, the left plane is x = -1. Clipping only
	    // calls this when p1 and p2 fall on different sides, so constantD is nonzero.
	    double t = (this.D - constantN) / constantD;
	    return new Point3d(x1 + x2 * t, y1 + y2 * t, z1 + z2 * t);
	}

	public boolean Inside(Point3d p)
	{
	    // tests to see if point "p" is on the interior side of the plane
	    // made easy by exploiting the special case where this clip plane
	    // is a view frustum clip plane (x = +/-1, y = +/-1, z = 0)

	    if (this.C == 1 && this.D == 0 && p.z > 0)
	    {
		// plane is the near plane z = 0
		// test is whether point is in front
		return true;
	    }
	    else if (this.C == 1 && this.D == 1 && p.z <= 1)
	    {
		// plane is the far plane z = 1
		// test is whether point is behind
		return true;
	    }
	    else if (this.A == 1 && this.D == -1 && p.x >= -1)
	    {
		// plane is left plane x = -1
		// test is whether points having larger x values are inside
		return true;
	    }
	    else if (this.A == 1 && this.D == 1 && p.x <= 1)
	    {
		// plane is right plane x = 1
		// test is whether points having smaller x values are inside
		return true;
	    }
	    else if (this.B == 1 && this.D == -1 && p.y >= -1)
	    {
		// plane is bottom plane y = -1
		// test is whether points having larger y values are inside
		return true;
	    }
	    else if (this.B == 1 && this.D == 1 && p.y <= 1)
	    {
		// plane is top plane y = 1
		// test is whether points having smaller y values are inside
		return true;
	    }
	    else
	    {
		// point is outside the clip plane
		return false; 
	    }
	}
    }

    // constants for hemicube
    
    protected static final int TOP_SIDE = 0;
    protected static final int FRONT_SIDE = 1;
    protected static final int BACK_SIDE = 2;
    protected static final int LEFT_SIDE = 3;
    protected static final int RIGHT_SIDE = 4;
    protected static final int SIDE_SIDE = 1;
    protected static final double EPS = .000001;
	
    private int mRes;		// resolution for hemicube faces
    private double mDeltaFF[][][];	// arrays with delta form factors
    private double mZValues[][][];	// arrays with z depth values
    private int mIDValues[][][];	// arrays with patch IDs
    private Transform3D mBaseTopCameraTransform;	// default camera
    private Transform3D mBaseSideCameraTransform;	// default camera
    private SVGPatchManager mPatchManager;

    public SVGHemicube(SVGPatchManager patchManager)
    {
	mPatchManager = patchManager;
	
	mRes = 100;

	mBaseTopCameraTransform = new Transform3D();
	mBaseSideCameraTransform = new Transform3D();
	setBaseCameraTransform(TOP_SIDE);
	// Any side other than TOP_SIDE fills the one transform shared by all four side faces.
	setBaseCameraTransform(LEFT_SIDE);

	// 5 sides, for top face, and 4 side faces
	// arrays are zeroed when constructed by new
	
	mZValues = new double[5][mRes][mRes];
	mIDValues = new int[5][mRes][mRes];

	resetHemicubeValues();
	
	// Layer TOP_SIDE holds the top-face weights, and layer SIDE_SIDE holds the weights shared by
	// all four side faces.
	mDeltaFF = new double[2][mRes][mRes];
	calcDeltaFormFactors();
    }

    private void resetHemicubeValues()
    {
	// resets all hemicube values to default values

	for (int y = 0; y < mRes; y++)
	{
	    for (int x = 0; x < mRes; x++)
	    {
		// top face
		
		mZValues[TOP_SIDE][y][x] = Double.MAX_VALUE;
		// -1 marks an empty cell, and the form-factor update skips it.
		mIDValues[TOP_SIDE][y][x] = -1;

		// side faces - use only lower half

		if (y >= mRes/2)
		{
		    // SIDE_SIDE equals FRONT_SIDE, so this covers all four side faces.
		    for (int i = SIDE_SIDE; i <= RIGHT_SIDE; i++)
		    {
			mZValues[i][y][x] = Double.MAX_VALUE;
			mIDValues[i][y][x] = -1;
		    }
		}
	    }
	}
    }
    
    
    private void calcDeltaFormFactors()
    {
	// calculates mDeltaFF array

	double delta = 2.0/mRes;		// 1 is max and min coords
	double halfDelta = delta/2.0;

	// This is the area of one cell, (2/mRes)^2. With mRes = 100 it is 0.0004, so the centre cell
	// at x = z = 0.01 gets 0.0004 / (pi * 1.0002^2), about 1.27e-4.
	double halfTopDelta = 4.0/(mRes*mRes);
	double x = halfDelta - 1.0;
	for (int yi = 0; yi < mRes; yi++)
	{
	    double z = halfDelta - 1.0;
	    for (int xi = 0; xi < mRes; xi++)
	    {
		// top face
		
		mDeltaFF[TOP_SIDE][yi][xi] =
		    halfTopDelta / (Math.PI * (x*x + z*z + 1.0) * (x*x + z*z + 1.0));
		z = z + delta;
	    }
	    x = x + delta;
	}

	// side face deltas
	
	halfDelta = 2.0/mRes;
	
	// Height above the patch plane starts at the first cell centre, 1/mRes, for row mRes/2 and
	// rises by 2/mRes per row, so row 99 has y = 0.99 when mRes = 100.
	double y = halfDelta/2.0;
	for (int yi = mRes/2; yi < mRes; yi++)
	{
	    x = delta/2.0 - 1.0;
	    for (int xi = 0; xi < mRes; xi++)
	    {
		// side faces
		
		mDeltaFF[SIDE_SIDE][yi][xi] =
		    halfTopDelta * y /
		    (Math.PI * (x*x + y*y + 1.0) * (x*x + y*y + 1.0));
		x = x + delta;
	    }
	    y = y + halfDelta;
	}
    }

    private void setBaseCameraTransform(int whichSide)
    {
	// sets the base transform matrix
	// for image projection

	double Xs30 = Math.PI/2.0;
	double Xs40 = Math.PI/2.0;
	double z = .01;
	double Zs30 = 1;
	
	Transform3D scaleMatrix = new Transform3D();
	Matrix4d scaleM = new Matrix4d();
	// A 90-degree field of view gives cot(45 degrees), about 1, on x and y, so each face spans x/z
	// and y/z in [-1, 1].
	scaleM.m00 = Math.cos(Xs40/2.0)/Math.sin(Xs40/2.0);
	scaleM.m11 = Math.cos(Xs30/2.0)/Math.sin(Xs30/2.0);
	scaleM.m22 = 1.0;
	scaleM.m33 = 1.0;
	scaleMatrix.set(scaleM);

	Transform3D zScaleMatrix = new Transform3D();
	zScaleMatrix.setScale(new Vector3d(1/Zs30, 1/Zs30, 1/Zs30));
	z = z/Zs30;

	Transform3D M = new Transform3D();
	Matrix4d Mm = new Matrix4d();
	// With z = 0.01, m22 = -1.0101 and m23 = -0.0101, so a camera-space point at z = -0.01 maps to
	// 0 and one at z = -1 maps to 1. Row 3 sets w to -z.
	Mm.m22 = 1.0 / (z - 1.0);
	Mm.m23 = z / (z - 1.0);
	Mm.m32 = -1.0;
	Mm.m33 = 0.0;
	Mm.m11 = 1.0;
	Mm.m00 = 1.0;
	M.set(Mm);

	if (whichSide == TOP_SIDE)
	{
	    mBaseTopCameraTransform.mul(M, zScaleMatrix);
	    mBaseTopCameraTransform.mul(scaleMatrix);
	}
	else
	{
	    mBaseSideCameraTransform.mul(M, zScaleMatrix);
	    mBaseSideCameraTransform.mul(scaleMatrix);
	}
    }

    private Transform3D alignViewDirection(int whichSide,
					   Point3d patchPoint,
					   Vector3d patchNormal)
    {
	// this function returns a transformation matrix
	// to be used for calculating form factors
	// -- dependent on hemicube side
	
	Transform3D alignmentTransform = new Transform3D();
	
	switch (whichSide)
	{
	case TOP_SIDE:
	{
	    // the top face

	    // construct the translation term
	    
	    Vector3d ZV = new Vector3d(patchNormal);
	    ZV.normalize();
	    Transform3D translateT = new Transform3D();
	    translateT.setTranslation(new Vector3d(-patchPoint.x,
						   -patchPoint.y,
						   -patchPoint.z));
	    // YV is a perturbed copy of ZV, used to build XV by a cross product
	    Vector3d YV = new Vector3d(ZV.x + 0.1, ZV.y, ZV.z);
	    if (ZV.y == 0.0 && ZV.z == 0.0)
		YV = new Vector3d(ZV.x, ZV.y + 0.1, ZV.z);
	    YV.normalize();
	    Vector3d XV = new Vector3d();
	    XV.cross(ZV, YV);
	    XV.normalize();
	    
	    // alignment transform is product of rotation and translation
	    // matrices
	    Transform3D RT = calcNuvn(ZV, XV);
	    alignmentTransform.mul(RT, translateT);
	    alignmentTransform.mul(mBaseTopCameraTransform,
				   alignmentTransform);

	    break;
	}
	    
	case FRONT_SIDE:
	{
	    // front face

	    // construct the translation term
	    Vector3d ZV = new Vector3d(patchNormal);
	    ZV.normalize();
	    Transform3D translateT = new Transform3D();
	    translateT.setTranslation(new Vector3d(-patchPoint.x,
						   -patchPoint.y,
						   -patchPoint.z));
	    // YV is a perturbed copy of ZV, used to build XV by a cross product
	    Vector3d YV = new Vector3d(ZV.x - 0.1, ZV.y, ZV.z);
	    if ((ZV.y == 0.0) && (ZV.z == 0.0))
	    {
		YV = new Vector3d(ZV.x, ZV.y + 0.1, ZV.z);
	    }
	    YV.normalize();
	    Vector3d XV = new Vector3d();
	    XV.cross(ZV, YV);
	    XV.normalize();
		
	    // alignment transform is product of rotation and translation
	    // matrices
	    Transform3D RT = calcNuvn(XV, ZV);
	    alignmentTransform.mul(RT, translateT);
	    alignmentTransform.mul(mBaseSideCameraTransform,
				   alignmentTransform);
			       
	    break;
	}
	    
	case BACK_SIDE:
	{
	    // back face

	    // construct the translation term
	    Vector3d ZV = new Vector3d(patchNormal);
	    ZV.normalize();
	    Transform3D translateT = new Transform3D();
	    translateT.setTranslation(new Vector3d(-patchPoint.x,
						   -patchPoint.y,
						   -patchPoint.z));
	    // YV is a perturbed copy of ZV, used to build XV by a cross product
	    Vector3d YV = new Vector3d(ZV.x - 0.1, ZV.y, ZV.z);
	    if ((ZV.y == 0.0) && (ZV.z == 0.0))
	    {
		YV = new Vector3d(ZV.x, ZV.y + 0.1, ZV.z);
	    }
	    YV.normalize();
	    Vector3d XV = new Vector3d();
	    XV.cross(YV, ZV);
	    XV.normalize();
		
	    // alignment transform is product of rotation and translation
	    // matrices
	    Transform3D RT = calcNuvn(XV, ZV);
	    alignmentTransform.mul(RT, translateT);
	    alignmentTransform.mul(mBaseSideCameraTransform,
				   alignmentTransform);
			       
	    break;
	}
	    
	case LEFT_SIDE:
	{
	    // left face

	    // construct the translation term
	    Vector3d ZV = new Vector3d(patchNormal);
	    ZV.normalize();
	    Transform3D translateT = new Transform3D();
	    translateT.setTranslation(new Vector3d(-patchPoint.x,
						   -patchPoint.y,
						   -patchPoint.z));
	    // YV is a perturbed copy of ZV, used to build XV by a cross product
	    Vector3d YV = new Vector3d(ZV.x, ZV.y, ZV.z + 0.1);
	    if ((ZV.y == 0.0) && (ZV.x == 0.0))
	    {
		YV = new Vector3d(ZV.x, ZV.y + 0.1, ZV.z);
	    }
	    YV.normalize();
	    Vector3d XV = new Vector3d();
	    XV.cross(YV, ZV);
	    XV.normalize();
		
	    // alignment transform is product of rotation and translation
	    // matrices
	    Transform3D RT = calcNuvn(XV, ZV);
	    alignmentTransform.mul(RT, translateT);
	    alignmentTransform.mul(mBaseSideCameraTransform,
				   alignmentTransform);
			       
	    break;
	}
    
	case RIGHT_SIDE:
	{
	    // right face

	    // construct the translation term
	    Vector3d ZV = new Vector3d(patchNormal);
	    ZV.normalize();
	    Transform3D translateT = new Transform3D();
	    translateT.setTranslation(new Vector3d(-patchPoint.x,
						   -patchPoint.y,
						   -patchPoint.z));
	    // YV is a perturbed copy of ZV, used to build XV by a cross product
	    Vector3d YV = new Vector3d(ZV.x, ZV.y, ZV.z + 0.1);
	    if ((ZV.y == 0.0) && (ZV.x == 0.0))
	    {
		YV = new Vector3d(ZV.x, ZV.y + 0.1, ZV.z);
	    }
	    YV.normalize();
	    Vector3d XV = new Vector3d();
	    XV.cross(ZV, YV);
	    XV.normalize();
		
	    // alignment transform is product of rotation and translation
	    // matrices
	    Transform3D RT = calcNuvn(XV, ZV);
	    alignmentTransform.mul(RT, translateT);
	    alignmentTransform.mul(mBaseSideCameraTransform,
				   alignmentTransform);
	    
	    break;
	}
	}
	
	return alignmentTransform;
    }

    /**
     * XV must be unit length and YV must not be parallel to it, or BV has zero length and the
     * scale gives NaN. The rows map XV to -z, YV's part perpendicular to XV to +y, and their cross
     * product to +x.
     */
    private Transform3D calcNuvn(Vector3d XV,
				 Vector3d YV)
    {
	// XV and YV are the input vectors of interest
	// calculate ABV, AU, and AV as an orthonormal basis

	Vector3d ABV = new Vector3d(-XV.x, -XV.y, -XV.z);
	Vector3d AV = new Vector3d();
	Vector3d BV = new Vector3d(YV);
	Vector3d temp = new Vector3d(XV);
	// This removes the XV component from YV.
	temp.scale(BV.dot(temp));
	BV.sub(temp);
	BV.scale(1.0/BV.length());
		
	Vector3d AU = BV;
	AV.cross(AU, ABV);
	AV.scale(1.0/AV.length());
		
	// create Transform3D

	Transform3D RT = new Transform3D();
	Matrix4d RM = new Matrix4d();
	RM.setRow(0, AV.x, AV.y, AV.z, 0.0);
	RM.setRow(1, AU.x, AU.y, AU.z, 0.0);
	RM.setRow(2, ABV.x, ABV.y, ABV.z, 0.0);
	RM.setRow(3, 0.0, 0.0, 0.0, 1.0);
	    
	RT.set(RM);

	return RT;
    }

    /**
     * Adds into row targetID of the form-factor matrix, so that row must start at zero, as
     * calcAllFormFactors arranges through initFormFactorArray. A patch whose ID equals the
     * target's is skipped.
     */
    public void calcOneRowOfFormFactors(SVGPatch targetPatch)
    {
	LinkedList patches = mPatchManager.getPatchList();
	SVGMatrix ffMatrix = mPatchManager.getFormFactors();
	int targetID = targetPatch.getID();
	
	Point3d p = new Point3d(targetPatch.getPosition());
	Vector3d n = new Vector3d(targetPatch.getNormal());
	n.normalize();
	
	// One reset covers all five faces, since each face writes only its own layer.
	resetHemicubeValues();
	
	for (int i = TOP_SIDE; i <= RIGHT_SIDE; i++)
	{
	    Transform3D tempT = alignViewDirection(i, p, n);
	    
	    ListIterator li = patches.listIterator(0);
	    while (li.hasNext())
	    {
		SVGPatch sourcePatch = (SVGPatch)li.next();
		int sourceID = sourcePatch.getID();
		if (sourceID != targetID)
		{
		    // calculate ff for this patch
	    
		    Point3d[] vertices = sourcePatch.getVertices();
		    
		    // transform the vertices to camera space
		    
		    for (int k = 0; k < 6; k++)
		    {
			tempT.transform(vertices[k]);

			// careful now -- vertices get really close to zero or one
			// due to limited precision
			
			//  -- first check distance to zero or one
			//  -- then round off if close enough
			
			if (SVGHemicube.this.isApproxEqual(vertices[k].z, 1.0))
			    vertices[k].z = 1.0;
			if (SVGHemicube.this.isApproxEqual(vertices[k].z, 0.0))
			    vertices[k].z = 0.0;
			
		    }
		    
		    // clip the triangles to the view frustum in camera space
		    // avoid clipping to screen clipping planes
		    
		    LinkedList unclippedFaces = new LinkedList();
		    // Each patch supplies six vertices, read as triangles 0-2 and 3-5.
		    unclippedFaces.addLast(new Triangle(vertices[0],
							vertices[1],
							vertices[2]));
		    unclippedFaces.addLast(new Triangle(vertices[3],
							vertices[4],
							vertices[5]));
		    // Only the near plane is used at this point, so the divide below never sees z < 0.
		    // Points clipped onto z = 0 are caught by the .001 guard.
		    LinkedList faces = clipTriangles(unclippedFaces,
						     false);
	    
		    // perform the perspective divide
		    
		    IdentityHashMap divided = new IdentityHashMap();
		    ListIterator ltmp = faces.listIterator();
		    while (ltmp.hasNext())
		    {
			Triangle t = (Triangle)ltmp.next();

			for (int k = 1; k < 4; k++)
			{
			    Point3d pp = t.getVertex(k);
			    if (divided.put(pp, pp) != null)
				continue;
			    if (SVGHemicube.this.isApproxEqual(pp.z, 0.0))
				pp.z = .001;
			    pp.x = (pp.x/pp.z);
			    pp.y = (pp.y/pp.z);
			    // Fan triangles share Point3d objects, so a vertex can be visited more than once.
			    // The divided map skips repeat visits, and z keeps the depth for the depth test.

			    // careful now -- x and y can get really
			    // close to +/-1 -- because of limited precision
			    
			    //  -- first check distance to +/-1
			    //  -- then round off if close enough
			    
			    if (SVGHemicube.this.isApproxEqual(pp.x, 1.0))
				pp.x = 1.0;
			    if (SVGHemicube.this.isApproxEqual(pp.x, -1.0))
				pp.x = -1.0;
			    if (SVGHemicube.this.isApproxEqual(pp.y, 1.0))
				pp.y = 1.0;
			    if (SVGHemicube.this.isApproxEqual(pp.y, -1.0))
				pp.y = -1.0;
    			}
		    }
		
		    
		    // clip the triangles to the view frustum and
		    // scan convert them on the proper hemicube face
	    
		    LinkedList triangles = clipTriangles(faces, true);
		    ltmp = triangles.listIterator();
		
		    while (ltmp.hasNext())
		    {
			scanConvertTriangle((Triangle)ltmp.next(), i, sourceID);
		    }
		}
	    }
	    
	    // Each covered cell adds its delta form factor to the entry for the ID it holds. Cells
	    // still at -1 saw no patch.
	    switch(i)
	    {
	    case TOP_SIDE:
		// update delta form factors in upper and lower half of TOP_SIDE
		for (int yi = 0; yi < mRes; yi++)
		{
		    for (int xi = 0; xi < mRes; xi++)
		    {
			if (mIDValues[TOP_SIDE][yi][xi] != -1)
			{
			    double ff = ffMatrix.getElement(targetID, mIDValues[TOP_SIDE][yi][xi]);
			    ff = ff + mDeltaFF[TOP_SIDE][yi][xi];
			    ffMatrix.setElement(targetID, mIDValues[TOP_SIDE][yi][xi], ff);
			}
		    }
		}
		break;
	    case LEFT_SIDE:
	    case RIGHT_SIDE:
	    case BACK_SIDE:
	    case FRONT_SIDE:
		// update delta form factors in only lower half of SIDE faces
		for (int yi = mRes/2; yi < mRes; yi++)
		{
		    for (int xi = 0; xi < mRes; xi++)
		    {
			if (mIDValues[i][yi][xi] != -1)
			{
			    double ff = ffMatrix.getElement(targetID, mIDValues[i][yi][xi]);
			    ff = ff + mDeltaFF[SIDE_SIDE][yi][xi];
			    ffMatrix.setElement(targetID, mIDValues[i][yi][xi], ff);
			}
		    }
		}
		break;
	    }
	}
    }

    public void calcAllFormFactors()
    {
	// iterates over the entire set of patches

	// for each, calculates the form factors from the current iterator
	// patch to all the others
	
	LinkedList patches = mPatchManager.getPatchList();
	mPatchManager.initFormFactorArray();
	
	ListIterator li = patches.listIterator(0);
	while (li.hasNext())
	{
	    SVGPatch S = (SVGPatch)li.next();
	    calcOneRowOfFormFactors(S);
	}
    }

    private void scanConvertTriangle(Triangle t, int side, int ID)
    {
	// primary polygon scan conversion routine for hemicube face

	// identify the lowest vertex and the edge opposite it -- mEU
	// the two edges leaving the lowest vertex are mEL and mER
	
	Edge mEL = new Edge();
	Edge mER = new Edge();
	Edge mEU = new Edge();

	// Both start values lie outside [-1, 1], the range clipping leaves, so the first vertex always
	// sets minY and maxY.
	double maxY = -5.0;
	double minY = 5.0;

	int yMinStartIndex = 1;
	
	for (int j = 1; j < 4; j++)
	{
	    if (t.getVertex(j).y < minY)
	    {
		yMinStartIndex = j;
		minY = t.getVertex(j).y;
	    }
	    if (t.getVertex(j).y > maxY)
	    {
		maxY = t.getVertex(j).y;
	    }
	}

	// Edge k never touches vertex 4 - k (mE1 = V1V2, mE2 = V1V3, mE3 = V2V3), so mEU is always the
	// edge opposite the lowest vertex. mEL and mER are not ordered in x; the span code below
	// compares their intercepts.
	if (yMinStartIndex == 1)
	{
	    mEL = t.getEdge(1);
	    mER = t.getEdge(2);
	    mEU = t.getEdge(3);
	}
	else if (yMinStartIndex == 2)
	{
	    mEL = t.getEdge(1);
	    mER = t.getEdge(3);
	    mEU = t.getEdge(2);
	}
	else if (yMinStartIndex == 3)
	{
	    mEL = t.getEdge(2);
	    mER = t.getEdge(3);
	    mEU = t.getEdge(1);	
	}

	// plane of the triangle in screen space, used to interpolate depth
	Point3d v1 = t.getVertex(1);
	Vector3d e1 = new Vector3d();
	Vector3d e2 = new Vector3d();
	e1.sub(t.getVertex(2), v1);
	e2.sub(t.getVertex(3), v1);
	Vector3d pn = new Vector3d();
	pn.cross(e1, e2);

	int ri = convertToInt(maxY);
	int li = convertToInt(minY);
	int ui = convertToInt(mEU.getMinY());
	
	for (int j = li; j <= ri; j++)
	{
	    // Rows are filled bottom-up from the lowest vertex. At the row holding the lower end of
	    // mEU, whichever side edge tops out on that row is swapped for mEU. A horizontal mEU spans
	    // no rows (its getSlope is 1/infinity = 0), so it is skipped.
	    if (j == ui && !SVGHemicube.this.isApproxEqual(mEU.getSlope(), 0.0))
	    {
		// the scan line reaches the lower end of mEU --
		// it replaces the edge whose upper end lies on this row
		
		int lei = convertToInt((mEL.getMaxY()));
		int rei = convertToInt((mER.getMaxY()));
		if (ui == lei)
		{
		    mEL = mEU;
		}
		else if (ui == rei)
		{
		    mER = mEU;
		}
	    }
		    
	    double yValue = 0.0;
	    double xVal1 = 0.0;
	    double xVal2 = 0.0;
	    int startX = 0;
	    int endX = 0;
	    
	    yValue = convertToDouble(j);
	    
	    // side faces only use their lower half
	    if ((side != TOP_SIDE && yValue >= 0) || side == TOP_SIDE)
	    {
		xVal1 = mEL.getXIntercept(yValue);
		xVal2 = mER.getXIntercept(yValue);
	
		// determine start and end x indices
	    
		if (xVal1 < xVal2)
		{
		    if (isInt(xVal1))
			startX = convertToInt(xVal1);
		    else
			startX = convertToInt(xVal1) + 1;
		    
		    if (isInt(xVal2))
			endX = convertToInt(xVal2) - 1;
		    else
			endX = convertToInt(xVal2);
		}
		else
		{
		    if (isInt(xVal2))
			startX = convertToInt(xVal2);
		    else
			startX = convertToInt(xVal2) + 1;
		
		    if (isInt(xVal1))
			endX = convertToInt(xVal1) - 1;
		    else
			endX = convertToInt(xVal1);
		}
		
		if (endX > mRes - 1) endX = mRes - 1;
		
		for (int k = startX; k <= endX; k++)
		{
		    double depth = (v1.z + t.getVertex(2).z + t.getVertex(3).z) / 3.0;
		    if (Math.abs(pn.z) > EPS)
			depth = v1.z - (pn.x * (convertToDouble(k) - v1.x) + pn.y * (yValue - v1.y)) / pn.z;
		    if (depth < mZValues[side][j][k])
		    {
			mZValues[side][j][k] = depth;
			mIDValues[side][j][k] = ID;
		    }
		}
	    }
	}
    }

    private boolean isApproxEqual(double x, double y)
    {
	if (x < y + EPS && x > y - EPS)
	    return true;
	return false;
    }
    
    private boolean isInt(double x)
    {
	// true if x lies on a cell centre of the hemicube grid
	double test = (x + 1.0)*(double)mRes/2.0;
	// With mRes = 100, x = 0.01 gives test = 50.5, a centre. x = -0.5 gives 25.0, a cell boundary,
	// which is not a centre.
	if (Math.abs((int)test + .5 - test) < EPS)
	    return true;
	return false;
    }

    private int convertToInt(double input)
    {
	// converts a double coordinate in the range -1 to 1 to
	// an integer value within the array dimensions

	int val = (int)(((input + 1)*mRes)/2.0 - EPS);
	
	return val;
    }
	    
    private double convertToDouble(int input)
    {
	// converts an int array index to a double
	// scaled to -1 and 1

	double val = (2.0*input - mRes + 1.0)/(double)mRes;
	
	return val;
    }

    LinkedList clipTriangles(LinkedList T, boolean toViewFrustum)
    {
	// clips a set of triangles to the view frustum
	// using a Sutherland-Hodgeman 3D polygon clipping algorithm

	// optionally clips onto the side planes as well, or just the near plane

	LinkedList clippedTriangles = new LinkedList();
	
	ListIterator vi = T.listIterator();
	while (vi.hasNext())
	{
	    Triangle t = (Triangle)vi.next();
	    LinkedList input = new LinkedList();

	    input.addLast(t.getVertex(1));
	    input.addLast(t.getVertex(2));
	    input.addLast(t.getVertex(3));

	    ClipPlane nearZ = new ClipPlane(0.0, 0.0, 1.0, 0.0);
	    LinkedList output = SutherlandHodgemanPolygonClip(input, nearZ);

	    if (toViewFrustum)
	    {
		ClipPlane left = new ClipPlane(1.0, 0.0, 0.0, -1.0);
		ClipPlane right = new ClipPlane(1.0, 0.0, 0.0, 1.0);
		ClipPlane bottom = new ClipPlane(0.0, 1.0, 0.0, -1.0);
		ClipPlane top = new ClipPlane(0.0, 1.0, 0.0, 1.0);

		output =  SutherlandHodgemanPolygonClip(output, left);
		output =  SutherlandHodgemanPolygonClip(output, right);
		output =  SutherlandHodgemanPolygonClip(output, top);
		output =  SutherlandHodgemanPolygonClip(output, bottom);
	    }

	    // triangulate the clipped polygon as a fan

	    ListIterator li = output.listIterator();
	    // Fewer than three points means the triangle was clipped away. n points fan into n - 2
	    // triangles that all share V1, so a triangle cut once becomes a quad and yields two.
	    if (output.size() > 2)
	    {
		Point3d V1 = (Point3d)li.next();
		Point3d V2 = (Point3d)li.next();
		while (li.hasNext())
		{
		    Point3d V3 = (Point3d)li.next();
		    clippedTriangles.addLast(new Triangle(V1, V2, V3));
		    V2 = V3;
		}
	    }
	}

	return clippedTriangles;
    }

    LinkedList SutherlandHodgemanPolygonClip(LinkedList input, ClipPlane clipPlane)
    {
	// performs polygon clipping using the Sutherland-Hodgeman algorithm
	// in three dimensions
	
	// uses ClipPlane class to represent each plane of the view frustum

	LinkedList output = new LinkedList();
	
	// input is a list -- accessed by iterator "li"
	
	if (input.size() > 0)
	{
	    // S starts at the last vertex, so the first step handles the closing edge from last to
	    // first. Kept vertices are the same Point3d objects as in input; only crossing points are
	    // new. Empty input gives empty output.
	    Point3d S = (Point3d)input.getLast();
	    Point3d P;

	    ListIterator li = input.listIterator();
	    while (li.hasNext())
	    {
		P = (Point3d)li.next();
		if (clipPlane.Inside(P))
		{
		    if (clipPlane.Inside(S))
		    {
			output.addLast(P);
		    }
		    else
		    {
			output.addLast(clipPlane.Intersect(S, P));
			output.addLast(P);
		    }
		}
		else if (clipPlane.Inside(S))
		{
		    output.addLast(clipPlane.Intersect(S, P));
		}
		S = P;
	    }
	}

	return output;
    }
}
