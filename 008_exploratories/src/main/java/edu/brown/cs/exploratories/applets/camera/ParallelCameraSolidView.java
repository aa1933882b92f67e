/*
 * Shows the view volume of a parallel (orthographic) camera being carried step by step into a
 * canonical box, and fills the inherited transforms and geometry arrays for that display.
 * refreshView reads the camera and builds four stages: translate the camera to the origin, rotate
 * it onto -z, scale x and y by the FOV, and scale z by the far distance. Each stage is kept as a
 * full inverse and as a forward version blended by its own alpha, and the stages are composed into
 * the viewing and counter transforms. It then regenerates the frustum, edge, eye-line and scene
 * geometry in canonical coordinates and interpolates it toward the collapsed image box. The
 * generate methods must run before their interpolators, because the start arrays are read from the
 * freshly filled geometry.
 */
package edu.brown.cs.exploratories.applets.camera;

import edu.brown.cs.exploratories.components.java3d.camera.Camera;

import java.beans.PropertyChangeListener;

import javax.media.j3d.LineArray;
import javax.media.j3d.QuadArray;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Quat4d;
import javax.vecmath.Tuple3d;
import javax.vecmath.Vector3d;

/*
 * Parallel camera solid view
 */

public class ParallelCameraSolidView extends CameraSolidView implements PropertyChangeListener {
	/*
	 * Creates a new parallel camera solid view.
	 * 
	 * @throws IllegalArgumentException If the camera param was null
	 */
	
	public ParallelCameraSolidView(Camera camera) throws IllegalArgumentException {
		// The superclass is set up first, then one refreshView call makes the view match the
		// camera's current values.
		super(camera);
		this.refreshView();
	}
	
	/*
	 * Recomputes the viewing transforms and the frustum and scene object geometry from the camera's current
	 * parameters and the current animation alphas.
	 */
	
	protected void refreshView() {
		// Every camera value is read once here, so every stage below works from one consistent
		// snapshot.
		double nearClippingDistance = super.camera.getNearClippingDistance();
		double farClippingDistance = super.camera.getFarClippingDistance();
		double fovWidth = super.camera.getFOVWidth();
		double fovHeight = super.camera.getFOVHeight();
		Tuple3d cameraPosition = super.camera.getPosition();
		Vector3d upVector = super.camera.getUpVector();
		Vector3d lookVector = super.camera.getLookVector();
		// buildOrientation's result becomes alignToNegZInv; negating its angle further down gives
		// the forward rotation that is blended by alignToNegZAlpha.
		AxisAngle4d axisAngle = this.buildOrientation(lookVector, upVector);
		// Each stage keeps an Inv transform at full strength, which maps canonical space back to
		// world space, plus a forward transform that an interpolator blends toward its end value.
		super.translateToOriginInv.setIdentity();
		super.translateToOriginInv.setTranslation(new Vector3d(cameraPosition.x, cameraPosition.y, cameraPosition.z));
		super.translateToOriginInterpolator.setEnd(new Vector3d(-cameraPosition.x, -cameraPosition.y, -cameraPosition.z));
		Vector3d translateToOriginVector = new Vector3d();
		super.translateToOriginInterpolator.interpolate(super.translateToOriginAlpha, translateToOriginVector);
		super.translateToOrigin.setIdentity();
		super.translateToOrigin.setTranslation(translateToOriginVector);
		super.alignToNegZInv.setIdentity();
		super.alignToNegZInv.set(axisAngle);
		// Negating the angle about the same axis gives the inverse rotation.
		AxisAngle4d axisAngleInverse = new AxisAngle4d(axisAngle.x, axisAngle.y, axisAngle.z, -axisAngle.angle);
		super.alignToNegZInterpolator.setEndOrientation(axisAngleInverse);
		Quat4d alignToNegZQuaternion = new Quat4d();
		super.alignToNegZInterpolator.interpolate(super.alignToNegZAlpha, alignToNegZQuaternion);
		super.alignToNegZ.setIdentity();
		super.alignToNegZ.set(alignToNegZQuaternion);
		super.squareUpInv.setIdentity();
		// Both the x and y factors are divided out: width 1 and height 0.5 (the applet defaults)
		// give an end scale of (1, 2, 1), so the FOV rectangle becomes the ±1 square.
		super.squareUpInv.setScale(new Vector3d(fovWidth, fovHeight, 1));
		super.squareUpInterpolator.setEnd(new Vector3d(1.0 / fovWidth, 1.0 / fovHeight, 1));
		// The scratch vector is reused for the scale, because translateToOrigin already holds a
		// copy of the translation.
		super.squareUpInterpolator.interpolate(super.squareUpAlpha, translateToOriginVector);
		super.squareUp.setIdentity();
		super.squareUp.setScale(translateToOriginVector);
		super.backToNeg1Inv.setIdentity();
		// With far = 2 the end z scale is 0.5, so the far plane at z = -2 lands on z = -1.
		super.backToNeg1Inv.setScale(new Vector3d(1, 1, farClippingDistance));
		super.backToNeg1Interpolator.setEnd(new Vector3d(1, 1, 1.0 / farClippingDistance));
		super.backToNeg1Interpolator.interpolate(super.backToNeg1Alpha, translateToOriginVector);
		super.backToNeg1.setIdentity();
		super.backToNeg1.setScale(translateToOriginVector);
		// Each mul puts the new stage on the left, giving T⁻¹·A⁻¹·S⁻¹·B⁻¹. A point gets B⁻¹ first,
		// so the canonical box is stretched back out to the camera's world position.
		super.viewingTransform.mul(super.squareUpInv, super.backToNeg1Inv);
		super.viewingTransform.mul(super.alignToNegZInv, super.viewingTransform);
		super.viewingTransform.mul(super.translateToOriginInv, super.viewingTransform);
		super.viewingTransformGroup.setTransform(super.viewingTransform);
		// The forward stages are composed in the opposite order, B·S·A·T, so a world point is
		// translated first and depth-scaled last.
		super.viewingCounterTransform.mul(super.alignToNegZ, super.translateToOrigin);
		super.viewingCounterTransform.mul(super.squareUp, super.viewingCounterTransform);
		super.viewingCounterTransform.mul(super.backToNeg1, super.viewingCounterTransform);
		super.viewingCounterTransformGroup.setTransform(super.viewingCounterTransform);
		// finalMatrix maps z to (z + c)/(1 − c). With near 0.5 and far 2, c = 0.25: the near plane
		// at −0.25 goes to 0, and the far plane at −1 stays at −1.
		double collapsedZ = nearClippingDistance / farClippingDistance;
		Matrix4d finalMatrix = new Matrix4d(1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 / (1 - collapsedZ), collapsedZ / (1 - collapsedZ), 0, 0, 0, 1);
		// The vertices are regenerated in canonical form on every refresh because the interpolated
		// result is written back into the same array; reusing it would compound the transform.
		this.generateOutwardFrustumVertices(super.outwardFrustumGeometry);
		super.outwardFrustumGeometryInterpolator.setStartGeometryArray(super.outwardFrustumGeometry);
		super.outwardFrustumGeometryInterpolator.setEndGeometryArray(finalMatrix);
		super.outwardFrustumGeometryInterpolator.interpolate(super.geometryAlpha, super.outwardFrustumGeometry);
		super.outwardFrustumShape.setGeometry(super.outwardFrustumGeometry);
		this.generateFrustumLinesVertices(super.frustumLinesGeometry);
		super.frustumLinesGeometryInterpolator.setStartGeometryArray(super.frustumLinesGeometry);
		super.frustumLinesGeometryInterpolator.setEndGeometryArray(finalMatrix);
		super.frustumLinesGeometryInterpolator.interpolate(super.geometryAlpha, super.frustumLinesGeometry);
		super.frustumLinesShape.setGeometry(super.frustumLinesGeometry);
		// Eye lines get no interpolation; they are drawn from the regenerated canonical vertices
		// unchanged.
		this.generateEyeLinesVertices(super.eyeLinesGeometry);
		super.eyeLinesShape.setGeometry(super.eyeLinesGeometry);
		this.generateSceneObjectVertices(super.sceneObjectGeometry);
		// The translation is a plain linear blend: with alpha 0.5 and the camera at (2, 0, 4), the
		// translation is (−1, 0, −2).
		super.geometryTranslateToOrigin.setTranslation(new Vector3d(
			(super.translateToOriginAlpha * -cameraPosition.x),
			(super.translateToOriginAlpha * -cameraPosition.y),
			(super.translateToOriginAlpha * -cameraPosition.z)
		));
		// The rotation blends from the identity quaternion (0,0,0,1) toward the inverse
		// orientation by alignToNegZAlpha.
		Quat4d quat1 = new Quat4d();
		quat1.set(axisAngleInverse);
		Quat4d quat2 = new Quat4d(0, 0, 0, 1);
		quat2.interpolate(quat1, super.alignToNegZAlpha);
		super.geometryAlignToNegZ.set(quat2);
		// The scale blends linearly from 1 to 1/fov: with height 0.5 and alpha 0.5 the y scale is
		// 0.5 + 2·0.5 = 1.5.
		super.geometrySquareUp.setScale(new Vector3d(
			(1 - super.squareUpAlpha + (1.0 / fovWidth) * super.squareUpAlpha),
			(1 - super.squareUpAlpha + (1.0 / fovHeight) * super.squareUpAlpha),
			1
		));
		// The x and y terms reduce to 1 for any alpha; only z blends, from 1 to 1/far.
		super.geometryBackToNeg1.setScale(new Vector3d(
			(1 - super.backToNeg1Alpha + 1 * super.backToNeg1Alpha),
			(1 - super.backToNeg1Alpha + 1 * super.backToNeg1Alpha),
			(1 - super.backToNeg1Alpha + (1.0 / farClippingDistance) * super.backToNeg1Alpha)
		));
		// The z row blends the identity (at geometryAlpha 0) into finalMatrix (at geometryAlpha
		// 1).
		Matrix4d imageCongruentTransform = new Matrix4d(1, 0, 0, 0, 0, 1, 0, 0, 0, 0, (1 - super.geometryAlpha) + (1 / (1 - collapsedZ)) * super.geometryAlpha, collapsedZ / (1 - collapsedZ) * super.geometryAlpha, 0, 0, 0, 1);
		super.geometryPerspectiveTransform.set(imageCongruentTransform);
		// The scene object is moved through these geometry* copies, composed as P·B·S·A·T, rather
		// than through the alpha-driven interpolators above.
		super.geometryViewingCounterTransform.mul(super.geometryAlignToNegZ, super.geometryTranslateToOrigin);
		super.geometryViewingCounterTransform.mul(super.geometrySquareUp, super.geometryViewingCounterTransform);
		super.geometryViewingCounterTransform.mul(super.geometryBackToNeg1, super.geometryViewingCounterTransform);
		super.geometryViewingCounterTransform.mul(super.geometryPerspectiveTransform, super.geometryViewingCounterTransform);
		Matrix4d finalGeometryTransform = new Matrix4d();
		super.geometryViewingCounterTransform.get(finalGeometryTransform);
		super.sceneObjectGeometryInterpolator.setStartGeometryArray(super.sceneObjectGeometry);
		super.sceneObjectGeometryInterpolator.setEndGeometryArray(finalGeometryTransform);
		// Alpha 1 applies the whole composite, because the partial progress is already baked into
		// the matrices.
		super.sceneObjectGeometryInterpolator.interpolate(1, super.sceneObjectGeometry);
   		super.sceneObjectShape.setGeometry(super.sceneObjectGeometry);
   		
	}
	
	/*
	 * Pushes the coordinates of the vertices for the outward faces of the frustum onto the specified geometry array. The coordinates are measured
	 * with the camera at the origin looking down the negative z axis, the near clipping plane being the square with vertices
	 * (+/-1, +/-1, -near/far) and the far clipping plane being the square with vertices (+/-1, +/-1, -1).
	 * 
	 * @param geom The output parameter which gets the frustum outward face vertices.
	 * 
	 * @throws IllegalArgumentException If the geom param is null
	 */
	
	protected void generateOutwardFrustumVertices(QuadArray geom) throws IllegalArgumentException {
		// A null geom is rejected before any vertex is built.
		if (geom == null) {
			throw new IllegalArgumentException();
		}
		// The near plane sits at z = −near/far, so with near 0.5 and far 2 it is at −0.25.
		double cnOverCf = super.camera.getNearClippingDistance() / super.camera.getFarClippingDistance();
		// There are 24 points, four for each of six quads. The indices in each block are filled in
		// reverse, so every quad runs counter-clockwise as seen from outside the box and its
		// normal faces outward.
		Point3d[] frustumPoints = new Point3d[24];
		/* Near clipping plane outward vertices */
		frustumPoints[3] = new Point3d(+1, -1, -cnOverCf);
		frustumPoints[2] = new Point3d(-1, -1, -cnOverCf);
		frustumPoints[1] = new Point3d(-1, +1, -cnOverCf);
		frustumPoints[0] = new Point3d(+1, +1, -cnOverCf);
		/* Right clipping plane outward vertices */
		frustumPoints[7] = new Point3d(+1, -1, -1);
		frustumPoints[6] = new Point3d(+1, -1, -cnOverCf);
		frustumPoints[5] = new Point3d(+1, +1, -cnOverCf);
		frustumPoints[4] = new Point3d(+1, +1, -1);
		/* Back clipping plane outward vertices */
		frustumPoints[11] = new Point3d(-1, -1, -1);
		frustumPoints[10] = new Point3d(+1, -1, -1);
		frustumPoints[9] = new Point3d(+1, +1, -1);
		frustumPoints[8] = new Point3d(-1, +1, -1);
		/* Left clipping plane outward vertices */
		frustumPoints[15] = new Point3d(-1, -1, -cnOverCf);
		frustumPoints[14] = new Point3d(-1, -1, -1);
		frustumPoints[13] = new Point3d(-1, +1, -1);
		frustumPoints[12] = new Point3d(-1, +1, -cnOverCf);
		/* Top clipping plane outward vertices */
		frustumPoints[19] = new Point3d(+1, +1, -cnOverCf);
		frustumPoints[18] = new Point3d(-1, +1, -cnOverCf);
		frustumPoints[17] = new Point3d(-1, +1, -1);
		frustumPoints[16] = new Point3d(+1, +1, -1);
		/* Bottom clipping plane outward vertices */
		frustumPoints[23] = new Point3d(-1, -1, -cnOverCf);
		frustumPoints[22] = new Point3d(+1, -1, -cnOverCf);
		frustumPoints[21] = new Point3d(+1, -1, -1);
		frustumPoints[20] = new Point3d(-1, -1, -1);
		geom.setCoordinates(0, frustumPoints);
	}

	/*
	 * Pushes the edges of the frustum onto the specified geometry array: the far plane outline, the near plane outline and the lines
	 * joining their corners.
	 */
	
	protected void generateFrustumLinesVertices(LineArray geom) {
		// The 24 points form 12 segments taken in pairs: four far-plane edges, four near-plane
		// edges and four corner edges.
		double cnOverCf = super.camera.getNearClippingDistance() / super.camera.getFarClippingDistance();
		Point3d[] lineCoordinates = new Point3d[24];
		/* Far clipping plane lines */
		lineCoordinates[0] = new Point3d(+1, +1, -1);
		lineCoordinates[1] = new Point3d(-1, +1, -1);
		lineCoordinates[2] = new Point3d(-1, +1, -1);
		lineCoordinates[3] = new Point3d(-1, -1, -1);
		lineCoordinates[4] = new Point3d(-1, -1, -1);
		lineCoordinates[5] = new Point3d(+1, -1, -1);
		lineCoordinates[6] = new Point3d(+1, -1, -1);
		lineCoordinates[7] = new Point3d(+1, +1, -1);
		/* Near clipping plane lines */
		lineCoordinates[8] = new Point3d(+1, +1, -cnOverCf);
		lineCoordinates[9] = new Point3d(-1, +1, -cnOverCf);
		lineCoordinates[10] = new Point3d(-1, +1, -cnOverCf);
		lineCoordinates[11] = new Point3d(-1, -1, -cnOverCf);
		lineCoordinates[12] = new Point3d(-1, -1, -cnOverCf);
		lineCoordinates[13] = new Point3d(+1, -1, -cnOverCf);
		lineCoordinates[14] = new Point3d(+1, -1, -cnOverCf);
		lineCoordinates[15] = new Point3d(+1, +1, -cnOverCf);
		/* Corner lines */
		lineCoordinates[16] = new Point3d(+1, +1, -1);
		lineCoordinates[17] = new Point3d(+1, +1, -cnOverCf);
		lineCoordinates[18] = new Point3d(-1, +1, -1);
		lineCoordinates[19] = new Point3d(-1, +1, -cnOverCf);
		lineCoordinates[20] = new Point3d(-1, -1, -1);
		lineCoordinates[21] = new Point3d(-1, -1, -cnOverCf);
		lineCoordinates[22] = new Point3d(+1, -1, -1);
		lineCoordinates[23] = new Point3d(+1, -1, -cnOverCf);
		geom.setCoordinates(0, lineCoordinates);
	}
	
	/*
	 * Pushes the eye lines onto the specified geometry array: lines from the near plane corners back to the plane z = 0, and the
	 * outline of the square at z = 0.
	 */

	protected void generateEyeLinesVertices(LineArray geom) {
		// The 16 vertices form 8 segments: four run parallel to z from the near corners to z = 0,
		// and four outline that square.
		double cnOverCf = super.camera.getNearClippingDistance() / super.camera.getFarClippingDistance();
		Point3d[] eyeLineVertices = new Point3d[16];
		/* Lines from the near plane corners to z = 0 */
		eyeLineVertices[0] = new Point3d(+1, +1, -cnOverCf);
		eyeLineVertices[1] = new Point3d(+1, +1, 0);
		eyeLineVertices[2] = new Point3d(-1, +1, -cnOverCf);
		eyeLineVertices[3] = new Point3d(-1, +1, 0);
		eyeLineVertices[4] = new Point3d(-1, -1, -cnOverCf);
		eyeLineVertices[5] = new Point3d(-1, -1, 0);
		eyeLineVertices[6] = new Point3d(+1, -1, -cnOverCf);
		eyeLineVertices[7] = new Point3d(+1, -1, 0);
		/* Outline of the square at z = 0 */
		eyeLineVertices[8] = new Point3d(-1, +1, 0);
		eyeLineVertices[9] = new Point3d(+1, +1, 0);
		eyeLineVertices[10] = new Point3d(+1, +1, 0);
		eyeLineVertices[11] = new Point3d(+1, -1, 0);
		eyeLineVertices[12] = new Point3d(+1, -1, 0);
		eyeLineVertices[13] = new Point3d(-1, -1, 0);
		eyeLineVertices[14] = new Point3d(-1, -1, 0);
		eyeLineVertices[15] = new Point3d(-1, +1, 0);
		geom.setCoordinates(0, eyeLineVertices);
	}

}
