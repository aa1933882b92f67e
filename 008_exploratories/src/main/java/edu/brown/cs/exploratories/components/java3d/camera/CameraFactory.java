/*
 * Builds Camera objects for a Canvas3D through the static newCamera, returning a CameraImpl.
 */
package edu.brown.cs.exploratories.components.java3d.camera;

import javax.media.j3d.Canvas3D;

public class CameraFactory {
    
    /**
     * Protected, so callers use newCamera instead of constructing the factory.
     */
    protected CameraFactory() {
    }
    
    public static Camera newCamera(Canvas3D canvas) throws IllegalArgumentException {
        return new CameraImpl(canvas);
    }
}
