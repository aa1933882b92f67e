/*
 * Starts a viewer window for checking PopupRotateDraggerImpl by hand. It builds a spherical rotate
 * dragger with its default visual and a gray, half-transparent sphere as the popup visual. It puts
 * both into the popup dragger, adds that to a viewer and opens a TestFrame. The sphere should pop
 * up the dragger when picked and turn as the dragger is dragged.
 */
package edu.brown.cs.exploratories.components.java3d.draggers;

import edu.brown.cs.exploratories.components.java3d.draggers.visuals.DefaultRotateSphericalDraggerVisual;
import edu.brown.cs.exploratories.components.java3d.primitive.SphereDelegateImpl;
import edu.brown.cs.exploratories.components.java3d.tools.Viewer;
import edu.brown.cs.exploratories.components.java3d.tools.ViewerImpl;
import edu.brown.cs.exploratories.components.test.TestFrame;

import javax.media.j3d.Appearance;
import javax.media.j3d.Material;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;

public class PopupRotateDraggerImplUnitTest {
  
    public static void main(String[] args) {
        RotateSphericalDragger dragger = new RotateSphericalDraggerImpl();

        DefaultRotateSphericalDraggerVisual visual = 
            new DefaultRotateSphericalDraggerVisual();
        
        dragger.setVisual(visual);
        
        SphereDelegateImpl popupVisual = new SphereDelegateImpl();
        
        Appearance appearance = new Appearance();
        Color3f gray = new Color3f(0.4f, 0.4f, 0.4f);
        Color3f black = new Color3f(0.0f, 0.0f, 0.0f);
        Color3f specularColor = new Color3f(0.5f, 0.5f, 0.5f);

        // Java 3D accepts shininess from 1 to 128. At 32 the highlight is of middling size.
        float shininess = 32f;
        // ambient, emissive, diffuse, specular, shininess
        Material material = 
            new Material(gray, black, gray, specularColor, shininess);
     
        //Setup Transparency
        float transparency = 0.5f;
        // NICEST asks for the best-quality blending. A value of 0.5 makes the sphere half
        // transparent, so the dragger inside it stays visible.
        TransparencyAttributes transparencyAttributes = 
            new TransparencyAttributes(TransparencyAttributes.NICEST, 
                transparency);
        
        appearance.setMaterial(material);
        appearance.setTransparencyAttributes(transparencyAttributes);
        
        popupVisual.setAppearances(appearance);
        
        PopupRotateDragger popupRotateDragger = 
            new PopupRotateDraggerImpl();
        // The dragger is set before the visual here. Each setter attaches its part independently,
        // so either order builds the same scene.
        popupRotateDragger.setDragger(dragger);
        popupRotateDragger.setVisual(popupVisual);
        
        Viewer viewer = new ViewerImpl();
        
        viewer.add(popupRotateDragger);
        
        new TestFrame((ViewerImpl)viewer);
    }
}
