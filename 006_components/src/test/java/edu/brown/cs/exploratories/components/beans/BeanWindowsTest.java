package edu.brown.cs.exploratories.components.beans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * NullValuePanel and CustomPropertyEditorButtonUnitTest used as their windows are.
 */
class BeanWindowsTest {

    @Test
    void newInstanceButtonTellsThePanelsListeners() {
        NullValuePanel panel = new NullValuePanel();
        List commands = new ArrayList();
        panel.addActionListener(e -> commands.add(e.getActionCommand()));
        button(panel).doClick();
        assertEquals(List.of("New Instance"), commands);
    }

    @Test
    void clickOpensTheColorEditorsDialog() throws Exception {
        PropertyEditor editor = PropertyEditorManager.findEditor(Color.class);
        editor.setValue(Color.red);
        CustomPropertyEditorButton button = new CustomPropertyEditorButton(editor);
        List commands = new ArrayList();
        button.addActionListener(e -> commands.add(e.getActionCommand()));
        SwingUtilities.invokeLater(() -> button.dispatchEvent(new MouseEvent(button,
                MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
        Dialog dialog = null;
        for (long end = System.currentTimeMillis() + 10000; dialog == null && System.currentTimeMillis() < end;) {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing() && "Custom Editor".equals(((Dialog) w).getTitle())) {
                    dialog = (Dialog) w;
                }
            }
            Thread.sleep(20);
        }
        assertTrue(dialog != null, "custom editor dialog shown");
        dialog.dispose();
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(List.of("click"), commands);
    }

    private static JButton button(Container container) {
        for (Component c : container.getComponents()) {
            if (c instanceof JButton) {
                return (JButton) c;
            }
            if (c instanceof Container && button((Container) c) != null) {
                return button((Container) c);
            }
        }
        return null;
    }
}
