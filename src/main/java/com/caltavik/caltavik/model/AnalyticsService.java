/*
 * Empty abstract type; it declares no fields, constructors or methods.
 */
package com.caltavik.caltavik.model;

public abstract class AnalyticsService {
}
