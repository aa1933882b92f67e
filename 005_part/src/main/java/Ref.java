/*
 * Builds the applet's reflection display: a graph with a help column beside it, above six colored
 * lines of text that derive the reflection vector R = 2N(N·L) − L, followed by the text field. The
 * constructor creates one shared HelpField and passes it to the text field, the graph and the tip
 * button, then links the text field and the graph to each other. The equation labels are kept in
 * arrays by color, so setEquationState can recolor the whole derivation in one pass.
 * resizeChildren passes size changes on to the graph.
 */
import java.awt.Color;
import java.awt.Image;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ref extends JPanel implements RefCodes {
   private MyTextField field_;
   private Graph graph_;
   private HelpField help_;
   private TipsButton tip_button;
   private HideEqButton hide_eq_button;
   /**
    * Each color array holds the labels painted in that color. Their lengths (5, 4, 6, 20, 4) must
    * match the loop bounds used for fonts and in setEquationState, and every slot must be filled
    * before those loops run.
    */
   private JLabel blue_label[];
   private JLabel green_label[];
   private JLabel red_label[];
   private JLabel white_label[];
   private JLabel yellow_label[];
   /**
    * theta_label[0] to [4] show the orange theta icon and switch with the equation colors;
    * theta_label[5], in the cos-theta line, stays white.
    */
   private JLabel theta_label[];   
   private JLabel cyan_label;
   /**
    * Each icon is wrapped once, and the same two objects are handed to every theta label and
    * reused by setEquationState.
    */
   private ImageIcon theta_orange;
   private ImageIcon theta_white;

   /**
    * Every image is fetched by file name relative to the applet's code base, so the applet must
    * already be running.
    */
   public Ref(JApplet applet) {
      setBackground(BACKCOLOR);	
      // A vertical box puts the graph row on top and the equation block below it.
      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
      
      //Load Images
      help_ = new HelpField();
      Image light_image = applet.getImage(applet.getCodeBase(), "bulb.gif");
      Image ref_image = applet.getImage(applet.getCodeBase(), "reflect.gif");
      applet.getImage(applet.getCodeBase(), "equation.gif");
      Image left_image = applet.getImage(applet.getCodeBase(), "left_tips_arrow.gif");
      Image right_image = applet.getImage(applet.getCodeBase(), "right_tips_arrow.gif");
      Image theta_orange_image = applet.getImage(applet.getCodeBase(), "theta_orange.gif");
      Image theta_white_image = applet.getImage(applet.getCodeBase(), "theta_white.gif");
      theta_orange = new ImageIcon(theta_orange_image);
      theta_white = new ImageIcon(theta_white_image);

      //Initialize Equation Components
      field_ = new MyTextField(help_);
      
      //Add Graph and Help Panel
      JPanel graphPanel = new JPanel(true);
      JPanel helpPanel = new JPanel(true);
      helpPanel.setLayout(new BoxLayout(helpPanel, BoxLayout.Y_AXIS));
      // Graph takes field_ and help_ at construction, so both must already exist. field_ only
      // receives the graph later through setGraph, which closes the two-way link.
      graph_ = new Graph(field_, help_, light_image, ref_image);
      
      //Create TipsButton
      JPanel panelOne = new JPanel(true);
      panelOne.setBackground(BACKCOLOR);
      tip_button = new TipsButton(help_, left_image, right_image);
      panelOne.add(tip_button);
      
      //Create 'Hide Equation Button'
      JPanel panelTwo = new JPanel(true);
      panelTwo.setBackground(BACKCOLOR);
      // The hide button is given this panel and the graph, which lets it reach both the equation
      // labels and the drawing.
      hide_eq_button = new HideEqButton(this, graph_);
      panelTwo.add(hide_eq_button);
      
      //Fill HelpPanel
      helpPanel.setBackground(BACKCOLOR);
      // Top to bottom, the help column shows the help text, then the tip arrows, then the hide
      // button.
      helpPanel.add(help_);
      helpPanel.add(panelOne);
      helpPanel.add(panelTwo);
      
      //Link text field to graph
      field_.setGraph(graph_);
      
      //Add Graph to graphPanel			  
      graphPanel.setBackground(BACKCOLOR);
      // graphPanel keeps JPanel's default flow layout, so the graph and the help column sit side
      // by side.
      graphPanel.add(graph_);
      graphPanel.add(helpPanel);
      
      //Add Help and Graph Panel to self
      add(graphPanel);
      
      //Definitions for Equation JLabel Components
      //Line 0
      JPanel eqPanelOne = new JPanel(true);
      eqPanelOne.setBackground(BACKCOLOR);
      //Line 1
      JPanel eqPanelTwo = new JPanel(true);
      eqPanelTwo.setBackground(BACKCOLOR);
      //Container for all equation lines
      JPanel eqPanelThree = new JPanel(true);
      // This box stacks the equation lines vertically. Each line panel keeps the default flow
      // layout, so its labels run left to right.
      eqPanelThree.setLayout(new BoxLayout(eqPanelThree, BoxLayout.Y_AXIS));
      eqPanelThree.setBackground(BACKCOLOR);
      //Line 2
      JPanel eqPanelFour = new JPanel(true);
      eqPanelFour.setBackground(BACKCOLOR);
      //Line 3
      JPanel eqPanelFive = new JPanel(true);
      eqPanelFive.setBackground(BACKCOLOR);
      //Line 4
      JPanel eqPanelSix = new JPanel(true);
      eqPanelSix.setBackground(BACKCOLOR);
      //Line 5
      JPanel eqPanelSeven = new JPanel(true);
      eqPanelSeven.setBackground(BACKCOLOR);
      
      // Each size equals the number of labels of that color across all six lines; for example, 20
      // white operator and text pieces.
      blue_label = new JLabel[5];
      green_label = new JLabel[4];
      red_label = new JLabel[6];
      white_label = new JLabel[20];
      yellow_label = new JLabel[4];
      theta_label = new JLabel[6];
            
      //Line 0
      blue_label[0] = new JLabel("Ncos");
      theta_label[0] = new JLabel(theta_orange);
      white_label[0] = new JLabel(" is the projection of ");
      red_label[0] = new JLabel("L");
      white_label[1] = new JLabel(" onto ");
      green_label[0] = new JLabel("N");
      white_label[2] = new JLabel(".");
      blue_label[0].setForeground(COLOR_N_COS_THETA);
      white_label[0].setForeground(Color.white);
      red_label[0].setForeground(COLOR_L);
      white_label[1].setForeground(Color.white);
      green_label[0].setForeground(COLOR_N);
      white_label[2].setForeground(Color.white);
      eqPanelOne.add(blue_label[0]);
      eqPanelOne.add(theta_label[0]);
      eqPanelOne.add(white_label[0]);
      eqPanelOne.add(red_label[0]);
      eqPanelOne.add(white_label[1]);
      eqPanelOne.add(green_label[0]);
      eqPanelOne.add(white_label[2]);
      eqPanelThree.add(eqPanelOne);

      //Line 1
      blue_label[1] = new JLabel("Ncos");
      theta_label[1] = new JLabel(theta_orange);
      white_label[3] = new JLabel("+");
      cyan_label = new JLabel("S");
      white_label[4] = new JLabel("=");
      yellow_label[0] = new JLabel("R");
      blue_label[1].setForeground(COLOR_N_COS_THETA);
      white_label[3].setForeground(Color.white);
      cyan_label.setForeground(COLOR_S);
      white_label[4].setForeground(Color.white);
      yellow_label[0].setForeground(COLOR_R);
      eqPanelTwo.add(blue_label[1]);
      eqPanelTwo.add(theta_label[1]);
      eqPanelTwo.add(white_label[3]);
      eqPanelTwo.add(cyan_label);
      eqPanelTwo.add(white_label[4]);
      eqPanelTwo.add(yellow_label[0]);
      eqPanelThree.add(eqPanelTwo);

      //Line 2
      blue_label[2] = new JLabel("Ncos");
      theta_label[2] = new JLabel(theta_orange);
      white_label[5] = new JLabel("+ (");
      blue_label[3] = new JLabel("Ncos");
      theta_label[3] = new JLabel(theta_orange);
      white_label[6] = new JLabel("-");
      red_label[1] = new JLabel("L");
      white_label[7] = new JLabel(") =");
      yellow_label[1] = new JLabel("R");
      blue_label[2].setForeground(COLOR_N_COS_THETA);
      white_label[5].setForeground(Color.white);
      blue_label[3].setForeground(COLOR_N_COS_THETA);
      white_label[6].setForeground(Color.white);
      red_label[1].setForeground(COLOR_L);
      white_label[7].setForeground(Color.white);
      yellow_label[1].setForeground(COLOR_R);
      eqPanelFour.add(blue_label[2]);
      eqPanelFour.add(theta_label[2]);
      eqPanelFour.add(white_label[5]);
      eqPanelFour.add(blue_label[3]);
      eqPanelFour.add(theta_label[3]);
      eqPanelFour.add(white_label[6]);
      eqPanelFour.add(red_label[1]);
      eqPanelFour.add(white_label[7]);
      eqPanelFour.add(yellow_label[1]);
      eqPanelThree.add(eqPanelFour);

      //Line 3
      white_label[8] = new JLabel("2");
      blue_label[4] = new JLabel("Ncos");
      theta_label[4] = new JLabel(theta_orange);
      white_label[9] = new JLabel("-");
      red_label[2] = new JLabel("L");
      white_label[10] = new JLabel("=");
      yellow_label[2] = new JLabel("R");
      white_label[8].setForeground(Color.white);
      blue_label[4].setForeground(COLOR_N_COS_THETA);
      white_label[9].setForeground(Color.white);
      red_label[2].setForeground(COLOR_L);
      white_label[10].setForeground(Color.white);
      yellow_label[2].setForeground(COLOR_R);
      eqPanelFive.add(white_label[8]);
      eqPanelFive.add(blue_label[4]);
      eqPanelFive.add(theta_label[4]);
      eqPanelFive.add(white_label[9]);
      eqPanelFive.add(red_label[2]);
      eqPanelFive.add(white_label[10]);
      eqPanelFive.add(yellow_label[2]);
      eqPanelThree.add(eqPanelFive);

      //Line 4 
      white_label[11] = new JLabel("cos");
      theta_label[5] = new JLabel(theta_white);
      white_label[12] = new JLabel("is equal to (");
      green_label[1] = new JLabel("N");
      white_label[13] = new JLabel(" \u00b7");
      red_label[3] = new JLabel("L");
      white_label[14] = new JLabel(").");
      white_label[11].setForeground(Color.white);
      white_label[12].setForeground(Color.white);
      green_label[1].setForeground(COLOR_N);
      white_label[13].setForeground(Color.white);
      red_label[3].setForeground(COLOR_L);
      white_label[14].setForeground(Color.white);
      eqPanelSix.add(white_label[11]);
      eqPanelSix.add(theta_label[5]);
      eqPanelSix.add(white_label[12]);
      eqPanelSix.add(green_label[1]);
      eqPanelSix.add(white_label[13]);
      eqPanelSix.add(red_label[3]);
      eqPanelSix.add(white_label[14]);
      eqPanelThree.add(eqPanelSix);

      //Line 5
      white_label[19] = new JLabel("2");
      green_label[2] = new JLabel("N");
      white_label[15] = new JLabel("(");
      green_label[3] = new JLabel("N");
      white_label[16] = new JLabel(" \u00b7");
      red_label[4] = new JLabel("L");
      white_label[17] = new JLabel(") - ");
      red_label[5] = new JLabel("L");
      white_label[18] = new JLabel("=");
      yellow_label[3] = new JLabel("R");
      white_label[19].setForeground(Color.white);
      green_label[2].setForeground(COLOR_N);
      white_label[15].setForeground(Color.white);
      green_label[3].setForeground(COLOR_N);
      white_label[16].setForeground(Color.white);
      red_label[4].setForeground(COLOR_L);
      white_label[17].setForeground(Color.white);
      red_label[5].setForeground(COLOR_L);
      white_label[18].setForeground(Color.white);
      yellow_label[3].setForeground(COLOR_R);    

      //Set Fonts
      for (int i = 0; i < 5; i++) {
         // Every label first gets the plain bold font. The italic overrides below must come after
         // these loops, or the loops would replace them.
         blue_label[i].setFont(DEFAULT_FONT);
      }
      for (int i = 0; i < 4; i++) {
         green_label[i].setFont(DEFAULT_FONT);
      }
      for (int i = 0; i < 6; i++) {
         red_label[i].setFont(DEFAULT_FONT);
      }
      for (int i = 0; i < 20; i++) {
         white_label[i].setFont(DEFAULT_FONT);
      }
      for (int i = 0; i < 4; i++) {
         yellow_label[i].setFont(DEFAULT_FONT);
      }
      cyan_label.setFont(DEFAULT_FONT);
      blue_label[0].setFont(DEFAULT_FONT_ITALIC);
      white_label[0].setFont(DEFAULT_FONT_ITALIC);
      red_label[0].setFont(DEFAULT_FONT_ITALIC);
      white_label[1].setFont(DEFAULT_FONT_ITALIC);
      green_label[0].setFont(DEFAULT_FONT_ITALIC);
      white_label[2].setFont(DEFAULT_FONT_ITALIC);
      white_label[11].setFont(DEFAULT_FONT_ITALIC);
      green_label[1].setFont(DEFAULT_FONT_ITALIC);
      white_label[12].setFont(DEFAULT_FONT_ITALIC);
      red_label[3].setFont(DEFAULT_FONT_ITALIC);
      white_label[13].setFont(DEFAULT_FONT_ITALIC);
      
      eqPanelSeven.add(white_label[19]);
      eqPanelSeven.add(green_label[2]);
      eqPanelSeven.add(white_label[15]);
      eqPanelSeven.add(green_label[3]);
      eqPanelSeven.add(white_label[16]);
      eqPanelSeven.add(red_label[4]);
      eqPanelSeven.add(white_label[17]);
      eqPanelSeven.add(red_label[5]);
      eqPanelSeven.add(white_label[18]);
      eqPanelSeven.add(yellow_label[3]);
      eqPanelThree.add(eqPanelSeven);
      
      //Add Equation Panel
      eqPanelThree.add(field_);
      // The text field sits under the last equation line, inside the same vertical block.
      add(eqPanelThree);
   }
  
   /**
    * The graph gets the full width and half the height: 640×480 becomes 640×240. validate then
    * lays out the children again for the new size, and repaint redraws them.
    */
   public void resizeChildren(int w, int h) {
      graph_.resizeSelf(w, h/2);
      super.validate();
      super.repaint();
   }
   
   /**
    * true restores the colors the constructor set; false paints every label white and shows the
    * white theta icon. The colors in both branches must stay in step with the constructor.
    */
   public void setEquationState(boolean on) {
      if (on) {
         for (int i = 0; i < 5; i++) {
            blue_label[i].setForeground(COLOR_N_COS_THETA);
         }
         for (int i = 0; i < 4; i++) {
            green_label[i].setForeground(COLOR_N);
         }
         for (int i = 0; i < 6; i++) {
            red_label[i].setForeground(COLOR_L);
         }
         for (int i = 0; i < 20; i++) {
            white_label[i].setForeground(Color.white);
         }
         for (int i = 0; i < 4; i++) {
            yellow_label[i].setForeground(COLOR_R);
         }
         cyan_label.setForeground(COLOR_S);
         // The loop covers only theta_label[0] to [4], the orange icons; theta_label[5] keeps its
         // white icon in both states.
         for (int i = 0; i < 5; i++) {
            theta_label[i].setIcon(theta_orange);
         }
      }
      else {
         for (int i = 0; i < 5; i++) {
            blue_label[i].setForeground(Color.white);
         }
         for (int i = 0; i < 4; i++) {
            green_label[i].setForeground(Color.white);
         }
         for (int i = 0; i < 6; i++) {
            red_label[i].setForeground(Color.white);
         }
         for (int i = 0; i < 20; i++) {
            white_label[i].setForeground(Color.white);
         }
         for (int i = 0; i < 4; i++) {
            yellow_label[i].setForeground(Color.white);
         }
         cyan_label.setForeground(Color.white);
         for (int i = 0; i < 5; i++) {
            theta_label[i].setIcon(theta_white);
         }
      }
      // A single repaint after all the label changes redraws the panel once.
      super.repaint();
   }
}
