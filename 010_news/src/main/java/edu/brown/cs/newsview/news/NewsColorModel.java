package edu.brown.cs.newsview.news;

import edu.brown.cs.ivy.swing.SwingGridPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;

/**
 * The map's colors: background, the color of regions that are not colored, and the scale from Low
 * (value 0) to High (value 1). The Colors tab lets the user choose each of them.
 */
class NewsColorModel implements NewsConstants
{


/********************************************************************************/
/*										*/
/*	Private Storage 							*/
/*										*/
/********************************************************************************/

private NewsMain		news_main;
private NewsDisplay		news_display;
private Map<String,Color>	color_map;



/********************************************************************************/
/*										*/
/*	Constructors								*/
/*										*/
/********************************************************************************/

NewsColorModel(NewsMain nm,NewsDisplay nd)
{
   news_main = nm;
   news_display = nd;

   color_map = new LinkedHashMap<String,Color>();
   color_map.put("Background",new Color(170,200,230));
   color_map.put("Ignore",Color.LIGHT_GRAY);
   color_map.put("Low",new Color(255,255,210));
   color_map.put("High",new Color(200,0,0));
}



/********************************************************************************/
/*										*/
/*	Access methods								*/
/*										*/
/********************************************************************************/

Color getBackgroundColor()			{ return color_map.get("Background"); }

Color getIgnoreColor()				{ return color_map.get("Ignore"); }


/**
 * The scale's color for v from 0 (Low) to 1 (High).
 */
Color getColor(double v)
{
   Color lo = color_map.get("Low");
   Color hi = color_map.get("High");

   return new Color((int) Math.round(lo.getRed() + v * (hi.getRed() - lo.getRed())),
		       (int) Math.round(lo.getGreen() + v * (hi.getGreen() - lo.getGreen())),
		       (int) Math.round(lo.getBlue() + v * (hi.getBlue() - lo.getBlue())));
}


Component getColorTab()
{
   return new ColorTab();
}



/********************************************************************************/
/*										*/
/*	Colors tab								*/
/*										*/
/********************************************************************************/

/**
 * One row per color; its button opens the display's color chooser on that color. The chooser's
 * OK reports the chooser as source and the color's name as command.
 */
private class ColorTab extends SwingGridPanel implements ActionListener {

   private Map<String,JButton> button_map;
   private static final long serialVersionUID = 1L;

   ColorTab() {
      button_map = new LinkedHashMap<String,JButton>();
      int y = 0;
      for (Map.Entry<String,Color> ent : color_map.entrySet()) {
	 String nm = ent.getKey();
	 addGBComponent(new JLabel(nm),0,y,1,1,0,0);
	 JButton btn = new JButton("Choose...");
	 btn.setBackground(ent.getValue());
	 btn.addActionListener(e -> {
	    news_display.chooseColor(nm,color_map.get(nm));
	    news_display.showColorChooser(this);
	  });
	 button_map.put(nm,btn);
	 addGBComponent(btn,1,y++,1,1,1,0);
       }
      addGBComponent(new JLabel(),0,y,0,1,1,1);
    }

   @Override public void actionPerformed(ActionEvent evt) {
      String nm = evt.getActionCommand();
      Color c = ((JColorChooser) evt.getSource()).getColor();
      color_map.put(nm,c);
      button_map.get(nm).setBackground(c);
      news_main.updateDisplay();
    }

}	// end of inner class ColorTab


}	// end of class NewsColorModel


/* end of NewsColorModel.java */
