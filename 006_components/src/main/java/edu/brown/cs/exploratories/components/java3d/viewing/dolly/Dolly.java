package edu.brown.cs.exploratories.components.java3d.viewing.dolly;

import edu.brown.cs.exploratories.components.java3d.Object3D;
import edu.brown.cs.exploratories.components.java3d.viewing.viewingsubgraph.ViewingSubgraph;

/**
 * A Dolly is an Object3D subcategory that contains transformation groups
 * that can transform a viewing subgraph via the setViewingSubgraph() method.
 * Dollies are generally also paired with some form of DollyControls object
 * that allows the user to change the dolly's attributes through a UI, but
 * this is not a necessary condition to be considered a Dolly interface.
 *
 * @see ViewingSubgraph
 */
public interface Dolly extends Object3D
{
	/** The PROP_VIEWING_SUBGRAPH property */
	public static final String PROP_VIEWING_SUBGRAPH = "viewingSubgraph";

	/**
	 * Gets the viewing subgraph associated with this dolly.
	 */
	public ViewingSubgraph getViewingSubgraph();

	/**
	 * Sets the viewing subgraph associated with this dolly.
	 */
	public void setViewingSubgraph(final ViewingSubgraph subgraph);

	/**
	 * Gets the DollyControls object corresponding to this dolly.
	 */
	public DollyControls getDollyControls();
}
