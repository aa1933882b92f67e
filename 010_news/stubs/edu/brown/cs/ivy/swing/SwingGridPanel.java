/*
 * Stand-in for SwingGridPanel of Brown's ivy library, which no registry serves. Written from its
 * callers in 010_news; it holds only what they use: a GridBagLayout panel of labelled rows.
 */
package edu.brown.cs.ivy.swing;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeListener;

public class SwingGridPanel extends JPanel {

private int		y_count;
private Map<Object,String> label_map;

private static final long serialVersionUID = 1L;

public SwingGridPanel()
{
   super(new GridBagLayout());
   y_count = 0;
   label_map = new HashMap<Object,String>();
}

/** Starts the labelled rows at the top. */
public void beginLayout()
{
   y_count = 0;
}

/** A row with a combo box; the box's action command is its label. */
public JComboBox<Object> addChoice(String lbl,Object [] vals,Object cur,ActionListener cb)
{
   JComboBox<Object> cbx = new JComboBox<Object>(vals);
   cbx.setSelectedItem(cur);
   cbx.setActionCommand(lbl);
   cbx.addActionListener(cb);
   addRow(lbl,cbx);
   return cbx;
}

/** A row with a slider from min to max and its value shown as value / 10^decimals. */
public JSlider addRange(String lbl,int min,int max,int decimals,int val,ChangeListener cb)
{
   JSlider sldr = new JSlider(min,max,val);
   JLabel vlbl = new JLabel();
   ChangeListener shw = e -> vlbl.setText(String.format("%." + decimals + "f",sldr.getValue() / Math.pow(10,decimals)));
   shw.stateChanged(null);
   sldr.addChangeListener(shw);
   sldr.addChangeListener(cb);
   label_map.put(sldr,lbl);
   addGBComponent(new JLabel(lbl),0,y_count,1,1,0,0);
   addGBComponent(sldr,1,y_count,1,1,1,0);
   addGBComponent(vlbl,2,y_count++,0,1,0,0);
   return sldr;
}

/** The label of the row that holds the component. */
public String getLabelForComponent(Object c)
{
   return label_map.get(c);
}

/** A row with the component alone, across the whole width. */
public void addLabellessRawComponent(String nm,Component c)
{
   label_map.put(c,nm);
   addGBComponent(c,0,y_count++,0,1,1,0);
}

/** Empty space that takes the rest of the height, so the rows stay at the top. */
public void addExpander()
{
   addGBComponent(Box.createGlue(),0,y_count++,0,1,1,1);
}

/** Adds c at column x, row y, spanning w columns (0 = the rest of the row) and h rows. */
public void addGBComponent(Component c,int x,int y,int w,int h,double wx,double wy)
{
   GridBagConstraints gc = new GridBagConstraints();
   gc.gridx = x;
   gc.gridy = y;
   gc.gridwidth = (w == 0 ? GridBagConstraints.REMAINDER : w);
   gc.gridheight = h;
   gc.weightx = wx;
   gc.weighty = wy;
   gc.fill = GridBagConstraints.BOTH;
   gc.insets = new Insets(2,4,2,4);
   add(c,gc);
}

private void addRow(String lbl,Component c)
{
   label_map.put(c,lbl);
   addGBComponent(new JLabel(lbl),0,y_count,1,1,0,0);
   addGBComponent(c,1,y_count++,0,1,1,0);
}

}	// end of class SwingGridPanel
