/*
 * A checkbox, checked at first, that on every state change switches both the equation display in
 * Ref and the auxiliary vectors in Graph, on or off together.
 */
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class HideEqButton extends Checkbox implements ItemListener, RefCodes {

	private Ref ref_;
	/**
	 * 0 means both are shown and 1 hidden; each event flips this counter and ignores the
	 * checkbox's own state.
	 */
	private int curr_state;
	private Graph graph_;
	
	public HideEqButton( Ref in_ref, Graph g ) {
		
		super( "Color Code", true );
		
		setFont( DEFAULT_FONT );
		setBackground( BACKCOLOR );
		graph_ = g;
		setForeground( Color.white );
			
		addItemListener( this );
		
		ref_ = in_ref;
		curr_state = 0;
		
		return;
	}

	public void itemStateChanged( ItemEvent event ) {
		
		if ( curr_state == 0 ) {
			
			ref_.setEquationState( false );
			graph_.setAuxVecState( false );
			curr_state = 1;
		}
		
		else {
			
			ref_.setEquationState( true );
			graph_.setAuxVecState( true );
			curr_state = 0;
		}
		
		return;
	}
}
