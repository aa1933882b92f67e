/*
 * Orbit dolly that caps the vertical angle at -PI/20: -PI/6 passes unchanged, while 0 becomes
 * -PI/20.
 */
import edu.brown.cs.exploratories.components.java3d.viewing.dolly.ZoomableOrbitDollyImpl;

public class PlanarDolly extends ZoomableOrbitDollyImpl {
	
    public void setVerticalAngle(double angle) {
    	double newAngle = (angle > -(Math.PI/20.0) ? -(Math.PI/20.0) : angle);
    	super.setVerticalAngle(newAngle);
    }
}
