/*
 * Tests that use the beans package's panels, buttons and unit-test windows as a user would, by
 * posting Swing events and waiting for dialogs, and that check the basetype editor's rules
 * directly. Windows are opened through the unit tests' main methods; open records which frames
 * each main adds, and the after-each hook disposes of them. Modal dialogs are opened with
 * invokeLater and then found by title through shown, which polls the open windows, because a call
 * that waits for the event thread would block until the dialog closed.
 */
package edu.brown.cs.exploratories.components.beans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.brown.cs.exploratories.components.test.TestFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.beans.PropertyVetoException;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * NullValuePanel, CustomPropertyEditorButtonUnitTest, PropertyDisplayerUnitTest and
 * AbstractBasetypeEditorUnitTest used as their windows are, and the basetype editor's rules.
 */
class BeanWindowsTest {

    /**
     * Frames created during the current test; JUnit makes a new test instance per test, so this
     * list starts empty each time.
     */
    private final List<Frame> opened = new ArrayList<>();

    @AfterEach
    void close() {
        opened.forEach(Frame::dispose);
    }

    @Test
    void newInstanceButtonTellsThePanelsListeners() {
        NullValuePanel panel = new NullValuePanel();
        List commands = new ArrayList();
        panel.addActionListener(e -> commands.add(e.getActionCommand()));
        // button returns the first JButton found depth-first in the panel.
        button(panel).doClick();
        assertEquals(List.of("New Instance"), commands);
    }

    @Test
    void clickOpensTheColorEditorsDialogWhoseTitleBarCloseRestoresTheValue() throws Exception {
        PropertyEditor editor = PropertyEditorManager.findEditor(Color.class);
        editor.setValue(Color.red);
        CustomPropertyEditorButton button = new CustomPropertyEditorButton(editor);
        List commands = new ArrayList();
        button.addActionListener(e -> commands.add(e.getActionCommand()));
        // Posted with invokeLater because the click opens a modal dialog, and waiting for it would
        // block until the dialog closed.
        SwingUtilities.invokeLater(() -> button.dispatchEvent(new MouseEvent(button,
                MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
        Dialog dialog = shown("Custom Editor");
        SwingUtilities.invokeAndWait(() -> {
            // Changes the value while the dialog is up, then closes the dialog from the title bar.
            editor.setValue(Color.green);
            dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
        });
        // An empty task run to completion after the close ensures that the events the close queued
        // have been handled before the checks.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(List.of("click"), commands);
        // Closing from the title bar restores the value the editor had before the dialog opened.
        assertEquals(Color.red, editor.getValue());
        assertFalse(dialog.isDisplayable());
    }

    @Test
    void displayerShowsTheEditorsText() throws Exception {
        // The displayer is the first component of the unit test frame's content pane.
        PropertyDisplayer displayer = (PropertyDisplayer) open(() -> PropertyDisplayerUnitTest.main(new String[0]))
                .getContentPane().getComponent(0);
        BufferedImage image = new BufferedImage(displayer.getWidth(), displayer.getHeight(), BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(0, 0, image.getWidth(), image.getHeight());
        SwingUtilities.invokeAndWait(() -> displayer.print(image.getGraphics()));
        Insets insets = displayer.getInsets();
        int left = image.getWidth(), right = -1;
        for (int x = insets.left; x < image.getWidth() - insets.right; x++) {
            for (int y = insets.top; y < image.getHeight() - insets.bottom; y++) {
                int rgb = image.getRGB(x, y) & 0xffffff;
                // No pixel may be pure red; the message ties such a pixel to a paintable editor.
                assertNotEquals(0xff0000, rgb, "its editor is not paintable");
                // A blue channel below 0x80 counts as ink, and left and right keep the outermost
                // ink columns.
                if ((rgb & 0xff) < 0x80) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        int width = displayer.getFontMetrics(displayer.getFont()).stringWidth("test");
        // Ink spanning less than the width of "test" means that short text, not the longer
        // null-editor message, was drawn.
        assertTrue(right >= left && right - left < width, "\"test\" drawn, not the null-editor text");
    }

    @Test
    void subtypeChosenInTheBasetypeCellTakesATypedValueAndNullClearsIt() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        // System.out is captured because the unit test prints the property change events it
        // receives; the finally block restores it.
        System.setOut(new PrintStream(trace, true));
        try {
            JComboBox cell = (JComboBox) find(open(() -> AbstractBasetypeEditorUnitTest.main(new String[0])),
                    c -> c instanceof JComboBox);
            // Selecting Object opens the modal subtype dialog, so the selection is posted instead
            // of waited for.
            SwingUtilities.invokeLater(() -> cell.setSelectedItem("Object"));
            Dialog subtypeDialog = shown("Please Select Subtype");
            List<String> refused = new ArrayList<>();
            SwingUtilities.invokeAndWait(() -> {
                ((JComboBox) find(subtypeDialog, c -> c instanceof JComboBox)).setSelectedItem("Integer");
                JTextField field = (JTextField) find(subtypeDialog, c -> c instanceof JTextField);
                field.setText("4.2");
                // postActionEvent acts like Enter, handing the field's text to the editor.
                field.postActionEvent();
                // After 4.2 is refused, the Integer cell shows the editor's text, which is empty
                // while its value is null.
                refused.add(field.getText());
                field.setText("42");
                field.postActionEvent();
                ((JButton) find(subtypeDialog, c -> c instanceof JButton && "OK".equals(((JButton) c).getText()))).doClick();
            });
            assertEquals(List.of(""), refused, "the Integer editor's cell refuses 4.2");
            assertEquals("Object", cell.getSelectedItem());
            assertTrue(trace.toString().contains("propertyName=value; oldValue=null; newValue=42;"), trace.toString());
            SwingUtilities.invokeAndWait(() -> cell.setSelectedItem("null"));
            assertTrue(trace.toString().contains("oldValue=42; newValue=null;"), trace.toString());
        } finally {
            System.setOut(out);
        }
    }

    @Test
    void basetypeEditorKeepsItsValueFromOtherTypesAndVetoesAndRefusesUnknownText() {
        AbstractBasetypeEditor editor = new AbstractBasetypeEditor("Number", Number.class) { };
        List<Object> values = new ArrayList<>();
        editor.addPropertyChangeListener("value", e -> values.add(e.getNewValue()));
        // String is not a subtype of Number, so adding it is refused.
        assertThrows(IllegalArgumentException.class, () -> editor.addSubtype("String", String.class));
        editor.setValue("text");
        editor.addVetoableChangeListener(e -> {
            throw new PropertyVetoException("vetoed", e);
        });
        editor.setValue(1);
        assertNull(editor.getValue());
        // Neither the String nor the vetoed 1 became the value, so no value change was fired.
        assertEquals(List.of(), values);
        assertThrows(IllegalArgumentException.class, () -> editor.setAsText("Integer"));
    }

    private static Dialog shown(String title) throws InterruptedException {
        // Polls all windows every 20 ms for up to 10 seconds and fails if no showing dialog has
        // the title.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle())) {
                    return (Dialog) w;
                }
            }
        }
        throw new AssertionError(title + " dialog not shown");
    }

    private TestFrame open(Runnable main) {
        // Frames that existed before main runs are subtracted, so opened.get(0) is the first frame
        // main created, which must be a TestFrame.
        List<Frame> before = Arrays.asList(Frame.getFrames());
        main.run();
        opened.addAll(Arrays.asList(Frame.getFrames()));
        opened.removeAll(before);
        return (TestFrame) opened.get(0);
    }

    private static Component find(Container container, Predicate<Component> wanted) {
        // Depth-first, parent before children; returns the first match or null.
        for (Component c : container.getComponents()) {
            if (wanted.test(c)) {
                return c;
            }
            Component found = c instanceof Container ? find((Container) c, wanted) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static JButton button(Container container) {
        // Returns the first JButton in depth-first order, or null.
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
