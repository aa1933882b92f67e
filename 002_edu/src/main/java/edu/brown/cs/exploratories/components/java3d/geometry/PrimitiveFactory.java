package edu.brown.cs.exploratories.components.java3d.geometry;

/**
 * Cone, cube, cylinder and sphere come from the Delegate classes, whose ray tests compute real
 * hits. Every call builds a new node, since a Java 3D node can have only one parent.
 */
public class PrimitiveFactory {

	/**
	 * Static factory method for creating primitives
	 * @return A cone object
	 */
	public static Primitive newCone(){
		return new DelegateCone();
	}
	
	/**
	 * Static factory method for creating primitives
	 * @return A cube object
	 */
	public static Primitive newCube(){
		return new DelegateCube();
	}
	
	/**
	 * Static factory method for creating primitives
	 * @return A cylinder object
	 */
	public static Primitive newCylinder(){
		return new DelegateCylinder();
	}
	

	/**
	 * Static factory method for creating primitives
	 * @return A line object
	 */
	public static Primitive newLine(){
		return new Line();
	}
	
	/**
	 * Static factory method for creating primitives
	 * @return A sphere object
	 */
	public static Primitive newSphere(){
		return new DelegateSphere();
	}
	
	/**
	 * Static factory method for creating primitives
	 * @return A square object
	 */
	public static Primitive newSquare(){
		return new Square();
	}
	
	
}
