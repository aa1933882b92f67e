package edu.brown.cs.exploratories.components.java3d.stage;

import edu.brown.cs.exploratories.components.java3d.Component3D;

/**
 * The fixed part of a viewer's scene (background, lights, ...), added once under the viewer's
 * locale.
 */
public interface Stage extends Component3D {
}
