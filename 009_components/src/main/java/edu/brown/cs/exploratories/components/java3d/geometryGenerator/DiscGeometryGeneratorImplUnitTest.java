/*
 * Interactive check for the disc generator: main opens a 3D viewer holding a test component and a
 * separate window with one slider. Each slider move sets the generator's radial subdivisions. The
 * generator's change event then reaches the component's listener, which regenerates the disc and
 * swaps it into a wireframe Shape3D. Control therefore runs slider, setter, change event,
 * generateGeometry, setGeometry.
 */
package edu.brown.cs.exploratories.components.java3d.geometryGenerator;

import edu.brown.cs.exploratories.components.java3d.Component3DImpl;
import edu.brown.cs.exploratories.components.java3d.tools.ViewerImpl;
import edu.brown.cs.exploratories.components.test.TestFrame;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.vecmath.Color3f;

/**
 * Unit test for DiscGeometryGeneratorImpl.
 * 
 */
public class DiscGeometryGeneratorImplUnitTest {
	
	public static void main(String[] args) {
		
		ViewerImpl viewer = new ViewerImpl();
		TestComponent tc = new TestComponent();
		final DiscGeometryGenerator generator = tc.getGenerator();
		
		viewer.addObject3D(tc);
		new TestFrame(viewer);
		
		// Range 1 to 20 starting at 8; the setter clamps 1 and 2 to 3, so the lowest three
		// positions all show the same three-sided fan.
		JSlider slider = new JSlider(JSlider.HORIZONTAL, 1, 20, 8);
		slider.setPaintTicks(true);
		slider.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				JSlider slider = (JSlider) e.getSource();
				generator.setRadialSubdivisions(slider.getValue());
			}
		});
		JPanel controls = new JPanel();
		controls.setLayout(new BoxLayout(controls, BoxLayout.Y_AXIS));
		controls.add(slider);
		new TestFrame(controls).pack();
	}
	
	private static class TestComponent extends Component3DImpl {
		
		private DiscGeometryGenerator generator;
		private Shape3D shape;
		
		public TestComponent() {
			init();
		}
		
		public DiscGeometryGenerator getGenerator() {
			return generator;
		}

		private void init() {

			shape = new Shape3D();
			// Geometry read and write must be enabled before the shape goes live, or the
			// listener's later setGeometry calls would be refused.
			shape.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
			shape.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
			shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
			shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);

			Appearance app = new Appearance();
			app.setMaterial(new Material(new Color3f(0.4f, 0.4f, 0.4f),
					new Color3f(0f, 0f, 0f), new Color3f(0.4f, 0.4f, 0.4f),
					new Color3f(0.5f, 0.5f, 0.5f), 32f));
			ColoringAttributes coloringAttributes = new ColoringAttributes();
			coloringAttributes.setShadeModel(ColoringAttributes.SHADE_FLAT);
			app.setColoringAttributes(coloringAttributes);
			
			// Line mode draws the fan's triangle edges as wireframe; culling stays at the default
			// back-face setting, so the disc shows only from its +y side.
			PolygonAttributes polygonAttributes = new PolygonAttributes();
			polygonAttributes
					.setPolygonMode(PolygonAttributes.POLYGON_LINE);
			app.setPolygonAttributes(polygonAttributes);

			shape.setAppearance(app);

			getRoot().addChild(shape);
			
			generator = new DiscGeometryGeneratorImpl();
			generator.addPropertyChangeListener(new PropertyChangeListener() {

				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					if(shape == null)
						return;
					
					Geometry g = generator.generateGeometry();
					// These bits are set while the new geometry is not yet attached, so its vertex
					// count, format and coordinates remain readable once it is live.
					g.setCapability(GeometryArray.ALLOW_COUNT_READ);
					g.setCapability(GeometryArray.ALLOW_FORMAT_READ);
					g.setCapability(GeometryArray.ALLOW_COORDINATE_READ);
					shape.setGeometry(g);
				}
			});
			// This runs after the listener is registered, so its change event builds the first
			// geometry; the constructor set the default before any listener existed.
			generator.setRadialSubdivisions(8);
		}

	}

}
