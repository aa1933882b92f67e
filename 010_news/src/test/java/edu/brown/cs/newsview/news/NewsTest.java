package edu.brown.cs.newsview.news;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.brown.cs.ivy.swing.SwingGridPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The news map as NewsApplet joins it, with the shipped regions and sources (feeds in stubs/feeds:
 * France is named by 2 BBC items (weight 1) and 1 NPR item (0.8); Google News is not used).
 */
class NewsTest {

private NewsApplet applet;
private NewsMain news;

@BeforeEach void start()
{
   applet = new NewsApplet();
   applet.init();
   news = applet.news_main;
   applet.news_map.setSize(400,300);
}

@AfterEach void close()
{
   for (Window w : Window.getWindows()) w.dispose();
}


@Test void feedCountsReachValuesAndColor()
{
   applet.start();
   assertEquals(2.8,news.getReportValue(region("France")),1e-9);
   assertEquals(2.8,news.getAccumulatedValue(region("France")),1e-9);
   assertEquals(0.8,news.getAccumulatedValue(region("Texas")),1e-9);
   BufferedImage img = paint();
   NewsColorModel cm = news.getColorModel();
   assertEquals(cm.getColor(1).getRGB(),pixel(img,2.5,46.5));		// France, the most named
   assertEquals(cm.getColor(Math.pow(0.8/2.8,0.5)).getRGB(),pixel(img,-99,31.5));	// Texas
   assertEquals(cm.getColor(0).getRGB(),pixel(img,134,-25));		// Australia, not named
   assertEquals(cm.getIgnoreColor().getRGB(),pixel(img,0,-80));	// Antarctica, not colored
}


@Test void hoverClickAndDoubleClick()
{
   applet.start();
   paint();
   mouse(MouseEvent.MOUSE_MOVED,at(2.5,46.5),0);
   assertEquals("France (2.800/2.800)",applet.info_label.getText());
   mouse(MouseEvent.MOUSE_MOVED,at(-99,31.5),0);
   assertEquals("United States (0.000/0.000), Texas (0.800/0.800)",applet.info_label.getText());
   mouse(MouseEvent.MOUSE_CLICKED,at(2.5,46.5),1);
   assertTrue(news.isSelected(region("France")));
   mouse(MouseEvent.MOUSE_CLICKED,at(-99,31.5),2);
   assertTrue(applet.info_label.getText().contains(new File("stubs/feeds/bbc.xml").toURI() + "?q=Texas"));
}


@Test void showAndProjectionChangeWhatTheMapPaintsAndFinds()
{
   applet.start();
   applet.showDialog();
   SwingGridPanel gen = tab(0);
   choose(gen,"Show",NewsDialog.ShowChoice.States);
   BufferedImage img = paint();
   assertEquals(news.getColorModel().getBackgroundColor().getRGB(),pixel(img,2.5,46.5));
   mouse(MouseEvent.MOUSE_MOVED,at(-99,31.5),0);
   assertEquals("Texas (0.800/0.800)",applet.info_label.getText());
   mouse(MouseEvent.MOUSE_MOVED,at(2.5,46.5),0);
   assertNull(applet.info_label.getText());

   Point tx = at(-99,31.5);
   choose(gen,"Projection",NewsProjection.getAllProjections()[2]);
   img = paint();
   assertEquals(Color.WHITE.getRGB(),img.getRGB(0,0));		// outside the sinusoidal boundary
   mouse(MouseEvent.MOUSE_MOVED,tx,0);
   assertNull(applet.info_label.getText());
   mouse(MouseEvent.MOUSE_MOVED,at(-99,31.5),0);
   assertEquals("Texas (0.800/0.800)",applet.info_label.getText());
}


@Test void generalTabControlsReachNewsMain()
{
   applet.showDialog();
   SwingGridPanel gen = tab(0);
   for (JSlider s : all(gen,JSlider.class)) {
      String lbl = gen.getLabelForComponent(s);
      s.setValue(lbl.equals("Time") ? 2 : lbl.equals("Skew") ? 4 : 5);
    }
   assertEquals(300000,news.getUpdateInterval());
   assertEquals(0.25,news.getPowerFactor(),1e-9);
   assertEquals(7200000,news.getTimeLimit());

   button(gen,"Update Now").doClick();
   assertEquals(2.8,news.getReportValue(region("France")),1e-9);
   button(gen,"Done").doClick();
   assertFalse(applet.dialog_window.isVisible());
}


@Test void sourcesTabControlsReachNewsMain()
{
   applet.showDialog();
   SwingGridPanel src = tab(1);
   after(src,"Google News",JCheckBox.class).doClick();
   after(src,"NPR",JSlider.class).setValue(3);
   after(src,"NPR",JRadioButton.class).doClick();
   assertTrue(source("google").getUse());
   assertEquals(0.3,source("npr").getWeight(),1e-9);
   assertTrue(source("npr").getBrowse());
   assertFalse(source("bbc").getBrowse());
}


@Test void colorsTabSetsTheScale()
{
   applet.showDialog();
   after(tab(2),"High",AbstractButton.class).doClick();
   JDialog cd = null;
   for (Window w : Window.getWindows()) {
      if (w.isVisible() && w instanceof JDialog && ((JDialog) w).getTitle().equals("High")) cd = (JDialog) w;
    }
   all(cd,JColorChooser.class).get(0).setColor(Color.BLUE);
   button(cd,"OK").doClick();
   assertEquals(Color.BLUE,news.getColorModel().getColor(1));
}


@Test void timeLimitDropsOlderReports()
{
   news.reschedule();
   news.reschedule();
   assertEquals(2.8,news.getReportValue(region("France")),1e-9);
   assertEquals(5.6,news.getAccumulatedValue(region("France")),1e-9);
   long t = System.currentTimeMillis();
   while (System.currentTimeMillis() <= t + 1) Thread.onSpinWait();
   news.setTimeLimit(1);
   assertEquals(0,news.getAccumulatedValue(region("France")),1e-9);
   news.reschedule();
   assertEquals(2.8,news.getAccumulatedValue(region("France")),1e-9);
}


@Test void weightsScaleCountsAndUnusedSourcesCountNothing()
{
   news.setSourceWeight(source("npr"),0.5);
   news.setUseSource(source("bbc"),false);
   news.setUseSource(source("google"),true);
   news.reschedule();
   assertEquals(1.0,news.getReportValue(region("France")),1e-9);	// NPR 0.5 + Google 0.5
   assertEquals(0.5,news.getReportValue(region("Texas")),1e-9);
   assertEquals(0,news.getReportValue(region("Japan")),1e-9);		// BBC only
}



/********************************************************************************/
/*	Helpers 								*/
/********************************************************************************/

private NewsRegion region(String nm)
{
   for (NewsRegion nr : news.getRegions()) if (nr.getName().equals(nm)) return nr;
   throw new AssertionError(nm);
}

private Source source(String nm)
{
   for (Source s : news.getSources()) if (s.getName().equals(nm)) return s;
   throw new AssertionError(nm);
}

private BufferedImage paint()
{
   BufferedImage img = new BufferedImage(400,300,BufferedImage.TYPE_INT_RGB);
   applet.news_map.print(img.createGraphics());
   return img;
}

private Point at(double lon,double lat)
{
   Point2D p = news.getProjection().project(lon,lat);
   return new Point((int) p.getX(),(int) p.getY());
}

private int pixel(BufferedImage img,double lon,double lat)
{
   Point p = at(lon,lat);
   return img.getRGB(p.x,p.y);
}

private void mouse(int id,Point p,int clicks)
{
   NewsMap m = applet.news_map;
   m.dispatchEvent(new MouseEvent(m,id,0,0,p.x,p.y,clicks,false,MouseEvent.BUTTON1));
}

private SwingGridPanel tab(int i)
{
   NewsDialog nd = (NewsDialog) applet.dialog_window.getContentPane();
   return (SwingGridPanel) nd.getComponentAt(i);
}

@SuppressWarnings("unchecked")
private void choose(SwingGridPanel p,String lbl,Object v)
{
   for (JComboBox<?> cb : all(p,JComboBox.class)) {
      if (p.getLabelForComponent(cb).equals(lbl)) ((JComboBox<Object>) cb).setSelectedItem(v);
    }
}

private static <T> List<T> all(Container c,Class<T> type)
{
   List<T> rslt = new ArrayList<T>();
   for (Component k : c.getComponents()) {
      if (type.isInstance(k)) rslt.add(type.cast(k));
      if (k instanceof Container) rslt.addAll(all((Container) k,type));
    }
   return rslt;
}

private static AbstractButton button(Container c,String txt)
{
   for (AbstractButton b : all(c,AbstractButton.class)) if (txt.equals(b.getText())) return b;
   throw new AssertionError(txt);
}

/** The first component of the type after the label with the text, in the panel's order. */
private static <T> T after(Container c,String lbl,Class<T> type)
{
   boolean seen = false;
   for (Component k : c.getComponents()) {
      if (k instanceof JLabel && lbl.equals(((JLabel) k).getText())) seen = true;
      else if (seen && type.isInstance(k)) return type.cast(k);
    }
   throw new AssertionError(lbl);
}

}	// end of class NewsTest
