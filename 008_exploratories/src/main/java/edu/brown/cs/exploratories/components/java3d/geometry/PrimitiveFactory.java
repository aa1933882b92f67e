package edu.brown.cs.exploratories.components.java3d.geometry;

/**
  *  Factory class that wraps creation of simple shapes used to compose
  *  the model of an ExploratoR.
  */
public class PrimitiveFactory
   {
    /**
      *  Returns a newly created Primitive reperesenting a Cone.
      */
   public static Primitive newCone()
      { return new DelegateCone(); }

    /**
      *  Returns a newly created Primitive reperesenting a Cube.
      */
   public static Primitive newCube()
      { return new DelegateCube(); }

    /**
      *  Returns a newly created Primitive reperesenting a Cylinder.
      */
   public static Primitive newCylinder()
      { return new DelegateCylinder(); }

    /**
      *  Returns a newly created Primitive reperesenting a Sphere.
      */
   public static Primitive newSphere()
      { return new DelegateSphere(); }

    /**
      *  Returns a newly created Primitive reperesenting a Square.
      */
   public static Primitive newSquare()
      { return new Square(); }

    /**
      *  Returns a newly created Primitive reperesenting a Line.
      */
   public static Primitive newLine()
      { return new Line(); }

   }
