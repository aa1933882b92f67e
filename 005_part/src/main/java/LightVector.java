/*
 * Draws the light vector's optics: drawExtras reflects it about the other vector as the normal,
 * optionally adds the S and n cos θ vectors, then the surface and pictures. The steps pass state
 * through fields, so their order matters, since drawRefVector sets what the others read.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;

public class LightVector extends MyVector {
	
	/**
	 * n_x, n_y is the unit normal with y up; r_x, r_y is the unit reflection, with r_y turned back
	 * to screen orientation.
	 */
	float n_x;
	float n_y;
	float l_length;
	float r_x;
	float r_y;
	float midpt_x;
	float midpt_y;
	
	public LightVector ( float in_x, float in_y, Color in_color1, Color in_color2, 
						 Graph in_parent, Image bulb, Image reflect ) {
		
		super ( in_x, in_y, in_color1, in_color2, in_parent, bulb, reflect );
		
		return;
	}

	/**
	 * Draws a hollow arrow tipped at (x_cont, y_cont) with a head 11.36 px long and 5.36 px to
	 * each side; at length 100 the half angle is atan2(5.36, 88.64), about 0.06 rad.
	 */
	public void drawDeadVector( Graphics screen, int x_origin, int y_origin, float x_cont, float y_cont ) {
		
		double vec_length = length( x_cont, y_cont );
		
		double angle =  Math.atan2( y_cont, x_cont );
		double arrow_half_angle;
		
		arrow_half_angle = Math.atan2( 5.36, ( vec_length - 11.36 ) );
		
		double angle1 = angle + arrow_half_angle;
		double angle2 = angle - arrow_half_angle;
				
		int head1_x = ( int )( ( vec_length - 11.36 ) * Math.cos( angle1 ) );
		int head1_y = ( int )( ( vec_length - 11.36 ) * Math.sin( angle1 ) );
		
		int head2_x = ( int )( ( vec_length - 11.36 ) * Math.cos( angle2 ) );
		int head2_y = ( int )( ( vec_length - 11.36 ) * Math.sin( angle2 ) );
		
		int x_poly[] = new int[3];
		int y_poly[] = new int[3];
		
		x_poly[0] = ( int )( x_origin + x_cont );
		x_poly[1] = x_origin + head1_x;
		x_poly[2] = x_origin + head2_x;
		
		y_poly[0] = ( int )( y_origin + y_cont );
		y_poly[1] = y_origin + head1_y;
		y_poly[2] = y_origin + head2_y;
		
		Polygon vec_head = new Polygon( x_poly, y_poly, 3 );
		
		// For any atan2 result fixAngle keeps the cosine and negates the sine, so the shaft stops
		// 13 px short of the tip, inside the head.
		screen.drawLine( x_origin, y_origin, ( int ) ( x_origin + x_cont - 13*Math.cos( AngleFunctions.fixAngle( angle ) ) ), 
						 ( int ) ( y_origin + y_cont + 13*Math.sin( AngleFunctions.fixAngle( angle ) ) ) );
		screen.drawPolygon( vec_head );
		
		return;
	}	
	
	public void drawExtras( Graphics screen, float other_x, float other_y ) {
		
		drawRefVector( screen, other_x, other_y );
		
		if ( paint_aux_vecs == true ) {
			
			drawSVectors( screen );
			drawNCosVector( screen );	
		}
		
		drawSurface( screen );
		
		placePics( screen );
		
		return;
	}

	public void drawNCosVector( Graphics screen ) {

		screen.setColor( COLOR_N_COS_THETA );
		 		
		// This point is the screen position of (n·L)n, so the arrow runs along the normal with
		// length |L| cos θ.
		drawDeadVector ( screen, x_origin, y_origin, ( int )x_ + ( int )midpt_x, ( int )y_ - ( int )midpt_y );
		return;
	}	
	
	// reflects this vector about the normal given by (other_x, other_y)
	public void drawRefVector( Graphics screen, float other_x, float other_y ) {
		
		// Computes R = 2n(n·l) − l with y up; n = (0, 1) and l = (0.707, 0.707) give R = (−0.707,
		// 0.707), the mirror image.
		float n_length = ( float ) Math.sqrt( other_x * other_x + -other_y * -other_y );

		n_x = other_x / n_length;
		n_y = -other_y / n_length;

		l_length = ( float ) Math.sqrt( -x_ * -x_ + y_ * y_ );
		
		float l_x;
		float l_y;
		
		l_x = x_ / l_length;
		l_y = -y_ / l_length;
								
		r_x = 2 * n_x * ( n_x*l_x + n_y*l_y ) - l_x;
		r_y = 2 * n_y * ( n_x*l_x + n_y*l_y ) - l_y;

		r_y = -r_y;
		
		screen.setColor( COLOR_R );		
		
		drawDeadVector ( screen, x_origin, y_origin, l_length*r_x, l_length*r_y );   		
		
		graph_.setRefX( l_length*r_x / x_pixel_spacing );
		graph_.setRefY( -l_length*r_y / y_pixel_spacing );
		
		return;
	}
		
	public void drawSVectors( Graphics screen ) {

		// Adding half of R − L to L's tip reaches (n·L)n, where the first S vector ends and the
		// second begins.
		midpt_x = ( l_length*r_x - x_ ) / 2;
		midpt_y = ( l_length*-r_y - -y_ ) / 2;
		


		screen.setColor( COLOR_S );

		drawDeadVector ( screen, x_origin + ( int )x_, y_origin + ( int ) y_, midpt_x, -midpt_y );

		drawDeadVector ( screen, x_origin + (int)x_ + ( int )midpt_x, y_origin + (int)y_ - (int)midpt_y, 
								( x_origin + l_length*r_x ) - (x_origin + (int)x_ + ( int )midpt_x),
								( y_origin + l_length*r_y ) - (y_origin + (int)y_ - (int)midpt_y) );

		return;
	}
		
	public void drawSurface( Graphics screen ) {
		
		int color_index = 0;
		
		// Nine bands each draw twelve arcs, radius 50 down to 44.5, on circles through the origin
		// spanning ±f° around the normal; narrower bands overlay later, so COLOR_SURFACE needs
		// indices 0 to 8.
		for ( int f = 90; f > 0; f -= 10 ) {
			
			screen.setColor( COLOR_SURFACE[color_index] );
			
			for ( float width = 50; width > 44; width -= 0.5 ) {
				
				screen.drawArc( x_origin - (int)( n_x*width ) - (int) width, y_origin - (int)( -n_y*width ) - (int)width, 
								(int)( 2*width ), (int)( 2*width ), ( int )( Math.atan2( n_y, n_x ) * ( 180 / Math.PI ) ), f );
				screen.drawArc( x_origin - (int)( n_x*width ) - (int) width, y_origin - (int)( -n_y*width ) - (int)width, 
								(int)( 2*width ), (int)( 2*width ), ( int )( Math.atan2( n_y, n_x ) * ( 180 / Math.PI ) ), -f );
				
			}
				
			color_index += 1;
		}
		
		return;
	}	
	
	public void placePics( Graphics screen ) {
		
		// Each picture sits at 1.3 times its vector's tip, shifted 15 px up and left.
		screen.drawImage( bulb_,  ( int )( x_origin + 1.3*x_ - 15 ), ( int )( y_origin + 1.3*y_ - 15 ), null );

	    screen.drawImage( reflect_, ( int )( x_origin + 1.3*l_length*r_x - 15 ), ( int )( y_origin + 1.3*l_length*r_y - 15 ), null );
		
		return;
	}
	
}
