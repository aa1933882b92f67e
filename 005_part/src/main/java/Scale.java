import java.awt.Image;

import javax.swing.BoxLayout;
import javax.swing.JApplet;
import javax.swing.JPanel;

/**
 * The main panel: the graph on top, then a row with the text field and the tips column.
 */
public class Scale extends JPanel implements ScaleCodes
{
	
	private MyTextField field_;
	private Graph graph_;
	private HelpField help_;
	private TipsButton tip_button;
	
	public Scale(JApplet applet){
		
		//set attributes
		setBackground(BACKCOLOR);
		
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		//create images
		Image red_arrow = applet.getImage(applet.getCodeBase(), "redarrow.gif");
		// Images resolve against the applet's code base. getImage returns at once and loads later,
		// so a missing file raises no error here.
		Image green_arrow =applet.getImage(applet.getCodeBase(), "greenarrow.gif");
		Image blue_arrow =applet.getImage(applet.getCodeBase(), 
										 "bluearrow.gif");
		
		Image left_tip_arrow = applet.getImage(applet.getCodeBase(), 
										 "left_tips_arrow.gif");
		Image right_tip_arrow = applet.getImage(applet.getCodeBase(),
										 "right_tips_arrow.gif");
		
		//help text field
		help_ = new HelpField();
		
		//create the text field
		field_ = new MyTextField(red_arrow, green_arrow, 
								   blue_arrow, help_);
		
		//create the graph
		JPanel graph_panel = new JPanel();
		graph_panel.setBackground(BACKCOLOR);
		// One help_ is shared by the text field, the graph and the tip button, so all of them
		// write into the same help box.
		graph_ = new Graph(field_, help_);
		graph_panel.add(graph_);
		
		//create a panel for the text field
		JPanel par_panel = new JPanel(true);
		par_panel.setBackground(BACKCOLOR);
		par_panel.add(field_);
		
		//create a panel for the tips helptext
		JPanel tips_panel = new JPanel(true);
		tips_panel.setLayout(new BoxLayout(tips_panel, BoxLayout.Y_AXIS));
		tips_panel.setBackground(BACKCOLOR);
		
		//create the tip button widget
		tip_button = new TipsButton(help_, left_tip_arrow, right_tip_arrow);
		
		//add the two to the panel
		tips_panel.add(help_); tips_panel.add(tip_button);
		par_panel.add(tips_panel);
		
		//add to self
		add(graph_panel);
		add(par_panel);	
	}
	
	//depending on the window size, adjust graph size
	public void resizeChildren(int width, int height){
		
		// The graph gets the window less 20 px of width and 280 px of height for the lower row.
		// For example, 640x480 gives 620x200. Windows under 280 px tall give a height of zero or
		// less.
		graph_.resizeSelf(width- 20, height - 280);
		validate(); repaint();
	}
}
