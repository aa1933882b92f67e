/*
 * Interactive check for the plane generator: main opens a viewer holding a test component and a
 * control window with two sliders, one for x and one for z subdivisions. Each slider move calls
 * the matching setter. That setter's change event reaches the component's listener, which
 * regenerates the plane and swaps it into a wireframe Shape3D made writable before it went live.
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
 * Unit test for PlaneGeometryGeneratorImpl
 * 
 */
public class PlaneGeometryGeneratorImplUnitTest {
	
	public static void main(String[] args) {
		
		ViewerImpl viewer = new ViewerImpl();
		TestComponent tc = new TestComponent();
		final PlaneGeometryGenerator generator = tc.getGenerator();
		
		viewer.addObject3D(tc);
		new TestFrame(viewer);
		
		// Both sliders run 0 to 20 starting at 5, and the setter clamps 0 to 1. The component sets
		// x = 8 and z = 5, so the x slider does not match the shown plane until it is moved.
		JSlider xSlider = new JSlider(JSlider.HORIZONTAL, 0, 20, 5);
		xSlider.setPaintTicks(true);
		xSlider.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				JSlider slider = (JSlider) e.getSource();
				generator.setXAxisSubdivisions(slider.getValue());
			}
		});
		JSlider zSlider = new JSlider(JSlider.HORIZONTAL, 0, 20, 5);
		zSlider.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				JSlider slider = (JSlider) e.getSource();
				generator.setZAxisSubdivisions(slider.getValue());
			}
		});
		zSlider.setPaintTicks(true);
		
		JPanel controls = new JPanel();
		controls.setLayout(new BoxLayout(controls, BoxLayout.Y_AXIS));
		controls.add(xSlider);
		controls.add(zSlider);
		new TestFrame(controls).pack();
	}
	
	private static class TestComponent extends Component3DImpl {
		
		private PlaneGeometryGenerator generator;
		private Shape3D shape;
		
		public TestComponent() {
			init();
		}
		
		public PlaneGeometryGenerator getGenerator() {
			return generator;
		}

		private void init() {

			shape = new Shape3D();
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
			
			PolygonAttributes polygonAttributes = new PolygonAttributes();
			polygonAttributes
					.setPolygonMode(PolygonAttributes.POLYGON_LINE);
			// With culling off the plane is drawn from below as well as above; under the default
			// back-face culling it would vanish when viewed from -y.
			polygonAttributes.setCullFace(PolygonAttributes.CULL_NONE);
			app.setPolygonAttributes(polygonAttributes);

			shape.setAppearance(app);

			getRoot().addChild(shape);
			
			generator = new PlaneGeometryGeneratorImpl();
			generator.addPropertyChangeListener(new PropertyChangeListener() {

				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					if(shape == null)
						return;
					
					Geometry g = generator.generateGeometry();
					// These bits are set before the new geometry is attached, so its count, format
					// and coordinates can still be read while it is live.
					g.setCapability(GeometryArray.ALLOW_COUNT_READ);
					g.setCapability(GeometryArray.ALLOW_FORMAT_READ);
					g.setCapability(GeometryArray.ALLOW_COORDINATE_READ);
					shape.setGeometry(g);
				}
			});
			// Both calls come after the listener is attached: x first, then z, and each change
			// rebuilds the plane, so init can build it twice, ending with 8 by 5 cells.
			generator.setXAxisSubdivisions(8);
			generator.setZAxisSubdivisions(5);
		}

	}

}
