package edu.brown.cs.exploratories.applets.camera;

/**
 * A type safe Enumeration of ProjectionTypes.  The options at present
 * are {@link #PERSPECTIVE_PROJECTION PERSPECTIVE_PROJECTION} and
 * {@link #PARALLEL_PROJECTION PARALLEL_PROJECTION}.
 */
public class ProjectionType
{
  //
  // Static Constants
  //
  
  public static final ProjectionType PERSPECTIVE_PROJECTION =
    new ProjectionType( "Perspective Projection" );
  
  public static final ProjectionType PARALLEL_PROJECTION =
    new ProjectionType( "Parallel Projection" );
  
  //
  // Member Variables
  //
  
  // name
  /**
   * The name of this projection type.
   */
  private String name;
  
  //
  // Constructor
  //
  
  /**
   * Creates a new ProjectionType with the given name.
   *
   * @param name the name
   */
  private ProjectionType( String name ) {
    // The constructor is private, so the two constants are the only instances and can be compared
    // with ==. toString returns the name given here.
    this.name = name;
  }
  
  //
  // Get Methods
  //
  
  /**
   * Returns this ProjectionType's name.
   */
  public final String toString() {
    return name;
  }
  
}
