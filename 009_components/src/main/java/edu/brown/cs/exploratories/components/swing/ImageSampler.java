package edu.brown.cs.exploratories.components.swing;

import edu.brown.cs.exploratories.components.util.Debug;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

/**
	The ImageSampler class manages an AbstractColorSample instance that
	samples a point (u,v) on an image.  The actual display of the image
	is delegated to an ImageDisplayer instance. 
*/
public class ImageSampler extends JComponent implements Debug.Debugable {
// PRIVATE STATIC FINALS /////////////////////////////////////////////////////
   private final static String CLASSNAME = 
      "edu.brown.cs.exploratories.components.swing.ImageSampler";
   private final static boolean DEBUG = Debug.getDebugMode(CLASSNAME);

// PUBLIC STATIC FINALS /////////////////////////////////////////////////////
   
	/** bound property */ 
	public static final String PROP_IMAGEDISPLAYER = "imageDisplayer";
	/** bound property */ 
	public static final String PROP_ABSTRACTCOLORSAMPLE = "abstractColorSample";
	/** bound property */ 
	public static final String PROP_SAMPLEUV = "sampleUV";
	
// PRIVATE MEMBERS ///////////////////////////////////////////////////////////
	private ImageDisplayer imageDisplayer;
	private AbstractColorSample abstractColorSample;
	private Point2D.Double sampleUV;
	private BufferedImage cachedImage;
	/**
	 * Keeps the cached pixels in step with the displayer's image; other property changes are
	 * ignored.
	 */
	private PropertyChangeListener imageChangeListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			// the ImageDisplayer the ImageSampler is working with has changed
			// its image.  Re-cache the image being sampled and update the
			// sample.
			if (evt.getPropertyName() ==  "image") {
				cacheImage(); 
				updateSamplePoint();
			}
		}
	};
	
// PUBLIC METHODS ////////////////////////////////////////////////////////////
	public ImageSampler() { 
		// the nested ImageDisplayer is positioned directly through setBounds,
		// so no layout manager is used.
		this.setLayout(null); 
	} 
	
	/** 
		The imageDisplayer is added to the ImageSampler and the
		abstractColorSample, if any, is moved into the imageDisplayer.
	*/
	public ImageDisplayer getImageDisplayer() { return imageDisplayer; }
	/**
	 * The old displayer is detached and its listener removed before the new one is attached. The
	 * sample component travels with the displayer.
	 */
	public void setImageDisplayer(ImageDisplayer imageDisplayer) {
		ImageDisplayer oldImageDisplayer = getImageDisplayer();
		try {
        // A veto silently abandons the change; nothing has been modified at that point.
        fireVetoableChange(PROP_IMAGEDISPLAYER,oldImageDisplayer,imageDisplayer);
        if (this.imageDisplayer != null) {
				this.remove(this.imageDisplayer);
				if (abstractColorSample != null) this.imageDisplayer.remove(abstractColorSample); 
				// if we remove the imageDisplayer from the ImageSampler, we must remove the imageChangeListener as well.
				this.imageDisplayer.removePropertyChangeListener(imageChangeListener);
			}
        this.imageDisplayer = imageDisplayer;
        if (this.imageDisplayer != null) {
        	if (abstractColorSample != null) imageDisplayer.add(abstractColorSample);
				this.add(this.imageDisplayer);
				// if we add an imageDisplayer to the ImageSampler, we must add the imageChangeListener to the imageDisplayer.
				this.imageDisplayer.addPropertyChangeListener(imageChangeListener);
			}
			// The image is re-cached before the sample is updated, so the color is read from the
			// new image.
			cacheImage();
			updateSamplePoint();
        firePropertyChange(PROP_IMAGEDISPLAYER,oldImageDisplayer,imageDisplayer);
      }
      catch (java.beans.PropertyVetoException e) {}
	}
	
	public AbstractColorSample getAbstractColorSample() { return abstractColorSample; }
	public void setAbstractColorSample(AbstractColorSample abstractColorSample) {
		AbstractColorSample oldAbstractColorSample = getAbstractColorSample();
      try {
         fireVetoableChange(PROP_ABSTRACTCOLORSAMPLE,oldAbstractColorSample,abstractColorSample);
			// The sample is only placed in a displayer when one exists; setImageDisplayer adds it
			// later otherwise.
			if (imageDisplayer != null && this.abstractColorSample != null) imageDisplayer.remove(this.abstractColorSample);
        	this.abstractColorSample = abstractColorSample;
			if (imageDisplayer != null && this.abstractColorSample != null) imageDisplayer.add(this.abstractColorSample);
			updateSamplePoint();
         firePropertyChange(PROP_ABSTRACTCOLORSAMPLE,oldAbstractColorSample,abstractColorSample);
      }
      catch (java.beans.PropertyVetoException e) {}
	}

	public Point2D.Double getSampleUV() { return sampleUV; }
	public void setSampleUV(Point2D.Double sampleUV) {
		Point2D.Double oldSampleUV = getSampleUV();
      try {
         fireVetoableChange(PROP_SAMPLEUV,oldSampleUV,sampleUV);
        	this.sampleUV = sampleUV;
			updateSamplePoint();
         firePropertyChange(PROP_SAMPLEUV,oldSampleUV,sampleUV);
      }
      catch (java.beans.PropertyVetoException e) {}
	}
	public void setSampleUV(double u, double v) {
		setSampleUV(new Point2D.Double(u,v));
	}
	/**
	 * Before any point is set, the missing coordinate defaults to 0.
	 */
	public void setSampleU(double u) {
		Point2D.Double sampleUV = getSampleUV();
		if (sampleUV != null) setSampleUV(new Point2D.Double(u,sampleUV.getY()));
		else setSampleUV(new Point2D.Double(u,0.));
	}
	public void setSampleV(double v) {
		Point2D.Double sampleUV = getSampleUV();
		if (sampleUV != null) setSampleUV(new Point2D.Double(sampleUV.getX(),v));
		else setSampleUV(new Point2D.Double(0.,v));
	}
	/**
	 * Both setBounds overloads give the displayer the same size at (0,0) of this component, then
	 * reposition the sample for the new image rectangle.
	 */
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x,y,width,height);
		if (imageDisplayer != null) imageDisplayer.setBounds(0,0,width,height);
		updateSamplePoint();
	}
	public void setBounds(Rectangle r) {
		super.setBounds(r);
		if (imageDisplayer != null) imageDisplayer.setBounds(0,0,r.width,r.height);
		updateSamplePoint();
	}

// PROTECTED METHODS //////////////////////////////////////////////////////////
	/** 
		The image being sampled is cached as a BufferedImage so that it
		is not converted again for every sample.
	*/
	protected BufferedImage getCachedImage() { return cachedImage; }
	protected void setCachedImage(BufferedImage image) { cachedImage = image; }

	/**
		Updates the position and color of the abstractColor sample.
	*/
	protected void updateSamplePoint() {
		// A null sampleUV is treated as (0,0). Working on a copy keeps truncateUV from changing
		// the stored point.
		Point2D.Double uv = new Point2D.Double();
		Point2D.Double sampleUV = getSampleUV();
		if (sampleUV != null) uv.setLocation(sampleUV.x, sampleUV.y);
		truncateUV(uv);
		updateSamplePosition(uv);
		updateSampleColor(uv);
	}

	/**
		Wraps points outside the normal UV range back into it. 
	*/
	protected void truncateUV(Point2D.Double uv) {
		// Wraps into [0,1). For example, -0.3 % 1 is -0.3, and adding 1 gives 0.7; 1.0 % 1 is 0.
		// So (-.3, 1.) samples (0.7, 0).
		uv.x %= 1.;
		uv.y %= 1.;
		uv.x = uv.x < 0 ? uv.x + 1. : uv.x;
		uv.y = uv.y < 0 ? uv.y + 1. : uv.y;
		System.out.println("uv.x: " + uv.x + " uv.y: " + uv.y);
	}

	/**
		Moves the abstractColorSample to the sampled UV coordinate.
	*/
	protected void updateSamplePosition(Point2D.Double uv) {
		ImageDisplayer imageDisplayer = getImageDisplayer();
		AbstractColorSample abstractColorSample = getAbstractColorSample();
		if (imageDisplayer != null && abstractColorSample != null) {
			// set the position of the color sampler in the imageDisplayer.
			Rectangle imageRect = imageDisplayer.calcImageRectangle(new Rectangle());
			double imageWidth = imageRect.getWidth();
			double imageHeight = imageRect.getHeight();
			// Centers the sample on the point. For example, an image at x=10 with width 200, u=0.5
			// and a sample width of 20 gives x = 10+100-10 = 100.
			abstractColorSample.setLocation((int)(imageRect.getX() + uv.x*imageWidth - ((double)abstractColorSample.getWidth())/2.), (int)(imageRect.getY() + uv.y*imageHeight - ((double)abstractColorSample.getHeight())/2.));
		}
	}

	/**
		Updates the color of the abstractColorSample based on the UV it is over.
	*/
	protected void updateSampleColor(Point2D.Double uv) {
		BufferedImage image = getCachedImage();
		AbstractColorSample abstractColorSample = getAbstractColorSample();
		if (image != null && abstractColorSample != null) {
			// Pixel indices are truncated, so u=0.7 on a 100-pixel-wide image reads column 70. uv
			// must stay below 1 to keep getRGB in range.
			int imageX = (int)(uv.x*image.getWidth());
			int imageY = (int)(uv.y*image.getHeight());
			abstractColorSample.setSampleColor(new Color(image.getRGB(imageX, imageY)));
		}
	}

	/**
		Caches the ImageDisplayer's image.
	*/
	protected void cacheImage() {
		BufferedImage bufferedImage = null;
		ImageDisplayer imageDisplayer = getImageDisplayer();
		if (imageDisplayer != null) {
			Image image = imageDisplayer.getImage();
			if (image != null) {
				// A BufferedImage is used as is, so later changes to it show up in samples.
				if (image instanceof BufferedImage) bufferedImage = (BufferedImage)image;
				else {
					// Other images are drawn once into an ARGB buffer, with this component as the
					// image observer.
					bufferedImage = new BufferedImage(image.getWidth(null),image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
					Graphics g = bufferedImage.getGraphics();
					g.drawImage(image, 0, 0, this);
					g.dispose();
				}
			}	
		}
		setCachedImage(bufferedImage);
	}
}
