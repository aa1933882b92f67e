/*
 * Checked exception whose only state is the message passed to Exception.
 */
package edu.brown.cs.exploratories.components.test;

public class TestFailedException extends Exception 
{
	public TestFailedException(String message)
	{
		super(message);
	}
}
