/*
 * Declares what a front end must offer: dialog control, visibility, redrawing, an information line
 * and color choosing.
 */
package edu.brown.cs.newsview.news;

import java.awt.Color;
import java.awt.event.ActionListener;

interface NewsDisplay extends NewsConstants
{
   void showDialog();
   void hideDialog();
   void setVisible(boolean fg); 
   void update(); 
   void setInformation(String txt);
   void showColorChooser(ActionListener cb);
   void chooseColor(String nm,Color nc);
   
}


/* end of NewsDisplay.java */
