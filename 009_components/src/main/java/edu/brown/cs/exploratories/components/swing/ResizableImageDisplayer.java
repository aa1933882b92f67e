package edu.brown.cs.exploratories.components.swing;

import edu.brown.cs.exploratories.components.util.Debug;

/**
	An ImageDisplayer that draws the image with a given width to height
	ratio instead of the image's own; the image is stretched to it and
	fitted into the component at every size.
*/
public class ResizableImageDisplayer extends ImageDisplayer implements Debug.Debugable {
// PRIVATE STATIC FINALS /////////////////////////////////////////////////////
   private final static String CLASSNAME = 
      "edu.brown.cs.exploratories.components.swing.ResizableImageDisplayer";
   private final static boolean DEBUG = Debug.getDebugMode(CLASSNAME);

// PRIVATE MEMBERS ///////////////////////////////////////////////////////////
	/** width / height; 0 until set, which keeps the image's own ratio */
	private double aspectRatio;

// PUBLIC METHODS ////////////////////////////////////////////////////////////
	public void setAspectRatio(double aspectRatio) {
		this.aspectRatio = aspectRatio;
		repaint();
	}

// PROTECTED METHODS //////////////////////////////////////////////////////////
	protected double getImageAspect() {
		return aspectRatio > 0 ? aspectRatio : super.getImageAspect();
	}
}
