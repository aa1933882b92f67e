/*
 * Interactive check of the sphere generator: a Java 3D viewer shows a sphere, and two sliders in a
 * second window drive the generator's subdivision counts. A slider calls a setter, the setter
 * fires a property change, and the component's listener builds new geometry and swaps it into the
 * shape. Flat shading keeps single triangles visible as the counts change.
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
import javax.media.j3d.Shape3D;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.vecmath.Color3f;

public class SphereGeometryGeneratorImplUnitTest {

    public static void main(String[] args) {
        ViewerImpl viewer = new ViewerImpl();
        TestComponent testComponent = new TestComponent();
        final SphereGeometryGenerator generator = testComponent.getGenerator();
        viewer.addObject3D(testComponent);
        new TestFrame(viewer);

        // Range 2 to 20, starting at 8 to match the count set in TestComponent.
        JSlider horizontalSlider = new JSlider(JSlider.HORIZONTAL, 2, 20, 8);
        horizontalSlider.setPaintTicks(true);
        horizontalSlider.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                JSlider source = (JSlider) e.getSource();

                generator.setHorizontalSubdivisions(source.getValue());

            }
        });

        // This slider can reach 1, but the setter raises that to 2, so its two lowest positions
        // give the same sphere.
        JSlider verticalSlider = new JSlider(1, 10, 5);
        verticalSlider.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                JSlider source = (JSlider) e.getSource();

                generator.setVerticalSubdivisions(source.getValue());
            }
        });
        verticalSlider.setPaintTicks(true);

        JPanel controlPanel = new JPanel();
        controlPanel.setLayout(new BoxLayout(controlPanel, BoxLayout.Y_AXIS));
        controlPanel.add(horizontalSlider);
        controlPanel.add(verticalSlider);
        new TestFrame(controlPanel).pack();
    }

    /**
     * Holds a Shape3D under the component's root and replaces its geometry whenever the generator
     * reports a change.
     */
    private static class TestComponent extends Component3DImpl {

        private SphereGeometryGenerator generator;
        private Shape3D shape;

        public TestComponent() {
            init();
        }

        public SphereGeometryGenerator getGenerator() {
            return generator;
        }

        private void init() {
            shape = new Shape3D();
            // Capabilities are set before the shape is added because Java 3D allows changes to a
            // live node only through capabilities granted beforehand; without geometry write
            // access the listener's setGeometry would fail once the scene is shown.
            shape.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
            shape.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
            shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
            shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);

            Appearance appearance = new Appearance();
            // Arguments are ambient, emissive, diffuse and specular colours, then shininess; black
            // emission leaves only lit colour.
            appearance.setMaterial(new Material(
                    new Color3f(0.4f, 0.4f, 0.4f),
                    new Color3f(0.0f, 0.0f, 0.0f),
                    new Color3f(0.4f, 0.4f, 0.4f),
                    new Color3f(0.5f, 0.5f, 0.5f),
                    32.0f));

            ColoringAttributes coloringAttributes = new ColoringAttributes();
            coloringAttributes.setShadeModel(ColoringAttributes.SHADE_FLAT);
            appearance.setColoringAttributes(coloringAttributes);
            shape.setAppearance(appearance);

            getRoot().addChild(shape);

            generator = new SphereGeometryGeneratorImpl();
            // rebuild the sphere whenever a generator property changes
            generator.addPropertyChangeListener(new PropertyChangeListener() {

                public void propertyChange(PropertyChangeEvent evt) {
                    if (shape != null) {
                        // A new Geometry is built on every change of either property; the old one
                        // is replaced, not edited.
                        Geometry geometry = generator.generateGeometry();
                        // These read capabilities let other code query the vertex count, format
                        // and coordinates after the geometry is live.
                        geometry.setCapability(GeometryArray.ALLOW_COUNT_READ);
                        geometry.setCapability(GeometryArray.ALLOW_FORMAT_READ);
                        geometry.setCapability(GeometryArray.ALLOW_COORDINATE_READ);
                        shape.setGeometry(geometry);
                    }
                }
            });

            // The listener is attached before these calls so that they can produce the first
            // geometry; the shape has none until a property event arrives.
            generator.setHorizontalSubdivisions(8);
            generator.setVerticalSubdivisions(5);
        }
    }
}
