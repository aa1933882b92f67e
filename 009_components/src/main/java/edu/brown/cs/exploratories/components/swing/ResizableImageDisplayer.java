package edu.brown.cs.exploratories.components.swing;

/**
	An ImageDisplayer that draws the image with a given width to height
	ratio instead of the image's own; the image is stretched to it and
	fitted into the component at every size.
*/
public class ResizableImageDisplayer extends ImageDisplayer {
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
