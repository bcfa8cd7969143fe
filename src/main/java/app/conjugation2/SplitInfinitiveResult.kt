/*
 * Immutable pair of stem and ending strings with data-class equality.
 */
package app.conjugation2

data class SplitInfinitiveResult(val stem: String, val ending: String)
