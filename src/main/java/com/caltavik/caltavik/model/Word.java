/*
 * Empty abstract type with no fields, constructors or methods.
 */
package com.caltavik.caltavik.model;

public abstract class Word {
}
