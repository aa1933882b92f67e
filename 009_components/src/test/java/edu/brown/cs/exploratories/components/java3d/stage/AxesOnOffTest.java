/*
 * Exercises the axes of a stage. The first test shows a live viewer through ViewerHarness and
 * records stage and axes property changes as name=value strings. It switches all axes off and on,
 * turns on the negative z half-axis, then compares the recorded events in order. The second gives
 * an axis a parent before setting it and expects the slot to stay empty. The third serializes a
 * default BasicStageImpl and checks that the stage read back has its axes on and a Switch as its
 * last root child that shows all children.
 */
package edu.brown.cs.exploratories.components.java3d.stage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.brown.cs.exploratories.components.java3d.axes3d.Axes;
import edu.brown.cs.exploratories.components.java3d.axes3d.AxesImpl;
import edu.brown.cs.exploratories.components.java3d.axes3d.Axis;
import edu.brown.cs.exploratories.components.java3d.axes3d.AxisImpl;
import edu.brown.cs.exploratories.components.java3d.tools.ViewerHarness;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Switch;

import org.junit.jupiter.api.Test;

/**
 * The axes of a shown viewer's stage (AxesImplUnitTest) switch off and on while live, as a whole
 * and one half-axis at a time (the negative ones start off).
 */
class AxesOnOffTest {

    @Test
    void axesSwitchOffAndOnInALiveViewer() throws Exception {
        // show blocks until the canvas is showing with a non-identity world-to-image transform, so
        // the scene is live before any change.
        ViewerHarness harness = new ViewerHarness().show();
        try {
            BasicStage stage = (BasicStage) harness.viewer.getStage();
            Axes axes = stage.getAxes();
            List changes = new ArrayList();
            // Both listeners write to one list, so the final comparison also checks the order in
            // which stage and axes events arrive.
            stage.addPropertyChangeListener(e -> changes.add(e.getPropertyName() + "=" + e.getNewValue()));
            axes.addPropertyChangeListener(e -> changes.add(e.getPropertyName() + "=" + e.getNewValue()));

            stage.setAxesOn(false);
            assertFalse(stage.isAxesOn());
            stage.setAxesOn(true);
            // The negative half-axes start off, so this call changes the value and fires one
            // event.
            axes.setNegativeZAxisOn(true);
            assertTrue(axes.isNegativeZAxisOn());
            // Switching all axes off and on leaves the per-half-axis flags as they were.
            assertTrue(axes.isPositiveXAxisOn());

            // The getters fire nothing, so the list must hold exactly these three events, in this
            // order.
            assertEquals(List.of("axesOn=false", "axesOn=true", "negativeZAxisOn=true"), changes);
        } finally {
            // Disposes the window even when an assertion fails.
            harness.close();
        }
    }

    /** An axis whose root already hangs under another group leaves the slot empty. */
    @Test
    void axisAlreadyUnderAnotherParentLeavesTheSlotEmpty() {
        AxesImpl axes = new AxesImpl();
        Axis axis = new AxisImpl();
        // Gives the axis root a parent before it reaches setPositiveXAxis.
        new BranchGroup().addChild(axis.getRoot());
        axes.setPositiveXAxis(axis);
        assertNull(axes.getPositiveXAxis());
    }

    /** A stage written with its axes on shows them when read back. */
    @Test
    void stageReadBackShowsItsAxes() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // Written straight after construction, with the axes at their default.
            out.writeObject(new BasicStageImpl());
        }
        BasicStageImpl stage = (BasicStageImpl) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        BranchGroup root = stage.getRoot();
        assertTrue(stage.isAxesOn());
        // Expects the axes Switch as the root's last child, and CHILD_ALL means every child of
        // that Switch is rendered.
        assertEquals(Switch.CHILD_ALL, ((Switch) root.getChild(root.numChildren() - 1)).getWhichChild());
    }
}
