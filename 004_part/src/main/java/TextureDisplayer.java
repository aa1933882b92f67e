import edu.brown.cs.exploratories.components.swing.SamplePoint;
import edu.brown.cs.exploratories.components.swing.SamplePointOvalImpl;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import javax.media.j3d.Material;
import javax.swing.JPanel;
import javax.vecmath.Color3f;

/**  A <code>TextureDisplayer</code> shows the texture on the unit plane, with
 *   (0,0) at the bottom left and (1,1) at the top right, and a marker at the
 *   current sample point (u,v). Every new sample point is fired as the
 *   property "SamplePoint". While pyramid coloring is on, the visual's outer
 *   material takes the colour of the texel under the sample point.
 *
 */
public class TextureDisplayer extends JPanel
{
	private BufferedImage image;
	private SampleVisual visual;
	private Point2D.Double samplePoint;
	private SamplePoint marker;
	private boolean pyramidColoringEnabled;

	/**  Creates a TextureDisplayer showing the image with the marker at the given point.
	 *   @param image the texture
	 *   @param visual the visual colored by pyramid coloring
	 *   @param samplePoint the first sample point, u and v from 0 to 1
	 */
	public TextureDisplayer(BufferedImage image, SampleVisual visual, Point2D.Double samplePoint)
	{
		this.image = image;
		this.visual = visual;
		this.samplePoint = samplePoint;
		marker = new SamplePointOvalImpl();
		setBackground(Color.white);
	}

	/**  Moves the marker to the point and fires "SamplePoint" with it.
	 */
	public void updateSamplePoint(Point2D.Double point)
	{
		samplePoint = point;
		pyramidColoringInit();
		repaint();
		// No old value is given, so the event is fired even when the point has not moved.
		firePropertyChange("SamplePoint", null, samplePoint);
	}

	/**  Fires the current sample point again, e.g. after the image has changed.
	 */
	public void refreshSamplePoint()
	{
		updateSamplePoint(samplePoint);
	}

	/**  While pyramid coloring is on, sets the visual's outer material to the colour of
	 *   the texel under the sample point.
	 */
	public void pyramidColoringInit()
	{
		if (!pyramidColoringEnabled)
			return;
		int x = Math.min((int)(samplePoint.getX()*image.getWidth()), image.getWidth()-1);
		int y = Math.min((int)((1.0-samplePoint.getY())*image.getHeight()), image.getHeight()-1);
		Color3f color = new Color3f(new Color(image.getRGB(x,y)));
		visual.getOuterAppearance().setMaterial(new Material(color, new Color3f(0.0f, 0.0f, 0.0f), color, new Color3f(0.5f, 0.5f, 0.5f), 1.0f));
	}

	public void setPyramidColoringEnabled(boolean enabled)
	{
		pyramidColoringEnabled = enabled;
		pyramidColoringInit();
	}

	public void setImage(BufferedImage image)
	{
		this.image = image;
		repaint();
	}

	/**  Draws the image as a square in the top left corner and the marker on it.
	 */
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		int side = Math.min(getWidth(), getHeight());
		g.drawImage(image, 0, 0, side, side, this);
		marker.setCenterX((int)(samplePoint.getX()*side));
		marker.setCenterY((int)((1.0-samplePoint.getY())*side));
		marker.paint(g);
	}
}
