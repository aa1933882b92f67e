package edu.brown.cs.exploratories.components.swing;

import edu.brown.cs.exploratories.components.util.Debug;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.beans.PropertyVetoException;
import java.net.URL;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Paints an image within a JComponent. Inset values can be set so that the images are shown
 * within the inset margins. Images are displayed with their aspect ratio preserved.
 *
 */
public class InsetImagePanel extends JPanel implements Debug.Debugable {
    
	private static final String CLASSNAME = "edu.brown.cs.exploratories.components.awt.InsetImagePanel";
    private static final boolean DEBUG = Debug.getDebugMode(CLASSNAME);
    
    /** The property string for the inset that the image is placed within */
    public static final String PROP_IMAGEINSETS = "imageInsets"; 
    /** The property string for the Image object */
    public static final String PROP_IMAGE = "image";
    
    /** The default inset for the image */
    public static final Insets DEFAULT_IMAGEINSETS = new Insets(0,0,0,0);
       
    /** The Image to be displayed */
    private Image image;
    /** The Insets specyfing the inner Component region within which the image should be drawn */
    private Insets imageInsets;
    
    /**
     * Empty constructor
     */
    InsetImagePanel() {
    	super();
    	// The insets start as all-zero defaults so calcImageRect has insets to read even if none
    	// are given.
    	setImageInsets(DEFAULT_IMAGEINSETS);
    }
     
    /**
     * Constructor with insets
     * @param imageInsets
     */
    InsetImagePanel(Insets imageInsets) {
    	// this() sets the defaults first. The given insets then replace them, firing a second
    	// property change.
    	this();
    	setImageInsets(imageInsets);
    }
    
    
    /**
     * Constructor with a String URI giving the location of the resource
     * @param imageURI
     */
    InsetImagePanel(String imageURI) { 
    	this();
    	setImage(imageURI);
    }
    
    
    /**
     * Constructor with a String URI giving the location of the resource and an insets object
     * @param imageURI
     * @param imageInsets
     */
    InsetImagePanel(String imageURI, Insets imageInsets) {
    	this();
    	setImage(imageURI);
        setImageInsets(imageInsets);
     }
    
    
    /**
     * Constructor with a URL for the location of the image resource
     * @param imageLocation
     */
    InsetImagePanel(URL imageLocation) {
    	this();
        setImage(imageLocation);
    }
    
    /**
     * Constructor with a URL for the location of the image resource and an insets object
     * @param imageLocation
     * @param imageInsets
     */
    InsetImagePanel(URL imageLocation, Insets imageInsets) {
        this();
        setImage(imageLocation);
        setImageInsets(imageInsets);
    }
    
    
    /**
     * Get a reference to the inset object
     * @return the inset object
     */
    public Insets getImageInsets() { 
        return this.imageInsets;
    }
    
    
    /**
     * Set the property value
     * @param insets
     */
    public void setImageInsets(Insets insets) {
    	Insets oldInsets = this.imageInsets;
    	try {
    		fireVetoableChange(PROP_IMAGEINSETS, oldInsets, insets);
    	
	    	this.imageInsets = insets;
	        
	    	firePropertyChange(PROP_IMAGEINSETS, oldInsets, this.imageInsets);
    	}
        catch (PropertyVetoException e) {}
    }
    
    
    /**
     * Get a reference to the Image
     * @return the Image
     */
    public Image getImage() {
        return this.image;
    }
    
    /**
     * Set the Image object to be displayed
     * @param image the Image to be displayed
     */
    public void setImage(Image image) {
    	Image oldImage = this.image;
    	try {
    		fireVetoableChange(PROP_IMAGE, oldImage, image);
    	
    		this.image = image;
    	
    		firePropertyChange(PROP_IMAGE, oldImage, this.image);
    	}
    	catch (PropertyVetoException e) {}
    }
    
    /**
     * Set the image to be displayed with specified String URI
     * @param imageURI the String URI indicating the location of the resource
     */
    public void setImage(String imageURI) {
    	// A relative name is resolved against the package of the runtime class. If the resource is
    	// missing, a modal error dialog is shown and the current image is left unchanged.
    	URL location = getClass().getResource(imageURI);
        if (location == null) {
        	JOptionPane.showMessageDialog(null, 
        								  "Unable to load image: " + imageURI,
        								  "Error",
        								  JOptionPane.ERROR_MESSAGE);
        }
        else {
        	setImage(location);
        }
    }
    
    /**
     * Set the Image object to be displayed using a URL
     * @param url the URL of the image object
     */
    public void setImage(URL url) {
        // Toolkit.getImage can return before the image data is loaded. Passing this panel as the
        // ImageObserver when drawing and measuring lets it repaint as loading progresses.
        Image newImage = Toolkit.getDefaultToolkit().getImage(url);
        setImage(newImage);
    }
    
    
    /**
     * Painting object that gets reused between paints to avoid object recreation
     */
    private transient Rectangle imageRect = new Rectangle();
    
    public void paintComponent(Graphics g) {
    	super.paintComponent(g);
    	Image im = getImage();
    	 
    	if (im != null) {
            // The same Rectangle is filled in on every paint instead of allocating a new one.
            this.imageRect = this.calcImageRect(imageRect);
            // scale image to the inner rect.
            g.drawImage(im,
                        imageRect.x, imageRect.y,
                        imageRect.width, imageRect.height,
                        this);
        }
    }
    
    /**
     * Utility method for calculating the area in which to paint the image given the 
     * component bounds and insets.
     * @param tmp the target Rectangle to be modified and returned. If null, creates a new one. 
     * @return the target Rectangle. 
     */
    protected Rectangle calcImageRect(Rectangle tmp) {
        // The component's own border insets and the extra image insets are both subtracted from
        // the drawing area.
        Insets in = getInsets();
        Insets inset = getImageInsets();
        if (tmp == null) {
            tmp = new Rectangle();
        }

        // getBounds gives the size, but its x and y are in the parent's coordinates. They are
        // reset because painting uses this component's coordinates.
        tmp = getBounds(tmp);
        // painting happens in the component's own coordinates
        tmp.x = 0;
        tmp.y = 0;
        
        // modify temp rect for insets
        tmp.x += in.left + inset.left;
        tmp.y += in.top + inset.top;
        tmp.width -= in.left + in.right + inset.left + inset.right;
        tmp.height -= in.top + in.bottom + inset.top + inset.bottom;
        
        // scale based on image aspect ratio
        double imageAspect = getImageAspect();
        
        // The image is fitted inside the inner rect and centred on the other axis. For an inner
        // rect of 200x100 and a 400x100 image (aspect 4), testWidth is 400 > 200, so the height
        // becomes 100/400*200 = 50 and y moves down 25. For a 100x200 image (aspect 0.5),
        // testWidth is 50, so the width becomes 50 and x moves right 75.
        int testWidth = (int)(imageAspect*tmp.height);
        if (testWidth > tmp.width){
        	//adjust height, and y based on aspect ratio
        	int oldHeight = tmp.height;
        	tmp.height = (int)(tmp.width/imageAspect);
        	double ydiff = oldHeight - tmp.height;
        	tmp.y += (int)(ydiff/2);
        }
        else {
        	//adjust width, and x
        	int oldWidth = tmp.width;
        	tmp.width = testWidth;
        	double xdiff = oldWidth - tmp.width;
        	tmp.x += (int)(xdiff/2);
        }

        return tmp;
    }
    
    /**
     * The width to height ratio the image is drawn with: the image's own.
     */
    protected double getImageAspect() {
        return this.image.getWidth(this)/(double)this.image.getHeight(this);
    }
    
}
