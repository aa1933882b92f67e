package edu.brown.cs.exploratories.components.test;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JFrame;

/** A window that shows one component under test; it opens as soon as it is made.
 */
public class TestFrame extends JFrame
{
	/** Size given to a component that asks for none or for a tiny one (a Canvas3D has no
	  * preferred size, an empty panel asks for 10x10).
	  */
	public static final Dimension DEFAULT_CONTENT_SIZE=new Dimension(400, 400);

	/** Empty window for subclasses, which call setContent.
	  */
	protected TestFrame()
	{
		super("Test");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	/** Shows the component in a window at once.
	  */
	public TestFrame(Component component)
	{
		this();
		setContent(component);
	}

	/** Puts the component in the window and shows the window; a component without a usable
	  * preferred size gets the default one, so that pack() leaves it visible.
	  */
	protected void setContent(Component component)
	{
		Dimension size=component.getPreferredSize();
		if(size.width<=10 || size.height<=10) component.setPreferredSize(DEFAULT_CONTENT_SIZE);
		getContentPane().removeAll();
		getContentPane().add(component, BorderLayout.CENTER);
		pack();
		setVisible(true);
	}
}
