package edu.brown.cs.exploratories.components.resourceManager;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.ImageProducer;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * One manager is cached per map URL, so every class whose lookup resolves to the same map file
 * shares it. The cached manager keeps the base class it was first created with.
 */
public final class ResourceManagerFactory 
{
	/** Name of the resource map file, looked up relative to the base class.
	 */
	public static final String resourceFilename="resources.map";
	
	/**
	 * Keyed by the resolved map URL. If no map file is found, the lookup URL is null and Hashtable
	 * throws NullPointerException on it.
	 */
	private static Hashtable managerCache=new Hashtable();
	
	/** Gets a ResourceManager for the specified base object.
	 */
	public static ResourceManager getResourceManager(Object baseObj) throws IOException
	{
		// An empty suffix selects the plain "resources.map".
		return getResourceManager(baseObj.getClass(), new String());
	}
	
	/** Gets a ResourceManager for the specified base object.
	 */
	public static ResourceManager getResourceManager(Object baseObj, String suffix) throws IOException
	{
		return getResourceManager(baseObj.getClass(), suffix);
	}

	/** Gets a ResourceManager for the specified base class.
	 */
	public static ResourceManager getResourceManager(Class baseClass) throws IOException
	{
		return getResourceManager(baseClass, new String());
	}
	
	/** Gets a ResourceManager for the specified base class.
	 */
	public static ResourceManager getResourceManager(Class baseClass, String suffix) throws IOException
	{
		// The suffix is appended as is, so "_fr" looks up "resources.map_fr". The path is resolved
		// relative to baseClass's package.
		URL resourceURL=baseClass.getResource(resourceFilename + suffix);
		ResourceManager manager=(ResourceManager)managerCache.get(resourceURL);
		if(manager ==null)
		{
			manager=new ResourceManagerImpl(resourceURL, baseClass);
			managerCache.put(resourceURL, manager);
		}
		return manager;
	}

	/** Gets an image resource manager for the specified base object.
	 */
	public static ImageResourceManager getImageResourceManager(Object baseObj) throws IOException
	{
		// This cast always succeeds because the factory only ever creates ResourceManagerImpl,
		// which implements ImageResourceManager.
		return (ImageResourceManager)getResourceManager(baseObj);
	}
	
	/** Gets an image resource manager for the specified base object.
	 */
	public static ImageResourceManager getImageResourceManager(Object baseObj, String suffix) throws IOException
	{
		return (ImageResourceManager)getResourceManager(baseObj, suffix);
	}

	/** Gets an image resource manager for the specified base class.
	 */
	public static ImageResourceManager getImageResourceManager(Class baseClass) throws IOException
	{
		return (ImageResourceManager)getResourceManager(baseClass);
	}

	/** Gets an image resource manager for the specified base class.
	 */
	public static ImageResourceManager getImageResourceManager(Class baseClass, String suffix) throws IOException
	{
		return (ImageResourceManager)getResourceManager(baseClass, suffix);
	}


	/** ResourceManager implementation.
  	 */
	private static class ResourceManagerImpl implements ImageResourceManager 
	{
		/** Base class for looking up resources
	  	 */
		private Class baseClass=null;
	
		/** Table of resource names to their actual names
	  	 */
		private Properties resourceMap=new Properties();

		/** Table of opened resources
	  	 */
		private Hashtable resourceCache=null;

		/** Constructor that loads the resource map from the specified URL
	  	 */
		public ResourceManagerImpl(URL resourceMapURL, Class baseClass) throws IOException
		{
			this.baseClass=baseClass;
			loadResourceMap(resourceMapURL);
			// Must run after loadResourceMap, since the cache is sized to the number of keys just
			// loaded.
			resourceCache=new Hashtable(resourceMap.size());
		}

		/** Loads table of resource names to their actual names
	  	 */
		private void loadResourceMap(URL resourceMapURL) throws IOException
		{
			// Reads Properties format. Open or read failures surface as IOException from the
			// factory call.
			InputStream in=resourceMapURL.openStream();
			try
			{
				resourceMap.load(in);
			}
			finally
			{
				in.close();
			}
		}
	
		/** Gets the name of the actual resource in the resources folder
	  	 */
		private String getResourceName(String resourceKey) throws MissingResourceException
		{
			String resourceName=resourceMap.getProperty(resourceKey);
			if(resourceName==null)
			{
				throw new MissingResourceException("No such resource key", resourceClassname, resourceKey);
			}
			return resourceName;
		}

		/** Gets the object looked up by the specified resource key in the current instance of the ResourceManager.
		 */
		public Object getResource(String resourceKey) throws IOException, MissingResourceException
		{
			// Null content is never stored, because it throws below, so a cache hit is always a
			// usable object.
			Object resource=resourceCache.get(resourceKey);
			if(resource==null)
			{
				String resourcePath=getResourceName(resourceKey);
				// Paths resolve against a "resources" folder beside baseClass. A missing file
				// makes getResource return null, and this line then throws NullPointerException.
				resource=baseClass.getResource("resources/" + resourcePath).getContent();
				if(resource==null)
				{
					throw new MissingResourceException("Could not retrieve resource", resourceClassname, "resources/" + resourcePath);	
				}
				resourceCache.put(resourceKey, resource);
			}

			return resource;		
		}

		/** Gets the image looked up by the specified resource key in the current instance of the ResourceManager.
	  	 */
		public Image getImageResource(String resourceKey, Component classComponent) throws IOException, MissingResourceException
		{
			Object resource=getResource(resourceKey);
			// Each call builds a new Image from the cached producer. Any other content type is
			// reported as missing, using the image class name.
			if(resource instanceof ImageProducer)
			{
				return classComponent.createImage((ImageProducer)resource);
			}
			else
			{
				throw new MissingResourceException("Resource was not of requested type", imageResourceClassname, "resources/" + getResourceName(resourceKey));
			}
		}
	}	
}
