/*
 * Builds one text label for an axis as a small scene-graph chain. This group holds a translation
 * TransformGroup that scales the text by 4 and shifts it to the axis end. Under that group, a
 * Billboard behavior turns a rotation TransformGroup so that the Text2D inside it faces the
 * viewer. The constructor must create these nodes in that order, because each private setter
 * attaches its node to the one made before it. Read and write capabilities are set on the
 * transform groups, the Text2D and its Appearance before they enter the graph, so length and
 * appearance can still change once the scene is live.
 */
package edu.brown.cs.exploratories.components.java3d.axes;

import com.sun.j3d.utils.geometry.Text2D;

import edu.brown.cs.exploratories.components.test.TestFrame3D;

import java.awt.Font;

import javax.media.j3d.Appearance;
import javax.media.j3d.Behavior;
import javax.media.j3d.Billboard;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;

public class LabelAxis extends Axis
{
	public static final String	DEFAULT_TEXT		= "X";
	public static final String	DEFAULT_FONT_NAME	= "SansSerif";
	public static final int		DEFAULT_FONT_SIZE	= 18;
	public static final int 	DEFAULT_FONT_STYLE	= Font.BOLD;
	public static final int 	DEFAULT_FONT_SCALE	= 4;
	
	private Color3f color;
	private double length;
	private Text2D label;
	private TransformGroup translationTransformGroup;
	private TransformGroup rotationTransformGroup;
	private Appearance appearance;
	
	protected LabelAxis() throws IllegalArgumentException
	{
		// The default label is "X" in red at length 3, drawn in an 18-point bold SansSerif font.
		this(Axis.DEFAULT_LENGTH, DEFAULT_TEXT, Axis.DEFAULT_COLOR);
	}
	
	protected LabelAxis(double length, String text, Color3f color) throws IllegalArgumentException
	{
		this(length, text, color, DEFAULT_FONT_NAME, DEFAULT_FONT_SIZE, DEFAULT_FONT_STYLE);
	}
	
	protected LabelAxis(double length, String text, Color3f color, String fontName, int fontSize, int fontStyle) throws IllegalArgumentException
	{
		//Setup the Transform Group which will control the size of the Text
		TransformGroup ttg = new TransformGroup();
		setTranslationTransformGroup(ttg);
		Transform3D t = new Transform3D();
		// The scale shares one transform with the translation, and setLength reads this transform
		// back so the factor 4 survives.
		t.setScale(DEFAULT_FONT_SCALE);
		ttg.setTransform(t);
		
		//Setup the Transform Group which will control the orientation of the Text
		TransformGroup rotg = new TransformGroup();
		setRotationTransformGroup(rotg);
		// ROTATE_ABOUT_POINT at the origin turns rotg about its own origin, where the text is
		// anchored, so the text faces the viewer from any side.
		Behavior b = new Billboard(rotg, Billboard.ROTATE_ABOUT_POINT, new Point3f(0,0,0));
		// A behavior only runs while its scheduling bounds meet the viewer's activation region;
		// the no-argument BoundingSphere is a unit sphere at the origin.
		b.setSchedulingBounds(new BoundingSphere());
		ttg.addChild(b);
		
		// This call must follow setTranslationTransformGroup, because setLength reads and writes
		// that group.
		setLength(length);
		
		//Initialize the actual Text2D node 
		setLabel(new Text2D(text, color, fontName, fontSize, fontStyle));
		
		//Set the default color
		setColor(color);
	}
	
	public double getLength()
	{
		return length;
	}

	public void setLength(double length)  throws IllegalArgumentException
	{
		// Zero is accepted and leaves the label at the origin; only negative lengths are rejected.
		if (length < 0)
			throw new IllegalArgumentException("Invalid value: " + length + " passed to param val in LabelAxis.setLength()");
		
		this.length = length;
		
		//Shift the axis label to the end of the axis
		TransformGroup ttg = getTranslationTransformGroup();
		Transform3D t = new Transform3D();
		// Starting from the current transform keeps the scale, since setTranslation replaces only
		// the offset, which is in parent units and is not scaled. For example, a length of 2.8
		// gives an offset of (2.8, 0, 0) while the text stays four times larger.
		ttg.getTransform(t);
		t.setTranslation(new Vector3d(length, 0, 0));
		ttg.setTransform(t);
	}
	
	public Color3f getColor()
	{
		return color;
	}

	public void setColor(Color3f val) throws IllegalArgumentException
	{
		if (val == null)
			throw new IllegalArgumentException("Null reference passed to param val in LabelAxis.setColor()");
		
		// Only the field changes; the Text2D keeps the color it was built with in the constructor.
		this.color = val;
	}

	public Appearance getAppearance()
	{
		return getLabel().getAppearance();
	}
	
	public void setAppearance(Appearance val) throws IllegalArgumentException
	{
		if (val == null)
			throw new IllegalArgumentException("Null reference passed to param val in LabelAxis.setAppearance()");
		
		// Capabilities go onto the new appearance before it is attached, and missing coloring and
		// polygon attributes are created at that step.
		setAppearanceCapabilities(val);
		getLabel().setAppearance(val);
	}
	
	protected TransformGroup getTranslationTransformGroup()
	{
		return translationTransformGroup;
	}

	private void setTranslationTransformGroup(TransformGroup val) throws IllegalArgumentException
	{
		if (val == null)
			throw new IllegalArgumentException("Null reference passed to param val in LabelAxis.setTranslationTransformGroup()");
		
		this.translationTransformGroup = val;
		// Capabilities are granted before addChild so they are in place before the node can become
		// live; Java 3D rejects capability changes on live or compiled nodes.
		setTransformGroupCapabilities(translationTransformGroup);
		addChild(val);
	}
	
	protected TransformGroup getRotationTransformGroup()
	{
		return rotationTransformGroup;
	}
	
	private void setRotationTransformGroup(TransformGroup val) throws IllegalArgumentException
	{
		if (val == null)
			throw new IllegalArgumentException("Null reference passed to param val in LabelAxis.setRotationTransformGroup()");
		
		this.rotationTransformGroup = val;
		setTransformGroupCapabilities(rotationTransformGroup);
		// The translation group must be set first, otherwise getTranslationTransformGroup returns
		// null here.
		getTranslationTransformGroup().addChild(rotationTransformGroup);
	}
	
	protected Text2D getLabel()
	{
		return label;
	}

	private void setLabel(Text2D val) throws IllegalArgumentException
	{
		if (val == null)
			throw new IllegalArgumentException("Null reference passed to param val in LabelAxis.setLabel()");
		
		this.label = val;
		setText2DCapabilities(label);
		// The rotation group must be set first, which leaves the label three levels below this
		// group.
		getRotationTransformGroup().addChild(label);
	}
	
	protected void setCapabilities()
	{}
	
	protected void setTransformGroupCapabilities(TransformGroup val) throws IllegalArgumentException
	{
		if (val == null)
			throw new IllegalArgumentException("Null reference passed to param val in LabelAxis.setTransformGroupCapabilities()");
		
		val.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		val.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
	}
	
	protected void setText2DCapabilities(Text2D val) throws IllegalArgumentException
	{
		if (val == null)
			throw new IllegalArgumentException("Null reference passed to param val in LabelAxis.setText2DCapabilities()");
		
		val.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
		val.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
		setAppearanceCapabilities(val.getAppearance());
	}
	
	protected void setAppearanceCapabilities(Appearance val) throws IllegalArgumentException
	{
		if (val == null)
			throw new IllegalArgumentException("Null reference passed to param val in LabelAxis.setAppearanceCapabilities()");
		
		val.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
		val.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);
		
		ColoringAttributes caTemp = val.getColoringAttributes();
		// The attributes are created when absent so that the capability calls below always have an
		// object to act on.
		if (caTemp == null)
		{
			//Create ColoringAttributes instance and set in Appearance
			caTemp = new ColoringAttributes();
			val.setColoringAttributes(caTemp);
		}
		setColoringAttributeCapabilities(caTemp);
		
		PolygonAttributes paTemp = val.getPolygonAttributes();
		if (paTemp == null)
		{
			paTemp = new PolygonAttributes();
			val.setPolygonAttributes(paTemp);
		}
		setPolygonAttributeCapabilities(paTemp);
	}
	
	protected void setColoringAttributeCapabilities(ColoringAttributes val) throws IllegalArgumentException
	{
		if (val == null)
			throw new IllegalArgumentException("Null reference passed to param val in LabelAxis.setColoringAttributeCapabilities()");
		
		val.setCapability(ColoringAttributes.ALLOW_COLOR_READ);
		val.setCapability(ColoringAttributes.ALLOW_COLOR_WRITE);
	}
	
	protected void setPolygonAttributeCapabilities(PolygonAttributes val) throws IllegalArgumentException
	{
		if (val == null)
			throw new IllegalArgumentException("Null reference passed to param val in LabelAxis.setPolygonAttributeCapabilities()");
		
		//These allow the text to viewable from both directions
		val.setCullFace(PolygonAttributes.CULL_NONE);
		val.setBackFaceNormalFlip(true);
	}
	
	public static void test()
	{
		// Shows a default "X" label next to default line axes in TestFrame3D for viewing by hand.
		BranchGroup bg = new BranchGroup();
		LabelAxis xAxis = new LabelAxis();
		Axes axes = AxesFactory.newLineAxes();
		bg.addChild(xAxis);
		bg.addChild(axes);
		
		new TestFrame3D(bg).pack();
	}
	
	public static void main(String[] args)
	{
		test();
	}
}
