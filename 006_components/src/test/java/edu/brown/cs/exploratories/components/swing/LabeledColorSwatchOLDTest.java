/*
 * Checks the swatch's preferred width inside a JPanel, before and after a label is set: bare it is
 * 11, and with text it becomes 18 plus the text's pixel width.
 */
package edu.brown.cs.exploratories.components.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/**
 * The swatch in a layout that honours its preferred size.
 */
class LabeledColorSwatchOLDTest {

    @Test
    void preferredWidthHoldsTheBoxAndTheLabel() {
        LabeledColorSwatchOLD swatch = new LabeledColorSwatchOLD();
        JPanel panel = new JPanel();
        panel.add(swatch);
        assertEquals(11, swatch.getPreferredSize().width);
        swatch.setText("Background");
        // The text width comes from the swatch's own font metrics, so the expected value follows
        // whatever font the platform supplies.
        int textWidth = swatch.getFontMetrics(swatch.getFont()).stringWidth("Background");
        assertEquals(18 + textWidth, swatch.getPreferredSize().width);
    }
}
