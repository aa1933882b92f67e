import edu.brown.cs.exploratories.components.java3d.Component3DImpl;
import edu.brown.cs.exploratories.components.java3d.primitive.Primitive;

import java.util.Collections;
import java.util.Iterator;

import javax.media.j3d.Appearance;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;

/**
 * A primitive of one part, part 0, drawn from the geometry its subclass generates: pickable with
 * intersection info, with a grey material and an appearance that can be read and replaced.
 *
 */
public abstract class TesselatedPrimitive extends Component3DImpl implements Primitive {

	private transient Shape3D shape;

	/**
	 * Creates the shape from the geometry and adds it to the root
	 */
	protected TesselatedPrimitive(GeometryArray geometry) {
		shape = new Shape3D();
		shape.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);

		// Picking with intersection info reads the count, format and coordinates.
		geometry.setCapability(GeometryArray.ALLOW_COUNT_READ);
		geometry.setCapability(GeometryArray.ALLOW_FORMAT_READ);
		geometry.setCapability(GeometryArray.ALLOW_COORDINATE_READ);
		shape.setGeometry(geometry);

		Appearance appearance = new Appearance();
		appearance.setMaterial(new Material(new Color3f(0.4f, 0.4f, 0.4f), new Color3f(0f, 0f, 0f), new Color3f(0.4f, 0.4f, 0.4f), new Color3f(0.5f, 0.5f, 0.5f), 32.0f));
		shape.setAppearance(appearance);

		getRoot().addChild(shape);
	}

	/**
	 * Returns the individual parts of the primitive
	 */
	public Shape3D getShape(int partId) {
		if (partId != 0)
			throw new IllegalArgumentException("Invalid partId specified in " + getClass().getName() + ".getShape()");
		return shape;
	}

	/**
	 * Returns an iterator over the parts of the primitive
	 */
	public Iterator getShapes() {
		return Collections.singleton(shape).iterator();
	}

	public void setAppearances(Appearance appearance) {
		shape.setAppearance(appearance);
	}
}
