/*
 * Applies NONE to the static logger, silencing every helper's messages.
 */
package edu.brown.cs.student.main.log;

public class SetNone implements SetLogLevel{
    @Override
    public void setLevel() {
        Log.setLevel(LogLevel.NONE);
    }
}
