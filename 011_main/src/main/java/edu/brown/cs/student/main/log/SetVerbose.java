/*
 * Applies VERBOSE, the lowest threshold, so every message level prints.
 */
package edu.brown.cs.student.main.log;

public class SetVerbose implements SetLogLevel{
    @Override
    public void setLevel() {
        Log.setLevel(LogLevel.VERBOSE);
    }
}
