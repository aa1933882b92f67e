/*
 * Common abstract base for the Spark route handlers; it adds no members.
 */
package edu.brown.cs.student.main.server.api;

import spark.Route;

public abstract class Handler implements Route {

}
