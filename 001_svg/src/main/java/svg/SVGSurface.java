package svg;

import java.util.LinkedList;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Group;
import javax.media.j3d.SceneGraphObject;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TriangleArray;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Tuple3f;
import javax.vecmath.Vector3f;

/**
 * Flat unit square in the XZ plane, centred on the origin at y = 0 with normal +Y, split into xdiv
 * * zdiv patches of two triangles each.
 */
public class SVGSurface extends BranchGroup
{
	private double mWidth = 1.0;
	private double mHeight = 1.0;
	private int mXdiv;
	private int mZdiv;

	private Shape3D mGeometry;

	private TransformGroup mTransformGroup;
	private Transform3D mTransform;
	private Appearance mAppearance;

	private Color3f mReflectivity = new Color3f(0.5f, 0.5f, 0.5f);
	private Tuple3f mEmmisive = new Vector3f(0.0f, 0.0f, 0.0f);
	private Vector3f mNormal = new Vector3f(0.0f, 1.0f, 0.0f);

	private LinkedList mPatchList;
	private SVGPatch[] mPatchArray;

	/**
	 * Constructor
	 */
	public SVGSurface(int xdiv, int zdiv, Color3f reflectivity, 
		SVGPatchManager patchManager)
	{
		// The reflectivity and shared patch list are assigned before generateGeometry runs,
		// because it reads both when colouring vertices and registering patches.
		mGeometry = new Shape3D();
		mAppearance = new Appearance();
		mTransform = new Transform3D();

		mReflectivity = reflectivity;
		mPatchList = patchManager.getPatchList();
		mPatchArray = new SVGPatch[xdiv * zdiv];

		patchManager.getSurfaceList().addLast(this);
		mXdiv = xdiv;
		mZdiv = zdiv;

		// Capability bits must be set before the shape goes live, or later geometry access throws.
		mGeometry.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
		mGeometry.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);

		Geometry g = generateGeometry(xdiv, zdiv);

		mGeometry.setGeometry(g);

		mTransformGroup = new TransformGroup();
		mTransformGroup.addChild(mGeometry);

		addChild(mTransformGroup);
	}

	/**
	 * This method will set the material reflectivity.
	 *
	 * @param reflect	The reflectivity
	 */
	public void setReflectivity(Color3f reflect)
	{
		mReflectivity = reflect;
	}

	/**
	 * This method will get the material reflectivity.
	 *
	 * @return The reflectivity
	 */
	public Color3f getReflectivity()
	{
		return mReflectivity;
	}

	/**
	 * This method will set the emmisive component.
	 *
	 * @param emmisive	The emmisive component
	 */
	public void setEmmisive(Tuple3f emmisive)
	{
		mEmmisive = emmisive;
	}

	/**
	 * This method will get the emmisive component.
	 *
	 * @return The emmisive component
	 */
	public Tuple3f getEmmisive()
	{
		return mEmmisive;
	}

	/**
	 * This method will set the transform for this Surface
	 *
	 * @param transform	The new transform
	 */
	public void setTransform(Transform3D transform)
	{
		mTransform = transform;
		mTransformGroup.setTransform(mTransform);
	}

	/**
	 * This method will return the transform for this Surface
	 *
	 * @return transform	The surface transform
	 */
	public Transform3D getTransform()
	{
		return mTransform;
	}

	/**
	 * This method will set the surface appearance
	 *
	 * @param appearance	The new appearance
	 */
	public void setAppearance(Appearance appearance)
	{
		mAppearance = appearance;
		mGeometry.setAppearance(mAppearance);
	}

	/**
	 * This method will return the surface appearance
	 *
	 * @return	The surface appearance
	 */
	public Appearance getAppearance()
	{
		return mAppearance;
	}

	/**
	 * This method will return the number of patches along the x-axis
	 *
	 * @return x-axis patches
	 */
	public int getXdiv()
	{
		return mXdiv;
	}

	/**
	 * This method will return the number of patches along the z-axis
	 *
	 * @return z-axis patches
	 */
	public int getZdiv()
	{
		return mZdiv;
	}

	/**
	 * This method will return the array of patches for the surface
	 *
	 * @return the patch array
	 */
	public SVGPatch[] getPatchArray()
	{
		return mPatchArray;
	}

	/**
	 * This method will generate the geometry.
	 *
	 * @param xdiv		The number of patches along the x-axis
	 * @param zdiv		The number of patches along the z-axis
	 * @return The geometry
	 */
	protected Geometry generateGeometry(int xdiv, int zdiv)
	{
		TriangleArray ta;
		Point3d p0;
		Point3d p1;
		Point3d p2;
		double height = 0.0;

		// Six vertices per patch. For example, 3 * 2 patches use 36 vertices.
		int vertexCount = xdiv * zdiv * 3 * 2;
		ta = new TriangleArray(vertexCount, 
			TriangleArray.COORDINATES | TriangleArray.NORMALS | 
			TriangleArray.COLOR_3);
		// Colours, coordinates and normals stay writable after the geometry goes live, so patch
		// colours can show the solution.
		ta.setCapability(TriangleArray.ALLOW_COLOR_READ);
		ta.setCapability(TriangleArray.ALLOW_COLOR_WRITE);
		ta.setCapability(TriangleArray.ALLOW_COORDINATE_READ);
		ta.setCapability(TriangleArray.ALLOW_COORDINATE_WRITE);
		ta.setCapability(TriangleArray.ALLOW_NORMAL_READ);
		ta.setCapability(TriangleArray.ALLOW_NORMAL_WRITE);


		double zp0, zp1;
		double xp0, xp1;
		int i1, j;
		for (j = 0; j < zdiv; j++)
		{
			// Cell edges span -0.5 to 0.5. For zdiv = 4 and j = 1, the edges are -0.25 and 0.0.
			zp0 = -0.5 + (double)(j) / (double)(zdiv);
			zp1 = -0.5 + (double)(j + 1) / (double)(zdiv);
			for (i1 = 0; i1 < xdiv; i1++)
			{
				xp0 = -0.5 + (double)(i1) / (double)(xdiv);
				xp1 = -0.5 + (double)(i1+1) / (double)(xdiv);

				p0 = new Point3d(xp0, height, zp0);
				p1 = new Point3d(xp0, height, zp1);
				p2 = new Point3d(xp1, height, zp1);
				// A patch's vertices start at 6 * (i1 + j * xdiv). For xdiv = 2, cell (1,1) uses
				// vertices 18 to 23.
				ta.setCoordinate(6 * (i1 + j * xdiv) + 0, p0);
				ta.setCoordinate(6 * (i1 + j * xdiv) + 1, p1);
				ta.setCoordinate(6 * (i1 + j * xdiv) + 2, p2);
				ta.setNormal(6 * (i1 + j * xdiv) + 0, mNormal);
				ta.setNormal(6 * (i1 + j * xdiv) + 1, mNormal);
				ta.setNormal(6 * (i1 + j * xdiv) + 2, mNormal);
				ta.setColor(6 * (i1 + j * xdiv) + 0, mReflectivity);
				ta.setColor(6 * (i1 + j * xdiv) + 1, mReflectivity);
				ta.setColor(6 * (i1 + j * xdiv) + 2, mReflectivity);

				p0 = new Point3d(xp0, height, zp0);
				p1 = new Point3d(xp1, height, zp1);
				p2 = new Point3d(xp1, height, zp0);
				ta.setCoordinate(6 * (i1 + j * xdiv) + 3, p0);
				ta.setCoordinate(6 * (i1 + j * xdiv) + 4, p1);
				ta.setCoordinate(6 * (i1 + j * xdiv) + 5, p2);
				ta.setNormal(6 * (i1 + j * xdiv) + 3, mNormal);
				ta.setNormal(6 * (i1 + j * xdiv) + 4, mNormal);
				ta.setNormal(6 * (i1 + j * xdiv) + 5, mNormal);
				ta.setColor(6 * (i1 + j * xdiv) + 3, mReflectivity);
				ta.setColor(6 * (i1 + j * xdiv) + 4, mReflectivity);
				ta.setColor(6 * (i1 + j * xdiv) + 5, mReflectivity);

				// IDs come from the size of the shared patch list, so they are consecutive across
				// all surfaces and equal each patch's list position, which the shooting animation
				// relies on.
				int id = mPatchList.size();
				SVGPatch patch = new SVGPatch(6 * (i1 + j * xdiv), ta, id, this);
				mPatchList.addLast(patch);
				// Row-major order with x varying fastest.
				mPatchArray[i1 + j * xdiv] = patch;
			}
		}

		return ta;
	}
}
