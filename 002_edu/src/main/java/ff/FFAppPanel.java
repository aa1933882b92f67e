/*
 * Lays out the form factor window as one vertical column: the given 3D canvas, a fixed-height
 * photon info strip, a strip of three radio buttons choosing the graph's relationship, and a
 * resizable line graph. The buttons share one ButtonGroup, so selecting one clears the others. A
 * listener attached through setRBListeners can tell them apart by action command. The graph and
 * info panel are built here and handed out through the getters.
 */
package ff;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.media.j3d.Canvas3D;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class FFAppPanel extends JPanel {
    private FFLineGraph  m_graph_panel;
    private JRadioButton m_thetai_rb;
    private JRadioButton m_thetaj_rb;
    private JRadioButton m_distance_rb;
    private FFPhotonInfoPanel info_panel;

    public FFAppPanel(Canvas3D canvas3d) {
	JLabel label_temp;
	JPanel jp;
	JPanel info_panel_holder;

	// A vertical BoxLayout stacks children in the order they are added and honours each child's
	// maximum size, which is why the strips below cap their heights.
	this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	this.setAlignmentX(LEFT_ALIGNMENT);
	this.setBorder(new EmptyBorder(5,5,5,5));

	info_panel_holder = new JPanel();
	info_panel_holder.setLayout(new BorderLayout());
	info_panel_holder.setBorder(new EtchedBorder());
	info_panel_holder.setPreferredSize(new Dimension(500, 55));
	// Preferred and maximum height are both 55, so this strip keeps its height when the window
	// grows and extra space goes to the graph holder.
	info_panel_holder.setMaximumSize(new Dimension(1000, 55));

	info_panel = new FFPhotonInfoPanel();
	info_panel_holder.add(info_panel, BorderLayout.CENTER);

	// Radio-button panel
	JPanel holder_panel;
	holder_panel = new JPanel();
	holder_panel.setLayout(new BorderLayout());
	holder_panel.setBorder(new EtchedBorder());
	holder_panel.setMaximumSize(new Dimension(1000, 30));


	jp = new JPanel();
	jp.setLayout(new BoxLayout(jp, BoxLayout.X_AXIS));
	jp.setAlignmentX(Component.CENTER_ALIGNMENT);
	jp.setBorder(new EmptyBorder(2,2,2,2));
	jp.setBackground(Color.lightGray);

	label_temp = new JLabel("Relationship on graph: ");
	label_temp.setBorder(new EmptyBorder(2,2,2,15));
	label_temp.setHorizontalAlignment(JLabel.LEFT);
	label_temp.setVerticalAlignment(JLabel.BOTTOM);  
	label_temp.setForeground(Color.black);

	ButtonGroup group = new ButtonGroup();
	m_thetai_rb = new JRadioButton("Cos(theta i)");
	// The commands "thetai", "thetaj" and "distance" are what ActionEvent.getActionCommand returns
	// to the shared listener.
	m_thetai_rb.setActionCommand("thetai");
	m_thetai_rb.setSelected(true);
	m_thetai_rb.setBorder(new EmptyBorder(2,2,2,10));
	m_thetai_rb.setAlignmentX((float) .0);
	m_thetai_rb.setAlignmentY((float) .5);
	m_thetai_rb.setBackground(Color.lightGray);

	m_thetaj_rb = new JRadioButton("Cos(theta j)");
	m_thetaj_rb.setActionCommand("thetaj");
	m_thetaj_rb.setBorder(new EmptyBorder(2,2,2,10));
	m_thetaj_rb.setAlignmentX((float) .0);
	m_thetaj_rb.setAlignmentY((float) .5);
	m_thetaj_rb.setBackground(Color.lightGray);

	m_distance_rb = new JRadioButton("Distance");
	m_distance_rb.setActionCommand("distance");
	m_distance_rb.setBorder(new EmptyBorder(2,2,2,10));
	m_distance_rb.setAlignmentX((float) .0);
	m_distance_rb.setAlignmentY((float) .5);
	m_distance_rb.setBackground(Color.lightGray);

	group.add(m_thetai_rb);
	group.add(m_thetaj_rb);
	group.add(m_distance_rb);

	jp.add(label_temp);
	jp.add(m_thetai_rb);
	jp.add(m_thetaj_rb);
	jp.add(m_distance_rb);

	holder_panel.add(jp, BorderLayout.CENTER);

	JPanel holder = new JPanel();
	holder.setLayout(new BorderLayout());
	holder.setMinimumSize(new Dimension(300, 300));
	holder.setPreferredSize(new Dimension(500, 300));
	// Only this holder may grow, up to 1000 high, so it takes the height the two capped strips
	// leave.
	holder.setMaximumSize(new Dimension(1000, 1000));

	m_graph_panel = new FFLineGraph();

	// The x axis spans 0 to PI/2 and the y axis 0 to 0.03; grid and label spacing of PI/8 and
	// 0.0075 cut each axis into four equal steps, matching the five labels added below on each
	// axis.
	m_graph_panel.setRange(0.0, 0.03);
	m_graph_panel.setDomain(0.0, Math.PI / 2.0);

	m_graph_panel.setGridSpacingX(Math.PI / 8.0);
	m_graph_panel.setGridSpacingY(0.0075);

	m_graph_panel.setBorder(25,25, 50, 25);            
	m_graph_panel.setTitle("Form Factor Vs. Theta i");
	m_graph_panel.setLabelSpacingX(Math.PI / 8.0);
	m_graph_panel.setLabelSpacingY(0.0075);

	m_graph_panel.addXLabel(new Double(Math.PI / 8.0), "PI/8");
	m_graph_panel.addXLabel(new Double(2.0 * (Math.PI / 8.0)), "PI/4");
	m_graph_panel.addXLabel(new Double(3.0 * (Math.PI / 8.0)), "3 PI/8");
	m_graph_panel.addXLabel(new Double(4.0 * (Math.PI / 8.0)), "PI/2");
	m_graph_panel.addXLabel(new Double(0.0), "0.0");

	m_graph_panel.addYLabel(new Double(0.0), "0.0");
	m_graph_panel.addYLabel(new Double(0.0075), ".0075");
	m_graph_panel.addYLabel(new Double(0.0150), ".0150");
	m_graph_panel.addYLabel(new Double(0.0225), ".0225");
	m_graph_panel.addYLabel(new Double(0.0300), ".0300");

	m_graph_panel.setLabels(true);

	holder.add(m_graph_panel, BorderLayout.CENTER);

	// Added top to bottom in this order: canvas, info strip, buttons, graph.
	this.add(canvas3d);
	this.add(info_panel_holder);
	this.add(holder_panel);
	this.add(holder);

	info_panel.setFFFraction(new Double(0.02775));

	info_panel.repaint();
    }

    /**
     * Adds the same listener to all three buttons; each call adds it again, so calling twice
     * delivers every selection twice.
     */
    public void setRBListeners(ActionListener controller) {
	m_thetai_rb.addActionListener(controller);
	m_thetaj_rb.addActionListener(controller);
	m_distance_rb.addActionListener(controller);
    }

    public GraphPanel getGraphPanel() {
	return m_graph_panel;
    }

    public FFPhotonInfoPanel getInfoPanel() {
	return info_panel;
    }
}
