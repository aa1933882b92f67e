/*
 * Builds a display of a two-axis translation dragger ringed by four black arrows that point
 * outward along +X, -X, +Z and -Z, seen from an oblique orbit camera. The constructor gives the
 * dragger its default visual, adds it and each arrow branch to one viewer, aims the viewer's
 * dolly, and puts the viewer in the content pane at 300 by 300. Each builder rotates a fresh arrow
 * so its local +Y axis lies along one direction, then moves it 2 units out from the origin. main
 * passes this class, found once by name and cached, to Exploratory.main.
 */
package edu.brown.cs.exploratories.components.java3d.draggers.thumbnailGeneration;

import edu.brown.cs.exploratories.components.Exploratory;
import edu.brown.cs.exploratories.components.java3d.draggers.Translate2Dragger;
import edu.brown.cs.exploratories.components.java3d.draggers.Translate2DraggerImpl;
import edu.brown.cs.exploratories.components.java3d.draggers.visuals.DefaultTranslate2DraggerVisual;
import edu.brown.cs.exploratories.components.java3d.primitive.Arrow;
import edu.brown.cs.exploratories.components.java3d.primitive.ArrowCartoonImpl;
import edu.brown.cs.exploratories.components.java3d.tools.ViewerImpl;
import edu.brown.cs.exploratories.components.java3d.viewing.dolly.ZoomableOrbitDolly;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;

public class Translate2DraggerThumbnail extends Exploratory
{
    public Translate2DraggerThumbnail()
    {
        Translate2Dragger dragger = new Translate2DraggerImpl();
        dragger.setVisual(new DefaultTranslate2DraggerVisual());
        ViewerImpl viewer = new ViewerImpl();
        
        viewer.add(dragger);
        viewer.add(buildPositiveXArrow());
        viewer.add(buildNegativeXArrow());
        // The two Z arrows complete the set in the XZ plane; no arrow is placed along Y here.
        viewer.add(buildPositiveZArrow());
        viewer.add(buildNegativeZArrow());
                
        
        // The cast assumes the viewer's dolly is a ZoomableOrbitDolly; another dolly type throws
        // ClassCastException. Angles of π/4 and -π/4 at distance 9 give an oblique view over the
        // arrows, whose origins sit 2 units from the center.
        ZoomableOrbitDolly dolly = (ZoomableOrbitDolly)viewer.getDolly();
        dolly.setHorizontalAngle(Math.PI/4);
        dolly.setVerticalAngle(-Math.PI/4);
        dolly.setDistance(9);
        
        this.getContentPane().add(viewer);        
        this.setSize(300, 300);
    }
    
    public static void main(String[] args)
    {
        // The class object is looked up once and cached
        Exploratory.main(args, thumbnailClass == null ? (thumbnailClass = classForName("edu.brown.cs.exploratories.components.java3d.draggers.thumbnailGeneration.Translate2DraggerThumbnail")) : thumbnailClass);
    }   
  
    /**
     * mul(temp, transform) sets transform to temp × transform, so each step applies after the one
     * before. The quarter turn about Y leaves local +Y in place, the -π/2 turn about Z swings
     * (0,1,0) to (1,0,0), and the translation puts the local origin at (2, 0, 0).
     */
    private BranchGroup buildPositiveXArrow()
    {
        Transform3D transform = new Transform3D();
        transform.set(new AxisAngle4d(0, 1, 0, Math.PI/2));
        Transform3D temp = new Transform3D();
        temp.set(new AxisAngle4d(0, 0, 1, -Math.PI/2));
        transform.mul(temp, transform);
        temp.set(new Vector3d(2, 0, 0));
        transform.mul(temp, transform);
        TransformGroup transformGroup = new TransformGroup();
        transformGroup.setTransform(transform);
        
        transformGroup.addChild(buildArrow().getRoot());
        BranchGroup branchGroup = new BranchGroup();
        branchGroup.addChild(transformGroup);
        
        return branchGroup;
    }

    /**
     * Same chain as the +X arrow, but +π/2 about Z sends (0,1,0) to (-1,0,0) and the shift goes to
     * x = -2.
     */
    private BranchGroup buildNegativeXArrow()
    {
        Transform3D transform = new Transform3D();
        transform.set(new AxisAngle4d(0, 1, 0, Math.PI/2));
        Transform3D temp = new Transform3D();
        temp.set(new AxisAngle4d(0, 0, 1, Math.PI/2));
        transform.mul(temp, transform);
        temp.set(new Vector3d(-2, 0, 0));
        transform.mul(temp, transform);
        TransformGroup transformGroup = new TransformGroup();
        transformGroup.setTransform(transform);
        
        transformGroup.addChild(buildArrow().getRoot());
        BranchGroup branchGroup = new BranchGroup();
        branchGroup.addChild(transformGroup);
        
        return branchGroup;
    }
    
    /**
     * A quarter turn about X sends local (0,1,0) to (0,0,1), then the translation puts the local
     * origin at (0, 0, 2). Unlike the X arrows there is no spin about Y first.
     */
    private BranchGroup buildPositiveZArrow()
    {
        Transform3D transform = new Transform3D();
        transform.set(new AxisAngle4d(1, 0, 0, Math.PI/2));
        Transform3D temp = new Transform3D();
        temp.set(new Vector3d(0, 0, 2));
        transform.mul(temp, transform);
        TransformGroup transformGroup = new TransformGroup();
        transformGroup.setTransform(transform);
        
        transformGroup.addChild(buildArrow().getRoot());
        BranchGroup branchGroup = new BranchGroup();
        branchGroup.addChild(transformGroup);
        
        return branchGroup;
    }

    /**
     * -π/2 about X sends (0,1,0) to (0,0,-1), and the shift to z = -2 mirrors the +Z arrow through
     * the origin.
     */
    private BranchGroup buildNegativeZArrow()
    {
        Transform3D transform = new Transform3D();
        transform.set(new AxisAngle4d(1, 0, 0, -Math.PI/2));
        Transform3D temp = new Transform3D();
        temp.set(new Vector3d(0, 0, -2));
        transform.mul(temp, transform);
        TransformGroup transformGroup = new TransformGroup();
        transformGroup.setTransform(transform);
        
        transformGroup.addChild(buildArrow().getRoot());
        BranchGroup branchGroup = new BranchGroup();
        branchGroup.addChild(transformGroup);
        
        return branchGroup;
    }
    
    /**
     * A new arrow is made per call because a Java 3D node can have only one parent. Shapes 0 and 1
     * share one Material with ambient, emissive, diffuse and specular all zero, so it shades black
     * under lighting; shininess is 32.
     */
    private Arrow buildArrow()
    {
        Arrow arrow = new ArrowCartoonImpl();
        javax.media.j3d.Material material = new javax.media.j3d.Material(new Color3f(0, 0, 0), new Color3f(0, 0, 0), new Color3f(0, 0, 0), new Color3f(0, 0, 0), 32);

        arrow.getShape(1).getAppearance().setMaterial(material);
        arrow.getShape(0).getAppearance().setMaterial(material);
        
        arrow.setScalingPolicy(Arrow.ScalingPolicy.UNIFORM_SCALING);
        arrow.setLength(1);
        
        return arrow;
    }
    
    /**
     * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError, so main needs
     * no throws clause or catch block.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch( ClassNotFoundException e )
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * Null until the first main call stores the class object here.
     */
    static Class thumbnailClass;
}
