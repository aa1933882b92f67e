package edu.brown.cs.newsview.news;

/**
 * Names and starting settings shared by the news classes.
 */
interface NewsConstants
{

/** Resources next to the classes: region outlines and the news sources' settings. */
String REGION_FILE = "regions.xml";
String SOURCE_FILE = "sources.xml";

/** Starting settings: update every 15 minutes, accumulate 24 hours, skew 2. */
long DEFAULT_UPDATE_INTERVAL = 15 * 60 * 1000;
long DEFAULT_TIME_LIMIT = 24 * 60 * 60 * 1000;
double DEFAULT_POWER_FACTOR = 0.5;

}	// end of interface NewsConstants


/* end of NewsConstants.java */
