/*
 * Builds a name-keyed table of regions from COUNTRY and STATE elements of an XML tree, and returns
 * lists filtered by kind. addRegions can be called again to merge more elements into the same
 * table.
 */
package edu.brown.cs.newsview.news;

import edu.brown.cs.ivy.xml.IvyXml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

class NewsModel implements NewsConstants {

/********************************************************************************/
/*                                                                              */
/*      Private Storage                                                         */
/*                                                                              */
/********************************************************************************/

private Map<String,NewsRegion>		region_map;

/********************************************************************************/
/*                                                                              */
/*      Constructors                                                            */
/*                                                                              */
/********************************************************************************/

NewsModel(Element root) 
{
   region_map = new HashMap<String,NewsRegion>();
   
   addRegions(root); 
}


void addRegions(Element root) 
{
   // A null root adds nothing and leaves the table as it was.
   if (root == null) return;
   
   for (Element e : IvyXml.elementsByTag(root,"COUNTRY")) {
      NewsRegion nr = new NewsRegion(e);
      // Keyed by name, so a later element with the same name replaces an earlier one; states are
      // added after countries, so a state replaces a country of the same name.
      region_map.put(nr.getName(),nr);
    }
   for (Element e : IvyXml.elementsByTag(root,"STATE")) {
      NewsRegion nr = new NewsRegion(e);
      region_map.put(nr.getName(),nr);
    }
}

         

/********************************************************************************/
/*                                                                              */
/*      Access methods                                                          */
/*                                                                              */
/********************************************************************************/

Iterable<NewsRegion> getRegions(boolean ctys,boolean sts)
{
   // Builds a new list on each call in hash-map order, not document order; passing false for both
   // flags returns an empty list.
   List<NewsRegion> lr = new ArrayList<NewsRegion>();
   
   for (NewsRegion nr : region_map.values()) {
      if (ctys && !nr.getIsState()) lr.add(nr);
      else if (sts && nr.getIsState()) lr.add(nr);
    }
   
   return lr;
}

}       // end of class NewsModel




/* end of NewsModel.java */
