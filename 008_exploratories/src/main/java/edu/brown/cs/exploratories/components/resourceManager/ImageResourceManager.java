package edu.brown.cs.exploratories.components.resourceManager;

import java.awt.Component;
import java.awt.Image;
import java.io.IOException;
import java.util.MissingResourceException;

/** Image ResourceManager interface.
 */
public interface ImageResourceManager extends ResourceManager 
{
	/**
	 * Class name reported in the MissingResourceException thrown when a resource's content is not
	 * an ImageProducer.
	 */
	public static final String imageResourceClassname="java.awt.Image";

	/** Gets the image looked up by the specified resource key in the current instance of the ResourceManager.
	 */
	public Image getImageResource(String resourceKey, Component classComponent) throws IOException, MissingResourceException;
}
