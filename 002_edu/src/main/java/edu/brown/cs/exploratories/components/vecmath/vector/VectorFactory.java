/*
 * Attaches interaction behaviors to vector views through three static overloads, chosen at compile
 * time by the static types of the behavior and view arguments. Each overload rejects a null
 * argument with an IllegalArgumentException before it touches the view. It then calls the view's
 * addBehavior and returns the same behavior, typed as a plain Behavior. Only the rotation overload
 * does extra scene-graph work.
 */
package edu.brown.cs.exploratories.components.vecmath.vector;

import javax.media.j3d.Behavior;

/** This class provides convenience functionality for attaching
 * behaviors to vector views.
 */
public class VectorFactory
{
        ////////////////////
        // FUNCTION SECTION
        ////////////////////

    public static Behavior attachBehavior(Vector3dSolidViewTrackballRotateBehavior behavior,
                                          Vector3dSolidView view)
        throws IllegalArgumentException
    {
        // Both null checks run before any change, so a failing call leaves the view untouched.
        if (behavior == null)
        {
            throw new IllegalArgumentException("Null reference passed to param behavior "+
                                               "in VectorFactory.attachBehavior()");
        }
        if (view == null)
        {
            throw new IllegalArgumentException("Null reference passed to param view "+
                                               "in VectorFactory.attachBehavior()");
        }
        view.addBehavior(behavior);
        // The rotator's popup sphere node also goes under the view's behavior group, so the
        // pick-area sphere, whose radius the rotator sets to the vector's length, sits in the
        // view's scene next to the behavior.
        view.getBehaviorGroup().addChild(behavior.getPopupSphere());
        // Returns the argument itself, not a wrapper.
        return behavior;
    } // end of attachBehavior(Vector3dSolidViewTrackballRotateBehavior, Vector3dSolidView)

    /**
     * Highlight behaviors need only addBehavior; no extra node is added here, unlike the rotation
     * overload.
     */
    public static Behavior attachBehavior(VectorSolidViewHeadHighlightBehavior behavior,
                                          VectorSolidView view)
        throws IllegalArgumentException
    {
        if (behavior == null)
        {
            throw new IllegalArgumentException("Null reference passed to param behavior "+
                                               "in VectorFactory.attachBehavior()");
        }
        if (view == null)
        {
            throw new IllegalArgumentException("Null reference passed to param view "+
                                               "in VectorFactory.attachBehavior()");
        }
        view.addBehavior(behavior);
        return behavior;
    } // end of attachBehavior(VectorSolidViewHeadHighlightBehavior, VectorSolidView)

    public static Behavior attachBehavior(VectorSolidViewStemHighlightBehavior behavior,
                                          VectorSolidView view)
        throws IllegalArgumentException
    {
        if (behavior == null)
        {
            throw new IllegalArgumentException("Null reference passed to param behavior "+
                                               "in VectorFactory.attachBehavior()");
        }
        if (view == null)
        {
            throw new IllegalArgumentException("Null reference passed to param view "+
                                               "in VectorFactory.attachBehavior()");
        }
        // Same single step as the head-highlight overload.
        view.addBehavior(behavior);
        return behavior;
    } // end of attachBehavior(VectorSolidViewStemHighlightBehavior, VectorSolidView)

} // end of class VectorFactory
