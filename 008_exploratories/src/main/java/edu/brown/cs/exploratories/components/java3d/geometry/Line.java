package edu.brown.cs.exploratories.components.java3d.geometry;

import edu.brown.cs.exploratories.components.test.TestFrame3D;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.LineArray;
import javax.media.j3d.PickRay;
import javax.media.j3d.RenderingAttributes;
import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.vecmath.Color3f;

/**
  *  Concrete Primitive that's intended to look like a line, drawn
  *  by a Shape3D holding a LineArray.
  */
public class Line extends Primitive
   {
    /**
      *  The default length of a Line.
      */
   public static final double DEFAULT_LINE_LENGTH = 1.0;

    /**
     * Two vertices of three floats each: one segment from the origin to (1, 0, 0).
     */
    private static final float[] vertices = {0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f};

    private Shape3D shape = null;

    private Appearance appearance = null;

    
    /**
      *  Called to create a Line in any of its subclasses.
      */
   protected Line()
      {
      super();
      Shape3D shape = new Shape3D();
      // generateGeometry is overridable and runs from this constructor, so an override runs before
      // the subclass's own fields are initialised.
      shape.setGeometry(this.generateGeometry());
      // The shape must be set before setAppearance, which applies the Appearance through
      // getShape() and would fail on a null shape.
      this.setShape(shape);
      Appearance appearance = new Appearance();
      RenderingAttributes ra = new RenderingAttributes();
      ra.setDepthBufferEnable(true);
      appearance.setRenderingAttributes(ra);
      this.setAppearance(appearance);
      }

    /**
      *  Returns the shape used to represent this Line.
      */
   private Shape3D getShape() 
      { return shape; }

    /**
      *  Set the shape used to represent this Line.
      */
   private void setShape(Shape3D shape) throws IllegalArgumentException
      {
      if (shape == null) throw 
         new IllegalArgumentException("Null reference passed to param val in "
            + "Line.setShape()");
      this.shape = shape;
      // Capabilities go on before addChild, because Java3D rejects capability changes on live or
      // compiled nodes.
      setShapeCapabilities(this.shape);
      // Each call adds another child; only the constructor calls this.
      this.addChild(shape);
      }

   public Appearance getAppearance()
      { return appearance; }

    /**
      *    Set the Appearance that determines how this Line is rendered.
      *    Also applies it to the shape of this Line.
      */
   public void setAppearance(Appearance appearance) 
      throws IllegalArgumentException
      {
      if (appearance == null) throw new IllegalArgumentException(
         "Null reference passed to param val in Line.setAppearance()");
      this.appearance = appearance;
      // Relies on the shape existing, which the constructor ensures by setting it first.
      this.getShape().setAppearance(appearance);
      }

    /**
      *  Returns whether the specified PickRay intersects this Line.
      */
   public final boolean intersect(SceneGraphPath sgp, PickRay ray)
      {
      double[] t = new double[1];
      return this.intersect(sgp, ray, t);
      }

    /**
      *  Returns whether the specified PickRay intersects this Line.
      *  The distance along the ray (or -1.0 if there is no intersection)
      *  is stored in t[0].
      */
   public final boolean intersect(SceneGraphPath sgp, PickRay ray, 
      double[] t)
      {
      Transform3D vworldToObj;
      vworldToObj = new Transform3D();
      Transform3D sgpToVworld = sgp.getTransform();
      if (sgpToVworld == null) throw 
         new Error("Null transform associated with path");
      vworldToObj.invert(sgpToVworld);
      t[0] = Line.calcIntersection(vworldToObj, ray);
      // calcIntersection always gives -1.0, so this returns false, or throws the Error above for a
      // path without a transform.
      if (t[0] <= 0.0) return false;
      else return true;
      }

    /**
      *  Returns the distance along the specified PickRay at which it 
      *  intersects this Line (-1.0 is returned if and only if the PickRay
      *  does not intersect this Line).
      */
   public final double intersect(PickRay ray)
      {
      Transform3D objToVworld, vworldToObj;
      objToVworld = new Transform3D();
      vworldToObj = new Transform3D();
      this.getLocalToVworld(objToVworld);
      vworldToObj.invert(objToVworld);
      // The transforms are computed, but the result is always -1.0.
      return calcIntersection(vworldToObj, ray);
      }

    /**
      *  Lines are never hit by a PickRay; always returns -1.0.
      */
   public static final double calcIntersection(
      Transform3D vworldToObj, PickRay ray)
      {
      return -1.0;
      }

    /**
      *  Create a Geometry describing the shape and size of a Line.
      */
   protected Geometry generateGeometry()
      {
      // Vertex count is 6 / 3 = 2, derived from the array so the geometry always matches vertices.
      GeometryArray ga = new LineArray(vertices.length / 3, GeometryArray.COORDINATES);
      ga.setCoordinates(0, vertices);
      return ga;
      }

    /**
      *  Set the capability bits required by Line for its Shape3D.
      */
   private void setShapeCapabilities(Shape3D shape) throws IllegalArgumentException
      {
      if (shape == null) throw 
         new IllegalArgumentException("Null reference passed to param val in "
            + "Line.setShapeCapabilities()");
      //Node capability bits
      shape.setCapability(Shape3D.ENABLE_PICK_REPORTING);
      shape.setCapability(Shape3D.ALLOW_AUTO_COMPUTE_BOUNDS_READ);
      shape.setCapability(Shape3D.ALLOW_LOCAL_TO_VWORLD_READ);
      shape.setPickable(true);
      }   
       
    /**
     * Builds a one-line scene, coloured blue, and hands it to TestFrame3D.
     */
    public static void test()
      {
      BranchGroup bg = new BranchGroup();
      Line l = new Line();

      //set blue color, for debugging
      Appearance appear = l.getAppearance();
      // getAppearance returns the same object already set on the shape, so changing it here
      // colours the line without calling setAppearance again.
      ColoringAttributes ca = new ColoringAttributes();
      ca.setColor(new Color3f(0.0f, 0.0f, 1.0f));
      appear.setColoringAttributes(ca);

      bg.addChild(l);
      TestFrame3D tf = new TestFrame3D(bg);
      tf.pack();
      }

   public static void main(String[] args)
      {
      Line.test();
      }

   }
