/*
 * Holds a verb's present and past participle forms as strings.
 */
package com.caltavik.caltavik.model.referencepage.conjugation

data class Participle(
    val present: String,
    val past: String,
)
