package edu.brown.cs.exploratories.components.swing;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;

/**
	Shows an image fitted into the component with its aspect ratio kept
	(the painting is InsetImagePanel's).  Children such as a color sample
	are placed with setLocation, so no layout manager is used.
*/
public class ImageDisplayer extends InsetImagePanel {
// PRIVATE MEMBERS ///////////////////////////////////////////////////////////
	private Color imageBackgroundColor;

// PUBLIC METHODS ////////////////////////////////////////////////////////////
	public ImageDisplayer() {
		super();
		this.setLayout(null);
	}

	/**
		The image is loaded completely before the "image" property changes,
		so listeners can read its size and pixels at once.
	*/
	public void setImage(Image image) {
		if (image != null) {
			MediaTracker tracker = new MediaTracker(this);
			tracker.addImage(image, 0);
			try { tracker.waitForID(0); }
			catch (InterruptedException e) { Thread.currentThread().interrupt(); }
		}
		super.setImage(image);
		repaint();
	}

	/** The color painted inside the border, around and under the image. */
	public void setImageBackgroundColor(Color imageBackgroundColor) {
		this.imageBackgroundColor = imageBackgroundColor;
		repaint();
	}

	/**
		The rectangle the image is drawn in, in this component's coordinates.
		@param r filled in and returned; a new one if null
	*/
	public Rectangle calcImageRectangle(Rectangle r) { return calcImageRect(r); }

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Image image = getImage();
		if (imageBackgroundColor != null && image != null) {
			// the image is drawn again over its background
			Rectangle r = SwingUtilities.calculateInnerArea(this, null);
			g.setColor(imageBackgroundColor);
			g.fillRect(r.x, r.y, r.width, r.height);
			r = calcImageRectangle(r);
			g.drawImage(image, r.x, r.y, r.width, r.height, this);
		}
	}
}
