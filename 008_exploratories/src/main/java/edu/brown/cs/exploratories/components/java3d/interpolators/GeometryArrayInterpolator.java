/*
 * Declares an animated GeometryArray. A start array and an end array are set, where the end may
 * also be given as a 3x3 or 4x4 matrix, and interpolate fills a caller-supplied GeometryArray for
 * an alpha value.
 */
package edu.brown.cs.exploratories.components.java3d.interpolators;

import javax.media.j3d.GeometryArray;
import javax.vecmath.Matrix3d;
import javax.vecmath.Matrix4d;

/**
 * An interpolator that animates and instance of a java3d.GeometryArray.
 * 
 */
public interface GeometryArrayInterpolator 
  {

  int getVertexCount();
  int getVertexFormat();

  /**
   * The getters return nothing and take a GeometryArray as their parameter, so results go into an
   * array the caller supplies.
   */
  void getStartGeometryArray(GeometryArray startGeometryArray) throws IllegalArgumentException;
  void setStartGeometryArray(GeometryArray startGeometryArray) throws IllegalArgumentException;
  void getEndGeometryArray(GeometryArray endGeometryArray) throws IllegalArgumentException;
  void setEndGeometryArray(GeometryArray endGeometryArray) throws IllegalArgumentException;
  void setEndGeometryArray(Matrix3d endGeometryMatrix) throws IllegalArgumentException;
  void setEndGeometryArray(Matrix4d endGeometryMatrix) throws IllegalArgumentException;
  
  void interpolate(double alpha, GeometryArray geometryArray) throws IllegalArgumentException;
  }
