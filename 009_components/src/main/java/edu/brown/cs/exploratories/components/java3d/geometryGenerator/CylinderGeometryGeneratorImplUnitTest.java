/*
 * Interactive harness that shows a wireframe cylinder side from CylinderGeometryGeneratorImpl,
 * with sliders for the radial and vertical subdivisions. Moving a slider calls a generator setter,
 * and the resulting change event reaches TestComponent's listener. That listener regenerates the
 * geometry and puts it on the shape.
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

public class CylinderGeometryGeneratorImplUnitTest {

	public CylinderGeometryGeneratorImplUnitTest() {

	}

	public static void main(String[] args) {
		ViewerImpl v = new ViewerImpl();
		final TestComponent testComponent = new TestComponent();
		final CylinderGeometryGenerator gen = testComponent.getGenerator();
		v.addObject3D(testComponent);
		new TestFrame(v);
		// The slider allows 0, but the setter raises anything below 1 to 1, so 0 and 1 draw the
		// same single row.
		JSlider yAxisSubdivisionsSlider = new JSlider(JSlider.HORIZONTAL, 0,
				20,
				5);
		yAxisSubdivisionsSlider.setPaintTicks(true);
		yAxisSubdivisionsSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent changeEvent) {
				gen.setYAxisSubdivisions(((JSlider) changeEvent.getSource()).getValue());
			}
		});
		
		// The setter raises values 0 through 2 to 3, so the three lowest positions all draw a
		// three-sided side.
		JSlider radialSubdivisionsSlider = new JSlider(JSlider.HORIZONTAL, 0,
				20,
				8);
		radialSubdivisionsSlider.setPaintTicks(true);
		radialSubdivisionsSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent changeEvent) {
				gen.setRadialSubdivisions(((JSlider) changeEvent.getSource()).getValue());
			}
		});
		JPanel contents = new JPanel();
		contents.setLayout(new BoxLayout(contents, BoxLayout.Y_AXIS));
		// The radial slider is added first, so it sits above the vertical slider in the vertical
		// box.
		contents.add(radialSubdivisionsSlider);
		contents.add(yAxisSubdivisionsSlider);
		new TestFrame(contents).pack();
	}

	/**
	 * Owns one Shape3D and the generator whose change events refresh its geometry.
	 */
	private static class TestComponent extends Component3DImpl {

		private CylinderGeometryGenerator generator;
		private Shape3D shape;

		public CylinderGeometryGenerator getGenerator() {
			return generator;
		}

		public TestComponent() {
			super();
			init();
		}

		private void init() {
			shape = new Shape3D();
			// Write access is needed because the listener swaps geometry after the shape joins the
			// scene graph.
			shape.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
			shape.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
			shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
			shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
			Appearance appearance = new Appearance();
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
			// Line mode without culling shows the edges of every wedge strip, both near and far.
			polygonAttributes.setPolygonMode(PolygonAttributes.POLYGON_LINE);
			polygonAttributes.setCullFace(PolygonAttributes.CULL_NONE);
			appearance.setPolygonAttributes(polygonAttributes);
			shape.setAppearance(appearance);
			getRoot().addChild(shape);

			generator = new CylinderGeometryGeneratorImpl();
			// Registered before the setters below, so their events build the first geometry; each
			// event rebuilds the whole side.
			generator.addPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
					if (shape != null) {
						Geometry geom = generator.generateGeometry();
						geom.setCapability(GeometryArray.ALLOW_COUNT_READ);
						geom.setCapability(GeometryArray.ALLOW_FORMAT_READ);
						geom.setCapability(GeometryArray.ALLOW_COORDINATE_READ);
						shape.setGeometry(geom);
					}
				}
			});
			// Two rebuilds; radial 8 and vertical 5 match the sliders' starting knobs and give 96
			// vertices.
			generator.setRadialSubdivisions(8);
			generator.setYAxisSubdivisions(5);
		}

	}

}
