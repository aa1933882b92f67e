package edu.brown.cs.exploratories.components;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

/**
 * An applet-like program window. A subclass builds its content in its constructor and starts with
 * <code>Exploratory.main(args, SubClass.class)</code>, which stores the command-line arguments
 * (read with getArgument, getParameter for <code>name=value</code> arguments), creates the subclass
 * and shows it. The window gets the ExploratoryMenuBar; its size is the one the subclass set, else
 * the packed size when the subclass asked for a packing layout, else DEFAULT_WIDTH x
 * DEFAULT_HEIGHT.
 */
public class Exploratory extends JFrame {

    private static final int DEFAULT_WIDTH = 400;
    private static final int DEFAULT_HEIGHT = 400;

    /**
     * The arguments of the main call that is creating an instance; each instance takes them in
     * its constructor, so that one JVM can start several windows one after another.
     */
    private static String[] pendingArguments = new String[0];

    private final String[] arguments;

    private boolean packingLayout;

    public Exploratory() {
        arguments = pendingArguments;
        setTitle(getClass().getName());
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setJMenuBar(new ExploratoryMenuBar());
    }

    public static void main(String[] args, Class exploratoryClass) {
        pendingArguments = args == null ? new String[0] : args.clone();
        Exploratory exploratory;
        try {
            exploratory = (Exploratory) exploratoryClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // the subclass cannot be made, or its constructor threw: the cause is in the trace
            throw new RuntimeException(e);
        }
        if (exploratory.getWidth() == 0 && exploratory.getHeight() == 0) {
            if (exploratory.packingLayout) {
                exploratory.pack();
            } else {
                exploratory.setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
            }
        }
        exploratory.setVisible(true);
    }

    /**
     * The arguments as Strings, in order.
     */
    public Iterator getArguments() {
        return Collections.unmodifiableList(Arrays.asList(arguments)).iterator();
    }

    public String getArgument(int index) {
        return arguments[index];
    }

    public int getNumArguments() {
        return arguments.length;
    }

    /**
     * The value of the first argument <code>name=value</code>, or null if there is none.
     */
    public String getParameter(String name) {
        String prefix = name + "=";
        for (int i = 0; i < arguments.length; i++) {
            if (arguments[i].startsWith(prefix)) {
                return arguments[i].substring(prefix.length());
            }
        }
        return null;
    }

    /**
     * True: the window takes the preferred size of its content unless the subclass sets a size.
     */
    public void setPackingLayout(boolean packingLayout) {
        this.packingLayout = packingLayout;
    }

    /**
     * The menu bar every Exploratory starts with; subclasses add their menus to it.
     */
    public static class ExploratoryMenuBar extends JMenuBar {
    }
}
