import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BoxLayout;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.UIManager;

import com.sun.j3d.utils.applet.MainFrame;

//
//Transform
//---------
//
//This is the central file to all the others.  This file calculates layouts, and
//handles top-level gui mechanisms.
public class Transform extends JApplet implements TRANSFORMCODES, ComponentListener
{
	//Graphs

	private Graph _leftGraph;
	private Graph _rightGraph;

	//Equations

	private EquationHolder _leftEquation;
	private EquationHolder _rightEquation;

	//Magnifiers

	private MagnifyArea _leftMag;
	private MagnifyArea _rightMag;

	//Buttons

	private JButton _in;
	private JButton _out;
	private ButtonController _controller;
	private Selector _selector;

	//Warning-label

	private Warning _warning;

	//Panel that holds the two magnifiers, the controller and the selector

	private JPanel _bottom;

	//Method to add items to the display

	public void addItem (Component c, GridBagLayout gbl, GridBagConstraints gbc, int x, int y, int width, int height)
	{
		// The same constraints object is reused for every item, so each call must set every field
		// it depends on. Fill and anchor stay at their defaults.
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = width;
		gbc.gridheight = height;

		// Every item gets the same weight, so extra space is split evenly between the cells.
		gbc.weightx = 20.0;
		gbc.weighty = 20.0;

		gbl.setConstraints(c, gbc);

		getContentPane().add(c);
	}

	//Whether lines are drawn between the graphs and the magnifiers, set through setDrawLines.

	private boolean _drawLines;

	//Back buffer, recreated as necessary after a resize
	//Simple double buffering

	private Image _back;


	//ComponentListener methods

	public void componentHidden (ComponentEvent ce)
	{}

	public void componentMoved (ComponentEvent ce)
	{}

	public void componentResized (ComponentEvent ce)
	{
		// Dropping the buffer makes the next paint allocate one at the new size. The old image
		// would be too small or too large.
		_back = null;
	}

	public void componentShown (ComponentEvent ce)
	{}

	//Prints lines between rect-area on graph and magnify area

	protected void drawLines (Graphics g)
	{
		g.setColor (HIGHLIGHT_COLOR);

		// Each edge is drawn twice, one pixel apart, to make a two-pixel line. Magnifier positions
		// are relative to the bottom panel, so its location is added.
		g.drawLine (_leftGraph.getLocation().x + _leftGraph.getRectLeft(),
					_leftGraph.getLocation().y + _leftGraph.getRectTop(),
					_bottom.getLocation().x + _leftMag.getLocation().x,
					_bottom.getLocation().y + _leftMag.getLocation().y);

		g.drawLine (_leftGraph.getLocation().x + _leftGraph.getRectLeft() + 1,
					_leftGraph.getLocation().y + _leftGraph.getRectTop(),
					_bottom.getLocation().x + _leftMag.getLocation().x + 1,
					_bottom.getLocation().y + _leftMag.getLocation().y);

		g.drawLine (_leftGraph.getLocation().x + _leftGraph.getRectRight(),
					_leftGraph.getLocation().y + _leftGraph.getRectTop(),
					_bottom.getLocation().x + _leftMag.getLocation().x + _leftMag.getMagSize(),
					_bottom.getLocation().y + _leftMag.getLocation().y);

		g.drawLine (_leftGraph.getLocation().x + _leftGraph.getRectRight() - 1,
					_leftGraph.getLocation().y + _leftGraph.getRectTop(),
					_bottom.getLocation().x + _leftMag.getLocation().x + _leftMag.getMagSize() - 1,
					_bottom.getLocation().y + _leftMag.getLocation().y);

		g.setColor (AXIS_COLOR);

		// Lines to the right graph are drawn only when the rectangle corner lies inside the
		// graph's bounds, edges included.
		int leftX = _rightGraph.getLocation().x + _rightGraph.getRectLeft();
		int leftY = _rightGraph.getLocation().y + _rightGraph.getRectTop();

		if (leftX >= _rightGraph.getLocation().x && leftX <= _rightGraph.getLocation().x + _rightGraph.getGraphSize() &&
			leftY >= _rightGraph.getLocation().y && leftY <= _rightGraph.getLocation().y + _rightGraph.getGraphSize())
		{
			g.drawLine (_rightGraph.getLocation().x + _rightGraph.getRectLeft(),
						_rightGraph.getLocation().y + _rightGraph.getRectTop(),
						_bottom.getLocation().x + _rightMag.getLocation().x,
						_bottom.getLocation().y + _rightMag.getLocation().y);

			g.drawLine (_rightGraph.getLocation().x + _rightGraph.getRectLeft() + 1,
						_rightGraph.getLocation().y + _rightGraph.getRectTop(),
						_bottom.getLocation().x + _rightMag.getLocation().x + 1,
						_bottom.getLocation().y + _rightMag.getLocation().y);
		}

		int rightX = _rightGraph.getLocation().x + _rightGraph.getRectRight();
		int rightY = _rightGraph.getLocation().y + _rightGraph.getRectTop();

		if (rightX >= _rightGraph.getLocation().x && rightX <= _rightGraph.getLocation().x + _rightGraph.getGraphSize() &&
			rightY >= _rightGraph.getLocation().y && rightY <= _rightGraph.getLocation().y + _rightGraph.getGraphSize())
		{
			g.drawLine (_rightGraph.getLocation().x + _rightGraph.getRectRight(),
						_rightGraph.getLocation().y + _rightGraph.getRectTop(),
						_bottom.getLocation().x + _rightMag.getLocation().x + _rightMag.getMagSize(),
						_bottom.getLocation().y + _rightMag.getLocation().y);

			g.drawLine (_rightGraph.getLocation().x + _rightGraph.getRectRight() - 1,
						_rightGraph.getLocation().y + _rightGraph.getRectTop(),
						_bottom.getLocation().x + _rightMag.getLocation().x + _rightMag.getMagSize() - 1,
						_bottom.getLocation().y + _rightMag.getLocation().y);
		}
	}

	//This is one of those "applet members", which is really just a specialized constructor.
	//This lays out the whole display.

	public void init ()
	{
		getContentPane().setBackground(APPLET_COLOR);

		addComponentListener(this);

		_drawLines = false;
		_warning = new Warning();
		_warning.hideText();

		_leftEquation = new EquationHolder (new StandardEquation());
		_rightEquation = new EquationHolder (new StandardEquation());

		_bottom = new JPanel(false);
		_bottom.setBackground(APPLET_COLOR);
		_bottom.setMaximumSize(new Dimension (640, 160));

		_leftMag = new MagnifyArea (_leftEquation, _warning, false);
		// The magnifiers are pinned to 160 by 160. Four such cells fit the bottom panel's
		// 640-pixel maximum width.
		_leftMag.setPreferredSize(new Dimension (160, 160));
		_leftMag.setMinimumSize(new Dimension (160, 160));
		_leftMag.setMaximumSize(new Dimension (160, 160));

		_rightMag = new MagnifyArea (_rightEquation, _warning, true);
		_rightMag.setPreferredSize(new Dimension (160, 160));
		_rightMag.setMinimumSize(new Dimension (160, 160));
		_rightMag.setMaximumSize(new Dimension (160, 160));

		// Only the left magnifier and the left graph register mouse listeners. Each is passed its
		// right-hand partner.
		_leftMag.setOpposite(_rightMag);
		_leftMag.listenMouse();

		// The controller must exist before the graphs, which take it in their constructors. It
		// gets the graphs later, through setGraph.
		_controller = new ButtonController(_leftMag, _rightMag, this);
		_leftMag.setController(_controller);
		_rightMag.setController(_controller);

		_rightGraph = new Graph (_rightEquation, _controller, this);
		_rightGraph.setPreferredSize(new Dimension (320, 320));
		_rightGraph.setMinimumSize(new Dimension (320, 320));

		_leftGraph = new Graph (_leftEquation, _controller, this);
		_leftGraph.setPreferredSize(new Dimension (320, 320));
		_leftGraph.setMinimumSize(new Dimension (320, 320));
		_leftGraph.listenMouse(_rightGraph);

		_selector = new Selector(_rightEquation, _controller);

		_controller.setGraph(_leftGraph, _rightGraph);

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		getContentPane().setLayout(gbl);

		JPanel smallMe = new JPanel(false);
		smallMe.setLayout (new BoxLayout(smallMe, BoxLayout.Y_AXIS));

		smallMe.add(_selector);
		smallMe.add(_warning);
		smallMe.setBackground(APPLET_COLOR);

		_bottom.add(_leftMag);
		_bottom.add(_controller);
		_bottom.add(smallMe);
		_bottom.add(_rightMag);

		_warning.hideText();

		// Both graphs share row 0 and span five columns each. The bottom panel sits in row 2,
		// starting at column 2 and spanning ten columns.
		addItem (_leftGraph, gbl, gbc, 0, 0, 5, 1);
		addItem (_rightGraph, gbl, gbc, 5, 0, 5, 1);
		addItem (_bottom, gbl, gbc, 2, 2, 10, 1);

		update(getGraphics());
	}

	public static void main (String [] args)
	{
		try {
			// If the system look and feel can't be set, the error is printed and the default one
			// is kept.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			System.out.println ("Couldn't use the cross-platform look and feel: " + e);
		}

		// MainFrame calls init and start, as a browser would; the window is 700 by 560.
		new MainFrame(new Transform(), 700, 560);
	}

	//Paint method with double-buffering

	public void paint (Graphics g)
	{
		// A paint whose buffer is not of the applet's size allocates one at the new size, as a
		// paint can come before the resize event. Every paint renders into the buffer and copies it
		// to the screen.
		if (_back == null || _back.getWidth(null) != getWidth() || _back.getHeight(null) != getHeight())
		{
			_back = createImage(getSize().width, getSize().height);
		}
		Graphics og = _back.getGraphics();
		super.paint (og);

		if (_drawLines)
		{
			drawLines(og);
		}
		og.dispose();
		g.drawImage(_back, 0, 0, null);
	}

	//setDrawLines sets the drawLine-variable (line-drawing depends on this).

	public void setDrawLines (boolean b)
	{
		_drawLines = b;
	}
}
