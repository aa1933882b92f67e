/*
 * Declares a dragger that wraps another dragger and a separate visual, with a popup state that
 * picks which of the two is shown. The default state shows the visual and hides the dragger.
 */
package edu.brown.cs.exploratories.components.java3d.draggers;

import edu.brown.cs.exploratories.components.java3d.Component3D;

public interface PopupDragger extends Dragger {
    public final static String PROP_DRAGGER = "dragger";

    public final static String PROP_VISUAL = "visual";

    public final static String PROP_POPUP_STATE = "popupState"; 
    
    public final static PopupState DEFAULT_POPUP_STATE = 
	PopupState.VISUAL_VISIBLE_DRAGGER_HIDDEN; 


    public Dragger getDragger(); 

    public PopupState getPopupState();
    public void setPopupState(PopupState popupState);

    public Component3D getVisual();
    public void setVisual(Component3D visual);


    /**
     * Holds four fixed states, one for each visible/hidden pairing; the private constructor keeps
     * these the only instances, so states can be compared with ==.
     */
    public static class PopupState {
	public final static PopupState VISUAL_HIDDEN_DRAGGER_HIDDEN =
		new PopupState("VISUAL_HIDDEN_DRAGGER_HIDDEN");
	public final static PopupState VISUAL_VISIBLE_DRAGGER_HIDDEN =
		new PopupState("VISUAL_VISIBLE_DRAGGER_HIDDEN");
	public final static PopupState VISUAL_HIDDEN_DRAGGER_VISIBLE =
		new PopupState("VISUAL_HIDDEN_DRAGGER_VISIBLE");
	public final static PopupState VISUAL_VISIBLE_DRAGGER_VISIBLE =
		new PopupState("VISUAL_VISIBLE_DRAGGER_VISIBLE");

	private final String name;

	private PopupState(String name) {
	    this.name = name;
	}

	public String toString() {
	    return name;
	}
    }

}
