package ff;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.geom.Rectangle2D;
import java.math.BigDecimal;

/**
 * Displays the current form factor associated with a photon 
 */
public class FFPhotonInfoPanel extends Panel {

    protected final static int LABEL_SPACING = 18;
    protected final static int BAR_WIDTH = 330;
    protected final static int BAR_HEIGHT = 15;


    // form factor data
	private Double form_factor_fraction;
	private String form_factor_label = "Form Factor: ";
	
	private Color clr_ratio;
	private Color clr_bar_graph;
	
	/**
	 * The fraction that fills the whole bar. It defaults to .03.
	 */
	private double bar_range;
	
	/**
	 * Constructor
	 */
	public FFPhotonInfoPanel() {
		super();

		form_factor_fraction = new Double(0);
		bar_range = .03;
		
		clr_ratio = Color.blue;
		clr_bar_graph = Color.blue;
	}
	
	/**
	 * Sets the form factor fraction
	 * @param fraction the form factor fraction
	 */
	public void setFFFraction(Double fraction) {
		form_factor_fraction = fraction;
	}
	
	/**
	 * Sets the range of the bar graph to be displayed (with min at 0)
	 * @param range the range for the bar graph to display
	 */
	public void setBarRange(double range) {
		bar_range = range;
	}
    
	public void paint(Graphics g) {
		draw(g);      
	}

	/**
	 * Calls draw directly instead of the default update, which clears the background first. draw
	 * repaints every pixel anyway.
	 */
	public void update(Graphics g) {
		draw(g);
	}
    
	/**
	 * Draws the panel
	 * @param g the graphics object to draw to
	 */
	public void draw(Graphics g) {
	
		// double buffering, clipping
		Image img = createImage(getWidth(),getHeight());
	
		// Draws into an offscreen image and copies it at the end. createImage returns null until
		// the panel is displayable.
		Graphics g2 = img.getGraphics();
		g2.clipRect(0,0,getWidth(),getHeight());	
	
		int window_width = getWidth();
		int window_height = getHeight();

		int left_buffer = 5;
		int mid_height = window_height / 2;
    
		// clip and draw background
		g2.clipRect(0, 0, window_width, window_height);
		g2.setColor(Color.lightGray);
		g2.fillRect(0, 0, window_width, window_height);
            
		// form_factor_fraction display
		Font font = new Font("Serif", Font.PLAIN, 14);
		Font smallfont = new Font("Serif", Font.PLAIN, 8);
		Font extra_small_font = new Font("Serif", Font.PLAIN, 10);

		String form_factor_str = form_factor_fraction.toString();
        
		// Trims to six characters. For example, "0.0123456" becomes "0.0123".
		if (form_factor_str.length() > 5) {
			form_factor_str = form_factor_str.substring(0,6);
		}
		
		
		// Below 0.001, Double.toString switches to scientific notation, e.g. "4.5E-4". Only the
		// fourth decimal digit is kept, giving "0.0004". An exact 0.0 shows as "0.0000".
		if (Math.abs(form_factor_fraction) < .001) {
			String temp = Integer.toString(BigDecimal.valueOf(Math.abs(form_factor_fraction)).movePointRight(4).intValue());
			form_factor_str = (form_factor_fraction < 0 ? "-" : "") + "0.000" + temp;
		}
		
		String display_string = form_factor_label + form_factor_str;
        
		// figure out offset needed to vertically center the label
		g2.setFont(font);
		FontMetrics fm = g2.getFontMetrics();
		Rectangle2D rect_bound = fm.getStringBounds(display_string, g2);
            
		// Half the text height, rounded. Adding it to the middle height puts the baseline so the
		// label sits roughly centered.
		int center_offset = (int)(rect_bound.getHeight() / 2.0 + 0.5);
            
		// draw label
		g2.setColor(clr_ratio);
		g2.drawString(display_string, left_buffer, mid_height + center_offset);
           
		// draw bar graph
		int bar_start_x = left_buffer + 138;
		int bar_start_y = (window_height/2) + center_offset;
		double form_factor = form_factor_fraction;
		 
		g2.setColor(clr_bar_graph);
		g2.drawRect(bar_start_x, window_height/2 - BAR_HEIGHT/2, BAR_WIDTH, BAR_HEIGHT);
		// The fill width is fraction / bar_range of BAR_WIDTH. For example, 0.015 with range .03
		// gives 165 px. Fractions above the range extend past the outline.
		g2.fillRect(bar_start_x, window_height/2 - BAR_HEIGHT/2, (int)(form_factor * BAR_WIDTH / bar_range), BAR_HEIGHT);

		// draw min, max, and middle ranges
		if (bar_range == .03) {
			String zero_string = "0";
			g2.setFont(extra_small_font);
			FontMetrics fm_zero = g2.getFontMetrics();
			Rectangle2D rect_bound_zero = fm_zero.getStringBounds(zero_string, g2);
			g2.drawString(zero_string, bar_start_x - (int)(rect_bound_zero.getWidth()/2.0), (int)(window_height/2 + BAR_HEIGHT/2 + rect_bound_zero.getHeight() + 3.0));
			
			String max_string = ".03";
			g2.setFont(extra_small_font);
			FontMetrics fm_max = g2.getFontMetrics();
			Rectangle2D rect_bound_max = fm_max.getStringBounds(max_string, g2);
			g2.drawString(max_string, bar_start_x + BAR_WIDTH - (int)(rect_bound_max.getWidth()/2.0), (int)(window_height/2 + BAR_HEIGHT/2 + rect_bound_max.getHeight() + 3.0));
			
			String middle_string = ".015";
			g2.setFont(extra_small_font);
			FontMetrics fm_mid = g2.getFontMetrics();
			Rectangle2D rect_bound_mid = fm_mid.getStringBounds(middle_string, g2);
			g2.drawString(middle_string, bar_start_x + BAR_WIDTH/2 - (int)(rect_bound_mid.getWidth()/2.0), (int)(window_height/2 + BAR_HEIGHT/2 + rect_bound_mid.getHeight() + 3.0));
		} else if (bar_range == .3) {
			String zero_string = "0";
			g2.setFont(extra_small_font);
			FontMetrics fm_zero = g2.getFontMetrics();
			Rectangle2D rect_bound_zero = fm_zero.getStringBounds(zero_string, g2);
			g2.drawString(zero_string, bar_start_x - (int)(rect_bound_zero.getWidth()/2.0), (int)(window_height/2 + BAR_HEIGHT/2 + rect_bound_zero.getHeight() + 3.0));
			
			String max_string = ".30";
			g2.setFont(extra_small_font);
			FontMetrics fm_max = g2.getFontMetrics();
			Rectangle2D rect_bound_max = fm_max.getStringBounds(max_string, g2);
			g2.drawString(max_string, bar_start_x + BAR_WIDTH - (int)(rect_bound_max.getWidth()/2.0), (int)(window_height/2 + BAR_HEIGHT/2 + rect_bound_max.getHeight() + 3.0));
			
			String middle_string = ".15";
			g2.setFont(extra_small_font);
			FontMetrics fm_mid = g2.getFontMetrics();
			Rectangle2D rect_bound_mid = fm_mid.getStringBounds(middle_string, g2);
			g2.drawString(middle_string, bar_start_x + BAR_WIDTH/2 - (int)(rect_bound_mid.getWidth()/2.0), (int)(window_height/2 + BAR_HEIGHT/2 + rect_bound_mid.getHeight() + 3.0));			
			
		}
				    
		// draw image
		g.drawImage(img,0,0,this);
		g2.dispose();
	}


	
}
