package edu.brown.cs.exploratories.components.java3d.draggers;

import edu.brown.cs.exploratories.components.java3d.Component3DImpl;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Holds the modifiers. An event is valid when every button and key down in it is among the
 * modifiers: by default the left button, so a left drag moves the dragger, a right drag (the
 * viewer's camera) does not, and plain hovering always counts.
 */
public abstract class DraggerImpl extends Component3DImpl implements Dragger {

    private static final int DEFAULT_MODIFIERS = InputEvent.BUTTON1_MASK;

    private int modifiers = DEFAULT_MODIFIERS;

    public int getModifiers() {
        return modifiers;
    }

    public void setModifiers(int modifiers) {
        this.modifiers = modifiers;
    }

    protected boolean isValidInputEvent(MouseEvent event) {
        return (event.getModifiers() & ~modifiers) == 0;
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        out.writeInt(modifiers);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
        modifiers = in.readInt();
    }
}
