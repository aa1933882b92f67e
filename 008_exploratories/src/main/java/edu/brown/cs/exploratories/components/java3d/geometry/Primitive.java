package edu.brown.cs.exploratories.components.java3d.geometry;

import javax.media.j3d.Appearance;
import javax.media.j3d.Group;
import javax.media.j3d.PickRay;
import javax.media.j3d.SceneGraphPath;

/**
  *    Abstract class intended to be the parent of all simple-shape classes.  
  *    Each of its subclasses will implement different commonly useful shape, 
  * but all will share certain necessary attributes and behaviors.
  */
public abstract class Primitive extends Group
   {
    /**
      *  Called to create a Primitive in any of its subclasses.  (Primitive 
      * cannot be instantiated externally.)
      */
   protected Primitive() throws IllegalArgumentException
      {
      // Subclasses attach what they draw as children of this Group. Every intersect variant
      // reports a miss as -1.0. The array passed for t needs at least one element, since t[0] is
      // overwritten.
      super();
      }

    /**
      *  Return the Appearance that determines how this Primitive is rendered.
      */
   public abstract Appearance getAppearance();

    /**
      *    Set the Appearance that determines how this Primitive is rendered.
      */
   public abstract void setAppearance(Appearance appearance) 
      throws IllegalArgumentException;

    /**
      *  Returns whether the specified PickRay intersects this Primitive.
      */
   public abstract boolean intersect(SceneGraphPath sgp, PickRay ray);

    /**
      *  Returns whether the specified PickRay intersects this Primitive.
      * The distance along the ray is stored in t[0].
      */
   public abstract boolean intersect(SceneGraphPath sgp, PickRay ray, 
      double[] t);

    /**
      *  Returns the distance along the specified PickRay at which it 
      * intersects this Primitive (-1.0 is returned if and only if the PickRay 
      * does not intersect this Primitive).
      */
   public abstract double intersect(PickRay ray);

   }
