package edu.brown.cs.exploratories.components.swing;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.TreeSet;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
	Images by name.  A properties file gives one name=file line per image;
	the properties file and the image files are resources of the loader
	class, found relative to its package.
*/
public class ImageLibrary {
// PRIVATE MEMBERS ///////////////////////////////////////////////////////////
	private Class loaderClass;
	private Properties properties = new Properties();

// PUBLIC METHODS ////////////////////////////////////////////////////////////
	public void setLoaderClass(Class loaderClass) { this.loaderClass = loaderClass; }

	/** Reads the properties file, found by the loader class, which is set first. */
	public void setPropertiesFilename(String propertiesFilename) {
		properties = new Properties();
		try (InputStream in = loaderClass.getResourceAsStream(propertiesFilename)) {
			properties.load(in);
		}
		catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** An "Images" menu with one item per image name, in name order; the item's text is the name. */
	public JMenu createJMenu() {
		JMenu menu = new JMenu("Images");
		for (String name : new TreeSet<String>(properties.stringPropertyNames())) menu.add(new JMenuItem(name));
		return menu;
	}

	/** The image of that name, or null if the library has none. */
	public Image getImage(String name) {
		String filename = properties.getProperty(name);
		if (filename == null) return null;
		return Toolkit.getDefaultToolkit().getImage(loaderClass.getResource(filename));
	}
}
