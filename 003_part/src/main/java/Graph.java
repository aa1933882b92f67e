import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

//This is the base class for drawing an equation, and testing for mouse hits on itself.

public class Graph extends JPanel implements TRANSFORMCODES, MouseListener, MouseMotionListener
{
	private Image _back;
	private float _xo;
	private float _yo;
	
	private EquationHolder _equation;
	
	private ButtonController _controller;
	
	//This is the corner of the square that will be displayed
	//in the next graph.
	private float _mouseX;
	private float _mouseY;
	
	//This is where _mouseX and _mouseY were just before they changed.
	private float _oldMouseX;
	private float _oldMouseY;
	
	//Has the graph been drawn into the back image yet?
	private boolean _drawn;
	
	//Will the other Graph be sent the rectangle?
	private Graph _other;
	
	private Color _rectColor;
	
	//This will be the offset of the mouse from the input point
	private int _rectOffset;
	
	private float _size;
	private float _extra;
	private float _lineSpacing;
	private Transform _applet;
	
	//For outline
	private boolean _mouseInside;
	
	//Sets the coordinate offsets to the center of the graph.
	
	public Graph(EquationHolder equation, ButtonController controller, Transform applet)
	{
		// The panel is not double buffered. The plot is cached in _back and drawn as one image.
		super(false);
		_applet = applet;
		_mouseInside = false;
		_equation = equation;
		_controller = controller;
		setBackground(BACKCOLOR);

		// The origin is at the centre of the 320-pixel panel.
		_xo = 160;
		_yo = 160;
		_rectOffset = 1;
				

		_mouseX = 0;
		_mouseY = 0;
		
		_oldMouseX = _mouseX;
		_oldMouseY = _mouseY;
		
		_drawn = false;
		_rectColor = AXIS_COLOR;
		
		_size = 320;
		
		// Grid lines run this far past the panel edges, from -280 to 280, so mapped lines that
		// start off the panel can still show.
		_extra = 120;
		
		_lineSpacing = 40f;
	}
	
	//This will be self-contained... the resources are all here.
	//Only contains internal variables.
	protected void drawGraph(Image im)
	{
		//Re-paints each of them.
		Graphics g = im.getGraphics();
		
		g.setColor(BACKCOLOR);
		
		g.fillRect(0, 0, (int)_size, (int)_size);
		
		//draw the grid lines of constant input y
		g.setColor(_equation.getXColor());
		// x steps by 40 through -280..280 and hits 0, which is drawn in AXIS_COLOR. Each line is
		// 561 one-pixel segments between mapped points, so curved mappings show as polylines.
		for(int x = (int)-(_size / 2.0f + _extra); x <= (int)(_size / 2.0f + _extra); x+= (int)_lineSpacing)
		{
			for(int y = (int)-(_size / 2.0f + _extra); y <= (int)(_size / 2.0f + _extra); y++)
			{
				if(x == 0)
				{
					g.setColor(AXIS_COLOR);
				}
				else
				{
					g.setColor(_equation.getXColor());
				}
				g.drawLine((int)(getX(y, x) + _xo), (int)(getY(y, x) + _yo),
						   (int)(getX(y-1, x) + _xo), (int)(getY(y-1, x) + _yo));
			}
		}
		//draw the grid lines of constant input x
		g.setColor(_equation.getYColor());
		for(int x = (int)-(_size / 2.0f + _extra); x <= (int)(_size / 2.0f + _extra); x+= (int)_lineSpacing)
		{
			for(int y = (int)-(_size / 2.0f + _extra); y <= (int)(_size / 2.0f + _extra); y++)
			{
				if(x == 0)
				{
					g.setColor(AXIS_COLOR);
				}
				else
				{
					g.setColor(_equation.getYColor());
				}
				g.drawLine((int)(getX(x, y) + _xo), (int)(getY(x, y) + _yo),
						   (int)(getX(x, y-1) + _xo), (int)(getY(x, y-1) + _yo));
			}
		}
		
	}
	
	public int getGraphSize()
	{
		return (int)_size;
	}
	
	/**
	 * The rectangle is centred on the mapped mouse point, with side _size/(2*mag) plus a 2-pixel
	 * margin on each side. At mag 1 the side is 160 + 4, and at mag 2 it is 80 + 4.
	 */
	public int getRectBottom()
	{
		return (int)(_mouseY + _yo - _size / (4 * _controller.getMagnification()) +
					 _size / (2 * _controller.getMagnification()) + 2);
	}
	
	public int getRectLeft()
	{
		return (int)(_mouseX + _xo - _size / (4 * _controller.getMagnification()) - 2);
	}
	
	public int getRectRight()
	{
		return (int)(_mouseX + _xo - _size / (4 * _controller.getMagnification()) - 2 +
					 (_size / (2 * _controller.getMagnification()) + 4));
	}
	
	public int getRectTop()
	{
		return (int)(_mouseY + _yo - _size / (4 * _controller.getMagnification()) - 2);
	}
	
	//Defines X, which is what should be plotted on that axis =)
	//Acts as a wrapper for an equation holder, which is just another way of organizing things.
	public float getX(float x, float y)
	{
		return _equation.getX(x, y);
	}
	
	//Defines Y, which is what should be plotted on that axis =)
	public float getY(float x, float y)
	{
		return _equation.getY(x, y);
	}
	
	
	/**
	 * Only a graph set up here takes mouse input. It forwards each point to other and draws its
	 * rectangle in ACTIVE_COLOR.
	 */
	public void listenMouse(Graph other)
	{
		addMouseListener(this);
		addMouseMotionListener(this);
		_other = other;
		_rectColor = ACTIVE_COLOR;
	}
	
	//Mouse
	
	public void mouseClicked(MouseEvent e)
	{
		this.mouseDragged(e);
	}
	
	public void mouseDragged(MouseEvent e)
	{
		//update rectangle location to within the graph
		
		float magCoord = _size / (4 * _controller.getMagnification()) + 2;
		
		// magCoord is half the rectangle side plus the margin, for example 82 at mag 1. At that
		// magnification the clamp keeps the point within 82..238 on both axes.
		float newX = e.getX();
		float newY = e.getY();
		
		if(newX < magCoord)
		{
			newX = magCoord;
		}
		if(newX > _size - magCoord)
		{
			newX = _size - magCoord;
		}
		if(newY < magCoord)
		{
			newY = magCoord;
		}
		if(newY > _size - magCoord)
		{
			newY = _size - magCoord;
		}
		
		updateMouse(newX, newY);
		

	}
	
	public void mouseEntered(MouseEvent e)
	{
		_mouseInside = true;
		_applet.update(_applet.getGraphics());
	}
	
	public void mouseExited(MouseEvent e)
	{
		_mouseInside = false;
		_applet.update(_applet.getGraphics());
	}
	
	public void mouseMoved(MouseEvent e)
	{
		//dummy
	}
	
	public void mousePressed(MouseEvent e)
	{
		mouseDragged(e);
		_applet.setDrawLines(true);
		_applet.update(_applet.getGraphics());
	}
	
	public void mouseReleased(MouseEvent e)
	{
		_applet.setDrawLines(false);
		_applet.update(_applet.getGraphics());
	}
	
	public void paint(Graphics g)
	{
		// createImage returns null while the panel is not displayable, so painting is skipped
		// until it is.
		if(_back == null)
			_back = createImage((int)_size, (int)_size);
		
		if(_back != null)
		{
			if(!_drawn)
			{
				drawGraph(_back);
				_drawn = true;
			}
			g.drawImage(_back, 0, 0, null);
			g.setColor(_rectColor);
			g.drawRect((int)(_mouseX + _xo - (_size) / (4 * _controller.getMagnification()) - 2),
					   (int)(_mouseY + _yo - (_size) / (4 * _controller.getMagnification()) - 2),
					   (int)((_size) / (2 * _controller.getMagnification()) + 4),
					   ((int)((_size) / (2 * _controller.getMagnification())) +
					   2 + 2));
			
			// A second rectangle, one pixel further out, makes the outline two pixels thick.
			g.drawRect((int)(_mouseX + _xo - (_size) / (4 * _controller.getMagnification()) - 3),
					   (int)(_mouseY + _yo - (_size) / (4 * _controller.getMagnification()) - 3),
					   (int)((_size) / (2 * _controller.getMagnification()) + 6),
					   ((int)((_size) / (2 * _controller.getMagnification())) + 6));
			
			// A two-pixel frame is drawn while the mouse is over this graph.
			if(_mouseInside)
			{
				g.setColor(_rectColor);
				g.drawRect(0, 0, (int)_size - 1, (int)_size - 1);
				g.drawRect(1, 1, (int)_size - 3, (int)_size - 3);
			}
		}
	}
	
	
	//Drops the back image so the graph is plotted again on the next paint.
	public void resetBack()
	{
		_back = null;
		_drawn = false;
	}
	
	//This a facet of update... it only sets a new coordinate
	//and does nothing else. Used by the other.
	public void setMousePoint(float x, float y)
	{
		// x and y are input coordinates relative to the origin. This graph stores their image
		// under its own equation.
		_oldMouseX = _mouseX;
		_oldMouseY = _mouseY;
		
		
		_mouseX = _equation.getX(x, y);
		_mouseY = _equation.getY(x, y);
	}
	
	//Updates the little rectangle on its method.
	
	protected void updateMouse(float newX, float newY)
	{
		// Pixels become coordinates relative to the origin. The controller and the other graph get
		// the unmapped point, and this graph keeps the mapped one.
		_controller.setCenter(newX - _xo, newY - _yo);
		_mouseX = _equation.getX(newX - _xo, newY - _yo);
		_mouseY = _equation.getY(newX - _xo, newY - _yo);
		_oldMouseX = _mouseX;
		_oldMouseY = _mouseY;
		
		if(_other != null)
		{
			_other.setMousePoint(newX - _xo, newY - _yo);
		}
		Graphics g = _applet.getGraphics();
		_applet.update(g);
		if(g != null)
		{
			g.dispose();
		}
		
	}
	
}
