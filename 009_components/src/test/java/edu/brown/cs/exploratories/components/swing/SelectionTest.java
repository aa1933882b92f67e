package edu.brown.cs.exploratories.components.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import edu.brown.cs.exploratories.components.test.TestFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The selection test windows, used with the mouse, and SelectionListener's rules. */
class SelectionTest
{
	private final List<Frame> opened=new ArrayList<>();

	@AfterEach
	void close()
	{
		opened.forEach(Frame::dispose);
	}

	/** Runs a test window's main and returns the components its new frames show, in order. */
	private List<Component> open(Runnable main)
	{
		List<Frame> before=new ArrayList<>(Arrays.asList(Frame.getFrames()));
		main.run();
		List<Component> shown=new ArrayList<>();
		for(Frame f : Frame.getFrames())
			if(!before.contains(f))
			{
				opened.add(f);
				shown.add(((TestFrame) f).getContentPane().getComponent(0));
			}
		return shown;
	}

	private static void mouse(Component c, int id, int x, int y)
	{
		c.dispatchEvent(new MouseEvent(c, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** Presses at (x,y) of the selection, drags by (dx,dy) and releases there. */
	private static void drag(Selection s, int x, int y, int dx, int dy)
	{
		int x0=s.getX(), y0=s.getY();
		mouse(s, MouseEvent.MOUSE_PRESSED, x, y);
		mouse(s, MouseEvent.MOUSE_DRAGGED, x+dx, y+dy);
		mouse(s, MouseEvent.MOUSE_RELEASED, x+dx+x0-s.getX(), y+dy+y0-s.getY());
	}

	/** The color the component paints at (x,y), alpha included. */
	private static Color painted(Component c, int x, int y)
	{
		BufferedImage image=new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
		c.paint(image.getGraphics());
		return new Color(image.getRGB(x, y), true);
	}

	/** A selection at (100,100) 80x80 in a 300x300 parent, dragged within (50,50) 200x200. */
	private static Selection selection()
	{
		JPanel parent=new JPanel(null);
		parent.setSize(300, 300);
		Selection selection=new Selection();
		selection.setBounds(100, 100, 80, 80);
		parent.add(selection);
		SelectionListener listener=new SelectionListener();
		listener.setSelection(selection);
		listener.setDragBounds(new Rectangle(50, 50, 200, 200));
		return selection;
	}

	// ---- jobs

	@Test
	void selectionWindowPaintsTheRectangleAndHandlesInsideTheBorder()
	{
		Selection selection=(Selection) open(() -> SelectionUnitTest.main(new String[0])).get(0);
		assertEquals(0, painted(selection, 5, 5).getAlpha()); // the border
		assertEquals(Color.black, painted(selection, 100, 10)); // the rectangle's top
		assertEquals(Color.black, painted(selection, 12, 199)); // the left middle handle
		assertEquals(0, painted(selection, 12, 150).getAlpha());
	}

	@Test
	void listenerWindowMovesAndResizesTheSelectionInsideTheImageAndHidesItsHandles()
	{
		ImageDisplayer displayer=(ImageDisplayer) open(() -> SelectionListenerUnitTest.main(new String[0])).get(0);
		Selection selection=(Selection) displayer.getComponent(0);
		Rectangle image=displayer.calcImageRectangle(null);
		assertEquals(0, painted(selection, 2, 2).getAlpha()); // a corner handle, hidden
		mouse(selection, MouseEvent.MOUSE_ENTERED, 40, 40);
		assertEquals(new Color(255, 255, 255, 128), painted(selection, 2, 2));
		mouse(selection, MouseEvent.MOUSE_EXITED, -1, -1);
		assertEquals(0, painted(selection, 2, 2).getAlpha());
		drag(selection, 40, 40, -500, 30);
		assertEquals(new Rectangle(image.x, 110, 80, 80), selection.getBounds());
		drag(selection, 77, 77, 20, 10); // the bottom right handle
		assertEquals(new Rectangle(image.x, 110, 100, 90), selection.getBounds());
	}

	@Test
	void snapshotIsTheImageUnderTheSelection()
	{
		List<Component> shown=open(() -> ImageSelectorUnitTest.main(new String[0]));
		ImageSelector selector=(ImageSelector) shown.get(0);
		BufferedImage image=new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		for(int x=0; x<160; x++)
			for(int y=0; y<120; y++) image.setRGB(x, y, new Color(x, y, 0).getRGB());
		selector.getImageDisplayer().setImage(image);
		JLabel label=(JLabel) open(((JButton) shown.get(1))::doClick).get(0);
		BufferedImage snapshot=(BufferedImage) ((ImageIcon) label.getIcon()).getImage();
		// the 400x300 image rectangle at (0,50) shows the image at 2.5 times: the 80x80
		// selection at (80,80) is 32x32 pixels at (32,12)
		assertEquals(32, snapshot.getWidth());
		assertEquals(32, snapshot.getHeight());
		assertEquals(image.getRGB(32, 12), snapshot.getRGB(0, 0));
		assertEquals(image.getRGB(63, 43), snapshot.getRGB(31, 31));
	}

	// ---- rules

	@Test
	void dragsStopAtEachEdgeOfTheDragBounds()
	{
		Selection selection=selection();
		drag(selection, 40, 40, -500, -500);
		assertEquals(new Rectangle(50, 50, 80, 80), selection.getBounds());
		drag(selection, 40, 40, 500, 500);
		assertEquals(new Rectangle(170, 170, 80, 80), selection.getBounds());
		drag(selection, 2, 2, -500, -500); // the top left handle
		assertEquals(new Rectangle(50, 50, 200, 200), selection.getBounds());
		drag(selection, 197, 197, -100, -100); // the bottom right handle
		drag(selection, 97, 97, 500, 500);
		assertEquals(new Rectangle(50, 50, 200, 200), selection.getBounds());
	}

	/** The three handles of a side keep their room: 3 x the handle size of 6. */
	@Test
	void resizeStopsAtTheMinimumSize()
	{
		Selection selection=selection();
		drag(selection, 2, 2, 500, 500); // the top left handle
		assertEquals(new Rectangle(162, 162, 18, 18), selection.getBounds());
		drag(selection, 17, 17, -500, -500); // the bottom right handle
		assertEquals(new Rectangle(162, 162, 18, 18), selection.getBounds());
	}

	/** The selector's new image rectangle, 100x75 at (0,162), takes in the 80x80 selection at (80,80). */
	@Test
	void resizedSelectorKeepsTheSelectionOnTheImage()
	{
		ImageSelector selector=new ImageSelector();
		selector.getImageDisplayer().setImage(new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB));
		selector.setBounds(0, 0, 100, 400);
		assertEquals(new Rectangle(20, 162, 80, 75), selector.getImageDisplayer().getComponent(0).getBounds());
		assertEquals(120, selector.getSelectedSubimage().getHeight()); // the whole image height
	}
}
