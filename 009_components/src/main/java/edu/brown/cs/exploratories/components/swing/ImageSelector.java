package edu.brown.cs.exploratories.components.swing;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
	An ImageDisplayer with a Selection over its image that the mouse moves
	and resizes within the image rectangle (a SelectionListener); the part
	of the image under the selection is taken with getSelectedSubimage.
*/
public class ImageSelector extends JComponent {
// PRIVATE MEMBERS ///////////////////////////////////////////////////////////
	private ImageDisplayer imageDisplayer = new ImageDisplayer();
	private Selection selection = new Selection();
	private SelectionListener selectionListener = new SelectionListener();

// PUBLIC METHODS ////////////////////////////////////////////////////////////
	public ImageSelector() {
		// the displayer fills this component and the selection is placed
		// in it with setBounds, so no layout manager is used.
		this.setLayout(null);
		add(imageDisplayer);
		// setBounds moves the selection inside the image rectangle.
		selection.setBounds(80, 80, 80, 80);
		imageDisplayer.add(selection);
		selectionListener.setSelection(selection);
	}

	public ImageDisplayer getImageDisplayer() { return imageDisplayer; }

	/**
		The image's pixels under the selection: the selection's rectangle is
		mapped from the image rectangle on the screen to the image's pixels.
	*/
	public BufferedImage getSelectedSubimage() {
		Image image = imageDisplayer.getImage();
		Rectangle imageRect = imageDisplayer.calcImageRectangle(null);
		Rectangle s = selection.getBounds();
		int w = image.getWidth(null), h = image.getHeight(null);
		int x0 = (s.x - imageRect.x)*w/imageRect.width, x1 = (s.x + s.width - imageRect.x)*w/imageRect.width;
		int y0 = (s.y - imageRect.y)*h/imageRect.height, y1 = (s.y + s.height - imageRect.y)*h/imageRect.height;
		BufferedImage subimage = new BufferedImage(x1 - x0, y1 - y0, BufferedImage.TYPE_INT_ARGB);
		subimage.getGraphics().drawImage(image, 0, 0, x1 - x0, y1 - y0, x0, y0, x1, y1, null);
		return subimage;
	}

	/**
		The displayer fills this component at (0,0) and the selection is
		kept inside the image rectangle for the new size.
	*/
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x,y,width,height);
		imageDisplayer.setBounds(0,0,width,height);
		if (imageDisplayer.getImage() != null) selectionListener.setDragBounds(imageDisplayer.calcImageRectangle(null));
	}
}
