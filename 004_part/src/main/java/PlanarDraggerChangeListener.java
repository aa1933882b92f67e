import edu.brown.cs.exploratories.components.java3d.draggers.TranslateDraggerImpl;
import edu.brown.cs.exploratories.components.util.BeanBase;
import edu.brown.cs.exploratories.components.util.BeanBaseImpl;

import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.vecmath.Vector3d;

/**  A <code>PlanarDraggerChangeListener</code> is a PropertyChangeListener that 
 *   listens to a translate dragger
 *   and when it is moved, updates the TextureDisplayer with
 *   the new sample point.
 *
 *   @see TextureDisplayer
 *
 */
public class PlanarDraggerChangeListener extends BeanBaseImpl implements PropertyChangeListener, BeanBase
{
	private TextureDisplayer textureDisplayer;
	private TranslateDraggerImpl planarDragger;
	private int tileCols;
	private int tileRows;
	private int prevTileCols;
	private int prevTileRows;
	private double currentXCoord;
	private double currentZCoord;

	/**
	 * Creates a PlanarDraggerChangeListener with a given TextureDisplayer
	 * @param t_Displayer the TextureDisplayer this PlanarDraggerChangeListener will affect
	 * @param t_Dragger the TranslateDragger that this PlanarDraggerChangeListener will listen to
	 */
	public PlanarDraggerChangeListener(TextureDisplayer t_Displayer, TranslateDraggerImpl t_Dragger)
	{
		this.textureDisplayer = t_Displayer;
		this.planarDragger = t_Dragger;
		this.tileCols = 1;
		this.tileRows = 1;
		this.prevTileCols = 1;
		this.prevTileRows = 1;
		// -1.0 in both coordinates means no translation has been received yet, and
		// setTileRowsColumns tests for it.
		this.currentXCoord = -1.0;
		this.currentZCoord = -1.0;
	}
	
	/**
	 * Gets the TextureDisplayer
	 * 
	 * @return the TextureDisplayer
	 */
	public TextureDisplayer getTextureDisplayer()
	{
		return this.textureDisplayer;
	}

	/**
	 * Sets the TextureDisplayer to a given TextureDisplayer
	 * @param t_Displayer the new TextureDisplayer
	 */
	public void setTextureDisplayer(TextureDisplayer t_Displayer)
	{
		this.textureDisplayer = t_Displayer;
	}

	/**
	 * Gets the dragger
	 * that this is listening to
	 * @return the Dragger
	 */
	public TranslateDraggerImpl getDragger()
	{
		return this.planarDragger;
	}

	/**
	 * Sets the dragger
	 * that this listens to
	 * @param t_Dragger the dragger
	 */
	public void setDragger(TranslateDraggerImpl t_Dragger)
	{
		this.planarDragger = t_Dragger;
	}
	
	// x = x*(tileCols/2.0) - floor(x*(tileCols/2.0))
	// y = y*(tileRows/2.0) - floor(y*(tileRows/2.0))
	
	public void setTileRowsColumns(int xTile, int zTile)
	{
		// xTile becomes tileRows, which scales z in refresh, and zTile becomes tileCols, which
		// scales x.
		prevTileCols = tileCols;
		tileCols = zTile;
		prevTileRows = tileRows;
		tileRows = xTile;
		// With even tile counts, -1.0 lands exactly on a tile edge and gives v = 0. For example,
		// with tileRows 2, -1.0 gives 0, but -0.0001 gives 0.9999.
		if ((tileRows%2 == 0) && (tileCols%2 == 0) && (currentXCoord == -1.0) && (currentZCoord == -1.0))
			this.refresh(currentXCoord, -0.0001);
		else
			this.refresh(currentXCoord,currentZCoord);
	}

	/**
	 * This sets the new sample point if the <code>PropertyChangeEvent</code> came from
	 * the right Object.
	 * @param evt A PropertyChangeEvent object describing the event source 
     *   and the property that has changed.
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Other property names are ignored.
		if (evt.getPropertyName().equals("translation"))
		{
			Vector3d trans = (Vector3d)evt.getNewValue();
			// This shifts x down by 1 and mirrors z, so a translation of (0, y, 0) maps to (-1,
			// y-1, 1).
			Vector3d temp = new Vector3d(trans.x - 1.0, trans.y - 1.0, 1.0 - trans.z);
			currentXCoord = temp.x;
			currentZCoord = temp.z;
			this.refresh(temp.x, temp.z);
		}
	}
	/**
	 * Sends the fractional part of each coordinate times half its tile count to the displayer, so
	 * both components lie in [0, 1).
	 */
	public void refresh(double xPos, double zPos)
	{
		Point2D.Double newPoint = new Point2D.Double();
		double temp1 = tileCols/2.0;
		double temp2 = tileRows/2.0;
		double temp3 = xPos*temp1;
		double temp4 = zPos*temp2;
		// For example, with tileCols 4 and x = -0.75, -1.5 - floor(-1.5) = 0.5.
		newPoint.setLocation(temp3 - Math.floor(temp3), temp4 - Math.floor(temp4));
		this.textureDisplayer.updateSamplePoint(newPoint);
	}
	

}
