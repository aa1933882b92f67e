/*
 * Builds the panel that picks the right-hand graph's equation: a caption, a combo box of nine
 * names and two colored labels showing the X and Y formulas. Choosing a name installs a new
 * equation of the matching kind in the shared EquationHolder, refreshes the labels and has the
 * ButtonController recenter both views, reset the right graph and redraw. The holder must already
 * hold an equation when the constructor runs, since the labels read its strings.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Selector extends JPanel implements TRANSFORMCODES, ActionListener {
    public Selector( EquationHolder holder, ButtonController controller ) {
        _xLabel.setForeground(APPLET_COLOR);
        _xLabel.setBackground(BACKCOLOR);
        _xLabel.setFont(new Font("SansSerif",Font.PLAIN,14));
        // _xLabel is built at its declaration; only _yLabel is created here.
        _yLabel = new JLabel();
        _yLabel.setForeground(APPLET_COLOR);
        _yLabel.setBackground(BACKCOLOR);
        _yLabel.setFont(new Font("SansSerif",Font.PLAIN,14));

        _xLabel.setSize(new Dimension(150,15));
        _xLabel.setPreferredSize(new Dimension(150,15));
        _xLabel.setMinimumSize(new Dimension(150,15));
        
        _xLabel.setHorizontalAlignment(SwingConstants.LEFT);
        _xLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        _xLabel.setAlignmentX(LEFT_ALIGNMENT);
        _yLabel.setHorizontalAlignment(SwingConstants.LEFT);
        _yLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        _yLabel.setAlignmentX(LEFT_ALIGNMENT);
        
        _holder = holder;
        setBackground(APPLET_COLOR);
        _numEquations = 9;
        _controller = controller;
        _equations = new String[_numEquations];
        _equations[0] = "Standard";
        _equations[1] = "Simple Sin";
        _equations[2] = "Complex Sin";
        _equations[3] = "2-D Quadratic";
        _equations[4] = "Quadratic";
        _equations[5] = "Logarithmic";
        _equations[6] = "Scale";
        _equations[7] = "Rotate";
        _equations[8] = "Shear";
        // Index 0 is selected before the listener is added, so construction does not fire
        // actionPerformed.
        _box = new JComboBox<>(_equations);
        _box.setEditable(false);
        _box.setSelectedIndex(0);
        _box.addActionListener(this);
        _box.setAlignmentX(CENTER_ALIGNMENT);
        _box.setMaximumSize(new Dimension(160,20));
        _box.setSize(new Dimension(160,20));
        JComponent component = new JLabel("Right hand Graph");
        component.setAlignmentX(CENTER_ALIGNMENT);
        setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
        _strings = new JPanel();
        _strings.setLayout(new BoxLayout(_strings, BoxLayout.Y_AXIS));
        _strings.setBackground(BACKCOLOR);
        // A fixed 250 by 40 box keeps the two formula lines stacked at a constant size.
        _strings.setPreferredSize(new Dimension(250,40));
        _strings.setMaximumSize(new Dimension(250,40));
        _strings.setMinimumSize(new Dimension(250,40));
        _strings.setAlignmentX(CENTER_ALIGNMENT);

        add(component);
        add(_box);
        _strings.add(_xLabel);
        _strings.add(_yLabel);
        _strings.validate();
        
        add(_strings);
        update(getGraphics());
        _xLabel.setForeground(STANDARDXCOLOR);
        _yLabel.setForeground(STANDARDYCOLOR);
        _xLabel.setText("X = "+_holder.xString()+
                      "                                                ");
        _yLabel.setText("Y = "+_holder.yString()+
                      "                                                ");
        setPreferredSize(new Dimension(230,100));
    }

    /**
     * Interned strings are compared by identity, which works because literals are interned too;
     * each listed name matches one branch. The controller calls then reset both views for the new
     * mapping.
     */
    public void actionPerformed(ActionEvent e) {
        String s = (String) _box.getSelectedItem();
        if( s.intern() == "Standard" ) {
            _holder.setEquation(new StandardEquation());
        }
        if( s.intern() == "Complex Sin" ) {
            _holder.setEquation(new TrigEquation());
        }
        if( s.intern() == "2-D Quadratic" ) {
            _holder.setEquation(new PolyEquation());
        }
        if( s.intern() == "Quadratic" ) {
            _holder.setEquation(new SimplePolyEquation());
        }
        if( s.intern() == "Logarithmic" )
            _holder.setEquation(new logEquation());
        if( s.intern() == "Simple Sin" ) {
            _holder.setEquation(new SimpleTrigEquation());
        }
        if( s.intern() == "Scale" ) {
            _holder.setEquation(new LinearEquationOne());
        }
        if( s.intern() == "Rotate" ) {
            _holder.setEquation(new LinearEquationTwo());
        }
        if( s.intern() == "Shear" ) {
            _holder.setEquation(new LinearEquationThree());
        }
        _xLabel.setText("X = "+_holder.xString());
        _yLabel.setText("Y = "+_holder.yString());
        _controller.setCenter(0,0);
        _controller.setGraphCenter(0,0);
        _controller.resetRight();
        _controller.redraw();
    }

    private String[] _equations;
    private int _numEquations;
    private JComboBox _box;
    private JLabel _xLabel = new JLabel(), _yLabel, _xLabel2, _yLabel2;
    private EquationHolder _holder;
    private JPanel _strings;
    private ButtonController _controller;
}
