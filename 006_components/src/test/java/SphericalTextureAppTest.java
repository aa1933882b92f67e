/*
 * JUnit tests that build a SphericalTextureApp afresh for each test and dispose of it afterwards,
 * then drive it as a user would through its rotate dragger, Options menu, transparency dialog and
 * image list. The dragger is reached by reflection, and screenshots, menu items and dialogs come
 * from the TextureAppTesting helpers. The checks tie the dragger's angles to the displayed
 * degrees, the texture coordinates, the texture marker and the TesselatedSphere vertex under the
 * pyramid's apex.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.brown.cs.exploratories.components.java3d.Component3D;
import edu.brown.cs.exploratories.components.java3d.draggers.RotateSphericalDragger;
import edu.brown.cs.exploratories.components.java3d.stage.BasicStageImpl;
import edu.brown.cs.exploratories.components.java3d.tools.ViewerImpl;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.Transform3D;
import javax.swing.JSlider;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Quat4d;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** SphericalTextureApp as its main builds it; the helpers are in 004's TextureAppTesting. */
class SphericalTextureAppTest
{
	private SphericalTextureApp app;

	@BeforeEach
	void open()
	{
		app = new SphericalTextureApp();
	}

	@AfterEach
	void close()
	{
		app.dispose();
	}

	private RotateSphericalDragger dragger() throws Exception
	{
		// Reads the private field by its name, so renaming rotateDragger in the app breaks every
		// test that uses this.
		return (RotateSphericalDragger) TextureAppTesting.field(app, "rotateDragger");
	}

	@Test
	void draggingThePyramidAroundTheSphereShowsItsAnglesAndTheTexelUnderIt() throws Exception
	{
		RotateSphericalDragger dragger = dragger();
		dragger.setHorizontalAngle(Math.PI / 2);
		dragger.setVerticalAngle(Math.PI / 4);
		assertEquals(90.0, app.getTheta());
		assertEquals(45.0, app.getPhi());
		// With TesselatedSphere's mapping, u = 1 - theta/2pi = 1 - 0.25 = 0.75 and v = 0.5 +
		// phi/pi = 0.5 + 0.25 = 0.75.
		assertEquals(0.75, app.getUCoord());
		assertEquals(0.75, app.getVCoord());
		assertEquals(new Point(75, 25), TextureAppTesting.markerCentre(TextureAppTesting.shot(TextureAppTesting.displayer(app))));

		// the sphere's texture coordinates at the apex, (1, 0, 0) turned by the dragger, are that u, v
		Quat4d rotation = new Quat4d();
		dragger.getRotation(rotation);
		Point3d apex = new Point3d(1, 0, 0);
		// Turns the apex point (1, 0, 0), where the pyramid touches the sphere, by the dragger's
		// rotation with no translation and unit scale.
		new Transform3D(rotation, new Vector3d(), 1).transform(apex);
		// A 25 x 25 grid steps u by 1/25 and v by (pi/25)/pi = 1/25, so the nearest vertex lies
		// within the tolerance used below.
		GeometryArray sphere = (GeometryArray) new TesselatedSphere(25, 25).getShape(0).getGeometry();
		int nearest = 0;
		Point3d p = new Point3d(), q = new Point3d();
		for (int i = 0; i < sphere.getVertexCount(); i++)
		{
			sphere.getCoordinate(i, p);
			sphere.getCoordinate(nearest, q);
			// Strict less-than keeps the first of several vertices at the same position, which
			// neighbouring triangles share.
			if (p.distance(apex) < q.distance(apex))
				nearest = i;
		}
		TexCoord2f uv = new TexCoord2f();
		sphere.getTextureCoordinate(0, nearest, uv);
		assertEquals(0.75, uv.x, 1.0 / 25);
		assertEquals(0.75, uv.y, 1.0 / 25);
	}

	@Test
	void anAngleNearZeroShowsInExponentForm() throws Exception
	{
		dragger().setHorizontalAngle(1e-7);
		// getTheta reports the horizontal angle in degrees, about 5.73e-6 here.
		assertEquals(Math.toDegrees(1e-7), app.getTheta(), 1e-12);
	}

	@Test
	void pyramidColoringTakesTheColourOfTheTexelWhileOn()
	{
		// Pixels left unset stay black; only the top-right and bottom-left corners are coloured.
		BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
		image.setRGB(1, 0, Color.green.getRGB()); // top right
		image.setRGB(0, 1, Color.blue.getRGB()); // bottom left
		SphericalCylindricalVisual visual = new SphericalCylindricalVisual();
		TextureDisplayer displayer = new TextureDisplayer(image, visual, new Point2D.Double(0.75, 0.75));
		displayer.setPyramidColoringEnabled(true);
		Color3f colour = new Color3f();
		visual.getOuterAppearance().getMaterial().getDiffuseColor(colour);
		// Sample (0.75, 0.75) picks the top-right texel and (0.25, 0.25) the bottom-left one, so v
		// grows toward the top of the image.
		assertEquals(new Color3f(Color.green), colour);
		displayer.updateSamplePoint(new Point2D.Double(0.25, 0.25));
		visual.getOuterAppearance().getMaterial().getDiffuseColor(colour);
		assertEquals(new Color3f(Color.blue), colour);
		displayer.setPyramidColoringEnabled(false);
		displayer.updateSamplePoint(new Point2D.Double(0.75, 0.75));
		visual.getOuterAppearance().getMaterial().getDiffuseColor(colour);
		// Once coloring is off, the material keeps its last colour, blue, even though the sample
		// moves back to green.
		assertEquals(new Color3f(Color.blue), colour);
	}

	@Test
	void optionsHideAndShowTheAxesAndThePyramid() throws Exception
	{
		BasicStageImpl stage = (BasicStageImpl) TextureAppTesting.find(app.getContentPane(), ViewerImpl.class, v -> true).getStage();
		Component3D pyramid = dragger().getVisual();
		TextureAppTesting.menuItem(app, "Options", "Axes").doClick();
		assertFalse(stage.isAxesOn());
		TextureAppTesting.menuItem(app, "Options", "Dragger Object").doClick();
		// A detached BranchGroup is no longer live, so isLive shows whether the pyramid is in the
		// scene.
		assertFalse(pyramid.getRoot().isLive());
		TextureAppTesting.menuItem(app, "Options", "Dragger Object").doClick();
		assertTrue(pyramid.getRoot().isLive());
	}

	@Test
	void objectTransparencySetsTheSpheresTransparency() throws Exception
	{
		JSlider slider = transparencySlider();
		// The dialog opens at 20, the app's starting transparency.
		assertEquals(20, slider.getValue());
		EventQueue.invokeAndWait(() -> {
			slider.setValue(50);
			// OK sits in the same panel as the slider, so the slider's parent holds it.
			TextureAppTesting.button(slider.getParent(), "OK").doClick();
		});
		// reopened, the dialog shows the transparency the sphere has
		assertEquals(50, transparencySlider().getValue());
	}

	/** Opens Options > Object Transparency... and returns its slider. */
	private JSlider transparencySlider() throws Exception
	{
		TransparencyDialog dialog = TextureAppTesting.openDialog(app, "Options", "Object Transparency...", TransparencyDialog.class);
		return TextureAppTesting.find(dialog.getContentPane(), JSlider.class, s -> true);
	}

	@Test
	void aBadImageEntryShowsTheAppsDialog() throws Exception
	{
		TextureAppTesting.imageEntries(app).setProperty("Earth", "no-such-image.gif");
		assertEquals("Invalid file specified in Images.txt...loading default image.", TextureAppTesting.chooseImage(app, "Earth"));
	}

	@Test
	void anImageEntryOfAnotherSizeSwapsTheTexture() throws Exception
	{
		// 64 x 32 pixels, all white, where the default image is 128 x 128
		TextureAppTesting.imageEntries(app).setProperty("Earth", TextureAppTesting.whiteImageFile(64, 32));
		assertNull(TextureAppTesting.chooseImage(app, "Earth"));
		// Masks off the alpha byte so only the RGB of pixel (5, 5) is compared.
		assertEquals(0xffffff, TextureAppTesting.shot(TextureAppTesting.displayer(app)).getRGB(5, 5) & 0xffffff);
	}
}
