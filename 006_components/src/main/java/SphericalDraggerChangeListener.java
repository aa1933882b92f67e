/*
 * Turns each "rotation" change from a RotateSphericalDragger into a point in texture space and
 * passes it to a TextureDisplayer. The dragger's horizontal angle becomes u and its vertical angle
 * becomes v, and either the displayer or the dragger can be swapped through the accessors.
 */
import edu.brown.cs.exploratories.components.java3d.draggers.RotateSphericalDragger;
import edu.brown.cs.exploratories.components.util.BeanBase;
import edu.brown.cs.exploratories.components.util.BeanBaseImpl;

import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class SphericalDraggerChangeListener extends BeanBaseImpl 
                                            implements PropertyChangeListener, 
                                                       BeanBase
{
  
  private TextureDisplayer textureDisplayer;
  private RotateSphericalDragger rotateSphericalDragger;

  public SphericalDraggerChangeListener(TextureDisplayer textureDisplayer, RotateSphericalDragger rotateSphericalDragger)
  {
    this.textureDisplayer   = textureDisplayer;
    this.rotateSphericalDragger =   rotateSphericalDragger;
  }


  public TextureDisplayer getTextureDisplayer()
  {
    return textureDisplayer;
  }

  public void setTextureDisplayer(TextureDisplayer textureDisplayer)
  {
    this.textureDisplayer = textureDisplayer;
  }

  public RotateSphericalDragger getDragger()
  {
    return rotateSphericalDragger;
  }

  public void setDragger(RotateSphericalDragger rotateSphericalDragger)
  {
    this.rotateSphericalDragger = rotateSphericalDragger;
  }

  public void propertyChange(PropertyChangeEvent event)
  {
    // Only "rotation" events move the sample point; events with any other property name are
    // ignored.
    if(event.getPropertyName().equals("rotation"))
    {
      double theta = rotateSphericalDragger.getHorizontalAngle();
      double phi   = rotateSphericalDragger.getVerticalAngle();

      double u = 0.0;
      // A non-positive theta is shifted by a full turn so u lands in (0, 1]; for example theta =
      // -π/2 gives u = 0.75, and theta = 0 gives u = 1.0, not 0.
      if(theta > 0.0)
        u = theta / (2 * Math.PI);
      else
        u = ( (2 * Math.PI) + theta ) / (2 * Math.PI);
      // v is centred on 0.5, so phi = π/4 gives v = 0.75.
      double v = 0.5 + (phi / Math.PI);

      // u is flipped before it is sent, so theta = π/2 (u = 0.25) reaches the displayer as x =
      // 0.75.
      textureDisplayer.updateSamplePoint(new Point2D.Double(1.0 - u, v));

    }
  }     
  

}
