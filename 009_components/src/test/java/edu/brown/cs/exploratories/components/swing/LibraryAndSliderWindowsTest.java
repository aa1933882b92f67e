/*
 * Drives two windows as a user would. open runs Exploratory.main with a class, compares frame
 * lists to find the frames that main opened, and returns the first one as the Exploratory. One
 * test clicks each item of the Images menu and checks the label's icon width. Another asks an
 * ImageLibrary for a name that the properties do not hold. The last moves the slider and reads its
 * label.
 */
package edu.brown.cs.exploratories.components.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import edu.brown.cs.exploratories.components.Exploratory;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JSlider;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** ImageLibraryUnitTest's Images menu and LabeledNumericSliderUnitTest's slider, used as a user would. */
class LibraryAndSliderWindowsTest {

    /**
     * Collects every frame the tests open so the after-each hook disposes all of them.
     */
    private final List<Frame> opened = new ArrayList<>();

    @AfterEach
    void close() {
        opened.forEach(Frame::dispose);
    }

    private Exploratory open(Class exploratoryClass) {
        List<Frame> before = Arrays.asList(Frame.getFrames());
        Exploratory.main(new String[0], exploratoryClass);
        opened.addAll(Arrays.asList(Frame.getFrames()));
        opened.removeAll(before);
        // Takes the first new frame, and the cast fails if that frame is not an Exploratory.
        return (Exploratory) opened.get(0);
    }

    /** imageLibraryUnitTest.properties names earthmap.gif (128x128) and testImage.gif (160x120). */
    @Test
    void imagesMenuShowsEachImageOfTheProperties() {
        Exploratory window = open(ImageLibraryUnitTest.class);
        JLabel label = (JLabel) window.getContentPane().getComponent(0);
        JMenu menu = window.getJMenuBar().getMenu(0);
        assertEquals("Images", menu.getText());
        assertEquals(KeyEvent.VK_I, menu.getMnemonic());
        assertEquals(2, menu.getItemCount());
        assertEquals("earthmap", menu.getItem(0).getText());
        menu.getItem(0).doClick();
        // An icon width of 128 shows that earthmap's image reached the label after the click.
        assertEquals(128, label.getIcon().getIconWidth());
        assertEquals("testImage", menu.getItem(1).getText());
        menu.getItem(1).doClick();
        assertEquals(160, label.getIcon().getIconWidth());
    }

    @Test
    void unknownNameHasNoImage() {
        ImageLibrary library = new ImageLibrary();
        library.setLoaderClass(ImageLibraryUnitTest.class);
        library.setPropertiesFilename("imageLibraryUnitTest.properties");
        // "earth" is only a prefix of earthmap, so the library returns no image.
        assertNull(library.getImage("earth"));
    }

    @Test
    void sliderLabelFollowsTheValue() {
        LabeledNumericSlider slider = (LabeledNumericSlider) open(LabeledNumericSliderUnitTest.class)
                .getContentPane().getComponent(0);
        // Component 1 is the label and component 0 the slider.
        JLabel label = (JLabel) slider.getComponent(1);
        // The label starts at the slider's initial value of 50.
        assertEquals("50", label.getText());
        ((JSlider) slider.getComponent(0)).setValue(73);
        // Setting the value directly, with no mouse event, is enough to update the label.
        assertEquals("73", label.getText());
    }
}
