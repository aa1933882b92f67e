import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/** Helpers for the tests of PlanarTextureApp and SphericalTextureApp (needs a display: xvfb-run). */
final class TextureAppTesting
{
	/** A private field of the app, for what the window gives no handle on (its dragger, its sphere). */
	static Object field(Object owner, String name) throws Exception
	{
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** The path of a new all-white PNG of the given size. */
	static String whiteImageFile(int width, int height) throws IOException
	{
		BufferedImage white = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		white.getGraphics().fillRect(0, 0, width, height);
		File file = File.createTempFile("white", ".png");
		file.deleteOnExit();
		ImageIO.write(white, "png", file);
		return file.getPath();
	}

	static <T> T find(Container c, Class<T> type, Predicate<? super T> which)
	{
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child) && which.test(type.cast(child)))
				return type.cast(child);
			T inside = child instanceof Container ? find((Container) child, type, which) : null;
			if (inside != null)
				return inside;
		}
		return null;
	}

	/** The "Unit Plane" view of the window. */
	static TextureDisplayer displayer(JFrame app)
	{
		return find(app.getContentPane(), TextureDisplayer.class, d -> true);
	}

	static JButton button(Container c, String text)
	{
		return find(c, JButton.class, b -> b.getText().equals(text));
	}

	static JMenuItem menuItem(JFrame app, String menu, String item)
	{
		for (int m = 0; m < app.getJMenuBar().getMenuCount(); m++)
		{
			JMenu jm = app.getJMenuBar().getMenu(m);
			for (int i = 0; jm.getText().equals(menu) && i < jm.getItemCount(); i++)
				if (jm.getItem(i).getText().equals(item))
					return jm.getItem(i);
		}
		throw new AssertionError(menu + " > " + item);
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
			Thread.sleep(20);
	}

	/** Clicks the item on the event thread, as the menu does; the flag is set when the click returns. */
	static AtomicBoolean clickLater(JMenuItem item)
	{
		AtomicBoolean done = new AtomicBoolean();
		EventQueue.invokeLater(() -> { try { item.doClick(); } finally { done.set(true); } });
		return done;
	}

	/** Chooses menu > item, which opens a modal dialog of the type, and returns that dialog once it shows. */
	static <T extends Window> T openDialog(JFrame app, String menu, String item, Class<T> type) throws InterruptedException
	{
		clickLater(menuItem(app, menu, item));
		Object[] shown = new Object[1];
		waitFor(() -> {
			for (Window w : app.getOwnedWindows())
				if (type.isInstance(w) && w.isShowing())
					shown[0] = w;
			return shown[0] != null;
		});
		return type.cast(shown[0]);
	}

	/**
	 * The entries of the "Other Images" menu as read from Images.txt. There is one Images.txt on the
	 * class path, so a test that needs a bad entry writes it here.
	 */
	static Properties imageEntries(JFrame app) throws Exception
	{
		return (Properties) field(menuItem(app, "Other Images", "Earth").getActionListeners()[0], "val$imageProperties");
	}

	/** Chooses Other Images > entry and returns the message of the error dialog it shows (closing it), or null when none shows. */
	static String chooseImage(JFrame app, String entry) throws Exception
	{
		AtomicBoolean done = clickLater(menuItem(app, "Other Images", entry));
		JOptionPane[] shown = new JOptionPane[1];
		waitFor(() -> done.get() || (shown[0] = optionPane()) != null);
		if (shown[0] == null)
			return null;
		EventQueue.invokeAndWait(() -> shown[0].setValue(JOptionPane.OK_OPTION));
		waitFor(done::get);
		return (String) shown[0].getMessage();
	}

	private static JOptionPane optionPane()
	{
		for (Window w : Window.getWindows())
			if (w.isShowing() && find(w, JOptionPane.class, p -> true) != null)
				return find(w, JOptionPane.class, p -> true);
		return null;
	}

	/** The displayer painted at 100 x 100 pixels. */
	static BufferedImage shot(TextureDisplayer displayer)
	{
		BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		displayer.setSize(100, 100);
		displayer.paint(image.getGraphics());
		return image;
	}

	/** The centre of the marker's black ring in a shot of a displayer whose image has no black. */
	static Point markerCentre(BufferedImage shot)
	{
		Rectangle ring = null;
		for (int x = 0; x < shot.getWidth(); x++)
			for (int y = 0; y < shot.getHeight(); y++)
				if ((shot.getRGB(x, y) & 0xffffff) == 0)
					ring = ring == null ? new Rectangle(x, y, 1, 1) : ring.union(new Rectangle(x, y, 1, 1));
		return new Point(ring.x + ring.width / 2, ring.y + ring.height / 2);
	}
}
