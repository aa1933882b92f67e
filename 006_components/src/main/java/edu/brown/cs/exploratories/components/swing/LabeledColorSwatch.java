/*
 * Shows a color swatch next to a text label and lets the user pick the color in a modal color
 * chooser that opens on a mouse press. While the dialog is open, each selection in the chooser
 * goes straight through setColor, so listeners see changes as they happen. OK keeps the last pick,
 * and Cancel restores the color held when the dialog opened. Color and text are bound, vetoable
 * properties that also update the swatch, the label and the dialog title.
 */
package edu.brown.cs.exploratories.components.swing;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;

import javax.swing.BoxLayout;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class LabeledColorSwatch extends JPanel {

    public static final String PROP_COLOR = "color";
    public static final String PROP_TEXT = "text";
    public static final String PROP_SWATCH = "swatch";
    public static final String PROP_LABEL = "label";

    public static final Color DEFAULT_COLOR = null;
    public static final String DEFAULT_TEXT = null;
    
    /* Property fields */
           
    private Color color;
    private String text;
    private ColorSwatch swatch;
    private JLabel label;
    
    // variables for editing the color value
    Color lastColor;
    JColorChooser chooser;
    JDialog chooserDialog;

    public LabeledColorSwatch() {
        super();

        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
                
        color = DEFAULT_COLOR;
        text = DEFAULT_TEXT;
                
        swatch = new ColorSwatch(color);
        add(swatch);

        label = new JLabel(text);
        add(label);
        
        lastColor = color;
        if (color != null){
            chooser = new JColorChooser(color);
        }
        else {
            chooser = new JColorChooser();
        }
        // The OK and Cancel listener fields are already set at this point, because field
        // initializers run after super() and before the rest of the constructor body.
        chooserDialog = JColorChooser.createDialog(null, text,
            true,  //modal
            chooser,
            chooserDialogOkActionListener,  // OK button handler
            chooserDialogCancelActionListener);  // CANCEL button handler
            
        addMouseListener(new MouseAdapter(){
            public void mousePressed(MouseEvent evt){
                if (isEnabled()){
                    lastColor = getColor();
                    // The chooser is reset to the current color before the change listener is
                    // added, so this reset is not passed back through setColor.
                    chooser.setColor(getColor());
                    // The listener is added on each press and removed by both the OK and Cancel
                    // handlers. It must be in place before show, because show on a modal dialog
                    // blocks until the dialog is closed.
                    chooser.getSelectionModel().addChangeListener(chooserChangeListener);
                    chooserDialog.show();
                }
            }
        });
    }    

    ChangeListener chooserChangeListener = 
        new ChangeListener(){
            public void stateChanged(ChangeEvent evt){
                ColorSelectionModel selModel = (ColorSelectionModel) evt.getSource();
                if (selModel != null){
                    setColor(selModel.getSelectedColor());
                }
            }
        };
                
    private ActionListener chooserDialogOkActionListener =
        new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                chooser.getSelectionModel().removeChangeListener(chooserChangeListener);
            }
        };
    private ActionListener chooserDialogCancelActionListener = 
        new ActionListener(){
            public void actionPerformed(ActionEvent e){
                chooser.getSelectionModel().removeChangeListener(chooserChangeListener);                
                // Cancel undoes the live updates made while the dialog was open.
                setColor(lastColor);
            }
        };
        
    public Color getColor() {
        return color;
    }
    
    public void setColor(Color color){
        Color oldColor = this.color;
        try {
            fireVetoableChange(PROP_COLOR, oldColor, color);
            this.color = color;
            swatch.setSwatchColor(this.color);
            
            firePropertyChange(PROP_COLOR, oldColor, this.color);
        }
        catch (PropertyVetoException e) {
            // When a listener vetoes a pick, the chooser is set back to the color still held, so
            // the dialog matches the component.
            chooser.setColor(oldColor);
        }
    }
    
    // property "text"
    public String getText() {
        return text;
    }
    public void setText(String text){
    		String oldText = this.text;
        try {
	    		fireVetoableChange(PROP_TEXT, oldText, text);
                        
	    		this.text = text;
	        label.setText(this.text);
                    
	    		firePropertyChange(PROP_TEXT, oldText, this.text);
	        // The dialog title follows the label text, and changes only when the text change was
	        // not vetoed.
	        chooserDialog.setTitle(this.text);
            }
            catch (PropertyVetoException e) {}
    }
    
    // subcomponent getters
    public ColorSwatch getSwatch() {
        return swatch;
    }
    public JLabel getLabel() {
        return label;
    }

    public void setEnabled(boolean enabled) {
        boolean oldEnabled = isEnabled();

        super.setEnabled(enabled);

        // The label and swatch are updated only when the enabled state actually changes.
        if (oldEnabled != enabled) {
            // propagate enabling to component children
            label.setEnabled(enabled);
            swatch.setEnabled(enabled);
        }
    }
}
