/*
 * Modal dialog that sets a primitive's transparency from a 0–100 slider. Every slider change
 * updates the percentage label and writes percent / 100 into the TransparencyAttributes of the
 * appearance of the primitive's shape 0, so the scene changes while the slider moves. OK only
 * hides the dialog. Because hiding keeps the dialog and its slider, a caller can show it again
 * after setTransparencyValue has moved the slider to the current value.
 */
import edu.brown.cs.exploratories.components.java3d.primitive.Primitive;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Modal dialog for the transparency of a primitive, from 0 (opaque) to 100 percent. Moving the
 * slider writes the transparency attributes of the primitive's first part at once; OK closes it.
 *
 */
public class TransparencyDialog extends JDialog {

	private JSlider transparencySlider;
	private JLabel transparencyLabel;
	private Primitive primitive;

	/**
	 * Constructs a TransparencyDialog object.
	 *
	 * @param		frame Parent frame to the TransparencyDialog
	 * @param		primitive The primitive whose transparency is set
	 */
	public TransparencyDialog(JFrame frame, Primitive primitive) {
		// True makes the dialog modal, so setVisible(true) blocks its caller until OK hides it.
		super(frame, "Set Transparency", true);

		this.primitive = primitive;

		Container contentPane = getContentPane();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.X_AXIS));

		JPanel mainContainer = new JPanel();
		mainContainer.setLayout(new BoxLayout(mainContainer, BoxLayout.Y_AXIS));

		JLabel titleLabel = new JLabel("Select the transparency of the object (0-100%):", JLabel.CENTER);
		// Starts at 0% to match the slider's initial value; building the dialog fires no change,
		// so the primitive is untouched until the slider moves.
		transparencyLabel = new JLabel("Transparency: 0%", JLabel.CENTER);
		titleLabel.setAlignmentX(CENTER_ALIGNMENT);
		transparencyLabel.setAlignmentX(CENTER_ALIGNMENT);

		transparencySlider = new JSlider(JSlider.HORIZONTAL, 0, 100, 0);
		transparencySlider.setPaintTicks(true);
		transparencySlider.setPaintLabels(true);
		transparencySlider.setMajorTickSpacing(20);
		transparencySlider.setMinorTickSpacing(5);
		transparencySlider.setBackground(Color.white);
		transparencySlider.setForeground(Color.black);
		transparencySlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent event) {
				int percent = transparencySlider.getValue();
				transparencyLabel.setText("Transparency: " + percent + "%");
				// Float division maps 0..100 to 0.0..1.0, e.g. 35 gives 0.35f; the appearance must
				// already hold TransparencyAttributes, because without them
				// getTransparencyAttributes returns null here.
				TransparencyDialog.this.primitive.getShape(0).getAppearance().getTransparencyAttributes().setTransparency(percent / 100.0f);
			}
		});

		JButton okButton = new JButton("OK");
		okButton.setAlignmentX(CENTER_ALIGNMENT);
		okButton.setBackground(Color.white);
		okButton.setForeground(Color.black);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Hides rather than disposes, keeping the slider and the transparency already
				// written.
				TransparencyDialog.this.setVisible(false);
			}
		});

		mainContainer.add(Box.createVerticalStrut(10));
		mainContainer.add(titleLabel);
		mainContainer.add(Box.createVerticalStrut(20));
		mainContainer.add(transparencySlider);
		mainContainer.add(Box.createVerticalStrut(5));
		mainContainer.add(transparencyLabel);
		mainContainer.add(Box.createVerticalStrut(20));
		mainContainer.add(okButton);
		mainContainer.setBackground(Color.white);

		contentPane.add(Box.createHorizontalStrut(20));
		contentPane.add(mainContainer);
		contentPane.add(Box.createHorizontalStrut(20));
		contentPane.setBackground(Color.white);

		this.setSize(new Dimension(400, 220));
		this.setLocationRelativeTo(frame);
	}

	/**
	 * Moves the slider to percent, which writes the transparency.
	 * @param percent the transparency from 0 to 100
	 */
	public void setTransparencyValue(int percent) {
		// The slider clamps values outside 0..100 and fires its listener only when the value
		// actually changes, so passing the current value writes nothing.
		transparencySlider.setValue(percent);
	}
}
