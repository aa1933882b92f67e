package edu.brown.cs.exploratories.components.swing;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
	Moves a Selection by a drag inside it and resizes it by a drag on one
	of its handles, keeping it inside the drag bounds and no smaller than
	its minimum selection size.  The drag bounds are in the coordinates of the
	selection's parent; until they are set, they are the parent's area.
*/
public class SelectionListener extends MouseInputAdapter {
// PRIVATE MEMBERS ///////////////////////////////////////////////////////////
	private Selection selection;
	private boolean autoHideSelectionHandles;
	private Rectangle dragBounds;
	/** what the drag does: the cursor type of the point pressed */
	private int dragCursorType = Cursor.DEFAULT_CURSOR;
	/** the point pressed, in the parent's coordinates, and the selection's bounds then */
	private Point pressPoint;
	private Rectangle pressBounds;

// PUBLIC METHODS ////////////////////////////////////////////////////////////
	public void setSelection(Selection selection) {
		if (this.selection != null) {
			this.selection.removeMouseListener(this);
			this.selection.removeMouseMotionListener(this);
		}
		this.selection = selection;
		selection.addMouseListener(this);
		selection.addMouseMotionListener(this);
	}

	/** True: the handles show only while the pointer is over the selection or drags it. */
	public void setAutoHideSelectionHandles(boolean autoHideSelectionHandles) {
		this.autoHideSelectionHandles = autoHideSelectionHandles;
		selection.setHandlesVisible(!autoHideSelectionHandles);
	}

	/** The selection is moved inside the new bounds at once, and cut to them if larger. */
	public void setDragBounds(Rectangle dragBounds) {
		this.dragBounds = dragBounds;
		Rectangle r = selection.getBounds();
		moveInside(r);
		selection.setBounds(r.intersection(dragBounds));
	}

	public void mouseMoved(MouseEvent e) {
		selection.setCursor(Cursor.getPredefinedCursor(selection.getCursorType(e.getX(), e.getY())));
	}

	public void mouseEntered(MouseEvent e) {
		if (autoHideSelectionHandles) selection.setHandlesVisible(true);
	}

	public void mouseExited(MouseEvent e) {
		if (autoHideSelectionHandles && dragCursorType == Cursor.DEFAULT_CURSOR) selection.setHandlesVisible(false);
	}

	public void mousePressed(MouseEvent e) {
		dragCursorType = selection.getCursorType(e.getX(), e.getY());
		pressPoint = SwingUtilities.convertPoint(selection, e.getPoint(), selection.getParent());
		pressBounds = selection.getBounds();
	}

	public void mouseReleased(MouseEvent e) {
		dragCursorType = Cursor.DEFAULT_CURSOR;
		if (autoHideSelectionHandles && !selection.contains(e.getPoint())) selection.setHandlesVisible(false);
	}

	/**
		A move keeps the size; a resize moves the edges of the handle
		dragged, each no further than the drag bounds and the minimum selection size.
	*/
	public void mouseDragged(MouseEvent e) {
		if (dragCursorType == Cursor.DEFAULT_CURSOR) return;
		Point p = SwingUtilities.convertPoint(selection, e.getPoint(), selection.getParent());
		int dx = p.x - pressPoint.x, dy = p.y - pressPoint.y;
		Rectangle r = new Rectangle(pressBounds);
		if (dragCursorType == Cursor.MOVE_CURSOR) {
			r.translate(dx, dy);
			moveInside(r);
		}
		else {
			Rectangle b = getDragBounds();
			Dimension min = selection.getMinimumSelectionSize();
			int left = r.x, top = r.y, right = r.x + r.width, bottom = r.y + r.height;
			switch (dragCursorType) {
				case Cursor.NW_RESIZE_CURSOR: case Cursor.W_RESIZE_CURSOR: case Cursor.SW_RESIZE_CURSOR:
					left = clamp(left + dx, b.x, right - min.width); break;
				case Cursor.NE_RESIZE_CURSOR: case Cursor.E_RESIZE_CURSOR: case Cursor.SE_RESIZE_CURSOR:
					right = clamp(right + dx, left + min.width, b.x + b.width); break;
			}
			switch (dragCursorType) {
				case Cursor.NW_RESIZE_CURSOR: case Cursor.N_RESIZE_CURSOR: case Cursor.NE_RESIZE_CURSOR:
					top = clamp(top + dy, b.y, bottom - min.height); break;
				case Cursor.SW_RESIZE_CURSOR: case Cursor.S_RESIZE_CURSOR: case Cursor.SE_RESIZE_CURSOR:
					bottom = clamp(bottom + dy, top + min.height, b.y + b.height); break;
			}
			r.setBounds(left, top, right - left, bottom - top);
		}
		selection.setBounds(r);
	}

// PRIVATE METHODS ///////////////////////////////////////////////////////////
	private Rectangle getDragBounds() {
		return dragBounds != null ? dragBounds : new Rectangle(selection.getParent().getSize());
	}

	/** Moves r the least way that puts it inside the drag bounds (its left top side if it is larger). */
	private void moveInside(Rectangle r) {
		Rectangle b = getDragBounds();
		r.x = Math.max(b.x, Math.min(r.x, b.x + b.width - r.width));
		r.y = Math.max(b.y, Math.min(r.y, b.y + b.height - r.height));
	}

	private static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(value, max));
	}
}
