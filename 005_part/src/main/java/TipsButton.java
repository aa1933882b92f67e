import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
* The TipsButton is a JPanel which consists of a left and right arrow 
* button and a tip number label that link themselves to a HelpField instance of this 
* program. A HelpField instance, and a left and right arrow icon has 
* to be passed into the constructor of TipsButton. This is so that 
* TipsButton can dynamically update the HelpField with different tips for 
* the user to learn about the reflection equation.<br>
* <br>
*
* @see javax.swing.BoxLayout
* @see javax.swing.border.LineBorder
* @see java.awt.Dimension
* @see java.awt.Image
* @see java.awt.event.ActionListener
* @see java.awt.event.FocusListener
* @see javax.swing.ImageIcon
*/
public class TipsButton extends JPanel implements ActionListener, FocusListener, RefCodes {
	/**
	 * Reference to the HelpField instance that this class will control dynamically.
	 */
	private HelpField help_;
	/**
	 * The current tip number that is being used as the help text.
	 */
	private int curr_tip_num;
	/**
	 * Left arrow to access previous tip.
	 */	
	private JButton left_button;
	/**
	 * Right arrow to access next tip.
	 */	
	private JButton right_button;
	/**
	 * Label that displays the current tip number.
	 */	
	private JLabel center_num_label;
	/**
	 * Default value of the background of this component before highlight changes.
	 */	
	private Color default_back;
	
	/**
	 * Constructor: TipsButton instance requires a reference to
	 * the HelpField component above it. This reference is used to set the
	 * text of the HelpField. Two images are also required for the construction of TipsButton.
	 * These images are used to represent the left and right arrows that
	 * dynamically change the text of the HelpField.  
	 */
	public TipsButton(HelpField help, Image left, Image right) {
		// Fixed panel of two arrow buttons around a tip number. The arrows cycle help_ through
		// TIP_HELPTEXT.
		help_ = help;
		//Set border and background
		setBorder(new LineBorder(TIP_BORDER_COLOR));
		// This reads the look-and-feel default before BACKCOLOR replaces it. focusLost later uses
		// it to restore the arrow buttons.
		default_back = getBackground();
		setBackground(BACKCOLOR);
		//Set size
		Dimension curr_size = TIPSBUTTON_DIM;
		// Setting minimum, preferred and maximum to the same value pins the size under the
		// parent's BoxLayout.
		super.setMinimumSize(curr_size);
		super.setPreferredSize(curr_size);
		super.setMaximumSize(curr_size);
		// 0.5 centres this panel horizontally in the help column's vertical BoxLayout.
		super.setAlignmentX((float)0.5);			
		
      //Set left arrow button
      ImageIcon left_image = new ImageIcon(left);
      left_button = new JButton(left_image);
      left_button.setPreferredSize(new Dimension(20, 20));
      left_button.setAlignmentX((float)0.5);
      left_button.setAlignmentY((float)0.5);
      // These command strings are matched in actionPerformed. Keep the two in step.
      left_button.setActionCommand("LEFT");
      left_button.addFocusListener(this);
      left_button.addActionListener(this);
      
      //Set right arrow button
      ImageIcon right_image = new ImageIcon(right);
      right_button = new JButton(right_image);
      right_button.setPreferredSize(new Dimension(20, 20));
      right_button.setAlignmentX((float)0.5);
      right_button.setAlignmentY((float)0.5); 	
      right_button.setActionCommand("RIGHT");
      right_button.addFocusListener(this);      
      right_button.addActionListener(this);
		
		//Add TIPS! number and labels
		Container tips_panel = new JPanel(true);
		tips_panel.setLayout(new BoxLayout(tips_panel, BoxLayout.Y_AXIS));
		JComponent tips_title = new JLabel("Tip", SwingConstants.CENTER);
		tips_title.setFont(new Font("SansSerif", Font.BOLD, 12));
		tips_title.setForeground(COLOR_TEXT);
		tips_title.setBackground(Color.blue);

		JPanel center_panel = new JPanel(true);
		center_panel.setBackground(BACKCOLOR);
		JPanel top_panel = new JPanel(true);
		top_panel.setBackground(BACKCOLOR);
		// The label starts at "0" to match curr_tip_num, which defaults to 0. HelpField keeps its
		// own text until the first click.
		center_num_label = new JLabel("0", SwingConstants.LEFT);
		center_num_label.setFont(new Font("SansSerif", Font.BOLD, 12));
		center_num_label.setForeground(COLOR_TEXT);
		center_num_label.setAlignmentX((float)0.5);
		top_panel.add(tips_title);
		center_panel.add(center_num_label);
		tips_panel.add(top_panel);
		tips_panel.add(center_panel);

		//Adding components to TipsButton
		super.add(left_button);
		super.add(tips_panel);
		super.add(right_button);
	}
	
	/**
	 * Steps the tip index with wrap-around. With three tips, LEFT from 0 goes to -1 and wraps to
	 * 2, and RIGHT from 2 goes to 3 and wraps to 0. Any other command leaves the index unchanged
	 * but still refreshes the label and the text.
	 */
	public void actionPerformed(ActionEvent e) {
		String action_type = e.getActionCommand();
		// intern() == "LEFT" works because string literals are always interned, so equal contents
		// give the same reference.
		if (action_type.intern() == "LEFT") {
			//Update Current Tip Number
			curr_tip_num--;
			if (curr_tip_num == -1) {
				curr_tip_num = NUM_TIP_HELPTEXT - 1;
			}
		}
		else if (action_type.intern() == "RIGHT") {
			//Update Current Tip Number
			curr_tip_num++;
			if (curr_tip_num == NUM_TIP_HELPTEXT) {
				curr_tip_num = 0;
			}
		}
		//Update TipsButton Number and HelpField Text
		center_num_label.setText(String.valueOf(curr_tip_num));
		help_.setText(TIP_HELPTEXT[curr_tip_num]);
	}
	
   /**
	* Changes highlight color of the focused arrow button when focus is gained.
	*
	* @param e is the parameter passed automatically into this
	*	method from the system when focus is gained through
	*	a programmed component.
	*/	
	public void focusGained(FocusEvent e) {
		// This listener is registered only on the two arrow buttons, so the else branch always
		// means right_button.
		if (e.getComponent() == left_button) {
			left_button.setBackground(Color.gray);
		}
		else {
			right_button.setBackground(Color.gray);
		}
	}
	
   /**
	* Restores the color of the arrow button when focus is lost.
	*
	* @param e is the parameter passed automatically into this
	*	method from the system when focus is lost through
	*	a programmed component.
	*/	
	public void focusLost(FocusEvent e) {
		if (e.getComponent() == left_button) {
			left_button.setBackground(default_back);
		}
		else {
			right_button.setBackground(default_back);
		}
	}
}
