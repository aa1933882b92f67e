/*
 * Applies the CRITICAL threshold to the shared static logger when called.
 */
package edu.brown.cs.student.main.log;

public class SetCritical implements SetLogLevel{
    @Override
    public void setLevel() {
        Log.setLevel(LogLevel.CRITICAL);
    }
}
