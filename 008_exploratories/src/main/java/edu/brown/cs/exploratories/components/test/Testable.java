package edu.brown.cs.exploratories.components.test;

/** Marks a component as testable.
 */
public interface Testable 
{
	//This is an interface solely for the purpose of identification.
}
