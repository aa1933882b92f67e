package edu.brown.cs.exploratories.components.swing;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
	A selection rectangle with eight square handles, at its corners and
	the middles of its sides, painted inside the border; the area selected
	is the component's own.  The colors may have alpha so that an image
	shows through.  A SelectionListener moves and resizes it.
*/
public class Selection extends JComponent {
// PRIVATE STATIC FINALS /////////////////////////////////////////////////////
	/**
		The cursor of each handle, by column and row (left, middle, right;
		top, middle, bottom); the middle of the rectangle moves it.
	*/
	private static final int[][] HANDLE_CURSORS = {
		{Cursor.NW_RESIZE_CURSOR, Cursor.W_RESIZE_CURSOR, Cursor.SW_RESIZE_CURSOR},
		{Cursor.N_RESIZE_CURSOR, Cursor.MOVE_CURSOR, Cursor.S_RESIZE_CURSOR},
		{Cursor.NE_RESIZE_CURSOR, Cursor.E_RESIZE_CURSOR, Cursor.SE_RESIZE_CURSOR}};

// PRIVATE MEMBERS ///////////////////////////////////////////////////////////
	private Color selectionRectangleColor = Color.black;
	private Color selectionHandlesColor = Color.black;
	private int handleSize = 6;
	private boolean handlesVisible = true;

// PUBLIC METHODS ////////////////////////////////////////////////////////////
	public void setSelectionRectangleColor(Color selectionRectangleColor) {
		this.selectionRectangleColor = selectionRectangleColor;
		repaint();
	}

	public void setSelectionHandlesColor(Color selectionHandlesColor) {
		this.selectionHandlesColor = selectionHandlesColor;
		repaint();
	}

	/** The width and height of each handle. */
	public void setHandleSize(int handleSize) {
		this.handleSize = handleSize;
		repaint();
	}

	public void setHandlesVisible(boolean handlesVisible) {
		this.handlesVisible = handlesVisible;
		repaint();
	}

	/**
		The smallest size a resize leaves: room for the three handles along
		each side, inside the border.
	*/
	public Dimension getMinimumSelectionSize() {
		Insets in = getInsets();
		return new Dimension(3*handleSize + in.left + in.right, 3*handleSize + in.top + in.bottom);
	}

	/**
		The cursor type for the point (x,y) of this component: the resize
		cursor of the handle under it, Cursor.MOVE_CURSOR elsewhere in the
		rectangle, Cursor.DEFAULT_CURSOR outside it.
	*/
	public int getCursorType(int x, int y) {
		Rectangle r = SwingUtilities.calculateInnerArea(this, null);
		if (!r.contains(x, y)) return Cursor.DEFAULT_CURSOR;
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++)
				if (calcHandle(r, i, j).contains(x, y)) return HANDLE_CURSORS[i][j];
		return Cursor.MOVE_CURSOR;
	}

	public void paintComponent(Graphics g) {
		Rectangle r = SwingUtilities.calculateInnerArea(this, null);
		g.setColor(selectionRectangleColor);
		g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
		if (handlesVisible) {
			g.setColor(selectionHandlesColor);
			for (int i = 0; i < 3; i++)
				for (int j = 0; j < 3; j++) {
					Rectangle h = calcHandle(r, i, j);
					g.fillRect(h.x, h.y, h.width, h.height);
				}
		}
	}

// PRIVATE METHODS ///////////////////////////////////////////////////////////
	/**
		The handle in column i and row j of the rectangle r, inside it; the
		middle one (1,1) is empty.
	*/
	private Rectangle calcHandle(Rectangle r, int i, int j) {
		if (i == 1 && j == 1) return new Rectangle();
		return new Rectangle(r.x + i*(r.width - handleSize)/2, r.y + j*(r.height - handleSize)/2, handleSize, handleSize);
	}
}
