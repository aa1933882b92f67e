package edu.brown.cs.exploratories.components.beans;

import edu.brown.cs.exploratories.components.awt.event.ActionListenerSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.beans.PropertyVetoException;

import javax.swing.JComponent;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

/**
 * Just like the <code>PropertyDisplayer</code>, only it pops up a dialog when 
 * clicked whose type is derived from the <code>PropertyEditor</code> value.
 */
public class CustomPropertyEditorButton extends JComponent {

    //
    // STRING CONSTANTS
    //
    
	/**
	 * Bound property name for property editor.
	 **/
	public static final String PROP_PROPERTY_EDITOR = "propertyEditor";

	/**
	 * Bound property name for whether editor is modal.
	 **/
	public static final String PROP_MODAL_EDITOR_DIALOG = "modalEditorDialog";

	/**
	 * Bound property name for the text displayed when the editor is null.
	 **/
	public static final String PROP_NULL_PROPERTY_EDITOR_TEXT = "nullPropertyEditorText";

	/**
	 * Action listener ID for when the editor has been triggered..
	 **/
	public static final int ACTION_ID_CLICK = 0;
	
	/**
     * Command string specifying that the editor has been triggered.	 
	 **/
	public static final String ACTION_STRING_CLICK = "click";
	
	//
	// FINAL STATIC VARIABLES
	//

	/**
	 * Default value for propertyEditor property.
	 **/
	private static final PropertyEditor DEFAULT_PROPERTY_EDITOR =
		null;

	/**
	 * Default value for modalEditorPanel property.
	 **/
	private static final boolean DEFAULT_MODAL_EDITOR_DIALOG =
		true;

	/**
	 * Default value for display text when the current property editor is null.
	 **/
	private static final String DEFAULT_NULL_PROPERTY_EDITOR_TEXT =
		"Null property editor.";
	   
	//
	// PRIVATE MEMBER VARIABLES
	//

	/** 
	 * Property editor edited by this object.
	 */
	private PropertyEditor propertyEditor =
		DEFAULT_PROPERTY_EDITOR;

	/**
	 * True if the editor is modal.
	 **/
	private boolean modalEditorDialog =
		DEFAULT_MODAL_EDITOR_DIALOG;

	/**
	 * Keeps track of the button's state.
	 */
	private boolean pressed = false;
	
    /**
     * Fires ActionEvent objects when this component is clicked.	
     */
	transient ActionListenerSupport actionSupport;

	/** 
	 * Listener added to the property editor to update when the value of
	 * the property editor changes.
	 */
	private PropertyEditorValueChangeListener propertyEditorValueChangeListener;

	/**
	 * Text that is displayed in the panel if the current property editor is
	 * null.
	 **/
	private String nullPropertyEditorText;

	/**
	 * Default constructor.
	 **/
	public CustomPropertyEditorButton() {
		// Set border.
		setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		
        // Initialize action listener support.
		actionSupport = new ActionListenerSupport(this);
        
		// Set default text to be shown when property editor is null
		nullPropertyEditorText = DEFAULT_NULL_PROPERTY_EDITOR_TEXT;

		// Initialize PropertyEditorValueChangeListener
		propertyEditorValueChangeListener = new PropertyEditorValueChangeListener();
	 
		// Initialize and add MouseListener
		addMouseListener(new MouseAdapter() {
			/**
			 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
			 */
			public void mouseClicked(MouseEvent mouseEvent) {
				// Only an enabled button with a non-null editor opens the dialog. The action event
				// below fires on every click, so listeners also hear clicks on a disabled or
				// editor-less button.
				if (isEnabled()) {
					PropertyEditor propertyEditor = getPropertyEditor();
					if (propertyEditor != null) {
						
						// Pop up editor dialog.
						CustomEditorDialog customEditorDialog =
							new CustomEditorDialog(
								propertyEditor,
								propertyEditor.getCustomEditor(),
								"Custom Editor");
						customEditorDialog.pack();
						customEditorDialog.show();
					}
				}
				// Fire action event.
				actionSupport.fireActionEvent(ACTION_ID_CLICK, ACTION_STRING_CLICK);
			}

			/**
			 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
			 */
			public void mouseEntered(java.awt.event.MouseEvent e) {
				// The pressed look follows hover, not the mouse button. Entering switches to the
				// bevelled border and leaving restores the etched one the constructor set.
				setPressed(true);
			}

			/**
			 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
			 */
			public void mouseExited(java.awt.event.MouseEvent e) {
				setPressed(false);
			}

		});
	}

	/**
	 * Constructs a CustomPropertyEditorButton with a particular property
	 * editor.
	 **/
	public CustomPropertyEditorButton(PropertyEditor propertyEditor) {
	    // this() must run first so the value-change listener and the default null text exist
	    // before setPropertyEditor attaches the listener. An editor without a custom editor makes
	    // this constructor throw IllegalArgumentException.
	    this();
		setPropertyEditor(propertyEditor);
	}

	/**
	 * Gets the PropertyEditor.
	 **/
	public PropertyEditor getPropertyEditor() {
		return propertyEditor;
	}

	/**
	 * Sets the PropertyEditor.
	 **/
	public void setPropertyEditor(PropertyEditor propertyEditor) {
		// A click asks the editor for getCustomEditor, so only editors that support one are
		// accepted. Null is allowed; the button then paints the null-editor text instead.
		if (propertyEditor != null && !propertyEditor.supportsCustomEditor()) {
			// You can not display a property's editor that does not provide
			// its own editor.
			throw new IllegalArgumentException();
		}
		PropertyEditor oldPropertyEditor = this.propertyEditor;
		// The veto check runs before any state changes, so a veto leaves the old editor and its
		// listener in place. The listener then moves from the old editor to the new one, so only
		// the current editor triggers repaints. A veto is swallowed and the caller is not told.
		try {
			// Make sure property editor change is allowed to occur.
			fireVetoableChange(
				PROP_PROPERTY_EDITOR,
				oldPropertyEditor,
				propertyEditor);

			// Remove previous property editor's listeners.
			if (oldPropertyEditor != null) {
				oldPropertyEditor.removePropertyChangeListener(
					propertyEditorValueChangeListener);
			}

			// Replace previous property editor.
			this.propertyEditor = propertyEditor;

			// Add new property editor listeners.
			if (!(this.propertyEditor == null)) {
				this.propertyEditor.addPropertyChangeListener(
					propertyEditorValueChangeListener);
			}
			// Notify any listeners that the property has been changed.
			firePropertyChange(
				PROP_PROPERTY_EDITOR,
				oldPropertyEditor,
				this.propertyEditor);
		} catch (PropertyVetoException pve) {
			// Property editor change was vetoed...
		}
	}

	/**
	 * Returns true if the editor pops up as a modal dialog. If it 
	 * doesn't, it is modeless.
	 **/
	public boolean isModalEditorDialog() {
		return modalEditorDialog;
	}

	/**
	 * Sets whether the editor pops up as a modal dialog.
	 **/
	public void setModalEditorPanel(boolean modalEditorDialog) {
		// The flag changes only if no vetoable listener objects; a veto is swallowed silently, as
		// in the other setters.
		boolean oldModalEditorDialog = isModalEditorDialog();
		try {
			// Make sure change to modalEditorDialog flag is allowed to occur.
			fireVetoableChange(
				PROP_MODAL_EDITOR_DIALOG,
				new Boolean(oldModalEditorDialog),
				new Boolean(modalEditorDialog));
			// Replace old modalEditorDialog value.
			this.modalEditorDialog = modalEditorDialog;
			
			// Notify any interested listeners that the modalEditorDialog value has changed.
			firePropertyChange(
				PROP_MODAL_EDITOR_DIALOG,
				new Boolean(oldModalEditorDialog),
				new Boolean(this.modalEditorDialog));
        } catch (PropertyVetoException pve) {
            // Change to modalEditorDialog flag was vetoed...
        }
	}

	protected boolean isPressed() {
		return pressed;
	}

	/**
	 * Updates the pressed state and swaps the border to match it.
	 */
	protected void setPressed(boolean pressed) {
		// The border is replaced only on a real change of state, so repeated enter or exit events
		// do not rebuild it.
		if (pressed != this.pressed) {
			this.pressed = pressed;
			if (this.pressed) {
				setBorder(new BevelBorder(BevelBorder.LOWERED));
			} else {
				setBorder(new EtchedBorder(EtchedBorder.LOWERED));
    		}
		}
	}

	/**
	 * Returns the text displayed in the panel if the current property editor
	 * is null. The default value is "Null property editor.".
	 **/
	public String getNullPropertyEditorText() {
		return nullPropertyEditorText;
	}

	/**
	 * Sets the text displayed in the panel if the current property
	 * editor is null.
	 **/
	public void setNullPropertyEditorText(String nullPropertyEditorText) {
  	    // A null argument is replaced by the default text. The stored text is therefore never
  	    // null, which drawString in paintComponent relies on.
  	    String oldNullPropertyEditorText = this.nullPropertyEditorText;
  	    // Over-ride nullPropertyEditorText if it is null.
  	    String newNullPropertyEditorText =
  	        (nullPropertyEditorText != null
  	            ? nullPropertyEditorText
  	            : DEFAULT_NULL_PROPERTY_EDITOR_TEXT);
  	    try {
  	        // Make sure change to nullPropertyEditorText is allowed to occur.
  	    	fireVetoableChange(
				PROP_NULL_PROPERTY_EDITOR_TEXT,
				oldNullPropertyEditorText,
				newNullPropertyEditorText);
			// Replace old nullPropertyEditorText value.
			this.nullPropertyEditorText = newNullPropertyEditorText;

			// Notify any interested listeners that the nullPropertyEditorText value has changed.
			firePropertyChange(
				PROP_NULL_PROPERTY_EDITOR_TEXT,
				oldNullPropertyEditorText,
				this.nullPropertyEditorText);
        } catch (PropertyVetoException pve) {
            // Change to nullPropertyEditorText was vetoed...
        }
	}

	/**
	 * Adds an action listener to this component
	 * 
	 * @param actionListener
	 */
	public void addActionListener(ActionListener actionListener) {
		actionSupport.addActionListener(actionListener);
	}

	/**
	 * Removes an action listener from this component
	 * 
	 * @param actionListener
	 */
	public void removeActionListener(ActionListener actionListener) {
		actionSupport.removeActionListener(actionListener);
	}

	/** 
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		// Compute values.
		Insets insets = getInsets();
	    // w and h are the area inside the border. All of it is cleared and handed to paintValue,
	    // so an editor's painting cannot cover the border.
	    int w = getWidth() - insets.left - insets.right;
	    int h = getHeight() - insets.top - insets.bottom;

		// Save original color;
		Color originalColor = g.getColor();

		// Reset display.
		g.setColor(getBackground());
        g.fillRect(
    		insets.left,
    		insets.top,
    		w,
    		h);

		// Display value.
		PropertyEditor propertyEditor = getPropertyEditor();
		Rectangle valueDisplayArea =
			new Rectangle(
				insets.left, 
				insets.top,
				w,
				h);
		if (propertyEditor != null) {
			// Display property editor's value.
			propertyEditor.paintValue(
						g,
						valueDisplayArea);
		} else {
			// Just the display a message indicating that the
			// editor is null.
			g.setColor(getForeground());
			FontMetrics fm = g.getFontMetrics();
			// The text is left-aligned and vertically centred. With an area height of 30, a font
			// height of 12 and an ascent of 10, the baseline sits 9 + 10 = 19 pixels below the top
			// inset.
			g.drawString(
				getNullPropertyEditorText(),
				valueDisplayArea.x,
				valueDisplayArea.y
					+ ((valueDisplayArea.height - fm.getHeight()) / 2)
					+ fm.getAscent());
		}

		// Restore original color.
		g.setColor(originalColor);
	}
	
	/** 
	 * @see javax.swing.JComponent#getPreferredSize()
	 */
	public Dimension getPreferredSize() {
		// The size is always padded for the null-editor text, even when an editor is set. For
		// example, a super size of 4x4, a text width of 120 and a font height of 15 give 134x25.
		// getGraphics is null until the component is displayable, and then a flat 10 pixel pad is
		// used.
		Dimension prefSize = super.getPreferredSize();
		Graphics g = getGraphics();
		Font f = getFont();
		Dimension d;
		if ((g != null) && (f != null)) {
			FontMetrics fm = g.getFontMetrics(f);
			d =
				new Dimension(
					(int) prefSize.getWidth() + fm.stringWidth(getNullPropertyEditorText()) + 10,
					(int) prefSize.getHeight() + fm.getHeight() + 6);
		} else {
			d =
				new Dimension(
					(int) prefSize.getWidth() + 10,
					(int) prefSize.getHeight() + 10);
		}
		if (g != null) {
			g.dispose();
		}
		return d;
	}

	/**
	 * This class is a listener attached to the property editor. When
	 * the property's value changes, the button is repainted to show the
	 * new value.
	 **/
	private class PropertyEditorValueChangeListener
		implements PropertyChangeListener {

		/* (non-Javadoc)
		 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
		 */
		public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            // Any property change from the editor triggers a repaint, not only value changes.
            CustomPropertyEditorButton.this.repaint();
        }
	}
}
