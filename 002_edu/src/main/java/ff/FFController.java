/*
 * Routes action events from the mode radio buttons and from the 3D interaction behaviors into
 * updates of the patch model, the scene and the two graphs. A radio command picks one of three
 * graph modes. It rebuilds the line graph's axes and labels and sets the bar range. It also puts
 * patch 2 back at (0,1.5,0) facing down and resets the line end, the drag and trackball vectors
 * and the photon cylinder's transforms. A behavior event is handled only when its source matches
 * the mode: point trackball under theta i, vector trackball under theta j, point drag under
 * distance. Each motion step changes patch 2 through its PlaneModel, then reads the form factor
 * from the patch manager to plot a point, tint patch 2 and fill the info bar. The scene manager
 * and patch manager must be set before the first event, because almost every branch dereferences
 * them.
 */
package ff;

import edu.brown.cs.exploratories.components.java3d.behaviors.interactors.RotationActionEvent;
import edu.brown.cs.exploratories.components.java3d.behaviors.interactors.TranslationActionEvent;
import edu.brown.cs.exploratories.components.java3d.popup.Popup;
import edu.brown.cs.exploratories.components.plane.PlaneModel;
import edu.brown.cs.exploratories.components.plane.PlaneSolidView;
import edu.brown.cs.exploratories.components.vecmath.point.Point3dSolidView;
import edu.brown.cs.exploratories.components.vecmath.vector.Vector3dSolidView;
import edu.brown.cs.exploratories.components.vecmath.vector.VectorSolidView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;

import javax.media.j3d.LineArray;
import javax.media.j3d.Switch;
import javax.media.j3d.Transform3D;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix3d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * A single listener serves both the Swing radio buttons, which the constructor registers, and the
 * scene's interaction behaviors, so every event is told apart by its command, source and id.
 */
public class FFController implements ActionListener {
	/**
	 * The three graph modes; graph_type holds one of them and decides which behavior's events are
	 * acted on.
	 */
	protected static final int GRAPH_THETA_I = 0;

	protected static final int GRAPH_THETA_J = 1;

	protected static final int GRAPH_DISTANCE = 2;

	/**
	 * Base red of patch 2, scaled by the form factor over 0.03: a ratio of 0.015 gives half this
	 * colour, and a ratio of 0.06 gives (1.6,0.2,0.2), which is clamped to (1.0,0.2,0.2).
	 */
	protected static final Color3f PATCH2_COLOR = new Color3f(0.8f, 0.1f, 0.1f);

	private FFAppPanel app_panel;

	private FFPatchManager patch_manager;

	/**
	 * Starts in theta i mode, so point-trackball events are acted on before any radio button is
	 * pressed.
	 */
	private int graph_type = GRAPH_THETA_I;

	FFSceneManager scene_manager;

	/**
	 * Registering here means radio events can reach actionPerformed before setSceneManager and
	 * setPatchManager have been called.
	 */
	public FFController(FFAppPanel app_panel) {
		this.app_panel = app_panel;
		this.app_panel.setRBListeners(this);
	}

	public void setSceneManager(FFSceneManager scene_manager) {
		this.scene_manager = scene_manager;
	}

	public FFAppPanel getAppPanel() {
		return app_panel;
	}

	public void setPatchManager(FFPatchManager patch_manager) {
		this.patch_manager = patch_manager;
	}

	/**
	 * The radio commands are tested first, then source, mode and id together, so behavior events
	 * that don't fit the current mode fall through and do nothing. Every event must carry a
	 * non-null action command, because equals is called on it before any other test.
	 */
	public void actionPerformed(ActionEvent e) {
		// Interaction phase of the behavior: 0 = enter, 1 = rotate/drag, 2 = exit
		int id = e.getID();

		// React to the theta i and theta j radio buttons
		if (e.getActionCommand().equals("thetai") || e.getActionCommand().equals("thetaj")) {
			// Set to theta i for both commands, then switched to theta j inside the "thetaj" case,
			// so both share the reset code below.
			graph_type = GRAPH_THETA_I;

			FFLineGraph graphPanel = (FFLineGraph) app_panel.getGraphPanel();
			graphPanel.setCurrentPoint(null);
			graphPanel.setTitle("Form Factor Vs. Theta i");

			if (e.getActionCommand().equals("thetaj")) {
				graphPanel.setTitle("Form Factor Vs. Theta j");

				graph_type = GRAPH_THETA_J;

				// Swap highlights
				VectorSolidView vectorHighlight = scene_manager.getP1PointNormalView().getNormalView();
				// A transparency of 1.0 hides a part and 0.0 shows it. In theta j the patch 1
				// normal and patch 2's point are hidden, and patch 2's normal is shown, because
				// the user turns that normal.
				vectorHighlight.setHeadTransparency(1.0f);
				vectorHighlight.setStemTransparency(1.0f);
				vectorHighlight = scene_manager.getP2PointNormalView().getNormalView();
				vectorHighlight.setHeadTransparency(0.0f);
				vectorHighlight.setStemTransparency(0.0f);
				scene_manager.getP2PointNormalView().getRefPointView().setTransparency(1.0f);

				// This hides the point highlight and shows the vector highlight.
				scene_manager.getPointHighlightSwitch().setWhichChild(Switch.CHILD_NONE);
				scene_manager.getVectorHighlightSwitch().setWhichChild(Switch.CHILD_ALL);
			} else {
				// Swap highlights
				VectorSolidView vectorHighlight = scene_manager.getP1PointNormalView().getNormalView();
				// The reverse of the theta j highlights: the patch 1 normal and patch 2's point
				// are shown, and patch 2's normal is hidden.
				vectorHighlight.setHeadTransparency(0.0f);
				vectorHighlight.setStemTransparency(0.0f);
				vectorHighlight = scene_manager.getP2PointNormalView().getNormalView();
				vectorHighlight.setHeadTransparency(1.0f);
				vectorHighlight.setStemTransparency(1.0f);
				scene_manager.getP2PointNormalView().getRefPointView().setTransparency(0.0f);

				scene_manager.getPointHighlightSwitch().setWhichChild(Switch.CHILD_ALL);
				scene_manager.getVectorHighlightSwitch().setWhichChild(Switch.CHILD_NONE);
			}
			// Old points are cleared so curves from another mode don't mix into this one. The
			// domain of 0 to PI/2 matches the angles that the revert checks below allow to be
			// plotted.
			graphPanel.clearData();
			graphPanel.clearXLabels();
			graphPanel.clearYLabels();
			graphPanel.setRange(0, 0.03);
			graphPanel.setDomain(0, Math.PI / 2);

			graphPanel.setGridSpacingX(Math.PI / 8);
			graphPanel.setGridSpacingY(0.0075);
			graphPanel.setLabelSpacingX(Math.PI / 8);
			graphPanel.setLabelSpacingY(0.0075);
			graphPanel.setXAxisPos(0.0);

			// One label per PI/8 grid line, matching the spacing set above.
			graphPanel.addXLabel(new Double(Math.PI / 8), "PI/8");
			graphPanel.addXLabel(new Double(Math.PI / 4), "PI/4");
			graphPanel.addXLabel(new Double(3 * Math.PI / 8), "3 PI/8");
			graphPanel.addXLabel(new Double(Math.PI / 2), "PI/2");
			graphPanel.addXLabel(new Double(0.0), "0.0");

			graphPanel.addYLabel(new Double(0.0), "0.0");
			graphPanel.addYLabel(new Double(0.0075), ".0075");
			graphPanel.addYLabel(new Double(0.0150), ".0150");
			graphPanel.addYLabel(new Double(0.0225), ".0225");
			graphPanel.addYLabel(new Double(0.03), ".0300");
			graphPanel.repaint();

			// Update the bar graph's range
			FFPhotonInfoPanel infoPanel = app_panel.getInfoPanel();
			// The same 0.03 that the colour scale divides by, so a full bar goes with a fully
			// saturated patch 2.
			infoPanel.setBarRange(0.03);
			infoPanel.repaint();

			PlaneModel plane2Model = patch_manager.getPlane2Model();
			// Patch 2 is put back above the origin, facing down. The line end, the drag vector and
			// the trackball vector are then reset to agree with this position.
			plane2Model.setRefPoint(new Point3d(0, 1.5, 0));
			plane2Model.setNormal(new Vector3d(0, -0.5, 0));
			// The shown form factor and patch 2's colour follow the reset geometry
			showFormFactor(infoPanel);

			// Reset the line's geometry
			((LineArray) patch_manager.getLine().getGeometry()).setCoordinate(1, new Point3d(0, 1.5, 0));

			// Reset the translation vector used with the point drag behavior
			scene_manager.getPointDrag().setTransVector(new Vector3d(0, 1, 0));

			// Reset the internal vector used with the trackball behaviors
			scene_manager.getPointTrackballRotate().setInternalVector(new Vector3d(0, 1.5, 0));

			// Make the photon cylinder stand straight up (from the reference point)
			Transform3D transform = new Transform3D();
			// 0.75 is half of the 1.5 height patch 2 is reset to, and the y scale of 0.749 sits
			// just under it.
			transform.setTranslation(new Vector3d(0, 0.75, 0));
			transform.setScale(new Vector3d(0.25, 0.749f, 0.25));

			AxisAngle4d angle4d;
			// Theta j turns the cylinder PI about the x axis; theta i leaves it at angle 0.
			if (e.getActionCommand().equals("thetaj")) {
				angle4d = new AxisAngle4d(1, 0, 0, Math.PI);
			} else {
				angle4d = new AxisAngle4d(1, 0, 0, 0.0);
			}

			Transform3D rotationTransform = new Transform3D();
			transform.setRotation(angle4d);
			// The identity transforms below clear the rotation, scale, shear and transform2 that
			// earlier drags left on the photon.
			scene_manager.getPhotonViz().setTransform(transform);

			rotationTransform = new Transform3D();
			scene_manager.getPhotonViz().setRotationTransform(rotationTransform);

			Transform3D scaleTransform = new Transform3D();
			scene_manager.getPhotonViz().setScaleTransform(scaleTransform);

			Transform3D sheerTransform = new Transform3D();
			scene_manager.getPhotonViz().setSheerTransform(sheerTransform);

			Transform3D transform2 = new Transform3D();
			scene_manager.getPhotonViz().setTransform2(transform2);

		} else if (e.getActionCommand().equals("distance")) {
			// Distance mode uses the same reset as the theta modes, with a wider graph range and
			// the photon always turned by PI.
			graph_type = GRAPH_DISTANCE;

			FFLineGraph graphPanel = (FFLineGraph) app_panel.getGraphPanel();
			graphPanel.setCurrentPoint(null);
			graphPanel.setTitle("Form Factor Vs. Distance");
			graphPanel.clearData();
			graphPanel.clearXLabels();
			graphPanel.clearYLabels();
			// The range is ten times that of the theta modes, but the colour still divides by
			// 0.03, so patch 2 is fully saturated for any ratio of 0.03 or more here.
			graphPanel.setRange(0, 0.3);
			graphPanel.setDomain(0, 6);

			graphPanel.setGridSpacingX(1);
			graphPanel.setGridSpacingY(0.075);
			graphPanel.setLabelSpacingX(1);
			graphPanel.setLabelSpacingY(0.075);
			graphPanel.setXAxisPos(0.0);

			graphPanel.addXLabel(new Double(1.0), "1.0");
			graphPanel.addXLabel(new Double(2.0), "2.0");
			graphPanel.addXLabel(new Double(3.0), "3.0");
			graphPanel.addXLabel(new Double(4.0), "4.0");
			graphPanel.addXLabel(new Double(5.0), "5.0");
			graphPanel.addXLabel(new Double(6.0), "6.0");

			graphPanel.addYLabel(new Double(0.0), "0.0");
			graphPanel.addYLabel(new Double(0.075), ".075");
			graphPanel.addYLabel(new Double(0.15), ".150");
			graphPanel.addYLabel(new Double(0.225), ".225");
			graphPanel.addYLabel(new Double(0.3), ".300");

			graphPanel.repaint();

			// Update the bar graph's range
			FFPhotonInfoPanel infoPanel = app_panel.getInfoPanel();
			// A bar range of 0.3 matches this graph's range.
			infoPanel.setBarRange(0.3);
			infoPanel.repaint();

			PlaneModel plane2Model = patch_manager.getPlane2Model();
			plane2Model.setRefPoint(new Point3d(0, 1.5, 0));
			plane2Model.setNormal(new Vector3d(0, -0.5, 0));
			// The shown form factor and patch 2's colour follow the reset geometry
			showFormFactor(infoPanel);

			// Reset the line's geometry
			((LineArray) patch_manager.getLine().getGeometry()).setCoordinate(1, new Point3d(0, 1.5, 0));

			// Reset the translation vector used with the point drag behavior
			scene_manager.getPointDrag().setTransVector(new Vector3d(0, 1, 0));

			// Reset the internal vector used with the trackball behaviors
			scene_manager.getPointTrackballRotate().setInternalVector(new Vector3d(0, 1.5, 0));

			// Place the photon cylinder along the line between the patches
			Transform3D transform = new Transform3D();
			transform.setTranslation(new Vector3d(0, 0.75, 0));
			transform.setScale(new Vector3d(0.25, 0.749f, 0.25));

			AxisAngle4d angle4d = new AxisAngle4d(1, 0, 0, Math.PI);
			Transform3D rotationTransform = new Transform3D();
			transform.setRotation(angle4d);
			scene_manager.getPhotonViz().setTransform(transform);

			rotationTransform = new Transform3D();
			scene_manager.getPhotonViz().setRotationTransform(rotationTransform);

			Transform3D scaleTransform = new Transform3D();
			scene_manager.getPhotonViz().setScaleTransform(scaleTransform);

			Transform3D sheerTransform = new Transform3D();
			scene_manager.getPhotonViz().setSheerTransform(sheerTransform);
			scene_manager.getPhotonViz().setTransform2(new Transform3D());

			// Swap highlights
			VectorSolidView vectorHighlight = scene_manager.getP1PointNormalView().getNormalView();
			// The patch 1 normal is nearly hidden at 0.9 and the patch 2 normal is hidden. Patch
			// 2's point is shown because it is the part being dragged.
			vectorHighlight.setHeadTransparency(0.9f);
			vectorHighlight.setStemTransparency(0.9f);
			vectorHighlight = scene_manager.getP2PointNormalView().getNormalView();
			vectorHighlight.setHeadTransparency(1.f);
			vectorHighlight.setStemTransparency(1.f);
			scene_manager.getP2PointNormalView().getRefPointView().setTransparency(0.0f);

			scene_manager.getPointHighlightSwitch().setWhichChild(Switch.CHILD_ALL);
			scene_manager.getVectorHighlightSwitch().setWhichChild(Switch.CHILD_NONE);
		} else if (e.getSource() == scene_manager.getPointTrackballRotate() && graph_type == GRAPH_THETA_I
				&& id == 0) {
			// Id 0 starts an interaction, so the trackball's guide sphere is shown.
			Popup popup = scene_manager.getPointTrackballRotate().getPopupSphere();
			popup.setPopupOn(true);
		} else if (e.getSource() == scene_manager.getPointTrackballRotate() && graph_type == GRAPH_THETA_I
				&& id == 1) {
			Popup popup = scene_manager.getPointTrackballRotate().getPopupSphere();
			// Id 1 is one rotation step. The popup is set on again in case the start event was
			// missed.
			popup.setPopupOn(true);

			Vector3d internalVector = scene_manager.getPointTrackballRotate().getInternalVector();

			// Forward rotate the internal vector
			RotationActionEvent rotationEvent = (RotationActionEvent) e;
			AxisAngle4d rotation = rotationEvent.getRotation();
			Transform3D forwardTransform = new Transform3D();
			forwardTransform.setRotation(rotation);

			// The rotated copy minus the original gives how far patch 2's point moves. Example:
			// (0,1.5,0) turned 90° about z becomes (-1.5,0,0), the difference is (-1.5,-1.5,0),
			// and the ref point moves from (0,1.5,0) to (-1.5,0,0).
			Vector3d oldInternalVector = new Vector3d(internalVector);
			forwardTransform.transform(oldInternalVector);

			Vector3d translationVector = new Vector3d();
			translationVector.sub(oldInternalVector, internalVector);

			// Update the internal vector
			forwardTransform.transform(internalVector);

			PlaneModel planeModel2 = patch_manager.getPlane2Model();
			PlaneModel planeModel1 = patch_manager.getPlane1Model();

			// Translate the reference point's position
			Point3d oldRefPoint = planeModel2.getRefPoint();
			Point3d refPoint = new Point3d(oldRefPoint);
			refPoint.add(translationVector);
			// The new ref point is set before the check, because getCosThetai is read back from
			// the patch manager.
			planeModel2.setRefPoint(refPoint);

			Vector3d planeNormal2 = new Vector3d(planeModel2.getNormal());
			Vector3d planeNormal1 = new Vector3d(planeModel1.getNormal());

			// acos returns 0 to PI, so the step is undone whenever the cosine is negative, that
			// is, when theta i passes PI/2.
			if (Math.acos(patch_manager.getCosThetai()) > Math.PI / 2 || Math.acos(patch_manager.getCosThetai()) < 0) {
				// Revert changes, patch 2 is facing the wrong way
				planeModel2.setRefPoint(oldRefPoint);
				// The trackball's vector is rebuilt from the restored point minus the origin, so
				// the next step starts from the position that was kept.
				internalVector = new Vector3d();
				internalVector.sub(new Vector3d(oldRefPoint), new Vector3d());
				scene_manager.getPointTrackballRotate().setInternalVector(internalVector);
			} else {
				// Update the normal to reflect the rotation
				forwardTransform.transform(planeNormal2);
				planeModel2.setNormal(planeNormal2);

				planeNormal2.normalize();
				planeNormal1.normalize();

				// Get the tranformation needed for the 1st to 2nd vector rotation
				Vector3d oldPlaneNormal2 = new Vector3d(planeNormal2);
				oldPlaneNormal2.negate();

				double acosAngle = Math.acos(oldPlaneNormal2.dot(planeNormal1));
				Vector3d crossProduct = new Vector3d();
				crossProduct.cross(oldPlaneNormal2, planeNormal1);
				AxisAngle4d intermediateRotation = new AxisAngle4d(crossProduct.x, crossProduct.y, crossProduct.z,
						-acosAngle);
				Transform3D t3d = new Transform3D();
				t3d.setRotation(intermediateRotation);
				scene_manager.getPhotonViz().setTransform2(t3d);

				// Set the photon transformation manually
				double a = Math.acos(patch_manager.getCosThetai());
				double atan1 = Math.PI / 2 + Math.atan(planeNormal2.y / planeNormal2.z);
				double atan2 = Math.PI / 2 + Math.atan(planeNormal2.y / planeNormal2.x);
				// atan(z/x) lies between -PI/2 and PI/2. Only x>0 with z<0 adds PI: a normal of
				// (1,*,-1) gives -PI/4, which becomes 3PI/4. When x is 0, z/x is infinite and atan
				// returns ±PI/2.
				double atan3 = Math.atan(planeNormal2.z / planeNormal2.x);

				double y_angle = atan3;

				if (planeNormal2.x < 0 && planeNormal2.z > 0) {
				}
				if (planeNormal2.x < 0 && planeNormal2.z < 0) {
				}
				if (planeNormal2.x > 0 && planeNormal2.z < 0) {
					y_angle = y_angle + Math.PI;
				}

				double tan = Math.tan(a);
				double x_angle = 0;
				double y_scale = 1;
				double x_scale = Math.cos(a);

				Transform3D scaleTransform = new Transform3D();
				scaleTransform.setScale(new Vector3d(x_scale, 1, 1));

				Transform3D rotationTransform = new Transform3D();
				rotationTransform.setRotation(new AxisAngle4d(0, 1, 0, -y_angle));

				Transform3D sheerTransform = new Transform3D();
				Matrix3d sheerMatrix = new Matrix3d();
				sheerMatrix.setElement(1, 2, x_angle);
				sheerMatrix.setElement(1, 0, tan);
				sheerMatrix.setElement(0, 0, 1);
				sheerMatrix.setElement(1, 1, 1);
				sheerMatrix.setElement(2, 2, 1);

				sheerTransform.set(sheerMatrix);

				scene_manager.getPhotonViz().setSheerTransform(sheerTransform);
				scene_manager.getPhotonViz().setRotationTransform(rotationTransform);
				scene_manager.getPhotonViz().setScaleTransform(scaleTransform);

			}
			// Read after any revert, so the plotted point and colour always describe the geometry
			// that was kept.
			double theta = Math.acos(patch_manager.getCosThetai());
			double ff = patch_manager.calcFFRatio();

			Point2D.Double point = new Point2D.Double(theta, ff);
			FFLineGraph graphPanel = (FFLineGraph) app_panel.getGraphPanel();
			graphPanel.addDataPoint(point);
			graphPanel.setCurrentPoint(point);
			graphPanel.repaint(0, 0, graphPanel.getWidth(), graphPanel.getHeight());

			// Update the color of patch 2
			PlaneSolidView patch2SolidView = patch_manager.getPlane2SolidView();

			// Scale the color with respect to the data found in the current patch_manager
			Color3f color = new Color3f(PATCH2_COLOR);
			// Same colour rule as the showFormFactor method.
			color.scale((float) (patch_manager.calcFFRatio() / 0.03));
			color.clampMax(1.f);
			patch2SolidView.setColor(color);

			// Update the photon info panel
			FFPhotonInfoPanel infoPanel = app_panel.getInfoPanel();
			infoPanel.setFFFraction(new Double(patch_manager.calcFFRatio()));
			infoPanel.repaint();

			// Update the line's geometry
			((LineArray) patch_manager.getLine().getGeometry()).setCoordinate(1, planeModel2.getRefPoint());
		} else if (e.getSource() == scene_manager.getPointTrackballRotate() && graph_type == GRAPH_THETA_I
				&& id == 2) {
			// Id 2 ends the interaction and hides the sphere.
			Popup popup = scene_manager.getPointTrackballRotate().getPopupSphere();
			popup.setPopupOn(false);
		} else if (e.getSource() == scene_manager.getVectorTrackballRotate() && graph_type == GRAPH_THETA_J
				&& id == 0) {
			Popup popup = scene_manager.getVectorTrackballRotate().getPopupSphere();
			popup.setPopupOn(true);
		} else if (e.getSource() == scene_manager.getVectorTrackballRotate() && graph_type == GRAPH_THETA_J
				&& id == 1) {
			Popup popup = scene_manager.getVectorTrackballRotate().getPopupSphere();
			popup.setPopupOn(true);

			Vector3dSolidView vectorView = scene_manager.getVectorTrackballRotate().getVectorView();

			// Forward rotate the vector
			RotationActionEvent rotationEvent = (RotationActionEvent) e;
			AxisAngle4d rotation = rotationEvent.getRotation();
			Transform3D forwardTransform = new Transform3D();
			forwardTransform.setRotation(rotation);

			// The old vector is kept so the normal can be restored if the step is rejected.
			Vector3d oldVector = new Vector3d(vectorView.toVector3d());
			Vector3d newVector = new Vector3d(oldVector);

			forwardTransform.transform(newVector);
			vectorView.fromVector3d(newVector);

			// Set the plane's normal
			PlaneModel planeModel = patch_manager.getPlane2Model();
			// The normal is set before the check, because getCosThetaj is read from the patch
			// manager.
			planeModel.setNormal(newVector);

			if (Math.acos(patch_manager.getCosThetaj()) > Math.PI / 2 || Math.acos(patch_manager.getCosThetaj()) < 0) {
				// Revert changes, patch 2 is facing the wrong way
				planeModel.setNormal(oldVector);
			} else {

				double a = Math.acos(patch_manager.getCosThetaj());
				double atan1 = Math.PI / 2 + Math.atan(newVector.y / newVector.z);
				double atan2 = Math.PI / 2 + Math.atan(newVector.y / newVector.x);
				double atan3 = Math.atan(newVector.z / newVector.x);

				double y_angle = atan3;

				// Adjust the angle by quadrant
				if (newVector.x < 0 && newVector.z > 0) {
					y_angle = y_angle + Math.PI;
				}
				if (newVector.x < 0 && newVector.z < 0) {
					y_angle = y_angle + Math.PI;
				}
				if (newVector.x > 0 && newVector.z < 0) {
					y_angle = y_angle + 2 * Math.PI;
				}

				// Same scale, shear and rotation construction as the theta i branch, using theta
				// j.
				double tan = Math.tan(a);
				double x_angle = 0;
				double y_scale = 1;
				double x_scale = Math.cos(a);

				Transform3D scaleTransform = new Transform3D();
				scaleTransform.setScale(new Vector3d(x_scale, 1, 1));

				Transform3D rotationTransform = new Transform3D();
				rotationTransform.setRotation(new AxisAngle4d(0, 1, 0, -y_angle));

				Transform3D sheerTransform = new Transform3D();
				Matrix3d sheerMatrix = new Matrix3d();
				sheerMatrix.setElement(1, 2, x_angle);
				sheerMatrix.setElement(1, 0, tan);
				sheerMatrix.setElement(0, 0, 1);
				sheerMatrix.setElement(1, 1, 1);
				sheerMatrix.setElement(2, 2, 1);

				sheerTransform.set(sheerMatrix);

				scene_manager.getPhotonViz().setSheerTransform(sheerTransform);
				scene_manager.getPhotonViz().setRotationTransform(rotationTransform);
				scene_manager.getPhotonViz().setScaleTransform(scaleTransform);
			}

			// The x value of the plotted point is theta j.
			double theta = Math.acos(patch_manager.getCosThetaj());
			double ff = patch_manager.calcFFRatio();

			Point2D.Double point = new Point2D.Double(theta, ff);
			FFLineGraph graphPanel = (FFLineGraph) app_panel.getGraphPanel();
			graphPanel.addDataPoint(point);
			graphPanel.setCurrentPoint(point);
			graphPanel.repaint();

			// Update the color of patch 2
			PlaneSolidView patch2SolidView = patch_manager.getPlane2SolidView();

			// Scale the color with respect to the data found in the current patch_manager
			Color3f color = new Color3f(PATCH2_COLOR);
			color.scale((float) (patch_manager.calcFFRatio() / 0.03));
			color.clampMax(1.f);
			patch2SolidView.setColor(color);

			// Update the photon info panel
			FFPhotonInfoPanel infoPanel = app_panel.getInfoPanel();
			infoPanel.setFFFraction(new Double(patch_manager.calcFFRatio()));
			infoPanel.repaint();

		} else if (e.getSource() == scene_manager.getVectorTrackballRotate() && graph_type == GRAPH_THETA_J
				&& id == 2) {
			Popup popup = scene_manager.getVectorTrackballRotate().getPopupSphere();
			popup.setPopupOn(false);
		} else if (e.getSource() == scene_manager.getPointDrag() && graph_type == GRAPH_DISTANCE && id == 0) {
			Popup popup = scene_manager.getPointDrag().getPopupCylinder();
			popup.setPopupOn(true);
		} else if (e.getSource() == scene_manager.getPointDrag() && graph_type == GRAPH_DISTANCE && id == 1) {

			// The drag's translation is applied to the point view's current position, moving the
			// shown point.
			Vector3d translationVector = ((TranslationActionEvent) e).getTranslationVector();

			Transform3D t3d = new Transform3D();
			t3d.setTranslation(translationVector);

			Point3dSolidView pointView = (Point3dSolidView) scene_manager.getPointDrag().getPointView();
			Point3d point3d = new Point3d(pointView.toPoint3d());
			Point3d oldPoint = new Point3d(point3d);

			t3d.transform(point3d);

			// Update the picture
			pointView.fromPoint3d(point3d);

			// Translate the plane's reference point
			PlaneModel planeModel2 = patch_manager.getPlane2Model();
			// The point is set first, because getDistance is read from the patch manager right
			// after.
			planeModel2.setRefPoint(point3d);

			// Check if the distance is greater than some value before allowing scaling of the photon
			if (patch_manager.getDistance() < .5) {
				point3d.set(0, .5, 0);
				planeModel2.setRefPoint(new Point3d(point3d));
			} else {

				// Set scale value for photon lightray
				Transform3D transform = scene_manager.getPhotonViz().getTransform();
				// Only the point's height sets the photon's length. Example: y = 3 gives 1.495 for
				// both the y scale and the y offset.
				double scaleVal = (planeModel2.getRefPoint().y / 2) - .005;
				transform.setScale(new Vector3d(0.25, scaleVal, 0.25));
				transform.setTranslation(new Vector3d(0, scaleVal, 0));
				scene_manager.getPhotonViz().setTransform(transform);
			}
			// Update the line's geometry
			((LineArray) patch_manager.getLine().getGeometry()).setCoordinate(1, point3d);

			// The plotted point is (distance, ratio), on the 0 to 6 domain set for this mode.
			double distance = patch_manager.getDistance();
			double ff = patch_manager.calcFFRatio();

			Point2D.Double point = new Point2D.Double(distance, ff);
			FFLineGraph graphPanel = (FFLineGraph) app_panel.getGraphPanel();
			graphPanel.addDataPoint(point);
			graphPanel.setCurrentPoint(point);
			graphPanel.repaint();

			// Update the color of patch 2
			PlaneSolidView patch2SolidView = patch_manager.getPlane2SolidView();

			// Scale the color with respect to the data found in the current patch_manager
			Color3f color = new Color3f(PATCH2_COLOR);
			color.scale((float) (patch_manager.calcFFRatio() / 0.03));
			color.clampMax(1.f);
			patch2SolidView.setColor(color);

			// Update the photon info panel
			FFPhotonInfoPanel infoPanel = app_panel.getInfoPanel();
			infoPanel.setFFFraction(new Double(patch_manager.calcFFRatio()));
			infoPanel.repaint();

		} else if (e.getSource() == scene_manager.getPointDrag() && graph_type == GRAPH_DISTANCE && id == 2) {
			Popup popup = scene_manager.getPointDrag().getPopupCylinder();
			popup.setPopupOn(false);
		} else if (id == 0 && e.getActionCommand().equals("Test")) {
			// "Test" with id 0 prints a marker and repaints the info bar.
			System.out.println("got here");
			FFPhotonInfoPanel infoPanel = app_panel.getInfoPanel();
			infoPanel.repaint();
		}
	}

	/**
	 * Shows the form factor of patch 2's geometry in the info bar, whose repaint the caller has
	 * already asked for, and in patch 2's colour.
	 */
	private void showFormFactor(FFPhotonInfoPanel infoPanel) {
		// Called right after patch 2 is reset, so this ratio is the reset position's value.
		infoPanel.setFFFraction(new Double(patch_manager.calcFFRatio()));
		Color3f color = new Color3f(PATCH2_COLOR);
		// Same rule as the motion steps: red scaled by the ratio over 0.03, with each channel
		// capped at 1.
		color.scale((float) (patch_manager.calcFFRatio() / 0.03));
		color.clampMax(1.f);
		patch_manager.getPlane2SolidView().setColor(color);
	}
}
