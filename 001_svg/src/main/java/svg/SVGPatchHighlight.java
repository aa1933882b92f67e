/*
 * Draws a grey outline around a patch as a scene-graph branch that can be shown or hidden. The
 * four corner points become four line segments, and a Switch chooses between the outline and an
 * empty group, so hiding the outline never removes nodes from the graph.
 */
package svg;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.LineArray;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Switch;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

class SVGPatchHighlight extends BranchGroup
{
	private Shape3D mGeometry;
	private Switch mSwitch;
	private BranchGroup mInActive;
	
	//constructor
	public SVGPatchHighlight(Point3d p1, Point3d p2, Point3d p3, Point3d p4)
	{
		mGeometry = new Shape3D();
		
		// Eight endpoints taken in pairs form the closed loop p1-p2, p2-p3, p3-p4, p4-p1; the
		// points must come in order round the quad or the segments cross.
		LineArray geomLarray = new LineArray(8, LineArray.COORDINATES);
		geomLarray.setCoordinate(0, p1);
		geomLarray.setCoordinate(1, p2);
		geomLarray.setCoordinate(2, p2);
		geomLarray.setCoordinate(3, p3);
		geomLarray.setCoordinate(4, p3);
		geomLarray.setCoordinate(5, p4);
		geomLarray.setCoordinate(6, p4);
		geomLarray.setCoordinate(7, p1);
		mGeometry.setGeometry(geomLarray);
		
		Appearance patchAppearance = new Appearance();
		LineAttributes la = new LineAttributes();
		la.setLineWidth(1);
		PolygonAttributes pa = new PolygonAttributes();
	    ColoringAttributes ca = new ColoringAttributes();
	    ca.setColor(new Color3f(.25f,.25f,.25f));
		
	    patchAppearance.setLineAttributes(la);
	    patchAppearance.setPolygonAttributes(pa);
	    patchAppearance.setColoringAttributes(ca);
	    
	    mGeometry.setAppearance(patchAppearance);
	    
	    
	    mSwitch = new Switch();
		// Switch writes must be allowed so setEnabled can change the visible child after the
		// branch is live.
		mSwitch.setCapability(Switch.ALLOW_SWITCH_WRITE);
		   
		mInActive = new BranchGroup();
		   
		this.addChild(mSwitch);
		mSwitch.addChild(mGeometry);
		mSwitch.addChild(mInActive);
		
		// child 1 is the empty group, so the outline starts hidden
		mSwitch.setWhichChild(1);
	}
	
	public void setEnabled(boolean b)
	{
		if (b) {
			mSwitch.setWhichChild(0);
		} else {
			mSwitch.setWhichChild(1);
		}
	}
	
	/**
	 * Replaces the ColoringAttributes on the existing Appearance rather than editing the old
	 * object, so line and polygon settings are kept.
	 */
	public void setColor(Color3f color)
	{
	
	    Appearance patchAppearance = mGeometry.getAppearance();
	    ColoringAttributes ca = new ColoringAttributes();
	    ca.setColor(color);
	    patchAppearance.setColoringAttributes(ca);
	    mGeometry.setAppearance(patchAppearance);
	    
	}

}
