/*
 * Checks the image displayer and sampler windows and ImageSampler's sampling rules. Window tests
 * run a unit-test main, find the TestFrame it opened, and use the first component of its content
 * pane; that frame is kept in a field so the after-each hook disposes it. Rule tests give an
 * ImageDisplayer a 10x10 ramp image and wrap it in a 200x100 ImageSampler. They compare the sample
 * color with the pixel at the wrapped UV, also after the displayer's image changes, and check the
 * displayer's bounds after the sampler moves.
 */
package edu.brown.cs.exploratories.components.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import edu.brown.cs.exploratories.components.test.TestFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The image display and sampling test windows, and ImageSampler's sampling rules. */
class ImageSamplerTest
{
	/**
	 * Set by open, so one window per test is tracked.
	 */
	private TestFrame frame;

	@AfterEach
	void close()
	{
		if(frame!=null) frame.dispose();
	}

	/** Runs a test window's main and returns the component it shows. */
	private Component open(Runnable main)
	{
		List<Frame> before=Arrays.asList(Frame.getFrames());
		main.run();
		// If main opened several TestFrames, the last one in getFrames order is kept.
		for(Frame f : Frame.getFrames())
			if(f instanceof TestFrame && !before.contains(f)) frame=(TestFrame) f;
		assertNotNull(frame);
		// Takes the shown component to be the content pane's first child.
		return frame.getContentPane().getComponent(0);
	}

	/** An image whose pixels all differ: red is x, green is y. */
	private static BufferedImage ramp(int blue)
	{
		BufferedImage image=new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
		for(int x=0; x<10; x++)
			for(int y=0; y<10; y++) image.setRGB(x, y, new Color(x*20, y*20, blue).getRGB());
		return image;
	}

	private static ImageSampler sampler(ImageDisplayer displayer, AbstractColorSample sample)
	{
		ImageSampler sampler=new ImageSampler();
		sampler.setAbstractColorSample(sample);
		sampler.setImageDisplayer(displayer);
		sampler.setBounds(0, 0, 200, 100);
		return sampler;
	}

	// ---- jobs

	@Test
	void imageDisplayerWindowShowsTheImageWithItsAspect()
	{
		ImageDisplayer displayer=(ImageDisplayer) open(() -> ImageDisplayerUnitTest.main(new String[0]));
		// A width of 160 shows that the placeholder image was actually loaded.
		assertEquals(160, displayer.getImage().getWidth(null)); // the placeholder, loaded
		Rectangle r=displayer.calcImageRectangle(null);
		// The drawn rectangle keeps the 160:120 = 1.33 ratio within 0.02.
		assertEquals(160/120., r.width/(double) r.height, 0.02);
	}

	@Test
	void resizableDisplayerKeepsAspectRatioWhenTheWindowIsResized()
	{
		ImageDisplayer displayer=(ImageDisplayer) open(() -> ResizableImageDisplayerUnitTest.main(new String[0]));
		// One wide and one tall window, so the aspect ratio must hold whichever side limits the
		// image.
		for(int[] size : new int[][] {{700, 300}, {300, 700}})
		{
			frame.setSize(size[0], size[1]);
			frame.validate();
			Rectangle r=displayer.calcImageRectangle(null);
			// The resizable window's image is expected at half as wide as it is high.
			assertEquals(0.5, r.width/(double) r.height, 0.02);
		}
	}

	@Test
	void samplerWindowShowsOvalAtWrappedUVInImageColor()
	{
		ImageSampler sampler=(ImageSampler) open(() -> ImageSamplerUnitTest.main(new String[0]));
		AbstractColorSample sample=sampler.getAbstractColorSample();
		assertEquals(OvalColorSample.class, sample.getClass());
		assertEquals(sampler.getImageDisplayer(), sample.getParent());
		Rectangle r=sampler.getImageDisplayer().calcImageRectangle(null);
		// Expects a 20x20 oval centred at u = 0.7 across the image and on its top edge, so its
		// corner lies 10 pixels left of and above that point.
		assertEquals(new Rectangle((int) (r.x+0.7*r.width)-10, r.y-10, 20, 20), sample.getBounds());
		assertEquals(Color.white, sample.getSampleColor()); // the blank placeholder
	}

	// ---- rules

	@Test
	void sampleColorIsThePixelAtTheWrappedUV()
	{
		ImageDisplayer displayer=new ImageDisplayer();
		BufferedImage image=ramp(0);
		displayer.setImage(image);
		ImageSampler sampler=sampler(displayer, new RectangleColorSample());
		// Wrapping keeps the fraction in [0, 1), and 0.7 and 0 on a 10-pixel image select pixel
		// (7, 0).
		sampler.setSampleUV(-.3, 1.); // (0.7, 0)
		assertEquals(new Color(image.getRGB(7, 0)), sampler.getAbstractColorSample().getSampleColor());
		// 0.25*10 = 2.5 truncates to column 2, and 0.65*10 = 6.5 truncates to row 6.
		sampler.setSampleUV(.25, -.35); // (0.25, 0.65)
		assertEquals(new Color(image.getRGB(2, 6)), sampler.getAbstractColorSample().getSampleColor());
	}

	@Test
	void newImageOnTheDisplayerResamples()
	{
		ImageDisplayer displayer=new ImageDisplayer();
		displayer.setImage(ramp(0));
		ImageSampler sampler=sampler(displayer, new OvalColorSample());
		// (0.5, 0.5) on a 10x10 image is pixel (5, 5).
		sampler.setSampleUV(.5, .5);
		BufferedImage image=ramp(255);
		// A ramp with blue 255 must update the sample color without another setSampleUV call.
		displayer.setImage(image);
		assertEquals(new Color(image.getRGB(5, 5)), sampler.getAbstractColorSample().getSampleColor());
	}

	/** Fault: setBounds gave the displayer the sampler's own x and y (parent coordinates). */
	@Test
	void displayerFillsTheSamplerWhereverTheSamplerIs()
	{
		ImageDisplayer displayer=new ImageDisplayer();
		displayer.setImage(ramp(0));
		ImageSampler sampler=sampler(displayer, new OvalColorSample());
		// The sampler moves to (30, 40), yet the displayer stays at (0, 0) in the sampler's own
		// coordinates and takes its size.
		sampler.setBounds(30, 40, 200, 100);
		assertEquals(new Rectangle(0, 0, 200, 100), displayer.getBounds());
		// The Rectangle overload is checked the same way.
		sampler.setBounds(new Rectangle(50, 60, 120, 80));
		assertEquals(new Rectangle(0, 0, 120, 80), displayer.getBounds());
	}
}
