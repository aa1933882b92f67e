import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//This handles both magnification, and whatever else we put on here.

public class ButtonController extends JPanel implements TRANSFORMCODES,
			ChangeListener, ActionListener
{
	
	//~~~ Instance Variables ~~~//
	
	private MagnifyArea _left;
	private MagnifyArea _right;
	
	private JTextField _magField;
	private JButton _in;
	private JButton _out;
	
	private float _mag;
	
	private Graph _leftGraph;
	private Graph _rightGraph;
	
	private JSlider _magnification;
	private Transform _applet;
	
	private int _max;
	private int _min;
	
	//~~~ Constructors ~~~//
	
	public ButtonController(MagnifyArea left, MagnifyArea right, Transform applet)
	{
		setBackground(APPLET_COLOR);
		_applet = applet;
		
		_magField = new JTextField(5);
		_magField.setPreferredSize(new Dimension(50, 15));
		_magField.setMaximumSize(new Dimension(50, 15));
		_magField.setAlignmentX(.5f);
		_magField.setHorizontalAlignment(JTextField.CENTER);
		_magField.addActionListener(this);
		
		_max = 10000;
		_min = 1;
		
		// The range is 1 to 10000 and starts at 1. Ticks come from _max: a major tick every 2000
		// and a minor tick every 500.
		_magnification = new JSlider(JSlider.VERTICAL, _min, _max, 1);
		_magnification.addChangeListener(this);
		
		_magnification.setMajorTickSpacing(_max / 5);
		_magnification.setMinorTickSpacing(_max / 20);
		_magnification.setPaintTicks(true);
		_magnification.setPaintLabels(false);
		
		_magnification.setBackground(CONTROLLER_COLOR);
		_magnification.setAlignmentX(.5f);
		_magnification.setPreferredSize(new Dimension(40, 130));
		_magnification.setSize(new Dimension(40, 130));
		_magnification.setMaximumSize(new Dimension(40, 130));
		
		JLabel sliderLabel = new JLabel("Magnification");
		sliderLabel.setAlignmentX(.5f);
		
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		//a vertical slider for magnification
		//and a text box for typing in exactly what you wanna magnify
		add(sliderLabel);
		add(_magnification);
		add(_magField);
		
		_left = left;
		_right = right;
		
		// Starts at 1 to match the slider's initial value and the field text set below.
		_mag = 1.0f;
		_magField.setText("1.0");
		
		this.setPreferredSize(new Dimension(105, 150));
	}

	//~~~ Other Methods ~~~//
	
	public void actionPerformed(ActionEvent e)
	{
		//the field shows float text like "1.0", so parse it as a float
		int newVal = (int)Float.parseFloat(_magField.getText());
		// The cast truncates, so "2.7" gives 2, which is then clamped to 1..10000. Text that is
		// not a number makes parseFloat throw before anything changes.
		if(newVal > _max)
		{
			newVal = _max;
		}
		if(newVal < _min)
		{
			newVal = _min;
		}
		setMagnification(newVal);
		// setValue fires stateChanged when the value differs, and that sets the same magnification
		// a second time.
		_magnification.setValue(newVal);
	}
	
	public float getMagnification()
	{
		return _mag;
	}
	
	/**
	 * Drops both cached graph images so they are plotted again, then repaints the applet.
	 */
	public void redraw()
	{
		_leftGraph.resetBack();
		_rightGraph.resetBack();
		_applet.repaint();
	}
	
	public void resetRight()
	{
		_right.shouldBeUpdated();
	}
	
	//This sets both centers to the same thing.
	public void setCenter(float x, float y)
	{
		_left.setCenter(x, y);
		_right.setCenter(x, y);
	}
	
	//This gives this class a reference to the graphs that they describe.
	public void setGraph(Graph left, Graph right)
	{
		_leftGraph = left;
		_rightGraph = right;
	}
	
	//This sets both _mouseX's and _mouseY's to the same thing, and
	//should only be called when it has been clicked inside, or fancy like that.
	public void setGraphCenter(float x, float y)
	{
		_leftGraph.setMousePoint(x, y);
		_rightGraph.setMousePoint(x, y);
	}
	
	/**
	 * The field, both magnify areas, and then the graphs are updated. redraw uses the graphs, so
	 * setGraph must be called before any magnification change.
	 */
	public void setMagnification(float mag)
	{
		_mag = mag;
		_magField.setText(Float.toString(_mag));
		_left.setMagnification(mag);
		_right.setMagnification(mag);
		redraw();
		
	}
	
	public void stateChanged(ChangeEvent e)
	{
		float newVal = ((JSlider)e.getSource()).getValue();
		// Graph divides its size by the magnification, so zero is replaced by 1.
		if(newVal == 0.0f)
		{
			newVal = 1.0f;
		}
		setMagnification(newVal);
		
	}
	
	
}
