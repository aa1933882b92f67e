/*
 * Shows a Selection placed over an image in a ResizableImageDisplayer, driven by a
 * SelectionListener that hides the handles automatically. The drag bounds are set from the
 * displayer's image rectangle once the TestFrame exists.
 */
package edu.brown.cs.exploratories.components.swing;

import edu.brown.cs.exploratories.components.test.TestFrame;

import java.awt.Color;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.BorderFactory;

public class SelectionListenerUnitTest {

    public SelectionListenerUnitTest() {
    }

    public static void main(String[] argv) {
        SelectionListener sll = new SelectionListener();
        Selection selection = new Selection();
        selection.setLocation(80, 80);
        selection.setSize(80, 80);
        // Both colors are white, with alpha 192 for the rectangle and 128 for the handles, so the
        // image stays partly visible beneath them.
        selection.setSelectionRectangleColor(new Color(255, 255, 255, 192));
        selection.setSelectionHandlesColor(new Color(255, 255, 255, 128));
        selection.setHandleSize(6);


        URL url = null;
        url = SelectionListenerUnitTest.class.getResource("testImage.gif");
        Image testImage = Toolkit.getDefaultToolkit().getImage(url);
        ImageDisplayer idm = new ResizableImageDisplayer();
        idm.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        idm.setImage(testImage);
        idm.setImageBackgroundColor(Color.black);
        idm.add(selection);

        sll.setSelection(selection);
        sll.setAutoHideSelectionHandles(true);

        new TestFrame(idm);

        // This is computed only after the TestFrame has been created around the displayer, and it
        // then limits where the selection can be dragged.
        Rectangle dragBounds = idm.calcImageRectangle(null);
        sll.setDragBounds(dragBounds);
    }
}
