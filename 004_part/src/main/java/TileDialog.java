import edu.brown.cs.exploratories.components.java3d.draggers.TranslateDragger;
import edu.brown.cs.exploratories.components.java3d.primitive.Primitive;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.Shape3D;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3d;

/**
 * Modal dialog for choosing how many texture tiles are mapped onto a primitive. It has one
 * slider for the number of rows and one for the number of columns, each with a label, and
 * Cancel, OK and Apply buttons.
 *
 */
public class TileDialog extends JDialog {

	// Variables
	private JSlider rowSlider;
	private JSlider columnSlider;

	private JLabel rowLabel;
	private JLabel columnLabel;
	private JLabel tileLabel;

	private Container contentPane;
	private JPanel mainLabelContainer;
	private JPanel rowLabelContainer;
	private JPanel columnLabelContainer;
	private JPanel buttonContainer;
	private JPanel mainContainer;
	private Box box;

	private int tileRows = 1;
	private int tileColumns = 1;
	private int prevTileRows = 1;
	private int prevTileColumns = 1;

	private JButton okButton;
	private JButton cancelButton;
	private JButton applyButton;

	private GeometryArray geometryArray;

	private PlanarDraggerChangeListener planarListener;
	private TexCoord2f[] tempBackup;
	private TranslateDragger planarDragger;

	/**
	 * Constructs a TileDialog object.
	 *
	 * @param		frame Parent frame to the TileDialog
	 * @param		primitive The primitive whose texture is being tiled
	 * @param		planarListener Listener notified of the chosen rows and columns
	 * @param		planarDragger The planar dragger
	 */
	public TileDialog(JFrame frame, Primitive primitive, PlanarDraggerChangeListener planarListener, TranslateDragger planarDragger) {
		// The dialog is modal, so setVisible(true) blocks the caller until the dialog is hidden.
		super(frame, "Set Tiles", true);

		this.planarDragger = planarDragger;

		// Expects the primitive's first child to be a Shape3D whose geometry holds 2D texture
		// coordinates by reference, as TesselatedPlane builds it. getTexCoordRef2f needs that
		// mode.
		geometryArray = (GeometryArray)((Shape3D)primitive.getRoot().getChild(0)).getGeometry();
		// Sized to the vertex count. Entries stay null until setVisible(true) copies the
		// coordinates, which the Cancel branch checks for.
		tempBackup = new TexCoord2f[geometryArray.getTexCoordRef2f(0).length];

		this.planarListener = planarListener;

		contentPane = getContentPane();

		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.X_AXIS));

		mainContainer = new JPanel();
		mainContainer.setLayout(new BoxLayout(mainContainer, BoxLayout.Y_AXIS));

		mainLabelContainer = new JPanel();
		mainLabelContainer.setLayout(new BoxLayout(mainLabelContainer, BoxLayout.X_AXIS));

		rowLabelContainer = new JPanel();
		rowLabelContainer.setLayout(new BoxLayout(rowLabelContainer, BoxLayout.X_AXIS));

		columnLabelContainer = new JPanel();
		columnLabelContainer.setLayout(new BoxLayout(columnLabelContainer, BoxLayout.X_AXIS));

		buttonContainer = new JPanel();
		buttonContainer.setLayout(new BoxLayout(buttonContainer, BoxLayout.X_AXIS));

		okButton = new JButton("Cancel");
		okButton.setActionCommand("cancel");
		okButton.addActionListener(new ButtonListener());

		applyButton = new JButton("Apply");
		applyButton.setActionCommand("apply");
		applyButton.addActionListener(new ButtonListener());

		cancelButton = new JButton("OK");
		cancelButton.setActionCommand("ok");
		cancelButton.addActionListener(new ButtonListener());

		// The range is 1 to 10, matching the label text. The minimum of 1 matters: Apply only
		// rewrites nonzero coordinates, so a 0 would zero them and later applies could never scale
		// them again.
		rowSlider = new JSlider(JSlider.HORIZONTAL, 1, 10, 1);
		columnSlider = new JSlider(JSlider.HORIZONTAL, 1, 10, 1);

		tileLabel = new JLabel("Select the number of rows/columns of texture tiles (1-10):", JLabel.CENTER);
		rowLabel = new JLabel("Rows: 1", JLabel.CENTER);
		columnLabel = new JLabel("Columns: 1", JLabel.CENTER);

		rowSlider.setPaintTicks(true);
		rowSlider.setPaintLabels(true);
		rowSlider.setMajorTickSpacing(1);

		rowSlider.setBackground(Color.white);
		rowSlider.setForeground(Color.black);

		// The slider listeners only update the counts and labels. The geometry changes only on
		// Apply or OK.
		rowSlider.addChangeListener(new RowDraggerListener());

		columnSlider.setPaintTicks(true);
		columnSlider.setPaintLabels(true);
		columnSlider.setMajorTickSpacing(1);

		columnSlider.setBackground(Color.white);
		columnSlider.setForeground(Color.black);
		columnSlider.addChangeListener(new ColumnDraggerListener());

		mainLabelContainer.setBackground(Color.white);
		mainLabelContainer.setForeground(Color.black);

		rowLabelContainer.setBackground(Color.white);
		rowLabelContainer.setForeground(Color.black);

		columnLabelContainer.setBackground(Color.white);
		columnLabelContainer.setForeground(Color.black);

		buttonContainer.setBackground(Color.white);

		tileLabel.setBackground(Color.white);
		tileLabel.setForeground(Color.black);

		rowLabel.setBackground(Color.white);
		rowLabel.setForeground(Color.black);

		columnLabel.setBackground(Color.white);
		columnLabel.setForeground(Color.black);

		okButton.setBackground(Color.white);
		okButton.setForeground(Color.black);

		cancelButton.setBackground(Color.white);
		cancelButton.setForeground(Color.black);

		applyButton.setBackground(Color.white);
		applyButton.setForeground(Color.black);

		mainLabelContainer.add(tileLabel);
		rowLabelContainer.add(rowLabel);
		columnLabelContainer.add(columnLabel);

		buttonContainer.add(okButton);
		buttonContainer.add(cancelButton);
		buttonContainer.add(applyButton);

		// box is null here, but createVerticalStrut is static, so the call resolves on Box and
		// nothing is dereferenced.
		mainContainer.add(box.createVerticalStrut(10));

		mainContainer.add(mainLabelContainer);

		mainContainer.add(box.createVerticalStrut(20));
		mainContainer.add(rowSlider);

		mainContainer.add(box.createVerticalStrut(5));

		mainContainer.add(rowLabelContainer);

		mainContainer.add(box.createVerticalStrut(20));
		mainContainer.add(columnSlider);

		mainContainer.add(box.createVerticalStrut(5));

		mainContainer.add(columnLabelContainer);

		mainContainer.add(box.createVerticalStrut(30));
		mainContainer.add(buttonContainer);

		mainContainer.setBackground(Color.white);

		contentPane.add(box.createHorizontalStrut(20));
		contentPane.add(mainContainer);
		contentPane.add(box.createHorizontalStrut(20));

		contentPane.setBackground(Color.white);

		this.setSize(new Dimension(400, 270));

		this.setLocationRelativeTo(frame);
	}

	/**
	 * Sets the row value to rowNumber and updates the row label.
	 * @param    rowNumber The row value to set
	 */
	public void setRowValue(int rowNumber) {
		// This does not move the slider. setRowSliderValue does, and its change event calls back
		// into this method.
		tileRows = rowNumber;

		Integer temp = new Integer(tileRows);

		rowLabel.setText("Rows: " + temp.toString());
	}

	/**
	 * Sets the column value to col and updates the column label.
	 * @param col The column value to set
	 */
	public void setColumnValue(int col) {
		tileColumns = col;

		Integer temp = new Integer(tileColumns);

		columnLabel.setText("Columns: " + temp.toString());
	}

	/**
	 * Returns the row value as an integer.
	 * @return    The row value
	 */
	public int getRowValue() {
		return tileRows;
	}

	/**
	 * Returns the column value as an integer
	 * @return    The column value
	 */
	public int getColumnValue() {
		return tileColumns;
	}

	/**
	 * Sets row slider value to value
	 *
	 * @param		value Value to set the row slider value
	 */
	public void setRowSliderValue(int value) {
		rowSlider.setValue(value);
	}

	/**
	 * Sets column slider value to value
	 *
	 * @param		value Value to set the column slider value
	 */
	public void setColumnSliderValue(int value) {
		columnSlider.setValue(value);
	}

	/**
	 * Gets the current row slider value
	 *
	 * @return		The current row slider value
	 */
	public int getRowSliderValue() {
		return rowSlider.getValue();
	}

	/**
	 * Gets the current column slider value
	 *
	 * @return		The current column slider value
	 */
	public int getColumnSliderValue() {
		return columnSlider.getValue();
	}

	/**
	 * Shows or hides the dialog. When shown, the current values and texture
	 * coordinates are backed up so that Cancel can restore them.
	 *
	 * @param		vis Boolean to set the visibility to
	 */
	public void setVisible(boolean vis) {
		// The backup is taken on every showing, so Cancel returns to the state when the dialog
		// opened, not to the last Apply. Each TexCoord2f is copied because Apply edits the live
		// objects in place; copying only the references would lose the originals.
		if (vis == true) {
			setRowValue(getRowSliderValue());
			setColumnValue(getColumnSliderValue());

			// Read after the fields are synced to the sliders, so Cancel restores what the sliders
			// showed at opening.
			prevTileRows = this.getRowSliderValue();
			prevTileColumns = this.getColumnSliderValue();

			tempBackup = new TexCoord2f[geometryArray.getTexCoordRef2f(0).length];
			TexCoord2f[] texCoords = geometryArray.getTexCoordRef2f(0);

			for (int i = 0; i < tempBackup.length; ++i) {
				tempBackup[i] = new TexCoord2f(texCoords[i].x, texCoords[i].y);
			}
		}

		super.setVisible(vis);
	}

	/**
	 * The ColumnDragger ChangeListener.
	 */
	public class ColumnDraggerListener implements ChangeListener {

		/**
		 *  Updates the columns slider label on state changes.
		 *
		 * @param  event  Event for a slider change
		 */
		public void stateChanged(ChangeEvent event) {
			setColumnValue(getColumnSliderValue());
		}

	}

	/**
	 * The RowDragger ChangeListener.
	 */
	public class RowDraggerListener implements ChangeListener {

		/**
		 *  Updates the rows slider label on state changes.
		 *
		 * @param  event  Event for a slider change
		 */
		public void stateChanged(ChangeEvent event) {
			setRowValue(getRowSliderValue());
		}

	}

	/**
	 * The ButtonListener ActionListener.
	 */
	public class ButtonListener implements ActionListener {

		/**
		 *  Listens for button pushes
		 *
		 *  @param        event Any of the button are pushed
		 */
		public void actionPerformed(ActionEvent event) {
			// This is the geometry's own array, so set() below changes the rendered coordinates
			// directly.
			TexCoord2f[] texCoords = geometryArray.getTexCoordRef2f(0);

			if (event.getActionCommand().equals("apply")) {
				for (int i = 0; i < texCoords.length; ++i) {
					double u = texCoords[i].x;
					double v = texCoords[i].y;

					// Plane coordinates are 0 or 1. With 3 columns and 2 rows, (1, 1) becomes (3,
					// 2), (0, 1) becomes (0, 2) and (0, 0) stays. A later Apply sets the counts
					// again rather than multiplying them, since any nonzero value is replaced.
					if (texCoords[i].x != 0) {
						u = (double)getColumnValue();
					}

					if (texCoords[i].y != 0) {
						v = (double)getRowValue();
					}

					texCoords[i].set((float)u, (float)v);
				}

				// Handing the array back lets Java 3D pick up the in-place edits.
				geometryArray.setTexCoordRef2f(0, texCoords);

				planarListener.setTileRowsColumns(getRowValue(), getColumnValue());

				Vector3d temp = new Vector3d();
			}
			else if (event.getActionCommand().equals("ok")) {
				for (int i = 0; i < texCoords.length; ++i) {
					double u = texCoords[i].x;
					double v = texCoords[i].y;

					if (texCoords[i].x != 0) {
						u = (double)getColumnValue();
					}

					if (texCoords[i].y != 0) {
						v = (double)getRowValue();
					}

					texCoords[i].set((float)u, (float)v);
				}

				geometryArray.setTexCoordRef2f(0, texCoords);

				planarListener.setTileRowsColumns(getRowValue(), getColumnValue());

				Vector3d temp = new Vector3d();

				// OK repeats the Apply steps and then hides the dialog.
				TileDialog.this.setVisible(false);
			}
			else if (event.getActionCommand().equals("cancel")) {
				// Null only if the dialog was never shown, in which case there is nothing to
				// restore.
				if (tempBackup[0] != null) {
					// The geometry now holds the backup array itself. The next showing allocates a
					// new backup, so the two never share an array.
					geometryArray.setTexCoordRef2f(0, tempBackup);

					setRowValue(prevTileRows);
					setColumnValue(prevTileColumns);

					// Moving the sliders fires their listeners, which set the same values again.
					// The fields are already restored above.
					setRowSliderValue(prevTileRows);
					setColumnSliderValue(prevTileColumns);

					// The listener is told the restored counts, undoing what Apply reported.
					planarListener.setTileRowsColumns(getRowValue(), getColumnValue());
				}

				TileDialog.this.setVisible(false);
			}
		}

	}
}
