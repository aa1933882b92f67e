/*
 * Adds a "test" menu with one item to the menu bar of the Exploratory frame it extends. It then
 * prints the launch arguments and the foo, bar and fiddle parameters to standard output, and
 * finally sizes the frame.
 */
package edu.brown.cs.exploratories.components;

import java.awt.event.KeyEvent;
import java.util.Iterator;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class Exploratory2 extends Exploratory {
	public Exploratory2() {
      super();
      
      // The cast assumes the superclass has already installed an ExploratoryMenuBar, so this must
      // stay after super().
      ExploratoryMenuBar menuBar = (ExploratoryMenuBar)getJMenuBar();
      
      JMenu testMenu = new JMenu("test");
      testMenu.setMnemonic(KeyEvent.VK_T);
      JMenuItem testMenuItem = new JMenuItem("testItem");
      testMenuItem.setMnemonic(KeyEvent.VK_T);
      testMenu.add(testMenuItem);
      menuBar.add(testMenu);
      setJMenuBar(menuBar);
      
      Iterator arguments = getArguments();
      int index = 0;
      while(arguments.hasNext()) {
         System.out.println("arg " + index + ": " + (String)arguments.next());
         ++index;
      }
      System.out.println("param foo=" + getParameter("foo"));
      System.out.println("param bar=" + getParameter("bar"));
      System.out.println("param fiddle=" + getParameter("fiddle"));
      
      setPackingLayout(true);
      setSize(500, 500);
   }
   
   public static void main(String[] args) {
      // The class object is passed so the shared launcher builds this subclass rather than the
      // plain Exploratory frame.
      Exploratory.main(args, Exploratory2.class);
      return;
   }
}
