/*
 * Lists the tense kinds a Tense can be, including both imperative forms.
 */
package com.caltavik.caltavik.model.referencepage.conjugation

enum class TenseType {
    Present,
    Preterite,
    Imperfect,
    Past,
    Imperfect2,
    Conditional,
    Future,
    Imperative,
    NegativeImperative,
}
