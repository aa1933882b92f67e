/*
 * Drives two numeric field demo windows by running their main methods and typing characters into
 * their documents, then checks the text and value each field ends up with.
 */
package edu.brown.cs.exploratories.components.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import edu.brown.cs.exploratories.components.test.TestFrame;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** DecimalFieldUnitTest's and NumericTextField's windows, typed into key by key. */
class NumericFieldsTest {

    private final List<Frame> opened = new ArrayList<>();

    @AfterEach
    void close() {
        opened.forEach(Frame::dispose);
    }

    private JTextField open(Runnable main) {
        List<Frame> before = Arrays.asList(Frame.getFrames());
        main.run();
        opened.addAll(Arrays.asList(Frame.getFrames()));
        // Dropping the frames that existed before main ran leaves just the windows it opened,
        // which close disposes after each test.
        opened.removeAll(before);
        // Expects the first new frame to be a TestFrame whose content pane holds the text field as
        // its first component.
        return (JTextField) ((TestFrame) opened.get(0)).getContentPane().getComponent(0);
    }

    private static void type(JTextField field, String keys) throws BadLocationException {
        for (char key : keys.toCharArray()) {
            // Inserts one character at a time at the caret, as keystrokes would, instead of
            // setting the whole text.
            field.getDocument().insertString(field.getCaretPosition(), String.valueOf(key), null);
        }
    }

    @Test
    void decimalFieldTakesOnlyWhatItsFormatParses() throws Exception {
        DecimalField field = (DecimalField) open(() -> DecimalFieldUnitTest.main(new String[0]));
        assertEquals(".00", field.getText());
        field.setCaretPosition(0);
        // The letter is not taken and only the digit lands before the point.
        type(field, "x2");
        assertEquals("2.00", field.getText());
        assertEquals(2.0, field.getValue());
    }

    @Test
    void numericTextFieldKeepsItsDigitLimits() throws Exception {
        NumericTextField field = (NumericTextField) open(() -> NumericTextField.main(new String[0]));
        field.setText("");
        type(field, "123456.78901");
        // The sixth integer digit and the fourth and fifth decimals are not taken, which leaves
        // 12345.789.
        assertEquals(12345.789, field.doubleValue());
    }
}
