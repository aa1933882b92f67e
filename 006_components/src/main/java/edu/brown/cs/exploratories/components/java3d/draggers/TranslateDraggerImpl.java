package edu.brown.cs.exploratories.components.java3d.draggers;

import edu.brown.cs.exploratories.components.awt.event.ActionListenerSupport;
import edu.brown.cs.exploratories.components.java3d.Component3D;
import edu.brown.cs.exploratories.components.util.Debug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Node;
import javax.media.j3d.RestrictedAccessException;
import javax.media.j3d.SceneGraphObject;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

/**

  TranslateDraggerImpl is a TranslateDragger implementation.

  <dl>
    <dt><strong>Actions ids and events:</strong></dt>
    <dd>
       ACTION_ID_TRANSLATION_START - TranslationActionEvent
       ACTION_ID_TRANSLATION_DELTA - TranslationActionEvent
       ACTION_ID_TRANSLATION_STOP - TranslationActionEvent
    </dd>
  </dl>

*/

public class TranslateDraggerImpl extends DraggerImpl
	implements TranslateDragger, Debug.Debugable {

    // Constants ===============================================================
    private static final String CLASSNAME =
	"edu.brown.cs.exploratories.components.java3d.draggers.TranslateDraggerImpl";
    private static final boolean DEBUG = Debug.getDebugMode(CLASSNAME);


    // Public Constructors ======================================================

    public TranslateDraggerImpl() {
        super();
	// Builds transformGroup under the root. This must run before any translation or visual call,
	// since they all use it.
	init();
	visual = null;
	actionSupport = new ActionListenerSupport(this);
    }

    // Public Operations ========================================================
    
    public void getTranslation(Vector3d val) {
	// Unlike setTranslation, a null here is rejected, because the result is written into val.
	if (val == null) {
	    throw new IllegalArgumentException(
		"Argument val of AbstractTranslateDraggerImpl must be non-null");
	}
	Transform3D t = new Transform3D();
	transformGroup.getTransform(t);
	// Copies only the translation part of the transform into val.
	t.get(val);
    }

    public void setTranslation(Vector3d val) {
	if (DEBUG) {
	    Debug.println(CLASSNAME, "setTranslation()",
		"Entering with val: " + val);
	}
	// A null translation means the origin.
	if (val == null) { val = new Vector3d(); }
	Transform3D t = new Transform3D();
	// Starting from the current transform keeps its rotation and scale; only the translation is
	// replaced.
	transformGroup.getTransform(t);
	Vector3d oldTranslation = new Vector3d();
	t.get(oldTranslation);
	try {
	    if (DEBUG) {
		Debug.println(CLASSNAME, "setTranslation()",
		    "About to fire vetoable change w/ oldTranslation: " +
		    oldTranslation  + ", val: " + val);
	    }
	    // A veto throws before the transform is touched. Nothing changes, no property change
	    // fires, and the caller is not told.
	    fireVetoableChange(
		TranslateDragger.PROP_TRANSLATION, oldTranslation, val);
	    // Allow veto.
	    t.setTranslation(val);
	    transformGroup.setTransform(t);
	    if (DEBUG) {
		Debug.println(CLASSNAME, "setTranslation()",
		    "About to fire property change w/ oldTranslation: " +
		    oldTranslation  + ", val: " + val);
	    }
	    firePropertyChange(
		TranslateDragger.PROP_TRANSLATION, oldTranslation, val);
	} catch (PropertyVetoException e) {}
    }

    public Component3D getVisual() { return visual; }

    public void setVisual(Component3D visual) {
	Component3D oldVisual = this.visual;
	try {
	    fireVetoableChange(
		TranslateDragger.PROP_VISUAL, oldVisual, visual);
	    // Allow veto.

	    // Detach the old visual.
	    if (this.visual != null) {
		// Detaching relies on ALLOW_DETACH, which is set below when a visual is attached.
		this.visual.getRoot().detach();
	    }

	    // Attach visual root to the translation transform group.
	    if (null != visual) {
		Node visualRoot = visual.getRoot();
		// Set capabilities for detaching.
		try {
		    // Setting a capability on a live or compiled node throws RestrictedAccessException, so
		    // it is only set when missing.
		    if (!visualRoot.getCapability(BranchGroup.ALLOW_DETACH)) {
			visualRoot.setCapability(BranchGroup.ALLOW_DETACH);
		    }
		    // Actually append visual to transform of translate dragger.
		    transformGroup.addChild(visualRoot);
		} catch (RestrictedAccessException e) {
		    Debug.println(
			"AbstractRotateDraggerImpl.setVisual(): " + e);
		    // On failure the new visual is dropped, and null is stored and reported. The old
		    // visual is already detached by this point.
		    visual = null;
		}
	    }
	    this.visual = visual;

	    firePropertyChange(
		TranslateDragger.PROP_VISUAL, oldVisual, this.visual);
	} catch (PropertyVetoException e) {}
    }

    public void addActionListener(ActionListener l) {
	actionSupport.addActionListener(l);
    }

    public void removeActionListener(ActionListener l) {
	actionSupport.removeActionListener(l);
    }
    
    /* For subclasses to fire events of this generic type or
       subclass instances of the Action Event.
       @param id one of ACTION_ID_TRANSLATION_START,
		ACTION_ID_TRANSLATION_DELTA, ACTION_ID_TRANSLATION_STOP
       @param command a meaningful string describing the action.
		For existing ids ACTION_ID_TRANSLATION_START,
		ACTION_ID_TRANSLATION_DELTA, ACTION_ID_TRANSLATION_STOP,
		the command strings
		ACTION_STRING_TRANSLATION_START,
		ACTION_STRING_TRANSLATION_DELTA,
		ACTION_STRING_TRANSLATION_STOP should be used, respectively.
       @param modifiers an integer describing the modifier keys that
		were active when this event occurred.
       @param translation the translation carried by the event.
    */
    protected void fireTranslationActionEvent(int id, String command,
	int modifiers, Vector3d translation) {
	TranslationActionEvent e = new TranslationActionEvent(
	    actionSupport.getSource(), id, command, modifiers, translation);
	actionSupport.fireActionEvent(e);
    }

    /*
	Fires the given event unchanged to the registered action listeners.
    */
    protected void fireTranslationActionEvent(TranslationActionEvent e) {
	actionSupport.fireActionEvent(e);
    }

    // Private Instance Variables ===============================================
    private transient TransformGroup transformGroup;
    private Component3D visual;
    private ActionListenerSupport actionSupport;

    // Private Methods ==========================================================
    private void init() {
	// Pick reporting puts the root in pick paths. Local-to-vworld read is needed by
	// Translate3DraggerImpl on press.
	BranchGroup root = getRoot();
	root.setPickable(true);
	root.setCapability(Node.ENABLE_PICK_REPORTING);
	root.setCapability(Node.ALLOW_LOCAL_TO_VWORLD_READ);

	transformGroup = new TransformGroup();
	// Children write and extend let setVisual detach and add visuals. Transform read and write
	// back getTranslation and setTranslation.
	transformGroup.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
	transformGroup.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
	transformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
	transformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
	root.addChild( transformGroup );
    }

    // Inner Classes ============================================================
    public static class TranslationActionEvent extends ActionEvent {

	private Vector3d translation = new Vector3d();

	public TranslationActionEvent(Object source, int id, String command,
	    Vector3d translation) {
	    super(source, id, command);
	    // Copies the vector, so later changes to the caller's vector do not alter the event.
	    this.translation.set(translation);
	}

	public TranslationActionEvent(Object source, int id, String command,
	    int modifiers, Vector3d translation) {
	    super(source, id, command, modifiers);
	    this.translation.set(translation);
	}

	public void getTranslation(Vector3d translation) {
	    // Copies out, so callers cannot change the stored translation. The argument must be
	    // non-null.
	    translation.set(this.translation);
	}
    }
}
