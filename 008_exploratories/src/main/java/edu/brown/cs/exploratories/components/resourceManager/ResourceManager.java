package edu.brown.cs.exploratories.components.resourceManager;

import java.io.IOException;
import java.util.MissingResourceException;

/** Resource manager interface.
 */
public interface ResourceManager 
{
	/**
	 * Class name reported when a key is absent from the map or its content comes back null.
	 */
	public static final String resourceClassname="java.lang.Object";
								
	/** Gets the object looked up by the specified resource key in the current instance of the ResourceManager.
	 */
	Object getResource(String resourceKey) throws IOException, MissingResourceException;
}
