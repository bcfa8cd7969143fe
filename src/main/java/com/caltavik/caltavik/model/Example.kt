/*
 * Pairs a source and target text, given a random UUID by default.
 */
package com.caltavik.caltavik.model

import java.util.UUID

data class Example(
    val id: String = UUID.randomUUID().toString(),
    val source: String,
    val target: String,
    val corpus: String,
    val isSpanish: Boolean
)
