/*
 * Attaches point behaviors to a point view by adding them to the view's behavior group.
 */
package edu.brown.cs.exploratories.components.vecmath.point;

import javax.media.j3d.Behavior;

public class PointFactory
{

    /**
     * Attaches the given behavior to the given view. Returns the behavior passed into the method.
     */
    public static Behavior attachBehavior( PointSolidViewFilmPlaneTranslateBehavior behavior, PointSolidView view )
        throws IllegalArgumentException
    {
        if( behavior == null ){
            throw new IllegalArgumentException("Null reference passed to param behavior in PointFactory.attachBehavior()");
        }

        if( view == null ){
            throw new IllegalArgumentException("Null reference passed to param view in PointFactory.attachBehavior()");
        }

        view.addBehavior( behavior );

        return behavior;
    }

    /**
     * Takes the same steps as the film-plane overload, for the highlight behavior type.
     */
    public static Behavior attachBehavior( PointSolidViewHighlightBehavior behavior, PointSolidView view )
        throws IllegalArgumentException
    {
        if( behavior == null ){
            throw new IllegalArgumentException("Null reference passed to param behavior in PointFactory.attachBehavior()");
        }

        if( view == null ){
            throw new IllegalArgumentException("Null reference passed to param view in PointFactory.attachBehavior()");
        }

        view.addBehavior( behavior );

        return behavior;
    }
}
