package edu.brown.cs.exploratories.components.java3d.draggers;

import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickAdapter;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickDraggedEvent;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickPressedEvent;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickReleasedEvent;
import edu.brown.cs.exploratories.components.util.Debug;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.Transform3D;
import javax.swing.JPanel;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector2d;
import javax.vecmath.Vector3d;

/**
 * Translate dragger that moves along one visual axis at a time. On each drag it picks the axis
 * whose screen direction the mouse has moved furthest along.
 */
public class Translate3DraggerImpl_NEW
extends TranslateDraggerImpl
implements Debug.Debugable, Translate3Dragger {

    private static final String CLASSNAME = "edu.brown.cs.exploratories.components.java3d.draggers.Translate3DraggerImpl";
    private static final boolean DEBUG = Debug.getDebugMode(Translate3DraggerImpl_NEW.CLASSNAME);

    // Temporary state used for calculating differentials
    public Vector3d basis[]; // Basis vectors in visual coord sys
    public Vector2d basisPrime[]; // Basis vectors in image plate coord sys
    /**
     * Pixels on screen per visual unit along each basis vector, measured on the pressed canvas.
     */
    public double basisPrimeLength[];
    /**
     * Never changed here, so it stays at (0,0,0), which visualToImagePlate maps to where the
     * dragger is drawn at the press.
     */
    public Point3d origin;
    /**
     * Pixel position of the press on the pressed canvas. Drag events measure raw mouse
     * coordinates against it, so the grab offset is kept.
     */
    public Point2d originPrime;
    public Vector3d startTranslation;
    /**
     * Rebuilt on each valid press. It projects the basis vectors onto the screen.
     */
    public Transform3D visualToImagePlate;
    public Transform3D imagePlateToVisual;
    
    
    /**
     * Debug panel that draws each projected axis from its centre, 10 pixels long: x red, y green,
     * z blue.
     */
    public JPanel panel = new JPanel() {
        
        // y is negated because AWT y grows downward while image plate y grows upward.
        public void paintComponent(final Graphics gr) {
            
            final int centerX = getWidth() / 2;
            final int centerY = getHeight() / 2;
            
            gr.setColor(Color.red);
            gr.drawLine(
                    centerX,
                    centerY,
                    (int)(centerX + 10.0 * Translate3DraggerImpl_NEW.this.basisPrime[0].x),
                    (int)(centerY + -10.0 * Translate3DraggerImpl_NEW.this.basisPrime[0].y)
                    );
            
            gr.setColor(Color.green);
            gr.drawLine(
                    centerX,
                    centerY,
                    (int)(centerX + 10.0 * Translate3DraggerImpl_NEW.this.basisPrime[1].x),
                    (int)(centerY + -10.0 * Translate3DraggerImpl_NEW.this.basisPrime[1].y)
                    );
            
            gr.setColor(Color.blue);
            gr.drawLine(
                    centerX,
                    centerY,
                    (int)(centerX + 10.0 * Translate3DraggerImpl_NEW.this.basisPrime[2].x),
                    (int)(centerY + -10.0 * Translate3DraggerImpl_NEW.this.basisPrime[2].y)
                    );
            
        }
        
    };
    
    public Translate3DraggerImpl_NEW() {
        
        // The listener's constructor allocates the shared scratch fields, so they are non-null
        // once this returns.
        addMousePickListener(new Translate3MousePickListener());
        
    } // C'tor
    
    
    private class Translate3MousePickListener
    extends MousePickAdapter {
        
        public Translate3MousePickListener() {
            
            // Unit axes of the visual's coordinate system. They are only read afterwards.
            basis = new Vector3d[3];
            basis[0] = new Vector3d(1, 0, 0);
            basis[1] = new Vector3d(0, 1, 0);
            basis[2] = new Vector3d(0, 0, 1);

            basisPrime = new Vector2d[3];
            basisPrime[0] = new Vector2d();
            basisPrime[1] = new Vector2d();
            basisPrime[2] = new Vector2d();
            basisPrimeLength = new double[3];

            origin = new Point3d();
            originPrime = new Point2d();
            startTranslation = new Vector3d();
            
            visualToImagePlate = new Transform3D();
            imagePlateToVisual = new Transform3D();
            
        } // C'tor
        
        public void mousePickPressed(final MousePickPressedEvent ev) {

            if (!isValidInputEvent(ev.getMouseEvent())) {
                
                return;
                
            } // END if the event is not for the dragger
            
            // Store the translation we're starting at for future reference
            getTranslation(startTranslation);
            System.out.println("startTranslation: " + startTranslation);

            // Get the local to vWorld and vWorld to image plate transforms
            final Transform3D localToVWorld = new Transform3D();
            // Needs ALLOW_LOCAL_TO_VWORLD_READ, which TranslateDraggerImpl.init() sets on the
            // root. Without it, Java 3D throws once the root is live.
            getRoot().getLocalToVworld(localToVWorld);

            // The visual hangs under the dragger's current translation
            final Transform3D translationTransform3D = new Transform3D();
            // Multiplied in last (rightmost), so a visual point p maps as vWorldToImagePlate *
            // localToVWorld * (p + startTranslation).
            translationTransform3D.setTranslation(startTranslation);
            
            final Canvas3D canvas = ev.getPickCanvas().getCanvas();
            final Transform3D vWorldToImagePlate = new Transform3D();
            canvas.getVworldToImagePlate(vWorldToImagePlate);
            
            // The product of these two will be the transform FROM local (i.e. visual) TO image plate
            Translate3DraggerImpl_NEW.this.visualToImagePlate.mul(vWorldToImagePlate, localToVWorld);
            
            // Still need to multiply with translationTransform3D since the visual is drawn at our current translation
            Translate3DraggerImpl_NEW.this.visualToImagePlate.mul(translationTransform3D);
            
            // Get the inverse of the current transform
            Translate3DraggerImpl_NEW.this.imagePlateToVisual.invert(Translate3DraggerImpl_NEW.this.visualToImagePlate);
            
            // Get the origin and basis vectors in pixel coords
            final Point3d basisPrime = new Point3d();
            final Point3d originPrime = new Point3d();
            final Point2d pixel = new Point2d();
            final Point2d originPixel = new Point2d();
            Translate3DraggerImpl_NEW.this.visualToImagePlate.transform(Translate3DraggerImpl_NEW.this.origin, originPrime);
            canvas.getPixelLocationFromImagePlate(originPrime, originPixel);
            for (int i = 0; i < 3; i++) {
                
                // The tip of the unit basis vector, projected to pixels like the origin
                basisPrime.add(Translate3DraggerImpl_NEW.this.origin, basis[i]);
                Translate3DraggerImpl_NEW.this.visualToImagePlate.transform(basisPrime);
                canvas.getPixelLocationFromImagePlate(basisPrime, pixel);
                
                // AWT y grows downward, so it is negated to point up as on the image plate
                Translate3DraggerImpl_NEW.this.basisPrime[i].x = pixel.x - originPixel.x;
                Translate3DraggerImpl_NEW.this.basisPrime[i].y = originPixel.y - pixel.y;
                basisPrimeLength[i] = Translate3DraggerImpl_NEW.this.basisPrime[i].length();
                Translate3DraggerImpl_NEW.this.basisPrime[i].normalize();
                
            } // END of loop creating basis vectors in image plate
            // Both steps use the pressed canvas, so the press is in the same pixel space as the
            // drag coordinates.
            Translate3DraggerImpl_NEW.this.originPrime.set(ev.getMouseEvent().getX(), ev.getMouseEvent().getY());

        } // END of mousePickPressed()
        
        public void mousePickDragged(final MousePickDraggedEvent ev) {

            if (!isValidInputEvent(ev.getMouseEvent())) {
                
                return;
                
            } // END if the event is not for the dragger
            
            final MouseEvent mouseEv = ev.getMouseEvent();

            // Compute displacement from the press
            final Vector2d mousePoint = new Vector2d(mouseEv.getX() - originPrime.x, originPrime.y - mouseEv.getY());
            // Offset in pixels of the mouse from the press, y up like basisPrime.
            
            // Decide which basis vector to use based on which mouse move is a larger displacement
            double displacement = 0;
            int index = 0;
            for (int i = 0; i < 3; i++) {
                
                final double iDisplacement = basisPrime[i].dot(mousePoint);
                if (Math.abs(iDisplacement) > Math.abs(displacement)) {
                    displacement = iDisplacement;
                    index = i;
                } // END check if the displacement is larger than current displacement

            } // END of loop deciding largest displacement
            
            // Translate along the selected basis vector to keep it in line with the mouse point;
            // the pixel displacement becomes visual units by the pixels per unit of that vector.
            final Vector3d differential = new Vector3d(basis[index]);
            differential.scale((displacement == 0) ? 0 : displacement / basisPrimeLength[index]);
            // Always built from startTranslation, so each drag sets an absolute offset from the
            // press.
            final Vector3d translation = new Vector3d(startTranslation);
            System.out.println("translation: " + translation);
            System.out.println("differential: " + differential);
            translation.add(differential);
            setTranslation(translation);
            
        } // END of mousePickDragged()
        
        public void mousePickReleased(final MousePickReleasedEvent ev) {

            if (!isValidInputEvent(ev.getMouseEvent())) {
                
                return;
                
            } // END if the event is not for the dragger
        } // END of mousePickReleased()
        
    } // Translate3MousePickListener

} // Translate3DraggerImpl_NEW
