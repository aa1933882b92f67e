/*
 * Draws a small square swatch of the selected color, or a cross when that color is null, followed
 * by an optional text label, and lets a mouse press open a non-modal JColorChooser dialog to
 * change it. The swatch and the chooser's selection model are kept in step both ways: chooser
 * edits flow in through a change listener, and setSelectedColor pushes its value out to the model.
 * Every setter repaints and then fires a property change under the matching PROP_ name.
 */
package edu.brown.cs.exploratories.components.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The LabeledColorSwatch draws a small color swatch followed by
 * an optional text label.  Pressing the mouse on it opens a
 * color chooser dialog to select the swatch color.
 * 
 */

public class LabeledColorSwatchOLD extends JComponent {
    public static final String PROP_FOREGROUND_COLOR = "foregroundColor";
    public static final String PROP_BACKGROUND_COLOR = "backgroundColor";
    public static final String PROP_SELECTED_COLOR = "selectedColor";
    public static final String PROP_TEXT = "text";

    public static final Color DEFAULT_FOREGROUND_COLOR = Color.black;
    /**
     * A null background makes paintValue skip the fill step, so only the outline, swatch and text
     * are drawn.
     */
    public static final Color DEFAULT_BACKGROUND_COLOR = null;
    public static final Color DEFAULT_SELECTED_COLOR = Color.white;
    public static final String DEFAULT_TEXT = null;    

    private Color foregroundColor = DEFAULT_FOREGROUND_COLOR;
    private Color backgroundColor = DEFAULT_BACKGROUND_COLOR;
    private Color selectedColor = DEFAULT_SELECTED_COLOR;
    private String text = DEFAULT_TEXT;
    
    /**
     * Built from the initial selected color, so the dialog opens on white; its selection model is
     * the second copy of the selected color that setSelectedColor keeps in step.
     */
    private JColorChooser chooser = new JColorChooser(selectedColor);

    JDialog chooserDialog;
    
    /**
     * Color saved on each mouse press, restored if the dialog is cancelled.
     */
    Color lastColor;
    
    /**
     * Constructor uses the default values
     */
    public LabeledColorSwatchOLD() {
    	// Each change made in the open chooser is applied to the swatch at once, so the swatch
    	// previews the choice live.
    	chooser.getSelectionModel().addChangeListener(new ChangeListener() {
    		public void stateChanged(ChangeEvent e) {
    			ColorSelectionModel model = (ColorSelectionModel)e.getSource();
    			if ( model != null ) {
    				setSelectedColor(model.getSelectedColor());
    			}
    		}
    	});
    	// The last listener is the cancel action (the OK slot is null), so OK keeps whatever color
    	// the live updates already set and Cancel reverts to lastColor. The title is the text at
    	// construction, which is still null; setText updates it later.
    	chooserDialog = JColorChooser.createDialog(null, text, false, chooser, null, new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			setSelectedColor(lastColor);
    		}
    	});
    	
    	addMouseListener(new MouseAdapter() {
    		public void mousePressed(MouseEvent evt) {
    			// Saved before showing so Cancel has a color to return to.
    			lastColor = getSelectedColor();
    			chooserDialog.show();
    		}
    	});
    }
    
    public Color getForegroundColor() {
	return this.foregroundColor;
    }

    public void setForegroundColor(Color foregroundColor) {
	Color oldForegroundColor = this.foregroundColor;
	// Null falls back to black rather than being stored, so painting always has an outline color.
	if ( foregroundColor == null ) {
	    this.foregroundColor = DEFAULT_FOREGROUND_COLOR;
	} else {
	    this.foregroundColor = foregroundColor;
	}
	repaint();
	firePropertyChange(PROP_FOREGROUND_COLOR, oldForegroundColor, this.foregroundColor);
    }

    public Color getBackgroundColor() {
	return this.backgroundColor;
    }

    public void setBackgroundColor(Color backgroundColor) {
	Color oldBackgroundColor = this.backgroundColor;
	this.backgroundColor = backgroundColor;
	repaint();
	firePropertyChange(PROP_BACKGROUND_COLOR, oldBackgroundColor,
			   this.backgroundColor);
    }

    public String getText() {
    	return this.text;
    }

    public void setText(String text) {
    	String oldText = this.text;
    	this.text = text;
    	repaint();
    	chooserDialog.setTitle(this.text);
    	firePropertyChange(PROP_TEXT, oldText, this.text);
    }

    public Color getSelectedColor() {
	return this.selectedColor;
    }

    public void setSelectedColor(Color selectedColor) {
	Color oldSelectedColor = this.selectedColor;
	// The field is assigned before the model is updated, so if the model's change listener calls
	// back here it carries the color already stored.
	this.selectedColor = selectedColor;
	repaint();

	chooser.getSelectionModel().setSelectedColor(selectedColor);
	
	firePropertyChange(PROP_SELECTED_COLOR, oldSelectedColor,
			   this.selectedColor);
    }

    protected void paintComponent(Graphics g) {
    	super.paintComponent(g);
    	Insets insets = getInsets();
    	// The paintable area is the component minus its border insets; paintValue draws only
    	// within this rectangle.
    	int w = getWidth()  - insets.left - insets.right;
    	int h = getHeight() - insets.top  - insets.bottom;
    	Rectangle bounds = new Rectangle(insets.left, insets.top, w, h);
    	paintValue(g, bounds);
    }
    
    public Dimension getMaximumSize() {
	Dimension dimension = super.getMaximumSize();
	return dimension;
    }

    public Dimension getMinimumSize() {
	Dimension dimension = new Dimension();
	Insets insets = getInsets();
	// The width covers the 11-pixel swatch box, or the text label drawn 18 pixels in. The 50-pixel
	// height is fixed and does not depend on the font.
	dimension.width  = insets.left + insets.right + 11;
	if ( text != null && getFont() != null ) {
	    dimension.width = insets.left + insets.right + 18
		+ getFontMetrics(getFont()).stringWidth(text);
	}
	dimension.height = insets.top  + insets.bottom + 50;
	return dimension;
    }
    
    public Dimension getPreferredSize(){
    	// Preferred size equals minimum, so layouts give the swatch exactly the room computed from
    	// the box, the label width and the fixed height.
    	return getMinimumSize();
    }


    private void paintValue(Graphics g, Rectangle bounds) {
	final int TEXT_INSET = 18;	
	Color oldColor = g.getColor();
	if ( backgroundColor != null ) {
	    g.setColor(backgroundColor);
	    g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
	}
	g.setColor(foregroundColor);
	// The 10 by 10 outline spans 11 pixels and is centred on the vertical midline: with a 50-pixel
	// height it runs from y+20 to y+30.
	g.drawRect(bounds.x, bounds.y + bounds.height/2 - 5, 10, 10);
	if ( selectedColor != null ) {
	    g.setColor(selectedColor);
	    // The 9 by 9 fill sits one pixel inside the outline, leaving the border visible.
	    g.fillRect(bounds.x + 1, bounds.y + bounds.height/2 - 4, 9, 9);
	    g.setColor(foregroundColor);
	} else {
	    // A null selected color is drawn as a cross inside the box.
	    g.drawLine(bounds.x + 1, bounds.y + bounds.height/2 - 4, 
		       bounds.x + 9, bounds.y + bounds.height/2 + 4);
	    g.drawLine(bounds.x + 1, bounds.y + bounds.height/2 + 4,
		       bounds.x + 9, bounds.y + bounds.height/2 - 4);
	}
	if ( text != null ) {
	    FontMetrics fm = g.getFontMetrics();
	    // Centres the text line vertically: with height 50, font height 16 and ascent 12, the
	    // baseline lands at y + 17 + 12 = y + 29.
	    g.drawString(text, bounds.x + TEXT_INSET, 
			 bounds.y + (bounds.height - fm.getHeight()) / 2 + 
			 fm.getAscent());
	}
	// Restores the caller's Graphics color, which was changed for the fill and outline.
	g.setColor(oldColor);
    }

}
