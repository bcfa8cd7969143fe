/*
 * Pairs one TenseType with the list of conjugations listed under it.
 */
package com.caltavik.caltavik.model.referencepage.conjugation

data class Tense(
    val type: TenseType,
    val conjugations: List<Conjugation>,
)
