package edu.brown.cs.exploratories.components.swing;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
	A slider with a label beside it that shows the slider's current value
	(LabeledColorSwatch pairs a label with its control the same way).
*/
public class LabeledNumericSlider extends JPanel {
// PRIVATE MEMBERS ///////////////////////////////////////////////////////////
	private JSlider slider;
	private JLabel label;

// PUBLIC METHODS ////////////////////////////////////////////////////////////
	public LabeledNumericSlider() {
		super();
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		slider = new JSlider();
		add(slider);
		label = new JLabel(String.valueOf(slider.getValue()));
		add(label);
		slider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				label.setText(String.valueOf(slider.getValue()));
			}
		});
	}
}
