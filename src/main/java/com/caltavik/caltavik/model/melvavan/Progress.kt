/*
 * Holds completion as a numerator over a denominator.
 */
package com.caltavik.caltavik.model.melvavan

data class Progress(
    val numerator: Int,
    val denominator: Int
)
