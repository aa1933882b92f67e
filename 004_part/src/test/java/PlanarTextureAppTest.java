/*
 * Drives PlanarTextureApp through its dragger, menus and mouse, and checks the x, z, u and v
 * labels, the marker and image of the Unit Plane view, and the camera's orbit limits. Each test
 * gets a fresh app from the fixture and disposes of it afterwards. Most tests leave the window
 * hidden and paint the displayer into an off-screen 100 x 100 shot; the orbit test shows the
 * window so that the canvas has a size. Reflection reaches the private dragger and the Images.txt
 * entries, which the window gives no handle on.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import edu.brown.cs.exploratories.components.java3d.tools.ViewerImpl;
import edu.brown.cs.exploratories.components.java3d.viewing.dolly.ZoomableOrbitDolly;

import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.media.j3d.Canvas3D;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** PlanarTextureApp as its main builds it; the working directory holds earthmap.gif as README's start does. */
class PlanarTextureAppTest
{
	private PlanarTextureApp app;
	private TextureDisplayer displayer;

	@BeforeEach
	void open() throws Exception
	{
		app = new PlanarTextureApp();
		displayer = TextureAppTesting.displayer(app);
	}

	@AfterEach
	void close()
	{
		app.dispose();
	}

	/**
	 * Moves the pyramid by setting the private planarDragger's translation; y stays 0, so only x
	 * and z change.
	 */
	private void drag(double x, double z) throws Exception
	{
		((PlanarTranslateDragger) TextureAppTesting.field(app, "planarDragger")).setTranslation(new Vector3d(x, 0, z));
	}

	@Test
	void draggingThePyramidShowsItsPlaceAndTheTexelUnderIt() throws Exception
	{
		drag(0.5, -0.5);
		assertEquals(0.5, app.getXCoord());
		assertEquals(-0.5, app.getZCoord());
		// x 0.5 and z -0.5 both land at 0.75. In a 100-pixel shot the displayer puts the marker at
		// 0.75 × 100 = 75 across and (1 − 0.75) × 100 = 25 down, since v is drawn from the bottom.
		assertEquals(0.75, app.getUCoord());
		assertEquals(0.75, app.getVCoord());
		assertEquals(new Point(75, 25), TextureAppTesting.markerCentre(TextureAppTesting.shot(displayer)));
	}

	@Test
	void uBelowOneThousandthShowsAsOneThousandth() throws Exception
	{
		// u is 0.0005 here, which Double.toString writes in exponent form
		drag(-0.999, -0.5);
		assertEquals(0.001, app.getUCoord());
	}

	@Test
	void rightDragOrbitsTheCameraButKeepsItAboveThePlane() throws Exception
	{
		ViewerImpl viewer = TextureAppTesting.find(app.getContentPane(), ViewerImpl.class, v -> true);
		Canvas3D canvas = viewer.getViewingSubgraph().getPrimaryCanvas();
		// Both events are made before the window shows: MouseEvent's class initializer takes the
		// toolkit's lock, and the first one made while the toolkit handles the new window's pointer
		// crossing deadlocks with it.
		MouseEvent press = new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 2, 0, 1, false, MouseEvent.BUTTON3);
		MouseEvent drag = new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON3_DOWN_MASK, 0, 2, 0, false, MouseEvent.NOBUTTON);
		app.setSize(800, 600);
		app.setVisible(true);
		// Polls for up to ten seconds, because the canvas gets its size only once the window is
		// laid out.
		TextureAppTesting.waitFor(() -> canvas.isShowing() && canvas.getHeight() > 0);
		ZoomableOrbitDolly dolly = (ZoomableOrbitDolly) viewer.getDolly();
		double horizontal = dolly.getHorizontalAngle();
		// from the bottom left corner, outside the zoom circle, up and right: a turn that would tip the camera under the plane
		press.translatePoint(0, canvas.getHeight() - 2);
		drag.translatePoint(canvas.getWidth() / 2, 0);
		// Both events go through the event thread in one call, so the drag follows the press as it
		// would from the toolkit.
		EventQueue.invokeAndWait(() -> {
			canvas.dispatchEvent(press);
			canvas.dispatchEvent(drag);
		});
		assertNotEquals(horizontal, dolly.getHorizontalAngle());
		// The horizontal angle must change, but the vertical one is expected to stop at -π/20
		// rather than follow the drag.
		assertEquals(-Math.PI / 20, dolly.getVerticalAngle());
	}

	@Test
	void tilingRepeatsUAndVOverTheTiles() throws Exception
	{
		drag(0.5, -0.5);
		TileDialog tiles = TextureAppTesting.openDialog(app, "Options", "Set Tiling...", TileDialog.class);
		EventQueue.invokeAndWait(() -> {
			tiles.setRowSliderValue(2);
			tiles.setColumnSliderValue(3);
			TextureAppTesting.button(tiles.getContentPane(), "OK").doClick();
		});
		// With u and v at 0.75, three columns give 2.25 and two rows give 1.5; their fractional
		// parts, 0.25 and 0.5, are what the labels should show.
		assertEquals(0.25, app.getUCoord());
		assertEquals(0.5, app.getVCoord());
	}

	@Test
	void anImageEntrySwapsTheTextureInThe2DView() throws Exception
	{
		// A black 4 x 4 image goes in first, so the pixel read after the menu choice can only
		// match if the texture was swapped.
		displayer.setImage(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB));
		// null means no error dialog showed.
		assertNull(TextureAppTesting.chooseImage(app, "Earth"));
		assertEquals(0xc0c0c0, TextureAppTesting.shot(displayer).getRGB(5, 5) & 0xffffff);
	}

	@Test
	void anImageEntryOfAnotherSizeSwapsTheTexture() throws Exception
	{
		// 64 x 32 pixels, all white, where the default image is 128 x 128
		TextureAppTesting.imageEntries(app).setProperty("Earth", TextureAppTesting.whiteImageFile(64, 32));
		assertNull(TextureAppTesting.chooseImage(app, "Earth"));
		// An all-white texture reads 0xffffff at the same pixel, so an image of another size still
		// reaches the view.
		assertEquals(0xffffff, TextureAppTesting.shot(displayer).getRGB(5, 5) & 0xffffff);
	}

	@Test
	void aBadImageEntryShowsTheAppsDialogAndTheDefaultImage() throws Exception
	{
		displayer.setImage(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB));
		TextureAppTesting.imageEntries(app).setProperty("Earth", "no-such-image.gif");
		// The message must come from the app's own dialog, and the view must then show the same
		// pixel as the Earth entry test, the default image.
		assertEquals("Invalid file specified in Images.txt...loading default image.", TextureAppTesting.chooseImage(app, "Earth"));
		assertEquals(0xc0c0c0, TextureAppTesting.shot(displayer).getRGB(5, 5) & 0xffffff);
	}

	@Test
	void theLabelsStartAtTheMarkersStartingPoint()
	{
		// Without any drag, both labels show the marker's starting point, 0.5 and 0.5.
		assertEquals(0.5, app.getUCoord());
		assertEquals(0.5, app.getVCoord());
	}
}
