/*
 * Wraps one quad patch stored as six consecutive vertices (two triangles) of a shared
 * TriangleArray, starting at mVIndex, and exposes its geometry in the owning surface's transformed
 * space. Positions, vertices and normals are read from the array and passed through
 * mSurface.getTransform() on each call, so they follow later transform changes. The patch keeps
 * its own radiosity colour, which can be copied onto its vertex colours; emissive and reflective
 * values come from the surface.
 */
package svg;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TriangleArray;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Tuple3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

public class SVGPatch 
{
	private TriangleArray mVertices;
	private int mVIndex;
	private int mPatchID;
	private Point3d mPosition;
	private Color3f mRadiosity;
	private SVGSurface mSurface;
	
	
	/**
	 * Caches the centre in local coordinates as the midpoint of vertices 0 and 2, the opposite
	 * corners of the quad; corners (0,0,0) and (1,0,1) give (0.5,0,0.5). Six vertices starting at
	 * vIndex must exist in the array.
	 */
	public SVGPatch(int vIndex, TriangleArray vertices, int id, SVGSurface s)
	{
		mSurface = s;
		mPatchID = id;
		mVIndex = vIndex;
		mVertices = vertices;
		
		Point3d[] vertexList = new Point3d[6];
		for(int i=0;i<6;i++)
		{
			vertexList[i] = new Point3d();
		}
		vertices.getCoordinates(vIndex, vertexList);
		mPosition = new Point3d((vertexList[0].x+vertexList[2].x)/2, (vertexList[0].y+vertexList[2].y)/2, (vertexList[0].z+vertexList[2].z)/2);
	}
	
	public Point3d getPosition()
	{
		Point3d transformedPosition = new Point3d(mPosition);
		Transform3D matrix = mSurface.getTransform();
		matrix.transform(transformedPosition);
		return transformedPosition;
	}
	
	/**
	 * Returns the length of the cross product of the two edges meeting at vertex 1, which is the
	 * area of the parallelogram they span, measured after the surface transform.
	 */
	public double getArea()
	{
		Point3d[] vertexList = getVertices();
		
	    Vector3d u = new Vector3d( vertexList[0].x - vertexList[1].x,
	            			       vertexList[0].y - vertexList[1].y,
	            			       vertexList[0].z - vertexList[1].z);
	    Vector3d v = new Vector3d( vertexList[2].x - vertexList[1].x,
	 			        		   vertexList[2].y - vertexList[1].y,
	 			        		   vertexList[2].z - vertexList[1].z);
	    
	    Vector3d n = new Vector3d();
	    n.cross(u, v);
	    
	    return n.length();
	}
	
	/**
	 * Uses the stored normal of the first vertex alone and applies the surface transform to it;
	 * Transform3D adds no translation when transforming a vector.
	 */
	public Vector3d getNormal()
	{
		Vector3f normal = new Vector3f();
		mVertices.getNormal(mVIndex, normal);
		mSurface.getTransform().transform(normal);
		
		Vector3d out = new Vector3d(normal.x, normal.y, normal.z);
		return out;
	}
	
	public Point3d[] getVertices()
	{
		Transform3D matrix = mSurface.getTransform();
		
		Point3d[] t = new Point3d[6];
		for(int i=0;i<6;i++)
		{
			t[i] = new Point3d();
			Point3d p = new Point3d();
			mVertices.getCoordinate(i + mVIndex, p);
			matrix.transform(p);
			t[i] = p;
		}
		return t;
	}
	
	public Point3d[] getUntransformedVertices()
	{
		Point3d[] t = new Point3d[6];
		for(int i=0;i<6;i++)
		{
			t[i] = new Point3d();
			mVertices.getCoordinate(i + mVIndex, t[i]);
		}
		return t;
	}
	
	public void setPatchRadiosity(Color3f rad)
	{
		mRadiosity = rad;
	}
	
	/**
	 * Call after setPatchRadiosity; all six vertices get the same colour, which gives flat
	 * shading.
	 */
	public void setVerticesToPatchRadiosity()
	{
		for(int i=0;i<6;i++)
		{
			mVertices.setColor(i + mVIndex, mRadiosity);
		}
	}
	
	public void setVertexColor(int vertexNumber, Color3f color)
	{
		mVertices.setColor(vertexNumber + mVIndex, color);
	}
	
	public Color3f getVertexColor(int vertexNumber)
	{
		Color3f t = new Color3f();
		mVertices.getColor(vertexNumber + mVIndex, t);
		return t;
	}
	
	public int getID()
	{
		return mPatchID;
	}
	
	public Tuple3f getEmmisive()
	{
		return mSurface.getEmmisive();
	}
	
	/**
	 * Emitting patches report zero reflectivity: any nonzero emissive sum, such as (1,0,0), yields
	 * (0,0,0).
	 */
	public Color3f getReflectivity()
	{
		Tuple3f t = getEmmisive();
		if(t.x + t.y + t.z == 0)
		{
			return mSurface.getReflectivity();
		} else
		{
			return new Color3f(0,0,0);
		}
	}
	
	public Color3f getRadiosity()
	{
		return mRadiosity;
	}
	
}
