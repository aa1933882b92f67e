import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JPanel;

//
//Warning
//-------
//
//Placeholder for a warning label.  Now it's just a blank object.
public class Warning extends JPanel implements TRANSFORMCODES
{
	private JLabel _line1;
	private JLabel _line2;
	private JLabel _line3;

	private Graphics _hack;

	//Does nothing

	public void hideText()
	{
	}

	//Does nothing

	public void showText()
	{
	}
}
