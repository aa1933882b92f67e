package edu.brown.cs.exploratories.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Frame;

import org.junit.jupiter.api.Test;

/**
 * Exploratory2 as started from the command line, twice in one JVM (as ImageGenerator starts its
 * three windows): each window has its own arguments and parameters, the "test" menu on the
 * ExploratoryMenuBar, and its own size.
 */
class ExploratoryTest {

    @Test
    void eachWindowReadsItsOwnArguments() {
        Exploratory.main(new String[] {"one", "foo=1", "bar=x=y"}, Exploratory2.class);
        Exploratory2 first = last();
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

    private static Exploratory2 last() {
        Frame[] frames = Frame.getFrames();
        for (int i = frames.length - 1; i >= 0; i--) {
            if (frames[i] instanceof Exploratory2 && frames[i].isDisplayable()) {
                return (Exploratory2) frames[i];
            }
        }
        throw new AssertionError("no Exploratory2 window");
    }
}
