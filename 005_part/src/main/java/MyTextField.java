import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.LineBorder;

/**
 * Panel that spells out "2 (X2,Y2) ((X2,Y2) · (X1,Y1)) - (X1,Y1) = (Xref,Yref)" as a row of
 * labels. Each of X1, Y1, X2 and Y2 appears twice, so both of its labels must always be set
 * together.
 */
public class MyTextField
	extends JPanel
	implements RefCodes, MouseListener
{



// constructor
//--------------------------------------------------------------------
	public MyTextField(JTextArea help) {

 	    // Turns on double buffering for the panel.
 	    super(true);
	    help_ = help;
		setBorder(new LineBorder(Color.white));
		setBackground(RefCodes.BACKCOLOR);

		X1_float = new Float(1.0f);
		Y1_float = new Float(0.0f);
		X2_float = new Float(0.0f);
		Y2_float = new Float(1.0f);
		// R = 2N(N·L) - L for the starting L (1, 0) and N (0, 1).
		X_ref = new Float(-1.0f);
		Y_ref = new Float(0.0f);

		X1_label = new JLabel(trimString(X1_float.toString())+"  ", JLabel.LEFT);
		X1_label.setForeground(RefCodes.COLOR_L);
		X1_label.setFont(RefCodes.DEFAULT_FONT);
		X1_label_2 = new JLabel(trimString(X1_float.toString())+"  ", JLabel.LEFT);
		X1_label_2.setForeground(RefCodes.COLOR_L);
		X1_label_2.setFont(RefCodes.DEFAULT_FONT);
		Y1_label = new JLabel(trimString(Y1_float.toString())+"  ", JLabel.LEFT);
		Y1_label.setForeground(RefCodes.COLOR_L);
		Y1_label.setFont(RefCodes.DEFAULT_FONT);
		Y1_label_2 = new JLabel(trimString(Y1_float.toString())+"  ", JLabel.LEFT);
		Y1_label_2.setForeground(RefCodes.COLOR_L);
		Y1_label_2.setFont(RefCodes.DEFAULT_FONT);
		X2_label = new JLabel(trimString(X2_float.toString())+"  ", JLabel.LEFT);
		X2_label.setForeground(RefCodes.COLOR_N);
		X2_label.setFont(RefCodes.DEFAULT_FONT);
		X2_label_2 = new JLabel(trimString(X2_float.toString())+"  ", JLabel.LEFT);
		X2_label_2.setForeground(RefCodes.COLOR_N);
		X2_label_2.setFont(RefCodes.DEFAULT_FONT);
		Y2_label = new JLabel(trimString(Y2_float.toString())+"  ", JLabel.LEFT);
		Y2_label.setForeground(RefCodes.COLOR_N);
		Y2_label.setFont(RefCodes.DEFAULT_FONT);
		Y2_label_2 = new JLabel(trimString(Y2_float.toString())+"  ", JLabel.LEFT);
		Y2_label_2.setForeground(RefCodes.COLOR_N);
		Y2_label_2.setFont(RefCodes.DEFAULT_FONT);
		X_ref_label = new JLabel(trimString(X_ref.toString())+"  ", JLabel.LEFT);
		X_ref_label.setForeground(RefCodes.COLOR_TEXT);
		X_ref_label.setFont(RefCodes.DEFAULT_FONT);
		Y_ref_label = new JLabel(trimString(Y_ref.toString())+"  ", JLabel.LEFT);
		Y_ref_label.setForeground(RefCodes.COLOR_TEXT);
		Y_ref_label.setFont(RefCodes.DEFAULT_FONT);

		// Fixed text between the value labels. The add order below is the reading order of the
		// formula, so moving an add call moves that piece in the row.
		JComponent tempLabel;
		tempLabel = new JLabel("2 (");
		tempLabel.setFont(RefCodes.DEFAULT_FONT);
		tempLabel.setForeground(Color.white);
		add(tempLabel);
		add(X2_label);
		tempLabel = new JLabel(",");
		tempLabel.setFont(RefCodes.DEFAULT_FONT);
		tempLabel.setForeground(Color.white);
		add(tempLabel);
		add(Y2_label);
		tempLabel = new JLabel(") ((");
		tempLabel.setFont(RefCodes.DEFAULT_FONT);
		tempLabel.setForeground(Color.white);
		add(tempLabel);
		add(X2_label_2);
		tempLabel = new JLabel(",");
		tempLabel.setFont(RefCodes.DEFAULT_FONT);
		tempLabel.setForeground(Color.white);
		add(tempLabel);
		add(Y2_label_2);
		tempLabel = new JLabel(") \u00b7 (");
		tempLabel.setFont(RefCodes.DEFAULT_FONT);
		tempLabel.setForeground(Color.white);
		add(tempLabel);
		add(X1_label);
		tempLabel = new JLabel(",");
		tempLabel.setFont(RefCodes.DEFAULT_FONT);
		tempLabel.setForeground(Color.white);
		add(tempLabel);
		add(Y1_label);
		tempLabel = new JLabel(")) - (");
		tempLabel.setFont(RefCodes.DEFAULT_FONT);
		tempLabel.setForeground(Color.white);
		add(tempLabel);
		add(X1_label_2);
		tempLabel = new JLabel(",");
		tempLabel.setFont(RefCodes.DEFAULT_FONT);
		tempLabel.setForeground(Color.white);
		add(tempLabel);
		add(Y1_label_2);
		tempLabel = new JLabel(") = (");
		tempLabel.setFont(RefCodes.DEFAULT_FONT);
		tempLabel.setForeground(Color.white);
		add(tempLabel);
		add(X_ref_label);
		tempLabel = new JLabel(",");
		tempLabel.setFont(RefCodes.DEFAULT_FONT);
		tempLabel.setForeground(Color.white);
		add(tempLabel);
		add(Y_ref_label);
		tempLabel = new JLabel(")");
		tempLabel.setFont(RefCodes.DEFAULT_FONT);
		tempLabel.setForeground(Color.white);
		add(tempLabel);

// Set preferred size of panel

		// 700 holds the whole row in wide fonts such as DejaVu Sans, where 620 pushed the last
		// value onto a hidden second line.
		setPreferredSize(new Dimension(700, 25));
		// The maximum equals the preferred size, so a stretching layout keeps the row at 700 by
		// 25.
		setMaximumSize(new Dimension(700, 25));

		// The panel listens to itself only to swap the help text on entry and exit.
		this.addMouseListener(this);

// Draw the toolbar
		this.update(this.getGraphics());

	}



// public methods
//--------------------------------------------------------------------

	/* changes X1 value */
	public void changeX1(float X1) {
		X1_float = new Float(X1);
		X1_label.setText(trimString(X1_float.toString()));
		X1_label_2.setText(trimString(X1_float.toString()));
		// The reference labels are redrawn from the stored X_ref and Y_ref, which this method
		// leaves unchanged. Call setRefX and setRefY first if the new point should show.
		updateRef();
	}



	/* changes X2 value */
	public void changeX2(float X2) {
		X2_float = new Float(X2);
		X2_label.setText(trimString(X2_float.toString()));
		X2_label_2.setText(trimString(X2_float.toString()));
		updateRef();
	}



	/* changes Y1 value */
	public void changeY1(float Y1) {
		Y1_float = new Float(Y1);
		Y1_label.setText(trimString(Y1_float.toString()));
		Y1_label_2.setText(trimString(Y1_float.toString()));
		updateRef();
	}



	/* changes Y2 value */
	public void changeY2(float Y2) {
		Y2_float = new Float(Y2);
		Y2_label.setText(trimString(Y2_float.toString()));
		Y2_label_2.setText(trimString(Y2_float.toString()));
		updateRef();
	}



	/* gets X1 value */
	public float getX1() {
	    return X1_float.floatValue();
	}



	/* gets X2 value */
	public float getX2() {
	    return X2_float.floatValue();
	}



	/* gets Y1 value */
	public float getY1() {
	    return Y1_float.floatValue();
	}



	/* gets Y2 value */
	public float getY2() {
	    return Y2_float.floatValue();
	}



	/* empty */
	public void mouseClicked(MouseEvent e) {
	}



	/* shows toolbar help */
	public void mouseEntered(MouseEvent e) {
	    // Shows the field help while the mouse is over the panel; mouseExited puts the default
	    // text back.
	    help_.setText(RefCodes.FIELD_HELPTEXT);
	}



	/* sets back to default help */
	public void mouseExited(MouseEvent e) {
		help_.setText(RefCodes.DEFAULT_HELPTEXT);
	}



	/* empty */
	public void mousePressed(MouseEvent e) {
	}



	/* empty */
	public void mouseReleased(MouseEvent e) {
	}



	/* sets graph */
	public void setGraph(Graph g) {
		graph_ = g;
	}



	/* sets X ref point */
	public void setRefX(float X_ref){
		// Only stores the value; the label changes on the next updateRef.
		this.X_ref =  new Float(X_ref);
	}



	/* sets Y ref point */
	public void setRefY(float Y_ref){
		this.Y_ref =  new Float(Y_ref);
	}



	/* parses the string */
	protected String trimString(String s) {
		// Builds a short label from a Float.toString string. It keeps the sign, up to three
		// integer digits, the point and one decimal, then adds a space if nothing was cut or "~"
		// if precision was lost. For example, "1.0" gives "+1.0 ", "-0.5" gives "-0.5 " and
		// "12.345" gives "+12.3~". Values below 0.001, which Float.toString writes in exponent
		// form, are float noise about zero and give "+0.0 ".
		if (Math.abs(Float.valueOf(s).floatValue()) < 0.001f) s = "0.0";
		int index = 2;
		float temp_value = Float.valueOf(s).floatValue();
		temp_value = Math.abs(temp_value);

// If value is below zero, than additionnal location is required for "-" sign

		if (Float.valueOf(s).floatValue() < 0) index += 1;

// There always will be one digit after change
		if(temp_value >= 0) index += 1;

// Place for two digits
		if(temp_value >= 10) index += 1;

// Place for three digits
		if(temp_value >= 100) index += 1;

// If no negative sign, place a plus sign
		if(Float.valueOf(s).floatValue() >= 0.0 && Float.valueOf(s).floatValue() != -0.0) {
			// Zero of either sign never gets here, because 0.0 == -0.0 makes the != test false.
			// The zero branch below gives it its "+".
			s = "+"+s;
			index += 1;
		}

// Check if we are loosing any numbers after trimming excessive
		if(Float.valueOf(s.substring(0,index)).floatValue() ==
		   Float.valueOf(s).floatValue()) {
// format and return the string
			if (Float.valueOf(s.substring(0,index)).floatValue() == 0.0) {
				// This also turns "-0.0" into "+0.0 ", so zero always shows the same way.
				return new String("+0.0 ");       // standerdize zero value
			} else return new String(s.substring(0,index)+" ");
		}
// compensate for loss of precision with '~' symbol
			return new String(s.substring(0,index)+"~");
	}



	/* updates all values */
	public void updateAll(float x1, float y1, float x2, float y2) {
		// Sets all four values and then calls updateRef once, where the change methods would call
		// it four times.
		X1_float = new Float(x1);
		String temp = trimString(X1_float.toString());
		X1_label.setText(temp);
		X1_label_2.setText(temp);

		Y1_float = new Float(y1);
		temp = trimString(Y1_float.toString());
		Y1_label.setText(temp);
		Y1_label_2.setText(temp);

		X2_float = new Float(x2);
		temp = trimString(X2_float.toString());
		X2_label.setText(temp);
		X2_label_2.setText(temp);

		Y2_float = new Float(y2);
		temp = trimString(Y2_float.toString());
		Y2_label.setText(temp);
		Y2_label_2.setText(temp);

		updateRef();
	}



	/* updates Ref point labes */
	public void updateRef(){
		X_ref_label.setText(trimString(X_ref.toString()));
		Y_ref_label.setText(trimString(Y_ref.toString()));
	}



// members
//--------------------------------------------------------------------

	private Graph		graph_;
	private JTextArea	help_;
	private JLabel		X1_label, X1_label_2, Y1_label,Y1_label_2, X2_label, X2_label_2, Y2_label, Y2_label_2;
	private JLabel		X_ref_label, Y_ref_label;

	private Float		X1_float, X2_float, Y1_float, Y2_float;

	/**
	 * These are public and can be replaced directly; the labels follow only at the next updateRef.
	 */
	public Float		X_ref, Y_ref;


}
