/*
 * Shows a "Value is null" label above a "New Instance" button, both centered in a vertical box
 * with a 5-pixel margin. A button press is handed on through actionSupport to the listeners added
 * on this panel, so callers register on the panel rather than on the inner button. The main method
 * puts one panel in a frame and prints a line on each press.
 */
package edu.brown.cs.exploratories.components.beans;

import edu.brown.cs.exploratories.components.awt.event.ActionListenerSupport;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class NullValuePanel extends javax.swing.JPanel {

	private JPanel jPanel1;
	private JLabel label;
	private JButton button;
	/**
	 * Set at declaration, so it exists before the constructor runs initComponents and the button
	 * can fire.
	 */
	private ActionListenerSupport actionSupport = new ActionListenerSupport(this);
	
	/** Creates new form NullValuePanel */
	public NullValuePanel() {
		initComponents();
	}
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		jPanel1 = new JPanel();
		label = new JLabel();
		button = new JButton();

		setLayout(new BorderLayout());

		jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.Y_AXIS));

		jPanel1.setBorder(
			new EmptyBorder(new Insets(5, 5, 5, 5)));
		// The 10-pixel bottom inset is the gap between the label and the button.
		label.setBorder(
			new EmptyBorder(new Insets(0, 0, 10, 0)));
		// An X alignment of 0.5 centers each child in the Y_AXIS box.
		label.setAlignmentX(0.5f);
		label.setText("Value is null");
		jPanel1.add(label);

		button.setAlignmentX(0.5f);
		button.setText("New Instance");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonActionPerformed(evt);
			}
		});

		jPanel1.add(button);

		add(jPanel1, BorderLayout.CENTER);

	}
	
	private void buttonActionPerformed(ActionEvent evt) {
		// Passes the button's own event to actionSupport instead of building a new one.
		actionSupport.fireActionEvent(evt);
	}
	
	public void addActionListener(ActionListener actionListener) {
		actionSupport.addActionListener(actionListener);
	}
	
	public void removeActionListener(ActionListener actionListener) {
		actionSupport.removeActionListener(actionListener);
	}
	
	public static void main(String[] args)  {
		JFrame frame = new JFrame();
		NullValuePanel nullValuePanel = new NullValuePanel();
		nullValuePanel.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					System.out.println("button pressed");
				}
			});
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(nullValuePanel, BorderLayout.CENTER);
		frame.pack();
		frame.show();
	}
}
