/*
 * Restores the NORMAL threshold, the logger's own starting value, when called.
 */
package edu.brown.cs.student.main.log;

public class SetNormal implements SetLogLevel{
    @Override
    public void setLevel() {
        Log.setLevel(LogLevel.NORMAL);
    }
}
