/*
 * One-method command that applies a fixed threshold to the static Log.
 */
package edu.brown.cs.student.main.log;

public interface SetLogLevel {
    void setLevel();
}
