/*
 * Pairs a regex pattern with its replacement template.
 */
package com.caltavik.caltavik.model.plurals

data class Rule(
    val rule: String,
    val template: String
)

fun Rule.toRegex(): Regex = Regex(rule, RegexOption.IGNORE_CASE)
