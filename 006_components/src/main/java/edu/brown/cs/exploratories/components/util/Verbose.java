package edu.brown.cs.exploratories.components.util;

import java.util.Arrays;

/**
 * Per-class switch for informational output. A class is verbose when its full name is listed in
 * the system property <code>verbose</code> (names separated by commas).
 */
public class Verbose {

    /**
     * Marks a class that asks getVerboseMode for its switch.
     */
    public interface Verboseable {
    }

    private Verbose() {
    }

    public static boolean getVerboseMode(String className) {
        String names = System.getProperty("verbose");
        return names != null && Arrays.asList(names.split("\\s*,\\s*")).contains(className);
    }
}
