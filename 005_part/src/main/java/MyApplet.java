import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JApplet;
import javax.swing.UIManager;

import com.sun.j3d.utils.applet.MainFrame;

/** MyApplet.java -------------------------------------------------------------

	The applet which houses the Ref GUI.

-----------------------------------------------------------------------------*/

public class MyApplet extends JApplet implements RefCodes, ComponentListener {
	
	private Ref ref_;

	public void componentHidden(ComponentEvent event) {
		
		// Hide, move and show all reuse the resize path. componentResized never reads its event,
		// so null is accepted.
		componentResized( null );
		
		return;
	}

	public void componentMoved(ComponentEvent event) {
		
		componentResized( null );
		
		return;
	}

	/** componentResized -----------------------------------------------------
	
		We pass the size of the window to Ref, which tells the children in 
		our layout to resize.		
	*/
		
	public void componentResized(ComponentEvent event) {

		Dimension dim = this.getSize();
			
		ref_.resizeChildren( dim.width, dim.height );
		
		getContentPane().validate();
		
		repaint();
		
		return;
	}

	public void componentShown(ComponentEvent event) {

		componentResized( null );
		
		return;
	}

	public void destroy() {
		
		// The null check makes a second destroy harmless.
		if ( ref_ != null ) {
			
			getContentPane().remove( ref_ );
			
			ref_ = null;
		}
		
		return;
	}

	public void init() {

		this.setBackground( BACKCOLOR );
		getContentPane().setBackground( BACKCOLOR );

		ref_ = new Ref( this );
				
		getContentPane().add( ref_ );
		
		this.addComponentListener( this );
		
		// Sizes the children once now rather than waiting for a component event; ref_ must exist
		// before this call.
		componentResized( null );		
		
		return;
	}

	public void stop() {
		
		return;
	}
	
	/** main -----------------------------------------------------------------
	
		For testing.
	*/
	
	public static void main(String[] args) {
		
		try {
			
			UIManager.setLookAndFeel( UIManager.getCrossPlatformLookAndFeelClassName() );
		}
		
		catch ( Exception e) {
			
			// A look-and-feel failure is only reported, and the default look and feel stays in
			// use.
			System.err.println("Couldn't use the cross-platform " +
							   "look and feel: " + e);
		}
		
		MyApplet holder = new MyApplet();
		
		// MainFrame calls init and start, as a browser would; the window is 760 by 720.
		new MainFrame( holder, 760, 720 );
	}
}
