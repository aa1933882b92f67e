package edu.brown.cs.newsview.news;

import edu.brown.cs.ivy.xml.IvyXml;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * A news source from the sources' settings: an RSS feed read from its FEED URL, and a SEARCH URL
 * (relative ones from the folder the program runs in) in which $(REGION) stands for the region to
 * browse, e.g.
 * <SOURCE NAME="bbc" LABEL="BBC News" FEED="file:stubs/feeds/bbc.xml"
 *	SEARCH="stubs/feeds/bbc.xml?q=$(REGION)" USE="true" WEIGHT="1.0" BROWSE="true" />
 */
class Source implements NewsConstants
{


/********************************************************************************/
/*										*/
/*	Private Storage 							*/
/*										*/
/********************************************************************************/

private String		source_name;
private String		source_label;
private String		feed_url;
private String		search_url;
private boolean 	use_source;
private double		source_weight;
private boolean 	browse_source;



/********************************************************************************/
/*										*/
/*	Constructors								*/
/*										*/
/********************************************************************************/

Source(Element e)
{
   source_name = e.getAttribute("NAME");
   source_label = e.getAttribute("LABEL");
   feed_url = e.getAttribute("FEED");
   search_url = e.getAttribute("SEARCH");
   use_source = Boolean.parseBoolean(e.getAttribute("USE"));
   source_weight = Double.parseDouble(e.getAttribute("WEIGHT"));
   browse_source = Boolean.parseBoolean(e.getAttribute("BROWSE"));
}



/********************************************************************************/
/*										*/
/*	Access methods								*/
/*										*/
/********************************************************************************/

String getName()				{ return source_name; }

String getLabel()				{ return source_label; }

boolean getUse()				{ return use_source; }
void setUse(boolean fg) 			{ use_source = fg; }

double getWeight()				{ return source_weight; }
void setWeight(double v)			{ source_weight = v; }

boolean getBrowse()				{ return browse_source; }
void setBrowse(boolean fg)			{ browse_source = fg; }



/********************************************************************************/
/*										*/
/*	Reading and browsing							*/
/*										*/
/********************************************************************************/

/**
 * The text of each item of the feed; none when the feed can't be read.
 */
List<String> readItems()
{
   List<String> rslt = new ArrayList<String>();

   try (InputStream ins = new URL(feed_url).openStream()) {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      dbf.setFeature("http://xml.org/sax/features/external-general-entities",false);
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
      dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd",false);
      Element root = dbf.newDocumentBuilder().parse(ins).getDocumentElement();
      for (Element e : IvyXml.elementsByTag(root,"item")) rslt.add(e.getTextContent());
    }
   catch (Exception e) {
      System.err.println("NEWS: Problem reading " + feed_url + ": " + e);
    }

   return rslt;
}


URI getBrowseURI(NewsRegion nr)
{
   String q = URLEncoder.encode(nr.getName(),StandardCharsets.UTF_8);
   return Paths.get("").toUri().resolve(search_url.replace("$(REGION)",q));
}


}	// end of class Source


/* end of Source.java */
