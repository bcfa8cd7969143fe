/*
 * Holds four compile-time string constants, each equal to its own name.
 */
package com.caltavik.caltavik.network.auth

object ValidateErrors {
    const val presence = "presence"

    const val format = "format"

    const val length = "length"

    const val lookup = "lookup"
}
