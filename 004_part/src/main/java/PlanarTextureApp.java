/*
 * Builds a window with a Java3D scene holding a draggable pyramid over a textured tesselated
 * plane, next to a TextureDisplayer that shows the same image as a flat unit plane. A dragger
 * "translation" event goes two ways: PlanarDraggerChangeListener turns it into a sample point for
 * the TextureDisplayer, and a second listener writes the raw x and z into labels. The displayer's
 * "SamplePoint" events fill the u and v labels. The constructor's init order matters, because each
 * step reads fields the earlier ones create. Entries from Images.txt become menu items that swap
 * the texture on both views.
 */
import com.sun.j3d.utils.image.ImageException;
import com.sun.j3d.utils.image.TextureLoader;

import edu.brown.cs.exploratories.components.java3d.draggers.TranslateDraggerImpl;
import edu.brown.cs.exploratories.components.java3d.stage.BasicStageImpl;
import edu.brown.cs.exploratories.components.java3d.tools.ViewerImpl;
import edu.brown.cs.exploratories.components.java3d.viewing.dolly.ZoomableOrbitDolly;
import edu.brown.cs.exploratories.components.java3d.viewing.dolly.ZoomableOrbitDollyControls;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

import javax.media.j3d.Appearance;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Texture2D;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.TitledBorder;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;

/**  Creates a GUI for this project, a display with a dragger, a second display
 *   showing the image on a unit plane, and a floating pyramid. Also has JMenuItems
 *   for controlling the first display, the second, and for loading
 *   new images
 *
 */
public class PlanarTextureApp extends JFrame
{
	/**
	 * Java3D canvas that holds the dragger and plane branch graphs and drives the camera through
	 * the dolly.
	 */
	private ViewerImpl j3dViewer;
	private Box box;
	
	// Shows the image and the current sample point on the unit plane
	private TextureDisplayer textureDisplayer;
	
	/**
	 * Holds a PlanarTranslateDragger, so its translation never leaves [-0.999, 0.999] on any axis.
	 */
	private TranslateDraggerImpl planarDragger;
	
	// Updates the sample point based on the dragger's position
	private PlanarDraggerChangeListener dragChangeListener;
	
	// Menu items at top of the window
	private JMenuBar menuBar;
	private JMenu imageMenu;
	private JMenu fileMenu;
	private JMenu optionsMenu;
	private JMenuItem quitItem, tileControl;
	private JCheckBoxMenuItem pyramidColor, axesControl, pyramidControl;
	
	// Useful objects in the 3D scene
	private PlanarVisual visual;
	/**
	 * The first shape's Appearance is fetched again whenever the image menu swaps textures.
	 */
	private TesselatedPlane plane;
	
	// For setting tiling options
	private TileDialog tileDialog;
	
	/**
	 * Each coordinate label stores its number as text, and the getters parse that text back.
	 */
	private JLabel xLabel, zLabel, uLabel, vLabel, xCoord, zCoord, uCoord, vCoord;
	private JPanel planeLabelPanel, coordLabelPanel;
	
	/**
	 * Resolved with getResource, relative to this class's package, whereas the image menu passes a
	 * bare file name to TextureLoader.
	 */
	public static final String DEFAULT_IMAGE_FILE = "earthmap.gif";
	
	/** Constructor creates Java3D components and the JPanels for the layout,
	 *  containing a Viewer, a TextureDisplayer, and coordinate JLabels.
	 */
	public PlanarTextureApp()
	{
		super("Planar Texture Mapping Example");
		// labelInit must run before contentInit, whose listeners write to the coordinate labels.
		// contentInit must run before menuInit, which passes plane, dragChangeListener and
		// planarDragger to the dialogs. layoutInit comes last because it places and colours all of
		// these.
		labelInit();
		contentInit();
		menuInit();
		layoutInit();
	}
	
	/** PlanarTextureApp constructor and this method do the work of
	 *  initializing the GUI.
	 */
	public static void main(String[] args)
	{
		PlanarTextureApp window = new PlanarTextureApp();
		// The size is applied only after the constructor has already laid out the panels.
		window.setSize(new Dimension(800,600));
		window.setBackground(Color.white);
		window.setVisible(true);
	}
	
	public void applyAppearanceDefault(Appearance appear)
	{
		// Grey material: ambient 0.4, no emission, diffuse 0.4, specular 0.5 and shininess 1. It
		// is reapplied when pyramid coloring is switched off.
		appear.setMaterial(new Material(new Color3f(0.4f, 0.4f, 0.4f), new Color3f(0.0f, 0.0f, 0.0f), new Color3f(0.4f, 0.4f, 0.4f), new Color3f(0.5f, 0.5f, 0.5f), 1.0f));
	}
	
	public void setXCoord(double x)
	{
		Double newX = new Double(x);
		// A leading minus sign counts toward the 7 characters, so -0.123456 shows as "-0.1234".
		String newText = new String(newX.toString());
		// Keeps at most 7 characters, except in exponent form, so 0.123456789 is shown as
		// "0.12345".
		if (newText.length() < 8 || newText.indexOf('E') >= 0)
			xCoord.setText(newText);
		else 
			xCoord.setText(newText.substring(0,7));
			
	}
	public double getXCoord()
	{
		// The cut in setXCoord keeps a parseable prefix and never cuts exponent forms, so "1.0E-4"
		// reads back exactly, while 0.123456789 reads back as 0.12345.
		return (new Double(xCoord.getText())).doubleValue();
	}
	/**
	 * Same 7-character rule as setXCoord.
	 */
	public void setZCoord(double z)
	{
		Double newZ = new Double(z);
		String newText = new String(newZ.toString());
		if (newText.length() < 8 || newText.indexOf('E') >= 0)
			zCoord.setText(newText);
		else 
			zCoord.setText(newText.substring(0,7));
			
	}
	public double getZCoord()
	{
		return (new Double(zCoord.getText())).doubleValue();
	}	
	/**
	 * Keeps at most 5 characters and has no exception for exponents. The SamplePoint listener
	 * raises values below 0.001 to 0.001, and Double.toString writes values from 0.001 up to 10^7
	 * without an exponent, so 0.123456 shows as "0.123".
	 */
	public void setUCoord(double u)
	{
		Double newU = new Double(u);
		String newText = new String(newU.toString());
		if (newText.length() < 6)
			uCoord.setText(newText);
		else 
			uCoord.setText(newText.substring(0,5));
			
	}

	public double getUCoord()
	{
		return (new Double(uCoord.getText())).doubleValue();
	}
	
	/**
	 * Same 5-character rule as setUCoord.
	 */
	public void setVCoord(double v)
	{
		Double newV = new Double(v);
		String newText = new String(newV.toString());
		if (newText.length() < 6)
			vCoord.setText(newText);
		else 
			vCoord.setText(newText.substring(0,5));
			
	}

	public double getVCoord()
	{
		return (new Double(vCoord.getText())).doubleValue();
	}
	/** This initializes the GUI, creates action for the
	 *  components and etc.
	 */
	public void contentInit()
	{
		j3dViewer = new ViewerImpl();
		plane = new TesselatedPlane();
		visual = new PlanarVisual();
		
		// The appearance is set on the visual before the visual is attached to the dragger.
		planarDragger = new PlanarTranslateDragger();
		this.applyAppearanceDefault(visual.getOuterAppearance());
		planarDragger.setVisual(visual);
		
		
		// -PI/6 is already below the PlanarDolly cap of -PI/20, so it is kept as given.
		ZoomableOrbitDolly dolly = new PlanarDolly();
		dolly.setVerticalAngle(-Math.PI/6.0);
		dolly.setHorizontalAngle(Math.PI/4.0);
		dolly.setDistance(3.0);
		((ZoomableOrbitDollyControls)j3dViewer.getDolly().getDollyControls()).setDolly(dolly);
		
		// The dolly controls were pointed at the new dolly above, so mouse input steers the same
		// camera the viewer uses.
		j3dViewer.setDolly(dolly);
	
		URL path = getClass().getResource(DEFAULT_IMAGE_FILE);

		// A new Container serves only as the image observer the loader needs.
		com.sun.j3d.utils.image.TextureLoader temp = 
			new com.sun.j3d.utils.image.TextureLoader(path,new Container());
		ImageComponent2D texture = temp.getImage();
		// This one decoded image feeds both the 3D texture and the 2D displayer, so both views
		// show the same pixels.
		BufferedImage image = texture.getImage();

		// The sample point starts at the centre of the unit square.
		textureDisplayer = new TextureDisplayer(image, visual, new Point2D.Double(0.5,0.5));
		
		// Created here and not in menuInit, because the tile dialog built there needs this
		// listener.
		dragChangeListener = new PlanarDraggerChangeListener(textureDisplayer,planarDragger);
		planarDragger.addPropertyChangeListener(dragChangeListener);

		// Initialize the appearance and texture for the tesselated plane
		Appearance appear = new Appearance();
		// The first texture is sized 128x128, whereas the image menu sizes each new texture from
		// the loaded image's own width and height.
		Texture2D tex = new Texture2D(Texture2D.BASE_LEVEL,Texture2D.RGB,128,128); 
		tex.setImage(0,texture);

		appear.setTexture(tex);
		
		PolygonAttributes pa = new PolygonAttributes();
		// With no culling, back faces are drawn too, so the plane stays textured when the camera
		// looks from below.
		pa.setCullFace(PolygonAttributes.CULL_NONE);
		appear.setPolygonAttributes(pa);
		// Lets the plane's texture be changed after the scene is live, which the image menu relies
		// on.
		appear.setCapability(Appearance.ALLOW_TEXTURE_WRITE);
		
		plane.setAppearances(appear);
		
		j3dViewer.addBranchGraph(planarDragger.getRoot());
		j3dViewer.addBranchGraph(plane.getRoot());
		
		PropertyChangeListener beanListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("SamplePoint"))
				{
					Point2D.Double newPoint = (Point2D.Double)evt.getNewValue();
					// Values under 0.001 would print in exponent form, for example 2.0E-4, which
					// the 5-character cut in setUCoord would leave as "2.0E-". Clamping to 0.001
					// shows "0.001" instead.
					if (newPoint.getX() < 0.001)
						setUCoord(0.001);
					else
						setUCoord(newPoint.getX());
					if (newPoint.getY() < 0.001)
						setVCoord(0.001);
					else
						setVCoord(newPoint.getY());
				}
			}
		};
		// Shows the dragger's raw, already clamped translation, not the shifted coordinates that
		// PlanarDraggerChangeListener derives from the same event.
		PropertyChangeListener beanListener2 = new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					if (evt.getPropertyName().equals("translation"))
					{
						Vector3d trans = (Vector3d)evt.getNewValue();
						setXCoord(trans.x);
						setZCoord(trans.z);
					}
				}
			};
		/*
		 * Set listeners
		 */
		planarDragger.addPropertyChangeListener(beanListener2);
		textureDisplayer.addPropertyChangeListener(beanListener);
		// The u and v labels show the starting sample point before the first drag.
		textureDisplayer.updateSamplePoint(new Point2D.Double(0.5,0.5));

	}
	
	/** Creates JLabels to go under each 3D scene/plane
	 */
	public void labelInit()
	{
		planeLabelPanel = new JPanel();
		BoxLayout layout = new BoxLayout(planeLabelPanel,BoxLayout.X_AXIS);
		planeLabelPanel.setLayout(layout);
		planeLabelPanel.setBackground(Color.white);

		xLabel = new JLabel("x  : ");
		zLabel = new JLabel("z  : ");
		xCoord = new JLabel("0");
		zCoord = new JLabel("0");

		xLabel.setForeground(Color.black);
		zLabel.setForeground(Color.black);
		xCoord.setForeground(Color.black);
		zCoord.setForeground(Color.black);
		
		planeLabelPanel.add(xLabel);
		planeLabelPanel.add(Box.createHorizontalStrut(10));
		planeLabelPanel.add(xCoord);
		planeLabelPanel.add(Box.createHorizontalStrut(30));
		planeLabelPanel.add(zLabel);
		planeLabelPanel.add(Box.createHorizontalStrut(10));
		planeLabelPanel.add(zCoord);

		coordLabelPanel = new JPanel();
		BoxLayout layout2 = new BoxLayout(coordLabelPanel,BoxLayout.X_AXIS);
		coordLabelPanel.setLayout(layout2);
		coordLabelPanel.setBackground(Color.white);

		uLabel = new JLabel("u  : ");
		vLabel = new JLabel("v  : ");
		vCoord = new JLabel("0");
		uCoord = new JLabel("0");

		uLabel.setForeground(Color.black);
		vLabel.setForeground(Color.black);
		uCoord.setForeground(Color.black);
		vCoord.setForeground(Color.black);
		
		coordLabelPanel.add(uLabel);
		coordLabelPanel.add(Box.createHorizontalStrut(10));
		coordLabelPanel.add(uCoord);
		coordLabelPanel.add(Box.createHorizontalStrut(30));
		coordLabelPanel.add(vLabel);
		coordLabelPanel.add(Box.createHorizontalStrut(10));
		coordLabelPanel.add(vCoord);

	}

	/** Creates a JMenu with items that provide options for controlling
	 *  and changing the texture displayed on the tesselated plane.
	 */
	public void menuInit()
	{
		// No reference is kept to this dialog, and it needs the plane from contentInit.
		new TransparencyDialog(this,plane);
		// Every argument here comes from contentInit, which is why menuInit must run after it.
		tileDialog = new TileDialog(this,plane,dragChangeListener,planarDragger);

		// Use heavyweight popups for the menus
		JPopupMenu.setDefaultLightWeightPopupEnabled(false);

		/* A way to easily add JMenu items for loading images without
		   recompiling
		   The Images.txt file has the texture's name as the key, and the image's
		   filename as the value
		 */
		final Properties imageProperties = new Properties();
		// Loaded through the class loader from the classpath root, unlike DEFAULT_IMAGE_FILE,
		// which is found relative to the package.
		java.io.InputStream in = getClass().getClassLoader().getResourceAsStream("Images.txt");
		// If this file isn't found, it'll default to Earth
		if (in == null)
		{
			imageProperties.put("Earth","earthmap.gif");
			JOptionPane.showMessageDialog(null,"Couldn't find file Images.txt...loading default image.","Error",JOptionPane.ERROR_MESSAGE);
		}
		else
		{
			// An IOException during load is swallowed, so the menu lists whatever entries were
			// read before it. Closing is still attempted in the finally block.
			try
			{ imageProperties.load(in); }
			catch (IOException i)
			{}
			finally
			{ try { in.close(); } catch (IOException c) {} }
		}

		// One item per entry; the Properties has no defaults, so propertyNames yields exactly
		// size() keys.
		final JMenuItem[] items = new JMenuItem[imageProperties.size()];

		ActionListener listener =
			new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// A JMenuItem's action command defaults to its text, which here is the Images.txt
				// key, so the lookups below find that key's file name.
				Appearance appear = plane.getShape(0).getAppearance();

				TextureLoader loader;
				
				// The default image is loaded first, so it remains the texture when the entry's
				// value is empty.
				ImageComponent2D texture = new com.sun.j3d.utils.image.TextureLoader("earthmap.gif",textureDisplayer).getImage();

				// A non-empty value is tried as a file; an empty value falls to the error dialog
				// and keeps the default image.
				if (imageProperties.getProperty(e.getActionCommand()).length() != 0)
				{
					// If the loader cannot read the file, it throws ImageException, the default image
					// is loaded instead and an error is shown.
					try
					{ loader = new TextureLoader(imageProperties.getProperty(e.getActionCommand(),"earthmap.gif"),textureDisplayer);
					  texture = loader.getImage(); }
					catch (ImageException ie)
					{
						loader = new TextureLoader("earthmap.gif",textureDisplayer);
						JOptionPane.showMessageDialog(null,"Invalid file specified in Images.txt...loading default image.","Error",JOptionPane.ERROR_MESSAGE);
						texture = loader.getImage();
					}
				}
				else
				{ 
					JOptionPane.showMessageDialog(null,"No file specified for this Item in Images.txt...loading default image.","Error",JOptionPane.ERROR_MESSAGE);
				}
				
				texture.setCapability(ImageComponent2D.ALLOW_IMAGE_READ);

				// Unlike the first texture, this one takes its size from the loaded image.
				Texture2D t = new Texture2D(Texture2D.BASE_LEVEL,Texture2D.RGB,texture.getWidth(),texture.getHeight());
				t.setImage(0,texture);

				appear.setTexture(t);
				plane.setAppearances(appear);
				// The displayer gets the new image before its sample point and pyramid coloring
				// are refreshed, so those calls work on the new pixels.
				textureDisplayer.setImage(texture.getImage());
				textureDisplayer.refreshSamplePoint();
				textureDisplayer.pyramidColoringInit();
			}
		};

		// Properties is hash-based, so the menu order can differ from the order of lines in
		// Images.txt.
		Enumeration keys = imageProperties.propertyNames();

		String k;
		for (int i = 0; i < imageProperties.size() ; i++)
		{
			k = (String) keys.nextElement();
			items[i] = new JMenuItem(k);
			items[i].addActionListener(listener);
			items[i].setBackground(Color.white);
		}
		
		menuBar = new JMenuBar();

		imageMenu = new JMenu("Other Images");
		fileMenu = new JMenu("File");
		optionsMenu = new JMenu("Options");

		for (int i = 0; i < imageProperties.size(); i++)
			imageMenu.add(items[i]);

		// Starts checked and toggles the stage axes, which requires the viewer's stage to be a
		// BasicStageImpl.
		axesControl = new JCheckBoxMenuItem("Axes",true);
		ActionListener listener2 = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				BasicStageImpl stage = (BasicStageImpl)j3dViewer.getStage();
				if (axesControl.getState())
					stage.setAxesOn(true);
				else
					stage.setAxesOn(false);
			}
		};
		axesControl.addActionListener(listener2);
		optionsMenu.add(axesControl);

		// Unchecking detaches the visual's root, which PlanarVisual allows by setting
		// ALLOW_DETACH. Checking hands the same visual back to the dragger.
		pyramidControl = new JCheckBoxMenuItem("Dragger Object",true);
		ActionListener listener4 = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (pyramidControl.getState())
					planarDragger.setVisual(visual);
				else
					visual.getRoot().detach();
			}
		};
		pyramidControl.addActionListener(listener4);
		optionsMenu.add(pyramidControl);

		// Starts unchecked. Turning it off reapplies the grey default material, which works
		// because PlanarVisual enables material writes on the pyramid.
		pyramidColor = new JCheckBoxMenuItem("Pyramid Coloring");
		ActionListener listener3 = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (pyramidColor.getState())
					textureDisplayer.setPyramidColoringEnabled(true);
				else
				{
					textureDisplayer.setPyramidColoringEnabled(false);
					applyAppearanceDefault(visual.getOuterAppearance());
				}
			}
		};
		pyramidColor.addActionListener(listener3);
		optionsMenu.add(pyramidColor);

		// Shows the single tile dialog built at the start of menuInit.
		tileControl = new JMenuItem("Set Tiling...");
		ActionListener listener5 = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				tileDialog.setVisible(true);
			}
		};
		tileControl.addActionListener(listener5);
		optionsMenu.add(tileControl);

		quitItem = new JMenuItem("Quit");
		ActionListener listener6 = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				System.exit(0);
			}
		};
		quitItem.addActionListener(listener6);
		fileMenu.add(quitItem);

		menuBar.add(fileMenu);
		menuBar.add(imageMenu);
		menuBar.add(optionsMenu);
		setJMenuBar(menuBar);
	}
	
	/** Lays out the GUI
	 */
	public void layoutInit()
	{
		// Lays out two titled columns side by side: on the left the x/z labels above the 3D
		// viewer, on the right the u/v labels above the TextureDisplayer.
		Container content = getContentPane();
		content.setBackground(Color.white);
		BoxLayout layout = new BoxLayout(content,BoxLayout.X_AXIS);
		content.setLayout(layout);
		
		JPanel panel = new JPanel();
		BoxLayout layout2 = new BoxLayout(panel,BoxLayout.Y_AXIS);
		panel.setLayout(layout2);
		panel.add(planeLabelPanel);
		panel.add(j3dViewer);
		// getWidth() is read during construction, before main calls setSize.
		panel.setPreferredSize(new Dimension(this.getWidth()/2,512));
		TitledBorder border = BorderFactory.createTitledBorder("3D Scene");
		border.setTitleColor(Color.black);
		panel.setBorder(border);
		panel.setBackground(Color.white);

		content.add(panel);
		content.add(Box.createHorizontalStrut(10));

		JPanel panel2 = new JPanel();
		panel2.setLayout(new BorderLayout());
		// In the CENTER slot the displayer takes all space the panel has left.
		panel2.add(textureDisplayer,BorderLayout.CENTER);
		JPanel panel4 = new JPanel();
		BoxLayout layout3 = new BoxLayout(panel4,BoxLayout.Y_AXIS);
		panel4.setLayout(layout3);
		panel4.add(coordLabelPanel);
		panel4.add(panel2);
		panel4.setPreferredSize(new Dimension(this.getWidth()/2,512));
		TitledBorder border2 = BorderFactory.createTitledBorder("Unit Plane");
		border2.setTitleColor(Color.black);
		panel4.setBorder(border2);
		panel4.setBackground(Color.white);
		content.add(panel4);

		// Menus and items get white backgrounds to match the rest of the window.
		menuBar.setBackground(Color.white);
		fileMenu.setBackground(Color.white);
		imageMenu.setBackground(Color.white);
		optionsMenu.setBackground(Color.white);
		quitItem.setBackground(Color.white);
		axesControl.setBackground(Color.white);
		pyramidColor.setBackground(Color.white);
		pyramidControl.setBackground(Color.white);
		tileControl.setBackground(Color.white);
	}

}
