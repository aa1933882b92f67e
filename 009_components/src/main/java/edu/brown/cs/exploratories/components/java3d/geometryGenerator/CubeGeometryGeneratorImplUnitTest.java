/*
 * Interactive harness that shows a wireframe cube from CubeGeometryGeneratorImpl in a viewer, with
 * three sliders that change its subdivisions. Moving a slider calls a generator setter, and the
 * generator's change event reaches TestComponent's listener. That listener regenerates the
 * geometry and swaps it into the shape. TestComponent owns both the generator and the shape, and
 * main reaches the generator only through getGenerator.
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
 * Unit test for CubeGeometryGeneratorImpl.
 */
public class CubeGeometryGeneratorImplUnitTest {

	public CubeGeometryGeneratorImplUnitTest() {

	}

	public static void main(String[] args) {
		ViewerImpl v = new ViewerImpl();
		TestComponent testComponent = new TestComponent();
		final CubeGeometryGenerator gen = testComponent.getGenerator();
		v.addObject3D(testComponent);
		new TestFrame(v);
		// Each slider spans 1 to 20 with its knob at 5. Its value goes straight to a setter, which
		// fires the change that rebuilds the cube.
		JSlider xSubSlider = new JSlider(JSlider.HORIZONTAL, 1, 20, 5);
		xSubSlider.setPaintTicks(true);
		xSubSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent changeEvent) {
				gen.setXAxisSubdivisions(((JSlider) changeEvent.getSource()).getValue());
			}
		});
		JSlider ySubSlider = new JSlider(JSlider.HORIZONTAL, 1, 20, 5);
		ySubSlider.setPaintTicks(true);
		ySubSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent changeEvent) {
				gen.setYAxisSubdivisions(((JSlider) changeEvent.getSource()).getValue());
			}
		});
		JSlider zSubSlider = new JSlider(JSlider.HORIZONTAL, 1, 20, 5);
		zSubSlider.setPaintTicks(true);
		zSubSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent changeEvent) {
				gen.setZAxisSubdivisions(((JSlider) changeEvent.getSource()).getValue());
			}
		});
		JPanel contents = new JPanel();
		contents.setLayout(new BoxLayout(contents, BoxLayout.Y_AXIS));
		contents.add(xSubSlider);
		contents.add(ySubSlider);
		contents.add(zSubSlider);
		new TestFrame(contents).pack();
	}

	/**
	 * Scene node holding one Shape3D whose geometry is replaced each time the generator reports a
	 * property change.
	 */
	private static class TestComponent extends Component3DImpl {

		private CubeGeometryGenerator generator;
		private Shape3D shape;

		public CubeGeometryGenerator getGenerator() {
			return generator;
		}

		public TestComponent() {
			super();
			init();
		}

		private void init() {
			shape = new Shape3D();
			// Geometry write access lets the listener replace the geometry after the shape joins
			// the scene graph. Java 3D rejects such writes on a live shape that lacks the
			// capability.
			shape.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
			shape.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
			shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
			shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
			Appearance appearance = new Appearance();
			// Arguments are ambient, emissive, diffuse, specular and shininess: mid grey with no
			// emission.
			Material material = new Material(
					new Color3f(0.4f, 0.4f, 0.4f),
				new Color3f(0.0f, 0.0f, 0.0f),
				new Color3f(0.4f, 0.4f, 0.4f),
				new Color3f(0.5f, 0.5f, 0.5f), 32.0f);
			appearance.setMaterial(material);
			ColoringAttributes coloringAttributes = new ColoringAttributes();
			coloringAttributes.setShadeModel(ColoringAttributes.SHADE_FLAT);
			appearance.setColoringAttributes(coloringAttributes);
			PolygonAttributes polygonAttributes = new PolygonAttributes();
			// Drawing polygons as lines with no culling shows every strip edge on both sides, so
			// subdivision changes are visible.
			polygonAttributes.setPolygonMode(PolygonAttributes.POLYGON_LINE);
			polygonAttributes.setCullFace(PolygonAttributes.CULL_NONE);
			appearance.setPolygonAttributes(polygonAttributes);
			shape.setAppearance(appearance);
			getRoot().addChild(shape);

			generator = new CubeGeometryGeneratorImpl();
			// Registered before the setters below, so their change events build the first
			// geometry. Each event regenerates the whole cube.
			generator.addPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
					if (shape != null) {
						Geometry geom = generator.generateGeometry();
						// Read capabilities on count, format and coordinates allow the vertex data
						// to be queried once the geometry is live.
						geom.setCapability(GeometryArray.ALLOW_COUNT_READ);
						geom.setCapability(GeometryArray.ALLOW_FORMAT_READ);
						geom.setCapability(GeometryArray.ALLOW_COORDINATE_READ);
						shape.setGeometry(geom);
					}
				}
			});
			// These three calls trigger three rebuilds; the final one, for 8, 6, 5, holds 514
			// vertices in 21 strips.
			generator.setXAxisSubdivisions(8);
			generator.setYAxisSubdivisions(6);
			generator.setZAxisSubdivisions(5);
		}

	}

}
