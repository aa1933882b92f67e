import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;
import javax.swing.JTextArea;

/** Graph.java ----------------------------------------------------------------

	The Graph panel. Holds the two vectors, the arc between them and the 
	bulb pictures, and draws everything through a back buffer.
	
-----------------------------------------------------------------------------*/

public class Graph extends JPanel implements RefCodes, MouseListener, MouseMotionListener {
	
	private Image back_;			// backbuffer images for painting on
	
	/**
	 * Vector heads as pixel offsets from the origin with y growing downward; the fields hold units
	 * with y pointing up.
	 */
	private float x_1;				// vector 1's coords...
	private float x_2;				// vector 2's coords...
	private float y_1;
	private float y_2;
	
	private MyVector vect_1;		// the two vectors
	private MyVector vect_2;
	
	private MyVector active_vector; // variables needed for highlighting, etc.
	private MyTextField field_;
	private VectorArc arc_;
	private boolean v1_highlighted;
	private boolean v2_highlighted;
	private boolean v1_highlight_line;
	private boolean v2_highlight_line;
	private JTextArea help_;
	
	private int mouse_x;			// locaiton of the mouse
	private int mouse_y;
	
	private Image bulb_;			// the bulb and reflector pics
	private Image reflect_;
	
	private float x_pixel_spacing;  // how many pixels is one unit?
	private float y_pixel_spacing;
	
	private int x_origin;			// (x_origin, y_origin) represents the 
	private int y_origin;			// origin's pixel location. Important!
									// this pretty much sums up how painting 
									// everything works.
	private int width_;				// our w&h (should be equal)
	private int height_;
	
	public Graph ( MyTextField in_tf, JTextArea help, Image pic1, Image pic2 ) {
		
		super( true );					// constructor for our panels
		
		field_ = in_tf;					// pointer to our fields
		help_ = help;					// similar pointer for help text
		bulb_ = pic1;					// the bulb pic
		reflect_ = pic2;				// similar pointer for the reflect pic
		
		// x_1, y_1, x_2, y_2 are still zero here, so both vectors start at the origin until a
		// resize loads the field values.
		vect_1 = new LightVector( x_1, y_1, COLOR_L, HIGHLIGHTCOLOR_ONE, this, bulb_, reflect_ ); 
		vect_2 = new MyVector( x_2, y_2, COLOR_N, HIGHLIGHTCOLOR_TWO, this, bulb_, reflect_ ); 		      // create the vectors
		       
		// Each vector holds the other, so both links must be set before any mouse event reaches
		// them.
		vect_1.setOtherVec(vect_2);
		vect_2.setOtherVec(vect_1);
		       
		arc_ = new VectorArc ( vect_1, vect_2, this );	// the arc which connects them
		
		addMouseMotionListener( vect_1 );     // add our listeners
	   	addMouseMotionListener( vect_2 );
	   	addMouseListener( vect_1 );
	   	addMouseListener( vect_2 );
		addMouseMotionListener( arc_ );
		addMouseListener( arc_ );
		
		addMouseListener( this );      // add the listeners
		addMouseMotionListener( this );
		
		return;	
	}
	
	/**
	 * Half the shorter vector's length; e.g. lengths 120 and 80 give 40. On a tie vect_1 is used.
	 */
	public int getArcLength() {
		
		if ( vect_1.getLength() > vect_2.getLength() )
			return vect_2.getLength() / 2;
		else
			return vect_1.getLength() / 2;		
	}
	
	/** highlightLine ---------------------------------------------------------

		Highlights the line of the given vector and disables the other one.
		
		When a vector is almost parallel to the other one, it does 
		not matter which vector is clicked; the distance of the mouse from 
		the origin compared to the shorter vector decides which one is 
		highlighted.
	*/
	
	public void highlightLine (  MyVector in_vector ) {
		
		boolean end_move_prob = false;
		
		// Angles within 0.15 rad of each other count as nearly parallel, where a click on one line
		// may land on the other.
		if (  AngleFunctions.fixAngle( vect_1.getAngle() ) - AngleFunctions.fixAngle( vect_2.getAngle() ) < 0.15
		   && AngleFunctions.fixAngle( vect_1.getAngle() ) - AngleFunctions.fixAngle( vect_2.getAngle() ) > -0.15 )
		   	end_move_prob = true;
		
		if ( end_move_prob == false ) {
			
			if ( in_vector == vect_1 ) {
				
				active_vector = vect_1;
				vect_2.disable();
				v1_highlight_line = true;
			}
	
			else {
		
				active_vector = vect_2;
				vect_1.disable();	
				v2_highlight_line = true;	
			}		
		}
		
		else {
			
			MyVector long_one;
			MyVector short_one;
			
			// Despite the names, long_one ends up as the shorter vector (vect_1 on a tie) and
			// short_one as the longer.
			if ( vect_1.length() > vect_2.length() ) {
				
				long_one = vect_2;
				short_one = vect_1;
			}
			else {
				
				long_one = vect_1;
				short_one = vect_2;
			}
			
			// Mouse offset from the origin as tracked by mouseMoved.
			double mouse_length = AngleFunctions.length( mouse_x, mouse_y );
			
			// Well inside the shorter vector's reach picks it, and beyond its tip picks the other.
			// Between length minus 14 and length neither branch runs, so the selection is left as
			// it was.
			if ( mouse_length < ( long_one.length() - 14 ) ) {
				
				if ( long_one == vect_1 ) {
					
					vect_2.disable();					
					active_vector = vect_1;
					v1_highlight_line = true;
					v2_highlight_line = false;
				}
				else {
					
					vect_1.disable();
					active_vector = vect_2;
					v2_highlight_line = true;
					v1_highlight_line = false;
				}	
			}
			
			if ( mouse_length > long_one.length() ) {
				
				if ( long_one == vect_1 ) {
					
					vect_1.disable();					
					active_vector = vect_2;
					v2_highlight_line = true;
					v1_highlight_line = false;
				}
				else {
					
					vect_2.disable();
					active_vector = vect_1;
					v1_highlight_line = true;
					v2_highlight_line = false;
				}
			}
		}
		
		paintGraphComps();
		
		return;
	}
	
	/** highlightVector ----------------------------------------------------------
	
		Highlights the head of the given vector. When both heads are close 
		together, the currently active vector stays highlighted.
	*/
	
	public void highlightVector ( MyVector in_vector ) {
		
		// Squared pixel distance between the heads. Under 144 means within 12 pixels, where the
		// current active vector wins. If none has been active yet, active_vector is null and
		// vect_2 is chosen.
		float diff_vec = (x_1 - x_2) * (x_1 - x_2) + (y_1 - y_2) * (y_1 - y_2) ;
		
		if (  diff_vec < 144 ) 
			in_vector = active_vector;
		
		if ( in_vector == vect_1 ) {
			
			active_vector = vect_1;
			vect_2.disable();
			v1_highlighted = true;
			v2_highlight_line = false;
			v1_highlight_line = false;
		}
	
		else {
			
			active_vector = vect_2;
			vect_1.disable();
			v2_highlighted = true;
			v2_highlight_line = false;
			v1_highlight_line = false;
		}		
		
		paintGraphComps();
		
		return;
	}

	// --------------------------------------------------- unsupported MouseListeners
	
	public void mouseClicked(MouseEvent arg0) {
		
		return;
	}

	public void mouseDragged(MouseEvent arg0) {
		
		return;
	}
	
	public void mouseEntered( MouseEvent event ) {
		
		// Help text follows the pointer: graph help inside the panel, default text once it leaves.
		help_.setText( GRAPH_HELPTEXT );
		
		return;
	}

	public void mouseExited(MouseEvent arg0) {
		
		help_.setText( DEFAULT_HELPTEXT );
		
		return;
	}
	
	// --------------------------------------------------- end unsupported MouseListeners

	/** mouseMoved ---------------------------------------------------------
	
		Keeps track of the mouse position relative to the origin.
	*/
	
	public void mouseMoved(MouseEvent event) {
		
		// Stored relative to the origin in pixels, y downward, for highlightLine.
		mouse_x = event.getX() - x_origin;
		mouse_y = event.getY() - y_origin;
		
		return;	
	}

// --------------------------------------------------- more unsupported mouse listeners

	public void mousePressed(MouseEvent e) {
		
		return;
	}

	public void mouseReleased(MouseEvent e) {
		
		return;
	}

// --------------------------------------------------- end unsupported mouse listeners

	public void paint ( Graphics screen ) {
		
		// Static background first, then the vectors and arc over it.
		screen.drawImage( back_, 0, 0, this );
		
		paintGraphComps( screen );
		
		screen.drawImage( bulb_, -8675309, -8675309, this );
		screen.drawImage( reflect_, -8675309, -8675309, this );		
		
		return;
	}
	
	// utility function for paint methods
	
	public void paintGraphComps() {
		
		// getGraphics() is null until the panel is displayable, so this draws only once the panel
		// is showing.
		Graphics panel_graphics = getGraphics();
		paintGraphComps( panel_graphics );
		if ( panel_graphics != null )
			panel_graphics.dispose();
		
		return;
	}
	
	/** paintGraphComps -------------------------------------------------------
	
		Our paint method, ladies and gentlemen. The vectors are totally 
		separate from the main graph, so we split our painting up in the 
		fashion we see below: background, vectors and arc go into a back 
		buffer, which is then drawn to the screen.
	*/
	
	protected void paintGraphComps( Graphics screen ) {
		
		// A fresh buffer on each call. It needs resizeSelf to have run so that width_, height_ and
		// back_ are set.
		Image back_buffer = this.createImage( width_, height_ );		
		
		Graphics buffer_graphics = back_buffer.getGraphics();
		buffer_graphics.drawImage( back_, 0, 0, this );
			

	   	// vect_2 is drawn first so that vect_1 and then the arc lie on top.
	   	vect_2.update ( buffer_graphics, x_2, y_2, v2_highlighted, v2_highlight_line, x_1, y_1 );
	   	vect_1.update ( buffer_graphics, x_1, y_1, v1_highlighted, v1_highlight_line, x_2, y_2 );	   	
		arc_.update( buffer_graphics );
		buffer_graphics.dispose();
		
		screen.drawImage( back_buffer, 0, 0, this );
		
		return;
	}
	
	/** resize ---------------------------------------------------------------
	
		Resizes the graph and redraws its background.
	*/
	
	public void resizeSelf( int width, int height ) {
		
		// now the window is going to be square, so might as well capitalize
		// on that...
		
		width_ = Math.min( width, height );		
		height_ = width_;			
		
   		setPreferredSize( new Dimension( width_, height_ ) );
   		setMinimumSize( new Dimension( width_, height_ ) );
   		setMaximumSize( new Dimension( width_, height_ ) );
			
		// The panel spans three units; e.g. 300 px gives 100 px per unit and the origin at (150,
		// 150).
		x_pixel_spacing = width_ / 3.0F;
		y_pixel_spacing = height_ / 3.0F;		

		back_ = this.createImage( width_, height_ );
		Graphics screen = back_.getGraphics();
				
		screen.setColor( GRAPH_BACK_COLOR );
		screen.fillRoundRect( 0, 0, width_, height_, 15, 15 );
		screen.setColor( GRAPH_BOUND_COLOR );
		// Circle of radius one unit around the origin: at 300 px it is 200 px wide, starting at
		// (50, 50).
		screen.fillOval( (int)( 0.5*x_pixel_spacing ), (int)( 0.5*y_pixel_spacing ), 
			    ( int )( 2*x_pixel_spacing ), ( int )( 2*y_pixel_spacing ) );
		screen.setColor( GRAPH_LINE_COLOR );		
		
		// drawing the grid lines and the axes...
		
		for ( float f = 0.5F; f < 4; ++f ) {  // number of single-pixel lines
			
			screen.drawLine( (int)( f*x_pixel_spacing ), 0, 
					 (int)( f*x_pixel_spacing ), height_ );
		}
		
		for ( float f = 0.5F; f < 4; ++f ) {
			
			screen.drawLine( 0, (int)( f*y_pixel_spacing ), 
					 width_, (int)( f*y_pixel_spacing ));
		}
		
		screen.setColor( GRAPH_AXIS_COLOR );
		
		screen.drawLine( (int)( 1.5*x_pixel_spacing ), 0, 
				 (int)( 1.5*x_pixel_spacing ), height_ );
		screen.drawLine( 0, (int)( 1.5*y_pixel_spacing ), 
				 width_, (int)( 1.5*y_pixel_spacing ));
		
		// Matches the axes drawn at 1.5 times the spacing, up to rounding.
		x_origin = width_ / 2;
		y_origin = height_ / 2;
		
		// Origin and spacing must be set before the children are resized.
		vect_1.resizeSelf( width_, height_, x_pixel_spacing, y_pixel_spacing, x_origin, y_origin, x_1, y_1 );
		vect_2.resizeSelf( width_, height_, x_pixel_spacing, y_pixel_spacing, x_origin, y_origin, x_2, y_2 );
		arc_.resizeSelf( width_, height_, x_pixel_spacing, y_pixel_spacing, x_origin, y_origin );		
		
		// Reloads pixel coordinates from the field units with the new spacing. It runs after the
		// children are resized, so they received the previous coordinates.
		validateResize();
		
		setSize( new Dimension( width_, height_ ));
		validate();
		repaint();
		
		return;
	}

	/** rotateVectors --------------------------------------------------------
	
		Calculate the angle between the vector and the X axis, then subtract 
		off the passed angle. From here it is a simple manner to obtain the 
		new coords using the conversion: x = r * cos( t ), with the axis 
		ofcourse. From these coordinates update the fields.
	*/
	
	public void rotateVectors(  double angle ) {
		
		// Each vector keeps its length, and its new polar angle is its angle minus the given one.
		double vec_1_angle = vect_1.getAngle() - angle;
		double vec_2_angle = vect_2.getAngle() - angle;
		
		double vec_1_length = vect_1.length();
		double vec_2_length = vect_2.length();
	
		x_1 = ( float )( vec_1_length * Math.cos( vec_1_angle ) );
		y_1 = ( float )( vec_1_length * Math.sin( vec_1_angle ) );
		x_2 = ( float )( vec_2_length * Math.cos( vec_2_angle ) );
		y_2 = ( float )( vec_2_length * Math.sin( vec_2_angle ) );
		
		paintGraphComps();
		
		// Fields take units with y pointing up, hence the division and the sign flip; e.g. y_1 =
		// -50 at 100 px per unit gives 0.5.
		field_.updateAll( x_1 / x_pixel_spacing, -y_1 / y_pixel_spacing, 
				x_2 / x_pixel_spacing, -y_2 / y_pixel_spacing );
		
		return;
	}
	
	/** setAuxVecState -------------------------------------------------------
	
		Delegates down to the vector, telling it to (or not to) paint the 
		auxiliary vectors. 
	*/
	public void setAuxVecState( boolean state ) {
		
		// Only vect_1 receives the state.
		vect_1.setAuxVecState( state );
		
		return;
	}
	
	// Delegates up to the field.
	
	public void setRefX( float ref_x ) {
		
		field_.setRefX( ref_x );
		
		return;
	}
	
	public void setRefY( float ref_y ) {
		
		field_.setRefY( ref_y );
		
		return;
	}
	
	/** unHighlightLine ----------------------------------------------------------
	
		Clears the line highlight of both vectors.
	*/
	
	public void unHighlightLine (  MyVector vector ) {
				
		// Both flags are cleared, whichever vector is passed.
		v1_highlight_line = false;
		v2_highlight_line = false;
		
		paintGraphComps();
		
		return;
	}

	
	/** unHighlightVector ----------------------------------------------------------
	
		Clears the head highlight of both vectors.
	*/
	
	public void unHighlightVector (  MyVector vector ) {
				
		v1_highlighted = false;
		v2_highlighted = false;
		
		paintGraphComps();
				
		return;
	}
	
	/** updateVector ---------------------------------------------------------
	
		Updates vector 1 or 2 with the new x & y coordinates (it makes a 
		vector grow or shrink to a point we give it.)		
	*/
	
	public void updateVector( int which_vec, float x, float y ) {
		
		// Any value other than 1 updates vector 2.
		if ( which_vec == 1 ) {
			
			// Units to pixels with y flipped; e.g. (1, 0.5) at 100 px per unit gives (100, -50).
			x_1 = x * x_pixel_spacing;
			y_1 = -y * y_pixel_spacing;
		}
		else {

			x_2 = x * x_pixel_spacing;
			y_2 = -y * y_pixel_spacing;
		}
		
		paintGraphComps();
		
		return;
	}
	
	/** updateVector ---------------------------------------------------------
	
		Another updateVector method. This one is called when either vector 
		recieves a mouseDragged event. It first checks to make sure that the 
		vector that fired the event is the one that we need to update, since
		more than one vector can recieve mouse events at once.
		
		Note that, unlike its brother, this method changes the field data as 
		well. 
	*/	
	
	public void updateVector(  MyVector vector, float x_1, float y_1 ) {
		
		// The parameters shadow the fields, hence this. A drag moves a vector only while its head
		// or line is highlighted, so events from the other vector are ignored.
		if ( ( ( v1_highlighted == true ) || ( v1_highlight_line == true ) ) && ( vector == vect_1 ) ) {
			
			this.x_1 = x_1;
			this.y_1 = y_1;
			
			active_vector = vect_1;
			vect_2.disable();
			
			field_.changeX1 ( this.x_1 / x_pixel_spacing );
			field_.changeY1 ( this.y_1 / -y_pixel_spacing );			
		}
		
		if ( ( ( v2_highlighted == true ) || ( v2_highlight_line == true ) ) && ( vector == vect_2 ) ) {
			
			this.x_2 = x_1;
			this.y_2 = y_1;
			
			active_vector = vect_2;
			vect_1.disable();
						
			field_.changeX2( x_2 / x_pixel_spacing );
			field_.changeY2( y_2 / -y_pixel_spacing );
		}
		
		paintGraphComps();
		// The paint computes the new reflection, so its labels are refreshed after it.
		field_.updateRef();
				
		return;
	}
	
	/** validateResize ------------------------------------------------------
	
		Transfers the resizes field data into the vector coordinates that we
		have here.
	*/
	
	protected void validateResize() {
		
	    // Field units to pixel offsets, with y flipped for the screen.
	    x_1 = field_.getX1() * x_pixel_spacing;
	    x_2 = field_.getX2() * x_pixel_spacing;
	   	y_1 = field_.getY1() * -y_pixel_spacing;
	    y_2 = field_.getY2() * -y_pixel_spacing;	    
	 
		return;
	}
}
