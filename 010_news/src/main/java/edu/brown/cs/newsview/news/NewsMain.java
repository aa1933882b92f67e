/*
 * Keeps the news map's state and turns news text into region colors. Each update, whether from the
 * Swing timer or from reschedule, has updateNews read every used source and count the regions each
 * item names. It stores those counts as the latest report and appends them to the report history.
 * computeTotals then drops reports older than the time limit and sums the rest into the
 * accumulated values. getColorValue scales a region's accumulated value against the largest among
 * the shown regions, and all screen work goes through the NewsDisplay.
 */
package edu.brown.cs.newsview.news;

import edu.brown.cs.ivy.xml.IvyXml;

import java.awt.Color;
import java.awt.Desktop;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.Timer;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * The news core: holds the regions, the sources and the settings, reads the used sources every
 * update interval and computes each region's values and color for its front end.
 */
class NewsMain implements NewsConstants
{


/********************************************************************************/
/*										*/
/*	Private Storage 							*/
/*										*/
/********************************************************************************/

private NewsDisplay		news_display;
private NewsModel		news_model;
private NewsColorModel		color_model;
private NewsProjection		news_projection;
private List<Source>		all_sources;
private boolean 		show_countries;
private boolean 		show_states;
private long			update_interval;
private long			time_limit;
private double			power_factor;
private NewsRegion		selected_region;
/**
 * Each update's counts in time order; computeTotals removes those older than time_limit for good,
 * so a later longer limit does not bring them back.
 */
private List<Report>		past_reports;
/**
 * Weighted counts from the latest update only; regions it did not name are absent and read as 0.
 */
private Map<NewsRegion,Double>	report_values;
/**
 * Sums over all kept reports, rebuilt from scratch by computeTotals, and the basis of the region
 * colors.
 */
private Map<NewsRegion,Double>	accum_values;
private Timer			update_timer;



/********************************************************************************/
/*										*/
/*	Constructors								*/
/*										*/
/********************************************************************************/

NewsMain(NewsDisplay nd)
{
   news_display = nd;
   news_model = new NewsModel(loadXml(REGION_FILE));
   color_model = new NewsColorModel(this,nd);
   // The first entry is the Equirectangular projection.
   news_projection = NewsProjection.getAllProjections()[0];

   all_sources = new ArrayList<Source>();
   Element srcs = loadXml(SOURCE_FILE);
   // A missing or unreadable sources file leaves the list empty, so updates count nothing.
   if (srcs != null) {
      for (Element e : IvyXml.elementsByTag(srcs,"SOURCE")) all_sources.add(new Source(e));
    }

   show_countries = true;
   show_states = true;
   update_interval = DEFAULT_UPDATE_INTERVAL;
   time_limit = DEFAULT_TIME_LIMIT;
   power_factor = DEFAULT_POWER_FACTOR;
   selected_region = null;

   past_reports = new ArrayList<Report>();
   report_values = new HashMap<NewsRegion,Double>();
   accum_values = new HashMap<NewsRegion,Double>();

   // Created stopped, with delay and initial delay both set to the interval; reschedule starts it,
   // and each firing runs on the Swing event thread.
   update_timer = new Timer((int) update_interval,e -> { updateNews(); updateDisplay(); });
}


private static Element loadXml(String rsrc)
{
   // Looked up next to this class; any failure, including a missing resource, is printed to stderr
   // and gives null.
   try (InputStream ins = NewsMain.class.getResourceAsStream(rsrc)) {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(ins).getDocumentElement();
    }
   catch (Exception e) {
      System.err.println("NEWS: Problem loading " + rsrc + ": " + e);
      return null;
    }
}



/********************************************************************************/
/*										*/
/*	Settings								*/
/*										*/
/********************************************************************************/

NewsColorModel getColorModel()			{ return color_model; }

boolean getShowCountries()			{ return show_countries; }
boolean getShowStates() 			{ return show_states; }

void setShow(boolean ctys,boolean sts)
{
   show_countries = ctys;
   show_states = sts;
}

long getUpdateInterval()			{ return update_interval; }

void setUpdateInterval(long ms)
{
   update_interval = ms;
   // Both delays are set so that a restart waits the new interval too; a stopped timer stays
   // stopped.
   update_timer.setDelay((int) ms);
   update_timer.setInitialDelay((int) ms);
   if (update_timer.isRunning()) update_timer.restart();
}

double getPowerFactor() 			{ return power_factor; }
void setPowerFactor(double v)			{ power_factor = v; }

long getTimeLimit()				{ return time_limit; }

void setTimeLimit(long ms)
{
   time_limit = ms;
   // Recomputing at once makes a shorter limit drop old reports now instead of at the next update.
   computeTotals();
}

NewsProjection getProjection()			{ return news_projection; }
void setProjection(NewsProjection p)		{ news_projection = p; }

Iterable<Source> getSources()			{ return all_sources; }

void setUseSource(Source s,boolean fg)		{ s.setUse(fg); }

void setSourceWeight(Source s,double v) 	{ s.setWeight(v); }

void setBrowseSource(Source s)
{
   // Leaves at most this one source marked for browsing and clears the mark on all others.
   for (Source as : all_sources) as.setBrowse(as == s);
}



/********************************************************************************/
/*										*/
/*	Regions and their values						*/
/*										*/
/********************************************************************************/

Iterable<NewsRegion> getRegions()
{
   // Only the kinds switched on by setShow; updateNews matches against all regions regardless.
   return news_model.getRegions(show_countries,show_states);
}

double getReportValue(NewsRegion nr)		{ return report_values.getOrDefault(nr,0.0); }

double getAccumulatedValue(NewsRegion nr)	{ return accum_values.getOrDefault(nr,0.0); }


/**
 * The scale's color for the accumulated value as a share of the largest one shown, raised to the
 * power factor.
 */
Color getColorValue(NewsRegion nr)
{
   double max = 0;
   for (NewsRegion r : getRegions()) max = Math.max(max,getAccumulatedValue(r));

   // For example, with shown values 2 and 8, a value of 2 gives 0.25, and a power factor of 0.5
   // turns that into 0.5, halfway from Low to High; with no counts at all every region gets Low.
   double v = (max > 0 ? getAccumulatedValue(nr) / max : 0);

   return color_model.getColor(Math.pow(v,power_factor));
}


boolean isSelected(NewsRegion nr)		{ return nr == selected_region; }

void setSelection(NewsRegion nr)		{ selected_region = nr; }


void browseRegion(NewsRegion nr)
{
   if (nr == null) return;

   for (Source s : all_sources) {
      if (s.getBrowse()) {
	 URI u = s.getBrowseURI(nr);
	 // The "Browsing" line is replaced by the error message if the browser cannot be opened.
	 setInformation("Browsing " + u);
	 try {
	    Desktop.getDesktop().browse(u);
	  }
	 catch (Exception e) {
	    setInformation("Can't browse " + u + ": " + e.getMessage());
	  }
       }
    }
}



/********************************************************************************/
/*										*/
/*	Updates 								*/
/*										*/
/********************************************************************************/

/**
 * Reads the sources now and restarts the interval from here.
 */
void reschedule()
{
   updateNews();
   updateDisplay();
   // Restarting cancels any pending firing, so the next timed update comes one full interval after
   // this one.
   update_timer.restart();
}


/**
 * Counts the items of each used source that name each region, weighted by the source's weight.
 */
private void updateNews()
{
   Map<NewsRegion,Double> cnts = new HashMap<NewsRegion,Double>();

   for (Source s : all_sources) {
      if (!s.getUse()) continue;
      for (String txt : s.readItems()) {
	 for (NewsRegion nr : news_model.getRegions(true,true)) {
	    // Whole-word match on the quoted name, so its characters are taken literally and a name
	    // inside a longer word does not count.
	    Pattern p = Pattern.compile("\\b" + Pattern.quote(nr.getName()) + "\\b");
	    // An item adds the source's weight once per region it names, however often the name
	    // appears: two items naming a region from a source of weight 1.5 give 3.0.
	    if (p.matcher(txt).find()) cnts.merge(nr,s.getWeight(),Double::sum);
	  }
       }
    }

   report_values = cnts;
   // The report keeps this map, which no later update changes, because each update builds a new
   // one.
   past_reports.add(new Report(System.currentTimeMillis(),cnts));
   computeTotals();
}


/**
 * Drops the reports older than the time limit and sums the rest.
 */
private void computeTotals()
{
   long now = System.currentTimeMillis();
   // A report exactly time_limit old is kept; only strictly older ones go.
   past_reports.removeIf(r -> now - r.report_time > time_limit);

   accum_values = new HashMap<NewsRegion,Double>();
   for (Report r : past_reports) {
      for (Map.Entry<NewsRegion,Double> ent : r.report_counts.entrySet()) {
	 accum_values.merge(ent.getKey(),ent.getValue(),Double::sum);
       }
    }
}


void updateDisplay()				{ news_display.update(); }

void setInformation(String txt) 		{ news_display.setInformation(txt); }

void hideDialog()				{ news_display.hideDialog(); }



/********************************************************************************/
/*										*/
/*	One update's counts							*/
/*										*/
/********************************************************************************/

private static class Report {

   /**
    * Taken from System.currentTimeMillis when the report is made; computeTotals compares it with
    * the current time.
    */
   private long report_time;
   private Map<NewsRegion,Double> report_counts;

   Report(long t,Map<NewsRegion,Double> cnts) {
      report_time = t;
      report_counts = cnts;
    }

}	// end of inner class Report


}	// end of class NewsMain


/* end of NewsMain.java */
