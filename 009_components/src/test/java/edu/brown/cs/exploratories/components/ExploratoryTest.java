/*
 * Starts Exploratory windows in this JVM and checks them: Exploratory2 from argument arrays,
 * several launchers by reflection, and the two-axis dragger thumbnail. No launcher returns its
 * window, so each test finds the new frames through Frame.getFrames, either the newest displayable
 * Exploratory2 or the frames not present before the launch. Every test disposes what it opened in
 * a finally block, so a failed assertion leaves no window for later tests to find.
 */
package edu.brown.cs.exploratories.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.brown.cs.exploratories.components.java3d.draggers.Translate2Dragger;
import edu.brown.cs.exploratories.components.java3d.draggers.thumbnailGeneration.Translate2DraggerThumbnail;
import edu.brown.cs.exploratories.components.java3d.draggers.visuals.DefaultTranslate2DraggerVisual;
import edu.brown.cs.exploratories.components.java3d.tools.ViewerImpl;

import java.awt.Dimension;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Exploratory2 as started from the command line, twice in one JVM (as ImageGenerator starts its
 * three windows): each window has its own arguments and parameters, the "test" menu on the
 * ExploratoryMenuBar, and its own size.
 */
class ExploratoryTest {

    @Test
    void eachWindowReadsItsOwnArguments() {
        // The plain word "one" and both name=value words all count as arguments; "bar=x=y" yields
        // the parameter bar as "x=y", split at its first equals sign.
        Exploratory.main(new String[] {"one", "foo=1", "bar=x=y"}, Exploratory2.class);
        Exploratory2 first = last();
        // A second launch must not disturb the first window's parameters: foo stays "1" there
        // while the second window reads "2".
        Exploratory.main(new String[] {"foo=2"}, Exploratory2.class);
        Exploratory2 second = last();
        try {
            assertEquals(3, first.getNumArguments());
            assertEquals("one", first.getArgument(0));
            assertEquals("1", first.getParameter("foo"));
            assertEquals("x=y", first.getParameter("bar"));
            assertNull(first.getParameter("fiddle"));
            assertEquals("2", second.getParameter("foo"));
            assertEquals("test", first.getJMenuBar().getMenu(0).getText());
            assertEquals(500, first.getWidth());
        } finally {
            first.dispose();
            second.dispose();
        }
    }

    /**
     * The 3D windows built on Exploratory open with a viewer, at the size they set or else the
     * default; the Sphere and Cube thumbnails open ImageGenerator's solid, wireframe and textured
     * windows (the textured one loads earthmap.gif).
     */
    @ParameterizedTest
    @CsvSource({
        "java3d.axes3d.AxisImplUnitTest, 1, 400",
        "java3d.draggers.thumbnailGeneration.Translate1DraggerThumbnail, 1, 300",
        "java3d.draggers.thumbnailGeneration.Translate2DraggerThumbnail, 1, 300",
        "java3d.draggers.thumbnailGeneration.Translate3DraggerThumbnail, 1, 300",
        "java3d.primitive.thumbnailGeneration.Line, 1, 300",
        "java3d.primitive.thumbnailGeneration.Sphere, 3, 300",
        "java3d.primitive.thumbnailGeneration.Cube, 3, 300"})
    void windowOpensWithAViewer(String launcher, int windows, int size) throws Exception {
        List<Frame> before = Arrays.asList(Frame.getFrames());
        // The cast to Object makes the empty array the single argument of main instead of being
        // spread as the varargs array of invoke.
        Class.forName("edu.brown.cs.exploratories.components." + launcher)
                .getMethod("main", String[].class).invoke(null, (Object) new String[0]);
        List<Frame> opened = new ArrayList<>(Arrays.asList(Frame.getFrames()));
        // Subtracting the earlier snapshot leaves only the windows this launcher opened; Sphere
        // and Cube open three each.
        opened.removeAll(before);
        try {
            assertEquals(windows, opened.size());
            for (Frame window : opened) {
                assertTrue(window.isShowing());
                assertEquals(new Dimension(size, size), window.getSize());
                assertTrue(((Exploratory) window).getContentPane().getComponent(0) instanceof ViewerImpl);
            }
        } finally {
            opened.forEach(Frame::dispose);
        }
    }

    @Test
    void twoAxisDraggerThumbnailShowsTheTwoAxisVisual() {
        Translate2DraggerThumbnail thumbnail = new Translate2DraggerThumbnail();
        try {
            ViewerImpl viewer = (ViewerImpl) thumbnail.getContentPane().getComponent(0);
            // The Locale is reached from the primary canvas's view platform so that every branch
            // graph of the scene can be scanned.
            Locale locale = viewer.getViewingSubgraph().getPrimaryCanvas().getView().getViewPlatform().getLocale();
            Object visual = null;
            for (Enumeration e = locale.getAllBranchGraphs(); e.hasMoreElements();) {
                // The dragger is recognised by a BranchGroup whose user data is a
                // Translate2Dragger; if several match, the last one's visual is checked.
                Object data = ((BranchGroup) e.nextElement()).getUserData();
                if (data instanceof Translate2Dragger) {
                    visual = ((Translate2Dragger) data).getVisual();
                }
            }
            assertTrue(visual instanceof DefaultTranslate2DraggerVisual, String.valueOf(visual));
        } finally {
            thumbnail.dispose();
        }
    }

    private static Exploratory2 last() {
        Frame[] frames = Frame.getFrames();
        for (int i = frames.length - 1; i >= 0; i--) {
            // isDisplayable skips windows already disposed, which getFrames can still list; the
            // scan runs from the end and takes the last match.
            if (frames[i] instanceof Exploratory2 && frames[i].isDisplayable()) {
                return (Exploratory2) frames[i];
            }
        }
        throw new AssertionError("no Exploratory2 window");
    }
}
