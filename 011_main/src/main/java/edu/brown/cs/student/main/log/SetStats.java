/*
 * Applies STATS_ONLY, so only stats and critical messages print.
 */
package edu.brown.cs.student.main.log;

public class SetStats implements SetLogLevel{
    @Override
    public void setLevel() {
        Log.setLevel(LogLevel.STATS_ONLY);
    }
}
