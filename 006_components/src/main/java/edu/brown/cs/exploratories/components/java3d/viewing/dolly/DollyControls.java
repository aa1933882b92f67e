package edu.brown.cs.exploratories.components.java3d.viewing.dolly;

/**
 * This interface is extended by all interfaces intended to provide GUI
 * support for changing Dolly parameters.
 */
public interface DollyControls
{
}
