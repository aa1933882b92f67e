/*
 * A borderless panel that shows one centred red label; the shooting animation writes each step and
 * pause into it, and reset puts back the starting prompt.
 */
package svg;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class SVGStatusPanel extends JPanel
{
	private JLabel mMessage;

	/**
	 * Constructor
	 */
	public SVGStatusPanel()
	{
		super();
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(0,0,0,0));

		mMessage = 
			new JLabel("Press the '>' button to begin the animation.");
		mMessage.setHorizontalAlignment(SwingConstants.CENTER);
		mMessage.setVerticalAlignment(SwingConstants.CENTER);
		mMessage.setForeground(Color.red);
		add(mMessage, BorderLayout.CENTER);
	}

	/**
	 * setMessage sets the text shown in the bottom GUI element.
	 */
	public void setMessage(String message)
	{
		mMessage.setText(message);
	}

	/**
	 * reset removes any old text
	 */
	public void reset()
	{
		// Same text as in the constructor, so reset restores the startup prompt.
		mMessage.setText("Press the '>' button to begin the animation.");
	}
}
