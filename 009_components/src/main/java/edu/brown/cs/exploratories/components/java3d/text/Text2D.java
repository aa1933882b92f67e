package edu.brown.cs.exploratories.components.java3d.text;

import edu.brown.cs.exploratories.components.java3d.Component3DImpl;

import java.awt.Font;
import java.beans.PropertyVetoException;
import java.util.Vector;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Material;
import javax.media.j3d.PointAttributes;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

/**
 * Text2D.java
 * <P>
 * Class which can be used to display a String of text as a row of textured
 * glyphs.
 *
 * A Text2D component can be easily added (along with other Component3Ds)
 * to a Viewer.
 */

public class Text2D extends Component3DImpl {

    /**
     * Property names used in the vetoable and bound change events.
     */
    public static final String PROP_STRING = "string";
    public static final String PROP_FONT = "font";
    public static final String PROP_SPACING = "spacing";

    private static final String DEFAULT_FONT_NAME = "SansSerif";
    private static final int    DEFAULT_FONT_STYLE = Font.BOLD;
    private static final int    DEFAULT_FONT_SIZE = 32;

    private static final String DEFAULT_STRING  = "";

    /**
     * Gap in scene units added after each glyph's advance. At the /1000 glyph scale, 0.001 equals
     * one font pixel.
     */
    private static final double DEFAULT_SPACING = 0.001;

    private Font   font;
    private String string;
    private double spacing;

    /**
     * Excluded from Java serialization.
     */
    private transient BranchGroup detachableBranch;
    private transient Vector      glyphVector;

    /**
     * Default constructor.  Creates a Text2D component with the following:
     * <UL>
     * <LI>(Font) <I>SansSerif</I>, <I>bold</I>, size=32
     * <LI>(String) <I>(empty string)</I>
     * <LI>spacing=0.001
     * </UL>
     */
    public Text2D() {
        this(new Font(DEFAULT_FONT_NAME, DEFAULT_FONT_STYLE, DEFAULT_FONT_SIZE),
             DEFAULT_STRING,
             DEFAULT_SPACING);
    }

    /**
     * Creates a Text2D component with the given parameters.
     *
     * @param font Represents the Font.
     * @param string Represents the String to display.
     * @param spacing Represents the spacing in between each character.
     */
    public Text2D(Font font, String string, double spacing) {
        // init must run first, because refresh uses glyphVector and the root's capabilities. The
        // font and spacing are assigned before setString, which reads them. The string must not be
        // null.
        super();
        init();
        this.font = font;
        this.spacing = spacing;
        setString(string);
    }

    /**
     * Copy constructor.  Creates a Text2D component with the same parameters
     * as the specified Text2D.
     *
     * @param text2D Text2D to copy from.
     */
    public Text2D(Text2D text2D) {
        this(text2D.getFont(),
             text2D.getString(),
             text2D.getSpacing());
    }

    /**
     * Gets the String.
     */
    public String getString() { return this.string; }

    /**
     * Sets the String.
     */
    public void setString(String string) {
        // this.string starts null, so the first call always refreshes. A null argument throws
        // here.
        if (!string.equals(this.string)) {
            String oldString = this.string;
            try {
                // A veto is caught and ignored: the string, the scene and listeners are left
                // unchanged.
                fireVetoableChange(PROP_STRING, oldString, string);
                this.string = string;
                // Refreshes before notifying, so listeners see the new glyphs.
                refresh();
                firePropertyChange(PROP_STRING, oldString, string);
            } catch (PropertyVetoException e) {

            }
        }
    }

    /**
     * Gets the Font.
     */
    public Font getFont() { return this.font; }

    /**
     * Sets the Font.
     */
    public void setFont(Font font) {
        if (!this.font.equals(font)) {
            Font oldFont = this.font;
            try {
                fireVetoableChange(PROP_FONT, oldFont, font);
                this.font = font;
                refresh();
                firePropertyChange(PROP_FONT, oldFont, font);
            } catch (PropertyVetoException e) {
            }
        }
    }

    /**
     * Gets the spacing in between each character.
     */
    public double getSpacing() { return this.spacing; }

    /**
     * Gets the Glyph at the specified index.  This method is one way to access
     * an individual Glyph, in order to change its appearance or geometry.
     *
     * @param glyphNum The Glyph's length-based index.
     */
    public Glyph getGlyph(int glyphNum) {
        // One glyph per char, so glyphNum matches the character index in the string. Out-of-range
        // indices throw.
        return (Glyph)glyphVector.get(glyphNum);
    }

    /**
     * Gets the number of glyphs.
     */
    public int getNumGlyphs() {
        return glyphVector.size();
    }

    /**
     * Set the Material for every Glyph in this Text2D.
     */
    public void setAllGlyphMaterial(Material material) {
        // Affects only the current glyphs; every refresh builds new glyphs with default
        // appearance. The same Material object is shared by all of them.
        int numGlyphs = getNumGlyphs();
        for (int i=0; i<numGlyphs; i++) {
            getGlyph(i).getAppearance().setMaterial(material);
        }
    }

    /**
     * Set the ColoringAttributes for every Glyph in this Text2D.
     */
    public void setAllGlyphColoringAttributes(
        ColoringAttributes coloringAttributes) {

        int numGlyphs = getNumGlyphs();
        for (int i=0; i<numGlyphs; i++) {
            getGlyph(i).getAppearance().setColoringAttributes(
                coloringAttributes);
        }
    }

    /**
     * Set the PolygonAttributes for every Glyph in this Text2D.
     */
    public void setAllGlyphPolygonAttributes(
        PolygonAttributes polygonAttributes) {

        int numGlyphs = getNumGlyphs();
        for (int i=0; i<numGlyphs; i++) {
            getGlyph(i).getAppearance().setPolygonAttributes(
                polygonAttributes);
        }
    }

    /**
     * Set the LineAttributes for every Glyph in this Text2D.
     */
    public void setAllGlyphLineAttributes(
        LineAttributes lineAttributes) {

        int numGlyphs = getNumGlyphs();
        for (int i=0; i<numGlyphs; i++) {
            getGlyph(i).getAppearance().setLineAttributes(
                lineAttributes);
        }
    }

    /**
     * Set the PointAttributes for every Glyph in this Text2D.
     */
    public void setAllGlyphPointAttributes(
        PointAttributes pointAttributes) {

        int numGlyphs = getNumGlyphs();
        for (int i=0; i<numGlyphs; i++) {
            getGlyph(i).getAppearance().setPointAttributes(
                pointAttributes);
        }
    }

    /**
     * Reconstructs the data structures.
     */
    private void refresh() {
        // Detach old detachable branch, clear old glyph records, if necessary.
        if (detachableBranch!=null) {
            // Removing a live branch needs ALLOW_DETACH on it (set below) and ALLOW_CHILDREN_WRITE
            // on the root.
            detachableBranch.detach();
        }
        detachableBranch = null;
        glyphVector.clear();

        // An empty string leaves no branch attached and no glyphs.
        if (!string.equals("")) {

            // Prepare a BranchGroup to contain all the glyph shapes.
            detachableBranch = new BranchGroup();
            // Lets the next refresh remove this branch while it is live.
            detachableBranch.setCapability(BranchGroup.ALLOW_DETACH);

            double x = 0;
            int numChars = string.length();
            for (int i=0; i<numChars; i++) {
                TransformGroup transformGroup = new TransformGroup();
                Transform3D transform3D = new Transform3D();
                // Each glyph starts where the previous one ended plus spacing. With advance 0.02
                // and spacing 0.001, the second glyph sits at x = 0.021.
                transform3D.setTranslation(new Vector3d(x, 0, 0));
                transformGroup.setTransform(transform3D);
                detachableBranch.addChild(transformGroup);
                char c = string.charAt(i);
                // Each character gets its own Glyph, even when repeated; texture and geometry are
                // shared per font.
                Glyph glyph = GlyphFactory.getGlyph(font, c);
                transformGroup.addChild(glyph);
                glyphVector.add(glyph);
                x = x + glyph.getGlyphInfo().getAdvance() + getSpacing();
            }

            // Attach the shapes as one unit.
            getRoot().addChild(detachableBranch);
        }
    }

    /**
     * Initializes this Text2D.
     */
    private void init() {
        // Allow the glyph branch to be added and replaced at runtime.
        BranchGroup branchGroup = getRoot();
        // Capabilities must be set before the root goes live, so this runs from the constructor.
        branchGroup.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
        branchGroup.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);

        glyphVector = new Vector();
    }

}
