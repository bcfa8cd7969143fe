/*
 * Builds one insertion-ordered, duplicate-free set from the basic parts' names plus string,
 * boolean and enum, and always hands out that same set.
 */
package app.builtins

import fb.b_2

object BuiltInClassNames {
    val CLASS_NAMES: Set<b_2> = EntryPart.BASIC_PARTS.map { StandardNames.nameOf(it) }
        .plus(StandardNames.FqNames.string.toSafe())
        .plus(StandardNames.FqNames._boolean.toSafe())
        .plus(StandardNames.FqNames._enum.toSafe())
        .mapTo(LinkedHashSet()) { b_2.m(it) }

    fun getAllClassNames(): Set<b_2> = CLASS_NAMES
}
