/*
 * Manual test that builds a default Text2D showing a string that mixes letters, punctuation,
 * digits and special characters, gives every glyph one Material, removes their ColoringAttributes,
 * and shows the result in a test window.
 */
package edu.brown.cs.exploratories.components.java3d.text;

import edu.brown.cs.exploratories.components.java3d.tools.Viewer;
import edu.brown.cs.exploratories.components.java3d.tools.ViewerImpl;
import edu.brown.cs.exploratories.components.test.TestFrame;
import edu.brown.cs.exploratories.components.util.Debug;
import edu.brown.cs.exploratories.components.util.Verbose;

import javax.media.j3d.Material;

public class Text2DUnitTest
    implements Debug.Debugable, Verbose.Verboseable {

    private static final String CLASSNAME =
        "edu.brown.cs.exploratories.components.java3d.text.Text2DUnitTest";
    private static final boolean DEBUG = Debug.getDebugMode(CLASSNAME);
    private static final boolean VERBOSE = Verbose.getVerboseMode(CLASSNAME);

    public static final void main(String[] commandStringArray) {
        // The string draws on every subset: spaces from lowercase, '!' from punctuation, digits,
        // and "&*^%$" from the special set.
        String string = "Hello world! 12345 &*^%$";
        // Construct a Text2D.
        Text2D text2D = new Text2D();
        text2D.setString(string);
        Material material = new Material();
        material.setAmbientColor(0, 0, 1);
        material.setDiffuseColor(0, 1, 0);
        material.setSpecularColor(1, 1, 1);
        // This has to follow setString, because it changes only the glyphs that exist now, and a
        // later string change builds new glyphs with fresh appearances.
        text2D.setAllGlyphMaterial(material);
        text2D.setAllGlyphColoringAttributes(null);

        Viewer viewer = new ViewerImpl();
        // The component's root BranchGroup carries the glyph branch, so adding it shows the whole
        // string.
        viewer.addBranchGraph(text2D.getRoot());
        new TestFrame((ViewerImpl)viewer);
    }

}
