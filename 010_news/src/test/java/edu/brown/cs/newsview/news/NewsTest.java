/*
 * Drives the news map through the window a user sees: start builds a NewsApplet and finds its
 * NewsMap and its first JLabel, which shows hover and browse text, by walking the component tree.
 * It also keeps a separate NewsMain for rules checked without the window. Tests move and click the
 * mouse by dispatching events at the pixel that proj gives for a longitude and latitude, then read
 * back the label text or pixels of the map printed into a 400 by 300 image. proj must be the
 * projection the map shows, or points and pixels miss their regions.
 */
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
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The news map as NewsApplet joins it, with the shipped regions and sources (feeds in stubs/feeds:
 * France is named by 2 BBC items (weight 1) and 1 NPR item (0.8); Google News is not used).
 */
class NewsTest {

/** The colors the map starts with. */
private static final NewsColorModel COLORS = new NewsColorModel(null,null);

private NewsApplet applet;
private NewsMap map;
private JLabel info;
private NewsProjection proj;		// the projection the map shows
private NewsMain news;			// a core of the tests' own, for the rules under the window

@BeforeEach void start()
{
   applet = new NewsApplet();
   applet.init();
   map = all(applet,NewsMap.class).get(0);
   // Sized to match the 400 by 300 image paint() prints into, so a projected point lands on the
   // same pixel in the map and in the image.
   map.setSize(400,300);
   info = all(applet,JLabel.class).get(0);
   proj = NewsProjection.getAllProjections()[0];
   news = new NewsMain(applet);
}

@AfterEach void close()
{
   // Disposes every window, including settings and color dialogs, so dialog() in a later test
   // cannot find one left visible.
   for (Window w : Window.getWindows()) w.dispose();
}


@Test void feedCountsShowOnHoverAndColorTheMap()
{
   applet.start();
   BufferedImage img = paint();
   mouse(MouseEvent.MOUSE_MOVED,at(2.5,46.5),0);
   assertEquals("France (2.800/2.800)",info.getText());
   mouse(MouseEvent.MOUSE_MOVED,at(-99,31.5),0);
   // At Texas the label names the enclosing United States, which no item names, and Texas with the
   // one NPR item at weight 0.8.
   assertEquals("United States (0.000/0.000), Texas (0.800/0.800)",info.getText());
   assertEquals(COLORS.getColor(1).getRGB(),pixel(img,2.5,46.5));		// France, the most named
   // Colors are scaled to the largest value: Texas gives 0.8/2.8 ≈ 0.286, raised to 0.5 ≈ 0.535,
   // while France at the top maps to 1.
   assertEquals(COLORS.getColor(Math.pow(0.8/2.8,0.5)).getRGB(),pixel(img,-99,31.5));	// Texas
   assertEquals(COLORS.getColor(0).getRGB(),pixel(img,134,-25));		// Australia, not named
   assertEquals(COLORS.getIgnoreColor().getRGB(),pixel(img,0,-80));	// Antarctica, not colored
}


@Test void clickSelectsAndDoubleClickBrowses()
{
   applet.start();
   int thin = grayAround(paint(),2.5,46.5);
   mouse(MouseEvent.MOUSE_CLICKED,at(2.5,46.5),1);
   assertTrue(grayAround(paint(),2.5,46.5) > thin);		// France gets the wider outline
   // A double click browses the source's search URL for the region; with BBC's SEARCH, Texas
   // replaces $(REGION) unchanged by URL encoding, and the path resolves against the working
   // folder as a file URI.
   mouse(MouseEvent.MOUSE_CLICKED,at(-99,31.5),2);
   assertTrue(info.getText().contains(new File("stubs/feeds/bbc.xml").toURI() + "?q=Texas"));
}


@Test void showAndProjectionChangeWhatTheMapPaintsAndFinds()
{
   applet.start();
   SwingGridPanel gen = settings(0);
   // With only states shown, France paints as background and hovering it leaves the label empty,
   // while Texas is found alone, without its country.
   choose(gen,"Show",NewsDialog.ShowChoice.States);
   BufferedImage img = paint();
   assertEquals(COLORS.getBackgroundColor().getRGB(),pixel(img,2.5,46.5));
   mouse(MouseEvent.MOUSE_MOVED,at(-99,31.5),0);
   assertEquals("Texas (0.800/0.800)",info.getText());
   mouse(MouseEvent.MOUSE_MOVED,at(2.5,46.5),0);
   assertNull(info.getText());

   // The pixel of Texas is kept from the first projection; proj is switched before choose() so
   // later at() calls match the new map, and the old pixel no longer falls on Texas.
   Point tx = at(-99,31.5);
   proj = NewsProjection.getAllProjections()[2];
   choose(gen,"Projection",proj);
   img = paint();
   assertEquals(Color.WHITE.getRGB(),img.getRGB(0,0));		// outside the sinusoidal boundary
   mouse(MouseEvent.MOUSE_MOVED,tx,0);
   assertNull(info.getText());
   mouse(MouseEvent.MOUSE_MOVED,at(-99,31.5),0);
   assertEquals("Texas (0.800/0.800)",info.getText());
}


@Test void generalTabControlsReachTheMap()
{
   applet.start();
   SwingGridPanel gen = settings(0);
   // A skew of 4 changes the color exponent from 0.5 to 0.25, so Texas shows 0.286 to the 0.25,
   // about 0.731.
   after(gen,"Skew",JSlider.class).setValue(4);
   BufferedImage img = paint();
   assertEquals(COLORS.getColor(Math.pow(0.8/2.8,0.25)).getRGB(),pixel(img,-99,31.5));	// Texas

   // A second read keeps the latest report at 2.8 but adds it to the accumulated value, 2.8 + 2.8
   // = 5.6.
   button(gen,"Update Now").doClick();
   mouse(MouseEvent.MOUSE_MOVED,at(2.5,46.5),0);
   assertEquals("France (2.800/5.600)",info.getText());
   button(gen,"Done").doClick();
   assertFalse(SwingUtilities.getWindowAncestor(gen).isVisible());
}


/** The settings the map does not show at once, in the core's units. */
@Test void generalTabSlidersSetIntervalAndTimeLimit()
{
   // The dialog is built over the tests' own core instead of through the Settings... button, so
   // its sliders set values news can be asked for.
   SwingGridPanel gen = (SwingGridPanel) new NewsDialog(news,applet).getComponentAt(0);
   after(gen,"Update Interval (min)",JSlider.class).setValue(5);
   after(gen,"Time",JSlider.class).setValue(2);
   // 5 minutes is 5 × 60 × 1000 = 300000 ms; the Time slider counts hours, 2 × 3600 × 1000 =
   // 7200000 ms.
   assertEquals(300000,news.getUpdateInterval());
   assertEquals(7200000,news.getTimeLimit());
}


@Test void sourcesTabControlsReachTheCounts()
{
   // No start here: the counts come from the single read that Update Now triggers after the
   // changes.
   SwingGridPanel src = settings(1);
   after(src,"Google News",JCheckBox.class).doClick();
   after(src,"NPR",JSlider.class).setValue(5);
   after(src,"NPR",JRadioButton.class).doClick();
   button(settings(0),"Update Now").doClick();
   paint();
   mouse(MouseEvent.MOUSE_MOVED,at(2.5,46.5),0);
   assertEquals("France (3.000/3.000)",info.getText());		// BBC 2 + NPR 0.5 + Google 0.5
   mouse(MouseEvent.MOUSE_MOVED,at(-99,31.5),0);
   assertEquals("United States (0.000/0.000), Texas (0.500/0.500)",info.getText());

   List<String> shown = new ArrayList<String>();
   // Records each text the label takes, so the check reads the first text set by the double click,
   // whatever the label holds afterwards.
   info.addPropertyChangeListener("text",e -> shown.add((String) e.getNewValue()));
   mouse(MouseEvent.MOUSE_CLICKED,at(2.5,46.5),2);
   assertTrue(shown.get(0).contains(new File("stubs/feeds/npr.xml").toURI() + "?q=France"));	// BBC no more
}


@Test void colorsTabSetsTheScale()
{
   applet.start();
   after(settings(2),"High",AbstractButton.class).doClick();
   JDialog cd = dialog("High");
   all(cd,JColorChooser.class).get(0).setColor(Color.BLUE);
   button(cd,"OK").doClick();
   assertEquals(Color.BLUE.getRGB(),pixel(paint(),2.5,46.5));		// France, the most named
}


@Test void timeLimitDropsOlderReports()
{
   news.reschedule();
   news.reschedule();
   assertEquals(2.8,news.getReportValue(region("France")),1e-9);
   assertEquals(5.6,news.getAccumulatedValue(region("France")),1e-9);
   // Spins until the clock is at least 2 ms past t, so both reports are older than the 1 ms limit
   // set next and are dropped.
   long t = System.currentTimeMillis();
   while (System.currentTimeMillis() <= t + 1) Thread.onSpinWait();
   news.setTimeLimit(1);
   assertEquals(0,news.getAccumulatedValue(region("France")),1e-9);
   news.reschedule();
   assertEquals(2.8,news.getAccumulatedValue(region("France")),1e-9);
}


@Test void weightsScaleCountsAndUnusedSourcesCountNothing()
{
   // Set directly on the core and applied by the next reschedule; BBC's two France items count
   // nothing once BBC is unused.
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
   map.print(img.createGraphics());
   return img;
}

private Point at(double lon,double lat)
{
   Point2D p = proj.project(lon,lat);
   return new Point((int) p.getX(),(int) p.getY());
}

private int pixel(BufferedImage img,double lon,double lat)
{
   Point p = at(lon,lat);
   return img.getRGB(p.x,p.y);
}

/** The outline pixels within 15 of the point. */
private int grayAround(BufferedImage img,double lon,double lat)
{
   Point p = at(lon,lat);
   int n = 0;
   for (int x = p.x-15; x <= p.x+15; ++x) {
      for (int y = p.y-15; y <= p.y+15; ++y) if (img.getRGB(x,y) == Color.GRAY.getRGB()) ++n;
    }
   return n;
}

private void mouse(int id,Point p,int clicks)
{
   // Sent straight to the map with button 1 and the click count, bypassing the event queue, so the
   // map's handlers run before this returns.
   map.dispatchEvent(new MouseEvent(map,id,0,0,p.x,p.y,clicks,false,MouseEvent.BUTTON1));
}

/** Opens the settings with the applet's button, as the user does, and gives the tab. */
private SwingGridPanel settings(int tab)
{
   // Tab 0 holds the general settings, 1 the sources and 2 the colors, as the tests use them.
   button(applet,"Settings...").doClick();
   NewsDialog nd = (NewsDialog) dialog("News Settings").getContentPane();
   return (SwingGridPanel) nd.getComponentAt(tab);
}

private static JDialog dialog(String title)
{
   for (Window w : Window.getWindows()) {
      if (w.isVisible() && w instanceof JDialog && ((JDialog) w).getTitle().equals(title)) return (JDialog) w;
    }
   throw new AssertionError(title);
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
   // Scans only c's direct children in add order; the first control of the type after the label is
   // returned, which is in a later row if the label's row holds none.
   boolean seen = false;
   for (Component k : c.getComponents()) {
      if (k instanceof JLabel && lbl.equals(((JLabel) k).getText())) seen = true;
      else if (seen && type.isInstance(k)) return type.cast(k);
    }
   throw new AssertionError(lbl);
}

}	// end of class NewsTest
