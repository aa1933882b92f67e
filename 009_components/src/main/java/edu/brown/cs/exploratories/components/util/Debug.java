package edu.brown.cs.exploratories.components.util;

import java.util.Arrays;
import java.util.List;

/**
 * Per-class trace output. A class traces when its full name is listed in the system property
 * <code>debug</code> (names separated by commas), e.g. <code>-Ddebug=a.B,c.D</code>.
 */
public class Debug {

    /**
     * Marks a class that asks getDebugMode for its trace switch.
     */
    public interface Debugable {
    }

    private Debug() {
    }

    public static boolean getDebugMode(String className) {
        String names = System.getProperty("debug");
        if (names == null) {
            return false;
        }
        List list = Arrays.asList(names.split("\\s*,\\s*"));
        return list.contains(className);
    }

    public static void println(String msg) {
        System.out.println(msg);
    }

    public static void println(Object obj) {
        System.out.println(obj);
    }

    public static void println(String className, String method, String msg) {
        System.out.println(className + "." + method + ": " + msg);
    }

    public static void println(Class cls, String method, String msg) {
        println(cls.getName(), method, msg);
    }
}
