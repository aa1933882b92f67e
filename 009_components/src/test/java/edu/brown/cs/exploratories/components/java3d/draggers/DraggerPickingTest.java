/*
 * Drives draggers through a shown ViewerHarness with synthetic mouse events, placed at the screen
 * pixels that pixelOf projects from world points, and checks what the drags did. Each test builds
 * its dragger and visual, adds it to harness.viewer, shows the harness, then sends moves or
 * press-drag-release sequences; results are read back through getTranslation, the angle getters,
 * popup states or recorded listener events. The harness lives in a field so that close() after
 * each test releases it even when an assertion fails.
 */
package edu.brown.cs.exploratories.components.java3d.draggers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.brown.cs.exploratories.components.java3d.Component3D;
import edu.brown.cs.exploratories.components.java3d.draggers.visuals.DefaultRotateSphericalDraggerVisual;
import edu.brown.cs.exploratories.components.java3d.draggers.visuals.DefaultTranslate1DraggerVisual;
import edu.brown.cs.exploratories.components.java3d.draggers.visuals.DefaultTranslate2DraggerVisual;
import edu.brown.cs.exploratories.components.java3d.primitive.SphereDelegateImpl;
import edu.brown.cs.exploratories.components.java3d.tools.ViewerHarness;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickAdapter;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickPressedEvent;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.BranchGroup;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Draggers in a shown viewer, moved by mouse events on its canvas as the test windows are used.
 */
class DraggerPickingTest {

    /**
     * The extended mask of a held left button, passed as the modifiers of every left drag below.
     */
    private static final int LEFT = InputEvent.BUTTON1_DOWN_MASK;

    private ViewerHarness harness;

    @AfterEach
    void close() {
        // Null when a test failed before it made the harness.
        if (harness != null) {
            harness.close();
        }
    }

    /**
     * As Translate1/2/3DraggerImplUnitTest: left-drag the visual toward +x on screen.
     */
    @ParameterizedTest
    @ValueSource(ints = {1, 2, 3})
    void leftDragMovesTranslateDraggerAndFiresEvents(int axes) throws Exception {
        TranslateDragger dragger = axes == 1 ? new Translate1DraggerImpl()
                : axes == 2 ? new Translate2DraggerImpl() : new Translate3DraggerImpl();
        // The left button is set explicitly here; modifierRule checks that the default modifiers
        // already accept it.
        dragger.setModifiers(InputEvent.BUTTON1_MASK);
        // The three-axis dragger also gets the two-axis visual.
        dragger.setVisual(axes == 1 ? new DefaultTranslate1DraggerVisual() : new DefaultTranslate2DraggerVisual());
        List changes = new ArrayList();
        // Both lists keep event order, so the action assertions can check the first, second and
        // last entries.
        dragger.addPropertyChangeListener(e -> changes.add(e.getPropertyName()));
        List actions = new ArrayList();
        dragger.addActionListener(e -> actions.add(e.getActionCommand()));
        harness = new ViewerHarness();
        harness.viewer.addObject3D(dragger);
        harness.show();

        // From the projected origin to the projected point one world unit along +x, so the screen
        // drag follows the x axis.
        harness.drag(MouseEvent.BUTTON1, LEFT, harness.pixelOf(0, 0, 0), harness.pixelOf(1, 0, 0));

        Vector3d t = new Vector3d();
        dragger.getTranslation(t);
        // Over 0.5 asks for a clear move toward +x without requiring exactly one unit, while y
        // must stay at zero.
        assertTrue(t.x > 0.5, "moved along x: " + t);
        assertEquals(0, t.y, 1e-9);
        assertTrue(changes.contains("translation"));
        if (axes < 3) { // Translate3DraggerImpl fires no action events
            assertEquals("translationStart", actions.get(0));
            assertEquals("translationDelta", actions.get(1));
            assertEquals("translationStop", actions.get(actions.size() - 1));
        }
    }

    /**
     * Pressed on the visual away from the dragger's origin, a drag moves the dragger by the drag,
     * so the grabbed point stays under the cursor instead of the origin jumping to it.
     */
    @ParameterizedTest
    @ValueSource(ints = {1, 2})
    void dragPressedAwayFromTheOriginMovesByTheDrag(int axes) throws Exception {
        TranslateDragger dragger = axes == 1 ? new Translate1DraggerImpl() : new Translate2DraggerImpl();
        dragger.setVisual(axes == 1 ? new DefaultTranslate1DraggerVisual() : new DefaultTranslate2DraggerVisual());
        harness = new ViewerHarness();
        harness.viewer.addObject3D(dragger);
        harness.show();

        // Pressed half a unit out and dragged to 1.5: moving by the drag gives 1.5 - 0.5 = 1.0,
        // while jumping the origin to the cursor would give 1.5, outside the 0.15 tolerance.
        harness.drag(MouseEvent.BUTTON1, LEFT, harness.pixelOf(0.5, 0, 0), harness.pixelOf(1.5, 0, 0));

        assertEquals(1.0, translationX(dragger), 0.15);
    }

    /**
     * Drags go to the pressed component, also over another one; a press on empty space moves
     * nothing, whatever the drag crosses; a pick on a visual reaches its dragger, not the visual.
     */
    @Test
    void picksGoToThePressedDragger() throws Exception {
        Translate1DraggerImpl a = new Translate1DraggerImpl();
        Component3D visual = new DefaultTranslate1DraggerVisual();
        a.setVisual(visual);
        List visualEvents = new ArrayList();
        // The listener sits on a's visual, which must never see a press because picks reach the
        // dragger instead.
        visual.addMousePickListener(new MousePickAdapter() {
            public void mousePickPressed(MousePickPressedEvent e) {
                visualEvents.add(e);
            }
        });
        Translate1DraggerImpl b = new Translate1DraggerImpl();
        b.setVisual(new DefaultTranslate1DraggerVisual());
        List bEvents = new ArrayList();
        b.addMousePickListener(new MousePickAdapter() {
            public void mousePickPressed(MousePickPressedEvent e) {
                bEvents.add(e);
            }
        });
        harness = new ViewerHarness();
        harness.viewer.add(a);
        // placed puts b three units along z through an enclosing TransformGroup, so b's own
        // translation starts at zero.
        harness.viewer.add(placed(b, 0, 0, 3));
        harness.show();

        Point onB = harness.pixelOf(0, 0, 3);
        // Pressed on a, released over b: a follows the whole drag and b gets no press event,
        // because the drag stays with a.
        harness.drag(MouseEvent.BUTTON1, LEFT, harness.pixelOf(0, 0, 0), onB);
        assertTrue(translationX(a) != 0, "a follows the drag");
        assertEquals(0, translationX(b), 0);
        assertTrue(bEvents.isEmpty());
        assertTrue(visualEvents.isEmpty());

        double ax = translationX(a);
        // Pixel (2,2) sits in the canvas corner, off every object, so this drag must move neither
        // dragger though it ends on b.
        harness.drag(MouseEvent.BUTTON1, LEFT, new Point(2, 2), onB);
        assertEquals(ax, translationX(a), 0);
        assertEquals(0, translationX(b), 0);
        assertTrue(bEvents.isEmpty());
    }

    /**
     * The default modifiers: left button and plain hover count, the right button (the viewer's
     * camera) does not; modifiers 0 leave only plain hover.
     */
    @Test
    void modifierRule() throws Exception {
        Translate1DraggerImpl dragger = new Translate1DraggerImpl();
        dragger.setVisual(new DefaultTranslate1DraggerVisual());
        harness = new ViewerHarness();
        harness.viewer.add(dragger);
        harness.show();
        // A right-button drag from the origin to another pixel leaves the dragger where it was,
        // since the default modifiers do not take button 3.
        harness.drag(MouseEvent.BUTTON3, InputEvent.BUTTON3_DOWN_MASK, harness.pixelOf(0, 0, 0), new Point(390, 200));
        assertEquals(0, translationX(dragger), 0);

        assertTrue(dragger.isValidInputEvent(event(MouseEvent.MOUSE_DRAGGED, LEFT)));
        assertTrue(dragger.isValidInputEvent(event(MouseEvent.MOUSE_MOVED, 0)));
        assertFalse(dragger.isValidInputEvent(event(MouseEvent.MOUSE_DRAGGED, InputEvent.BUTTON3_DOWN_MASK)));
        // With modifiers 0, a left drag is refused while a plain move still passes.
        dragger.setModifiers(0);
        assertTrue(dragger.isValidInputEvent(event(MouseEvent.MOUSE_MOVED, 0)));
        assertFalse(dragger.isValidInputEvent(event(MouseEvent.MOUSE_DRAGGED, LEFT)));
    }

    /**
     * As PopupRotateDraggerImplUnitTest: hovering the sphere pops up the dragger, leaving hides
     * it; dragging the dragger turns it, its vertical angle held within its bounds.
     */
    @Test
    void hoverPopsUpRotateDraggerThatTurnsAndClamps() throws Exception {
        RotateSphericalDragger dragger = new RotateSphericalDraggerImpl();
        dragger.setVisual(new DefaultRotateSphericalDraggerVisual());
        PopupRotateDragger popup = new PopupRotateDraggerImpl();
        popup.setDragger(dragger);
        popup.setVisual(new SphereDelegateImpl());
        harness = new ViewerHarness();
        harness.viewer.add(popup);
        harness.show();

        // A plain move onto the sphere's point (-0.5, 0, -0.5) switches the popup state at once,
        // checked straight after.
        harness.mouse(MouseEvent.MOUSE_MOVED, 0, MouseEvent.NOBUTTON, harness.pixelOf(-0.5, 0, -0.5));
        assertSame(PopupDragger.PopupState.VISUAL_VISIBLE_DRAGGER_VISIBLE, popup.getPopupState());
        Point onCube = harness.pixelOf(1.15, 0, 0);
        // The state changes immediately, but the test waits until picking at onCube finds the
        // dragger before any press is sent there.
        harness.waitUntilPicked(dragger, onCube, true);
        // Pixel (2,390) is off both sphere and dragger, so this move hides the dragger; the wait
        // confirms picking no longer finds it.
        harness.mouse(MouseEvent.MOUSE_MOVED, 0, MouseEvent.NOBUTTON, new Point(2, 390));
        assertSame(PopupDragger.PopupState.VISUAL_VISIBLE_DRAGGER_HIDDEN, popup.getPopupState());
        harness.waitUntilPicked(dragger, onCube, false);

        // Hovering the sphere again brings the dragger back for the drag.
        harness.mouse(MouseEvent.MOUSE_MOVED, 0, MouseEvent.NOBUTTON, harness.pixelOf(-0.5, 0, -0.5));
        harness.waitUntilPicked(dragger, onCube, true);
        // pressed where it is, without a move onto it first: that move leaves the sphere and enters
        // the dragger, switching it off and on, and picking may see that a frame late
        harness.drag(MouseEvent.BUTTON1, LEFT, onCube, new Point(onCube.x - 60, onCube.y + 1000));
        assertTrue(dragger.getHorizontalAngle() != 0, "turned");
        // The drag goes 60 pixels left and 1000 down, far beyond the vertical range, so the
        // vertical angle ends pinned at its minimum while the horizontal angle has changed.
        assertEquals(RotateSphericalDragger.MIN_VERTICAL_ANGLE, dragger.getVerticalAngle(), 1e-9);
    }

    /**
     * As PopupTranslateDraggerImplUnitTest (modifiers 0, plain hover): hovering the sphere pops up
     * the dragger, and left-dragging it moves the sphere along x.
     */
    @Test
    void hoverPopsUpTranslateDraggerThatMovesTheSphere() throws Exception {
        Translate1DraggerImpl dragger = new Translate1DraggerImpl();
        dragger.setVisual(new DefaultTranslate1DraggerVisual());
        PopupTranslateDraggerImpl popup = new PopupTranslateDraggerImpl();
        // Modifiers 0 on the popup let a plain hover, with no button held, pop the dragger up.
        popup.setModifiers(0);
        popup.setVisual(new SphereDelegateImpl());
        popup.setDragger(dragger);
        harness = new ViewerHarness();
        // Here the popup goes in by its root node rather than by the popup itself, as in the
        // rotate test.
        harness.viewer.add(popup.getRoot());
        harness.show();

        harness.mouse(MouseEvent.MOUSE_MOVED, 0, MouseEvent.NOBUTTON, harness.pixelOf(-0.5, 0, -0.5));
        assertSame(PopupDragger.PopupState.VISUAL_VISIBLE_DRAGGER_VISIBLE, popup.getPopupState());
        Point onBar = harness.pixelOf(1, 0.3, 0.3);
        harness.waitUntilPicked(dragger, onBar, true);
        // The result is read from the popup's visual TransformGroup, not from the dragger, so the
        // check proves the drag moved the sphere.
        harness.drag(MouseEvent.BUTTON1, LEFT, onBar, harness.pixelOf(2, 0.3, 0.3));
        Transform3D sphere = new Transform3D();
        popup.getVisualTransformGroup().getTransform(sphere);
        Vector3d t = new Vector3d();
        sphere.get(t);
        assertTrue(t.x > 0.5, "the sphere moved along x: " + t);
    }

    private static double translationX(TranslateDragger dragger) {
        Vector3d t = new Vector3d();
        dragger.getTranslation(t);
        return t.x;
    }

    /**
     * Wraps the component's root under a TransformGroup translated by (x, y, z) and a new
     * BranchGroup, placing it without touching the component's own transform.
     */
    private static BranchGroup placed(Component3D component, double x, double y, double z) {
        Transform3D t = new Transform3D();
        t.setTranslation(new Vector3d(x, y, z));
        TransformGroup group = new TransformGroup(t);
        group.addChild(component.getRoot());
        BranchGroup root = new BranchGroup();
        root.addChild(group);
        return root;
    }

    /**
     * Position, time and click count are zero; the event only feeds isValidInputEvent, where id
     * and modifiers are what the checks vary.
     */
    private MouseEvent event(int id, int modifiers) {
        return new MouseEvent(harness.canvas, id, 0, modifiers, 0, 0, 0, false);
    }
}
