package edu.brown.cs.exploratories.components.java3d.geometry;

import javax.media.j3d.Appearance;
import javax.media.j3d.Node;
import javax.media.j3d.RenderingAttributes;

/**
 * Base for shapes drawn by a Java3D utility primitive added as a child. The Appearance is kept
 * here and pushed to that delegate.
 */
public abstract class DelegatePrimitive extends Primitive
   {
   private com.sun.j3d.utils.geometry.Primitive delegate = null;

   private Appearance appearance = null;

    
    /**
      *  Called to create a DelegatePrimitive in any of its subclasses.
      */
   protected DelegatePrimitive() throws IllegalArgumentException
      {
      super();
      // Created here, before any subclass constructor body runs, so setDelegate always finds a
      // non-null Appearance to apply.
      appearance = new Appearance();
      RenderingAttributes ra = new RenderingAttributes();
      ra.setDepthBufferEnable(true);
      appearance.setRenderingAttributes(ra);
      this.setCapability(Node.ENABLE_PICK_REPORTING);
      // Capability and pickability are set in the constructor, before the node can become live.
      this.setPickable(true);
      }

    /**
      *  Used to return the internal representation of this DelegatePrimitive
      * from a subclass.
      */
   protected com.sun.j3d.utils.geometry.Primitive getDelegate() 
      { return delegate; }

    /**
      *   Callback invoked in a subclass's constructor to set the
      * Java3D primitive that will represent the DelegatePrimitive.
      *   NOTE:  no other program should ever call this method.
      */
   protected void setDelegate(com.sun.j3d.utils.geometry.Primitive 
      delegate) throws IllegalArgumentException
      {
      if (delegate == null) throw 
         new IllegalArgumentException("Null reference passed to param val in "
            + "Primitive.setDelegate()");
      // Each call adds another child, so it is meant to run once per instance, from the subclass
      // constructor.
      this.delegate = delegate;
      this.delegate.setAppearance(this.getAppearance());
      this.addChild(delegate);
      }

    /**
      *  Return the Appearance that determines how this DelegatePrimitive is rendered.
      */
   public Appearance getAppearance()
      {
      return appearance;
      }

    /**
      *    Set the Appearance that determines how this DelegatePrimitive is rendered.
      *    Also applies it to the delegate, if one has been set.
      */
   public void setAppearance(Appearance appearance) 
      throws IllegalArgumentException
      {
      if (appearance == null) throw new IllegalArgumentException(
         "Null reference passed to param val in Primitive.setAppearance()");
      // Before setDelegate has run the delegate is null. The Appearance is then only stored, and
      // setDelegate applies it later.
      this.appearance = appearance;
      com.sun.j3d.utils.geometry.Primitive delegate = this.getDelegate();
      if (delegate != null) delegate.setAppearance(appearance);
      }

   }
