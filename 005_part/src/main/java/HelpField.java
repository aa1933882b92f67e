/*
 * Builds a fixed-size, read-only, word-wrapping help area from the shared size, color, font and
 * margin constants, starting with the default help text.
 */
import java.awt.Dimension;

import javax.swing.JTextArea;

/** HelpField.java ------------------------------------------------------------

	Our help field.
	
-----------------------------------------------------------------------------*/

public class HelpField extends JTextArea implements RefCodes {
	
	public HelpField () {
		
		super();
		
		Dimension dim = HELPFIELD_DIM;
		
		setBackground( HELP_BACK_COLOR );
		setMinimumSize( dim );
		setPreferredSize( dim );
		setMaximumSize( dim );
		setSize( dim );
		setRequestFocusEnabled( false );
		setEditable( false );
		setFont( HELPFIELD_FONT );
		setText( DEFAULT_HELPTEXT );
		setLineWrap( true );
		setWrapStyleWord( true );
		setMargin( HELPFIELD_MARGINS ); 
		
		return;
	}

	/**
	 * Returning false keeps Tab traversal from stopping here, alongside the disabled focus
	 * requests set in the constructor.
	 */
	public boolean isFocusTraversable() {
		
		return false;
	}
	
	
}
