package edu.brown.cs.exploratories.components.java3d;

import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickEvent;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickListener;

/**
 * An Object3D that receives mouse picks. The pick engines find it through the user data of its
 * root and hand it their events through processMousePickEvent.
 */
public interface Component3D extends Object3D {

    void addMousePickListener(MousePickListener listener);
    void removeMousePickListener(MousePickListener listener);

    /**
     * Sends the event to the listeners' method for its kind.
     */
    void processMousePickEvent(MousePickEvent event);
}
