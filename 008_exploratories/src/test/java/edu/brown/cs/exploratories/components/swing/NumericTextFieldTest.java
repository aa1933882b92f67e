package edu.brown.cs.exploratories.components.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class NumericTextFieldTest {

	/** Fault: setValue trimmed Double.toString from both ends, and doubleValue returned what was left. */
	@Test
	void setValueShowsTheValueRoundedToTheFractionDigits() {
		NumericTextField field = new NumericTextField();
		double[] values = {6.123e-17, -1.8e-16, -10.0, 123.456};
		String[] shown = {"0.0", "0.0", "-10.0", "123.5"};
		for (int i = 0; i < values.length; i++) {
			field.setValue(values[i]);
			assertEquals(shown[i], field.getText());
			assertEquals(Double.parseDouble(shown[i]), field.doubleValue());
		}
	}

	/** A lone minus sign, the start of a negative number, reads as zero. */
	@Test
	void loneMinusSignReadsAsZero() {
		NumericTextField field = new NumericTextField();
		field.setText("-");
		assertEquals(0.0, field.doubleValue());
	}

	/** A deletion that would leave a non-number is refused. */
	@Test
	void deletionThatLeavesNoNumberIsRefused() throws Exception {
		NumericTextField field = new NumericTextField();
		field.setText("1.");
		field.getDocument().remove(0, 1);
		assertEquals("1.", field.getText());
		assertEquals(1.0, field.doubleValue());
	}

	/** Where the locale writes a decimal comma, typed fraction digits still count as fraction digits. */
	@Test
	void decimalsAreTypedUnderACommaLocale() throws Exception {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			NumericTextField field = new NumericTextField();
			field.setText("");
			for (char key : "12.5".toCharArray()) {
				field.getDocument().insertString(field.getCaretPosition(), String.valueOf(key), null);
			}
			assertEquals(12.5, field.doubleValue());
		} finally {
			Locale.setDefault(locale);
		}
	}
}
