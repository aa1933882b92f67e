import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Point;
import java.awt.image.BufferedImage;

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
		displayer = (TextureDisplayer) TextureAppTesting.field(app, "textureDisplayer");
	}

	@AfterEach
	void close()
	{
		app.dispose();
	}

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
		assertEquals(0.75, app.getUCoord());
		assertEquals(0.75, app.getVCoord());
		assertEquals(new Point(75, 25), TextureAppTesting.markerCentre(TextureAppTesting.shot(displayer)));
	}

	@Test
	void tilingRepeatsUAndVOverTheTiles() throws Exception
	{
		drag(0.5, -0.5);
		TileDialog tiles = (TileDialog) TextureAppTesting.field(app, "tileDialog");
		tiles.setRowSliderValue(2);
		tiles.setColumnSliderValue(3);
		TextureAppTesting.button(tiles.getContentPane(), "Apply").doClick();
		assertEquals(0.25, app.getUCoord());
		assertEquals(0.5, app.getVCoord());
	}

	@Test
	void anImageEntrySwapsTheTextureInThe2DView() throws Exception
	{
		displayer.setImage(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB));
		assertNull(TextureAppTesting.chooseImage(app, "earthmap.gif"));
		assertEquals(0xc0c0c0, TextureAppTesting.shot(displayer).getRGB(5, 5) & 0xffffff);
	}

	@Test
	void aBadImageEntryShowsTheAppsDialogAndTheDefaultImage() throws Exception
	{
		displayer.setImage(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB));
		assertEquals("Invalid file specified in Images.txt...loading default image.", TextureAppTesting.chooseImage(app, "no-such-image.gif"));
		assertEquals(0xc0c0c0, TextureAppTesting.shot(displayer).getRGB(5, 5) & 0xffffff);
	}

	@Test
	void theLabelsStartAtTheMarkersStartingPoint()
	{
		assertEquals(0.5, app.getUCoord());
		assertEquals(0.5, app.getVCoord());
	}
}
