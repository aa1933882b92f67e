/*
 * Builds the applet's main panel for a two-vector dot product display, stacking a row with the
 * graph and thermometer above a row with the help area and the value text field. The constructor
 * loads the images from the applet's code base and creates the text field first, then the
 * thermometer, which starts at the field's current dot product. It then creates the graph with
 * both of them and links the field back to the graph. setDimension passes a new size on to both
 * the graph and the thermometer.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;

import javax.swing.BoxLayout;
import javax.swing.JApplet;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class DP extends JPanel implements DPCODES{
	
	private MyTextField _field;
	private Graph _graph;
	private Thermometer _thermo;
	/**
	 * One read-only help area is passed to the text field, the thermometer and the graph, so all
	 * three share it.
	 */
	private JTextArea _help;

	public DP(JApplet applet){
		setBackground(BACKCOLOR);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		_help = new HelpField(9, 5);
		_help.setPreferredSize(new Dimension(115, 80));
		_help.setMaximumSize(new Dimension(115, 80));
		_help.setRequestFocusEnabled(false);
		_help.setEditable(false);
		_help.setFont(new Font("Serif", Font.PLAIN, 12));
		//add image files to textFields and to keep track of vectors while working
		//with fields
		Image backImage = applet.getImage(applet.getCodeBase(), "black.gif");
		Image topImage = applet.getImage(applet.getCodeBase(), "top.gif");
		Image botImage = applet.getImage(applet.getCodeBase(), "bottom.gif");
		Image dragImageOne = applet.getImage(applet.getCodeBase(), "arrow_one.gif");
		Image dragImageTwo = applet.getImage(applet.getCodeBase(), "arrow_two.gif");
		Image dragImageLine = applet.getImage(applet.getCodeBase(), "dot.gif");
		// The field exists before the graph, so its link to the graph can only be set once the
		// graph is built.
		_field = new MyTextField(dragImageOne, dragImageTwo, dragImageLine, _help);
		
		JPanel graphPanel = new JPanel(true);
		JPanel textPanel = new JPanel(true);

		_thermo = new Thermometer(THERMO_WIDTH, GRAPH_SIZEY, Color.red, Color.blue, topImage, botImage, _help);
		// The meter range is -100 to 100, so the starting dot product of 0 sits at its midpoint.
		_thermo.setMinimum(-100);
		_thermo.setMaximum(100);
		_thermo.setValue(_field.getDotProduct());
		
		_graph = new Graph(backImage, _field, _thermo, _help);

		
		graphPanel.setBackground(BACKCOLOR);
		graphPanel.add(_graph);
		graphPanel.add(_thermo);


		textPanel.setBackground(BACKCOLOR);
		textPanel.add(_help);
		textPanel.add(_field);
		textPanel.setPreferredSize(new Dimension(510, 120));
		// This link has to come after the Graph constructor, because _graph is still null until
		// then.
		_field.setGraph(_graph);
		add(graphPanel);
		add(textPanel);

	}

	
	/**
	 * Passes the same value to the graph and the thermometer so their sizes stay matched.
	 */
	public void setDimension(int newDim){
		_graph.setDimension(newDim);
		_thermo.setHeight(newDim);
	}
}
