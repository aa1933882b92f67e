/*
 * Fixed set of applet kinds, each constant holding a display name that toString returns.
 */
package edu.brown.cs.exploratories.applets.camera;

public class AppletType {
    private String name = null;
    public static final AppletType PARAMETERS_APPLET = new AppletType("Parameters Applet");
    public static final AppletType TRANSFORMATION_APPLET = new AppletType("Transformation Applet");
    /**
     * Private, so the two constants above are the only instances.
     */
    private AppletType(String name) { this.name = name; }
    public final String toString() { return name; }
}
