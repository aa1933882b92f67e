/*
 * Checks Text2D glyph counts. The first test runs Text2DUnitTest's main, finds the new TestFrame
 * by comparing frame lists, takes its viewer, and walks the branch graphs of the viewer's locale
 * for one whose user data is a Text2D. The second builds a Text2D from a string with a tab in it
 * and checks that the tab's glyph shares its glyph info with GlyphFactory's space glyph.
 */
package edu.brown.cs.exploratories.components.java3d.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import edu.brown.cs.exploratories.components.java3d.tools.ViewerImpl;
import edu.brown.cs.exploratories.components.test.TestFrame;

import java.awt.Font;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Locale;

import org.junit.jupiter.api.Test;

/**
 * As Text2DUnitTest: its window's viewer shows a Text2D with one glyph for every character.
 */
class Text2DTest {

    @Test
    void windowShowsAGlyphForEveryCharacter() {
        List<Frame> before = Arrays.asList(Frame.getFrames());
        Text2DUnitTest.main(new String[0]);
        List<Frame> opened = new ArrayList<>(Arrays.asList(Frame.getFrames()));
        // Removing the frames that existed before main leaves only those it opened.
        opened.removeAll(before);
        try {
            ViewerImpl viewer = (ViewerImpl) ((TestFrame) opened.get(0)).getContentPane().getComponent(0);
            Locale locale = viewer.getViewingSubgraph().getPrimaryCanvas().getView().getViewPlatform().getLocale();
            Text2D text = null;
            for (Enumeration e = locale.getAllBranchGraphs(); e.hasMoreElements();) {
                Object data = ((BranchGroup) e.nextElement()).getUserData();
                // If several graphs carry a Text2D, the last one found is used.
                if (data instanceof Text2D) {
                    text = (Text2D) data;
                }
            }
            // Expects 24 glyphs, one for each character of the string, spaces included.
            assertEquals("Hello world! 12345 &*^%$".length(), text.getNumGlyphs());
        } finally {
            // Disposes only the frames this test opened.
            opened.forEach(Frame::dispose);
        }
    }

    @Test
    void characterOutsideTheGlyphSetsTakesTheSpacesBlankCell() {
        Font font = new Font("Serif", Font.PLAIN, 12);
        Text2D text = new Text2D(font, "a\tb", 0.001);
        // Three characters give three glyphs, so the tab is kept rather than dropped.
        assertEquals(3, text.getNumGlyphs());
        // assertSame requires the very glyph info object of the space, not an equal copy.
        assertSame(GlyphFactory.getGlyph(font, ' ').getGlyphInfo(), text.getGlyph(1).getGlyphInfo());
    }
}
