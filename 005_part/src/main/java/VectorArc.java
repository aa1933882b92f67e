/*
 * Draws an arc at the graph origin between two vectors and lets the mouse rotate them. update()
 * measures the gap between the vectors' angles, draws the arc and stores its radius in _distance.
 * Hover and press tests check the pointer against that radius. Pressing inside the radius and then
 * dragging rotates the vectors through the graph. resizeSelf() must set the origin before the
 * drawing and the hit tests line up.
 */
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class VectorArc implements RefCodes, MouseMotionListener,
				  MouseListener {
	private MyVector vect_1, vect_2;
	private double angle_1, angle_2;
	private int _distance;
	private double angle_, start_angle;
	private double previous_angle;
	private boolean active_, highlighted_;
	private Graph graph_;
	float x_pixel_spacing, y_pixel_spacing;
	int x_origin, y_origin;

	public VectorArc(MyVector mov1, MyVector mov2, Graph g) {
		vect_1 = mov1;
		vect_2 = mov2;
		graph_ = g;
		previous_angle = Math.PI/2;
	}

	protected int deg(double a) {
		return ((int) (a * 180 / Math.PI));
	}

	public void mouseClicked(MouseEvent e) {

	}

	public void mouseDragged(MouseEvent e) {
		// The vectors turn by the pointer's change in angle since the last event. previous_angle
		// is updated even when inactive, so the pointer's position stays tracked.
		double a = AngleFunctions.fixAngle(Math.atan2(e.getY()-y_origin, e.getX()-x_origin));
		if(active_ == true) {
			graph_.rotateVectors(a - previous_angle);
		}
		previous_angle = a;
	}

	public void mouseEntered(MouseEvent e) {

	}

	public void mouseExited(MouseEvent e) {

	}

	public void mouseMoved(MouseEvent e) {
		int x = e.getX() - x_origin;
		int y = e.getY() - y_origin;
		
		// Highlight while the pointer is within the arc's radius
		if(x*x + y*y < _distance*_distance + 5) {
			// Repaint only when the highlight state flips, not on every move.
			if(highlighted_ == false) {
				highlighted_ = true;
				graph_.paintGraphComps();
			}
		} else if(highlighted_ == true) {
			highlighted_ = false;
			graph_.paintGraphComps();
		} 
	}

	public void mousePressed(MouseEvent e) {
		int x = e.getX() - x_origin;
		int y = e.getY() - y_origin;
		
		// Uses the radius from the last update(), so before the first paint _distance is 0 and
		// nothing can be pressed.
		if(x*x + y*y < _distance*_distance + 5) {
			active_ = true;
			previous_angle = AngleFunctions.fixAngle(Math.atan2(y, x));
		}
	}

	public void mouseReleased(MouseEvent e) {
		if(active_ == true) {
			active_ = false;
		}
	}

	public void resizeSelf(int width, int height, float xps, float yps, 
				int xo, int yo) {
		x_pixel_spacing = xps;
		y_pixel_spacing = yps;
		x_origin = xo;
		y_origin = yo;
	}

	public void update(Graphics g) {
		double p = 2 * Math.PI;
		angle_1 = vect_1.getAngle();
		angle_2 = vect_2.getAngle();
		angle_1 = AngleFunctions.fixAngle(angle_1);
		angle_2 = AngleFunctions.fixAngle(angle_2);
		double theta1, theta2, angle;
		if(angle_1 < angle_2) {
			theta1 = angle_1;
			theta2 = angle_2;
		} else {
			theta1 = angle_2;
			theta2 = angle_1;
		}
		// If the gap is under PI, sweep counterclockwise from the smaller angle. Otherwise take
		// the shorter way round as a negative sweep, which drawArc draws clockwise.
		if(Math.abs(theta2-theta1) < Math.PI){
			angle = Math.abs(theta2 - theta1);
		}
		else{
			// Example: theta1=0.5 and theta2=5.5 give -(0.5+0.783), which is -1.283.
			angle = -Math.abs(theta1 + (p - theta2));
		}
		int r = 0;
		// The radius is half the shorter vector's length.
		if(vect_1.getLength()/2 < vect_2.getLength()/2) {
			r = vect_1.getLength()/2;
		} else {
			r = vect_2.getLength()/2;
		}
		if(highlighted_ == false) {
			g.setColor(ARC_COLOR);
		} else {
			g.setColor(ARC_HIGHLIGHT_COLOR);
		}
		g.drawArc(x_origin-r, y_origin-r, r*2, r*2, deg(theta1), deg(angle));
		_distance = r;
		angle_ = angle;
		start_angle = theta1;
	}
}
