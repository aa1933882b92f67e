/*
 * Keeps the scene's patches and surfaces and turns a solved radiosity system into vertex colours.
 * The lists are filled first, then initFormFactorArray sizes the matrix from the patch count,
 * setSolutions supplies one solution column per colour channel, and showSolution colours the
 * patches through flat or Gouraud shading. Each show pass also builds patch outlines on its first
 * run and only toggles them afterwards; the outline list is indexed by patch ID, so IDs must run
 * 0..n-1 in the order patches appear in mPatchList.
 */
package svg;

import java.util.LinkedList;
import java.util.ListIterator;

import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

public class SVGPatchManager 
{
	
	//data structures holding all of the relevant data about SVGPatches and SVGSurfaces.
	private LinkedList mPatchList = new LinkedList();
	private LinkedList mSurfaceList = new LinkedList();

	//SVGMatrices measuring the Form Factor Relationships, and the radiosities.
	private SVGMatrix mFormFactors;
	/**
	 * Column vectors with one row per patch ID; only column 0 is read.
	 */
	private SVGMatrix redSolution;
	private SVGMatrix greenSolution;
	private SVGMatrix blueSolution;
	
	private int mShading = 0; //system for determining Shading style.  0-Flat Shading, 1-Gouraud
	
	private SVGSceneManager mSceneManager;
	
	/**
	 * Becomes true once a show pass has built the outlines; later passes only enable or disable
	 * them.
	 */
	private boolean mShownOnce = false;
	
	//Variables for showing patchBorders.
	private LinkedList mPatchHighlightList = new LinkedList();
	private boolean mShowHighlights = true;
	
	//getters and setters
	public LinkedList getPatchList()
	{
		return mPatchList;
	}
	
	public LinkedList getSurfaceList()
	{
		return mSurfaceList;
	}
	
	/**
	 * Only the patch and surface lists are replaced; the form-factor matrix, solutions and
	 * outlines stay as they were.
	 */
	public void resetLists()
	{
		mPatchList = new LinkedList();
		mSurfaceList = new LinkedList();
	}

	/**
	 * Builds an n-by-n matrix for n patches, so it must run after the patch list is complete.
	 */
	public void initFormFactorArray()
	{
		int length = mPatchList.size();
		mFormFactors = new SVGMatrix(length,length);
	}
	
	public SVGMatrix getFormFactors()
	{
		return mFormFactors;
	}
	
	public void setSolutions(SVGMatrix r, SVGMatrix g, SVGMatrix b)
	{
		redSolution = r;
		greenSolution = g;
		blueSolution = b;
	}
	
	public void setSceneManager(SVGSceneManager s)
	{
		mSceneManager = s;
	}
	
	//show the current solution
	public void showSolution()
	{
		if (mShading == 0) {
			showFlatSolution();
		} else {
			showGouraudShadedSolution();
		}
	}
	
	public void setShowHighlights(boolean b)
	{
		mShowHighlights = b;
	}
	
	public void setShading(int s)
	{
		mShading = s;
	}
	
	public int getShading()
	{
		return mShading;
	}
	
	public void setShownOnce(boolean b)
	{
		mShownOnce = b;
	}
	
	//remove all highlights from the screen.
	public void clearHighlights()
	{
		// Empties the local outline list, so setShownOnce(false) is needed before the next show
		// pass; otherwise get(patchID) runs on an empty list.
		mPatchHighlightList.clear();
		mSceneManager.clearHighlights();
	}
	
	//set the patch highlights
	public void showHighlights()
	{
		ListIterator li = mPatchList.listIterator();
		while(li.hasNext())
		{
			SVGPatch temp = (SVGPatch) li.next();
			int patchID = temp.getID();
			if (mShownOnce == false) {
				Point3d[] vertices = temp.getVertices();
				// Vertices 0, 1, 2 and 5 are the quad's four corners in order round the edge; 3
				// and 4 repeat the positions of 0 and 2.
				SVGPatchHighlight highlight = new SVGPatchHighlight(vertices[0], vertices[1], vertices[2], vertices[5]);
				mSceneManager.addPatchHighlight(highlight);
				mPatchHighlightList.add(highlight);
			}
			// Looking up by ID works only because outlines were appended in list order, with IDs
			// matching those positions.
			SVGPatchHighlight h = (SVGPatchHighlight) mPatchHighlightList.get(patchID);
			h.setEnabled(mShowHighlights);
		}
		mShownOnce = true;
	}
	
	//show flat shading
	public void showFlatSolution()
	{
		ListIterator li = mPatchList.listIterator();
		while(li.hasNext())
		{
			SVGPatch temp = (SVGPatch) li.next();
			int patchID = temp.getID();
			temp.getReflectivity();
			Color3f rad = new Color3f( (float)redSolution.getElement(patchID,0), (float)greenSolution.getElement(patchID,0), (float)blueSolution.getElement(patchID, 0));
			// Values above 1, e.g. red 1.4, become 1.0 so the colour stays displayable; negatives
			// are left as they are.
			rad.clampMax(1.0f, rad); //clip to 1
			temp.setPatchRadiosity(rad);
			temp.setVerticesToPatchRadiosity();
			if (mShownOnce == false) {
				Point3d[] vertices = temp.getVertices();
				SVGPatchHighlight highlight = new SVGPatchHighlight(vertices[0], vertices[1], vertices[2], vertices[5]);
				mSceneManager.addPatchHighlight(highlight);
				mPatchHighlightList.add(highlight);
			}
			SVGPatchHighlight h = (SVGPatchHighlight) mPatchHighlightList.get(patchID);
			h.setEnabled(mShowHighlights);
		}
		mShownOnce = true;

	}
	
	//gouraud shading
	public void showGouraudShadedSolution()
	{
		//set the patch radiosities
		ListIterator li = mPatchList.listIterator();
		while(li.hasNext())
		{
			SVGPatch temp = (SVGPatch) li.next();
			int patchID = temp.getID();
			Color3f rad = new Color3f( (float)redSolution.getElement(patchID,0), (float)greenSolution.getElement(patchID,0), (float)blueSolution.getElement(patchID, 0));
			rad.clampMax(1.0f, rad);
			// Only the patch radiosity is stored here; the passes below read these values from
			// neighbouring patches, so every patch must be updated before they run.
			temp.setPatchRadiosity(rad);
			if (mShownOnce == false) {
				Point3d[] vertices = temp.getVertices();
				SVGPatchHighlight highlight = new SVGPatchHighlight(vertices[0], vertices[1], vertices[2], vertices[5]);
				mSceneManager.addPatchHighlight(highlight);
				mPatchHighlightList.add(highlight);
			}
			SVGPatchHighlight h = (SVGPatchHighlight) mPatchHighlightList.get(patchID);
			h.setEnabled(mShowHighlights);
		}
		mShownOnce = true;
		
		
		//set the vertex colors
		li = mSurfaceList.listIterator();
		while(li.hasNext())
		{
			SVGSurface temp = (SVGSurface) li.next();
			int xDiv = temp.getXdiv();
			int zDiv = temp.getZdiv();
			// Patches are laid out row by row: patch (i, j) sits at index i + j*xDiv, e.g. i=2,
			// j=1, xDiv=4 gives 6.
			SVGPatch[] patchArray = temp.getPatchArray();
			
			for(int j=0;j<zDiv;j++)
			{
				for(int i=0;i<xDiv;i++)
				{
					SVGPatch curPatch = patchArray[i+(j*xDiv)];
					// Local coordinates are used because the boundary tests compare against the
					// unit square's edges at exactly -0.5 and 0.5, which the transform would move.
					Point3d[] ptArray = curPatch.getUntransformedVertices();
					
					for(int h=0;h<6;h++)
					{					
						// A vertex strictly inside the square on both axes is shared by four
						// patches, and its patch is not on that side's boundary row or column, so
						// the index shifts below stay inside the grid.
						if (((ptArray[h].x != 0.5)&&(ptArray[h].x != -0.5))&&((ptArray[h].z != 0.5)&&(ptArray[h].z != -0.5)))
						{	//interior vertex: average the four surrounding patches
							SVGPatch[] patchVertex = new SVGPatch[4];
							// Vertices 0 and 3 sit at the low-x low-z corner, 1 at low x high z, 2
							// and 4 at high x high z, and 5 at high x low z; the neighbours are
							// the patches across that corner, e.g. for vertex 0 of patch 6 in a
							// 4-wide grid they are 5, 2 and 1.
							if ((h == 0) || (h == 3)) {
								patchVertex[0] = curPatch;
								patchVertex[1] = patchArray[i+(j*xDiv)-1];
								patchVertex[2] = patchArray[i+((j-1)*xDiv)];
								patchVertex[3] = patchArray[i+((j-1)*xDiv)-1];
							} else if (h == 1) { 
								patchVertex[0] = curPatch;
								patchVertex[1] = patchArray[i+(j*xDiv)-1];
								patchVertex[2] = patchArray[i+((j+1)*xDiv)];
								patchVertex[3] = patchArray[i+((j+1)*xDiv)-1];
							} else if ((h == 2) || (h == 4)) {								
								patchVertex[0] = curPatch;
								patchVertex[1] = patchArray[i+(j*xDiv)+1];
								patchVertex[2] = patchArray[i+((j+1)*xDiv)];
								patchVertex[3] = patchArray[i+((j+1)*xDiv)+1];
							} else if (h == 5) {
								patchVertex[0] = curPatch;
								patchVertex[1] = patchArray[i+(j*xDiv)+1];
								patchVertex[2] = patchArray[i+((j-1)*xDiv)];
								patchVertex[3] = patchArray[i+((j-1)*xDiv)+1];
							}
							// Adds each radiosity divided by four, giving the plain mean; reds
							// 0.8, 0.4, 0.4 and 0.0 give 0.4.
							Color3f avgColor = new Color3f();
							for(int k=0;k<4;k++)
							{
								avgColor.x += patchVertex[k].getRadiosity().x/4 ;
								avgColor.y += patchVertex[k].getRadiosity().y/4 ;
								avgColor.z += patchVertex[k].getRadiosity().z/4 ;
							}
							curPatch.setVertexColor(h, avgColor);	
							
						}
					}
				}
			}
			//find the edges/corners
			for(int j=0;j<zDiv;j++)
			{
				for(int i=0;i<xDiv;i++)
				{
					SVGPatch curPatch = patchArray[i+(j*xDiv)];
					Point3d[] ptArray = curPatch.getUntransformedVertices();
					
					for(int h=0;h<6;h++)
					{	
						// This pass must follow the interior pass because boundary colours are
						// extrapolated from the interior vertex colours it wrote; patchCorner
						// stays null for interior vertices, which the null check then skips.
						Color3f[] patchCorner = new Color3f[3];
						Color3f tempPatchColor;
						/////EDGES//////
						if (((ptArray[h].x == -0.5))&&((ptArray[h].z != 0.5)&&(ptArray[h].z != -0.5)))
						{	//left Side
							// On an edge the two patches are the current one and its neighbour
							// along that edge, and the third value is the current patch's vertex
							// one step inward on the same grid line.
							if ((h == 0) || (h == 3)) {
								patchCorner[0] = curPatch.getRadiosity();
								patchCorner[1] = patchArray[i+((j-1)*xDiv)].getRadiosity();
								patchCorner[2] = curPatch.getVertexColor(5);
							} else if (h == 1) { 
								patchCorner[0] = curPatch.getRadiosity();
								patchCorner[1] = patchArray[i+((j+1)*xDiv)].getRadiosity();
								patchCorner[2] = curPatch.getVertexColor(2);
							}
						} 
						if (((ptArray[h].x == 0.5))&&((ptArray[h].z != 0.5)&&(ptArray[h].z != -0.5)))
						{	//right side	
							if ((h == 2) || (h == 4)) {								
								patchCorner[0] = curPatch.getRadiosity();
								patchCorner[1] = patchArray[i+((j+1)*xDiv)].getRadiosity();
								patchCorner[2] = curPatch.getVertexColor(1);
							} else if (h == 5) {
								patchCorner[0] = curPatch.getRadiosity();
								patchCorner[1] = patchArray[i+((j-1)*xDiv)].getRadiosity();
								patchCorner[2] = curPatch.getVertexColor(0);
							}
						}
						if (((ptArray[h].z == -0.5))&&((ptArray[h].x != 0.5)&&(ptArray[h].x != -0.5)))
						{	//bottom Side
							if ((h == 0) || (h == 3)) {
								patchCorner[0] = curPatch.getRadiosity();
								patchCorner[1] = patchArray[i+(j*xDiv)-1].getRadiosity();
								patchCorner[2] = curPatch.getVertexColor(1);
							} else if (h == 5) { 
								patchCorner[0] = curPatch.getRadiosity();
								patchCorner[1] = patchArray[i+(j*xDiv)+1].getRadiosity();
								patchCorner[2] = curPatch.getVertexColor(2);
							}
						}
						if (((ptArray[h].z == 0.5))&&((ptArray[h].x != 0.5)&&(ptArray[h].x != -0.5)))
						{	//top side	
							if ((h == 2) || (h == 4)) {								
								patchCorner[0] = curPatch.getRadiosity();
								patchCorner[1] = patchArray[i+(j*xDiv)+1].getRadiosity();
								patchCorner[2] = curPatch.getVertexColor(5);
							} else if (h == 1) {
								patchCorner[0] = curPatch.getRadiosity();
								patchCorner[1] = patchArray[i+(j*xDiv)-1].getRadiosity();
								patchCorner[2] = curPatch.getVertexColor(0);
							}
						}
						//////////CORNERS/////////////
						if (((ptArray[h].x == -0.5))&&((ptArray[h].z == -0.5)))
						{	//bottom left corner 					
							// At a corner only one patch touches the vertex, so its radiosity is
							// used twice and the inward value is the diagonally opposite vertex.
							patchCorner[0] = curPatch.getRadiosity();
							patchCorner[1] = curPatch.getRadiosity();
							patchCorner[2] = curPatch.getVertexColor(2);
						} 
						if (((ptArray[h].x == 0.5))&&((ptArray[h].z == -0.5)))
						{ //bottom right corner
							patchCorner[0] = curPatch.getRadiosity();
							patchCorner[1] = curPatch.getRadiosity();
							patchCorner[2] = curPatch.getVertexColor(1);
						}
						if (((ptArray[h].x == -0.5))&&((ptArray[h].z == 0.5)))
						{ //top left corner
							patchCorner[0] = curPatch.getRadiosity();
							patchCorner[1] = curPatch.getRadiosity();
							patchCorner[2] = curPatch.getVertexColor(5);
						}
						if (((ptArray[h].x == 0.5))&&((ptArray[h].z == 0.5)))
						{ //top right corner
							patchCorner[0] = curPatch.getRadiosity();
							patchCorner[1] = curPatch.getRadiosity();
							patchCorner[2] = curPatch.getVertexColor(0);
						}
						
						
						if ((patchCorner[0] != null)&&(patchCorner[1] != null)&&(patchCorner[2] != null))
						{
							tempPatchColor = new Color3f();
							// Linear extrapolation: the two patch radiosities minus the inward
							// vertex colour, e.g. 0.6 + 0.4 - 0.5 = 0.5 on an edge or 0.6 + 0.6 -
							// 0.5 = 0.7 at a corner.
							tempPatchColor.x = patchCorner[0].x + patchCorner[1].x - patchCorner[2].x ;
							tempPatchColor.y = patchCorner[0].y + patchCorner[1].y - patchCorner[2].y ;
							tempPatchColor.z = patchCorner[0].z + patchCorner[1].z - patchCorner[2].z ;
							// Extrapolation can go below zero, so negatives are raised to 0; no
							// upper clamp is applied here, so a result can exceed 1.
							tempPatchColor.clampMin(0.0f);
							curPatch.setVertexColor(h, tempPatchColor);
						}			
					}
				}
			}
		}
	}

}
