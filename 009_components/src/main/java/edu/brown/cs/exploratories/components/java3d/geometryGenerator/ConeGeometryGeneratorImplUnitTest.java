/*
 * Interactive harness for ConeGeometryGeneratorImpl. A viewer frame shows a wireframe cone whose
 * geometry is rebuilt whenever the generator fires a property change, and a second frame holds two
 * sliders that set the radial and y axis subdivisions. TestComponent owns both the Shape3D and the
 * generator, and its listener is the only place new geometry is made, so each generator setter
 * call redraws the cone.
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
 * the purpose of this class is to have a unit test that allows interactive control as
 * well as debugging of the component.
 */
public class ConeGeometryGeneratorImplUnitTest {

    public static void main(String[] args) {
        ViewerImpl collection = new ViewerImpl();
        TestComponent myComponent = new TestComponent();
        final ConeGeometryGenerator generator = myComponent.getGenerator();
        collection.addObject3D(myComponent);
        new TestFrame(collection);


        // Range 1 to 20, starting at 8 to match the value init sets, because constructing a slider
        // fires no change event. Positions 1 and 2 are raised to 3 by the setter, so all three
        // show a three-sided cone.
        JSlider radialSlider = new JSlider(JSlider.HORIZONTAL, 1, 20, 8);

        radialSlider.setPaintTicks(true);
        radialSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                JSlider source = (JSlider)e.getSource();
                generator.setRadialSubdivisions(source.getValue());
            }
        });

        // Starts at 5 to match the y axis value set in init.
        JSlider yAxisSlider = new JSlider(JSlider.HORIZONTAL, 1, 20, 5);

        yAxisSlider.setPaintTicks(true);
        yAxisSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                JSlider source = (JSlider)e.getSource();
                generator.setYAxisSubdivisions(source.getValue());
            }
        });

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(radialSlider);
        panel.add(yAxisSlider);

        new TestFrame(panel).pack();
    }


    private static class TestComponent extends Component3DImpl {

        private ConeGeometryGenerator generator;
        private Shape3D shape ;


        public TestComponent() {
            init();
        }


        public ConeGeometryGenerator getGenerator() {
            return generator;
        }


        private void init() {
            shape = new Shape3D();
            shape.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
            // Geometry write is needed because the listener replaces the geometry after the shape
            // is already live in the viewer.
            shape.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
            shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
            shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);

            Appearance appearance = new Appearance();

            Material material = new Material(new Color3f(0.4f,0.4f,0.4f),new Color3f(0,0,0),new Color3f(0.4f,0.4f,0.4f),new Color3f(0.5f,0.5f,0.5f),32);
            appearance.setMaterial(material);

            ColoringAttributes coloringAttrib = new ColoringAttributes();
            // Flat shading in line mode draws each triangle's edges, which makes the subdivision
            // counts visible.
            coloringAttrib.setShadeModel(ColoringAttributes.SHADE_FLAT);
            appearance.setColoringAttributes(coloringAttrib);

            PolygonAttributes polyAttrib = new PolygonAttributes();
            polyAttrib.setPolygonMode(PolygonAttributes.POLYGON_LINE);
            polyAttrib.setCullFace(PolygonAttributes.CULL_NONE);
            appearance.setPolygonAttributes(polyAttrib);

            shape.setAppearance(appearance);

            getRoot().addChild(shape);

            generator = new ConeGeometryGeneratorImpl();
            // Added after the generator constructor has already set its defaults of 20 and 20, so
            // those first values build no geometry here.
            generator.addPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent e) {
                    if (shape != null) {
                        // Rebuilds from scratch on every event, whichever property changed.
                        Geometry cone = generator.generateGeometry();
                        cone.setCapability(GeometryArray.ALLOW_COUNT_READ);
                        cone.setCapability(GeometryArray.ALLOW_FORMAT_READ);
                        cone.setCapability(GeometryArray.ALLOW_COORDINATE_READ);
                        shape.setGeometry(cone);
                    }

                }
            });

            // Each change reaches the listener: first 8 radial with 20 y, then 8 with 5, giving
            // 2·8·5 + 8 = 88 vertices in 8 strips of 11.
            generator.setRadialSubdivisions(8);
            generator.setYAxisSubdivisions(5);
        }
    }


}
