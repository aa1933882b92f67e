package edu.brown.cs.exploratories.components.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Insets;

import org.junit.jupiter.api.Test;

/**
 * As InsetImagePanelUnitTest: the panel loads testImage.gif from beside its class.
 */
class InsetImagePanelTest {

    @Test
    void loadsItsTestImage() {
        InsetImagePanel panel = new InsetImagePanel("testImage.gif", new Insets(20, 20, 20, 20));
        assertEquals(160, new javax.swing.ImageIcon(panel.getImage()).getIconWidth());
    }
}
