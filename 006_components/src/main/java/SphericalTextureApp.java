/*
 * Builds a window with a Java 3D scene on the left and a flat texture view on the right, and keeps
 * the two in step. The constructor runs labelInit, contentInit, menuInit and layoutInit in that
 * order, and each step uses fields set by the ones before it. When the dragger rotates, a
 * SphericalDraggerChangeListener moves the sample point on the TextureDisplayer, and a second
 * listener writes theta and phi in degrees into the angle labels. A "SamplePoint" event from the
 * displayer then updates the u and v labels. The menus swap the sphere's texture, toggle the axes,
 * the dragger object and pyramid coloring, open a transparency dialog, and quit.
 */
import com.sun.j3d.utils.image.ImageException;
import com.sun.j3d.utils.image.TextureLoader;

import edu.brown.cs.exploratories.components.java3d.draggers.RotateSphericalDragger;
import edu.brown.cs.exploratories.components.java3d.draggers.RotateSphericalDraggerImpl;
import edu.brown.cs.exploratories.components.java3d.primitive.Primitive;
import edu.brown.cs.exploratories.components.java3d.stage.BasicStageImpl;
import edu.brown.cs.exploratories.components.java3d.tools.ViewerImpl;
import edu.brown.cs.exploratories.components.java3d.viewing.dolly.ZoomableOrbitDolly;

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
import javax.media.j3d.Texture;
import javax.media.j3d.Texture2D;
import javax.media.j3d.TransparencyAttributes;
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


public class SphericalTextureApp extends JFrame
{


  /**
   * Resource name resolved against this class in contentInit; it is also the fallback image for
   * the image menu and its only entry when Images.txt is missing.
   */
  public static final String DEFAULT_IMAGE_FILE = "earthmap.gif";

  /**
   * Holds both branch graphs; its dolly and stage are cast to ZoomableOrbitDolly and
   * BasicStageImpl elsewhere in this class.
   */
  private ViewerImpl j3dViewer;

  private Box box;

  /**
   * Fills the right-hand panel, receives sample points, and is the source of the "SamplePoint"
   * events that drive the u and v labels.
   */
  private TextureDisplayer textureDisplayer;
   /**
	 * The dragger that rotates the visual in the scene; its
	 * horizontal and vertical angles are shown as theta and phi.
	 */

  private RotateSphericalDragger rotateDragger;
  
  /**
   * Registered on rotateDragger in contentInit so that each rotation moves the sample point on
   * textureDisplayer.
   */
  private SphericalDraggerChangeListener dragChangeListener;

  private JMenuBar   menuBar;
  
  private JMenu      imageMenu;
  private JMenu      fileMenu;
  private JMenu      optionsMenu;
  private JMenuItem  quitItem;
  private JMenuItem  transparencyControl;
  /**
   * Check-box items whose listeners in menuInit read their state on each click: pyramid coloring
   * starts off, while axes and the dragger object start on.
   */
  private JCheckBoxMenuItem pyramidColor;
  private JCheckBoxMenuItem axesControl;
  private JCheckBoxMenuItem pyramidControl;

  private SphericalCylindricalVisual visual;
  /**
   * A 25 by 25 tessellated sphere that carries the texture and transparency; the menu listeners
   * read and replace the appearance of its shape 0.
   */
  private Primitive sphere;
  
  /**
   * Fixed captions; the four value labels below hold the text that the set methods write and the
   * get methods parse back.
   */
  private JLabel    thetaLabel;
  private JLabel    phiLabel;
  private JLabel    uLabel;
  private JLabel    vLabel;
  private JLabel    theta;
  private JLabel    phi;
  private JLabel    uCoord;
  private JLabel    vCoord;
  
  private JPanel    angleLabelPanel;
  private JPanel    coordLabelPanel;

  /**
   * The order is required: contentInit's listeners write to labels made by labelInit, menuInit
   * uses the sphere and textureDisplayer from contentInit, and layoutInit places the panels and
   * menus built by all three.
   */
  public SphericalTextureApp()
  {
    super("Spherical Texture Mapping Example");
    labelInit();
    contentInit();
    menuInit();
    layoutInit();
  }

  public static void main(String[] args)
  {
    SphericalTextureApp sta = new SphericalTextureApp();
    sta.setSize(new Dimension(800,600));
    sta.setBackground(Color.white);
    sta.setVisible(true);
  }

  /**
   * Plain grey material; it is also reapplied to the visual when pyramid coloring is switched off.
   */
  public void applyAppearanceDefault(Appearance visAppearance)
  {
    visAppearance.setMaterial(new Material(  new Color3f(0.4f,0.4f,0.4f), //ambient 
                                             new Color3f(0.0f,0.0f,0.0f), // emissive 
                                             new Color3f(0.4f,0.4f,0.4f), // diffuse
                                             new Color3f(0.5f,0.5f,0.5f), // specular
                                             1.0f)); // shininess
  }

  /**
   * Shows at most 7 characters, except in exponent form, and cuts rather than rounds, so 45.123456
   * becomes "45.1234".
   */
  public void setTheta(double x)
  {
    Double double_x = new Double(x);
    String string_x = new String(double_x.toString());
    if(string_x.length() < 8 || string_x.indexOf('E') >= 0)
      theta.setText(string_x); 
    else
      theta.setText(string_x.substring(0,7));
  }

  public double getTheta()
  {
    // Parses the shortened text on screen, so digits cut off by setTheta are lost; exponent forms
    // such as "1.0E-5" still parse.
    return (new Double(theta.getText())).doubleValue();
  }

  public void setPhi(double y)
  {
    Double double_y = new Double(y);
    String string_y = new String(double_y.toString());
    if(string_y.length() < 8 || string_y.indexOf('E') >= 0)
      phi.setText(string_y);
    else
      phi.setText(string_y.substring(0,7));
  }

  public double getPhi()
  {
    return (new Double(phi.getText())).doubleValue();
  }

  /**
   * Keeps at most 5 characters, except in exponent form, so 0.123456 shows as "0.123".
   */
  public void setUCoord(double x)
  {
    Double double_x = new Double(x);
    String string_x = new String(double_x.toString());
    if(string_x.length() < 6 || string_x.indexOf('E') >= 0)
      uCoord.setText(string_x); 
    else
      uCoord.setText(string_x.substring(0,5));
  }

  public double getUCoord()
  {
    return (new Double(uCoord.getText())).doubleValue();
  }

  public void setVCoord(double y)
  {
    // Same cut rule as setUCoord, so 0.987654 shows as "0.987".
    Double double_y = new Double(y);
    String string_y = new String(double_y.toString());
    if(string_y.length() < 6 || string_y.indexOf('E') >= 0)
      vCoord.setText(string_y);
    else
      vCoord.setText(string_y.substring(0,5));
  }

  
  public double getVCoord()
  {
    return (new Double(vCoord.getText())).doubleValue();
  }
  /**
   * Creates the scene objects and wires the change listeners; it must run after labelInit, because
   * the initial sample-point update can reach the u and v labels.
   */
  public void contentInit()
  {

    j3dViewer = new ViewerImpl();
    sphere = new TesselatedSphere(25, 25); 
    visual = new SphericalCylindricalVisual();
    rotateDragger = new RotateSphericalDraggerImpl();

    this.applyAppearanceDefault(visual.getOuterAppearance());

    rotateDragger.setVisual(visual);

    URL url = getClass().getResource(DEFAULT_IMAGE_FILE);

    Container c = new Container();
    TextureLoader myTextureLoader = new TextureLoader(url, c);
    ImageComponent2D image = myTextureLoader.getImage();

    // The BufferedImage behind the loaded texture is what the TextureDisplayer draws.
    BufferedImage bufim= (image).getImage();

    ZoomableOrbitDolly dolly = (ZoomableOrbitDolly)j3dViewer.getDolly();

    // Starting camera: tilted down by π/10 (18°), turned by π/4 (45°), four units from the centre.
    dolly.setVerticalAngle(-Math.PI/10.0);
    dolly.setHorizontalAngle(Math.PI/4.0);
    dolly.setDistance(4.0);        

   
    // (0, 0.5) is what the dragger listener produces for zero rotation: theta = 0 gives 1 - u = 0,
    // and phi = 0 gives v = 0.5.
    Point2D.Double sp = new Point2D.Double(0.0,0.5);
    textureDisplayer = new TextureDisplayer(bufim, visual, sp);
    dragChangeListener   = new SphericalDraggerChangeListener(textureDisplayer, rotateDragger);
    rotateDragger.addPropertyChangeListener(dragChangeListener);


    Appearance sphere_app = new Appearance();

    // The read and write capabilities let the transparency menu read the current value and let the
    // dialog change it after the scene is live.
    TransparencyAttributes ta = new TransparencyAttributes();
    ta.setTransparency(0.2f);
    ta.setTransparencyMode(TransparencyAttributes.NICEST);
    ta.setCapability(TransparencyAttributes.ALLOW_VALUE_READ);
    ta.setCapability(TransparencyAttributes.ALLOW_VALUE_WRITE);

    sphere_app.setTransparencyAttributes(ta);
    // The texture-write capability is what lets the image menu call setTexture on this appearance
    // later.
    sphere_app.setCapability(Appearance.ALLOW_TEXTURE_WRITE);
    sphere_app.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_READ);
    sphere_app.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_WRITE);

    // The first texture is fixed at 128 by 128 RGB, while textures picked from the image menu take
    // the loaded image's own size.
    Texture2D texture = new Texture2D( Texture.BASE_LEVEL, Texture.RGB,
                                       128, 128 );
    texture.setImage(0,image);
    sphere_app.setTexture(texture);
    sphere.setAppearances(sphere_app);
    j3dViewer.addBranchGraph(rotateDragger.getRoot());
    j3dViewer.addBranchGraph(sphere.getRoot());
   /**
    * Listeners that keep the u and v labels in step with the texture
    * sample point, and the theta and phi labels in step with the
    * rotation of the dragger.
    */

    PropertyChangeListener sp_listener = new PropertyChangeListener()
    {
      public void propertyChange(PropertyChangeEvent pce)
      {
        // The new value is cast to Point2D.Double, so the displayer must send that type with this
        // property name.
        if(pce.getPropertyName().equals("SamplePoint"))
        {
          Point2D.Double my_point = (Point2D.Double)pce.getNewValue();
          setUCoord((my_point.getX()));
          setVCoord((my_point.getY()));
        } 
      }
    };

    PropertyChangeListener pcl = new PropertyChangeListener()
    {
      public void propertyChange(PropertyChangeEvent pce)
      {
        if(pce.getPropertyName().equals("rotation"))
        {
          double theta = rotateDragger.getHorizontalAngle();
          double phi   = rotateDragger.getVerticalAngle();

          // The angles are converted from radians before setTheta cuts them to seven characters,
          // so π/4 shows as "45.0".
          setTheta(Math.toDegrees(theta));
          setPhi(Math.toDegrees(phi));
        } 
      }
    };
    // Both listeners are registered before the explicit updateSamplePoint, so that a "SamplePoint"
    // event from it can fill in the u and v labels at start-up.
    rotateDragger.addPropertyChangeListener(pcl);
    textureDisplayer.addPropertyChangeListener(sp_listener);
    textureDisplayer.updateSamplePoint(new Point2D.Double(0.0,0.5));
  }


  /**
   * Builds two horizontal rows, one for theta and phi and one for u and v, each holding a caption,
   * a strut and a value label; both rows start at "0".
   */
  public void labelInit()
  {
    angleLabelPanel = new JPanel();
    BoxLayout bll = new BoxLayout(angleLabelPanel,BoxLayout.X_AXIS);
    angleLabelPanel.setLayout(bll);
    angleLabelPanel.setBackground(Color.white);

    thetaLabel = new JLabel("Theta  : ");
    phiLabel   = new JLabel("Phi  : ");
    
    theta = new JLabel("0");
    phi = new JLabel("0");

    thetaLabel.setForeground(Color.black);
    phiLabel.setForeground(Color.black);

    theta.setForeground(Color.black);
    phi.setForeground(Color.black);

    angleLabelPanel.add(thetaLabel);
    angleLabelPanel.add(Box.createHorizontalStrut(10));
    angleLabelPanel.add(theta);
    angleLabelPanel.add(Box.createHorizontalStrut(30));
    angleLabelPanel.add(phiLabel);
    angleLabelPanel.add(Box.createHorizontalStrut(10));
    angleLabelPanel.add(phi);

    
    coordLabelPanel   = new JPanel();
    BoxLayout bll2    = new BoxLayout(coordLabelPanel,BoxLayout.X_AXIS);
    coordLabelPanel.setLayout(bll2);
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

  /**
   * Reads Images.txt from the class path as properties, mapping each menu label to an image file,
   * and builds one "Other Images" item per key; the other menus hold the option toggles and Quit.
   */
  public void menuInit()
  {
    // Takes the sphere created in contentInit, so menuInit must run after it.
    final TransparencyDialog transparencyDialog = new TransparencyDialog(this, sphere);
    // Heavyweight popups let the menus draw over the Java 3D canvas rather than behind it.
    JPopupMenu.setDefaultLightWeightPopupEnabled(false);
    final Properties imageProperties = new Properties();
    InputStream imageFile = this.getClass().getClassLoader().getResourceAsStream("Images.txt");
    if(imageFile == null)
    {  imageProperties.put("Earth",DEFAULT_IMAGE_FILE);
       JOptionPane.showMessageDialog(null,"Couldn't find file Images.txt...loading default image.","Error",JOptionPane.ERROR_MESSAGE);
    }
    else
      try{imageProperties.load(imageFile);}catch(IOException e){}finally{try{imageFile.close();}catch(IOException e){}}
    final JMenuItem[] items = new JMenuItem [imageProperties.size()];
    ActionListener menuListener = new ActionListener()
    {
      public void actionPerformed(ActionEvent ae)
      {
          // The action command is the item's label, which is one of the property keys, so the
          // lookups below find a value.
          Appearance sphere_app = sphere.getShape(0).getAppearance();

          // The default image is loaded first as the fallback, with textureDisplayer as the
          // observing component.
          ImageComponent2D image = new TextureLoader(DEFAULT_IMAGE_FILE, textureDisplayer).getImage();
          if(imageProperties.getProperty(ae.getActionCommand()).length() != 0)
          {
            // A file that cannot be loaded raises ImageException, which brings up a dialog and the
            // default image instead.
            try{TextureLoader myTextureLoader = new TextureLoader(imageProperties.getProperty(ae.getActionCommand(),DEFAULT_IMAGE_FILE), textureDisplayer);
            image =myTextureLoader.getImage();}catch(ImageException e){TextureLoader myTextureLoader2 = new TextureLoader(DEFAULT_IMAGE_FILE, textureDisplayer); JOptionPane.showMessageDialog(null,"Invalid file specified in Images.txt...loading default image.","Error",JOptionPane.ERROR_MESSAGE); image = myTextureLoader2.getImage();}
          }
          else
            JOptionPane.showMessageDialog(null,"No file specified for this Item in Images.txt...loading default image.","Error",JOptionPane.ERROR_MESSAGE); 
          // The new texture is sized to the loaded image, and the displayer gets the same pixels.
          // Its sample point and pyramid coloring are then recomputed against the new image.
          image.setCapability(ImageComponent2D.ALLOW_IMAGE_READ);
          Texture2D texture = new Texture2D( Texture.BASE_LEVEL, Texture.RGB,
                                             image.getWidth(), image.getHeight() );
          texture.setImage(0,image);
          sphere_app.setTexture(texture);
          sphere.setAppearances(sphere_app);
          textureDisplayer.setImage(image.getImage());
          textureDisplayer.refreshSamplePoint();
          textureDisplayer.pyramidColoringInit();
      }
    };
     
    // Items follow the order of the property enumeration, not the line order in Images.txt.
    Enumeration imageNames = imageProperties.propertyNames();
    for(int i=0; i<imageProperties.size(); i++)
    {
      String name = (String)imageNames.nextElement();
      items[i] = new JMenuItem(name);
      items[i].addActionListener(menuListener);
      items[i].setBackground(Color.white);
    }   
   
    menuBar = new JMenuBar();
    imageMenu  = new JMenu("Other Images");  
    fileMenu  = new JMenu("File");
    optionsMenu = new JMenu("Options");

    for(int i=0; i<imageProperties.size() ; i++)
      imageMenu.add(items[i]);
    axesControl = new JCheckBoxMenuItem("Axes",true);
    ActionListener axesListener = new ActionListener()
    {
       public void actionPerformed(ActionEvent ae)
       {
         BasicStageImpl s = (BasicStageImpl) j3dViewer.getStage();
         if(axesControl.getState()==true)
           s.setAxesOn(true);
         else
           s.setAxesOn(false);
       }
    };
    axesControl.addActionListener(axesListener);
    optionsMenu.add(axesControl);
    pyramidControl = new JCheckBoxMenuItem("Dragger Object",true);
    ActionListener pyrListener = new ActionListener()
    {
       public void actionPerformed(ActionEvent ae)
       {
         // Checking the item re-attaches the visual through setVisual, and unchecking it detaches
         // the visual's root from the scene.
         if(pyramidControl.getState()==true)
           rotateDragger.setVisual(visual);
         else
          visual.getRoot().detach();
       }
    };
    pyramidControl.addActionListener(pyrListener);
    optionsMenu.add(pyramidControl);
    pyramidColor = new JCheckBoxMenuItem("Pyramid Coloring");
    ActionListener pyramidColoringListener = new ActionListener()
    {
       public void actionPerformed(ActionEvent ae)
       {
           // Switching coloring off also restores the default material on the visual's outer
           // appearance.
           if(pyramidColor.getState() == true)
             textureDisplayer.setPyramidColoringEnabled(true);
           else
           {
             textureDisplayer.setPyramidColoringEnabled(false);
             applyAppearanceDefault(visual.getOuterAppearance());
           }
       }
    };
    pyramidColor.addActionListener(pyramidColoringListener);
    optionsMenu.add(pyramidColor);
    transparencyControl = new JMenuItem("Object Transparency...");
    ActionListener transparencyListener = new ActionListener()
    {
       public void actionPerformed(ActionEvent ae)
       {
         // The dialog works in percent: a transparency of 0.2 opens it at 20.
         transparencyDialog.setTransparencyValue((int)(100*sphere.getShape(0).getAppearance().getTransparencyAttributes().getTransparency()));
         transparencyDialog.setVisible(true);
       }
    };
    transparencyControl.addActionListener(transparencyListener);
    optionsMenu.add(transparencyControl);
    quitItem = new JMenuItem("Quit");
    ActionListener quitListener = new ActionListener()
    {
      public void actionPerformed(ActionEvent ae)
      {
        // Ends the JVM at once.
        System.exit(0);
      }
    };
    quitItem.addActionListener(quitListener);
    fileMenu.add(quitItem);

    menuBar.add(fileMenu);
    menuBar.add(imageMenu);
    menuBar.add(optionsMenu);
    setJMenuBar(menuBar);
  }
  /**
   * Method that contains the layout routines invoked from the
   * constructor.
   */    
  public void layoutInit()
  {
    Container contentPane = getContentPane();
    contentPane.setBackground(Color.white);

    contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.X_AXIS));
    JPanel spacePanel = new JPanel();
    spacePanel.setLayout(new BoxLayout(spacePanel, BoxLayout.Y_AXIS));
    spacePanel.add(angleLabelPanel);
    spacePanel.add(j3dViewer);
    // Each half asks for a height of 512 and half of the frame's current width.
    spacePanel.setPreferredSize(new Dimension(this.getWidth()/2, 512));
    TitledBorder tb = BorderFactory.createTitledBorder("3D Scene");
    tb.setTitleColor(Color.black);
    spacePanel.setBorder(tb);
    spacePanel.setBackground(Color.white);
    
    contentPane.add(spacePanel);
    contentPane.add(Box.createHorizontalStrut(10));
    JPanel textPanel = new JPanel();
    textPanel.setLayout(new BorderLayout());
    // In the CENTER slot the displayer takes all the space left under the u and v row.
    textPanel.add(textureDisplayer,BorderLayout.CENTER);
    JPanel texturePanel = new JPanel();
    texturePanel.setLayout(new BoxLayout(texturePanel, BoxLayout.Y_AXIS));
    texturePanel.add(coordLabelPanel);
    texturePanel.add(textPanel);

    texturePanel.setPreferredSize(new Dimension(this.getWidth()/2, 512));
    TitledBorder tb2 = BorderFactory.createTitledBorder("Unit Plane");
    tb2.setTitleColor(Color.black);
    texturePanel.setBorder(tb2);
    texturePanel.setBackground(Color.white);
    contentPane.add(texturePanel);


    

    // The menu backgrounds are set here because the menus only exist after menuInit has run.
    menuBar.setBackground(Color.white);
    fileMenu.setBackground(Color.white);
    imageMenu.setBackground(Color.white);
    optionsMenu.setBackground(Color.white);
    quitItem.setBackground(Color.white);
    axesControl.setBackground(Color.white);
    pyramidColor.setBackground(Color.white);
    pyramidControl.setBackground(Color.white);
    transparencyControl.setBackground(Color.white);
  
  }
}
