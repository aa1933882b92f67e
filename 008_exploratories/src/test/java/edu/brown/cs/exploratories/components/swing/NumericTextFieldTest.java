package edu.brown.cs.exploratories.components.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class NumericTextFieldTest {

	/** Fault c: setValue trimmed Double.toString from both ends, and doubleValue returned what was left. */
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
}
