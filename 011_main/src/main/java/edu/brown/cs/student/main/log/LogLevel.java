package edu.brown.cs.student.main.log;

/**
 * An enum indicating the level of verbosity of our logger. Note that these are in order
 * from least to most strict
 */
public enum LogLevel {
    /**
     * Log compares ordinals, so a new level must be placed by its strictness.
     */
    VERBOSE,
    NORMAL,
    STATS_ONLY,
    CRITICAL,
    NONE
}
