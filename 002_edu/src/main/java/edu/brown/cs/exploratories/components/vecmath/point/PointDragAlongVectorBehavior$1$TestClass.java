package edu.brown.cs.exploratories.components.vecmath.point;

import edu.brown.cs.exploratories.components.java3d.behaviors.interactors.TranslationActionEvent;
import edu.brown.cs.exploratories.components.java3d.behaviors.picking.PickObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Puts a default point view at the origin of a 200 by 200 canvas and lets a drag behavior move it.
 * The behavior shares the pick object built over the same canvas and scene root and reports to
 * this listener. It is attached to the point view through PointFactory before the view joins the
 * root. On events with id 1, it reads the translation vector, adds it to a copy of the current
 * position and writes the result back. For example, (0, 0, 0) plus (1, 2, 0) gives (1, 2, 0).
 * Events with other ids are ignored.
 */
class TestClass implements ActionListener{
    
    public Canvas3D canvas;
    public BranchGroup objRoot;
    private PickObject pickObject;
    
    private Point3dSolidView pointView;
    
    private PointDragAlongVectorBehavior translator;
    
    public TestClass(){
        this.canvas = new Canvas3D(null);
        this.objRoot = new BranchGroup();
        
        this.pickObject = new PickObject(canvas, objRoot);
        this.pointView = new Point3dSolidView();
        this.translator = new PointDragAlongVectorBehavior( pickObject, pointView);
        
        canvas.setSize(200,200);
        translator.setSchedulingBounds( new BoundingSphere());
        translator.addActionListener( this );
        
        PointFactory.attachBehavior( translator, pointView );
        objRoot.addChild( pointView );
    }
    
    public void actionPerformed( ActionEvent evnt ){
        
        // id 1 carries a translation vector
        if( evnt.getID() == 1 ){
            
            TranslationActionEvent translateEvent = (TranslationActionEvent)(evnt);
            Vector3d translate = translateEvent.getTranslationVector();
            
            Transform3D translateXform = new Transform3D();
            translateXform.setTranslation( translate );
            
            Point3d currentPos = new Point3d(pointView.toPoint3d());
            translateXform.transform( currentPos );
            pointView.fromPoint3d( currentPos );
        }
    }
};
