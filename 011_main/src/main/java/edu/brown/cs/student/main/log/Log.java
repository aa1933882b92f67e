/*
 * Static console logger in which a global threshold and color flag decide whether and how each
 * message prints. The level-specific helpers add a prefix and call log. Log prints only when the
 * message's level is at or after the threshold in LogLevel order, after color tags are expanded
 * through escapeColors.
 */
package edu.brown.cs.student.main.log;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs stuff to the console using colors and sutff
 */
public final class Log {
    private Log() {
    }

    private static boolean useColor = true;
    private static LogLevel level = LogLevel.NORMAL;

    public static void setLevel(LogLevel l) {
        level = l;
    }
    public static void log(LogLevel l, String s) {
        // With threshold STATS_ONLY, logCritical prints and logNormal does not; with NONE nothing
        // passes, since no helper logs at NONE.
        if (l.ordinal() >= level.ordinal()) {
            System.out.println(escapeColors(s));
        }
    }

    public static void logVerbose(String s) {
        log(LogLevel.VERBOSE, "[cs32-test <blue>VERBOSE</blue>]: " + s);
    }

    public static void logCritical(String s) {
        log(LogLevel.CRITICAL, "[cs32-test <red>CRITICAL</red>]: " + s);
    }

    public static void logStats(String s) {
        log(LogLevel.STATS_ONLY, s);
    }

    public static void logNormal(String s) {
        log(LogLevel.NORMAL, "[cs32-test NORMAL]: " + s);
    }

    public static void enableColor() {
        useColor = true;
    }

    public static void disableColor() {
        useColor = false;
    }

    /**
     * Replaces closing tags like </red> with the ANSI reset and opening tags with their codes, or
     * removes both when color is off; tag names outside the map are left as written.
     */
    private static String escapeColors(String s) {
        if (s == null) return null;

        Map<String, String> ansiColors = new HashMap<>() {{
            put("red", "\033[0;31m");
            put("green", "\033[0;32m");
            put("yellow", "\033[0;33m");
            put("blue", "\033[0;34m");
            put("purple", "\033[0;35m");
            put("cyan", "\033[0;36m");
        }};

        if (!useColor) {
            ansiColors.replaceAll((k, v) -> "");
        }

        String escaped;

        if (useColor) {
            escaped = s.replaceAll("</(" + String.join("|", ansiColors.keySet()) + ")>", "\033[0m");
        } else {
            escaped = s.replaceAll("</(" + String.join("|", ansiColors.keySet()) + ")>", "");
        }

        for (Map.Entry<String, String> e : ansiColors.entrySet()) {
            escaped = escaped.replaceAll("<" + e.getKey() + ">", e.getValue());
        }

        return escaped;
    }
}
