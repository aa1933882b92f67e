/*
 * Builds a tabbed settings panel that reads current values from NewsMain, shows them as choices,
 * sliders, check boxes and radio buttons, and writes user changes back to NewsMain. It asks
 * NewsMain to redraw when a change affects the map. The general tab converts between NewsMain's
 * units (milliseconds, a reciprocal power factor) and the slider units (minutes, hours, integer
 * skew). The sources tab maps each control to its Source so one listener can serve every row. A
 * Colors tab, supplied by the color model, is added only when NewsMain has such a model.
 */
package edu.brown.cs.newsview.news;

import edu.brown.cs.ivy.swing.SwingGridPanel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class NewsDialog extends JTabbedPane implements NewsConstants {




/********************************************************************************/
/*										*/
/*	Private Storage 							*/
/*										*/
/********************************************************************************/

private NewsMain	news_main;
private NewsApplet	news_applet;

private static final long serialVersionUID = 1L;

/**
 * The three choices stand for NewsMain's pair of show flags: countries only, states only, or both.
 */
enum ShowChoice {	Countries, States, Both };



/********************************************************************************/
/*										*/
/*	Constructors								*/
/*										*/
/********************************************************************************/

NewsDialog(NewsMain nm,NewsApplet applet) {
   news_main = nm;
   news_applet = applet;

   addTab("General",new GeneralTab());
   addTab("Sources",new SourceTab());
   // Without a color model there is no Colors tab, so the dialog has two tabs instead of three.
   if (nm.getColorModel() != null)
      addTab("Colors",nm.getColorModel().getColorTab());
}



/********************************************************************************/
/*										*/
/*	Show choice 								*/
/*										*/
/********************************************************************************/

ShowChoice getShowChoice()
{
   // Both flags set gives Both and states alone gives States; every other case reports Countries,
   // including neither flag set.
   if (news_main.getShowCountries() && news_main.getShowStates())
      return ShowChoice.Both;
   else if (news_main.getShowStates())
      return ShowChoice.States;
   else
      return ShowChoice.Countries;
}



/********************************************************************************/
/*										*/
/*	General Tab Panel							*/
/*										*/
/********************************************************************************/

private class GeneralTab extends SwingGridPanel implements ActionListener, ChangeListener {

   private static final long serialVersionUID = 1L;

   GeneralTab() {
      beginLayout();

      // The interval is held in milliseconds and shown in whole minutes, clamped to the slider's 1
      // to 60 range; for example 90000 ms gives 1 and 7200000 ms gives 120, clamped to 60.
      long upd = (news_main.getUpdateInterval()/1000/60);
      if (upd < 1) upd = 1;
      if (upd > 60) upd = 60;

      // The slider shows the reciprocal of the stored power factor, so 0.25 shows as 4; a factor
      // of 0 gives Infinity, which clamps to 10.
      double pf = 1.0 / news_main.getPowerFactor();
      if (pf < 1) pf = 1;
      if (pf > 10) pf = 10;

      long tl = news_main.getTimeLimit();
      // Milliseconds to whole hours by integer division, so 86400000 becomes 24 and 5400000
      // becomes 1.
      tl /= 1000*60*60;

      // Each control uses its label as the action command or lookup key, and the listener methods
      // below dispatch on those same strings.
      addChoice("Show",ShowChoice.values(),getShowChoice(),this);
      addChoice("Projection",NewsProjection.getAllProjections(),news_main.getProjection(),this);
      addRange("Update Interval (min)",1,60,0,(int)upd,this);
      addRange("Skew",1,10,0,(int) pf,this);
      addRange("Time",1,48,0,(int)tl,this);

      Box bx = Box.createHorizontalBox();
      bx.add(Box.createHorizontalGlue());
      JButton btn = new JButton("Update Now");
      btn.setActionCommand("Update Now");
      btn.addActionListener(this);
      bx.add(btn);
      bx.add(Box.createHorizontalGlue());
      JButton done = new JButton("Done");
      done.setActionCommand("Done");
      done.addActionListener(this);
      bx.add(done);
      bx.add(Box.createHorizontalGlue());
      addLabellessRawComponent("Update Now",bx);

      addExpander();
    }

   @Override public void actionPerformed(ActionEvent evt) {
      String cmd = evt.getActionCommand();

      if (cmd.equalsIgnoreCase("Show")) {
	 @SuppressWarnings("unchecked") JComboBox<ShowChoice> cbx = (JComboBox<ShowChoice>) evt.getSource();
	 ShowChoice ch = (ShowChoice) cbx.getSelectedItem();
	 // Acts only on a real change; setShow takes (countries, states), so States gives
	 // (false,true), Countries (true,false) and Both (true,true).
	 if (ch != getShowChoice()) {
	    news_main.setShow(ch != ShowChoice.States,ch != ShowChoice.Countries);
	    news_main.updateDisplay();
	  }
       }
      else if (cmd.equalsIgnoreCase("Projection")) {
	 @SuppressWarnings("unchecked") JComboBox<NewsProjection> cbx = (JComboBox<NewsProjection>) evt.getSource();
	 NewsProjection np = (NewsProjection) cbx.getSelectedItem();
	 if (np != news_main.getProjection()) {
	    news_main.setProjection(np);
	    news_main.updateDisplay();
	  }
       }
      else if (cmd.equalsIgnoreCase("Update Now"))
	 news_main.reschedule();
      else if (cmd.equalsIgnoreCase("Done"))
	 news_main.hideDialog();
      else
	 System.err.println("NEWS: Unknown general action: " + cmd);
    }

   @Override public void stateChanged(ChangeEvent e) {
      String lbl = getLabelForComponent(e.getSource());
      // The prefix matches the "Update Interval (min)" label; an interval change is stored without
      // a redraw, unlike Skew and Time.
      if (lbl.startsWith("Update")) {
	 JSlider sldr = (JSlider) e.getSource();
	 int v = sldr.getValue();
	 news_main.setUpdateInterval(v * 1000 * 60);
       }
      else if (lbl.equals("Skew")) {
	 JSlider sldr = (JSlider) e.getSource();
	 int v = sldr.getValue();
	 // Inverse of the constructor mapping: slider value 4 stores a power factor of 0.25.
	 double nv = 1.0  / v;
	 news_main.setPowerFactor(nv);
	 news_main.updateDisplay();
       }
      else if (lbl.equals("Time")) {
	 JSlider sldr = (JSlider) e.getSource();
	 long v = sldr.getValue();
	 // Hours back to milliseconds; the long literal keeps the product in long arithmetic, so 48
	 // becomes 172800000.
	 v = v * 60l * 60 * 1000;
	 news_main.setTimeLimit(v);
	 news_main.updateDisplay();
       }
      else
	 System.err.println("NEWS: Unknown general change: " + lbl);
    }

}	// end of inner class GeneralTab



/********************************************************************************/
/*										*/
/*	Source tab panel							*/
/*										*/
/********************************************************************************/

private class SourceTab extends SwingGridPanel implements ActionListener, ChangeListener {

   /**
    * Maps each row's check box, slider and radio button to that row's Source, so the shared
    * handlers find the row from the event source alone.
    */
   private Map<Component,Source> item_map;
   private static final long serialVersionUID = 1L;

   SourceTab() {
      JLabel lbl = new JLabel("Source");
      int y = 0;
      addGBComponent(lbl,0,y,1,1,0,0);
      lbl = new JLabel("Use");
      addGBComponent(lbl,1,y,1,1,0,0);
      lbl = new JLabel("Weight",JLabel.CENTER);
      addGBComponent(lbl,2,y,1,1,1,0);
      lbl = new JLabel("Browse");
      addGBComponent(lbl,3,y,1,1,0,0);
      ++y;
      addGBComponent(new JSeparator(),0,y++,0,1,1,0);

      item_map = new HashMap<Component,Source>();
      // All radio buttons share one group, so at most one source is selected for browsing at a
      // time.
      ButtonGroup browse = new ButtonGroup();
      for (Source as : news_main.getSources()) {
	 lbl = new JLabel(as.getLabel());
	 addGBComponent(lbl,0,y,1,1,0,0);

	 JCheckBox chb = new JCheckBox();
	 item_map.put(chb,as);
	 chb.setActionCommand("USE_" + as.getName());
	 chb.addActionListener(this);
	 chb.setSelected(as.getUse());
	 addGBComponent(chb,1,y,1,1,0,0);

	 // The slider counts tenths: 0 to 10 stands for weights 0.0 to 1.0, with labels at every
	 // second step (0.0, 0.2, ... 1.0).
	 JSlider wt = new JSlider(0,10,10);
	 item_map.put(wt,as);
	 Hashtable<Integer,JLabel> ht = new Hashtable<Integer,JLabel>();
	 for (int i = 0; i <= 10; i += 2) {
	    double v = i;
	    v = v/10;
	    ht.put(i,new JLabel(Double.toString(v)));
	  }
	 wt.setLabelTable(ht);
	 wt.setPaintLabels(true);
	 wt.setMajorTickSpacing(2);
	 wt.setMinorTickSpacing(1);
	 wt.setPaintTicks(true);
	 wt.setSnapToTicks(true);
	 wt.addChangeListener(this);
	 // The listener and map entry are already in place, so a stored weight other than 1.0 fires
	 // stateChanged here and writes back the truncated tenth; for example 0.35 becomes 3, stored
	 // as 0.3.
	 wt.setValue((int)(as.getWeight()*10));
	 addGBComponent(wt,2,y,1,1,1,0);

	 JRadioButton rb = new JRadioButton();
	 item_map.put(rb,as);
	 browse.add(rb);
	 rb.setActionCommand("BROWSE_" + as.getName());
	 rb.addActionListener(this);
	 // If several sources report browse, the button group leaves only the last such row selected.
	 rb.setSelected(as.getBrowse());
	 addGBComponent(rb,3,y,1,1,0,0);

	 ++y;
	 addGBComponent(new JSeparator(),0,y++,0,1,1,0);
       }

    }

   @Override public void actionPerformed(ActionEvent e) {
      AbstractButton btn = (AbstractButton) e.getSource();
      Source as = item_map.get(e.getSource());
      // Events from components not in the map are ignored.
      if (as == null) return;
      String cmd = e.getActionCommand();
      if (cmd.startsWith("USE")) {
	 news_main.setUseSource(as,btn.isSelected());
       }
      else if (cmd.startsWith("BROWSE")) {
	 // Only the newly selected radio button changes the browse source.
	 if (btn.isSelected())
	    news_main.setBrowseSource(as);
       }
      else
	 System.err.println("ACTION: " + cmd + " for " + as.getName());
    }

   @Override public void stateChanged(ChangeEvent e) {
      Source as = item_map.get(e.getSource());
      if (as == null) return;
      JSlider wt = (JSlider) e.getSource();
      // Slider value 7 stores a weight of 0.7.
      double v = wt.getValue() / 10.0;
      news_main.setSourceWeight(as,v);
    }

}	// end of inner class SourceTab


}	// end of class NewsDialog




/* end of NewsDialog.java */
