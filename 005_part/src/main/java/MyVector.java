import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * A draggable arrow from (x_origin, y_origin) to that point plus (x_, y_), in screen pixels. The
 * tip polygon and a thin zone along the body are the two grab areas, and graph_ is told to
 * highlight and move it.
 */
public class MyVector
	implements RefCodes, MouseListener, MouseMotionListener
{


// constructor
//--------------------------------------------------------------------
	public MyVector(float x, float y,
					Color color, Color highlight,
					Graph g,
					Image bulb,
					Image reflect) {

		this.bulb_ = bulb;
		this.reflect_ = reflect;
		graph_ = g;
		x_ = x;
		y_ = y;
		active_ = false;
		highlighted_ = false;
		over_line = false;
		paint_aux_vecs = true;
		color_ = color;
		highlight_color = highlight;

// Calculate length of vector
		length_ = length((x_-x_origin), (y_- y_origin));

// Calculate angle of arrow
		angle_ = Math.atan2(y_, x_);

// Delta angle to make  second point of vector tip
		sp_angle = Math.atan2(11.36,(length_-11.36));
	}



// public methods
//--------------------------------------------------------------------


	/* disables a vector */
	public void disable() {
		active_ = false;
	}



	/* similar to resize for drawing additional components */
	public void drawExtras(Graphics h, float resize_modifier, float resizeY_modifier) {
	}



	/* returns the angle */
	public double getAngle() {
		return angle_;
	}



	/* returns the length */
	public int getLength() {
		// The cast truncates toward zero.
		return (int)length(x_,y_);
	}



	/* returns the length */
	public double length() {
	    return length(x_,y_);
	}



	/* returns the length of the vector */
	public double length(float x1, float y1) {
		return Math.sqrt((x1)*(x1)+(y1)*(y1));
	}



	/* empty, takes care of implementation of the interface */
	public void mouseClicked(MouseEvent e) {
	}



	/* takes care of vector resizing */
	public void mouseDragged(MouseEvent e) {
		int x1 =  e.getX() - x_origin;
		int y1 =  e.getY() - y_origin;
		int x_vec = x1;
		int y_vec = y1;
		// Only the mouse direction is kept, scaled by the pixel spacing of each axis. A mouse at
		// (30, 40) from the origin with spacing 50 gives (30, 40); with spacing 100 it gives (60,
		// 80). Exactly on the origin, 0/0 is NaN and the int cast yields 0.
		x_vec = (int)(x_pixel_spacing*(x1/length(x1, y1)));
		y_vec = (int)(y_pixel_spacing*(y1/length(x1, y1)));

// keep the vector within 90 degrees of the other vector
		if (active_ == true) {

// Calculate the angle of the other vector
			float curr_angle = (float)(-Math.atan2(other_vec.y(), other_vec.x())*57.29577951308232); //radians to degrees
			// Negating atan2 makes screen angles, with y pointing down, count counter-clockwise;
			// the result is folded into 0..360. other_vec must be set through setOtherVec before
			// any active drag.
			if (curr_angle < 0) {
				curr_angle = 360 + curr_angle;
			}
			float new_mouse_angle = (float)(-Math.atan2(y_vec, x_vec)*57.29577951308232);
			if (new_mouse_angle < 0) {
				new_mouse_angle = 360 + new_mouse_angle;
			}
			float angle_difference = curr_angle - new_mouse_angle;

			// Wraps the difference into -180..180, so 350° against 10° counts as 20° apart rather
			// than 340°.
			if (angle_difference > 180){
				angle_difference = angle_difference -360;
			} else if (angle_difference < -180) {
				angle_difference = angle_difference +360;
			}


			// Beyond 90° the vector snaps to other_vec turned by a right angle on the mouse's
			// side, taking other_vec's length. For example, other_vec (50, 0) with the mouse at
			// 120° gives a difference of -120 and the result (0, -50), which is 90°.
			if (angle_difference > 90) {
				x_vec = (int)-(other_vec.y());
				y_vec = (int)(other_vec.x());
			} else if (angle_difference < -90) {
				x_vec = (int)other_vec.y();
				y_vec = (int)-(other_vec.x());
			}

		}

		if (active_ == true && over_line == false) {
			graph_.updateVector(this, x_vec, y_vec);
		}

		// A line drag keeps the current length() and changes only the angle.
		if (over_line == true && active_ == true) {
// Calculate the absolute (360) angle of the line
			double line_angle = TWO_PI-
				AngleFunctions.fixAngle(Math.atan2(y_vec, x_vec));

// then get the x and y components corresponding to that angle
			float x_comp = (float)(length()*Math.cos(line_angle));
			float y_comp = (float)(length()*Math.sin(line_angle));

			graph_.updateVector(this, x_comp, y_comp);
		}
	}



	/* empty, takes care of implementation of the interface */
	public void mouseEntered(MouseEvent e) {
	}



	/* empty, takes care of implementation of the interface */
	public void mouseExited(MouseEvent e) {
	}



	/* takes care of vector highlighting and second auxilary vector highlighting */
	public void mouseMoved(MouseEvent e) {
	   	if(tip_ != null) {
			if (tip_.contains(e.getX(), e.getY())) {
				// highlighted_ limits graph_ to one call per entry into and exit from the tip,
				// rather than one per motion event.
				if (highlighted_==false) {
					graph_.highlightVector(this);
					highlighted_ = true;
				}
			} else if(highlighted_ == true){
				graph_.unHighlightVector(this);
				highlighted_ = false;
			}
		}

// this sets the to roughly linear measure of rad along circumfrence of circle within 0.5*2*Pi
   	double temp_angle = AngleFunctions.fixAngle(Math.atan2(e.getY() - y_origin, e.getX() - x_origin))-
AngleFunctions.fixAngle(angle_);

		// Squared distances avoid a square root. The line zone is a wedge of ±0.07 rad around
		// angle_, outside the arc radius plus 0.5 and inside length_-13, ending short of the tip
		// base 11.36 px back.
		if( ((e.getX() - x_origin)*(e.getX() - x_origin)+(e.getY() - y_origin)*(e.getY() - y_origin))
		< (length_-13)*(length_-13) &&
		((e.getX()-x_origin)*(e.getX()-x_origin)+(e.getY()-y_origin)*(e.getY()-y_origin)) >
		(graph_.getArcLength()+0.5)*(graph_.getArcLength()+0.5) &&
		temp_angle < 0.07 && temp_angle > -0.07) {
			graph_.highlightLine(this);
			over_line = true;
		}else {
			if(over_line == true) {
				graph_.unHighlightLine(this);
				over_line = false;
			}
		}

	}




	/* takes care of catching the vector press event */
	public void mousePressed(MouseEvent e) {

// this sets the to roughly linear measure of rad along circumfrence of circle within 0.5*2*Pi
   	double temp_angle = AngleFunctions.fixAngle(Math.atan2(e.getY() - y_origin, e.getX() - x_origin))-
AngleFunctions.fixAngle(angle_);

		if (tip_.contains(e.getX(), e.getY())) {
			active_ = true;
		}

		// A press accepts ±0.10 rad, wider than the ±0.07 used for hover, so a press just beside a
		// highlighted line still grabs it.
		if(((e.getX() - x_origin)*(e.getX() - x_origin)+
		    (e.getY() - y_origin)*(e.getY() - y_origin)) < (length_-13)*(length_-13) &&
		   ((e.getX()-x_origin)*(e.getX()-x_origin)+
			(e.getY()-y_origin)*(e.getY()-y_origin)) >
			(graph_.getArcLength()+0.5)*(graph_.getArcLength()+0.5)
		&& temp_angle < 0.10 && temp_angle > -0.10) {
			active_ = true;
			over_line = true;
		}

	}



	/* takes care of vector release event */
	public void mouseReleased(MouseEvent e) {
		if(active_ == true) {
			active_ = false;
		}
		// Highlights are cleared on every release, whether or not a drag was active.
		graph_.unHighlightVector(this);
		highlighted_ = false;
		graph_.unHighlightLine(this);
	}



	/* resizes the image */
	public void resizeSelf(int W, int H,
						   float x_pixel_spacing, float y_pixel_spacing,
						   int x_origin, int y_origin,
						   float resize_modifier, float resizeY_modifier) {
		// Only spacing and origin are kept; they feed the drag scaling and every hit test.
		this.x_pixel_spacing = x_pixel_spacing;
		this.y_pixel_spacing = y_pixel_spacing;
		this.x_origin = x_origin;
		this.y_origin = y_origin;
	}



	/* sets auxilary vec state */
	public void setAuxVecState(boolean paint_aux_vecs) {
		this.paint_aux_vecs = paint_aux_vecs;
	}



	/* sets the other vector */
	public void setOtherVec(MyVector v) {
	    other_vec = v;
	}



	/* draws itself in h graphics, real and image values of the vector are x1 and y1, filled specifies if
	 * the tip has to be filled, emphasized specifies if it has to be painted emphasized */
	public void update(Graphics h, float x1, float y1, boolean filled, boolean emphasized,
					   float resize_modifier, float resizeY_modifier) {

		// Every paint recomputes length and angle from x1 and y1 and rebuilds tip_, so hit tests
		// use the shape of the last paint. tip_ is null until the first paint, and mousePressed
		// needs it.
		x_ = x1;
		y_ = y1;

// Calculate length of vector
		length_ = length(x_,y_);

// Calculate angle of arrow
		angle_ = Math.atan2(y_, x_);

// Delta angle to make  second point of vector tip
		sp_angle = Math.atan2(11.36,(length_-11.36));

// First forint of vector tip
		double t2 = angle_+ sp_angle;

// Second point of the tip
		double t3 = angle_- sp_angle;

// Calculate tip of set
		int a1 = (int)((length_-11.36)*Math.cos(t2));
		// The two base points of the tip lie length_-11.36 from the origin at angle_ ± sp_angle.
		// For length 100, sp_angle = atan2(11.36, 88.64) ≈ 0.128 rad, so the head is about 12 px
		// deep and 11.3 px to each side.
		int a2 = (int)((length_-11.36)*Math.sin(t2));
		int a3 = (int)((length_-11.36)*Math.cos(t3));
		int a4 = (int)((length_-11.36)*Math.sin(t3));

// Tip polygon
		int ax[] = new int[3];
		int ay[] = new int[3];

// Fill the tip
		ax[0] = (int)(x_origin+x1);
		ax[1] = x_origin+a1;
		ax[2] = x_origin+a3;
		ay[0] = (int)(y_origin+y1);
		ay[1] = y_origin+a2;
		ay[2] = y_origin+a4;

// Make a tip obhect out of the polygon.  use this to check if the vector is over it when mouse is moused
		tip_ = new Polygon(ax, ay, 3);

// paint the arrow
		h.setColor(color_);

// body of the vector
		h.drawLine(x_origin,y_origin,
				   (int)(x_origin+x1-13*Math.cos(AngleFunctions.fixAngle(angle_))),
				   (int)(y_origin+y1+13*Math.sin(AngleFunctions.fixAngle(angle_))));

// lights for the vector
		drawExtras(h, resize_modifier, resizeY_modifier);

		// Set again because an override of drawExtras may change the colour.
		h.setColor(color_);

// tip of the vector
		if(filled == false && emphasized == false) {
			// Outline only when neither filled nor emphasized; either flag fills the tip.
			h.drawPolygon(tip_);
		}else {
			h.drawPolygon(tip_);
			h.fillPolygon(tip_);
		}
	}



	/* returns x */
	public float x() {
		return x_;
	}



	/* returns y */
	public float y() {
		return y_;
	}



// protected members
//--------------------------------------------------------------------

	protected float x_pixel_spacing, y_pixel_spacing;
	protected int x_origin, y_origin;
	protected float x_, y_;
	protected MyVector other_vec;

	protected Color color_, highlight_color;
	protected double length_;
	protected double angle_;
	protected double sp_angle;
	protected Graph graph_;
	protected boolean active_;
	protected boolean highlighted_;
	protected boolean over_line;
	protected Polygon tip_;

	protected Image bulb_;
	protected Image reflect_;

	protected boolean paint_aux_vecs;

};
