/*
 * Opens an interactive test that ties a draggable 3D point to two numeric views of its
 * coordinates. Each drag event moves the point, and on release the final position is copied into
 * both math views. An action on the editable math view moves the point and refreshes the read-only
 * view. The point view, its film-plane translate behavior and its highlight behavior all sit under
 * one transform group whose transform is never changed here. Two windows open: one for the canvas
 * and one for the math panel.
 */
package edu.brown.cs.exploratories.components.vecmath.point;

import edu.brown.cs.exploratories.components.java3d.behaviors.interactors.TranslationActionEvent;
import edu.brown.cs.exploratories.components.java3d.behaviors.picking.PickObject;
import edu.brown.cs.exploratories.components.test.TestFailedException;
import edu.brown.cs.exploratories.components.test.TestFrame;
import edu.brown.cs.exploratories.components.test.TestFrame3D;
import edu.brown.cs.exploratories.components.test.Testable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JPanel;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class PointPack implements Testable{
    
    /**
     * Prints the failure message only when verbose is set, then always reports that the test
     * failed. Exceptions other than TestFailedException pass through.
     */
    public static void main(String[] args){
        boolean verbose = true;
        
        try{
            test();
        }catch (TestFailedException t){
            if (verbose){
                System.out.println( t.getMessage() );
            }
            
            System.out.println( "PointPack.test() failed" );
        }
    }
    
    public static void test() throws TestFailedException{
        
        // Holds the scene, the math panel and the listener that keeps them in step. canvas,
        // objRoot and mathPanel are public so test can hand them to the frames.
        class TestClass implements ActionListener{
    
            public Canvas3D canvas;
            public BranchGroup objRoot;
            private TransformGroup objTransform;

            private Point3dSolidView pointView;

            private PickObject pickObject;

            private PointSolidViewFilmPlaneTranslateBehavior translator;
            private PointSolidViewHighlightBehavior highlighter;

            private Point3dMathView inputMath;
            private Point3dMathView outputMath;
            public JPanel mathPanel;

            public TestClass(){
                canvas = new Canvas3D(null);
                objRoot = new BranchGroup();

                objTransform = new TransformGroup();

                pointView = new Point3dSolidView();

                pickObject = new PickObject(canvas, objRoot);

                translator = new PointSolidViewFilmPlaneTranslateBehavior( pickObject, pointView );

                highlighter = new PointSolidViewHighlightBehavior( this.canvas, this.pointView );

                inputMath = new Point3dMathView();
                outputMath = new Point3dMathView();
                mathPanel = new JPanel();

                this.canvas.setSize(200,200);

                // Read and write capabilities allow this group's transform to be changed after the
                // scene is live.
                objTransform.setCapability( TransformGroup.ALLOW_TRANSFORM_READ );
                objTransform.setCapability( TransformGroup.ALLOW_TRANSFORM_WRITE );
                this.objRoot.addChild( objTransform );

                // Java 3D runs a behavior only while its scheduling bounds meet the view's
                // activation volume. The default BoundingSphere is centered at the origin with
                // radius 1.
                translator.setSchedulingBounds( new BoundingSphere());
                translator.addActionListener( this );

                highlighter.setSchedulingBounds( new BoundingSphere());

                objTransform.addChild( pointView );
                objTransform.addChild( translator );
                objTransform.addChild( highlighter );

                inputMath.addActionListener( this );
                outputMath.setEditable( false );

                mathPanel.add(inputMath);
                mathPanel.add(outputMath);
            }

            /**
             * Dispatches on the source. The translator's events carry a drag phase in their id,
             * and every other source is taken to be a Point3dMathView and cast as such.
             */
            public void actionPerformed( ActionEvent evnt ){

                Object source = evnt.getSource();

                int id = evnt.getID();

                Vector3d translate = null;
                Point3d currentPos = null;
                Transform3D translateXform = new Transform3D();
                TranslationActionEvent translateEvent = null;

                if( source == translator ){

                    switch(id){
                        // drag started
                        case 0:

                            break;

                        // dragging
                        case 1:

                            // Adds the vector to a copy of the stored point, so the view's own
                            // object is not changed before fromPoint3d. For example, (1, 3, 5)
                            // plus (0.5, 0, -1) gives (1.5, 3, 4).
                            translateEvent = (TranslationActionEvent)(evnt);
                            translate = translateEvent.getTranslationVector();

                            translateXform.setTranslation( translate );

                            currentPos = new Point3d(pointView.toPoint3d());

                            System.out.println( "old drag pos: "+currentPos );

                            translateXform.transform( currentPos );

                            System.out.println( "new drag pos: "+currentPos );
                            
                            pointView.fromPoint3d( currentPos );
                            break;

                        // drag stopped
                        case 2:

                            // Only the release updates the math views, so they lag behind the
                            // point while it is being dragged.
                            currentPos = new Point3d(pointView.toPoint3d());

                            System.out.println( "release pos: "+currentPos );

                            inputMath.fromPoint3d(currentPos);
                            outputMath.fromPoint3d(currentPos);
                            break;
                    }

                }else{

                    // Each toPoint3d call on a math view builds a fresh Point3d, so the output
                    // view and the point view never share one object.
                    Point3dMathView sender = (Point3dMathView)(evnt.getSource());

                    outputMath.fromPoint3d( sender.toPoint3d() );
                    pointView.fromPoint3d( sender.toPoint3d() );
                }
            }
        }

        TestClass tc = new TestClass();

        TestFrame3D tframe3D = new TestFrame3D( tc.canvas, tc.objRoot );
        TestFrame tframe = new TestFrame( tc.mathPanel );

        // Only the 3D frame is packed here; the math frame is left as TestFrame builds it.
        tframe3D.pack();
    }
}
