package edu.brown.cs.newsview.news;

import com.sun.j3d.utils.applet.MainFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The news map's front end: the map, an information line with a Settings button, the settings
 * dialog and the color chooser. Runs as an applet, or as an application through main.
 */
public class NewsApplet extends JApplet implements NewsDisplay
{


/********************************************************************************/
/*										*/
/*	Private Storage 							*/
/*										*/
/********************************************************************************/

private NewsMain	news_main;
private NewsMap		news_map;
private JLabel		info_label;
private JDialog		dialog_window;
private JColorChooser	color_chooser;
private String		color_name;

private static final long serialVersionUID = 1L;



/********************************************************************************/
/*										*/
/*	Applet methods								*/
/*										*/
/********************************************************************************/

@Override public void init()
{
   news_main = new NewsMain(this);
   news_map = new NewsMap(news_main);
   info_label = new JLabel(" ");
   color_chooser = new JColorChooser();

   JButton btn = new JButton("Settings...");
   btn.addActionListener(e -> showDialog());
   JPanel bottom = new JPanel(new BorderLayout());
   bottom.add(info_label,BorderLayout.CENTER);
   bottom.add(btn,BorderLayout.EAST);

   getContentPane().add(news_map,BorderLayout.CENTER);
   getContentPane().add(bottom,BorderLayout.SOUTH);
}


@Override public void start()
{
   news_main.reschedule();
}


public static void main(String [] args)
{
   NewsApplet newsApplet = new NewsApplet();
   MainFrame mainFrame = new MainFrame(newsApplet,800,500);
   mainFrame.setTitle("News Map");
}



/********************************************************************************/
/*										*/
/*	NewsDisplay methods							*/
/*										*/
/********************************************************************************/

@Override public void showDialog()
{
   if (dialog_window == null) {
      dialog_window = new JDialog(SwingUtilities.getWindowAncestor(this),"News Settings");
      dialog_window.setContentPane(new NewsDialog(news_main,this));
      dialog_window.pack();
    }
   dialog_window.setVisible(true);
}


@Override public void hideDialog()
{
   if (dialog_window != null) dialog_window.setVisible(false);
}


@Override public void update()
{
   news_map.updateDisplay();
}


@Override public void setInformation(String txt)
{
   info_label.setText(txt);
}


@Override public void chooseColor(String nm,Color nc)
{
   color_name = nm;
   color_chooser.setColor(nc);
}


/**
 * Shows the chooser on the color set by chooseColor; its OK calls cb with the chooser as source
 * and the color's name as command.
 */
@Override public void showColorChooser(ActionListener cb)
{
   String nm = color_name;
   ActionListener ok = e -> cb.actionPerformed(new ActionEvent(color_chooser,ActionEvent.ACTION_PERFORMED,nm));
   JColorChooser.createDialog(this,nm,false,color_chooser,ok,null).setVisible(true);
}


}	// end of class NewsApplet


/* end of NewsApplet.java */
