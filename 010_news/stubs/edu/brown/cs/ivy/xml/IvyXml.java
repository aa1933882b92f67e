/*
 * Stand-in for IvyXml of Brown's ivy library, which no registry serves. Written from its callers
 * in 010_news; it holds only what they use.
 */
package edu.brown.cs.ivy.xml;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class IvyXml {

/**
 * The elements below e (at any depth) with the given tag, in document order.
 */
public static Iterable<Element> elementsByTag(Element e,String tag)
{
   List<Element> rslt = new ArrayList<Element>();
   NodeList nl = e.getElementsByTagName(tag);
   for (int i = 0; i < nl.getLength(); ++i) rslt.add((Element) nl.item(i));
   return rslt;
}

}	// end of class IvyXml
