package edu.brown.cs.exploratories.components.beans;

import java.util.Iterator;

/**
 * This is a <code>PropertyEditor</code> for <code>Basetype</code>s.
 *
 * @see edu.brown.cs.exploratories.components.beans.VetoablePropertyEditor
 */
public interface BasetypeEditor extends VetoablePropertyEditor {

  // static final members

  /** The name of the subtypes property. */
  public static final String PROP_SUBTYPES = "subtypes";

  // public methods

  /**
   * Gets the <code>Class</code> of the <code>Basetype</code> this is
   * designed for.
   *
   * @return the <code>Class</code> of the <code>Basetype</code> this is
   * designed for.
   */
  public Class getBasetypeClass();

  /**
   * Gets the short names of the <code>Basetype</code> subtypes this uses.
   *
   * @return the <code>Iterator</code> for the short names of the
   * <code>Basetype</code> subtypes this uses.
   */
  public Iterator getSubtypeShortNames();

  /**
   * Gets the <code>Class</code>es of the <code>Basetype</code> subtypes this
   * uses.
   *
   * @return the <code>Iterator</code> for the <code>Class</code>es of the
   * <code>Basetype</code> subtypes this uses.
   */
  public Iterator getSubtypeClasses();

  /**
   * Gets the <code>Class</code> of the specified <code>Basetype</code> subtype
   * this uses.
   *
   * @param subtypeShortName the short name of the subtype whose
   * <code>Class</code> is wanted.
   * @return a <code>Class</code> of one of the <code>Basetype</code>
   * subtypes.
   */
  public Class getSubtypeClass(String subtypeShortName);

  /**
   * Gets the short name of the specified subtype.
   *
   * @param subtype a <code>Class</code> representing a subtype of the
   * <code>Basetype</code>.
   * @return the short name of the specified subtype.
   */
  public String getSubtypeShortName(Class subtype);

  /**
   * Adds the specified subtype to this <code>BasetypeEditor</code>.
   *
   * @param subtypeShortName a <code>String</code> representing the short name
   * of the subtype.
   * @param subtypeClassName the name of the <code>Class</code> of the
   * subtype.
   */
  public void addSubtype(String subtypeShortName, String subtypeClassName);

  /**
   * Adds the specified subtype to this <code>BasetypeEditor</code>.
   *
   * @param subtypeShortName a <code>String</code> representing the short name
   * of the subtype.
   * @param subtypeClass the <code>Class</code> of the subtype.
   */
  public void addSubtype(String subtypeShortName, Class subtypeClass);

}
