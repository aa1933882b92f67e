package edu.brown.cs.exploratories.components.java3d.behaviors.interactors;

import java.awt.event.ActionEvent;

import javax.vecmath.Vector3d;

/**
 * TranslationActionEvent represents a translation action along axes to move an object.
 */
public class TranslationActionEvent extends ActionEvent {

  /**
   * Never null once constructed, because both constructors go through setTranslationVector, which
   * rejects null.
   */
  private Vector3d translationVector = null;

  /**
   * Parameterized Constructor.
   * 
   * @param source Object object
   * @param id int value
   * @param command String object
   * @param modifiers int modifiers
   * @param translationVector Vector3d value
   * @throws IllegalArgumentException
   */
  public TranslationActionEvent(Object source, int id, String command,
                                int modifiers, Vector3d translationVector)
    throws IllegalArgumentException {
    super(source, id, command, modifiers);
    // The null check runs after super(), so a null vector makes the constructor throw
    // IllegalArgumentException.
    setTranslationVector(translationVector);

  }

  /**
   * Parameterized Constructor.
   * 
   * @param source Object object
   * @param id int value
   * @param command String object
   * @param translationVector Vector3d value
   * @throws IllegalArgumentException
   */
  public TranslationActionEvent(Object source, int id, String command,
                                Vector3d translationVector)
    throws IllegalArgumentException {
    super(source, id, command);
    setTranslationVector(translationVector);

  }

  /**
   * Retrieves the current translation vector.
   * 
   * @return a Vector3d object
   */
  public Vector3d getTranslationVector() {
    return translationVector;
  }

  /**
   * Sets the current translation vector.
   * 
   * @param val Vector3d object
   * @throws IllegalArgumentException
   */
  protected void setTranslationVector(Vector3d val)
    throws IllegalArgumentException {
    if (val == null) {
      throw new IllegalArgumentException("Null reference passed to param val in TranslationActionEvent" +
          ".setTranslationVector()");
    }
    // Stored by reference, not copied. Callers that change the vector afterwards change what
    // getTranslationVector returns.
    translationVector = val;
  }

}
